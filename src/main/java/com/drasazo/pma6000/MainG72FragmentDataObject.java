/*
 * Holds one row of the memo file list: its path, bare name, alias, formatted date-time, sort seed,
 * zero-based id and one-based display index. Instances sort by seed in descending order.
 */
package com.drasazo.pma6000;

public class MainG72FragmentDataObject implements Comparable<MainG72FragmentDataObject> {
	
	/**
	 * Zero-based position, matching the row's entry in SystemSettings.memoVideoRecords after the
	 * fragment's scan.
	 */
	private int id;
	private String FullFileName; 
	private String FileName;
	private String AliasName;
	private String DateTime;
	private int Seed;
	private int Index;

	public MainG72FragmentDataObject(
			int id,
			String FullFileName,
			String FileName,
			String AliasName,
			String DateTime,
			int Seed,
			int Index
			) {
			this.id = id;
			this.FullFileName = FullFileName;
			this.FileName = FileName;
			this.AliasName = AliasName;
			this.DateTime = DateTime;
			this.Seed = Seed;
			this.Index = Index;
	}

	public String getFullFileName() {
		return FullFileName;
	}

	public void setFullFileName(String fullFileName) {
		FullFileName = fullFileName;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public String getAliasName() {
		return AliasName;
	}

	public void setAliasName(String aliasName) {
		AliasName = aliasName;
	}

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}
	
	public int getSeed() {
		return Seed;
	}

	public void setSeed(int seed) {
		Seed = seed;
	}
	
	public int getIndex() {
		return Index;
	}

	public void setIndex(int index) {
		Index = index;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	// Sorts by seed, highest first
	@Override
	public int compareTo(MainG72FragmentDataObject target) {
		// The subtraction is positive when the target's seed is larger, which places this after
		// it: this 100 against target 300 gives 200. Seeds parsed from six characters lie between
		// -99999 and 999999, so the difference cannot overflow.
		return  target.getSeed() - this.Seed;
	}
}
