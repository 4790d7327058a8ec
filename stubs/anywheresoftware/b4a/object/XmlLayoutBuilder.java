// Stand-in for the B4A runtime (anywheresoftware.b4a.object.XmlLayoutBuilder), not the original.
package anywheresoftware.b4a.object;

import anywheresoftware.b4a.BA;

public class XmlLayoutBuilder {
    /** name is an entry of the app, or "package:type/entry" such as "android:style/Theme.Holo"; 0 when none. */
    public int GetResourceId(String type, String name) {
        return BA.applicationContext.getResources().getIdentifier(name, type, BA.applicationContext.getPackageName());
    }
}
