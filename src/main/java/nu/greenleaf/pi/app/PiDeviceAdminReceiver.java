package nu.greenleaf.pi.app;

import android.app.admin.DeviceAdminReceiver;

/** The device admin component that device ownership is given to. */
public class PiDeviceAdminReceiver extends DeviceAdminReceiver {
}
