/*
 * Drives a CVBS video decoder through its sysfs attribute files. Setters write a value as
 * lowercase hex text; getters read up to 16 characters back, strip line breaks and parse them as
 * hex. Auto-detect, colour panel and mode each have their own file. Raw register access uses a
 * separate reg file: the address is written, then the value is read. Setters return 0 on success
 * and -1 when the value is out of range or the write fails. One shared instance comes from
 * getInstance.
 */
package com.drasazo.pma6000;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/* Linknext Camera (CVBS) Control Class
 *
 */
public class CameraControl {

	/**
	 * Inner, non-static class, so each Size belongs to a CameraControl object; getResolution
	 * creates them from the singleton.
	 */
	public class Size {
		int width;
		int height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
		@Override
		public String toString() { return "width: " + width + " height: " + height; }
	}

	private static final int CVBS_DECODER_NTSC_720H_WIDTH = 720;
	private static final int CVBS_DECODER_NTSC_720H_HEIGHT = 480;
	private static final int CVBS_DECODER_PAL_720H_WIDTH = 720;
	private static final int CVBS_DECODER_PAL_720H_HEIGHT = 576;
	private static final int CVBS_DECODER_NTSC_960H_WIDTH = 960;
	private static final int CVBS_DECODER_NTSC_960H_HEIGHT = 480;
	private static final int CVBS_DECODER_PAL_960H_WIDTH = 960;
	private static final int CVBS_DECODER_PAL_960H_HEIGHT = 576;

	public static final int CVBS_DECODER_AUTO_DETECT_OFF = 0x00;
	public static final int CVBS_DECODER_AUTO_DETECT_720H = 0x01;
	public static final int CVBS_DECODER_AUTO_DETECT_960H = 0x02;

	public static final int CVBS_DECODER_MODE_INVALID = 0x00;
	public static final int CVBS_DECODER_MODE_720H_NTSC = 0x01;
	public static final int CVBS_DECODER_MODE_720H_PAL = 0x02;
	public static final int CVBS_DECODER_MODE_960H_NTSC = 0x03;
	public static final int CVBS_DECODER_MODE_960H_PAL = 0x04;

	private static final String LOG_TAG = "LinkNextCameraControl";

	private static final String DM5960_COLOR_PANEL_FILE_PATH = "/sys/devices/platform/rk30_i2c.0/i2c-0/0-005c/color_panel";
	private static final String DM5960_MODE_FILE_PATH = "/sys/devices/platform/rk30_i2c.0/i2c-0/0-005c/mode";
	private static final String DM5960_AUTO_DETECT_FILE_PATH = "/sys/devices/platform/rk30_i2c.0/i2c-0/0-005c/auto_detect";
	private static final String DM5960_REG_FILE_PATH = "/sys/devices/platform/rk30_i2c.0/i2c-0/0-005c/reg";

