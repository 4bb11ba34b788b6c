package com.drasazo.pma6000;

/**
 * Holds one row. The adapter reads every field and writes none.
 */
public class MainG5FilterKbonFragmentDataObject 
{
	/**
	 * Lower-case id is the row number shown as "n.", while upper-case ID is a separate string.
	 * getId and getID return different fields.
	 */
	private int id;
	private String Name;
	private String ID;
	/**
	 * Must hold a decimal integer for a call-out, because the adapter parses it with
	 * Integer.valueOf.
	 */
	private String SubID;
	/**
	 * ModelID and ModelSubID pick the call-out type in the adapter. Only 250, 260 and 240 start a
	 * call-out.
	 */
	private int ModelID;
	private int ModelSubID;
	
	public MainG5FilterKbonFragmentDataObject(int id, String Name, String ID, String SubID, int ModelID, int ModelSubID)
	{
		super();
		this.id = id;
		this.Name = Name;
		this.ID = ID;
		this.SubID = SubID;
		this.ModelID = ModelID;
		this.ModelSubID = ModelSubID;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{	
		return Name;
	}

	/**
	 * @param Name
	 *            the name to set
	 */
	public void setName(String Name)
	{
		this.Name = Name;	
	}
	
	/**
	 * @return the ID
	 */
	public String getID()
	{	
		return ID;
	}

	/**
	 * @param ID
	 *            the ID to set
	 */
	public void setID(String ID)
	{
		this.ID = ID;	
	}
	
	/**
	 * @return the sub ID
	 */
	public String getSubID()
	{	
		return SubID;
	}

	/**
	 * @param SubID
	 *            the sub ID to set
	 */
	public void setSubID(String SubID)
	{
		this.SubID = SubID;	
	}
	
	/**
	 * @return the model ID
	 */
	public int getModelID()
	{	
		return ModelID;
	}

	/**
	 * @param ModelID
	 *            the model ID to set
	 */
	public void setModelID(int ModelID)
	{
		this.ModelID = ModelID;	
	}
	
	/**
	 * @return the model sub ID
	 */
	public int getModelSubID()
	{	
		return ModelSubID;
	}

	/**
	 * @param ModelSubID
	 *            the model sub ID to set
	 */
	public void setModelSubID(int ModelSubID)
	{
		this.ModelSubID = ModelSubID;	
	}
	
	/**
	 * @return the id
	 */
	public int getId() 
	{
		return this.id;
	}
	
	/**
	 * @param id the id to set
	 */
	public void setId(int id) 
	{
		this.id = id;
	}

}
