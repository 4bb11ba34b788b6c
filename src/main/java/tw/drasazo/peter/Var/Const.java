package tw.drasazo.peter.Var;

import android.util.Log;

public class Const {
    static String hex(byte[] b) {
        return hex(b, b == null ? 0 : b.length);
    }

    static String hex(byte[] b, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; b != null && i < len && i < b.length; i++)
            sb.append(String.format("%02X", b[i] & 0xff));
        return sb.toString();
    }

    /** Logs the bytes in hex under the caller's class name. */
    public static void dbgBytes(Object who, String tag, byte[] b) {
        dbgBytes(who, tag, b, b == null ? 0 : b.length);
    }

    /** Logs the first len bytes. */
    public static void dbgBytes(Object who, String tag, byte[] b, int len) {
        Log.d(who.getClass().getSimpleName(), tag + ":" + hex(b, len) + " (" + len + ")");
    }
}
