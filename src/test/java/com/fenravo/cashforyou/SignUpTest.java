/*
 * Checks the sign-up screen reached through the launch intent. A valid sign-up stores the user,
 * pays the referrer and opens home, while every failed check only shows a toast. The storage
 * permission is asked for directly, or after a rationale dialog. The signUp helper fills the three
 * fields, presses create and waits briefly for the database callbacks; the ANDROID_ID set for the
 * device decides which user record is written.
 */
package com.fenravo.cashforyou;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class SignUpTest extends AppTest {

    private SingUpActivity signUp(String phone, String password, String referCode) throws Exception {
        // Launched as Android would launch it, so the activity is the one the launch intent names.
        SingUpActivity activity = (SingUpActivity) launch().get();
        ((EditText) activity.findViewById(R.id.LoginNumber)).setText(phone);
        ((EditText) activity.findViewById(R.id.LoginPassword)).setText(password);
        ((EditText) activity.findViewById(R.id.RefferCode)).setText(referCode);
        activity.findViewById(R.id.btnCreate).performClick();
        idle(100);
        return activity;
    }

    @Test
    public void signUpCreditsTheReferrerOnceAndOpensHome() throws Exception {
        SingUpActivity first = signUp("9876543210", "secret1", "123456");
        assertEquals("Welcome 10 coin credit to your  account for Sing up bonus", toast());
        // The new user gets 10 coins, and the referrer 123456 goes from 0 to 20 with one referral.
        assertEquals("20", db("users/123456/earning"));
        assertEquals(1L, db("users/123456/refer"));
        Map<?, ?> saved = (Map<?, ?>) db("users/" + DEVICE);
        assertEquals("9876543210", saved.get("phone"));
        assertNotNull(saved.get("password"));
        // The password is stored, but not as the typed text.
        assertFalse(saved.get("password").toString().contains("secret1"));
        assertEquals(DEVICE, saved.get("deviceId"));
        assertEquals("123456", saved.get("referCode"));
        assertEquals("10", saved.get("earning"));
        assertEquals(DEVICE, Pref.getString("name", app));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog stays for five seconds; then home starts and sign-up finishes.
        idle(5000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // A second device signs up with the first user's code, so that user's 10 becomes 30 and
        // its refer count becomes 1.
        device("5555666677778888");
        signUp("9123456780", "secret2", DEVICE);
        idle(5000);
        assertEquals("30", db("users/" + DEVICE + "/earning"));
        assertEquals(1L, db("users/" + DEVICE + "/refer"));

        // A third device uses 123456 again: 20 becomes 40, and the refer count is then stored as
        // the text "2".
        device("9999888877776666");
        signUp("9123456781", "secret3", "123456");
        idle(5000);
        assertEquals("40", db("users/123456/earning"));
        assertEquals("2", db("users/123456/refer"));
    }

    @Test
    public void eachCheckGivesItsToastAndWritesNothing() throws Exception {
        // The rows cover an empty refer code; empty, 9-digit and 14-digit numbers; empty,
        // 5-character and 16-character passwords; 4-character and 23-character codes; and a
        // well-formed code with no user behind it.
        String[][] cases = {
                {"9876543210", "secret1", "", "Refer code is importent contect your friend and put here frnd refer code"},
                {"", "secret1", "123456", "Number is Required!"},
                {"987654321", "secret1", "123456", "Invalid mobile No."},
                {"98765432101234", "secret1", "123456", "Invalid mobile No."},
                {"9876543210", "", "123456", "Password Required!"},
                {"9876543210", "abc12", "123456", "Invalid password, 5 to 15 Character"},
                {"9876543210", "abcdefghijklmnop", "123456", "Invalid password, 5 to 15 Character"},
                {"9876543210", "secret1", "1234", "Invailid referCode"},
                {"9876543210", "secret1", "12345678901234567890123", "Invailid referCode"},
                {"9876543210", "secret1", "99999", "Refrell code is wrong.!.please put correct refer code"},
        };
        for (String[] c : cases) {
            signUp(c[0], c[1], c[2]);
            assertEquals(c[3], toast());
            // A refused sign-up writes no user for this device and leaves the referrer's 0
            // unchanged.
            assertNull(db("users/" + DEVICE));
            assertEquals("0", db("users/123456/earning"));
        }
        ShadowToast.reset();
        saveUser("777777", "0");
        idle(100);
        // A later write under users brings no toast from the screens left open by the refused
        // sign-ups.
        assertNull(toast());
    }

    @Test
    public void storagePermissionHouseCodeAndBack() throws Exception {
        SingUpActivity activity = (SingUpActivity) launch().get();
        // Without a rationale the permission is requested at once, with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        activity = (SingUpActivity) launch().get();
        // With a rationale, nothing is requested until the dialog's positive button is pressed.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Results are fed back directly, and each grant or denial gets its own toast.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertEquals("Permisssion GRANTED", toast());
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PERMISSION_DENIED});
        assertEquals("Permission DENIED", toast());

        // The copy control puts the code 123456 into the refer field.
        activity.findViewById(R.id.copy).performClick();
        assertEquals("123456", ((EditText) activity.findViewById(R.id.RefferCode)).getText().toString());
        activity.findViewById(R.id.back).performClick();
        assertEquals("screen not available", toast());

        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        // Once the permission is granted, launching again only reports that it is already held.
        launch();
        assertEquals("You have already granted permission!", toast());
    }
}
