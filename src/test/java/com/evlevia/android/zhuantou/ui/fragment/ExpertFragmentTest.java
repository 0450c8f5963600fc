package com.evlevia.android.zhuantou.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevia.android.zhuantou.AppHarness;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.ui.activity.AuthStatusActivity;
import com.evlevia.android.zhuantou.ui.activity.LoginActivity;
import com.evlevia.android.zhuantou.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home tab: recommended experts a batch at a time, the tips row, the city filter. */
@RunWith(RobolectricTestRunner.class)
public class ExpertFragmentTest {

    @Before
    public void start() throws Exception {
        AppHarness.start();
    }

    @After
    public void stop() {
        // PreferenceStore outlives the test: the home city back to the code's default
        PreferenceStore.setLocationName(5947);
        PreferenceStore.setLocationNameChina("深圳");
        AppHarness.stop();
    }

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
        assertTrue("no experts shown", AppHarness.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getCount() > 1));
        List<String> names = new ArrayList<>();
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

        home.changeTextView.performClick();
        assertTrue(AppHarness.waitFor(() -> home.changeTextView.getVisibility() == View.VISIBLE));
        List<String> next = shownExperts(home.expertListView);
        next.removeAll(first);
        assertFalse("the next batch brings others", next.isEmpty());

        View tips = main.findViewById(R.id.first_tips_il);
        TextView action = (TextView) tips.findViewById(R.id.expert_login_tv);
        assertEquals(main.getString(R.string.loginregister), action.getText().toString());
        action.performClick();
        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());

        AppHarness.logIn("13800000002", "secret2");
        assertTrue(AppHarness.waitFor(() -> action.getText().toString().equals(main.getString(R.string.profile_to_auth))));
        action.performClick();
        assertEquals(AuthStatusActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }
}
