/*
 * Exercises the home tab's ExpertFragment under Robolectric, against AppHarness's local server and
 * StandInServer's tables. It covers the recommended list and its change-batch control, and the
 * tips row, whose action depends on login and identity-check state. It also covers the city filter
 * popup, whose choice is stored in PreferenceStore and survives a new MainActivity, and the banner
 * together with the tag config download. Helpers find the fragment in MainActivity's fragment
 * manager and read names off the list's rows through its adapter. PreferenceStore persists between
 * tests, so @After restores the city both as a number and as a name.
 */
package com.evlevia.android.zhuantou.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevia.android.zhuantou.AppHarness;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.ui.activity.AuthStatusActivity;
import com.evlevia.android.zhuantou.ui.activity.CommonWebViewActivity;
import com.evlevia.android.zhuantou.ui.activity.LoginActivity;
import com.evlevia.android.zhuantou.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.StandInServer;

/** The home tab: recommended experts a batch at a time, the tips row, the city filter. */
@RunWith(RobolectricTestRunner.class)
public class ExpertFragmentTest {

    /**
     * Used to build the discovery URL that the banner and the downloaded config must both point
     * to.
     */
    private int port;

    @Before
    public void start() throws Exception {
        port = AppHarness.start();
    }

    @After
    public void stop() {
        // PreferenceStore outlives the test: the home city back to the code's default
        PreferenceStore.setLocationName(5947);
        PreferenceStore.setLocationNameChina("深圳");
        AppHarness.stop();
    }

