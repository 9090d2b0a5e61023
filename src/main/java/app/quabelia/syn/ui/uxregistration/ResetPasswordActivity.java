/*
 * Lets a user set a new password by e-mail. The tap handler checks the e-mail, the password length
 * and that both password fields match, and only then calls resetPassword. resetPassword builds the
 * JSON body and starts DataService. onReceiveResult sends the user to the login screen when the
 * reply says "success". Each eye icon switches its password field between hidden and plain text.
 */
package app.quabelia.syn.ui.uxregistration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.databinding.ActivityResetPasswordBinding;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets a new password for the account with the given e-mail: POST {user}resetPassword with
 * {"email","password"}, then back to LoginActivity.
 */
public class ResetPasswordActivity extends AppCompatActivity implements DataResultReceiver.Receiver {

    /**
     * Sent as "requestId" and matched against the reply's "requestID".
     */
    final int REQUEST_RESET_PASSWORD = 110;
    ActivityResetPasswordBinding binding;
    protected DataResultReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The blur samples the window's decor view, and the view is clipped to its outline.
        binding.blurView.setupWith((ViewGroup) getWindow().getDecorView())
                .setFrameClearDrawable(getWindow().getDecorView().getBackground())
                .setBlurRadius(25f)
                .setBlurAutoUpdate(true);
        binding.blurView.setClipToOutline(true);

        // Each icon toggles only its own field.
        binding.passwordToggle.setOnClickListener(v -> toggle(binding.userPassword, binding.passwordToggle));
        binding.confirmPasswordToggle.setOnClickListener(v -> toggle(binding.userConfirmPassword, binding.confirmPasswordToggle));

        // The Handler is created on the main thread and bound to its looper.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);

        binding.btnReset.setOnClickListener(v -> {
            // The e-mail is trimmed but the password is not, so spaces count toward its length and
            // toward the match check.
            String email = String.valueOf(binding.emailAddress.getText()).trim();
            String password = String.valueOf(binding.userPassword.getText());
            // The checks run in order and only the first failure is reported; an address only
            // needs an "@" to pass.
            if (!email.contains("@")) {
                binding.emailAddress.setError("Invalid email");
            } else if (password.length() < 6) {
                // For example, "abc12" has 5 characters and is rejected here.
                binding.userPassword.setError("Invalid length, must be at least 6 characters");
            } else if (!password.equals(String.valueOf(binding.userConfirmPassword.getText()))) {
                Toast.makeText(this, "Password don't match", Toast.LENGTH_SHORT).show();
            } else {
                resetPassword(email, password);
            }
        });
    }

    private void toggle(EditText field, ImageView toggle) {
        // If the field is masked it becomes plain text and the icon shows visible; otherwise the
        // field is masked again.
        if (field.getTransformationMethod() instanceof PasswordTransformationMethod) {
            field.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            toggle.setImageResource(R.drawable.fis_visibility);
        } else {
            field.setTransformationMethod(PasswordTransformationMethod.getInstance());
            toggle.setImageResource(R.drawable.fis_visibility_off);
        }
        // Puts the cursor back at the end of the text after the transformation changes.
        field.setSelection(field.getText().length());
    }

    private void resetPassword(String email, String password) {
        JSONObject body = new JSONObject();
        // JSONException is a checked exception, so it is rethrown unchecked.
        try {
            body.put("email", email);
            body.put("password", password);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Intent intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        // The user id is not part of the URL; the e-mail in the body identifies the account.
        intent.putExtra("url", SynApp.getUserSvc2URL() + "resetPassword");
        intent.putExtra("method", "POST");
        intent.putExtra("body", body.toString());
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_RESET_PASSWORD);
        SynApp.getContext().startService(intent);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 1:
                if (resultData.getInt("requestID") == REQUEST_RESET_PASSWORD) {
                    // Starts as "" so that a parse failure, or a missing "message" key, leads to
                    // the else branch rather than a null.
                    String message = "";
                    try {
                        message = new JSONObject(resultData.getString("result")).getString("message");
                    } catch (JSONException e) {
                        // An unreadable reply counts as a failure below.
                    }
                    if (message.equals("success")) {
                        Toast.makeText(SynApp.getContext(), "Password changed, please log in", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(SynApp.getContext(), LoginActivity.class));
                        // finish() takes this screen off the back stack.
                        finish();
                    } else {
                        // Every message other than "success" is reported as an unknown e-mail.
                        Toast.makeText(SynApp.getContext(), "No account with this email", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 2:
                // Service errors show the service's own text, and the form stays filled in.
                Toast.makeText(SynApp.getContext(), resultData.getString(Intent.EXTRA_TEXT), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
