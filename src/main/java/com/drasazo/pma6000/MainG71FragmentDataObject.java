package com.drasazo.pma6000;

/**
 * One video folder: its full path, its bare name, and Seed, the name parsed as an int, which alone
 * decides sort order.
 */
public class MainG71FragmentDataObject implements Comparable<MainG71FragmentDataObject>
{
	/**
	 * id is the scan order, so after sorting it no longer matches the list position.
	 */
	private int id;
	private String FullFolderName;
	private String FolderName;
	private int Seed;
	
	public MainG71FragmentDataObject(int id, String FullFolderName, String FolderName, int Seed)
	{
		super();
		this.id = id;
		this.FullFolderName = FullFolderName;
		this.FolderName = FolderName;
		this.Seed = Seed;
	}

	/**
	 * @return the full folder name
	 */
	public String getFullFolderName()
	{	
		return FullFolderName;
	}

	/**
	 * @param FullFolderName
	 *            the full folder name to set
	 */
	public void setFullFolderName(String FullFolderName)
	{
		this.FullFolderName = FullFolderName;	
	}
	
	/**
	 * @return the folder name
	 */
	public String getFolderName()
	{	
		return FolderName;
	}

	/**
	 * @param FolderName
	 *            the folder name to set
	 */
	public void setFolderName(String FolderName)
	{
		this.FolderName = FolderName;	
	}
	
	/**
	 * @return the seed
	 */
	public int getSeed()
	{	
		return Seed;
	}

	/**
	 * @param Seed
	 *            the seed to set
	 */
	public void setSeed(int Seed)
	{
		this.Seed = Seed;	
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
	
	// sorts by seed, highest first
	@Override  
	public int compareTo(MainG71FragmentDataObject another)
	{  
		// For example, seeds 5, 12, 7 sort to 12, 7, 5. Equal seeds compare as 0, and because
		// Collections.sort is stable they keep their listing order.
		int anotherSeed = another.getSeed(); 
		return anotherSeed - this.Seed;

	}

}
