/*
 * Java front end to the native I2CAlarmLibrary for an alarm board. Public methods pass their
 * arguments straight to static natives and discard int results. Construction hands native code a
 * weak reference to the instance, while start, stop and exit control the native thread, and exit
 * also frees the JNI binding. Native code reports back through callback, which posts the status to
 * a shared Handler, and through callback_powerctrl, which drives a GPIO pin.
 */
package tw.drasazo.i2calarmlibrary;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import tw.drasazo.gpio.GPIOControl;

public class i2cAlarmManager {
	
	/**
	 * This is static, so the handler from the most recent constructor call receives callbacks for
	 * every instance; while it is null, status is dropped.
	 */
	public static Handler mhandler=null;
	
	public i2cAlarmManager(Handler handler){
		mhandler = handler;
		initi2calarmlibraryJNI(new WeakReference<i2cAlarmManager>(this));
	}
	
	static {
		// This runs once when the class loads, before any native method can run. If the library is
		// missing, UnsatisfiedLinkError is thrown here.
		System.loadLibrary("I2CAlarmLibrary");
	}
	
	private static native String i2cThreadGetVersion();
	private static native String i2cThreadGetHWinfomation();
	private static native int i2cThreadInit(int mode);
	private static native int i2cThreadStop(); 
	private static native int i2cThreadzoomtype(int mode); 
	private static native int i2cThreadSetsiren(int stat); 
	private static native int i2cThreadSetarmst(int stat); 
	private static native byte[] i2cThreadReadzoomstat(); 
	private static native int[]  i2cThreadReadzoomAD(); 
	private static native int i2cThreadcheckAlarmborad(); 
	private static native int i2cThreadSetled (int led,int stat ); 
	private static native int i2cThreadSetPR_CTRL (int stat ); 
	private static native int i2cThreadSetAUPWR (int stat ); 
	private static native int i2cThreadSetCpuType(int stat); 
	private static native int i2cThreadSetWatchDog(int count ); 
	private static native void i2cThreadSetCheckSysPwr(int stat ); 
	private static native void initi2calarmlibraryJNI();
	private native void initi2calarmlibraryJNI(Object i2calarmlibrary_this);
	private static native void freei2calarmlibraryJNI();
	
	public void SetCpuType(int type){
		i2cThreadSetCpuType(type);
	}
	
	public void SetWatchDog(int count){
		i2cThreadSetWatchDog(count);
	}
	
	public void SetCheckSystemPower(int stat){
		i2cThreadSetCheckSysPwr(stat);
	}
	
	public void SetArmst(int stat){
		i2cThreadSetarmst(stat);
	}
	
	public void SetLed(int num,int stat){
		i2cThreadSetled(num , stat);
	}
	
	public void SetPR_CTRL(int stat){
		i2cThreadSetPR_CTRL(stat);
	}
	
	public void SetAuPwr(int stat){
		i2cThreadSetAUPWR(stat);
	}
	
	public void SetSiren(int stat){
		i2cThreadSetsiren(stat);
	}
	
	public void zoomtype( int type ){
		i2cThreadzoomtype(type);
	}
	
	public byte[] ReadZoomStat() {
		return i2cThreadReadzoomstat();
	}
	
	public int[] ReadZoomAD() {
		return i2cThreadReadzoomAD();
	}
	
	public String GetVersion(){
		String s = i2cThreadGetVersion();
		return s;
	}
	
	public String GetHWinfomation(){
		String s = i2cThreadGetHWinfomation();
		return s;
	}
	
	public int checkAlarmBorad(){
		return i2cThreadcheckAlarmborad();
	}
	
	public void start(){
		// Each manager class starts the native thread with its own mode value: 160 here, and 161,
		// 162 and 163 in the others.
		i2cThreadInit(160);
	}
	
	public void stop(){
		i2cThreadStop();
	}
	
	public void exit(){
		i2cThreadStop();
		freei2calarmlibraryJNI();
	}
	
    // Called from native code; forwards the status to the handler.
    private static void callback(int type, int len , byte[] data) {
		
		if(mhandler!=null) {
			Message hmsg = new Message();
			Bundle hdata = new Bundle();
			hmsg.what=type;
			// len, not data.length, picks the form. A len of 1 sends only data[0] as a byte, and
			// any other value sends the whole array, both under STAT with what set to type.
			if(len==1) hdata.putByte("STAT", data[0]);
			else hdata.putByteArray("STAT", data);
			hmsg.setData(hdata);
			mhandler.sendMessage(hmsg);
		}
		
	}
	
    private static void callback_powerctrl(int stat){
    	// Any nonzero stat drives PR_CTL to 1, and zero drives it to 0.
    	if(stat!=0) GPIOControl.GPIOPin.PR_CTL.setValue(1);
    	else GPIOControl.GPIOPin.PR_CTL.setValue(0);
    }
}
