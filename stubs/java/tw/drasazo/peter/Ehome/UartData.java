/*
 * Stand-in for one block of bytes queued to the serial port (see Uart).
 */
package tw.drasazo.peter.Ehome;

public class UartData {
	public final byte[] data;

	public UartData(byte[] data) {
		this.data = data.clone();
	}
}
