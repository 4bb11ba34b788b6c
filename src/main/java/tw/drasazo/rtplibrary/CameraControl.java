/*
 * Switches and reads a camera sensor frame rate through a sysfs-style text file, using a lazily
 * created singleton. setCameraFramerateMode writes "0" for 25 fps or "1" for 30 fps and returns 0
 * on success or -1 on failure. getCameraFramerateMode reads the same file back and maps its value
 * onto the enum. getInstance and both access methods are synchronized, so calls on the single
 * instance do not interleave.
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
RTP PORTING APIs, camera framerate control
*/
public class CameraControl {
	//'i2c-0/0-0048' depends on platform
	private static final String SENSOR_FRAMERATE_CONTROL_PATH = "/sys/bus/i2c/devices/i2c-0/0-0048/fps";

	public enum FramerateMode {
		CAMERA_FRAMERATE_MODE_25,
		CAMERA_FRAMERATE_MODE_30
	};

	private static CameraControl    sInstance = null;

	/**
	 * Synchronized so that two first callers cannot each build an instance.
	 */
	public static synchronized CameraControl getInstance(){
		if(sInstance == null){
			sInstance = new CameraControl();
		}
		return sInstance;
	}

	private CameraControl() {
	}

	/**********************************************************************
    *   Method     :SetCameraFramerateMode
    *   Description:Configure camera frame rate mode
    **********************************************************************/
	public synchronized int setCameraFramerateMode( FramerateMode framerate_mode ){
		int target_mode = 0;

		//convert, framerate mode -> framerate data
		if( framerate_mode == FramerateMode.CAMERA_FRAMERATE_MODE_25 ){
			target_mode = 0;
		}
		else if( framerate_mode == FramerateMode.CAMERA_FRAMERATE_MODE_30 ){
			target_mode = 1;
		}
		else{
			// Reached only for null, since the enum has two constants; nothing is written in that
			// case.
			return -1;
		}

		try {
			// Each call opens the file, writes the one digit as US-ASCII and closes it again.
			OutputStreamWriter framerate_writer = new OutputStreamWriter(new FileOutputStream(SENSOR_FRAMERATE_CONTROL_PATH), Charset.forName("US-ASCII"));
			framerate_writer.write(Integer.toString(target_mode));
			framerate_writer.close();
		}
		catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			return -1;
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
			return -1;
		}

		return 0;
	}

    /**********************************************************************
    *   Method     :getCameraFramerateMode
    *   Description:Query current framerate
    **********************************************************************/
	public synchronized FramerateMode getCameraFramerateMode( FramerateMode framerate_mode ){
		int ret = -1;
		InputStreamReader framerate_reader = null;

		try {
			char[] buffer = new char[16];
			framerate_reader = new InputStreamReader(new FileInputStream(SENSOR_FRAMERATE_CONTROL_PATH), Charset.forName("US-ASCII"));
			// Reads at most 16 chars in one call, so a longer value would be cut.
			int read_size = framerate_reader.read(buffer, 0, 16);
			if (read_size > 0) {
				String result = (new String(buffer, 0, read_size)).replace("\n", "").replace("\r", "");

                // Parsed as hex, so "0" and "1" read back as 0 and 1. Text that is not hex throws
                // NumberFormatException, which is not caught here.
                ret = Integer.parseInt(result, 16);
			}
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			// Closing in finally releases the reader even when the read fails or parsing throws.
			if (framerate_reader != null) {
				try {
					framerate_reader.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Only 0 gives MODE_25. Any other number gives MODE_30, and so does the -1 left by a
		// missing file, an empty read or an I/O error.
		return (ret == 0)?(FramerateMode.CAMERA_FRAMERATE_MODE_25):(FramerateMode.CAMERA_FRAMERATE_MODE_30);
	}



}
