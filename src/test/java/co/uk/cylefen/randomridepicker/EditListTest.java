/*
 * Drives the edit-list screen through its real button and list. main's edit button opens it, a
 * typed name and a tapped ride become custom entries, and the tests compare the shown list with
 * parkdata's list and the stored HPP_Cust text.
 */
package co.uk.cylefen.randomridepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class EditListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BA ba;

    @Before
    public void setUp() {
        ba = TestProcess.start();
    }

    /**
     * Reads the adapter's items in order for comparison with plain lists.
     */
    private static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < list.getCount(); i++)
            items.add(list.getItemAtPosition(i));
        return items;
    }

    private editlist add(editlist screen, String name) {
        screen._edtride.setText(name);
        // A real click lets the layout's btnAdd event reach _btnadd_click.
        screen.findViewById(R.id.btnAdd).performClick();
        return screen;
    }

    @Test
    public void addsATypedRideAndRemovesAPickedOne() throws Exception {
        main.preferenceManager.SetString("chosenPark", "Harbour Point");
        // Opening from main also checks that the edit button starts editlist; the recorded intent
        // is then used to build it.
        Robolectric.buildActivity(main.class).setup().get().findViewById(R.id.btnEdit).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        editlist screen = add(Robolectric.buildActivity(editlist.class, opened).setup().get(), "Zipper");
        // Removing Big Dipper and adding Zipper gives four sorted rides. The stored text begins
        // with the park code and keeps the entries in the order they were made.
        shadowOf(screen._lvrides).performItemClick(items(screen._lvrides).indexOf("Big Dipper"));
        assertEquals(Arrays.asList("carousel", "Log Flume", "Wave Swinger", "Zipper"), items(screen._lvrides));
        assertEquals(items(screen._lvrides), parkdata._getparklistwithcustom(ba, "HPP").getObject());
        assertEquals("HPP,*Zipper,¬Big Dipper", main.preferenceManager.GetString("HPP_Cust"));
    }

    @Test
    public void nothingIsAddedWithoutANameOrAPark() {
        // With no park chosen the list is empty, and _addcustom drops the name because it has no
        // code.
        editlist screen = add(Robolectric.buildActivity(editlist.class).setup().get(), "Zipper");
        assertEquals(0, screen._lvrides.getCount());
        main.preferenceManager.SetString("chosenPark", "Harbour Point");
        // A blank name trims to nothing and is not stored, so HPP_Cust stays empty while the
        // park's four rides show.
        screen = add(Robolectric.buildActivity(editlist.class).setup().get(), " ");
        assertEquals(4, screen._lvrides.getCount());
        assertEquals("", main.preferenceManager.GetString("HPP_Cust"));
    }
}
