package tw.drasazo.peter.Comm;

import tw.drasazo.peter.Var.IPTable;

/**
 * The data of one request handed to the call manager's thread: a household door (subid) with a
 * value (seconds, beep count, LED state ...), or a call and the device it is about.
 */
public class CommLinkEvent
{
	public int subid = -1;
	public int value = 0;
	public IPTable table = null;
	public CommLink link = null;

	public CommLinkEvent(int subid)
	{
		this.subid = subid;
	}

	public CommLinkEvent(int subid, int value)
	{
		this.subid = subid;
		this.value = value;
	}

	public CommLinkEvent(CommLink link, IPTable table)
	{
		this.link = link;
		this.table = table;
	}
}
