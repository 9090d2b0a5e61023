/*
 * Fills the form from SynApp's cached user. On save it copies the fields back into that same User
 * object, sends it as JSON through DataService, and waits on a DataResultReceiver. onReceiveResult
 * writes the server's user to "userJson" and closes the screen when the reply says "success".
 * Errors re-enable the button and either show a toast or open login.
 */
package app.quabelia.syn.ui.uxprofile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.User;
import app.quabelia.syn.models.UserResponse;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;

import com.google.gson.Gson;

/**
 * Edits the cached user's name, username, city, country and phone, and saves them with
 * POST {usec}update/{me}. The updated user from the reply replaces "userJson".
 */
public class EditProfileActivity extends AppCompatActivity implements DataResultReceiver.Receiver {

    /**
     * Sent as the requestId extra and echoed back as requestID, so success replies for other ids
     * are ignored.
     */
    final int REQUEST_UPDATE_USER = 130;
    EditText firstNameET, lastNameET, userNameET, cityET, countryET, phoneET;
    Button saveBtn;
    ProgressBar pbar;
    User user;
    protected DataResultReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);

        firstNameET = findViewById(R.id.firstName);
        lastNameET = findViewById(R.id.lastName);
        userNameET = findViewById(R.id.userName);
        cityET = findViewById(R.id.city);
        countryET = findViewById(R.id.country);
        phoneET = findViewById(R.id.phoneNumber);
        saveBtn = findViewById(R.id.saveBtn);
        pbar = findViewById(R.id.progressBar);

        // The save button edits this cached User in place, so its fields keep the typed values
        // even when the server refuses the update.
        user = SynApp.getUser_2();
        firstNameET.setText(user.getFirstName());
        lastNameET.setText(user.getLastName());
        userNameET.setText(user.getUsername());
        cityET.setText(user.getCity());
        countryET.setText(user.getCountry());
        phoneET.setText(user.getPhoneNumber());

        // The Handler belongs to the main thread, so onReceiveResult runs there and may touch
        // views.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);

        saveBtn.setOnClickListener(v -> {
            // Only first name and username are required; the other fields may be blank.
            if (firstNameET.getText().length() < 1 || userNameET.getText().length() < 1) {
                Toast.makeText(this, "First name and username are required", Toast.LENGTH_SHORT).show();
                return;
            }
            user.setFirstName(String.valueOf(firstNameET.getText()));
            user.setLastName(String.valueOf(lastNameET.getText()));
            user.setUsername(String.valueOf(userNameET.getText()));
            user.setCity(String.valueOf(cityET.getText()));
            user.setCountry(String.valueOf(countryET.getText()));
            user.setPhoneNumber(String.valueOf(phoneET.getText()));

            // A missing token is sent as an empty string.
            String token = getSharedPreferences("SynFEPreferences", MODE_PRIVATE).getString("token", "");
            Intent intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("url", SynApp.getUserSvc2SecURL() + "update/" + user.get_id());
            intent.putExtra("method", "POST");
            // The whole User, unchanged fields included, is the request body.
            intent.putExtra("body", new Gson().toJson(user, User.class));
            intent.putExtra("token", token);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_UPDATE_USER);
            // The progress bar is shown and the button disabled until a reply arrives, so a second
            // save cannot start while one is pending.
            pbar.setVisibility(View.VISIBLE);
            saveBtn.setEnabled(false);
            SynApp.getContext().startService(intent);
        });
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            // The running code 0 has no case, so the progress bar stays up until a finished or
            // error reply.
            case 1:
                if (resultData.getInt("requestID") == REQUEST_UPDATE_USER) {
                    pbar.setVisibility(View.GONE);
                    saveBtn.setEnabled(true);
                    UserResponse response = new Gson().fromJson(resultData.getString("result"), UserResponse.class);
                    // The update counts only when the message is exactly "success" and a user is
                    // present at data.data.
                    if ("success".equals(response.getMessage()) && response.getData() != null
                            && response.getData().getData() != null) {
                        // The server's copy of the user is saved, not the locally edited object.
                        SynApp.saveJsonToFileDir(new Gson().toJson(response.getData().getData(), User.class), "userJson");
                        Toast.makeText(SynApp.getContext(), "Profile updated", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(SynApp.getContext(), "Profile not updated, the username may be taken", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Errors are not filtered by requestID, so any error sent to this receiver resets the
            // form.
            case 2:
                pbar.setVisibility(View.GONE);
                saveBtn.setEnabled(true);
                String error = resultData.getString(Intent.EXTRA_TEXT);
                // An expired or missing token sends the user to log in again, as on the other screens.
                if (error != null && error.contains("authorized")) {
                    startActivity(new Intent(SynApp.getContext(), LoginActivity.class));
                    finish();
                } else {
                    Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
