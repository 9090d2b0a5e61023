/*
 * Drives the five-step registration that starts from the launcher's sign-up button. stepOne
 * launches and fills step 1, and stepTwo fills step 2, with the country chosen through its picker
 * dialog. One test goes through every step, logs in and checks the user the app holds. The other
 * checks each step's refusals, in the order the steps check them, and the server's refusal of a
 * taken e-mail at the last step.
 */
package app.quabelia.syn.ui.uxregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.User;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import host.Device;

public class RegisterTest extends Device {

    /** Step 1 from the launcher's sign-up button: name, e-mail, password and its confirmation. */
    private void stepOne(String email, String password, String confirm) {
        host.launch();
        host.click(R.id.signup_button);
        // describe() gives the failure message, showing what is on screen if the step is wrong.
        assertTrue(host.describe(), host.current() instanceof RegisterStep1);
        host.type(R.id.firstName, "Bea");
        host.type(R.id.lastName, "Ray");
        host.type(R.id.emailAddress, email);
        host.type(R.id.userPassword, password);
        host.type(R.id.userConfirmPassword, confirm);
    }

    /** Step 2 as far as the fields go: the country from the picker, the phone number, the date of birth typed. */
    private void stepTwo(String username) {
        host.type(R.id.userName, username);
        // Tapping the picker's click area opens its dialog. Searching "Canada" and then tapping
        // the "Canada (CA)" row sets the country.
        host.click(com.hbb20.R.id.rlClickConsumer);
        host.type(com.hbb20.R.id.editText_search, "Canada");
        host.tapText("Canada (CA)");
        host.type(R.id.editText_carrierNumber, "6135550123");
        // Digits only, as day, month and year. "31051990" is 31 May 1990 and reads back later as
        // "1990-05-31T00:00:00Z".
        host.typeKeys(R.id.dob, "31051990");
        host.type(R.id.city, "Ottawa");
    }

    @Test
    public void registersThroughTheFiveStepsAndLogsIn() {
        stepOne("bea@example.com", "secret9", "secret9");
        // The terms open in a popup over the form; tapping the popup closes it.
        host.click(R.id.agreeText);
        PopupWindow terms = shadowOf(host.app()).getLatestPopupWindow();
        assertTrue(terms.isShowing());
        assertTrue(host.texts().toString().contains("By creating an account you agree"));
        View sheet = terms.getContentView();
        // Taps the popup at its horizontal centre, 4 pixels above its bottom edge.
        host.tap(sheet, sheet.getWidth() / 2f, sheet.getHeight() - 4);
        assertFalse(terms.isShowing());
        // The box must be ticked or step 2 is refused, as the second test shows.
        host.click(R.id.cbAgree);
        host.click(R.id.btnStep2);

        assertTrue(host.describe(), host.current() instanceof RegisterStep2);
        stepTwo("bea");
        assertEquals("Canada", ((EditText) host.find(R.id.country)).getText().toString());
        host.click(R.id.rbFemale);
        host.click(R.id.btnStep3);

        assertTrue(host.describe(), host.current() instanceof RegisterStep3);
        host.tapText("Football");
        host.click(R.id.btnStep4);
        assertTrue(host.describe(), host.current() instanceof RegisterStep4);
        host.click(R.id.btnStep5);
        assertTrue(host.describe(), host.current() instanceof RegisterStep5);
        host.click(R.id.btnRegister);

        assertNotNull(host.describe(), host.waitForActivity(LoginActivity.class, 5000));
        assertEquals("Account created, please log in", host.latestToast());
        host.type(R.id.et_email, "bea@example.com");
        host.type(R.id.et_password, "secret9");
        host.click(R.id.btn_sign_in);
        assertNotNull(host.describe(), host.waitForActivity(HomeActivity.class, 15000));

        User me = SynApp.getUser_2();
        assertEquals("bea", me.getUsername());
        assertEquals("Bea", me.getFirstName());
        // rbFemale is stored as "F".
        assertEquals("F", me.getGender());
        assertEquals("1990-05-31T00:00:00Z", me.getDob());
        // Canada's +1 and "6135550123" read back as "+1 613-555-0123".
        assertEquals("+1 613-555-0123", me.getPhoneNumber());
        assertEquals("Ottawa", me.getCity());
        assertEquals("Canada", me.getCountry());
        assertEquals(Collections.singletonList("Football"), me.getCategories());
    }

    @Test
    public void eachStepRefusesWhatItChecks() {
        // ann's e-mail is registered first so that the last step is refused.
        host.server.register("ann@example.com", "secret1", "ann", "Ann", "Lee");
        // The password and its confirmation differ on purpose.
        stepOne("ann@example.com", "secret9", "secret8");
        host.click(R.id.btnStep2);
        // The terms are checked before the passwords, so their message comes first.
        assertEquals("You must accept terms and conditions to proceed", host.latestToast());
        host.click(R.id.cbAgree);
        host.click(R.id.btnStep2);
        // showedToast matches any toast shown so far, not just the latest.
        assertTrue(ShadowToast.showedToast("Password don't match"));
        assertTrue(host.current() instanceof RegisterStep1);
        host.type(R.id.userConfirmPassword, "secret9");
        host.click(R.id.btnStep2);

        assertTrue(host.describe(), host.current() instanceof RegisterStep2);
        host.click(R.id.btnStep3);
        assertTrue(ShadowToast.showedToast("Select gender"));
        host.click(R.id.rbMale);
        host.click(R.id.btnStep3);
        // With the gender set, the empty date is the next field refused.
        assertEquals("Date in incorrect format, use DD-MM-YYYY format", host.latestToast());
        host.typeKeys(R.id.dob, "01021995");
        host.click(R.id.btnStep3);
        // The username is checked after the date.
        assertEquals("Please pick a username", host.latestToast());
        assertTrue(host.current() instanceof RegisterStep2);

        // The e-mail is taken: the server refuses the account at the last step.
        stepTwo("ann2");
        // rbMale, chosen above on this same step, is still selected.
        host.click(R.id.btnStep3);
        host.click(R.id.btnStep4);
        host.click(R.id.btnStep5);
        host.click(R.id.btnRegister);
        // Waits up to 5 s for the server's refusal to show as a toast.
        assertTrue(host.waitFor(() -> "This email or username is already taken".equals(host.latestToast()), 5000));
        assertTrue(host.current() instanceof RegisterStep5);
        // The button is enabled again, so registration can be retried.
        assertTrue(host.find(R.id.btnRegister).isEnabled());
    }
}
