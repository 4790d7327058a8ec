/*
 * Tests the home-screen widget that widgetreceiver draws, with widget id 7 bound to it. Each test
 * sets preferences through main.preferenceManager and sends an update broadcast so the widget gets
 * drawn. It then clicks views of the rendering that Robolectric keeps for id 7 and asserts on that
 * rendering's TextViews. The main Looper is idled after each step, so work posted with BA.runLater
 * has run before any assertion.
 */
package co.uk.cylefen.randomridepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    @Before
    public void setUp() {
        // Clears the modules' process BAs and first-run flags so that no state carries over from
        // the previous test.
        TestProcess.start();
        // Widget 7 is the id that send, tap and text all read, and UpdateWidget only reaches
        // widgets bound to widgetreceiver.
        shadowOf(manager).bindAppWidgetId(7, new ComponentName(app, widgetreceiver.class));
    }

    private void send(Intent intent) {
        // A new receiver instance each time, like a fresh broadcast delivery; HandleWidgetEvents
        // turns the update action into the _requestupdate event.
        new widgetreceiver().onReceive(app, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the widget; the broadcast that the tap sends reaches the receiver. */
    private void tap(int viewId) {
        // Only views whose [name]_click sub exists get a pending intent from setClicks, so
        // clicking any other view does nothing.
        shadowOf(manager).getViewFor(7).findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int viewId) {
        // Renders again on each call, so the text reflects the most recent UpdateWidget.
        return ((TextView) shadowOf(manager).getViewFor(7).findViewById(viewId)).getText().toString();
    }

    @Test
    public void updateShowsTheChosenPark() {
        main.preferenceManager.SetString("chosenPark", "Harbour Point");
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        assertEquals("Harbour Point", text(R.id.lblTitle));
    }

    @Test
    public void tapOnTextShowsARideOfTheParkAndPlaysTheSound() throws Exception {
        main.preferenceManager.SetString("chosenPark", "Harbour Point");
        main.preferenceManager.SetBoolean("soundCheck", true);
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        tap(R.id.lblText);
        // The shown text is the failure message; the four names are the rides that this test
        // accepts for Harbour Point.
        assertTrue(text(R.id.lblText), java.util.Arrays.asList("carousel", "Big Dipper", "Log Flume", "Wave Swinger").contains(text(R.id.lblText)));
        assertEquals("Harbour Point", text(R.id.lblTitle));
        // The expected path is in the cache folder because SoundPoolWrapper.Load copies an asset
        // there and loads it from that copy.
        assertTrue(shadowOf(widgetreceiver.soundPool.getObject()).wasPathPlayed(new File(app.getCacheDir(), "ta da-soundbible.com-1884170640.mp3").getPath()));
    }

    @Test
    public void tapOnLogoOpensMain() {
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        tap(R.id.imgLogo);
        assertEquals(new ComponentName(app, main.class), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void withNoParkChosenTheWidgetShowsDots() {
        main.preferenceManager.SetString("chosenPark", "Harbour Point");
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        tap(R.id.lblText);
        // The park is changed after a ride is already showing, so the next tap has to re-read the
        // preference rather than keep the earlier state.
        main.preferenceManager.SetString("chosenPark", "[SELECT]");
        tap(R.id.lblText);
        assertEquals("...", text(R.id.lblText));
        assertEquals("...", text(R.id.lblTitle));
        // An update with this name is expected to give "..." as the title too, not only a tap with
        // "[SELECT]".
        main.preferenceManager.SetString("chosenPark", "H");
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        assertEquals("...", text(R.id.lblTitle));
    }

    @Test
    public void aTapNeverRepeatsTheLastRide() {
        main.preferenceManager.SetString("chosenPark", "Oakridge Adventure");
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        // Starts empty, so the first tap passes as long as its ride is not an empty text.
        String last = "";
        // Eight taps, and each must differ from the one before it; a park with a single ride would
        // fail here.
        for (int i = 0; i < 8; i++) {
            tap(R.id.lblText);
            assertTrue(!text(R.id.lblText).equals(last));
            last = text(R.id.lblText);
        }
    }

    @Test
    public void aParkWithOneRideShowsItOnEachTap() {
        main.preferenceManager.SetString("chosenPark", "Sunny Vale");
        // With SVF_Cust set to this value, the test expects the widget to show only Pirate Ship
        // for Sunny Vale.
        main.preferenceManager.SetString("SVF_Cust", "SVF,¬Sky Drop");
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        tap(R.id.lblText);
        // The second tap is the case under test: with one ride, it must show the same ride as the
        // first tap, not refuse to repeat it.
        tap(R.id.lblText);
        assertEquals("Pirate Ship", text(R.id.lblText));
    }
}
