/*
 * Robolectric test of the details form. Saving without a region is refused, and the region comes
 * from PickerRegion's expandable list of states and their areas. A full save writes the user to
 * the app's SQLite file, which the test reads back through UserInfoDatabase.
 */
package com.jalrevel.com.tecnohq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import ModelPackage.User;
import TalveTor.UserInfoDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InfoCollectorTest {

    @Test
    public void picksTheRegionAndSavesTheUser() throws Exception {
        InfoCollector info = Robolectric.buildActivity(InfoCollector.class, new Intent("android.intent.action.InfoCollector")).setup().get();
        ((EditText) info.findViewById(R.id.info_name)).setText("Ada Obi");
        ((EditText) info.findViewById(R.id.info_phone)).setText("08030000001");
        ((EditText) info.findViewById(R.id.info_email)).setText("ada@example.com");
        ((EditText) info.findViewById(R.id.info_address)).setText("3 Marina Road");
        // All four text fields are filled but no region is picked, so save is refused and the form
        // stays open.
        info.findViewById(R.id.info_save).performClick();
        assertEquals("Please fill in all your details and pick your region", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());

        info.findViewById(R.id.info_region).performClick();
        Intent pick = Screens.started(info, "android.intent.action.PickerRegion");
        assertEquals(PickerRegion.class.getName(), Screens.resolve(pick));
        // Background work is held before the picker is built, so its list can be checked before
        // and after that work runs.
        Screens.holdBackground();
        PickerRegion picker = Robolectric.buildActivity(PickerRegion.class, pick).setup().get();
        ExpandableListView states = picker.findViewById(R.id.expandablelistView);
        // the regions built in the background reach the list on the main thread only
        Screens.runHeld();
        assertEquals(0, states.getExpandableListAdapter().getGroupCount());
        // Once the main thread handles the result, the list has 37 state groups.
        Screens.await(() -> states.getExpandableListAdapter().getGroupCount() == 37);
        ExpandableListAdapter adapter = states.getExpandableListAdapter();
        int lagos = 0;
        // Finds Lagos by scanning group labels; a missing Lagos would run past the last group and
        // throw.
        while (!adapter.getGroup(lagos).toString().equals("Lagos")) {
            lagos++;
        }
        // Child 2 of Lagos is the area that yields Lagos, Agege. Clicking it closes the picker and
        // writes State, Area into the form's region field.
        adapter.getChildView(lagos, 2, false, null, states).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("Lagos, Agege", ((TextView) info.findViewById(R.id.info_region)).getText().toString());

        info.findViewById(R.id.info_save).performClick();
        assertTrue(info.isFinishing());
        List<User> users = new UserInfoDatabase(RuntimeEnvironment.getApplication(), "TecnoHqdatabase.sqlite", null, 1).getUser();
        // The last row returned is the one checked, so earlier rows in the table do not matter.
        User saved = users.get(users.size() - 1);
        assertEquals("Ada Obi", saved.getName());
        assertEquals("08030000001", saved.getPhone());
        assertEquals("ada@example.com", saved.getEmail());
        assertEquals("3 Marina Road", saved.getAddress());
        assertEquals("Lagos, Agege", saved.getRegion());
    }
}
