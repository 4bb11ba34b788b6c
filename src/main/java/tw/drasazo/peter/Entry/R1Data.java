package tw.drasazo.peter.Entry;

/**
 * One event from the stack to the app (Message what 10000). The values are joined with "," into
 * arg, which the app splits again; bytes travel in b1. pkt is the text logged for it.
 */
public class R1Data
{
	public int cmd;
	public String arg;
	public byte[] b1 = null;
	public String pkt;
	public boolean disp = true;

	public R1Data(int cmd, int d1)
	{
		this(cmd, String.valueOf(d1));
	}

	public R1Data(int cmd, int d1, int d2)
	{
		this(cmd, d1 + "," + d2);
	}

	public R1Data(int cmd, int d1, int d2, int d3)
	{
		this(cmd, d1 + "," + d2 + "," + d3);
	}

	public R1Data(int cmd, String s1, String s2)
	{
		this(cmd, s1 + "," + s2);
	}

	public R1Data(int cmd, String s1, int d1)
	{
		this(cmd, s1 + "," + d1);
	}

	public R1Data(int cmd, String s1, int d1, int d2)
	{
		this(cmd, s1 + "," + d1 + "," + d2);
	}

	public R1Data(int cmd, byte[] b1)
	{
		this(cmd, "");
		this.b1 = b1;
	}

	public R1Data(int cmd, int d1, byte[] b1)
	{
		this(cmd, String.valueOf(d1));
		this.b1 = b1;
	}

	public R1Data(int cmd, String s1)
	{
		this.cmd = cmd;
		this.arg = s1;
		this.pkt = cmd + "," + s1;
	}
}
