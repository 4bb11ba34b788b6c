package com.drasazo.pma6000;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * A class represents control of microphone gain
 */
public class MicGainControl {
    /**
     * Sysfs node for the codec microphone gain. If it is missing or unreadable, the getter and the
     * setter print a stack trace and return -1.
     */
    private static final String ACODEC_MIC_PGA_GAIN_PATH = "/sys/devices/platform/rk3026-codec/mic_pga_gain";
    /**
     * The accepted gain range is 0 to 0x1f inclusive, which is 0 to 31.
     */
    public static final int MAX_GAIN_VALUE = 0x1f;
    public static final int MIN_GAIN_VALUE = 0;

    private static MicGainControl sInstance;

    private MicGainControl() {
    }

    public static synchronized MicGainControl getInstance() {
        // The instance is created lazily, and the method is synchronized so two threads cannot
        // each create one.
        if (sInstance == null)
            sInstance = new MicGainControl();
        return sInstance;
    }

    /**
     * @param gain Value of gain, in range 0~0x1f
     * @return 0, which means setting success ; -1, means setting fail.
     */
    public int setMicInputGain(int gain) {
        int toReturn = -1;
        // Values out of range return -1 without touching the file.
        if (gain <= MAX_GAIN_VALUE && gain >= MIN_GAIN_VALUE) {
            toReturn = 0;
            try {
                OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(ACODEC_MIC_PGA_GAIN_PATH),
                        Charset.forName("US-ASCII"));
                // The gain is written as lowercase hex with no prefix, so 20 becomes "14". This
                // matches the base-16 parse in the getter.
                osw.write(Integer.toHexString(gain));
                osw.close();
            } catch (FileNotFoundException fnfe) {
                toReturn = -1;
                fnfe.printStackTrace();
            } catch(IOException ioe) {
                toReturn = -1;
                ioe.printStackTrace();
            }
        }
        return toReturn;
    }

    /**
     * @return Mic gain setting value, the range is between 0~0x1f
     */
    public int getMicInuptGain() {
        int toReturn = -1;
        try {
            // Sixteen characters hold a hex value up to "1f" plus line endings.
            char[] buf = new char[16];
            InputStreamReader isr = new InputStreamReader(new FileInputStream(ACODEC_MIC_PGA_GAIN_PATH),
                    Charset.forName("US-ASCII"));
            int read_cnt = isr.read(buf, 0, 16);
            if (read_cnt > 0) {
                // Line breaks are removed before the base-16 parse, so "1f\n" gives 31. If nothing
                // was read, the result stays -1.
                toReturn = Integer.parseInt(new String(buf, 0, read_cnt).replace("\n","").replace("\r",""),
                        16);
            }
            isr.close();
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch(IOException ioe) {
            ioe.printStackTrace();
        }
        return toReturn;
    }
}
