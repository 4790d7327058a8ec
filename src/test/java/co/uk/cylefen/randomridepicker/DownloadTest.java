/*
 * Tests the remote database download from end to end. A local RemoteDbServer serves rows from a
 * JSON stub, and its URL replaces s_ccm_webuploader.remoteDbKey. runUpdater writes a last-update
 * date, delivers the update broadcast to remotedbupdater's receiver, starts the service it asks
 * for, and waits for both downloads to log an end. Each test then checks the stored parks and
 * rides, the log lines, and whether remoteDBLastUpdate moved to today or kept its old value.
 */
package co.uk.cylefen.randomridepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import remotedb.RemoteDbServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Uses the same yyyy-MM-dd form that remoteDBLastUpdate holds, so a successful run compares
     * equal.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    private RemoteDbServer server;
    private BA ba;

    @Before
    public void setUp() throws Exception {
        ba = TestProcess.start();
        server = new RemoteDbServer("stubs/remotedb/rows.json");
        s_ccm_webuploader.remoteDbKey = server.url();
        // Marks Wi-Fi as on. noNetworkFailsAsConnection clears it, together with mobile data, to
        // get the connection failure.
        Settings.System.putString(app.getContentResolver(), "wifi_on", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the updater as a broadcast to its receiver does, after the last update of the given date, and waits until
     * both downloads have logged an end that starts with end.
     */
    private void runUpdater(String lastUpdate, String end) throws Exception {
        Common.File.WriteString(app.getFilesDir().getPath(), "remoteDBLastUpdate", lastUpdate);
        // The receiver only asks for the service. Robolectric records that intent instead of
        // starting it, so the test checks the wrapped action and then creates and starts the
        // service itself.
        new remotedbupdater.remotedbupdater_BR().onReceive(app, new Intent("update"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("update", ((Intent) started.getParcelableExtra("b4a_internal_intent")).getAction());
        Robolectric.buildService(remotedbupdater.class, started).create().startCommand(0, 1);
        // Two matching log lines are awaited, one for the park download and one for the ride
        // download.
        TestProcess.idleUntilLogged(end, 2);
    }

    private String lastUpdate() throws Exception {
        return Common.File.ReadString(app.getFilesDir().getPath(), "remoteDBLastUpdate");
    }

    @Test
    public void newerParksAndRidesAreStored() throws Exception {
        // Starts from the bundled database's date; the assertions show existing parks and rides
        // changed and a new park, MBY, arrived with its one ride.
        runUpdater("2026-01-15", "Updated ");
        assertEquals("Kent coast", s_ccm_parkdata._getparkbyid(ba, 1).location);
        assertEquals("Oakridge Adventure", parkdata._getparkname(ba, "OAK"));
        assertEquals("Meadow Bay", parkdata._getparkname(ba, "MBY"));
        assertEquals(Arrays.asList("Meadow Coaster"), parkdata._getparklistwithcustom(ba, "MBY").getObject());
        assertEquals(Arrays.asList("Big Dipper", "carousel", "Log Flume", "Splash Canyon"), parkdata._getparklistwithcustom(ba, "HPP").getObject());
        assertEquals("2026-03-02", s_ccm_parkdata._getsmallridebyid(ba, 11)._dateupdated);
        assertEquals(today, lastUpdate());
    }

    @Test
    public void nothingNewerSavesTheDate() throws Exception {
        // A date far ahead leaves nothing newer, yet the saved date still moves to today.
        runUpdater("2099-01-01", "No new ");
        assertEquals(1, TestProcess.logged("No new park data"));
        assertEquals(1, TestProcess.logged("No new ride data"));
        assertEquals(today, lastUpdate());
    }

    @Test
    public void aFailedRideDownloadKeepsTheDateThoughNoParkIsNewer() throws Exception {
        // Swaps in a rows file with only an empty park list, so parks find nothing newer while the
        // ride download gets a 404.
        server.stop();
        java.io.File rows = java.io.File.createTempFile("rows", ".json");
        java.nio.file.Files.write(rows.toPath(), "{\"park\": []}".getBytes());
        server = new RemoteDbServer(rows.getPath());
        s_ccm_webuploader.remoteDbKey = server.url();
        runUpdater("2026-01-15", "No new park data|RemoteDB Failed: 404");
        assertEquals(1, TestProcess.logged("RemoteDB Failed: 404"));
        // The one failed download is enough to keep the old date.
        assertEquals("2026-01-15", lastUpdate());
    }

    @Test
    public void anHttpErrorReportsItsStatus() throws Exception {
        // The old/ path makes both requests 404, so the status is logged twice.
        s_ccm_webuploader.remoteDbKey = server.url() + "old/";
        runUpdater("2026-01-15", "RemoteDB Failed: 404");
        assertEquals(2, TestProcess.logged("RemoteDB Failed: 404"));
        assertEquals("2026-01-15", lastUpdate());
    }

    @Test
    public void noNetworkFailsAsConnection() throws Exception {
        Settings.System.putString(app.getContentResolver(), "wifi_on", "0");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDataState(TelephonyManager.DATA_DISCONNECTED);
        runUpdater("2026-01-15", "RemoteDB Failed: connection");
        assertEquals(2, TestProcess.logged("RemoteDB Failed: connection"));
        assertTrue(!TestProcess.log().contains("lastUpdated="));
    }

    @Test
    public void aBodyThatIsNotAJsonArrayFailsAsConnection() throws Exception {
        // This server answers 200 with a JSON object instead of an array, which the updater
        // reports the same way as having no network.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        other.start();
        s_ccm_webuploader.remoteDbKey = "http://127.0.0.1:" + other.getAddress().getPort() + "/";
        runUpdater("2026-01-15", "RemoteDB Failed: connection");
        other.stop(0);
        assertEquals(2, TestProcess.logged("RemoteDB Failed: connection"));
        assertEquals("2026-01-15", lastUpdate());
    }
}
