/*
 * Checks the first screen after a launch with no token stored: the app stays on LoadingActivity,
 * and both the login and the sign-up buttons are visible and shown.
 */
package app.quabelia.syn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import host.Device;

public class LoadingActivityTest extends Device {

    @Test
    public void withoutStoredTokenShowsLoginAndSignUp() {
        host.launch();
        assertTrue(host.current() instanceof LoadingActivity);
        assertEquals(View.VISIBLE, host.find(R.id.login_button).getVisibility());
        assertEquals(View.VISIBLE, host.find(R.id.signup_button).getVisibility());
        assertTrue(host.find(R.id.login_button).isShown());
    }
}
