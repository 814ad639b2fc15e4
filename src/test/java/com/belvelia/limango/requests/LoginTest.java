/*
 * Runs sign-ins end to end from the login screen through ActMainTest's helpers, against ShopStub
 * started as a separate Java process with one account. A matching password must leave a hex
 * PHPSESSID cookie, start ActWeb and finish the login screen. A wrong password shows the
 * login-failed error and starts nothing. With no server running, the technical error appears and
 * the screen stays open.
 */
package com.belvelia.limango.requests;

import static com.belvelia.limango.acts.ActMainTest.awaitLogin;
import static com.belvelia.limango.acts.ActMainTest.open;
import static com.belvelia.limango.acts.ActMainTest.press;
import static com.belvelia.limango.acts.ActMainTest.shownError;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;

import com.belvelia.limango.R;
import com.belvelia.limango.acts.ActMain;
import com.belvelia.limango.acts.ActWeb;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signs in from the login screen against the shop's stand-in in stubs/, which each test starts itself. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Process stub;

    private void startStub() throws IOException {
        // Runs the single source file directly with the current JDK's java; standard error is
        // merged so the first line read is either the listening message or the failure reason.
        stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ShopStub.java",
                "member@shop.example=secret").redirectErrorStream(true).start();
        // Its first line tells that it listens, or why it could not.
        new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
    }

    /**
     * Destroying and waiting frees port 443 before the next test starts its own server; a test
     * that never started one leaves stub null.
     */
    @After
    public void stopStub() throws InterruptedException {
        if (stub != null) {
            stub.destroy();
            stub.waitFor();
        }
    }

    @Test
    public void goodAccountOpensTheStorefrontWithTheSessionCookie() throws Exception {
        startStub();
        ActMain act = open();
        press(act, "member@shop.example", "secret", false);
        awaitLogin(act);
        String cookie = CookieManager.getInstance().getCookie("m.shop.example");
        // Passing the cookie as the message shows its actual value when the pattern does not
        // match.
        assertTrue(cookie, cookie.matches("PHPSESSID=[0-9a-f]+"));
        assertEquals(ActWeb.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void wrongPasswordShowsLoginFailed() throws Exception {
        startStub();
        ActMain act = open();
        press(act, "member@shop.example", "wrong", false);
        awaitLogin(act);
        assertEquals(act.getString(R.string.error_login_failed), shownError());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void shopDownShowsTechnicalError() throws Exception {
        // No server is started here, so the request finds nothing listening.
        ActMain act = open();
        press(act, "member@shop.example", "secret", false);
        awaitLogin(act);
        assertEquals(act.getString(R.string.error_teknik_hata), shownError());
        assertFalse(act.isFinishing());
    }
}
