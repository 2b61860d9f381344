// Stand-in for the phone's Bluetooth radio (JSR-82 javax.bluetooth.LocalDevice): this machine has
// none, so its address is the first network card's hardware address (12 hex digits). With no such
// card it fails as a radio that is off does.
package javax.bluetooth;

import java.net.NetworkInterface;
import java.util.Enumeration;

public class LocalDevice {
    private static LocalDevice device;
    private final String address;

    private LocalDevice(String address) {
        this.address = address;
    }

    public static synchronized LocalDevice getLocalDevice() throws BluetoothStateException {
        if (device == null) {
            device = new LocalDevice(readAddress());
        }
        return device;
    }

    public String getBluetoothAddress() {
        return address;
    }

    private static String readAddress() throws BluetoothStateException {
        long bits = 0;
        try {
            // The address is taken from the first six-byte network hardware address, not from a
            // Bluetooth radio.
            for (Enumeration e = NetworkInterface.getNetworkInterfaces(); e.hasMoreElements() && bits == 0;) {
                byte[] mac = ((NetworkInterface) e.nextElement()).getHardwareAddress();
                for (int i = 0; mac != null && mac.length == 6 && i < 6; i++) {
                    bits = bits << 8 | (mac[i] & 0xff);
                }
            }
        } catch (Exception e) {
            bits = 0;
        }
        if (bits == 0) {
            throw new BluetoothStateException("the radio is off");
        }
        return String.format("%012X", bits);
    }
}
