package com.drasazo.pma6000;

import android.util.Log;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalShareFunction
{
    /**
     * Writes the emergency entries as JSON to internal storage, then mirrors that file to the
     * external card. Errors are only printed.
     */
    public boolean ExportEmergency()
	{
	    int i = 0;
	    Writer fileWriter = null;
	    
		try 
		{
            FileOutputStream fos = new FileOutputStream("/mnt/internal_sd/PMA6000/EMERGENCY"); //데이터 이어쓰기를 false  설정
            fileWriter = new OutputStreamWriter(fos, "UTF8");
            
			fileWriter.write("{ \n");
			fileWriter.write("\t  \"emergency\": [ \n");
			
			for(i=0; i<SystemSettings.gEmergency; i++)
			{
				String tagStr   = "emergency_aliasname_" + SystemSettings.pad3(i+1);
				// A tag with no stored value is written as the literal text "empty".
				String callName = GetParameterEmergency(tagStr, "empty");

				tagStr = "emergency_callid_" + SystemSettings.pad3(i+1);
				String callId = GetParameterEmergency(tagStr, "empty");

				tagStr = "emergency_callsubid_" + SystemSettings.pad3(i+1);
				String callSubId = GetParameterEmergency(tagStr, "empty");

				tagStr = "emergency_modelid_" + SystemSettings.pad3(i+1);
				String modelId = GetParameterEmergency(tagStr, "empty");

				tagStr = "emergency_modelsubid_" + SystemSettings.pad3(i+1);
				String modelSubId = GetParameterEmergency(tagStr, "empty");

				// MID / MSID / CID / CSID / AliasName
				fileWriter.write(String.format("\t  \"%s;%s;%s;%s;%s\"", modelId, modelSubId, callId, callSubId, callName));
				
				// The last entry gets no trailing comma, so the array stays valid JSON. When
				// gEmergency is 0, the array is written with no entries.
				if(i != SystemSettings.gEmergency-1) 
				    fileWriter.write(",\n");
                else
                    fileWriter.write("\n");
            }

	        fileWriter.write("\t  ]\n");
	        fileWriter.write("}\n");
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
		    // Closing happens here, before the copy below, so every buffered character has reached
		    // the internal file before it is read. Errors from close are ignored.
		    if (fileWriter != null)
		    {
		        try 
		        {
		            fileWriter.flush();
		            fileWriter.close();	    
		        } 
		        catch (IOException e) 
		        {
	            }
            }
		}

		// The copy runs even if writing failed above, so the external file then mirrors whatever
		// partial content the internal file holds.
		if(!SystemSettings.checkFolder("/mnt/external_sd/PMA6000"))
			SystemSettings.makeFolder("/mnt/external_sd/PMA6000");

		// The old external file is removed first so the copy starts from nothing.
		SystemSettings.deleteFile("/mnt/external_sd/PMA6000/EMERGENCY");
		try{
			SystemSettings.copy("/mnt/internal_sd/PMA6000/EMERGENCY", "/mnt/external_sd/PMA6000/EMERGENCY");
		}
		catch (IOException e1) {
			e1.printStackTrace();
		}     
			
		return true;
	}

	public boolean ExportIPCamLink()
	{
	    int i = 0;
	    Writer fileWriter = null;
	    
		try 
		{
            FileOutputStream fos = new FileOutputStream("/mnt/internal_sd/PMA6000/IPCamLink"); //데이터 이어쓰기를 false  설정
            fileWriter = new OutputStreamWriter(fos, "UTF8");
            
			fileWriter.write("{ \n");
			fileWriter.write("\t  \"ipcamlink\": [ \n");
			
			for(i=0; i<SystemSettings.gIPCamLinkCount; i++)
			{
				String tagStr   = "ipcamlink_aliasname_" + SystemSettings.pad3(i+1);
				String callName = GetParameterIPCamLink(tagStr, "empty");

				tagStr = "ipcamlink_callid_" + SystemSettings.pad3(i+1);
				String callId = GetParameterIPCamLink(tagStr, "empty");

				tagStr = "ipcamlink_callsubid_" + SystemSettings.pad3(i+1);
				String callSubId = GetParameterIPCamLink(tagStr, "empty");

				tagStr = "ipcamlink_modelid_" + SystemSettings.pad3(i+1);
				String modelId = GetParameterIPCamLink(tagStr, "empty");

				tagStr = "ipcamlink_modelsubid_" + SystemSettings.pad3(i+1);
				String modelSubId = GetParameterIPCamLink(tagStr, "empty");

				// MID / MSID / CID / CSID / AliasName
				fileWriter.write(String.format("\t  \"%s;%s;%s;%s;%s\"", modelId, modelSubId, callId, callSubId, callName));
				
				// The last entry gets no trailing comma. When gIPCamLinkCount is 0, the array is
				// written with no entries.
				if(i != SystemSettings.gIPCamLinkCount-1) 
				    fileWriter.write(",\n");
                else
                    fileWriter.write("\n");
            }

	        fileWriter.write("\t  ]\n");
	        fileWriter.write("}\n");
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
		    if (fileWriter != null)
		    {
		        try 
		        {
		            fileWriter.flush();
		            fileWriter.close();	    
		        } 
		        catch (IOException e) 
		        {
	            }
            }
		}

		if(!SystemSettings.checkFolder("/mnt/external_sd/PMA6000"))
			SystemSettings.makeFolder("/mnt/external_sd/PMA6000");

		SystemSettings.deleteFile("/mnt/external_sd/PMA6000/IPCamLink");
		try{
			SystemSettings.copy("/mnt/internal_sd/PMA6000/IPCamLink", "/mnt/external_sd/PMA6000/IPCamLink");
		}
		catch (IOException e1) {
			e1.printStackTrace();
		}     
			
		return true;
	}

	/**
	 * Writes the group rule and the eight unit and suffix texts as one JSON object, then mirrors
	 * the file to the external card.
	 */
	public boolean ExportSystemBlock()
	{
	    Writer fileWriter = null;
	    
		try 
		{
            FileOutputStream fos = new FileOutputStream("/mnt/internal_sd/PMA6000/SYSTEM"); //데이터 이어쓰기를 false  설정
            fileWriter = new OutputStreamWriter(fos, "UTF8");
            
			fileWriter.write("{ \n");
			fileWriter.write("\t  \"System\": { \n");
			fileWriter.write("\t  \"Where\": { \n");

			fileWriter.write(String.format("\t  \"Rule\": \"%s\",\n", SystemSettings.groupRuleFormat));

			fileWriter.write("\t  \"UnitText\": [\n");

			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr0));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr1));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr2));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr3));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr4));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr5));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr6));
			// The eighth entry has no trailing comma, which closes the list as valid JSON.
			fileWriter.write(String.format("\t  \t  \"%s\"\n",  SystemSettings.fieldStr7));

			fileWriter.write("\t  \t  ],\n");

			fileWriter.write("\t  \"SuffixUnitText\": [\n");

			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr0Suffix));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr1Suffix));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr2Suffix));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr3Suffix));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr4Suffix));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr5Suffix));
			fileWriter.write(String.format("\t  \t  \"%s\",\n", SystemSettings.fieldStr6Suffix));
			// The eighth entry has no trailing comma, which closes the list as valid JSON.
			fileWriter.write(String.format("\t  \t  \"%s\"\n",  SystemSettings.fieldStr7Suffix));

			fileWriter.write("\t  \t  ]\n");
	        
			// These two braces close "Where" and then "System". The line after closes the
			// top-level object.
			fileWriter.write("\t  }\n");
			fileWriter.write("\t  }\n");
			fileWriter.write("}\n");
				
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
		    if (fileWriter != null)
		    {
		        try 
		        {
		            fileWriter.flush();
		            fileWriter.close();	    
		        } 
		        catch (IOException e) 
		        {
	            }
            }
		}

		if(!SystemSettings.checkFolder("/mnt/external_sd/PMA6000"))
			SystemSettings.makeFolder("/mnt/external_sd/PMA6000");

		SystemSettings.deleteFile("/mnt/external_sd/PMA6000/SYSTEM");
		try{
			SystemSettings.copy("/mnt/internal_sd/PMA6000/SYSTEM", "/mnt/external_sd/PMA6000/SYSTEM");
		}
		catch (IOException e1) {
			e1.printStackTrace();
		}     
			
		return true;
	}
        
	/**
	 * Rewrites the stored IPTABLE records as JSON, fitting the third field to 8 characters, then
	 * mirrors the file to the external card.
	 */
	public boolean ExportIPTable()
	{
	    int i = 0;
	    Writer fileWriter = null;
	    String ipTable = "";
	    
		try 
		{
            FileOutputStream fos = new FileOutputStream("/mnt/internal_sd/PMA6000/IPTABLE"); //데이터 이어쓰기를 false  설정
            fileWriter = new OutputStreamWriter(fos, "UTF8");
            
			fileWriter.write("{ \n");
			fileWriter.write("\t  \"iptable\": [ \n");
			
			// This inner try sits inside the file try so that a bad or missing source still lets
			// the closing bracket and brace below be written. With no IPTABLE source file, the
			// array is written with no entries.
			try
			{
	            ipTable = "";
	            if (SystemSettings.checkFile("/data/data/com.drasazo.pma6000/IPTABLE"))
	            {
	                ipTable = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/IPTABLE");
	                
	                JSONObject jsonObject = new JSONObject(ipTable);
                    JSONArray jarray = jsonObject.getJSONArray("iptable");   // JSONArray 생성
                    for(i=0; i < jarray.length(); i++)
                    {
                        String s = jarray.getString(i);
                        
                        // A limit of 10 keeps trailing empty fields, so "a;b;c;d;e;" still yields
                        // six parts with "" last. Anything past the ninth separator stays joined
                        // in the tenth part. Only parts 0 to 5 are written.
                        String[] sub_s = s.split(";", 10);

                        if(sub_s[0] == null) sub_s[0] = "";
                        if(sub_s[1] == null) sub_s[1] = "";
                        if(sub_s[2] == null) sub_s[2] = "";
                        if(sub_s[3] == null) sub_s[3] = "";
                        if(sub_s[4] == null) sub_s[4] = "";
                        if(sub_s[5] == null) sub_s[5] = "";

                        // the third field is written with exactly 8 characters
                        if(sub_s[2].length() >= 8)
                        {
                            // Longer values are cut to their first 8 characters, so "1234567890"
                            // is written as "12345678".
                            fileWriter.write(String.format("\t  \"%s;%s;%s;%s;%s;%s\"", sub_s[0], sub_s[1], sub_s[2].subSequence(0, 8), sub_s[3], sub_s[4], sub_s[5]));
                        }
                        else
                        {
                            fileWriter.write(String.format("\t  \"%s;%s;%s;%s;%s;%s\"", sub_s[0], sub_s[1], SystemSettings.packTo8(sub_s[2]), sub_s[3], sub_s[4], sub_s[5]));
                        }
                        
                        // The last entry gets no trailing comma.
                        if(i != jarray.length()-1) 
                            fileWriter.write(",\n");
                        else
                            fileWriter.write("\n");
                    }
	            }
	            
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// The raw source text is logged so a parse failure can be traced back to its
				// input.
				Log.w("ipTable", ipTable);
			}

	        fileWriter.write("\t  ]\n");
	        fileWriter.write("}\n");
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
		    if (fileWriter != null)
		    {
		        try 
		        {
		            fileWriter.flush();
		            fileWriter.close();	    
		        } 
		        catch (IOException e) 
		        {
	            }
            }
		}

		if(!SystemSettings.checkFolder("/mnt/external_sd/PMA6000"))
			SystemSettings.makeFolder("/mnt/external_sd/PMA6000");

		SystemSettings.deleteFile("/mnt/external_sd/PMA6000/IPTABLE");
		try{
			SystemSettings.copy("/mnt/internal_sd/PMA6000/IPTABLE", "/mnt/external_sd/PMA6000/IPTABLE");
		}
		catch (IOException e1) {
			e1.printStackTrace();
		}     
			
		return true;
	}

	public boolean ExportPmaTable()
	{
	    int i = 0;
	    Writer fileWriter = null;
	    String ipTable = "";
	    
		try 
		{
            FileOutputStream fos = new FileOutputStream("/mnt/internal_sd/PMA6000/PMATABLE"); //데이터 이어쓰기를 false  설정
            fileWriter = new OutputStreamWriter(fos, "UTF8");
            
			fileWriter.write("{ \n");
			fileWriter.write("\t  \"pmatable\": [ \n");
			
			try
			{
	            ipTable = "";
	            ipTable = SystemSettings.loadJSONFromFileUTF8("/data/data/com.drasazo.pma6000/PMATABLE");
	            
	            JSONObject jsonObject = new JSONObject(ipTable);
                JSONArray jarray = jsonObject.getJSONArray("pmatable");   // JSONArray 생성
                for(i=0; i < jarray.length(); i++)
                {
                    String s = jarray.getString(i);
                    
                    // A record with fewer than six parts throws when indexed. The catch below then
                    // ends the loop, and the entries after it are dropped.
                    String[] sub_s = s.split(";", 10);

                    if(sub_s[0] == null) sub_s[0] = "";
                    if(sub_s[1] == null) sub_s[1] = "";
                    if(sub_s[2] == null) sub_s[2] = "";
                    if(sub_s[3] == null) sub_s[3] = "";
                    if(sub_s[4] == null) sub_s[4] = "";
                    if(sub_s[5] == null) sub_s[5] = "";

                    // the third field is written with exactly 8 characters
                    if(sub_s[2].length() >= 8)
                    {
                        // Longer values are cut to their first 8 characters. Shorter ones go
                        // through packTo8.
                        fileWriter.write(String.format("\t  \"%s;%s;%s;%s;%s;%s\"", sub_s[0], sub_s[1], sub_s[2].subSequence(0, 8), sub_s[3], sub_s[4], sub_s[5]));
                    }
                    else
                    {
                        fileWriter.write(String.format("\t  \"%s;%s;%s;%s;%s;%s\"", sub_s[0], sub_s[1], SystemSettings.packTo8(sub_s[2]), sub_s[3], sub_s[4], sub_s[5]));
                    }
                    
                    if(i != jarray.length()-1) 
                        fileWriter.write(",\n");
                    else
                        fileWriter.write("\n");
                }
	            
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// The raw source text is logged so a parse failure can be traced back to its
				// input.
				Log.w("pmaTable", ipTable);
			}

	        fileWriter.write("\t  ]\n");
	        fileWriter.write("}\n");
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
		    if (fileWriter != null)
		    {
		        try 
		        {
		            fileWriter.flush();
		            fileWriter.close();	    
		        } 
		        catch (IOException e) 
		        {
	            }
            }
		}

		if(!SystemSettings.checkFolder("/mnt/external_sd/PMA6000"))
			SystemSettings.makeFolder("/mnt/external_sd/PMA6000");

		SystemSettings.deleteFile("/mnt/external_sd/PMA6000/PMATABLE");
		try{
			SystemSettings.copy("/mnt/internal_sd/PMA6000/PMATABLE", "/mnt/external_sd/PMA6000/PMATABLE");
		}
		catch (IOException e1) {
			e1.printStackTrace();
		}     
			
		return true;
	}		

	/**
	 * Loads manager entries from the external card into numbered manager parameters.
	 */
	public boolean ImportManager()
	{
		String manager = "";

		// A missing or zero-length file ends the import before any parameter is touched.
		if(!SystemSettings.checkFile("/mnt/external_sd/PMA6000/MANAGER") || SystemSettings.getFileSize("/mnt/external_sd/PMA6000/MANAGER") == 0)
			return false;

		try
		{
			manager = "";
			manager = SystemSettings.loadJSONFromFileUTF8("/mnt/external_sd/PMA6000/MANAGER");
				
			JSONObject jsonObject = new JSONObject(manager);
			JSONArray jarray      = jsonObject.getJSONArray("manager");   // JSONArray 생성

			// An entry with fewer than five parts throws inside this loop. Entries stored before
			// it stay set.
			for(int i=0; i < jarray.length(); i++)
			{			
				String s = jarray.getString(i);
				// The parts are used in MID, MSID, CID, CSID, AliasName order, the same order the
				// export methods write.
				String[] sub_s = s.split(";", 10);

				// Slots are numbered from 1 by array position. Only slots 1 to n are written here,
				// and higher slots keep their earlier values.
				String tagStr = "manager_modelid_" + SystemSettings.pad3(i+1);
				SetParameterManager(tagStr, sub_s[0]);

				tagStr = "manager_modelsubid_" + SystemSettings.pad3(i+1);
				SetParameterManager(tagStr, sub_s[1]);

				tagStr = "manager_callid_" + SystemSettings.pad3(i+1);	
				SetParameterManager(tagStr, sub_s[2]);

				tagStr = "manager_callsubid_" + SystemSettings.pad3(i+1);
				SetParameterManager(tagStr, sub_s[3]);

				tagStr = "manager_aliasname_" + SystemSettings.pad3(i+1);
				SetParameterManager(tagStr, sub_s[4]);
			}

		}
		catch(Exception e)
		{
		    Log.w("manager", manager);
		}

		return false;
	}
}
