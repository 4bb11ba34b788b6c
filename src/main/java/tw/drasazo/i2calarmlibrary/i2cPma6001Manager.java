/*
 * Java front end to the native I2CAlarmLibrary for a board with five single-bit outputs and LEDs.
 * Output setters map a state flag to a bit mask for OutSet or its complement for OutClr, and the
 * other calls pass values straight through. Native status comes back through callback into a
 * static Handler replaced by each new instance. start, stop and exit control the native thread,
 * and exit also frees the binding.
 */
package tw.drasazo.i2calarmlibrary;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class i2cPma6001Manager {
	
	public static Handler mhandler=null;
	
	public i2cPma6001Manager(Handler handler){
		mhandler = handler;
		initi2cpma6001libraryJNI(new WeakReference<i2cPma6001Manager>(this));
	}
	
	static {
		System.loadLibrary("I2CAlarmLibrary");
	}
	
	private static native String i2cThreadGetVersion();
	private static native String i2cThreadGetHWinfomation();
	private static native int i2cThreadInit(int mode);
	private static native int i2cThreadStop(); 
	private static native int i2cThreadSetCpuType(int type);
	private static native int i2cThreadSetWatchDog(int count ); 
	/**
	 * The LED native returns nothing, unlike the output natives.
	 */
	private static native void i2cThreadSetled(int num ,int stat );
	private static native int i2cThreadSetWiegand(int fmt); 
	private static native int i2cThreadOutSet(int mask); 
	private static native int i2cThreadOutClr(int mask); 
	private native void initi2cpma6001libraryJNI(Object i2calarmlibrary_this);
	private static native void freei2cpma6001libraryJNI();
	
	public void SetCpuType(int type){
		i2cThreadSetCpuType(type);
	}
	
	public void SetWatchDog(int count){
		i2cThreadSetWatchDog(count);
	}
	
	// Outputs are set with a bit mask and cleared with its 8-bit complement.
	public void SetVpCtl(int stat){
		// Bit 0 is set with 1 and cleared with 254 (255 - 1). The setters below use bits 1 to 4 in
		// the same way.
		if(stat!=0) i2cThreadOutSet(1);
		else i2cThreadOutClr(254);
	}
	
	public void SetAuPwr(int stat){
		if(stat!=0) i2cThreadOutSet(2);
		else i2cThreadOutClr(253);
	}
	
	public void SetRelPb(int stat){
		if(stat!=0) i2cThreadOutSet(4);
		else i2cThreadOutClr(251);
	}
	
	public void SetRel(int stat){
		if(stat!=0) i2cThreadOutSet(8);
		else i2cThreadOutClr(247);
	}
	
	public void SetAuSel(int stat){
		if(stat!=0) i2cThreadOutSet(16);
		else i2cThreadOutClr(239);
	}
	
	public void SetLed(int num,int stat){
		i2cThreadSetled(num , stat);
	}
	
	public String GetVersion(){
		String s = i2cThreadGetVersion();
		return s;
	}
	
	public String GetHWinfomation(){
		String s = i2cThreadGetHWinfomation();
		return s;
	}
	
	public void start(){
		// Starts the native thread with mode 162.
		i2cThreadInit(162);
	}
	
	public void stop(){
		i2cThreadStop();
	}
	
	public void exit(){
		i2cThreadStop();
		freei2cpma6001libraryJNI();
	}
	
    // Called from native code; forwards the status to the handler.
    private static void callback(int type, int len , byte[] data) {
		
		if(mhandler!=null) {
			Message hmsg = new Message();
			Bundle hdata = new Bundle();
			hmsg.what=type;
			// A len of 1 posts only data[0]; any other len posts the whole array under the same
			// STAT key.
			if(len==1) hdata.putByte("STAT", data[0]);
			else hdata.putByteArray("STAT", data);
			hmsg.setData(hdata);
			mhandler.sendMessage(hmsg);
		}
		
	}
	
}
