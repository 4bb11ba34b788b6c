package tw.drasazo.peter.Entry;

/**
 * Told by MyUncaughtHandler of a crash, and of the crash logs left by earlier runs.
 */
public interface UncaughtCB
{
	void exec(Throwable ex, String stack);

	void prev_log(String dir, String[] files);
}
