/*
 * Checks park and ride lookups over the local database copy, project.ccm, together with the
 * per-park preference lists of custom entries. It covers how entries merge and sort, lookups for
 * unknown parks, coordinate lookups, and when the bundled copy replaces the local one.
 */
package co.uk.cylefen.randomridepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class LocalDbTest {
    private BA ba;
    /**
     * Absent when each test starts; the first lookup makes it.
     */
    private final File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "project.ccm");

    @Before
    public void setUp() {
        ba = TestProcess.start();
    }

    @Test
    public void parkListHoldsOpenRidesAndCustomEntriesSorted() throws Exception {
        // HPP is the park code and is skipped; *Zipper adds a ride and ¬Big Dipper removes one.
        main.preferenceManager.SetString("HPP_Cust", "HPP,*Zipper,¬Big Dipper");
        // Sorted without regard to case, so carousel comes before Log Flume.
        assertEquals(Arrays.asList("carousel", "Log Flume", "Wave Swinger", "Zipper"), parkdata._getparklistwithcustom(ba, "HPP").getObject());
        assertEquals(Arrays.asList("Harbour Point", "Oakridge Adventure", "Sunny Vale"), parkdata._getallparks(ba).getObject());
        assertEquals("Sunny Vale", parkdata._getparkname(ba, "SVF"));
        assertEquals("SVF", parkdata._getparkcode(ba, "Sunny Vale"));
    }

    /** Adds a park to the local copy and dates its rides, as a download would. */
    private void changeLocalCopy(String rideDate) {
        // Changes the copy directly, outside parkdata.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(local.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT OR REPLACE INTO park (id, parkName, parkCode) VALUES (9, 'Downloaded Park', 'DLP')");
        db.execSQL("UPDATE smallRide SET dateUpdated = ?", new Object[] { rideDate });
        db.close();
    }

    @Test
    public void localCopyIsMadeOnceAndReplacedOnlyByANewerBundledCopy() throws Exception {
        assertTrue(!local.exists());
        assertEquals(3, parkdata._getallparks(ba).getSize());
        assertTrue(local.exists());

        // A 2099 ride date makes the local copy newer than the bundled one, so after a new process
        // start it is kept along with the added park.
        changeLocalCopy("2099-01-01");
        ba = TestProcess.start();
        assertTrue(parkdata._getallparks(ba).getObject().contains("Downloaded Park"));

        // A 2000 date makes the bundled copy newer, so the next start replaces the local copy and
        // the added park is gone.
        changeLocalCopy("2000-01-01");
        ba = TestProcess.start();
        assertEquals(3, parkdata._getallparks(ba).getSize());
    }

    @Test
    public void unknownParksAndCustomEntryRules() throws Exception {
        assertNull(parkdata._getparkname(ba, "XXX"));
        assertNull(parkdata._getparkcode(ba, "[SELECT]"));
        // A null code, as [SELECT] gives, returns an empty list.
        assertEquals(0, parkdata._getparklistwithcustom(ba, null).getSize());
        // The first item is skipped, a missing name is not removed, and entries apply in order.
        main.preferenceManager.SetString("OAK_Cust", "*First,¬Nothing,¬Teacups,*Teacups,*Ghost");
        // Traced: ¬Nothing removes nothing, ¬Teacups removes the ride, *Teacups adds it back, and
        // *Ghost adds Ghost, leaving three rides.
        assertEquals(Arrays.asList("Ghost", "Runaway Mine Train", "Teacups"), parkdata._getparklistwithcustom(ba, "OAK").getObject());
    }

    @Test
    public void coordinateLookupsLeaveOutRidesWithoutCoordinates() throws Exception {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (Object c : s_ccm_parkdata._arc_getaarcomparisondata(ba, "HPP").getObject())
            names.add(((s_ccm_parkdata._rideandcoords) c).rideName);
        // Ghost Train is in the comparison data but not in the auto-add list.
        assertEquals(Arrays.asList("Big Dipper", "Ghost Train", "carousel"), names);
        assertEquals(Arrays.asList("Big Dipper", "carousel"), s_ccm_parkdata._arc_listautoaddrides(ba, "HPP").getObject());
        assertEquals(Arrays.asList("Sky Drop"), s_ccm_parkdata._arc_listautoaddrides(ba, "SVF").getObject());
        java.util.List<Object> parks = s_ccm_parkdata._arc_getautoaddparkdata(ba).getObject();
        assertEquals(3, parks.size());
        // Each auto-add park row has five strings; OAK's row has nulls after its code.
        assertArrayEquals(new String[] { "OAK", null, null, null, null }, (String[]) parks.get(1));
    }
}
