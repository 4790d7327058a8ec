package co.uk.cylefen.randomridepicker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import remotedb.RemoteDbServer;

/**
 * Starts the app as a device would, against the stand-in remote server, and prints what the main screen and the
 * widget show. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RemoteDbServer server = new RemoteDbServer("stubs/remotedb/rows.json");
        Settings.System.putString(app.getContentResolver(), "wifi_on", "1");
        main screen = Robolectric.buildActivity(main.class).setup().get();
        s_ccm_webuploader.remoteDbKey = server.url();
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(remotedbupdater.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 200 && !ShadowLog.getLogsForTag("B4A").toString().contains("Updated ride"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        server.stop();
        int widgetId = 1;
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(widgetId, new ComponentName(app, widgetreceiver.class));
        new widgetreceiver().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A"))
            System.out.println("log: " + item.msg);
        System.out.println("main: park chooser = " + screen._spnpark.getSelectedItem() + " of " + screen._spnpark.getCount() + " entries");
        System.out.println("main: ride = " + screen._lblride.getText());
        System.out.println("parks now: " + parkdata._getallparks(main.processBA).getObject());
        android.view.View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
        System.out.println("widget: title = " + ((TextView) widget.findViewById(R.id.lblTitle)).getText()
                + ", ride = " + ((TextView) widget.findViewById(R.id.lblText)).getText());
    }
}
