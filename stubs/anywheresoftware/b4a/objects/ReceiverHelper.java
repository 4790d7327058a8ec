// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.ReceiverHelper), not the original: this app only creates
// a receiver module's helper and calls nothing on it.
package anywheresoftware.b4a.objects;

import android.content.BroadcastReceiver;

public class ReceiverHelper {
    public ReceiverHelper(BroadcastReceiver receiver) {
    }
}
