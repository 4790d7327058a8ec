/*
 * Runs the launcher screen. On the first create in a process, onCreate builds a process-wide BA
 * and runs every module's process globals once, then raises activity_create. That event themes the
 * screen, fills the park spinner from parkdata with [SELECT] first, and restores the saved park
 * and sound choices. On the process's first create it also seeds remoteDBLastUpdate and starts
 * remotedbupdater. Spinner and check box events write straight to the static preferenceManager,
 * which editlist also reads. While the activity is resumed, accelerometer readings go to shake,
 * which raises _shakeevent back here to pick a random ride from the chosen park's list with custom
 * entries.
 */
package co.uk.cylefen.randomridepicker;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager;

/**
 * The launcher activity: the park chooser, the sound switch, a random ride on each shake, and the way to the edit-list
 * screen. Its first create in a process starts remotedbupdater.
 */
public class main extends Activity implements SensorEventListener {
    /**
     * The newest instance. The static event subs reach the views only through it, so they act on
     * whichever main was created last.
     */
    public static main mostCurrent;
    /**
     * Built by the first onCreate of the process and kept across re-created activities; its null
     * check is what gates the one-time setup.
     */
    public static BA processBA;
    public BA activityBA;
    /**
     * Stops a second caller, such as a later activity or editlist, from running the globals again
     * and replacing preferenceManager.
     */
    private static boolean processGlobalsRun = false;
    /**
     * True only for the first create in a process. It is passed to activity_create as _firsttime
     * and then cleared, so a re-created screen does not start the updater again.
     */
    private static boolean isFirst = true;
    /**
     * Holds chosenPark, soundCheck and each [parkCode]_Cust list. It is made in _process_globals,
     * so it is null until initializeProcessGlobals has run.
     */
    public static PreferenceManager preferenceManager;
    /**
     * Filled by LoadLayout from the mainlayout views whose names match these fields, and null
     * before that.
     */
    public View _pnltop = null;
    public View _pnlride = null;
    public TextView _label1 = null;
    public TextView _lblride = null;
    public Spinner _spnpark = null;
    public CompoundButton _chksound = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "co.uk.cylefen.randomridepicker", "co.uk.cylefen.randomridepicker.main");
            processBA.loadHtSubs(this.getClass());
            initializeProcessGlobals();
        }
        // Takes processBA as its parent, so events raised through the activity reach the subs
        // loaded on processBA.
        activityBA = new BA(this, null, processBA, "co.uk.cylefen.randomridepicker", "co.uk.cylefen.randomridepicker.main");
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // The static _activity_create works through mostCurrent, so mostCurrent must be set before
        // this call.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means shake only gets readings while this
        // screen is in front.
        SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // The listener method cannot throw checked exceptions, so any failure in shake is
            // rethrown unchecked.
            shake._onsensorchanged(processBA, event.values);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Runs every module's _process_globals, once per process. The receivers and the service call it by reflection.
     */
    public static void initializeProcessGlobals() {
        // The flag is set before the calls, so an exception part way through leaves the later
        // modules unrun and no later call retries them.
        if (processGlobalsRun == false) {
            processGlobalsRun = true;
            try {
                main._process_globals();
                s_ccm_parkdata._process_globals();
                remotedbupdater._process_globals();
                s_ccm_webuploader._process_globals();
                parkdata._process_globals();
                s_ccm_localdb._process_globals();
                s_rrp_extracode._process_globals();
                shake._process_globals();
                widgetreceiver._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Stands in for the decoder of the app's hidden strings. No decoder is written here, so each one comes back empty.
     */
    public static String _s_decrypt(byte[] _data, int _key) {
        return "";
    }

    public static String _process_globals() throws Exception {
        preferenceManager = new PreferenceManager();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // The theme is set before LoadLayout so that the loaded views take its styles.
        mostCurrent.setTheme(s_rrp_extracode._getthemeresourceid(mostCurrent.activityBA));
        LayoutBuilder.LoadLayout("mainlayout", mostCurrent.activityBA);
        int _panelcolor = (int) BA.ObjectToNumber(s_rrp_extracode._getpanelcolor(mostCurrent.activityBA));
        // Final because the spinner adapter below captures it.
        final int _textcolor = (int) BA.ObjectToNumber(s_rrp_extracode._getdarkawaretextcolor(mostCurrent.activityBA));
        mostCurrent.getWindow().getDecorView().setBackgroundColor((int) BA.ObjectToNumber(s_rrp_extracode._getbackgroundcolor(mostCurrent.activityBA)));
        mostCurrent._pnltop.setBackgroundColor(_panelcolor);
        mostCurrent._pnlride.setBackgroundColor(_panelcolor);
        mostCurrent._label1.setTextColor(_textcolor);
        mostCurrent._lblride.setTextColor(_textcolor);
        mostCurrent._chksound.setTextColor(_textcolor);
        List _parks = new List();
        _parks.Initialize();
        // [SELECT] is a placeholder that parkdata._getparkcode maps to null, so with it chosen the
        // shake and edit screens find no park.
        _parks.Add("[SELECT]");
        _parks.AddAll(parkdata._getallparks(mostCurrent.activityBA));
        // getView is overridden only to colour the item shown in the closed spinner; the drop-down
        // rows keep the layout's default text colour.
        mostCurrent._spnpark.setAdapter(new ArrayAdapter<Object>(mostCurrent, android.R.layout.simple_spinner_item, _parks.getObject()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView _item = (TextView) super.getView(position, convertView, parent);
                _item.setTextColor(_textcolor);
                return _item;
            }
        });
        // IndexOf gives -1 for a name not in the list, and Math.max turns that into 0. For
        // example, with nothing saved the spinner shows [SELECT].
        mostCurrent._spnpark.setSelection(Math.max(0, _parks.IndexOf(preferenceManager.GetString("chosenPark"))));
        mostCurrent._chksound.setChecked(preferenceManager.GetBoolean("soundCheck"));
        // Set on every create so that shake raises its event in this module.
        shake._shakeeventsub = "main";
        if (_firsttime) {
            // The first download asks only for what is newer than the database that came with the app.
            String _dir = s_ccm_webuploader._getinternaldir(processBA);
            // Written only when missing, so a date saved by an earlier download survives. A
            // bundled database last updated on 2026-01-15 writes the text 2026-01-15.
            if (Common.File.Exists(_dir, "remoteDBLastUpdate") == false) {
                long _last = s_ccm_localdb._getlastdateupdated(processBA, _dir, "project.ccm");
                // The format is set just before Date so that the file holds yyyy-MM-dd, the form
                // the download tests write and compare.
                Common.DateTime.setDateFormat("yyyy-MM-dd");
                Common.File.WriteString(_dir, "remoteDBLastUpdate", Common.DateTime.Date(_last));
            }
            // Runs on every first create of a process, whether or not the file was just written.
            Common.StartService(processBA, remotedbupdater.getObject());
        }
        return "";
    }

    public static String _spnpark_itemclick(int _position, Object _value) throws Exception {
        // Stores the park's name, not its code; readers convert it through parkdata._getparkcode.
        preferenceManager.SetString("chosenPark", BA.ObjectToString(_value));
        return "";
    }

    public static String _chksound_checkedchange(boolean _checked) throws Exception {
        preferenceManager.SetBoolean("soundCheck", _checked);
        return "";
    }

    public static String _btnedit_click() throws Exception {
        Common.StartActivity(mostCurrent.activityBA, editlist.getObject());
        return "";
    }

    /**
     * Raised by shake. Shows a random ride of the chosen park; with no rides the label stays as it is.
     */
    public static String _shakeevent() throws Exception {
        // The list is read again on each shake, so custom entries and downloads made since the
        // last shake are included. A missing park gives an empty list, which leaves the label
        // unchanged.
        List _rides = parkdata._getparklistwithcustom(processBA, parkdata._getparkcode(processBA, preferenceManager.GetString("chosenPark")));
        if (_rides.getSize() > 0) {
            // Rnd excludes its upper bound, so with 4 rides the index is 0 to 3.
            mostCurrent._lblride.setText(BA.ObjectToCharSequence(_rides.Get(Common.Rnd(0, _rides.getSize()))));
        }
        return "";
    }
}
