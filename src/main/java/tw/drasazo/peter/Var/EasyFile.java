package tw.drasazo.peter.Var;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Whole-file text helpers in UTF-8. A null File (storage not found) reads as missing and writes
 * nothing.
 */
public class EasyFile {
    private static final String LOG_TAG = EasyFile.class.getSimpleName();
    final File file;

    public EasyFile(File file) {
        this.file = file;
    }

    public boolean exists() {
        return file != null && file.isFile();
    }

    static byte[] rdBytes(File f) throws IOException {
        byte[] b = new byte[(int) f.length()];
        FileInputStream in = new FileInputStream(f);
        try {
            int off = 0, n;
            while (off < b.length && (n = in.read(b, off, b.length - off)) > 0)
                off += n;
        } finally {
            in.close();
        }
        return b;
    }

    void wrBytes(byte[] b) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(b);
        } finally {
            out.close();
        }
    }

    /** The text, or null when the file is missing or unreadable. */
    public String rdText() {
        if (!exists())
            return null;
        try {
            return new String(rdBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(LOG_TAG, "rdText:" + file + "," + e);
            return null;
        }
    }

    public void wrText(String s) {
        if (file == null)
            return;
        try {
            wrBytes(s.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(LOG_TAG, "wrText:" + file + "," + e);
        }
    }

    /** True when both files exist and hold the same text. */
    public boolean compText(File other) {
        String a = rdText();
        String b = new EasyFile(other).rdText();
        return a != null && a.equals(b);
    }

    /** Replaces this file's content with src's. */
    public void copy(File src) throws IOException {
        if (file == null)
            throw new IOException("no file");
        wrBytes(rdBytes(src));
    }

    /**
     * A file that starts with a byte-order mark (UTF-8, or UTF-16 as some editors save) is
     * rewritten as plain UTF-8, which the JSON readers take. Other files are left alone.
     */
    public void convToUtf8() {
        if (!exists())
            return;
        try {
            byte[] b = rdBytes(file);
            String s = null;
            if (b.length >= 3 && (b[0] & 0xff) == 0xEF && (b[1] & 0xff) == 0xBB && (b[2] & 0xff) == 0xBF)
                s = new String(b, 3, b.length - 3, StandardCharsets.UTF_8);
            else if (b.length >= 2 && (((b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xFE) || ((b[0] & 0xff) == 0xFE && (b[1] & 0xff) == 0xFF)))
                s = new String(b, StandardCharsets.UTF_16);
            if (s != null) {
                Log.i(LOG_TAG, "convToUtf8:" + file);
                wrText(s);
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "convToUtf8:" + file + "," + e);
        }
    }
}
