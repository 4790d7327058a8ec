package co.uk.cylefen.randomridepicker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.collections.List;

/**
 * The edit-list screen: the chosen park's rides with its custom entries. A typed name is added and a picked ride is
 * removed, each as one more entry of the preference [parkCode]_Cust, which parkdata._getparklistwithcustom reads.
 */
public class editlist extends Activity {
    public static editlist mostCurrent;
    public BA activityBA;
    public EditText _edtride = null;
    public ListView _lvrides = null;

    public static Class<?> getObject() {
        return editlist.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        activityBA = new BA(this, null, null, "co.uk.cylefen.randomridepicker", "co.uk.cylefen.randomridepicker.editlist");
        activityBA.loadHtSubs(this.getClass());
        main.initializeProcessGlobals();
        activityBA.raiseEvent2(null, true, "activity_create", false);
    }

    public static String _activity_create() throws Exception {
        mostCurrent.setTheme(s_rrp_extracode._getthemeresourceid(mostCurrent.activityBA));
        LayoutBuilder.LoadLayout("editlist", mostCurrent.activityBA);
        _showrides();
        return "";
    }

    public static String _showrides() throws Exception {
        List _rides = parkdata._getparklistwithcustom(mostCurrent.activityBA, _getparkcode());
        mostCurrent._lvrides.setAdapter(new ArrayAdapter<Object>(mostCurrent, android.R.layout.simple_list_item_1, _rides.getObject()));
        return "";
    }

    /**
     * The chosen park's code, or null when no park is chosen.
     */
    public static String _getparkcode() throws Exception {
        return parkdata._getparkcode(mostCurrent.activityBA, main.preferenceManager.GetString("chosenPark"));
    }

    public static String _btnadd_click() throws Exception {
        String _name = mostCurrent._edtride.getText().toString().trim();
        if (_name.length() > 0) {
            _addcustom("*" + _name);
            mostCurrent._edtride.setText("");
        }
        return "";
    }

    public static String _lvrides_itemclick(int _position, Object _value) throws Exception {
        _addcustom("¬" + BA.ObjectToString(_value));
        return "";
    }

    /**
     * Appends one entry to the park's custom list, whose first item is the park code because the reader skips it.
     */
    public static String _addcustom(String _entry) throws Exception {
        String _code = _getparkcode();
        if (_code == null) {
            return "";
        }
        String _cust = main.preferenceManager.GetString(_code + "_Cust");
        main.preferenceManager.SetString(_code + "_Cust", (_cust.length() == 0 ? _code : _cust) + "," + _entry);
        _showrides();
        return "";
    }
}
