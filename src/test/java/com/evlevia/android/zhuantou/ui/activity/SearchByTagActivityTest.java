/*
 * Drives the home tab's search popup through AppHarness and checks the SearchByTagActivity it
 * starts by reading that screen's adapter, list view and search-result fields directly. Each test
 * opens the popup from the main screen, picks a tag or types a keyword, opens the intent the popup
 * started, and waits for results. The tag test also follows the list's footer to a second page and
 * checks that the search id does not change.
 */
package com.evlevia.android.zhuantou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevia.android.zhuantou.AppHarness;
import com.evlevia.android.zhuantou.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The search popup of the home tab, and the results screen it opens, by a tag and by a keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchByTagActivityTest {

    @Before
    public void start() throws Exception {
        // Paired with stop below so that each test runs inside its own AppHarness session.
        AppHarness.start();
    }

    @After
    public void stop() {
        AppHarness.stop();
    }

    /** The home tab's search popup, opened from its search bar. */
    private static View searchPopup() throws Exception {
        AppHarness.openMain().findViewById(R.id.search_rl).performClick();
        // Gives the popup time to show before the latest popup window is looked up.
        AppHarness.advance(200);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches on the row's title text, and only among rows the list has laid out as
            // children, so a tag row scrolled out of view is not found.
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.title_tv)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Throwing an AssertionError makes a missing tag fail the test at the lookup rather than
        // later as a null dereference.
        throw new AssertionError("no row " + name);
    }

    private static List<String> results(SearchByTagActivity screen) {
        List<String> names = new ArrayList<>();
        // Builds each row from the adapter with no recycled view, so the names come from every
        // loaded item and not only from the rows on screen.
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            View row = screen.adapter.getView(i, null, screen.xListView);
            names.add(((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        }
        return names;
    }

    @Test
    public void aTagFindsItsExpertsCountedAndPagedByPassBack() throws Exception {
        View popup = searchPopup();
        popup.findViewById(R.id.ability_tv).performClick();
        AppHarness.advance(200);
        // Selecting the tag row and then pressing done starts the results screen, which takes the
        // tag's name as its title.
        row((ListView) popup.findViewById(R.id.tag_list_lv), "融资").performClick();
        AppHarness.advance(100);
        popup.findViewById(R.id.done_tv).performClick();
        SearchByTagActivity screen = (SearchByTagActivity) AppHarness.open(AppHarness.nextStarted());
        assertEquals("融资", screen.titleView.getText().toString());

        // Three results on the first page while the count view reads 5 means two results are left
        // for a second page.
        assertTrue(AppHarness.waitFor(() -> screen.adapter.getCount() == 3));
        assertTrue(AppHarness.waitFor(() -> "5".equals(((TextView) screen.findViewById(R.id.loading_count_tv)).getText().toString())));
        // the refresh header gone once the first page is in
        assertEquals(View.GONE, screen.xListView.getAdapter().getView(0, null, screen.xListView).getVisibility());
        // the next page starts where the pass_back of the first says, in the same search, and is the last
        String searchId = screen.searchResult.getSearch_id();
        // The footer is the list's last row, after the header and the result rows, so its index is
        // getCount() - 1.
        View more = screen.xListView.getAdapter().getView(screen.xListView.getCount() - 1, null, screen.xListView);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The second page adds the remaining two, so 3 + 2 = 5, in the order asserted next.
        assertTrue(AppHarness.waitFor(() -> screen.adapter.getCount() == 5));
        assertEquals(List.of("李华", "王芳", "赵强", "孙伟", "刘洋"), results(screen));
        // An unchanged search id shows that the second request continued the first search instead
        // of starting a new one.
        assertEquals(searchId, screen.searchResult.getSearch_id());
        assertTrue(AppHarness.waitFor(() -> more.getVisibility() == View.GONE));
    }

    @Test
    public void aKeywordFindsItsExpertsAndAnEmptyOneIsRefused() throws Exception {
        View popup = searchPopup();
        popup.findViewById(R.id.top_bar_search_bt).performClick();
        EditText keyword = (EditText) popup.findViewById(R.id.top_bar_search_ed);
        // The keyword is only spaces, and the cancel button here acts as the search button.
        keyword.setText("  ");
        popup.findViewById(R.id.top_bar_cancel).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // No started activity shows that the blank keyword was refused before any search was made.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        keyword.setText("投资");
        popup.findViewById(R.id.top_bar_cancel).performClick();
        Intent started = AppHarness.nextStarted();
        SearchByTagActivity screen = (SearchByTagActivity) AppHarness.open(started);
        assertEquals("投资", screen.titleView.getText().toString());
        assertTrue(AppHarness.waitFor(() -> results(screen).contains("刘洋")));
    }
}
