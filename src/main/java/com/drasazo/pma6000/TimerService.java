/*
 * Runs sixteen countdown slots held in a static int array shared by every caller of the static
 * setters and getters. While a client is bound, a java.util.Timer thread ticks every 100 ms,
 * decrementing each active slot and, when one reaches zero, marking it idle and broadcasting that
 * slot's action string as an Intent. Callers arm a slot by setting a tick count and listen for the
 * matching TIMERxx_ACTION broadcast; setting -1 cancels it silently. The setters and the tick
 * share the class monitor, so arming and counting never interleave. Unbinding and destruction both
 * reset every slot to idle.
 */
package com.drasazo.pma6000;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TimerService extends Service {
	private static final boolean DEBUG_INIT        = false;
	private static final boolean DEBUG_TIMER_EVENT = false;
	/**
	 * Action strings of the Intents broadcast when slots 0 to 15 expire, one per slot in index
	 * order; receivers must register for these exact strings.
	 */
	public static final String TIMER00_ACTION   = "Timer00Service";
	public static final String TIMER01_ACTION   = "Timer01Service";
	public static final String TIMER02_ACTION   = "Timer02Service";
	public static final String TIMER03_ACTION   = "Timer03Service";
	public static final String TIMER04_ACTION   = "Timer04Service";
        public static final String TIMER05_ACTION   = "Timer05Service";
        public static final String TIMER06_ACTION   = "Timer06Service";
        public static final String TIMER07_ACTION   = "Timer07Service";
        public static final String TIMER08_ACTION   = "Timer08Service";
        public static final String TIMER09_ACTION   = "Timer09Service";
        public static final String TIMER0A_ACTION   = "Timer0AService";
        public static final String TIMER0B_ACTION   = "Timer0BService";
        public static final String TIMER0C_ACTION   = "Timer0CService";
        public static final String TIMER0D_ACTION   = "Timer0DService";
        public static final String TIMER0E_ACTION   = "Timer0EService";
        public static final String TIMER0F_ACTION   = "Timer0FService";
        /**
         * Number of slots; the reset loops iterate over it, and it matches the array length and
         * the sixteen setter, getter and tick branches.
         */
        public static final int TIMER_COUNT         = 16;
	/**
	 * Equals the idle marker, so passing it to a setter cancels that slot without any broadcast.
	 */
	public static final int TIMER_KILL          =  -1;
	/**
	 * When passed to a setter these count 100 ms ticks, e.g. 900 expires after about 90 s and 60
	 * after about 6 s.
	 */
	public static final int TIMER_OUT_VALUE     = 900;
	public static final int DIALOG_TIMER_OUT_VALUE     = 450;
	public static final int DIALOG_TIMER_OUT_VALUE1    = 60;
	public static final int CALLOUT_TIMER_OUT_VALUE     = 60;
	public static final int COMMUNITY_SERVICE_TIMER_OUT_VALUE = 12000;
	public static final int COUNTDOWN_TIMER_OUT_VALUE     = 300;
	public static final int PTO_DELAY_VALUE     = 20;
	public static final int CLOCKALARM_TIMER_OUT_VALUE     = 300;
	// -1 marks an idle timer
	private static int timerCounterArray[]           = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	/**
	 * Each setter overwrites one slot under the class monitor, the same lock the tick takes, so a
	 * value never lands mid-pass. A positive n fires after n ticks, 1 on the next tick; 0 leaves
	 * the slot parked without ever firing; -1 idles it; other negatives keep decreasing and never
	 * fire.
	 */
	public static synchronized void onTimer00Set (int timeValue) {
                timerCounterArray[0] = timeValue;
        }
	public static synchronized void onTimer01Set (int timeValue) {
                timerCounterArray[1] = timeValue;
        }
	public static synchronized void onTimer02Set (int timeValue) {
                timerCounterArray[2] = timeValue;
        }
	public static synchronized void onTimer03Set (int timeValue) {
                timerCounterArray[3] = timeValue;
        }
	public static synchronized void onTimer04Set (int timeValue) {
                timerCounterArray[4] = timeValue;
        }
	public static synchronized void onTimer05Set (int timeValue) {
                timerCounterArray[5] = timeValue;
        }
	public static synchronized void onTimer06Set (int timeValue) {
                timerCounterArray[6] = timeValue;
        }
	public static synchronized void onTimer07Set (int timeValue) {
                timerCounterArray[7] = timeValue;
        }
	public static synchronized void onTimer08Set (int timeValue) {
                timerCounterArray[8] = timeValue;
        }
	public static synchronized void onTimer09Set (int timeValue) {
                timerCounterArray[9] = timeValue;
        }
	public static synchronized void onTimer0ASet (int timeValue) {
                timerCounterArray[10] = timeValue;
        }
        public static synchronized void onTimer0BSet (int timeValue) {
                timerCounterArray[11] = timeValue;
        }
	public static synchronized void onTimer0CSet (int timeValue) {
                timerCounterArray[12] = timeValue;
        }
	public static synchronized void onTimer0DSet (int timeValue) {
                timerCounterArray[13] = timeValue;
        }
	public static synchronized void onTimer0ESet (int timeValue) {
                timerCounterArray[14] = timeValue;
        }
	public static synchronized void onTimer0FSet (int timeValue) {
                timerCounterArray[15] = timeValue;
        }
	/**
	 * Getters read without taking the class monitor and return the remaining tick count, or -1
	 * once the slot has fired or been cancelled.
	 */
	public static int onTimer00Get() {
		return timerCounterArray[0];
	}
	public static int onTimer01Get() {
		return timerCounterArray[1];
	}
	public static int onTimer02Get() {
		return timerCounterArray[2];
	}
	public static int onTimer03Get() {
		return timerCounterArray[3];
	}
	public static int onTimer04Get() {
		return timerCounterArray[4];
	}
        public static int onTimer05Get() {
                return timerCounterArray[5];
        }
	public static int onTimer06Get() {
		return timerCounterArray[6];
	}
	public static int onTimer07Get() {
		return timerCounterArray[7];
	}
	public static int onTimer08Get() {
		return timerCounterArray[8];
	}
	public static int onTimer09Get() {
		return timerCounterArray[9];
	}
	public static int onTimer0AGet() {
		return timerCounterArray[10];
	}
	public static int onTimer0BGet() {
                return timerCounterArray[11];
        }
	public static int onTimer0CGet() {
		return timerCounterArray[12];
	}
	public static int onTimer0DGet() {
		return timerCounterArray[13];
	}
	public static int onTimer0EGet() {
		return timerCounterArray[14];
	}
	public static int onTimer0FGet() {
		return timerCounterArray[15];
	}

	/**
	 * Returned from onBind so clients in the same process can reach this service instance through
	 * getService.
	 */
	public class ServiceBinder extends Binder {
		TimerService getService() {
			return TimerService.this;
		}
	}
	private final IBinder binder = new ServiceBinder();
	/**
	 * Created anew on each onBind call; onDestroy cancels it.
	 */
	private Timer    timer;
	private TimerTask task;
	/**
	 * Builds the tick task and starts a new Timer on every call, first run after 1 ms, then every
	 * 100 ms measured from the previous run's actual start, so a late run shifts all later ones.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// Every 100 ms each active counter is decremented; on reaching zero it goes idle and its action is broadcast.
		task = new TimerTask() {
			@Override
				public void run() {
					// Holds the class monitor for the whole pass, the lock the static setters use,
					// so no slot can be set between a decrement and its expiry check.
					synchronized (TimerService.class) {
					// A new lock object per pass, local to this run; exclusion against the setters
					// comes from the enclosing monitor.
					Lock TimerServiceLock = new ReentrantLock();
                                        // Slot 0: idle (-1) and parked (0) values are skipped; any
                                        // other value is decremented, e.g. 3 becomes 2, then 1,
                                        // then 0 on the third tick.
                                        if (timerCounterArray[0] != -1) {if (timerCounterArray[0] != 0) {
                                                TimerServiceLock.lock();
                                                timerCounterArray[0] = (timerCounterArray[0]-1);
						TimerServiceLock.unlock();
						// Reaching 0 on this tick means expiry: the slot is set back to -1 before
						// broadcasting, so it fires once and the next pass skips it.
						if (timerCounterArray[0] == 0) {
							TimerServiceLock.lock();
							timerCounterArray[0] = -1;
							TimerServiceLock.unlock();
							// The broadcast carries only the action string, with no extras, and is
							// sent while still holding the class monitor.
							Intent intent = new Intent(TIMER00_ACTION);
							sendBroadcast(intent);
						}
					}}
					// Slots 1 to 15 repeat the slot 0 steps with their own index and action; slot
					// 1 writes the decrement as -- with the same effect.
					if (timerCounterArray[1] != -1) {if (timerCounterArray[1] != 0) {
						TimerServiceLock.lock();
						timerCounterArray[1]--;
						TimerServiceLock.unlock();
						if (timerCounterArray[1] == 0) {
							TimerServiceLock.lock();
							timerCounterArray[1] = -1;
							TimerServiceLock.unlock();
							Intent intent = new Intent(TIMER01_ACTION);
							sendBroadcast(intent);
						}
					}}
					if (timerCounterArray[2] != -1) {if (timerCounterArray[2] != 0) {
						TimerServiceLock.lock();
						timerCounterArray[2] = (timerCounterArray[2]-1);
						TimerServiceLock.unlock();
						if (timerCounterArray[2] == 0) {
							TimerServiceLock.lock();
							timerCounterArray[2] = -1;
							TimerServiceLock.unlock();
							Intent intent = new Intent(TIMER02_ACTION);
							sendBroadcast(intent);
						}
					}}
					if (timerCounterArray[3] != -1) {if (timerCounterArray[3] != 0) {
						TimerServiceLock.lock();
						timerCounterArray[3] = (timerCounterArray[3]-1);
						TimerServiceLock.unlock();
						if (timerCounterArray[3] == 0) {
							TimerServiceLock.lock();
							timerCounterArray[3] = -1;
							TimerServiceLock.unlock();
							Intent intent = new Intent(TIMER03_ACTION);
							sendBroadcast(intent);
						}
					}}
					if (timerCounterArray[4] != -1) {if (timerCounterArray[4] != 0) {
						TimerServiceLock.lock();
						timerCounterArray[4] = (timerCounterArray[4]-1);
						TimerServiceLock.unlock();
						if (timerCounterArray[4] == 0) {
							TimerServiceLock.lock();
							timerCounterArray[4] = -1;
							TimerServiceLock.unlock();
							Intent intent = new Intent(TIMER04_ACTION);
							sendBroadcast(intent);
						}
					}}
					if (timerCounterArray[5] != -1) {if (timerCounterArray[5] != 0) {
						TimerServiceLock.lock();
						timerCounterArray[5] = (timerCounterArray[5]-1);
						TimerServiceLock.unlock();
						if (timerCounterArray[5] == 0) {
							TimerServiceLock.lock();
							timerCounterArray[5] = -1;
							TimerServiceLock.unlock();
							Intent intent = new Intent(TIMER05_ACTION);
							sendBroadcast(intent);
						}
					}}
					if (timerCounterArray[6] != -1) {if (timerCounterArray[6] != 0) {
						TimerServiceLock.lock();
						timerCounterArray[6] = (timerCounterArray[6]-1);
						TimerServiceLock.unlock();
						if (timerCounterArray[6] == 0) {
							TimerServiceLock.lock();
							timerCounterArray[6] = -1;
							TimerServiceLock.unlock();
							Intent intent = new Intent(TIMER06_ACTION);
							sendBroadcast(intent);
						}
					}}
					if (timerCounterArray[7] != -1) {if (timerCounterArray[7] != 0) {
						TimerServiceLock.lock();
						timerCounterArray[7] = (timerCounterArray[7]-1);
						TimerServiceLock.unlock();
						if (timerCounterArray[7] == 0) {
							TimerServiceLock.lock();
							timerCounterArray[7] = -1;
							TimerServiceLock.unlock();
							Intent intent = new Intent(TIMER07_ACTION);
							sendBroadcast(intent);
						}
					}}
					if (timerCounterArray[8] != -1) {if (timerCounterArray[8] != 0) {
						TimerServiceLock.lock();
						timerCounterArray[8] = (timerCounterArray[8]-1);
						TimerServiceLock.unlock();
						if (timerCounterArray[8] == 0) {
							TimerServiceLock.lock();
							timerCounterArray[8] = -1;
							TimerServiceLock.unlock();
							Intent intent = new Intent(TIMER08_ACTION);
							sendBroadcast(intent);
						}
					}}
					if (timerCounterArray[9] != -1) {if (timerCounterArray[9] != 0) {
						TimerServiceLock.lock();
						timerCounterArray[9] = (timerCounterArray[9]-1);
						TimerServiceLock.unlock();
						if (timerCounterArray[9] == 0) {
							TimerServiceLock.lock();
							timerCounterArray[9] = -1;
							TimerServiceLock.unlock();
							Intent intent = new Intent(TIMER09_ACTION);
							sendBroadcast(intent);
						}
					}}
					if (timerCounterArray[10] != -1) {if (timerCounterArray[10] != 0) {
						TimerServiceLock.lock();
						timerCounterArray[10] = (timerCounterArray[10]-1);
						TimerServiceLock.unlock();
						if (timerCounterArray[10] == 0) {
							TimerServiceLock.lock();
							timerCounterArray[10] = -1;
							TimerServiceLock.unlock();
							Intent intent = new Intent(TIMER0A_ACTION);
							sendBroadcast(intent);
						}
					}}
					if (timerCounterArray[11] != -1) {if (timerCounterArray[11] != 0) {
						TimerServiceLock.lock();
						timerCounterArray[11] = (timerCounterArray[11]-1);
						TimerServiceLock.unlock();
						if (timerCounterArray[11] == 0) {
							TimerServiceLock.lock();
							timerCounterArray[11] = -1;
							TimerServiceLock.unlock();
							Intent intent = new Intent(TIMER0B_ACTION);
							sendBroadcast(intent);
						}
					}}
					if (timerCounterArray[12] != -1) {if (timerCounterArray[12] != 0) {
						TimerServiceLock.lock();
						timerCounterArray[12] = (timerCounterArray[12]-1);
						TimerServiceLock.unlock();
						if (timerCounterArray[12] == 0) {
							TimerServiceLock.lock();
							timerCounterArray[12] = -1;
							TimerServiceLock.unlock();
							Intent intent = new Intent(TIMER0C_ACTION);
							sendBroadcast(intent);
						}
					}}
					if (timerCounterArray[13] != -1) {if (timerCounterArray[13] != 0) {
						TimerServiceLock.lock();
						timerCounterArray[13] = (timerCounterArray[13]-1);
						TimerServiceLock.unlock();
						if (timerCounterArray[13] == 0) {
							TimerServiceLock.lock();
							timerCounterArray[13] = -1;
							TimerServiceLock.unlock();
							Intent intent = new Intent(TIMER0D_ACTION);
							sendBroadcast(intent);
						}
					}}
					if (timerCounterArray[14] != -1) {if (timerCounterArray[14] != 0) {
						TimerServiceLock.lock();
						timerCounterArray[14] = (timerCounterArray[14]-1);
						TimerServiceLock.unlock();
						if (timerCounterArray[14] == 0) {
							TimerServiceLock.lock();
							timerCounterArray[14] = -1;
							TimerServiceLock.unlock();
							Intent intent = new Intent(TIMER0E_ACTION);
							sendBroadcast(intent);
						}
					}}
					// Last slot; broadcasts for slots that expire on the same tick go out in index
					// order, slot 0 first.
					if (timerCounterArray[15] != -1) {if (timerCounterArray[15] != 0) {
						TimerServiceLock.lock();
						timerCounterArray[15] = (timerCounterArray[15]-1);
						TimerServiceLock.unlock();
						if (timerCounterArray[15] == 0) {
							TimerServiceLock.lock();
							timerCounterArray[15] = -1;
							TimerServiceLock.unlock();
							Intent intent = new Intent(TIMER0F_ACTION);
							sendBroadcast(intent);
						}
					}}
					}
				}
		};
		timer = new Timer();
		// 1 ms initial delay and 100 ms period; the period is what turns a setter value n into
		// about n × 100 ms.
		timer.schedule(task, 1L, 100L);
		return(binder);
	}
	@Override
		public boolean onUnbind(Intent intent) {
			// purge only removes cancelled tasks from the queue; the task keeps ticking, but with
			// every slot reset to -1 it does nothing until a slot is set again.
			timer.purge();
			for (int i = 0; i < TIMER_COUNT; i++){timerCounterArray[i] = -1;}
			// Returning true asks the system to call onRebind rather than onBind when clients bind
			// again.
			return(true);
		}
	@Override
		public void onCreate() {
			super.onCreate();
		}
	@Override
		public void onDestroy() {
			super.onDestroy();
			// timer is assigned only in onBind, so this expects the service to have been bound at
			// least once.
			timer.cancel();
			// The array is static and outlives this instance, so it is reset here to keep a later
			// instance from starting with armed slots.
			for (int i = 0; i < TIMER_COUNT; i++){timerCounterArray[i] = -1;}
		}
}
