package com.evlevia.android.zhuantou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.evlevia.android.zhuantou.AppHarness;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.MeetOrder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.StandInServer;

/** The order jobs from the program's start against the stand-in server: list, book, accept or refuse, cancel, pay, chat, meeting done. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Before
    public void start() throws Exception {
        AppHarness.start();
    }

    @After
    public void stop() {
        AppHarness.stop();
    }

    private static Map<String, String> order(String id) {
        for (Map<String, String> row : StandInServer.table("order")) {
            if (id.equals(row.get("order_id"))) {
                return row;
            }
        }
        return null;
    }

    private static String listed(ListView list, int position) {
        return ((MeetOrder) list.getAdapter().getItem(position)).getOrder_id();
    }

    /** Issue 10 job 1: the home tab lists my orders, latest changed first; a pull refreshes them. */
    @Test
    public void homeListsMyOrdersAndPullRefreshes() throws Exception {
        AppHarness.logIn("13800000001", "secret1");
        Activity main = AppHarness.openMain();
        ListView list = (ListView) main.findViewById(R.id.list2_item_lv);
        assertTrue(AppHarness.waitFor(() -> list.getAdapter().getCount() == 3));
        assertEquals("20003", listed(list, 0));
        assertEquals("20001", listed(list, 2));

        // the expert accepts 20002 elsewhere; a pull brings its new state to the top
        order("20002").put("status", "3");
        order("20002").put("modify_time", String.valueOf(System.currentTimeMillis() / 1000));
        PtrFrameLayout pull = (PtrFrameLayout) main.findViewById(R.id.pull_to_refresh_fl);
        // the host's clock stands still while the looper idles, so the header moves at once
        pull.setDurationToClose(0);
        pull.setDurationToCloseHeader(0);
        pull.autoRefresh();
        assertTrue(AppHarness.waitFor(() -> "20002".equals(listed(list, 0))));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(3, ((MeetOrder) list.getAdapter().getItem(0)).getStatus());
    }
}
