package CMS;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Network facts of this panel: its own address, the netmask of that address, and the MAC of an
 * interface. Every method answers "" when the network gives no answer, and callers treat "" as
 * "network down".
 */
public class Utils {

	/**
	 * First address of an interface that is up and not loopback. useIPv4 picks an IPv4 address,
	 * otherwise an IPv6 one (without its %zone suffix). "" when there is none.
	 */
	public static String getIPAddress(boolean useIPv4) {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				if (!intf.isUp() || intf.isLoopback()) continue;
				for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
					if (addr.isLoopbackAddress()) continue;
					boolean isIPv4 = addr instanceof Inet4Address;
					if (useIPv4 && isIPv4) return addr.getHostAddress();
					if (!useIPv4 && !isIPv4) {
						String sAddr = addr.getHostAddress();
						int delim = sAddr.indexOf('%');
						return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
					}
				}
			}
		} catch (Exception ex) {
		}
		return "";
	}

	/**
	 * MAC of the named interface (e.g. "eth0") as "AA:BB:CC:DD:EE:FF", or "" when the interface
	 * or its hardware address is missing.
	 */
	public static String getMACAddress(String interfaceName) {
		try {
			NetworkInterface intf = NetworkInterface.getByName(interfaceName);
			if (intf == null) return "";
			byte[] mac = intf.getHardwareAddress();
			if (mac == null) return "";
			StringBuilder buf = new StringBuilder();
			for (int idx = 0; idx < mac.length; idx++) {
				buf.append(String.format("%02X:", mac[idx]));
			}
			if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
			return buf.toString();
		} catch (Exception ex) {
		}
		return "";
	}

	/**
	 * Netmask of the address getIPAddress(true) gives, as InetAddress text ("/255.255.255.0";
	 * callers strip the "/"), or "" when there is none.
	 */
	public static String getIPSubMaskAddress() {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				if (!intf.isUp() || intf.isLoopback()) continue;
				for (InterfaceAddress ifAddr : intf.getInterfaceAddresses()) {
					if (!(ifAddr.getAddress() instanceof Inet4Address) || ifAddr.getAddress().isLoopbackAddress()) continue;
					int prefix = ifAddr.getNetworkPrefixLength();
					int mask = prefix == 0 ? 0 : 0xffffffff << (32 - prefix);
					byte[] bytes = { (byte) (mask >>> 24), (byte) (mask >>> 16), (byte) (mask >>> 8), (byte) mask };
					return InetAddress.getByAddress(bytes).toString();
				}
			}
		} catch (Exception ex) {
		}
		return "";
	}
}
