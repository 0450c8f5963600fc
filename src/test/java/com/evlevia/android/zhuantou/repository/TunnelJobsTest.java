/*
 * Runs the account jobs of ProfileManager and UserManager over the real SDK tunnel. AppHarness
 * starts StandInServer before each test and stops it after. Answers come back through an
 * ItemListener that writes strings into a blocking queue. await keeps the main looper moving while
 * it polls that queue, because delivery needs the looper.
 */
package com.evlevia.android.zhuantou.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evlevia.android.zhuantou.AppHarness;
import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.model.entity.UserEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The account jobs of the app (ApplicationContext under Robolectric) through the tunnel to the
 * stand-in server, started as the program is (AppHarness).
 */
@RunWith(RobolectricTestRunner.class)
public class TunnelJobsTest {

    @Before
    public void startTheProgramsServerAndService() throws Exception {
        AppHarness.start();
    }

    @After
    public void stop() {
        AppHarness.stop();
    }

    /** The listener's first answer: "+" and the item, or "-code " and the item. */
    private static String await(BlockingQueue<String> answers) throws Exception {
        // A 40 s wall-clock deadline.
        long end = System.currentTimeMillis() + 40000;
        String answer = null;
        while (answer == null && System.currentTimeMillis() < end) {
            // The host's clock moves only when told: keep it with real time, so delayed work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Each round runs 20 ms of looper time, then waits up to 20 ms real for an answer.
            // Only the first answer is taken; later ones stay queued for the next await.
            answer = answers.poll(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no answer", answer);
        return answer;
    }

    private static ItemListener into(final BlockingQueue<String> answers) {
        return new ItemListener() {
            @Override
            public void onItemAdded(int position, Object item) {
                // An added item comes back as "+" and its text, and a removed one as "-", the
                // code, a space and its text; for example "-1003 " and the server's message.
                answers.add("+" + item);
            }

            @Override
            public void onItemRemoved(int code, Object item) {
                answers.add("-" + code + " " + item);
            }
        };
    }

    @Test
    public void splashProfileLoadAnswersTheLoggedInUsersProfile() throws Exception {
        UserEntity user = UserManager.getInstance().getUser();
        user.setMuid("10001");
        user.setAccessToken("5f23323bf3212df7096bec0c9831503c");
        // The user counts as logged in without a login call: muid and token are set by hand and
        // the logout flag is cleared.
        PreferenceStore.setLogout(false);

        BlockingQueue<String> answers = new LinkedBlockingQueue<String>();
        ProfileManager.getInstance().loadMyProfile(into(answers));
        String answer = await(answers);
        assertTrue(answer, answer.startsWith("+"));
        assertEquals("张明", ProfileManager.getInstance().getProfile().getName());
        assertEquals("张明", user.getUserName());
    }

    @Test
    public void loginStoresMuidAndTokenOrGivesTheServersMessage() throws Exception {
        BlockingQueue<String> answers = new LinkedBlockingQueue<String>();
        UserManager users = UserManager.getInstance();
        users.clearUser();
        users.fetchLoginToken(into(answers));
        // The login token has to be fetched before either login.
        String mtoken = await(answers);
        assertTrue(mtoken, mtoken.startsWith("+"));

        users.login("13800000001", "wrong", into(answers));
        assertEquals("-1003 手机号或密码错误(1003)", await(answers));
        // After a failed login, muid and token stay empty strings, not null.
        assertEquals("", users.getUser().getMuid());
        assertEquals("", users.getUser().getAccessToken());

        users.login("13800000001", "secret1", into(answers));
        String answer = await(answers);
        assertTrue(answer, answer.startsWith("+"));
        assertEquals("10001", users.getUser().getMuid());
        // a new session's token
        String token = users.getUser().getAccessToken();
        // A 32-digit lowercase hex token that differs from the one the profile test sets, so this
        // login made a new session.
        assertTrue(token, token.matches("[0-9a-f]{32}") && !token.equals("5f23323bf3212df7096bec0c9831503c"));
    }
}
