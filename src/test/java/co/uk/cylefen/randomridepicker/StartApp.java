/*
 * Runs the whole app once under Robolectric and prints what it shows. The main activity is
 * launched with a launcher intent, then the web uploader's key is pointed at a local
 * RemoteDbServer that serves rows from a JSON file. The service that main asked to start is then
 * run until the log reports a ride update and a park update. After that the server stops, widget 1
 * is bound and drawn, and the log, the main screen's controls, the stored parks and the widget's
 * labels are printed.
 */
package co.uk.cylefen.randomridepicker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import remotedb.RemoteDbServer;

/**
 * Starts the app under Robolectric as a device would, against the stand-in remote server, and prints what the main
 * screen and the widget show. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RemoteDbServer server = new RemoteDbServer("stubs/remotedb/rows.json");
        // Written before the activity is built, so anything that reads this setting during main's
        // setup already sees it.
        Settings.System.putString(app.getContentResolver(), "wifi_on", "1");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(new ComponentName(app, main.class));
        // setup() takes the activity through create, start, resume and visible, so any service
        // that main starts is already queued by the next line.
        main screen = Robolectric.buildActivity(main.class, launch).setup().get();
        // Set before the service below is created, so the key holds the local server's URL from
        // the start of that service's work.
        s_ccm_webuploader.remoteDbKey = server.url();
        // Robolectric does not run started services by itself, so this builds the service from the
        // intent that main passed to startService and delivers one start command (flags 0, start
        // id 1).
        Robolectric.buildService(remotedbupdater.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // idleUntilLogged gives up silently after 500 rounds of 20 ms, so on a slow run the output
        // below can show a partial download.
        TestProcess.idleUntilLogged("Updated ride", 1);
        TestProcess.idleUntilLogged("Updated park", 1);
        server.stop();
        // Binding id 1 to widgetreceiver puts it in getAppWidgetIds for that receiver, which lets
        // UpdateWidget draw onto it.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(1, new ComponentName(app, widgetreceiver.class));
        new widgetreceiver().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));

        System.out.println("App log:\n" + TestProcess.log());
        StringBuilder parks = new StringBuilder();
        // A separator goes before every item but the first, so items a, b, c print as "a, b, c".
        for (int i = 0; i < screen._spnpark.getCount(); i++)
            parks.append(i == 0 ? "" : ", ").append(screen._spnpark.getItemAtPosition(i));
        System.out.println("Main screen: park chooser [" + parks + "], chosen " + screen._spnpark.getSelectedItem()
                + "; sound " + (screen._chksound.isChecked() ? "on" : "off") + "; ride " + screen._lblride.getText());
        System.out.println("Parks in the database after the download: " + parkdata._getallparks(main.processBA).getObject());
        // getViewFor renders the RemoteViews last given to widget 1.
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(1);
        System.out.println("Widget: title " + ((TextView) widget.findViewById(R.id.lblTitle)).getText() + "; ride "
                + ((TextView) widget.findViewById(R.id.lblText)).getText());
    }
}
