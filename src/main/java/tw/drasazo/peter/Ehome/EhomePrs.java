/*
 * Owns one serial port object and at most one EM1000 meter built on top of it, and starts the
 * Feibit side on the given looper. The port is created only by ActiveUart, so startEm1000 and
 * sendUart do nothing useful until it has been called. destroy shuts down the Feibit side first,
 * then the meter, then the port.
 */
package tw.drasazo.peter.Ehome;

import android.os.Looper;
import android.util.Log;

import tw.drasazo.peter.EhomeFeibit.EhomeFeibitPrs;
import tw.drasazo.peter.Entry.EntryData;

public class EhomePrs extends EntryData {
    private final static String LOG_TAG = EhomePrs.class.getSimpleName();
    // for uart object create
    MeterEM1000 meterEm1000 = null;
    public Uart uart = null;
    EhomeFeibitPrs feibit_prs;

    /**
     * Registers this object with EntryData before building EhomeFeibitPrs.
     */
    public EhomePrs(Looper looper) {
        EntryData.register_prs(this);
        feibit_prs = new EhomeFeibitPrs(looper);
    }

    /**
     * Repeated calls reuse the first Uart, which is built with the argument 9600.
     */
    public void ActiveUart(){
        if(uart==null) {
            Log.i("UART", "Active Uart Device.");
            uart = new Uart(9600);
        }
    }
    /**
     * If ActiveUart has not run, the buffer is dropped without any log.
     */
    public void sendUart(byte[] buf){
        if(uart!=null) {
            uart.put(new UartData(buf));
        }
    }
    /**
     * Synchronized so that concurrent callers share the same MeterEM1000 instance. Returns null
     * until ActiveUart has created the port.
     */
    public synchronized MeterEM1000 startEm1000(){
        if (uart==null){
            Log.i("UART","Uart Device is null. Is this device is SystemDoorPhone?");
            return null;
        }
        if(meterEm1000==null){
            meterEm1000 = new MeterEM1000(uart);
        }
        return meterEm1000;
    }
    /**
     * The meter is closed before the port it reads from.
     */
    public void destroy(){
        feibit_prs.Destroy();
        if(meterEm1000!=null){
            meterEm1000.close();
        }
        if(uart!=null){
            uart.close();
        }
    }
}
