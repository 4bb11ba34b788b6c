/*
 * Stand-in for com.gigasipm.sipmLib, the in-process form of the SIP engine that
 * tw.drasazo.peter.Comm.CommSIPPrs uses when extSipService is false. sipInit starts the engine
 * stand-in (stubs.sipengine.SipEngine) on the command port, this device's address and the SIP port.
 */
package com.gigasipm;

import stubs.sipengine.SipEngine;

public class sipmLib {
    /** One engine a process, as on the device: a new init replaces the running one. */
    static SipEngine engine;

    /**
     * Returns 0 once the engine serves cmdPort and SIP on ip:sipPort, -1 if it could not start.
     * The other arguments are the device engine's tuning and log server; the stand-in sends no logs.
     */
    public int sipInit(int cmdPort, String ip, int sipPort, int arg3, int arg4, int arg5, int arg6, int arg7, String logServer) {
        synchronized (sipmLib.class) {
            if (engine != null) engine.stop();
            engine = new SipEngine(ip, sipPort, cmdPort);
            try {
                engine.start();
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                engine.stop();
                engine = null;
                return -1;
            }
        }
    }
}
