package com.evlevia.android.zhuantou.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevia.android.zhuantou.AppHarness;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.i.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The main screen's update check, from the server's answer to the version the app runs (1.0). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * Server port from the harness, needed because the expected download link embeds it.
     */
    private int port;

    @Before
    public void start() throws Exception {
        port = AppHarness.start();
        // A stored offer time of zero means nothing has been offered yet, so the check is free to
        // show its dialog.
        PreferenceStore.setUpdateShow(0);
    }

    @After
    public void stop() {
        AppHarness.stop();
    }

    /** The last dialog the screen showed, or null. */
    private static Dialog shownBy(Activity screen) {
        Dialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Keeps the last shown dialog whose wrapped context is this very screen. Dialogs from
            // MainActivity instances started earlier in the same test are skipped. The cast
            // assumes every shown dialog's context is a ContextWrapper.
            shown = ((ContextWrapper) dialog.getContext()).getBaseContext() == screen ? dialog : shown;
        }
        return shown;
    }

    /**
     * Starts the main screen and returns the dialog its update check shows, or null: the check is
     * answered before the experts the home tab asks for next.
     */
    private static Dialog offerOnStart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView experts = (ListView) main.findViewById(R.id.list_item_lv);
        // Waiting on the list rather than on a dialog lets the no-offer case return null instead
        // of waiting for something that never comes.
        AppHarness.waitFor(() -> experts.getCount() > 1);
        // Moves the harness clock on 300 ms so work posted after the list filled, such as showing
        // the dialog, has run.
        AppHarness.advance(300);
        return shownBy(main);
    }

    /**
     * Each argument is "version force" split on one space. For example, "1.10 0" gives version
     * 1.10, force 0 and desc "版本 1.10". The table is cleared first, so only these rows exist; a
     * string without a space throws at the second split.
     */
    private static void releases(String... versionForce) {
        List<Map<String, String>> table = StandInServer.table("release");
        table.clear();
        for (String release : versionForce) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("version", release.split(" ")[0]);
            row.put("force", release.split(" ")[1]);
            row.put("desc", "版本 " + row.get("version"));
            table.add(row);
        }
    }

    @Test
    public void aNewerVersionIsOfferedAndItsDownloadOpens() throws Exception {
        // Uses the release table as the harness seeded it, whose newest entry carries the asserted
        // description.
        Dialog offer = offerOnStart();
        assertTrue(offer.isShowing());
        assertEquals("新增城市筛选和专家搜索", ((TextView) offer.findViewById(R.id.dialog_message)).getText().toString());
        // OK must start a VIEW intent for the seeded apk on this server's port and record a
        // positive offer time.
        offer.findViewById(R.id.btn_ok).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:" + port + "/download/app-1.2.apk", download.getDataString());
        assertTrue(PreferenceStore.getUpdateShow() > 0);
    }

    @Test
    public void versionsCompareNumberByNumberAndAForcedNewerOneIsRequired() throws Exception {
        // Neither 0.9 nor 1.0.0 is newer than 1.0; 1.0.0 shows that a missing trailing part
        // compares as equal, so no dialog appears.
        releases("0.9 0", "1.0.0 0");
        assertEquals(null, offerOnStart());
        // Newer only by its third number, yet still offered, with its desc as the message.
        releases("1.0.1 0");
        assertEquals("版本 1.0.1", ((TextView) offerOnStart().findViewById(R.id.dialog_message)).getText().toString());

        // a forced release newer than the app makes the newest required, even offered today
        PreferenceStore.setUpdateShow(System.currentTimeMillis());
        // Number by number, 1.10 is newer than 1.9 (10 > 9), so it is the one offered, although as
        // text "1.10" sorts before "1.9". The forced 1.1 is newer than 1.0, so the offer is
        // required even with today's offer time. The forced 0.5 is older and does not count.
        releases("0.5 1", "1.1 1", "1.10 0", "1.9 0");
        Dialog required = offerOnStart();
        assertEquals("版本 1.10", ((TextView) required.findViewById(R.id.dialog_message)).getText().toString());
        // Accepts either INVISIBLE or GONE, as long as the user cannot dismiss the offer with OK.
        assertNotEquals(View.VISIBLE, required.findViewById(R.id.btn_ok).getVisibility());
    }
}
