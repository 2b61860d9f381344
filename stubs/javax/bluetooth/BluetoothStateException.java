// Stand-in for JSR-82's javax.bluetooth.BluetoothStateException: the radio can't do what was asked.
package javax.bluetooth;

import java.io.IOException;

public class BluetoothStateException extends IOException {
    public BluetoothStateException(String message) {
        super(message);
    }
}
