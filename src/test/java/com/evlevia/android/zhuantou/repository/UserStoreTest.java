/*
 * Tests UserManager's stored user and its password login without the tunnel. The first two tests
 * set muid and token on the shared user and check what storage and ApiClient's cookies hold before
 * and after clearUser. The login test puts a dynamic proxy of WnsService into ApiClient's private
 * client field, then puts the real client back. Every call on the proxy opens a
 * RecordedConnection, which keeps the URL and the body written to it. The connection answers at
 * once with a fixed reply whose Set-Cookie header carries muid and access_token.
 */
package com.evlevia.android.zhuantou.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.evlevia.android.zhuantou.callback.ItemListener;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.model.entity.UserEntity;
import com.evlevia.android.zhuantou.net.ApiClient;
import com.tencent.wns.client.api.Response;
import com.tencent.wns.client.api.WnsConnection;
import com.tencent.wns.client.api.WnsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored user and the password login that fills it: the user's token is kept encrypted and read
 * back, and the login sends the salted password digest and keeps the muid and token cookies of the
 * reply.
 */
@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    /** The SDK connection ApiClient posts on: keeps the URL and body, answers with one HTTP reply. */
    static final class RecordedConnection implements WnsConnection {
        /**
         * The URL is the proxy call's first argument.
         */
        final String url;
        final ByteArrayOutputStream body = new ByteArrayOutputStream();

        RecordedConnection(String url) {
            this.url = url;
        }

        @Override public void setProperty(String name, String value) { }
        /**
         * Everything the request writes, such as the login form, builds up here.
         */
        @Override public OutputStream getOutputStream() { return body; }
        @Override public void close() { }

        @Override
        public int register(ConnectionListener listener) {
            final Map<String, List<String>> headers = new HashMap<String, List<String>>();
            // A list of two cookie strings. getHeader gives only the first, "muid=42", while
            // getHeaders gives both.
            headers.put("Set-Cookie", new ArrayList<String>(Arrays.asList("muid=42", "access_token=tok-9")));
            listener.onMessage(new Response() {
                @Override public int getCode() { return 200; }
                @Override public byte[] getBody() {
                    return "{\"code\":0,\"is_strong_tips\":0,\"msg\":\"ok\",\"data\":{\"name\":\"Li\"}}"
                            .getBytes(StandardCharsets.UTF_8);
                }
                @Override public Map getHeaders() { return headers; }
                @Override public String getHeader(String name) { return headers.get(name).get(0); }
            });
            return 0;
        }
    }

    static final class Answer implements ItemListener {
        final List<Object> seen = new ArrayList<Object>();

        @Override public void onItemAdded(int position, Object item) { seen.add(item); }
        /**
         * A removal is recorded as a string, so an unexpected failure shows up in the list the
         * test compares.
         */
        @Override public void onItemRemoved(int position, Object item) { seen.add("removed " + position + " " + item); }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 reads the digest as a positive number, and %032x pads it back to 32 hex digits.
        // Without the padding, a digest whose first byte is 0x0a would print one digit short.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void tokenIsStoredEncryptedAndReadBackUntilCleared() {
        UserEntity user = UserManager.getInstance().getUser();
        user.setAccessToken("tok-123");
        user.setMuid("42");
        PreferenceStore.setLogout(false);

        // The stored value is not the plain token, but the user reads the plain token back.
        assertNotEquals("tok-123", PreferenceStore.getAccessToken());
        assertEquals("tok-123", user.getAccessToken());

        UserManager.getInstance().clearUser();
        assertTrue(PreferenceStore.isLogout());
        // clearUser sets the logout flag and leaves muid and token as empty strings.
        assertEquals("", user.getAccessToken());
        assertEquals("", user.getMuid());
    }

    @Test
    public void theCookiesHandedToPagesForgetTheUserAfterLogout() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3a9c01d2e4b687");
        UserEntity user = UserManager.getInstance().getUser();
        user.setMuid("42");
        user.setAccessToken("tok-123");
        PreferenceStore.setLogout(false);
        // While the user is logged in, the cookie map carries the muid.
        assertEquals("42", ApiClient.getInstance().getCookies().get("muid"));
        UserManager.getInstance().clearUser();
        HashMap<String, String> cookies = ApiClient.getInstance().getCookies();
        assertFalse(cookies.containsKey("muid"));
        assertFalse(cookies.containsKey("access_token"));
        assertFalse(cookies.containsKey("user_type"));
    }

    @Test
    public void passwordLoginSendsSaltedDigestAndKeepsTheCookies() throws Exception {
        // The device's own id, which Android sets and Robolectric leaves out.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3a9c01d2e4b687");
        final List<RecordedConnection> connections = new ArrayList<RecordedConnection>();
        // Every method called on the proxy is taken as opening a connection to the URL in its
        // first argument.
        WnsService sdk = (WnsService) Proxy.newProxyInstance(WnsService.class.getClassLoader(),
                new Class<?>[] {WnsService.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        RecordedConnection connection = new RecordedConnection((String) args[0]);
                        connections.add(connection);
                        return connection;
                    }
                });
        Field client = ApiClient.class.getDeclaredField("client");
        client.setAccessible(true);
        // The real client is kept, and finally puts it back even when login throws, so later tests
        // use the SDK again.
        Object realClient = client.get(ApiClient.getInstance());
        client.set(ApiClient.getInstance(), sdk);
        Answer answer = new Answer();
        try {
            UserManager.getInstance().login("13800000000", "secret", answer);
        } finally {
            client.set(ApiClient.getInstance(), realClient);
        }

        // The listener gets the reply's msg, and only once.
        assertEquals(Arrays.asList((Object) "ok"), answer.seen);
        RecordedConnection connection = connections.get(0);
        assertTrue(connection.url, connection.url.endsWith("/account/login"));
        String form = new String(connection.body.toByteArray(), StandardCharsets.UTF_8);
        // The expected passwd is md5 of the hex md5 of "secret" with the phone appended, so 32
        // plus 11 characters are hashed again.
        assertTrue(form, form.contains("passwd=" + md5(md5("secret") + "13800000000")));
        assertTrue(form, form.contains("login_type=1"));
        UserEntity user = UserManager.getInstance().getUser();
        // muid and token come from the reply's cookies, and the name from its data.
        assertEquals("42", user.getMuid());
        assertEquals("tok-9", user.getAccessToken());
        assertEquals("Li", user.getUserName());
        assertFalse(PreferenceStore.isLogout());
    }
}
