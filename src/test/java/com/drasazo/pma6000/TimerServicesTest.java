/*
 * Checks the two tick services by counting the broadcasts sent for one timer slot. Each test
 * creates the service through Robolectric, registers a counting receiver for the slot's action,
 * binds, and arms the slot through a static setter. It then sleeps in real time and idles the main
 * looper after each wait. Counts are read before the slot is due, after it, and a few ticks later.
 * The slot's static getter then shows it idle.
 */
package com.drasazo.pma6000;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A slot armed with N fires its broadcast once, after N ticks of 100 ms, then goes idle. */
@RunWith(RobolectricTestRunner.class)
public class TimerServicesTest {

    /**
     * Registers an unexported receiver on the application for one action and returns its counter.
     * The receiver stays registered for the rest of the test.
     */
    private static AtomicInteger countBroadcasts(String action) {
        AtomicInteger count = new AtomicInteger();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count.incrementAndGet();
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        return count;
    }

    private static void waitTicks(int ticks) throws InterruptedException {
        // The wait is real time, 100 ms per tick. idle() then delivers any broadcasts posted to
        // the main looper during the sleep.
        Thread.sleep(ticks * 100L);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timerSlotFiresOnceAfterItsTicks() throws Exception {
        TimerService service = Robolectric.buildService(TimerService.class).create().get();
        AtomicInteger fired = countBroadcasts(TimerService.TIMER03_ACTION);
        service.onBind(new Intent());
        // Armed with 5 ticks, about 500 ms: nothing has fired after 2 ticks, and one broadcast has
        // arrived after 8.
        TimerService.onTimer03Set(5);
        waitTicks(2);
        assertEquals(0, fired.get());
        waitTicks(6);
        assertEquals(1, fired.get());
        // A slot that has fired reads −1.
        assertEquals(-1, TimerService.onTimer03Get());
        waitTicks(3);
        // Three more ticks bring no second broadcast.
        assertEquals(1, fired.get());
        service.onDestroy();
    }

    @Test
    public void globalTimerSlotFiresOnceAfterItsTicks() throws Exception {
        GlobalTimerService service = Robolectric.buildService(GlobalTimerService.class).create().get();
        AtomicInteger fired = countBroadcasts(GlobalTimerService.GLOBAL_TIMER0D_ACTION);
        service.onBind(new Intent());
        // Armed with 4 ticks: nothing after 1 tick, and one broadcast after 7.
        GlobalTimerService.onTimer0DSet(4);
        waitTicks(1);
        assertEquals(0, fired.get());
        waitTicks(6);
        assertEquals(1, fired.get());
        // This service marks a spent slot with TIMER_KILL.
        assertEquals(GlobalTimerService.TIMER_KILL, GlobalTimerService.onTimer0DGet());
        waitTicks(3);
        assertEquals(1, fired.get());
        service.onDestroy();
    }
}
