package co.uk.cylefen.randomridepicker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import anywheresoftware.b4a.BA;

/**
 * Robolectric keeps the modules' static fields from one test to the next; start() gives a test the state of a new
 * process of the app.
 */
public class TestProcess {
    public static BA start() {
        for (Class<?> c : new Class<?>[] { main.class, widgetreceiver.class, httputils2service.class, remotedbupdater.class })
            ReflectionHelpers.setStaticField(c, "processBA", null);
        ReflectionHelpers.setStaticField(main.class, "processGlobalsRun", false);
        ReflectionHelpers.setStaticField(main.class, "isFirst", true);
        ReflectionHelpers.setStaticField(widgetreceiver.class, "firstTime", true);
        ReflectionHelpers.setStaticField(httputils2service.class, "firstTime", true);
        BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "co.uk.cylefen.randomridepicker", "test");
        main.initializeProcessGlobals();
        return ba;
    }

    /** What the app has logged so far, a line each. */
    public static String log() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A"))
            sb.append(item.msg).append('\n');
        return sb.toString();
    }

    /** How many times the log holds text. */
    public static int logged(String text) {
        return log().split(text, -1).length - 1;
    }

    /** Runs the main Looper until the log holds text the given number of times, for ten seconds at most. */
    public static void idleUntilLogged(String text, int times) throws InterruptedException {
        for (int i = 0; i < 500 && logged(text) < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
