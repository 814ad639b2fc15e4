/*
 * Drives the login screen under Robolectric through helpers that LoginTest also imports. open
 * builds a fresh activity, press fills the fields and clicks the button, awaitLogin pumps the main
 * looper until a started Login settles, and shownError returns the visible dialog's message. The
 * tests check that bad input shows its error without any progress dialog, and that the remember-me
 * box refills or empties the next screen.
 */
package com.belvelia.limango.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belvelia.limango.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActMainTest {

    /**
     * setup takes the activity through create, start and resume, so its views are found and the
     * listener is wired.
     */
    public static ActMain open() {
        return Robolectric.buildActivity(ActMain.class).setup().get();
    }

    public static void press(ActMain act, String email, String password, boolean rememberMe) {
        ((EditText) act.findViewById(R.id.email)).setText(email);
        ((EditText) act.findViewById(R.id.password)).setText(password);
        ((CheckBox) act.findViewById(R.id.cBoxRememberMe)).setChecked(rememberMe);
        act.findViewById(R.id.btnLogin).performClick();
    }

    /** Lets a Login started by a press run to its end on its background thread and the UI thread. */
    public static void awaitLogin(ActMain act) throws InterruptedException {
        // Polls every 20 ms for up to 30 s; the loop stops once the latest dialog is no longer a
        // ProgressDialog or the activity finishes. When no progress dialog was ever shown, it
        // returns at once.
        long deadline = System.currentTimeMillis() + 30000;
        while (ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog && !act.isFinishing()
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            // Idling the main looper runs work posted back to the UI thread; the sleep gives the
            // background thread time to progress.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static String shownError() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails when the latest dialog was dismissed, so an old message is not taken as the
        // current error.
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void inputIsCheckedBeforeAnyRequest() {
        ActMain act = open();
        // An empty password gives the missing-input error; the second press has a dot instead of
        // @, so only the address pattern fails.
        press(act, "member@shop.example", "", false);
        assertEquals(act.getString(R.string.error_input_missing), shownError());
        press(act, "member.shop.example", "secret", false);
        assertEquals(act.getString(R.string.error_email_input), shownError());
        // No progress dialog among all shown dialogs means neither press started Login.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog);
        }
    }

    @Test
    public void rememberMeFillsTheNextScreenAndClearedForgets() throws InterruptedException {
        ActMain act = open();
        press(act, "member@shop.example", "secret", true);
        // The preferences were already written by the click; waiting just lets the request finish
        // before the next screen opens.
        awaitLogin(act);

        ActMain next = open();
        assertEquals("member@shop.example", ((EditText) next.findViewById(R.id.email)).getText().toString());
        assertEquals("secret", ((EditText) next.findViewById(R.id.password)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.cBoxRememberMe)).isChecked());
        // Pressing with the box unticked clears the preferences, so the third screen starts empty
        // and unticked.
        press(next, "member@shop.example", "secret", false);
        awaitLogin(next);

        ActMain last = open();
        assertEquals("", ((EditText) last.findViewById(R.id.email)).getText().toString());
        assertFalse(((CheckBox) last.findViewById(R.id.cBoxRememberMe)).isChecked());
    }
}
