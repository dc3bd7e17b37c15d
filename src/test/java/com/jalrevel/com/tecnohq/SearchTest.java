/*
 * Checks SearchClass. An empty query only raises a toast, a query lists the matching phones whose
 * rows open PhoneDetails, and a query with no match raises a different toast. Past searches are
 * listed on a new screen, newest first and at most seven. search() types the text into the search
 * panel and taps the search button. The history test writes to the SearchDatabase table of the
 * app's database file, which the screen then lists.
 */
package com.jalrevel.com.tecnohq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import ModelPackage.SearchList;
import TalveTor.SearchDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class SearchTest {

    @Before
    public void server() {
        ShopServer.start();
        ShopServer.reset();
    }

    /**
     * Each call builds a new SearchClass screen, which shows the saved searches.
     */
    private static SearchClass open() {
        return Robolectric.buildActivity(SearchClass.class, new Intent("android.intent.action.SearchClass")).setup().get();
    }

    private static void search(SearchClass screen, String text) {
        ((EditText) screen.findViewById(R.id.search_panel)).setText(text);
        screen.findViewById(R.id.search_action).performClick();
    }

    @Test
    public void searchesListsOpensAndKeepsHistory() throws Exception {
        SearchClass screen = open();
        RecyclerView list = screen.findViewById(R.id.search_recycler);
        // An empty query gets the "type in search box" toast.
        search(screen, "");
        assertEquals("type in search box", ShadowToast.getTextOfLatestToast());

        // Holding the background part shows that results reach the list only after the main looper
        // runs.
        Screens.holdBackground();
        search(screen, "galaxy");
        Screens.await(Screens::holding);
        // the results parsed in the background reach the list on the main thread only
        Screens.runHeld();
        assertEquals(0, list.getAdapter().getItemCount());
        // galaxy matches the three Samsung Galaxy phones.
        Screens.await(() -> list.getAdapter().getItemCount() == 3);
        Screens.settle(list);
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("Samsung Galaxy A12", "Samsung Galaxy S21", "Samsung Galaxy M31")));
        Screens.row(list, "Samsung Galaxy S21").performClick();
        Intent details = Screens.started(screen, "android.intent.action.PhoneDetails");
        assertTrue(details.getStringExtra("JSON").contains("\"name\":\"Samsung Galaxy S21\""));

        search(screen, "zzz");
        // A query with no match is reported by a toast.
        Screens.await(() -> "No results for this search".equals(ShadowToast.getTextOfLatestToast()));

        // a new screen lists the saved search; its row searches again
        SearchClass again = open();
        RecyclerView history = again.findViewById(R.id.search_recycler);
        Screens.settle(history);
        // galaxy is the first history row.
        assertEquals("galaxy", Screens.texts(history).get(0));
        // The click goes to the row's text view, which runs that search again on the new screen.
        Screens.row(history, "galaxy").findViewById(R.id.text).performClick();
        Screens.await(() -> history.getAdapter().getItemCount() == 5);
    }

    @Test
    public void historyHoldsTheSevenNewest() {
        // Writes straight to the search table on the app's database file before any screen opens.
        SearchDatabase db = new SearchDatabase(org.robolectric.RuntimeEnvironment.getApplication(), "TecnoHqdatabase.sqlite", null, 1);
        db.queryData(SearchDatabase.CREATE_SEARCH_TABLE);
        // Nine searches, term1 to term9, are saved in that order.
        for (int i = 1; i <= 9; i++) {
            SearchList s = new SearchList();
            s.setText("term" + i);
            db.addSearched(s);
        }
        RecyclerView history = open().findViewById(R.id.search_recycler);
        Screens.settle(history);
        // Only the seven newest are shown, newest first: term9 down to term3, with term1 and term2
        // dropped.
        assertEquals(Arrays.asList("term9", "term8", "term7", "term6", "term5", "term4", "term3"), Screens.texts(history));
    }
}
