package app.quabelia.syn.ui.uxregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import org.junit.Test;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.R;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import host.Device;

public class ResetPasswordActivityTest extends Device {

    private void openReset() {
        host.launch();
        host.click(R.id.login_button);
        host.click(R.id.forgotPass);
        assertTrue(host.describe(), host.current() instanceof ResetPasswordActivity);
    }

    private void reset(String email, String password, String confirm) {
        host.type(R.id.emailAddress, email);
        host.type(R.id.userPassword, password);
        host.type(R.id.userConfirmPassword, confirm);
        host.click(R.id.btnReset);
    }

    private void signIn(String email, String password) {
        host.type(R.id.et_email, email);
        host.type(R.id.et_password, password);
        host.click(R.id.btn_sign_in);
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        host.server.register("ann@example.com", "secret1", "ann", "Ann", "Lee");
        openReset();
        reset("ann@example.com", "newpass7", "newpass7");
        assertNotNull(host.describe(), host.waitForActivity(LoginActivity.class, 5000));
        assertEquals("Password changed, please log in", host.latestToast());

        signIn("ann@example.com", "secret1");
        assertTrue(host.waitFor(() -> "wrong credentials".equals(host.latestToast()), 5000));
        signIn("ann@example.com", "newpass7");
        assertNotNull(host.describe(), host.waitForActivity(HomeActivity.class, 15000));
    }

    @Test
    public void mismatchedPasswordsAndUnknownEmailAreRefused() {
        host.server.register("ann@example.com", "secret1", "ann", "Ann", "Lee");
        openReset();
        reset("ann@example.com", "newpass7", "newpass8");
        assertEquals("Password don't match", host.latestToast());
        assertTrue(host.current() instanceof ResetPasswordActivity);
        // The toggle shows the confirmation so the user can see the slip.
        host.click(R.id.confirmPasswordToggle);
        assertFalse(((EditText) host.find(R.id.userConfirmPassword)).getTransformationMethod() instanceof PasswordTransformationMethod);

        reset("nobody@example.com", "newpass7", "newpass7");
        assertTrue(host.waitFor(() -> "No account with this email".equals(host.latestToast()), 5000));
        assertTrue(host.current() instanceof ResetPasswordActivity);
    }
}
