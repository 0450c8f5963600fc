/*
 * Checks the pick and order-list adapters directly, with no server. A bare Activity gives the rows
 * a context, tag groups and orders are parsed from inline JSON, and clicks go through the row
 * views that getView builds. The results are read from the shared picked map, the counts passed to
 * the listeners, and the adapter's items.
 */
package com.evlevia.android.zhuantou.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.evlevia.android.zhuantou.model.entity.MeetOrder;
import com.evlevia.android.zhuantou.model.entity.MeetOrderPageEntity;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;
import com.evlevia.android.zhuantou.ui.widget.TagPopupWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

/** The rules of the lists the start's screens build: tag picks and the order list's moves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Gson gson = new Gson();

    /** Two groups (types 5 and 6) of two tags each. */
    private List<TagGroupEntity> groups() {
        // Adapter positions run through the tags in order: 0 a, 1 b (type 5), 2 c, 3 d (type 6).
        return gson.fromJson("[{\"section_tags\":[{\"id\":1,\"name\":\"a\",\"type\":5},{\"id\":2,\"name\":\"b\",\"type\":5}]},"
                + "{\"section_tags\":[{\"id\":3,\"name\":\"c\",\"type\":6},{\"id\":4,\"name\":\"d\",\"type\":6}]}]",
                new TypeToken<List<TagGroupEntity>>() { }.getType());
    }

    private void click(BaseAdapter adapter, int position) {
        // A null convertView gives a fresh row bound to the current pick state for every click.
        adapter.getView(position, null, new FrameLayout(activity)).performClick();
    }

    @Test
    public void manyOfPickTogglesAndCounts() {
        // Starts at −1 so a missing listener call shows up as a failure.
        final int[] count = {-1};
        HashMap<String, TagEntity> picked = new HashMap<String, TagEntity>();
        TagPopupAdapter adapter = new TagPopupAdapter(activity, picked);
        adapter.setTagGroups(groups());
        adapter.setCountListener(new TagPopupAdapter.OnCountChangeListener() {
            @Override
            public void onCountChanged(int c) {
                count[0] = c;
            }
        });
        click(adapter, 0);
        // Picking a and c reports 2, and clicking a again removes it, leaving 1. Picks are keyed
        // by tag id as text, so "3" holds c.
        click(adapter, 2);
        assertEquals(2, count[0]);
        click(adapter, 0);
        assertEquals(1, count[0]);
        assertEquals("c", picked.get("3").getName());
    }

    @Test
    public void onePerGroupPickReplacesTheGroupsEarlierTag() {
        final int[] groupsPicked = {-1};
        HashMap<String, TagEntity> picked = new HashMap<String, TagEntity>();
        PopupSingleTagAdapter adapter = new PopupSingleTagAdapter(activity, picked);
        adapter.setTagGroups(groups());
        adapter.setCountListener(new TagPopupWindow.OnPageChangedListener() {
            @Override
            public void onPageChanged(int page) {
                groupsPicked[0] = page;
            }
        });
        click(adapter, 0);
        // b replaces a within group 0, so the count stays 1 and the map's key "0" now holds b. The
        // key is the group's index.
        click(adapter, 1);
        assertEquals(1, groupsPicked[0]);
        assertEquals("b", picked.get("0").getName());
        // d opens a second group, so the count becomes 2.
        click(adapter, 3);
        assertEquals(2, groupsPicked[0]);
    }

    @Test
    public void aChangedOrderMovesToTheTopOnce() {
        MeetBillAdapter adapter = new MeetBillAdapter(activity);
        adapter.appendPage(gson.fromJson("{\"orders\":[{\"order_id\":\"1\"},{\"order_id\":\"2\"},{\"order_id\":\"3\"}]}",
                MeetOrderPageEntity.class));
        // Order 3 exists, so it is moved to the top with its new status and the count stays 3: the
        // list becomes 3, 1, 2.
        adapter.moveOrderToTop(gson.fromJson("{\"order_id\":\"3\",\"status\":7}", MeetOrder.class));
        assertEquals(3, adapter.getCount());
        assertEquals(7, ((MeetOrder) adapter.getItem(0)).getStatus());
        // Unknown order 4 is added at the top, giving 4, 3, 1, 2, so order 2 ends last.
        adapter.moveOrderToTop(gson.fromJson("{\"order_id\":\"4\"}", MeetOrder.class));
        assertEquals(4, adapter.getCount());
        assertEquals("2", ((MeetOrder) adapter.getItem(3)).getOrder_id());
    }
}
