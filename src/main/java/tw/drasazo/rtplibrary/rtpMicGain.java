/*
 * Sets and reads a microphone PGA gain through a codec sysfs-style file, using a lazily created
 * singleton. Gains from 0x00 to 0x1F are written as lowercase hex text. The getter parses the file
 * as hex and returns -1 when it cannot read it. Only getInstance is synchronized; the two access
 * methods are not.
 */
package tw.drasazo.rtplibrary;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/*
RTP PORTING APIs, Audio mic gain control
*/

public class rtpMicGain {
    private static final String ACODEC_MIC_PGA_GAIN_PATH = "/sys/devices/20030000.codec/mic_pga_gain";
	public static final int MIN_GAIN_VALUE = 0x00;
	public static final int MAX_GAIN_VALUE = 0x1F;

    private static rtpMicGain sInstance = null;

    public static synchronized rtpMicGain getInstance() {
        if (sInstance == null) {
	        sInstance = new rtpMicGain();
	    }
	    return sInstance;
    }

    private rtpMicGain() {
	}


    /**********************************************************************
    *   Method     :setMicInputGain
    *   Description:Configure mic input gain
    **********************************************************************/
	public int setMicInputGain(int mic_input_gain) {
		// The range is checked before any file access: 32 or -1 return -1 and leave the file
		// untouched.
		if ((mic_input_gain > MAX_GAIN_VALUE) || (mic_input_gain < MIN_GAIN_VALUE))	{
			return -1;
		}

		try
		{
			OutputStreamWriter acodec_writer = new OutputStreamWriter(new FileOutputStream(ACODEC_MIC_PGA_GAIN_PATH), Charset.forName("US-ASCII"));
			// Hex text, so gain 20 is written as "14" and 31 as "1f".
			acodec_writer.write(Integer.toHexString(mic_input_gain));
			acodec_writer.close();
		}
		catch (FileNotFoundException fnfe)
		{
			fnfe.printStackTrace();
			return -1;
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			return -1;
		}

		return 0;
	}

    /**********************************************************************
    *   Method     :getMicInuptGain
    *   Description:Query current mic input gain
    **********************************************************************/
	public int getMicInuptGain() {
		int ret = -1;

		try {
			char[] buffer = new char[16];
			InputStreamReader acodec_reader = new InputStreamReader(new FileInputStream(ACODEC_MIC_PGA_GAIN_PATH), Charset.forName("US-ASCII"));
			// The inner try/finally closes the reader whether the read succeeds or throws. The
			// outer catches then log the error and keep ret at -1.
			try {
				int read_size = acodec_reader.read(buffer, 0, 16);
				if (read_size > 0) {
					String result = (new String(buffer, 0, read_size)).replace("\n", "").replace("\r", "");

				    // Radix 16 mirrors the hex write, so "14" reads back as 20.
				    ret = Integer.parseInt(result, 16);
				}
			} finally {
				acodec_reader.close();
			}
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		return ret;
	}

}