	/* Set Auto-Detection State for Video Decoder
	 * 0 - Disable; 1 - Detect 720H(720x480, 720x576); 2 - Detect 960H(960x480, 960x576)
	 */
	public int setAutoDetect(int autoDetect) {
		// Stays -1 unless the value is in 0..2 and the write completes; 3, for example, is
		// rejected without touching the file.
		int result = -1;

		if(autoDetect >= CVBS_DECODER_AUTO_DETECT_OFF && autoDetect <= CVBS_DECODER_AUTO_DETECT_960H) {		
			try {
				OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(DM5960_AUTO_DETECT_FILE_PATH), Charset.forName("US-ASCII"));
				// Written as hex text; the accepted values are single digits, so hex and decimal
				// look the same.
				writer.write(Integer.toHexString(autoDetect));
				writer.close();

				result = 0;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/* Return Value
	 * 0 - Disable; 1 - Detect 720H(720x480, 720x576); 2 - Detect 960H(960x480, 960x576); -1 - Read error
	 */
	public int getAutoDetect() {
		int mode = 0;

		try {
			char buf[] = new char[16];
			InputStreamReader reader = new InputStreamReader(new FileInputStream(DM5960_AUTO_DETECT_FILE_PATH), Charset.forName("US-ASCII"));
			int read_cnt = reader.read(buf, 0, buf.length);
			// A zero-length read leaves mode at 0, so an empty file reports Disable rather than an
			// error.
			if(read_cnt > 0) {
				String sMode = new String(buf, 0, read_cnt).replace("\n", "").replace("\r", "");
				// For example, "1" followed by a newline strips to "1" and parses as 1; a file
				// holding "a" would parse as 10.
				mode = Integer.parseInt(sMode, 16);
			}
			reader.close();
			return mode;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached only when opening or reading throws, since a successful read returns inside the
		// try.
		return -1;
	}

	public int setColorPanel(int onoff) {
		int result = -1;

		// Only 0 and 1 are accepted; anything else returns -1 without writing.
		if(onoff == 0 || onoff == 1) {		
			try {
				OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(DM5960_COLOR_PANEL_FILE_PATH), Charset.forName("US-ASCII"));
				writer.write(Integer.toHexString(onoff));
				writer.close();

				result = 0;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/* Return Value
	 * Color panel state read from the driver; -1 - Read error
	 */
	public int getColorPanel() {
		int mode = 0;

		try {
			char buf[] = new char[16];
			InputStreamReader reader = new InputStreamReader(new FileInputStream(DM5960_COLOR_PANEL_FILE_PATH), Charset.forName("US-ASCII"));
			int read_cnt = reader.read(buf, 0, buf.length);
			if(read_cnt > 0) {
				String sMode = new String(buf, 0, read_cnt).replace("\n", "").replace("\r", "");
				mode = Integer.parseInt(sMode, 16);
			}
			reader.close();
			return mode;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return -1;
	}

	/* Set Resolution for Video Decoder Manually
	 * 1 - 720H NTSC (720x480); 2 - 720H PAL (720x576); 3 - 960H NTSC (960x480); 4 - 960H PAL (960x576)
	 */
	public int setMode(int mode) {
		int result = -1;

		// Accepts 1 to 4 only; 0, the invalid mode, cannot be set this way.
		if(mode >= CVBS_DECODER_MODE_720H_NTSC && mode <= CVBS_DECODER_MODE_960H_PAL) {		
			try {
				OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(DM5960_MODE_FILE_PATH), Charset.forName("US-ASCII"));
				writer.write(Integer.toHexString(mode));
				writer.close();

				result = 0;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/* Return Value
	 * 0 - Black Screen; 1 - 720H NTSC (720x480); 2 - 720H PAL (720x576); 3 - 960H NTSC (960x480); 4 - 960H PAL (960x576)
	 */
	public int getMode() {
		int mode = 0;

		try {
			char buf[] = new char[16];
			InputStreamReader reader = new InputStreamReader(new FileInputStream(DM5960_MODE_FILE_PATH), Charset.forName("US-ASCII"));
			int read_cnt = reader.read(buf, 0, buf.length);
			if(read_cnt > 0) {
				String sMode = new String(buf, 0, read_cnt).replace("\n", "").replace("\r", "");
				mode = Integer.parseInt(sMode, 16);
			}
			reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// On a failed open or read, mode stays 0, so the result is 0 both for a read failure and
		// for a black screen.
		return mode;
	}

	/* Get Resolution Detected by Video Decoder
	 * 
	 */
	public Size getResolution() {
		// Reads the mode file itself instead of calling getMode, then maps the code to dimensions.
		Size size = null;
		int mode = 0;

		/*** Read From Mode Node  ***/ 
		try {
			char buf[] = new char[16];
			InputStreamReader reader = new InputStreamReader(new FileInputStream(DM5960_MODE_FILE_PATH), Charset.forName("US-ASCII"));
			int read_cnt = reader.read(buf, 0, buf.length);
			if(read_cnt > 0) {
				String sMode = new String(buf, 0, read_cnt).replace("\n", "").replace("\r", "");
				mode = Integer.parseInt(sMode, 16);
			}
			reader.close();

			/* Find Corresponding Camera Height/Width From Resolution Code */
			switch(mode) {
			case CVBS_DECODER_MODE_720H_NTSC:
				size = new Size(CVBS_DECODER_NTSC_720H_WIDTH, CVBS_DECODER_NTSC_720H_HEIGHT);
				break;
			case CVBS_DECODER_MODE_720H_PAL:
				size = new Size(CVBS_DECODER_PAL_720H_WIDTH, CVBS_DECODER_PAL_720H_HEIGHT);
				break;
			case CVBS_DECODER_MODE_960H_NTSC:
				size = new Size(CVBS_DECODER_NTSC_960H_WIDTH, CVBS_DECODER_NTSC_960H_HEIGHT);
				break;
			case CVBS_DECODER_MODE_960H_PAL:
				size = new Size(CVBS_DECODER_PAL_960H_WIDTH, CVBS_DECODER_PAL_960H_HEIGHT);
				break;
			default:
				break;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		/*** Video Decoder Not Detecting Anything! Default to 720H NTSC ***/
		if(size == null) {
			Log.w(LOG_TAG, "Video decoder not detecting anything");
			size = new Size(CVBS_DECODER_NTSC_720H_WIDTH, CVBS_DECODER_NTSC_720H_HEIGHT);
		}

		return size;
	}
	
	/**
	 * Register access in two steps: the register number is written in hex, then the same file is
	 * read for its value in hex; -1 means nothing was read.
	 */
	public int i2c_read(int reg) {
		int val = -1;

		try {
			OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(DM5960_REG_FILE_PATH), Charset.forName("US-ASCII"));
			writer.write(Integer.toHexString(reg));
			// The writer is closed before the file is reopened for reading, so the address is
			// delivered before the read starts.
			writer.close();

			char buf[] = new char[16];
			InputStreamReader reader = new InputStreamReader(new FileInputStream(DM5960_REG_FILE_PATH), Charset.forName("US-ASCII"));
			int read_cnt = reader.read(buf, 0, buf.length);
			if(read_cnt > 0) {
				String sVal = new String(buf, 0, read_cnt).replace("\n", "").replace("\r", "");
				val = Integer.parseInt(sVal, 16);
			}
			reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return val;
	}

	public int i2c_write(int reg, int val) {
		// Returns 0 on success and -1 on any open or write failure; unlike the other setters, its
		// inputs are not range-checked.
		int err = 0;

		try {
			OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(DM5960_REG_FILE_PATH), Charset.forName("US-ASCII"));
			// Address and value go in one write separated by a space; reg 0x1a with val 255
			// produces "1a ff".
			String val_string = Integer.toHexString(reg) + " " + Integer.toHexString(val);
			writer.write(val_string);
			writer.close();
		} catch (FileNotFoundException fnfe) {
			err = -1;
			fnfe.printStackTrace();
		} catch (IOException ioe) {
			err = -1;
			ioe.printStackTrace();
		}

		return err;
	}

	/* Singleton Pattern */
	private static CameraControl sInstance;
	/**
	 * Private, so getInstance is the only way to get an object.
	 */
	private CameraControl() { }
	public static CameraControl getInstance() {
		// Created lazily on the first call and reused afterwards; construction touches no files.
		if(sInstance == null)
			sInstance = new CameraControl();

		return sInstance;
	}

}
