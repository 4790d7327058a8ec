// Stand-in for the B4A runtime (anywheresoftware.b4a.BA), not the original: a module's subs, its events and its
// resumable subs, for the calls that this app makes.
package anywheresoftware.b4a;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import anywheresoftware.b4a.keywords.Common;

public class BA {
    public static Context applicationContext;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    public Context context;
    public BA processBA;
    public Object eventsTarget;
    public String className;
    public Service service;
    public HashMap<String, Method> htSubs;
    private boolean paused;
    private Exception lastException;
    // Each entry is {event, resumable sub, sender or null}: the sub resumes when that event comes from that sender.
    private final ArrayList<Object[]> waiting = new ArrayList<Object[]>();

    public static class SharedProcessBA {
        public enum ModuleType { RECEIVER }
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** Work for the main Looper. */
    public interface Later {
        void run() throws Exception;
    }

    /** A module's BA; one that shares a process BA shares its subs too. */
    public BA(Context context, Object layout, BA sharedProcessBA, String packageName, String className) {
        this.context = context;
        this.processBA = sharedProcessBA;
        this.className = className;
        if (sharedProcessBA != null)
            htSubs = sharedProcessBA.htSubs;
        applicationContext = context.getApplicationContext();
        Common.Density = context.getResources().getDisplayMetrics().density;
    }

    public BA(Context context, Object layout, BA sharedProcessBA, SharedProcessBA.ModuleType type, String className) {
        this(context, layout, sharedProcessBA, (String) null, className);
    }

    /** The BA of a class instance, whose subs are the instance's methods. */
    public BA(BA ba, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this(ba.context, null, ba.processBA != null ? ba.processBA : ba, (String) null, className);
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    /** A sub is a method whose name is "_" and the sub's name in lower case. */
    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods())
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1), m);
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase());
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Resumes the sub that waits for this event from this sender, or else calls the event's sub. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        if (paused && !allowDuringPause)
            return null;
        event = event.toLowerCase();
        try {
            for (Object[] w : waiting)
                if (w[0].equals(event) && (w[2] == null || w[2] == sender)) {
                    waiting.remove(w);
                    ((ResumableSub) w[1]).resume(this, params);
                    return null;
                }
            Method m = htSubs == null ? null : htSubs.get(event);
            if (m == null) {
                if (throwErrorIfMissing)
                    throw new RuntimeException("Sub " + event + " was not found.");
                return null;
            }
            return m.invoke(eventsTarget, params);
        } catch (Exception e) {
            Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        }
    }

    public void waitFor(String event, ResumableSub rs, Object sender) {
        waiting.add(new Object[] { event.toLowerCase(), rs, sender });
    }

    public static void runLater(final Later later, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                later.run();
            } catch (Exception e) {
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            }
        }, delayMs);
    }

    public void setActivityPaused(boolean value) {
        paused = value;
    }

    /** This app has no inline Java hooks, so no hook runs. */
    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    public static void LogInfo(String text) {
        Log.i("B4A", text);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static char ObjectToChar(Object o) {
        return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    /** Whole numbers come without a fraction: 0.0 gives "0". */
    public static String NumberToString(double value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** The public fields of a type, as [name=value, ...]. */
    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        try {
            for (Field f : o.getClass().getFields())
                sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(o));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return sb.append(']').toString();
    }
}
