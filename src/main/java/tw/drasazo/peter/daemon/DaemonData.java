package tw.drasazo.peter.daemon;

/**
 * What a DaemonTask reports to its handler (Message.obj): the status, the peer's address, and the
 * data (a String, a byte[] or a File, by the task's mode).
 */
public class DaemonData
{
	public enum DaemonStatus {
		START,
		STOP,
		DATA,
		CONNECT_ERROR,
		SEND_ERROR,
	}

	public DaemonStatus status;
	public String ip;
	public Object data;
	public DaemonTask task;

	DaemonData(DaemonTask task, DaemonStatus status, String ip, Object data)
	{
		this.task = task;
		this.status = status;
		this.ip = ip;
		this.data = data;
	}
}
