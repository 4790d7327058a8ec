// Stand-in for the B4A runtime (anywheresoftware.b4a.phone.Phone), not the original.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

public class Phone {
    private static final String[] DATA_STATES = { "DISCONNECTED", "CONNECTING", "CONNECTED", "SUSPENDED", "DISCONNECTING" };

    public String GetDataState() {
        int state = ((TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE)).getDataState();
        return state >= 0 && state < DATA_STATES.length ? DATA_STATES[state] : "UNKNOWN";
    }

    /** A device setting by its key, or "" when it is not set. */
    public String GetSettings(String setting) {
        String value = Settings.System.getString(BA.applicationContext.getContentResolver(), setting);
        return value == null ? "" : value;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
