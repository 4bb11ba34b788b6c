package tw.drasazo.peter.Ehome;

import android.util.Log;

/**
 * The EM1000 energy meter on the panel's serial port. It is opened on the port once and closed
 * before the port is.
 */
public class MeterEM1000 {
    private static final String LOG_TAG = MeterEM1000.class.getSimpleName();
    private Uart uart;

    public MeterEM1000(Uart uart) {
        this.uart = uart;
        Log.i(LOG_TAG, "open");
    }

    public void close() {
        uart = null;
        Log.i(LOG_TAG, "close");
    }
}
