/*
 * Last registration step. It posts the cached user, gathered by the earlier steps, to the register
 * endpoint through DataService. The reply arrives through onReceiveResult. If it reports an
 * inserted id, the cached "userJson" file is deleted and LoginActivity opens in a fresh task. In
 * every other case the button is enabled again and a message is shown.
 */
package app.quabelia.syn.ui.uxregistration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.databinding.ActivityRegisterStep5Binding;
import app.quabelia.syn.models.User;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;

import com.google.gson.Gson;

/**
 * Last registration step: sends the user gathered by steps 1-3 (file "userJson") to
 * POST {user}register and, once the account exists, sends the user to LoginActivity.
 */
public class RegisterStep5 extends AppCompatActivity implements DataResultReceiver.Receiver {

    /**
     * Sent as "requestId"; the reply carries it back under "requestID" and is matched against it.
     */
    final int REQUEST_REGISTER = 120;
    ActivityRegisterStep5Binding binding;
    protected DataResultReceiver mReceiver;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterStep5Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The blur samples the window's decor view; its background is drawn as the clear frame.
        binding.blurView.setupWith((ViewGroup) getWindow().getDecorView())
            .setFrameClearDrawable(getWindow().getDecorView().getBackground())
            .setBlurRadius(25f)
            .setBlurAutoUpdate(true);
        binding.blurView.setClipToOutline(true);

        // The Handler is created on the main thread and bound to its looper.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);

        binding.btnRegister.setOnClickListener(view -> {
            // A null user means the earlier steps have not stored one, so no request is sent.
            User user = SynApp.getUser_2();
            if (user == null) {
                Toast.makeText(this, "Fill in the previous steps first", Toast.LENGTH_SHORT).show();
                return;
            }
            // Disabled until the reply comes, so one tap makes one account.
            binding.btnRegister.setEnabled(false);
            Intent intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("url", SynApp.getUserSvc2URL() + "register");
            intent.putExtra("method", "POST");
            // Gson serializes every field of the User object as the request body.
            intent.putExtra("body", new Gson().toJson(user, User.class));
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_REGISTER);
            SynApp.getContext().startService(intent);
        });
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 1:
                // Replies tagged with another request id are ignored.
                if (resultData.getInt("requestID") == REQUEST_REGISTER) {
                    // Reuses the reply shape declared in RegisterStep4: a message plus
                    // data.insertedID.
                    RegisterStep4.InsertedResult inserted = new Gson().fromJson(resultData.getString("result"), RegisterStep4.InsertedResult.class);
                    // Only a "success" message together with a non-null inserted id counts as a
                    // created account. Any other reply is shown as a duplicate email or username.
                    if ("success".equals(inserted.getMessage()) && inserted.getData() != null
                            && inserted.getData().insertedID() != null) {
                        // The gathered data (password included) is not needed once the account exists.
                        SynApp.deleteCahcedFile("userJson");
                        Toast.makeText(SynApp.getContext(), "Account created, please log in", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(SynApp.getContext(), LoginActivity.class);
                        // Clears the registration steps from the back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        // Enabled again so the user can change their details and retry.
                        binding.btnRegister.setEnabled(true);
                        Toast.makeText(SynApp.getContext(), "This email or username is already taken", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 2:
                // On a service error the button also comes back, and the service's error text is
                // shown.
                binding.btnRegister.setEnabled(true);
                Toast.makeText(SynApp.getContext(), resultData.getString(Intent.EXTRA_TEXT), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
