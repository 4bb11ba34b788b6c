package tw.drasazo.peter.Entry;

import android.os.Handler;

/**
 * A piece of work run on a processor's handler. A trigger (the constructor with the owner class)
 * is only kept until exec hands it data; every other constructor posts the work at once, or after
 * ms.
 */
public abstract class EntryRunnable implements Runnable
{
	public Object obj = null;
	private final Handler handler;
	private int delay_ms = 0;

	public EntryRunnable(Class<?> owner, Handler h)
	{
		handler = h;
	}

	public EntryRunnable(Handler h)
	{
		this(h, null, 0);
	}

	public EntryRunnable(Handler h, Object o)
	{
		this(h, o, 0);
	}

	public EntryRunnable(Handler h, int ms)
	{
		this(h, null, ms);
	}

	public EntryRunnable(Handler h, boolean is_busy)
	{
		this(h, is_busy, 0);
	}

	public EntryRunnable(Handler h, boolean is_busy, int ms)
	{
		this(h, (Object) is_busy, ms);
	}

	public EntryRunnable(Handler h, Object o, int ms)
	{
		handler = h;
		obj = o;
		delay_ms = ms;
		handler.postDelayed(this, ms);
	}

	/**
	 * Each call runs once with its own data, so events that come quickly one after another do not
	 * overwrite each other's obj before they run.
	 */
	public void exec(final Object data)
	{
		handler.post(new Runnable() {
			@Override
			public void run() {
				obj = data;
				EntryRunnable.this.run();
			}
		});
	}

	/**
	 * Posts this again after the delay it was made with, for periodic work.
	 */
	public void reload()
	{
		handler.postDelayed(this, delay_ms);
	}

	public void remove()
	{
		handler.removeCallbacks(this);
	}

	@Override
	public abstract void run();
}
