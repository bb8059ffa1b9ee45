/*
 * Checks that the package's launch intent opens the sign-up screen and that it has the phone,
 * password and refer code fields.
 */
package com.fenravo.cashforyou;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class LauncherTest extends AppTest {

    @Test
    public void launchIntentOpensSignUpWithItsFields() throws Exception {
        Activity activity = launch().get();
        assertTrue(activity instanceof SingUpActivity);
        assertNotNull(activity.findViewById(R.id.LoginNumber));
        assertNotNull(activity.findViewById(R.id.LoginPassword));
        assertNotNull(activity.findViewById(R.id.RefferCode));
    }
}
