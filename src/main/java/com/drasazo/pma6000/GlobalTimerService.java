/*
 * Runs sixteen countdown slots that share one static array, and broadcasts an action string when a
 * slot reaches zero. Callers arm a slot with its static setter, giving a count in 100 ms ticks.
 * Binding the service starts a Timer whose task decrements every armed slot once per tick. When a
 * slot reaches zero it is set back to TIMER_KILL and its GLOBAL_TIMERxx_ACTION intent is sent, so
 * each arming fires once. The setters and the tick share the class monitor, so a write never lands
 * between a decrement and its zero check; unbinding and destruction reset every slot to
 * TIMER_KILL.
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

public class GlobalTimerService extends Service {
	// Debug
	private static final boolean DEBUG_INIT = false;
	private static final boolean DEBUG_TIMER_EVENT= false;
	
	// Broadcast actions
	public static final String GLOBAL_TIMER00_ACTION = "GLOBAL_Timer00Service";
	/**
	 * Each slot index has its own action: slot 0 uses the constant above, and slots 10 to 15 use
	 * the 0A to 0F names, in the same order the tick task checks them.
	 */
	public static final String GLOBAL_TIMER01_ACTION = "GLOBAL_Timer01Service";
	public static final String GLOBAL_TIMER02_ACTION = "GLOBAL_Timer02Service";
	public static final String GLOBAL_TIMER03_ACTION = "GLOBAL_Timer03Service";
	public static final String GLOBAL_TIMER04_ACTION = "GLOBAL_Timer04Service";
	public static final String GLOBAL_TIMER05_ACTION = "GLOBAL_Timer05Service";
	public static final String GLOBAL_TIMER06_ACTION = "GLOBAL_Timer06Service";
	public static final String GLOBAL_TIMER07_ACTION = "GLOBAL_Timer07Service";
	public static final String GLOBAL_TIMER08_ACTION = "GLOBAL_Timer08Service";
	public static final String GLOBAL_TIMER09_ACTION = "GLOBAL_Timer09Service";
	public static final String GLOBAL_TIMER0A_ACTION = "GLOBAL_Timer0AService";
	public static final String GLOBAL_TIMER0B_ACTION = "GLOBAL_Timer0BService";
	public static final String GLOBAL_TIMER0C_ACTION = "GLOBAL_Timer0CService";
	public static final String GLOBAL_TIMER0D_ACTION = "GLOBAL_Timer0DService";
	public static final String GLOBAL_TIMER0E_ACTION = "GLOBAL_Timer0EService";
	public static final String GLOBAL_TIMER0F_ACTION = "GLOBAL_Timer0FService";
	
	/**
	 * Must equal the array length, because onUnbind and onDestroy reset indices 0 to TIMER_COUNT -
	 * 1 using this count.
	 */
	public static final int TIMER_COUNT = 16;
	/**
	 * Marks an idle slot; the tick skips it, and a slot that has fired is put back to it.
	 */
	public static final int TIMER_KILL = -1;
	/**
	 * Counted in the same 100 ms ticks as the slots, so 9000 comes to about 900 seconds when
	 * passed to a setter.
	 */
	public static final int WEATHER_TIMER_OUT_VALUE = 9000;
	
	/**
	 * Both are created in onBind and replaced on every call to it; onUnbind and onDestroy act on
	 * the timer.
	 */
	private Timer timer;
    private TimerTask task;
	/**
	 * Ticks left per slot, or TIMER_KILL when idle. The array is static, so the setters and
	 * getters work without a reference to a bound instance, and the running tick task reads and
	 * writes these same values.
	 */
	private static int[] timerCounterArray = { TIMER_KILL, TIMER_KILL, TIMER_KILL,
		TIMER_KILL, TIMER_KILL, TIMER_KILL,
		TIMER_KILL, TIMER_KILL, TIMER_KILL,
		TIMER_KILL, TIMER_KILL, TIMER_KILL,
		TIMER_KILL, TIMER_KILL, TIMER_KILL,
		TIMER_KILL }; //Create 16 Global Timers
	
	/**
	 * Arms slot 0, and each setter below does the same for its index. A value N fires after N
	 * ticks, so 900 fires after about 90 seconds. Writing again before it fires restarts the
	 * count. A value of 0 parks the slot so it never fires, TIMER_KILL cancels it, and a value
	 * below TIMER_KILL only grows more negative and never fires. Being static synchronized, it
	 * takes the class monitor that the tick task holds.
	 */
	public static synchronized void onTimer00Set(int tempFireTime){
		timerCounterArray[0] = tempFireTime;
	}
	public static synchronized void onTimer01Set(int tempFireTime){
		timerCounterArray[1] = tempFireTime;
	}
	public static synchronized void onTimer02Set(int tempFireTime){
		timerCounterArray[2] = tempFireTime;
	}
	public static synchronized void onTimer03Set(int tempFireTime){
		timerCounterArray[3] = tempFireTime;
	}
	public static synchronized void onTimer04Set(int tempFireTime){
		timerCounterArray[4] = tempFireTime;
	}
	public static synchronized void onTimer05Set(int tempFireTime){
		timerCounterArray[5] = tempFireTime;
	}
	public static synchronized void onTimer06Set(int tempFireTime){
		timerCounterArray[6] = tempFireTime;
	}
	public static synchronized void onTimer07Set(int tempFireTime){
		timerCounterArray[7] = tempFireTime;
	}
	public static synchronized void onTimer08Set(int tempFireTime){
		timerCounterArray[8] = tempFireTime;
	}
	public static synchronized void onTimer09Set(int tempFireTime){
		timerCounterArray[9] = tempFireTime;
	}
	public static synchronized void onTimer0ASet(int tempFireTime){
		timerCounterArray[10] = tempFireTime;
	}
	public static synchronized void onTimer0BSet(int tempFireTime){
		timerCounterArray[11] = tempFireTime;
	}
	public static synchronized void onTimer0CSet(int tempFireTime){
		timerCounterArray[12] = tempFireTime;
	}
	public static synchronized void onTimer0DSet(int tempFireTime){
		timerCounterArray[13] = tempFireTime;
	}
	public static synchronized void onTimer0ESet(int tempFireTime){
		timerCounterArray[14] = tempFireTime;
	}
	public static synchronized void onTimer0FSet(int tempFireTime){
		timerCounterArray[15] = tempFireTime;
	}
	
	/**
	 * Reads without the lock, returning the ticks left, or TIMER_KILL once the slot has fired or
	 * been cancelled; the getters below do the same for their index.
	 */
	public static int onTimer00Get(){
		return timerCounterArray[0];
	}
	public static int onTimer01Get(){
		return timerCounterArray[1];
	}
	public static int onTimer02Get(){
		return timerCounterArray[2];
	}
	public static int onTimer03Get(){
		return timerCounterArray[3];
	}
	public static int onTimer04Get(){
		return timerCounterArray[4];
	}
	public static int onTimer05Get(){
		return timerCounterArray[5];
	}
	public static int onTimer06Get(){
		return timerCounterArray[6];
	}
	public static int onTimer07Get(){
		return timerCounterArray[7];
	}	
	public static int onTimer08Get(){
		return timerCounterArray[8];
	}
	public static int onTimer09Get(){
		return timerCounterArray[9];
	}
	public static int onTimer0AGet(){
		return timerCounterArray[10];
	}
	public static int onTimer0BGet(){
		return timerCounterArray[11];
	}
	public static int onTimer0CGet(){
		return timerCounterArray[12];
	}
	public static int onTimer0DGet(){
		return timerCounterArray[13];
	}
	public static int onTimer0EGet(){
		return timerCounterArray[14];
	}
	public static int onTimer0FGet(){
		return timerCounterArray[15];
	}
		

	/**
	 * The single binder handed to every client that binds.
	 */
	private final IBinder binder = new ServiceBinder();
	public class ServiceBinder extends Binder {
		/**
		 * Lets a client in the same process reach this instance directly through the binder it
		 * received.
		 */
		GlobalTimerService getService() { 

			return GlobalTimerService.this;
		}
	}
	
	/**
	 * Starts the countdown: until a client binds, the setters only store counts, and nothing
	 * decreases or fires.
	 */
	public IBinder onBind(Intent intent){
		
		task = new TimerTask(){
	            public void run(){
	            	Lock TimerLock = new ReentrantLock();
	            	// Holds the same monitor as the static synchronized setters for the whole
	            	// pass, so all sixteen slots update as one step. Broadcasts are also sent
	            	// while it is held, so a setter waits until the pass ends.
	            	synchronized (GlobalTimerService.class) {
            	
	            	// Only slots that are neither idle nor zero count down. Tracing a count of 2:
	            	// the first tick leaves 1. The second leaves 0, so the slot becomes TIMER_KILL
	            	// and the broadcast goes out, and later ticks skip it.
	            	if(timerCounterArray[0] != TIMER_KILL && timerCounterArray[0] != 0){
	            		TimerLock.lock();
	            		timerCounterArray[0]--;
	            		TimerLock.unlock();
		            	if(timerCounterArray[0] == 0){	
		            		TimerLock.lock();
		            		timerCounterArray[0] = TIMER_KILL;
		            		TimerLock.unlock();
		        			sendBroadcast(new Intent(GLOBAL_TIMER00_ACTION));
		            	}
	            	}
	            	
	            	// Slots 1 to 15 repeat the same step, and the index and action in each block
	            	// must match.
	            	if(timerCounterArray[1] != TIMER_KILL && timerCounterArray[1] != 0){
	            		TimerLock.lock();
	            		timerCounterArray[1]--;
	            		TimerLock.unlock();
        			
		            	if(timerCounterArray[1] == 0){
		            		TimerLock.lock();
		            		timerCounterArray[1] = TIMER_KILL;
		            		TimerLock.unlock();
		        			sendBroadcast(new Intent(GLOBAL_TIMER01_ACTION));
		            	}
	            	}
	            	
	            	if(timerCounterArray[2] != TIMER_KILL && timerCounterArray[2] != 0){
	            		TimerLock.lock();
	            		timerCounterArray[2]--;
	            		TimerLock.unlock();	
		            	if(timerCounterArray[2] == 0){
		            		TimerLock.lock();
		            		timerCounterArray[2] = TIMER_KILL;
		            		TimerLock.unlock();
		        			sendBroadcast(new Intent(GLOBAL_TIMER02_ACTION));
		            	}
	            	}
	            	
	            	if(timerCounterArray[3] != TIMER_KILL && timerCounterArray[3] != 0){
	            		TimerLock.lock();
	            		timerCounterArray[3]--;
	            		TimerLock.unlock();	
		            	if(timerCounterArray[3] == 0){
		            		TimerLock.lock();
		            		timerCounterArray[3] = TIMER_KILL;
		            		TimerLock.unlock();
		        			sendBroadcast(new Intent(GLOBAL_TIMER03_ACTION));
		            	}
	            	}
	            	
	            	if(timerCounterArray[4] != TIMER_KILL && timerCounterArray[4] != 0){
	            		TimerLock.lock();
	            		timerCounterArray[4]--;
	            		TimerLock.unlock();
		            	if(timerCounterArray[4] == 0){
		            		TimerLock.lock();
		            		timerCounterArray[4] = TIMER_KILL;
		            		TimerLock.unlock();
		        			sendBroadcast(new Intent(GLOBAL_TIMER04_ACTION));
		            	}
	            	}
	            	
	            	if(timerCounterArray[5] != TIMER_KILL && timerCounterArray[5] != 0){
	            		TimerLock.lock();
	            		timerCounterArray[5]--;
	            		TimerLock.unlock();
		            	if(timerCounterArray[5] == 0){
		            		TimerLock.lock();
		            		timerCounterArray[5] = TIMER_KILL;
		            		TimerLock.unlock();
		        			sendBroadcast(new Intent(GLOBAL_TIMER05_ACTION));
		            	}
	            	}
	            	
	            	if(timerCounterArray[6] != TIMER_KILL && timerCounterArray[6] != 0){
	            		TimerLock.lock();
	            		timerCounterArray[6]--;
	            		TimerLock.unlock();
		            	if(timerCounterArray[6] == 0){
		            		TimerLock.lock();
		            		timerCounterArray[6] = TIMER_KILL;
		            		TimerLock.unlock();
		        			sendBroadcast(new Intent(GLOBAL_TIMER06_ACTION));
		            	}
	            	}
	            	
	            	if(timerCounterArray[7] != TIMER_KILL && timerCounterArray[7] != 0){
	            		TimerLock.lock();
	            		timerCounterArray[7]--;
	            		TimerLock.unlock();
		            	if(timerCounterArray[7] == 0){
		            		TimerLock.lock();
		            		timerCounterArray[7] = TIMER_KILL;
		            		TimerLock.unlock();
		        			sendBroadcast(new Intent(GLOBAL_TIMER07_ACTION));
		            	}
	            	}
	            	
	            	if(timerCounterArray[8] != TIMER_KILL && timerCounterArray[8] != 0){
	            		TimerLock.lock();
	            		timerCounterArray[8]--;
	            		TimerLock.unlock();
		            	if(timerCounterArray[8] == 0){
		            		TimerLock.lock();
		            		timerCounterArray[8] = TIMER_KILL;
		            		TimerLock.unlock();
		        			sendBroadcast(new Intent(GLOBAL_TIMER08_ACTION));
		            	}
	            	}
	            	
	            	if(timerCounterArray[9] != TIMER_KILL && timerCounterArray[9] != 0){
	            		TimerLock.lock();
	            		timerCounterArray[9]--;
	            		TimerLock.unlock();
		            	if(timerCounterArray[9] == 0){
		            		TimerLock.lock();
		            		timerCounterArray[9] = TIMER_KILL;
		            		TimerLock.unlock();
		        			sendBroadcast(new Intent(GLOBAL_TIMER09_ACTION));
		            	}
	            	}
	            	
	            	if(timerCounterArray[10] != TIMER_KILL && timerCounterArray[10] != 0){
	            		TimerLock.lock();
	            		timerCounterArray[10]--;
	            		TimerLock.unlock();
		            	if(timerCounterArray[10] == 0){
		            		TimerLock.lock();
		            		timerCounterArray[10] = TIMER_KILL;
		            		TimerLock.unlock();
		        			sendBroadcast(new Intent(GLOBAL_TIMER0A_ACTION));
		            	}
	            	}
	            	
	            	if(timerCounterArray[11] != TIMER_KILL && timerCounterArray[11] != 0){
	            		TimerLock.lock();
	            		timerCounterArray[11]--;
	            		TimerLock.unlock();
		            	if(timerCounterArray[11] == 0){
		            		TimerLock.lock();
		            		timerCounterArray[11] = TIMER_KILL;
		            		TimerLock.unlock();
		        			sendBroadcast(new Intent(GLOBAL_TIMER0B_ACTION));
		            	}
	            	}
	            	
	            	if(timerCounterArray[12] != TIMER_KILL && timerCounterArray[12] != 0){
	            		TimerLock.lock();
	            		timerCounterArray[12]--;
	            		TimerLock.unlock();
		            	if(timerCounterArray[12] == 0){
		            		TimerLock.lock();
		            		timerCounterArray[12] = TIMER_KILL;
		            		TimerLock.unlock();
		        			sendBroadcast(new Intent(GLOBAL_TIMER0C_ACTION));
		            	}
	            	}
	            	
	            	if(timerCounterArray[13] != TIMER_KILL && timerCounterArray[13] != 0){
	            		TimerLock.lock();
	            		timerCounterArray[13]--;
	            		TimerLock.unlock();
		            	if(timerCounterArray[13] == 0){
		            		TimerLock.lock();
		            		timerCounterArray[13] = TIMER_KILL;
		            		TimerLock.unlock();
		        			sendBroadcast(new Intent(GLOBAL_TIMER0D_ACTION));
		            	}
	            	}
	            	
	            	if(timerCounterArray[14] != TIMER_KILL && timerCounterArray[14] != 0){
	            		TimerLock.lock();
	            		timerCounterArray[14]--;
	            		TimerLock.unlock();
		            	if(timerCounterArray[14] == 0){
		            		TimerLock.lock();
		            		timerCounterArray[14] = TIMER_KILL;
		            		TimerLock.unlock();
		        			sendBroadcast(new Intent(GLOBAL_TIMER0E_ACTION));
		            	}
	            	}
	            	
	            	if(timerCounterArray[15] != TIMER_KILL && timerCounterArray[15] != 0){
	            		TimerLock.lock();
	            		timerCounterArray[15]--;
	            		TimerLock.unlock();
		            	if(timerCounterArray[15] == 0){
		            		TimerLock.lock();
		            		timerCounterArray[15] = TIMER_KILL;
		            		TimerLock.unlock();
		        			sendBroadcast(new Intent(GLOBAL_TIMER0F_ACTION));
		            	}
	            	}
	            	
	            	}
	            } 
	        };
	    timer = new Timer();
	    // The first run comes after 1 ms, then one every 100 ms on the Timer's own background
	    // thread, so broadcasts are sent from that thread and not from the main thread.
	    timer.schedule(task,  1L, (1L* 100)); // Interval Time = 100ms
	    
		return binder;
	}
	
	/** Called when all clients have disconnected from a particular interface published by the service. */ 
	public boolean onUnbind(Intent intent) { 
		// purge only drops cancelled tasks from the queue, so the tick task keeps running;
		// clearing the slots below means nothing fires until a slot is armed again.
		timer.purge();
		for(int i =0; i< TIMER_COUNT; i++)timerCounterArray[i] = TIMER_KILL;
		// Returning true asks the system to call onRebind when new clients bind later.
		return true; 
	}
	
	public void onCreate() { 
		super.onCreate(); 
		
	}
	
	public void onDestroy(){
		super.onDestroy(); 
        // Stops the timer before the slots are cleared, so no further ticks are scheduled.
        timer.cancel();
        for(int i =0; i< TIMER_COUNT; i++)timerCounterArray[i] = TIMER_KILL;

	}
	

}
