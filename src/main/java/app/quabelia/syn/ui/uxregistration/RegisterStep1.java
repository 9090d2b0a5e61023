/*
 * Collects the first registration step (first name, last name, email, password and its
 * confirmation) and checks these fields before moving on. The proceed button requires the terms
 * checkbox and then runs validate on each field. Only when every check passes does it build a User
 * from the four values, serialize it with Gson, store it through SynApp.saveJsonToFileDir under
 * "userJson" and start RegisterStep2. onPause writes the same snapshot without any checks, so a
 * partly filled form is stored whenever the screen leaves the foreground. The two eye icons switch
 * their fields between masked and plain text.
 */
package app.quabelia.syn.ui.uxregistration;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.User;

import com.google.gson.Gson;

import eightbitlab.com.blurview.BlurView;

public class RegisterStep1 extends AppCompatActivity {

    Button proceed, agree;
    TextView login;
    EditText firstNameET, lastNameET, email, password, confirmPassword, userName;
    CheckBox cbAgree;
    /**
     * Shared result of the validate calls for one proceed click; the click handler resets it to
     * false first, and each failing check sets it to true.
     */
    boolean hasError;
    /**
     * These two flags track whether the password and confirmation fields currently show plain
     * text; both start false to match masked input and flip on each toggle click.
     */
    private boolean isPasswordVisible = false;
    private boolean isConfirmPasswordVisible = false;

    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step1);

        cbAgree = findViewById(R.id.cbAgree);
        proceed = findViewById(R.id.btnStep2);

        login = findViewById(R.id.login_button);
        // Opens the login screen on top of this one; this activity is not finished here.
        login.setOnClickListener(view -> {
            startActivity(new Intent(SynApp.getContext(), LoginActivity.class));
        });

        agree = findViewById(R.id.agreeText);
        agree.setOnClickListener(view -> {
            // Inflates the terms layout with no parent, so the popup's size comes from the
            // MATCH_PARENT width and WRAP_CONTENT height passed below, and shows it centred over
            // the window.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View termsConditionLayout =
                inflater.inflate(R.layout.terms_and_conditions_layout, null);
            // The last argument makes the popup focusable, so it takes input while it is shown.
            final PopupWindow popupWindow =
                new PopupWindow(termsConditionLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            // Any touch on the terms content closes the popup, and returning true consumes that
            // touch.
            termsConditionLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override public boolean onTouch(View v, MotionEvent event) {
                    popupWindow.dismiss();
                    return true;
                }
            });
        });

        // Blurs what the decor view draws behind this panel at radius 25, clearing each frame with
        // the window background and redrawing as content changes; clipping to the outline keeps
        // the blur inside the view's shape.
        BlurView blurView = findViewById(R.id.blurView);
        float radius = 25f;
        final View decorView = getWindow().getDecorView();

        final Drawable windowBackground = decorView.getBackground();
        blurView.setupWith((ViewGroup) decorView)
            .setFrameClearDrawable(windowBackground)
            .setBlurRadius(radius)
            .setBlurAutoUpdate(true);
        blurView.setClipToOutline(true);

        firstNameET = findViewById(R.id.firstName);
        lastNameET = findViewById(R.id.lastName);
        email = findViewById(R.id.emailAddress);
        password = findViewById(R.id.userPassword);
        confirmPassword = findViewById(R.id.userConfirmPassword);
        ImageView passwordToggle = findViewById(R.id.passwordToggle);
        ImageView confirmPasswordToggle = findViewById(R.id.confirmPasswordToggle);
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Switches between the masked and plain-text transformations and swaps the eye
                // icon to match; the flag is flipped only afterwards, so the branch reflects the
                // state before the click.
                if (isPasswordVisible) {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.drawable.fis_visibility_off);
                } else {
                    password.setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.drawable.fis_visibility);
                }
                isPasswordVisible = !isPasswordVisible;
                // Moves the cursor to the end so typing continues after the last character once
                // the transformation has changed.
                password.setSelection(password.getText().length());
            }
        });

        // Same toggle as above for the confirmation field, using its own state flag.
        confirmPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (isConfirmPasswordVisible) {
                    confirmPassword.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
                    confirmPasswordToggle.setImageResource(R.drawable.fis_visibility_off);
                } else {
                    confirmPassword.setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance());
                    confirmPasswordToggle.setImageResource(R.drawable.fis_visibility);
                }
                isConfirmPasswordVisible = !isConfirmPasswordVisible;
                confirmPassword.setSelection(confirmPassword.getText().length());
            }
        });

        proceed.setOnClickListener(v -> {
            // Terms must be accepted before any field is checked at all.
            if (cbAgree.isChecked()) {
                hasError = false;
                validate(firstNameET);
                validate(lastNameET);
                validate(email);
                // The password and confirmation checks set hasError to false when they pass, which
                // would erase earlier failures, so the results so far are kept in fieldError and
                // ORed back; for example, a bad email followed by a valid password still ends with
                // hasError true.
                boolean fieldError = hasError;
                validate(password);
                fieldError |= hasError;
                validate(confirmPassword);
                hasError |= fieldError;
                if (!hasError) {
                    // Copies the four fields as text into a fresh User and serializes it as JSON
                    // for the next step.
                    User user = new User();
                    user.setEmail(String.valueOf(email.getText()));
                    user.setPassword(String.valueOf(password.getText()));
                    user.setFirstName(String.valueOf(firstNameET.getText()));
                    user.setLastName(String.valueOf(lastNameET.getText()));

                    Gson gson = new Gson();
                    String json = gson.toJson(user, User.class);

                    // Saved under "userJson" before RegisterStep2 starts; steps 2 and 3 write to
                    // the same name.
                    SynApp.saveJsonToFileDir(json, "userJson");

                    startActivity(new Intent(SynApp.getContext(),RegisterStep2.class));
                } else {
                    // validate has already marked most problems on the fields themselves; this
                    // toast only says that the step is blocked.
                    Toast.makeText(this, "Correct errors to proceed", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "You must accept terms and conditions to proceed", Toast.LENGTH_SHORT)
                    .show();
            }
        });
    }

    /**
     * Picks the check by comparing the view's identity with the known EditTexts and sets that
     * field's error mark; any other view is ignored. Failures set hasError to true, and the
     * password and confirmation branches also set it to false on success.
     */
    private void validate(TextView view) {
        if (view == firstNameET) {
            // Name fields accept 1 to 25 characters, so an empty field fails.
            if ((firstNameET.getText().length() >= 1) && (firstNameET.getText().length() <= 25)) {
                //valid
                firstNameET.setError(null);
            } else {
                //invalid
                firstNameET.setError("Invalid length");
                hasError = true;
            }
        } else if (view == email) {
            if (String.valueOf(email.getText()).contains("@") && (email.getText().length()
                >= 7)) {
                //valid
                email.setError(null);
            } else {
                //invalid
                email.setError("Invalid email");
                hasError = true;
            }
        } else if (view == lastNameET) {
            if ((lastNameET.getText().length() >= 1) && (lastNameET.getText().length() <= 25)) {
                //valid
                lastNameET.setError(null);
            } else {
                //invalid
                lastNameET.setError("Invalid length");
                hasError = true;
            }
        } else if (view == confirmPassword) {
            // Compares the two passwords as plain strings; a mismatch is reported by a toast
            // instead of an error mark on the field.
            if (String.valueOf(password.getText())
                .equals(String.valueOf(confirmPassword.getText()))) {
                confirmPassword.setError(null);
                hasError = false;
            } else {
                Toast.makeText(this, "Password don't match", Toast.LENGTH_SHORT).show();
                hasError = true;
            }
        } else if (view == password) {
            // Passwords shorter than 6 characters fail; no other rule is applied to their content.
            if (password.getText().length() < 6) {
                password.setError("Invalid length, must be at least 6 characters");
                hasError = true;
            } else {
                password.setError(null);
                hasError = false;
            }
        }
    }

    /**
     * Writes the four fields under "userJson" on every pause with no validation, so partial input
     * is stored too; this includes the pause caused by starting RegisterStep2 or the login screen.
     */
    @Override protected void onPause() {
        super.onPause();

        User user = new User();
        user.setEmail(String.valueOf(email.getText()));
        user.setPassword(String.valueOf(password.getText()));
        user.setFirstName(String.valueOf(firstNameET.getText()));
        user.setLastName(String.valueOf(lastNameET.getText()));

        Gson gson = new Gson();
        String json = gson.toJson(user, User.class);

        SynApp.saveJsonToFileDir(json, "userJson");
    }
}
