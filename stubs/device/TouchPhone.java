// Stand-in for the touch phone in MicroEmulator's window (device.xml names it): the emulator's own
// device, with a screen that repaints all of itself when the MIDlet asks for a repaint.
// MicroEmulator's Canvas.repaint() asks for (0, 0, getWidth(), getHeight()) through the MIDlet's
// own getWidth()/getHeight(); myCanvas leaves its insets out of getHeight(), so the bottom of the
// screen (command bar, popups) was left undrawn. A phone repaints the whole canvas.
package device;

import org.microemu.device.DeviceDisplay;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;

public class TouchPhone extends J2SEDevice {
    private DeviceDisplay display;

    public DeviceDisplay getDeviceDisplay() {
        if (display == null) {
            display = new J2SEDeviceDisplay(getEmulatorContext()) {
                // Ignores the area asked for and always repaints the whole display.
                public void repaint(int x, int y, int width, int height) {
                    super.repaint(0, 0, getFullWidth(), getFullHeight());
                }
            };
        }
        return display;
    }
}
