/*
 * Holds no state; its constructor takes a Context and does nothing with it.
 */
package com.drasazo.pma6000;

import android.content.Context;

public class UartThread {
    public UartThread(final Context context) {
    }
}
