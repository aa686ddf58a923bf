/*
 * Checks token refresh around link routing and on expiry. Before each test the server is reset, a
 * seeded user signs in and auth is set to the app's auth provider. tapLink builds the router
 * directly with a view intent and waits until it finishes; status asks the server for that user's
 * settings with a given token and returns the error status, or 200 when the answer has none.
 */
package com.dallatec.close5.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dallatec.close5.AppSession;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Idle;
import com.dallatec.close5.StubServerRule;
import com.dallatec.close5.deeplink.DeepLinkRouter;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.main.MainActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: a signed-in user's session is refreshed before an app link is routed; a failed refresh signs out. */
@RunWith(RobolectricTestRunner.class)
public class SessionRefreshTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    private AuthProvider auth;

    @Before
    public void signIn() throws Exception {
        // Resetting before the sign-in gives each test fresh server state.
        server.reset();
        AppSession.signIn("bruno@example.com", "bruno123");
        auth = Close5Application.getApp().getDataComponents().authProvider();
    }

    private static Activity tapLink(String link) throws Exception {
        Screens.noCustomTabs();
        DeepLinkRouter router = Robolectric.buildActivity(DeepLinkRouter.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        Idle.until(router::isFinishing);
        return router;
    }

    private int status(String token) throws Exception {
        // Missing nodes make asInt fall back to 200, so an answer without an error counts as
        // success.
        return server.api("GET", "/users/bruno/settings", null, token).path("error").path("status").asInt(200);
    }

    @Test
    public void aLinkRefreshesTheSessionBeforeRouting() throws Exception {
        String oldToken = auth.getAuthToken();
        String oldRefresh = auth.getRefreshToken();
        Activity router = tapLink("close5://profile");

        assertEquals("profile", Screens.started(router, MainActivity.class).getStringExtra("uri_host"));
        // Routing a link must have replaced both the access token and the refresh token.
        assertNotEquals(oldToken, auth.getAuthToken());
        assertNotEquals(oldRefresh, auth.getRefreshToken());
        // The server rejects the old access token with 401 once it is refreshed.
        assertEquals(401, status(oldToken));
        assertEquals(200, status(auth.getAuthToken()));
    }

    @Test
    public void aRefusedRefreshSignsOutAndStillRoutes() throws Exception {
        // Resetting again after the sign-in makes the refresh fail, which the sign-out asserted
        // below shows.
        server.reset();
        Activity router = tapLink("close5://profile");

        // The link is still routed to the main screen despite the failed refresh.
        Screens.started(router, MainActivity.class);
        Idle.until(() -> !auth.isUserAuthed());
        // Signing out leaves the user id as an empty string.
        assertEquals("", auth.getUserId());
    }

    /** An access token past its expiry is refreshed before the app's next request goes out. */
    @Test
    public void anExpiredTokenIsRefreshedBeforeTheNextRequest() throws Exception {
        // Tokens issued from now on live 3 seconds, so the sign-in below gets a short-lived token.
        server.api("PUT", "/_stub/settings", "{\"tokenSeconds\":3}", null);
        AppSession.signIn("bruno@example.com", "bruno123");
        String expired = auth.getAuthToken();
        // 4100 ms puts the token past its 3-second life.
        Idle.forMillis(4100);
        // Opening the home screen sends requests, and the refresh must come before them.
        Screens.home();
        Idle.until(() -> !expired.equals(auth.getAuthToken()));
        assertTrue(auth.isUserAuthed());
    }
}
