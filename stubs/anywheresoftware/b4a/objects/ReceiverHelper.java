// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.ReceiverHelper), not the original: a receiver module's
// helper, which this app only creates.
package anywheresoftware.b4a.objects;

import android.content.BroadcastReceiver;

public class ReceiverHelper {
    public final BroadcastReceiver receiver;

    public ReceiverHelper(BroadcastReceiver receiver) {
        this.receiver = receiver;
    }
}
