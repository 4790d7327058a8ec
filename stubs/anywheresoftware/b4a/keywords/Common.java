// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords.Common), not the original: the keywords that this app
// calls, over Android's own classes.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import anywheresoftware.b4a.BA;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = 1;
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    private static final Random random = new Random();

    public static class DateTime {
        private static String dateFormat = "MM/dd/yyyy";

        public static void setDateFormat(String pattern) {
            dateFormat = pattern;
        }

        public static long getNow() {
            return System.currentTimeMillis();
        }

        public static String Date(long ticks) {
            return new SimpleDateFormat(dateFormat, Locale.US).format(new java.util.Date(ticks));
        }

        public static long DateParse(String date) throws ParseException {
            return new SimpleDateFormat(dateFormat, Locale.US).parse(date).getTime();
        }
    }

    public static class Colors {
        public static int RGB(int r, int g, int b) {
            return Color.rgb(r, g, b);
        }
    }

    public static class Bit {
        public static int And(int a, int b) {
            return a & b;
        }
    }

    public static double Abs(double value) {
        return Math.abs(value);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    /** From min, included, to max, left out. */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static String SmartStringFormatter(String format, Object value) {
        return value instanceof Number ? BA.NumberToString(((Number) value).doubleValue()) : String.valueOf(value);
    }

    public static void LogImpl(String id, String message, int color) {
        BA.LogInfo(message);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    /** activity is an Intent or an activity module's class. */
    public static void StartActivity(BA ba, Object activity) {
        Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(ba.context, (Class<?>) activity);
        if (!(ba.context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ba.context.startActivity(intent);
    }

    public static void StartService(BA ba, Object service) {
        ba.context.startService(new Intent(ba.context, (Class<?>) service));
    }

    public static void StopService(BA ba, Object service) {
        ba.context.stopService(new Intent(ba.context, (Class<?>) service));
    }

    public static Object CallSubNew(BA mine, Object component, String sub) throws Exception {
        return moduleBA(component).raiseEvent2(mine.eventsTarget, false, sub, false);
    }

    /** Calls the sub from the main Looper, once the caller has returned; the sender is the calling instance. */
    public static void CallSubDelayed2(final BA mine, final Object component, final String sub, final Object argument) {
        BA.runLater(() -> moduleBA(component).raiseEvent2(mine.eventsTarget, true, sub, false, argument), 0);
    }

    /** The sub resumes when the module of ba raises the event from the sender. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        ba.waitFor(event, rs, sender);
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        BA.runLater(() -> rs.resume(ba, null), ms);
    }

    /** The process BA of a module, given as its class or its name; a receiver that has none yet gets an intent first. */
    private static BA moduleBA(Object component) throws Exception {
        Class<?> c = component instanceof Class ? (Class<?>) component
                : Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(component).toLowerCase());
        if (c.getField("processBA").get(null) == null && BroadcastReceiver.class.isAssignableFrom(c))
            ((BroadcastReceiver) c.getDeclaredConstructor().newInstance()).onReceive(BA.applicationContext, new Intent(BA.applicationContext, c));
        return (BA) c.getField("processBA").get(null);
    }
}
