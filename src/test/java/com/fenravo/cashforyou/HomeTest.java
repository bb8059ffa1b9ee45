/*
 * Checks the home screen. Its buttons open the task and invite screens, and the invite screen
 * shows and shares the stored code. Redeeming coins to a UPI id writes a request and takes the
 * amount from earning, while bad input is refused. The redeem helper fills the two fields on a
 * fresh home screen, submits, and waits for the database callbacks; every refusal must leave the
 * database untouched.
 */
package com.fenravo.cashforyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class HomeTest extends AppTest {

    /**
     * Each call builds a new screen, so nothing carries over between redeems except what Pref and
     * the database hold.
     */
    private MainActivity redeem(String upiId, String amount) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.upiId)).setText(upiId);
        ((EditText) home.findViewById(R.id.upiAmount)).setText(amount);
        home.findViewById(R.id.submit).performClick();
        // Half a second lets database snapshots, delivered later on the main looper, reach the
        // screen.
        idle(500);
        return home;
    }

    @Test
    public void homeOpensTasksAndInviteAndInviteSharesTheOwnCode() {
        // The stored name is the user's code, which the invite screen is expected to show and
        // share.
        Pref.setString("name", DEVICE, app);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(home.findViewById(R.id.upiId));
        home.findViewById(R.id.btnTask).performClick();
        assertEquals(TaskActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnInvite).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(InviteActivity.class.getName(), opened.getComponent().getClassName());

        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, opened).setup().get();
        assertEquals(DEVICE, ((TextView) invite.findViewById(R.id.refrellcode)).getText().toString());
        invite.findViewById(R.id.btn_share).performClick();
        // Sharing goes through a chooser titled "Share using" that wraps a plain-text send whose
        // text ends with the code.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(DEVICE));
        invite.findViewById(R.id.back).performClick();
        assertTrue(invite.isFinishing());
    }

    @Test
    public void redeemSendsTheRequestAndTakesTheCoins() throws Exception {
        saveUser(DEVICE, "2100");
        Pref.setString("name", DEVICE, app);
        // An earning of 2100 with MYTASK at 10 passes every check, so each 600 redeem goes
        // through: 2100 becomes 1500, then 900.
        Pref.setInt("MYTASK", 10, app);
        redeem("ravi5@upi", "600");
        assertEquals("1500", db("users/" + DEVICE + "/earning"));
        MainActivity home = redeem("ravi5@upi", "600");
        Map<?, ?> requests = (Map<?, ?>) db("redeem");
        // Both requests are kept, each under its own pushed key, with the UPI id stored as phone
        // and the amount as text.
        assertEquals(2, requests.size());
        for (Object request : requests.values()) {
            assertEquals("ravi5@upi", ((Map<?, ?>) request).get("phone"));
            assertEquals("600", ((Map<?, ?>) request).get("amount"));
        }
        assertEquals("600  Coin Will Be Transfer To Your upi address ", toast());
        assertEquals("900", db("users/" + DEVICE + "/earning"));
        // BALANCE drops by 600 per redeem, reaching -1200 after two.
        assertEquals(-1200f, Pref.getFloat("BALANCE", app), 0f);
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.contains("secret1"));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's rate button opens the app's store page and dismisses the dialog.
        dialog.findViewById(R.id.rateus).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.fenravo.cashforyou", store.getDataString());
        assertFalse(dialog.isShowing());

        // With 900 left, as with 999 in the refusal table, a third redeem is refused and earning
        // stays the same.
        redeem("ravi5@upi", "600");
        assertEquals("You can't redeem before Rs. 10.00/-\"", toast());
        assertEquals("900", db("users/" + DEVICE + "/earning"));
    }

    @Test
    public void eachRefusalGivesItsToastAndWritesNothing() throws Exception {
        Pref.setString("name", DEVICE, app);
        // The rows cover, in turn: a non-number amount, an amount of 499, an earning of 999,
        // MYTASK at 9, an empty UPI id, two malformed ids, and an amount above earning.
        String[][] cases = { // earning, MYTASK, UPI id, amount, toast
                {"1500", "10", "ravi5@upi", "abc", "Amount required!"},
                {"1500", "10", "ravi5@upi", "499", "Amount is Requared 1000 + Coin"},
                {"999", "10", "ravi5@upi", "600", "You can't redeem before Rs. 10.00/-\""},
                {"1500", "9", "ravi5@upi", "600", "First complete today task then retry for redeem.?...Thankyou"},
                {"1500", "10", "", "600", "upi id. required!"},
                {"1500", "10", "r@up", "600", "Invalid upi id."},
                {"1500", "10", "ravi56789@upi1", "600", "Invalid upi id."},
                {"1500", "10", "ravi5@upi", "1600", "You can't redeem more than you earn"},
        };
        // Each row rewrites the user and MYTASK and resets toasts, so every case starts from its
        // own values and the last toast is its own.
        for (String[] c : cases) {
            saveUser(DEVICE, c[0]);
            Pref.setInt("MYTASK", Integer.parseInt(c[1]), app);
            ShadowToast.reset();
            redeem(c[2], c[3]);
            assertEquals(c[4], toast());
            assertNull(db("redeem"));
            assertEquals(c[0], db("users/" + DEVICE + "/earning"));
        }
        // A name with no user record behind it is refused as an unknown user.
        Pref.setString("name", "5555666677778888", app);
        redeem("ravi5@upi", "600");
        assertEquals("Invialid user", toast());
        assertNull(db("redeem"));
    }
}
