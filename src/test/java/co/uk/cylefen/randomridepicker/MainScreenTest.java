/*
 * Runs the main screen under Robolectric with a shadow accelerometer. setUp starts a fresh process
 * and creates main, and move sends one reading on the x axis. The tests check the first-create
 * work, the saved choices, which readings count as a shake, and the night-mode colours.
 */
package co.uk.cylefen.randomridepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;

import anywheresoftware.b4a.keywords.Common;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    /**
     * Added to the shadow SensorManager in setUp, so main's onResume finds a default accelerometer
     * to register.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private main screen;

    @Before
    public void setUp() {
        TestProcess.start();
        shadowOf(sensors).addSensor(accelerometer);
        // setup() runs create and resume, so the listener is in place before any move.
        screen = Robolectric.buildActivity(main.class).setup().get();
    }

    private void move(float x) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { x, 0, 0 }).build());
    }

    private String ride() {
        return screen._lblride.getText().toString();
    }

    @Test
    public void aShakeShowsARideOfTheChosenPark() throws Exception {
        // The first create starts remotedbupdater and writes the bundled database's date.
        assertEquals(new ComponentName(app, remotedbupdater.class), shadowOf(app).getNextStartedService().getComponent());
        assertEquals("2026-01-15", Common.File.ReadString(app.getFilesDir().getPath(), "remoteDBLastUpdate"));
        // In the default configuration the theme is DarkTheme and the top panel is grey 72,72,72;
        // nightModeTurnsTheColours expects other colours.
        assertEquals(R.style.DarkTheme, s_rrp_extracode._getthemeresourceid(main.processBA));
        assertEquals(Color.rgb(72, 72, 72), ((ColorDrawable) screen._pnltop.getBackground()).getColor());
        assertEquals(Arrays.asList("[SELECT]", "Harbour Point", "Oakridge Adventure", "Sunny Vale"), Arrays.asList(screen._spnpark.getItemAtPosition(0),
                screen._spnpark.getItemAtPosition(1), screen._spnpark.getItemAtPosition(2), screen._spnpark.getItemAtPosition(3)));
        screen._spnpark.setSelection(3);
        // The selection event is posted, so the main looper is idled before the preference is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sunny Vale", main.preferenceManager.GetString("chosenPark"));
        screen._chksound.setChecked(true);
        assertTrue(main.preferenceManager.GetBoolean("soundCheck"));
        // A reading of 10 then -10 makes a shake. Sunny Vale's rides are Pirate Ship and Sky Drop,
        // so either may show.
        move(10);
        move(-10);
        assertTrue(ride(), Arrays.asList("Pirate Ship", "Sky Drop").contains(ride()));

        // A second main in the same process restores the saved park and starts no service, because
        // isFirst is now false.
        main again = Robolectric.buildActivity(main.class).setup().get();
        assertEquals("Sunny Vale", again._spnpark.getSelectedItem());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void smallMovesLatePeaksAndTheCooldownRaiseNoShake() {
        main.preferenceManager.SetString("chosenPark", "Sunny Vale");
        // 5 then -1 is too small. The peak of 10 is then backdated 2000 ms, so -10 comes too late
        // to pair with it, and the label keeps "...".
        move(5);
        move(-1);
        move(10);
        shake._axisstate.timeStamp -= 2000;
        move(-10);
        assertEquals("...", ride());
        // 10 right after -10 is a fresh reversal, so a ride shows.
        move(10);
        assertTrue(!ride().equals("..."));
        // The label is reset, and a reversal straight after the shake falls within the cooldown
        // and leaves it alone.
        screen._lblride.setText("...");
        move(-10);
        move(10);
        assertEquals("...", ride());
    }

    @Test
    @Config(qualifiers = "night")
    public void nightModeTurnsTheColours() {
        // Night mode gives a light panel, black ride text and a near-black window.
        assertEquals(Color.rgb(238, 238, 238), ((ColorDrawable) screen._pnltop.getBackground()).getColor());
        assertEquals(Color.rgb(0, 0, 0), screen._lblride.getCurrentTextColor());
        assertEquals(Color.rgb(39, 39, 39), ((ColorDrawable) screen.getWindow().getDecorView().getBackground()).getColor());
    }
}