    /**
     * Returns the first attached ExpertFragment, or throws an AssertionError rather than returning
     * null when the home tab is missing, so callers can dereference the result directly.
     */
    static ExpertFragment home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExpertFragment) {
                return (ExpertFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The names the recommended experts' rows show, once the list has some. */
    static List<String> shownExperts(ListView list) throws Exception {
        // Position 0 is not an expert row (names starts at 1), so a count of 1 still means no
        // experts. If waitFor gives up and returns false, the test fails with the message.
        assertTrue("no experts shown", AppHarness.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getCount() > 1));
        return names(list);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Builds each row from the adapter with no convertView instead of reading the ListView's
        // children, so rows that are not laid out or are scrolled off are read too. A count of 4
        // yields the names at positions 1 to 3.
        for (int i = 1; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        }
        return names;
    }

    @Test
    public void recommendedExpertsChangeByTheBatchAndTheTipsRowLeadsToLoginThenAuth() throws Exception {
        MainActivity main = (MainActivity) AppHarness.openMain();
        ExpertFragment home = home(main);
        List<String> first = shownExperts(home.expertListView);
        assertEquals(3, first.size());
        assertTrue(first.contains("王芳"));
        // An anonymous expert is listed under the placeholder name, and the real name from the
        // server's data must not appear anywhere in the batch.
        assertTrue("an anonymous expert's name is hidden", first.contains("匿名用户") && !first.contains("陈静"));

        home.changeTextView.performClick();
        // The test treats the change control being visible again as the end of the batch load, and
        // only then reads the list.
        assertTrue(AppHarness.waitFor(() -> home.changeTextView.getVisibility() == View.VISIBLE));
        List<String> next = shownExperts(home.expertListView);
        // Leaves only names that were not in the first batch. An empty result would mean the
        // server sent the same experts again.
        next.removeAll(first);
        assertFalse("the next batch brings others", next.isEmpty());

        View tips = main.findViewById(R.id.first_tips_il);
        TextView action = (TextView) tips.findViewById(R.id.expert_login_tv);
        // While logged out, the tips action reads loginregister and opens LoginActivity.
        assertEquals(main.getString(R.string.loginregister), action.getText().toString());
        action.performClick();
        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());

        // a user who has not sent the identity check is asked to
        StandInServer.table("user").stream().filter(u -> "10002".equals(u.get("muid"))).findFirst().get().put("auth_status", "0");
        AppHarness.logIn("13800000002", "secret2");
        assertTrue(AppHarness.waitFor(() -> action.getText().toString().equals(main.getString(R.string.profile_to_auth))));
        action.performClick();
        assertEquals(AuthStatusActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    /** Opens the city filter from the top bar and returns its grid's cell of the city. */
    private static View cityCell(MainActivity main, ExpertFragment home, String city) throws Exception {
        // Opens filterPopup anew on every call and gives it 200 ms to show. This is why the test
        // can reopen it after a choice has closed it.
        main.findViewById(R.id.top_bar_left_rl).performClick();
        AppHarness.advance(200);
        // Searches only the grid's attached children, so a city cell the grid has not created
        // fails with the number of cells that were found.
        ViewGroup grid = (ViewGroup) home.filterPopup.getContentView().findViewById(R.id.filter_grid_gv);
        assertTrue(home.filterPopup.isShowing());
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (city.equals(((TextView) grid.getChildAt(i).findViewById(R.id.title_tv)).getText().toString())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + city + " among " + grid.getChildCount());
    }

    @Test
    public void choosingACityReloadsTheListForItAndKeepsTheChoice() throws Exception {
        MainActivity main = (MainActivity) AppHarness.openMain();
        ExpertFragment home = home(main);
        assertTrue(shownExperts(home.expertListView).contains("王芳"));

        cityCell(main, home, "北京").performClick();
        assertFalse(home.filterPopup.isShowing());
        // Compared as a set, so only which experts the chosen city brings back is checked, not
        // their order.
        assertTrue(AppHarness.waitFor(() -> Set.of("李华", "刘洋").equals(new HashSet<>(names(home.expertListView)))));
        assertEquals("北京", ((TextView) main.findViewById(R.id.top_bar_left_tv)).getText().toString());

        // the popup shows the chosen city as chosen, and a later start begins in it
        assertEquals(View.VISIBLE, cityCell(main, home, "北京").findViewById(R.id.item_iv_bg).getVisibility());
        assertEquals(View.GONE, cityCell(main, home, "深圳").findViewById(R.id.item_iv_bg).getVisibility());
        // A second openMain gives a new MainActivity, which must begin in the stored city without
        // being chosen again. home(again) searches that activity's own fragment manager.
        MainActivity again = (MainActivity) AppHarness.openMain();
        assertEquals("北京", ((TextView) again.findViewById(R.id.top_bar_left_tv)).getText().toString());
        assertEquals(Set.of("李华", "刘洋"), new HashSet<>(shownExperts(home(again).expertListView)));
    }

    @Test
    public void theBannerOpensItsPageAndTheTagConfigIsDownloadedForTheNextStart() throws Exception {
        MainActivity main = (MainActivity) AppHarness.openMain();
        View banner = main.findViewById(R.id.banner_rl);
        assertTrue("the banner's image shows", AppHarness.waitFor(() -> banner.getVisibility() == View.VISIBLE));
        banner.performClick();
        Intent page = AppHarness.nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The banner opens CommonWebViewActivity with its page in the URL extra, here the local
        // discovery page.
        assertEquals("http://127.0.0.1:" + port + "/h5/discovery", page.getStringExtra("URL"));

        File config = new File(AppConfig.getTagDir(), "tag_config");
        File searchTags = new File(AppConfig.getTagDir(), "searchtag");
        // Both files land in AppConfig's tag dir from a background download. Over 1000 bytes each
        // is the sign they are complete enough to parse.
        assertTrue(AppHarness.waitFor(() -> config.length() > 1000 && searchTags.length() > 1000));
        // Parsed back from disk, so the checks cover what a later start will read rather than what
        // is held in memory.
        JSONObject downloaded = new JSONObject(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
        assertEquals(2, downloaded.getInt("ver"));
        assertEquals("http://127.0.0.1:" + port + "/h5/discovery", downloaded.getString("discovery_tab_url"));
        assertEquals("热门城市", downloaded.getJSONObject("tags").getJSONArray("7").getJSONObject(0).getString("section_name"));
        assertTrue(new JSONObject(new String(Files.readAllBytes(searchTags.toPath()), StandardCharsets.UTF_8)).getJSONObject("tags").has("3"));
    }
}
