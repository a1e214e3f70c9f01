// Stand-in for the B4A runtime (outside code that no registry serves): B4A's Phone.
package anywheresoftware.b4a.phone;

import android.os.Build;

public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
