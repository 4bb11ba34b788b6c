/*
 * Mutable pair of a type string and a content string; the no-argument constructor leaves both null
 * until the setters run.
 */
package com.drasazo.pma6000;

public class CantMessageObject{
	private String Type;
	private String Content;


	public CantMessageObject(){		
	}
	
	public CantMessageObject(String Type,
			                 String Content){
          this.Type = Type;	
          this.Content = Content;		
	}
	
	public void setType(String type){
		Type = type;
	}
	
	public String getType(){
		return Type;		
	}
	
	public String getContent(){
		return Content;		
	}
	
	public void setContent(String content){		
		Content = content;
	}
	
	
}
