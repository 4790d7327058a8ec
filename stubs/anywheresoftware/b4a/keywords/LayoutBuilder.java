// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords.LayoutBuilder), not the original: loads an activity's
// layout from res/layout, runs its designer script, and joins its views to the module's fields and event subs.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Joins an activity's layout views to its fields and event subs; unlike B4A, whose LoadLayout
 * reads a layout file made in its Designer from the app's assets, this stub inflates an Android
 * XML layout resource.
 */
public class LayoutBuilder {
    private static int width;
    private static int height;
    private static double scale = 1;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper vw = new ViewWrapper();
    }

    /** B4A's scale: 1 + rate * ((width + height) / ((320 + 430) * density) - 1). */
    public static void setScaleRate(double rate) {
        scale = 1 + rate * ((width + height) / ((320 + 430) * Common.Density) - 1);
    }

    public static void scaleAll(Map<String, ViewWrapperAndAnchor> anchors) {
        for (ViewWrapperAndAnchor a : anchors.values())
            scaleView(a);
    }

    public static void scaleView(ViewWrapperAndAnchor a) {
        ViewWrapper v = a.vw;
        v.setLeft((int) (v.getLeft() * scale));
        v.setTop((int) (v.getTop() * scale));
        v.setWidth((int) (v.getWidth() * scale));
        v.setHeight((int) (v.getHeight() * scale));
    }

    /**
     * Sets res/layout/[file].xml as the content of the activity of ba, and runs designerscripts.LS_[file] on its views
     * (each named by its id in lower case). A view is then stored in the activity's field "_" + name, and its events
     * go to the subs name_click, name_checkedchange or name_itemclick.
     */
    public static void LoadLayout(String file, BA ba) throws Exception {
        Activity activity = (Activity) ba.context;
        String pkg = activity.getPackageName();
        View root = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier(file, "layout", pkg), null);
        activity.setContentView(root);
        Map<String, ViewWrapperAndAnchor> anchors = new HashMap<String, ViewWrapperAndAnchor>();
        collect(root, anchors);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        Class.forName(pkg + ".designerscripts.LS_" + file)
                .getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class)
                .invoke(null, ba, root, new LayoutValues(), new HashMap<Object, Object>(), anchors, width, height, Common.Density);
        for (Field f : activity.getClass().getFields())
            if (f.getName().startsWith("_") && anchors.containsKey(f.getName().substring(1)))
                f.set(activity, anchors.get(f.getName().substring(1)).vw.getObject());
        for (Map.Entry<String, ViewWrapperAndAnchor> e : anchors.entrySet())
            wire(ba, e.getValue().vw.getObject(), e.getKey());
    }

    private static void collect(View v, Map<String, ViewWrapperAndAnchor> anchors) {
        if (v.getId() != View.NO_ID) {
            ViewWrapperAndAnchor a = new ViewWrapperAndAnchor();
            a.vw.setObject(v);
            anchors.put(v.getResources().getResourceEntryName(v.getId()).toLowerCase(), a);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), anchors);
    }

    private static void wire(final BA ba, final View v, final String name) {
        if (v instanceof Spinner && ba.subExists(name + "_itemclick"))
            ((Spinner) v).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                    ba.raiseEvent(v, name + "_itemclick", position, parent.getItemAtPosition(position));
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        else if (v instanceof AdapterView && ba.subExists(name + "_itemclick"))
            ((AdapterView<?>) v).setOnItemClickListener((parent, item, position, id) -> ba.raiseEvent(v, name + "_itemclick", position, parent.getItemAtPosition(position)));
        else if (v instanceof CompoundButton && ba.subExists(name + "_checkedchange"))
            ((CompoundButton) v).setOnCheckedChangeListener((button, checked) -> ba.raiseEvent(v, name + "_checkedchange", checked));
        else if (ba.subExists(name + "_click"))
            v.setOnClickListener(clicked -> ba.raiseEvent(v, name + "_click"));
    }
}
