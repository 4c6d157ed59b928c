/*
 * Returns a MAC address as upper-case hex byte pairs joined by hyphens; bytes 0, 26, 43 give
 * 00-1A-2B. It first tries the interface bound to the local host address. Failing that, it takes
 * the first non-loopback interface that reports a hardware address, and throws IOException when
 * there is none.
 */
package main;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

// A gép MAC címe: a helyi gép interfészéé, különben az első nem loopback interfészé, amelynek van hardvercíme
public class NetworkInfo {

    public static String getMacAddress() throws IOException {
        NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
        byte[] mac = ni != null ? ni.getHardwareAddress() : null;
        Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
        while (mac == null && e != null && e.hasMoreElements()) {
            ni = e.nextElement();
            if (!ni.isLoopback()) mac = ni.getHardwareAddress();
        }
        if (mac == null) throw new IOException("Nem található hálózati kártya.");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mac.length; i++) {
            if (i > 0) sb.append('-');
            sb.append(String.format("%02X", mac[i]));
        }
        return sb.toString();
    }
}
