/*
 * Shows and edits the current user's notification, follow and repost request, subscription and
 * visibility settings, plus two display preferences kept only on the device. onCreate fills the
 * widgets from the stored settings and from shared preferences, and the save button runs
 * saveSettings. That writes the form back into the user's settings, saves the user and starts
 * DataService with a PUT request. DataService answers through a DataResultReceiver, and
 * onReceiveResult hides the progress bar, then on success caches the user as JSON and leaves the
 * screen, or shows the returned message.
 */
package app.quabelia.syn.ui.uxprofile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.User;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileOutputStream;

public class SettingsAndPrivacyActivity extends AppCompatActivity implements DataResultReceiver.Receiver {

    FloatingActionButton fabSave;
    ProgressBar loader;

    Switch commentsSwitch;
    Switch likesSwitch;
    Switch repostsSwitch;

    Switch subsrciptionSwitch;
    EditText subscriptionET;

    RadioButton rbFollowApprove;
    RadioButton rbFollowRequest;
    RadioButton rbFollowReject;

    RadioButton rbRepostApprove;
    RadioButton rbRepostRequest;
    RadioButton rbRepostReject;

    Switch switchFillScreen;
    Switch switchCollapseBar;

    BottomNavigationView mToolbar;

    /**
     * Carried in the request intent so the result can be matched to the save call in
     * onReceiveResult.
     */
    final int REQUEST_SAVE_SETTINGS = 100;
    protected DataResultReceiver mReceiver;
    protected Intent intent;
    /**
     * Order matters: index 0 stands for "Everyone" and index 1 for "Followers" in the setSelection
     * calls, and saveSettings stores the selected item's text as the visibility value.
     */
    String[] options = {"Everyone", "Followers"};
    Spinner spinProfVisibilityOptions;
    Spinner spinContVisibilityOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_settings_and_privacy);

        // A Handler built with no looper argument binds to the thread running onCreate, the main
        // thread, so DataService results reach onReceiveResult on a thread where views can be
        // touched.
        Handler mHandler = new Handler();
        mReceiver = new DataResultReceiver(mHandler);
        mReceiver.setReceiver(this);

        fabSave = findViewById(R.id.fabSave);
        loader = findViewById(R.id.updateProfileUploadProgress);

        commentsSwitch = findViewById(R.id.commentsSwitch);
        likesSwitch = findViewById(R.id.likesSwitch);
        repostsSwitch = findViewById(R.id.repostsSwitch);
        subsrciptionSwitch = findViewById(R.id.subsrciptionSwitch);
        subscriptionET = findViewById(R.id.subscriptionET);

        rbFollowApprove = findViewById(R.id.rbFollowApprove);
        rbFollowRequest = findViewById(R.id.rbFollowRequest);
        rbFollowReject = findViewById(R.id.rbFollowReject);

        rbRepostApprove = findViewById(R.id.rbRepostApprove);
        rbRepostRequest = findViewById(R.id.rbRepostRequest);
        rbRepostReject = findViewById(R.id.rbRepostReject);

        switchFillScreen = findViewById(R.id.switchFillScreen);
        switchCollapseBar = findViewById(R.id.switchCollapseBar);

        spinProfVisibilityOptions = findViewById(R.id.spinProfVisibilityOptions);
        spinContVisibilityOptions = findViewById(R.id.spinContVisibilityOptions);

        User.Settings mySettings = SynApp.getUserSettings();

        // Only true values are applied; a false setting leaves the switch as the layout inflated
        // it.
        if (mySettings.isLikeNotifications()) likesSwitch.setChecked(true);
        if (mySettings.isCommentNotifications()) commentsSwitch.setChecked(true);
        if (mySettings.isRepostNotifications()) repostsSwitch.setChecked(true);

        // If the stored action is none of "Approve", "Request" or "Reject", no follow radio button
        // is checked here, and unless the layout or the user checks one, saveSettings leaves the
        // stored action unchanged because none of its branches run.
        if (mySettings.getFollowRequestAction().equals("Approve")) rbFollowApprove.setChecked(true);
        else if (mySettings.getFollowRequestAction().equals("Request")) rbFollowRequest.setChecked(true);
        else if (mySettings.getFollowRequestAction().equals("Reject")) rbFollowReject.setChecked(true);

        if (mySettings.isSubscription()) subsrciptionSwitch.setChecked(true);

        // After saving with subscriptions off, the stored price is 0.0, so the field shows "0.0".
        subscriptionET.setText(String.valueOf(mySettings.getSubscriptionPrice()));

        if (mySettings.getRepostRequestAction().equals("Approve")) rbRepostApprove.setChecked(true);
        else if (mySettings.getRepostRequestAction().equals("Request")) rbRepostRequest.setChecked(true);
        else if (mySettings.getRepostRequestAction().equals("Reject")) rbRepostReject.setChecked(true);

        fabSave.setOnClickListener(view -> saveSettings());

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                options
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinProfVisibilityOptions.setAdapter(adapter);
        spinContVisibilityOptions.setAdapter(adapter);
        // Any stored value other than "Everyone", including "Followers", selects index 1.
        if (SynApp.getUser_2().getMySettings().getProfileVisibleTo().equals("Everyone")) {
            spinProfVisibilityOptions.setSelection(0);
        } else {
            spinProfVisibilityOptions.setSelection(1);
        }

        if (SynApp.getUser_2().getMySettings().getContentVisibleTo().equals("Everyone")) {
            spinContVisibilityOptions.setSelection(0);
        } else {
            spinContVisibilityOptions.setSelection(1);
        }

        // The two display switches come from the "SynFEPreferences" file and default to off when a
        // key has never been written; saveSettings writes them back to the same file.
        SharedPreferences sp = getSharedPreferences("SynFEPreferences", MODE_PRIVATE);
        boolean pref_fill_screen = sp.getBoolean("pref_fill_screen", false);
        switchFillScreen.setChecked(pref_fill_screen);
        boolean pref_collapse_bar = sp.getBoolean("pref_collapse_bar", false);
        switchCollapseBar.setChecked(pref_collapse_bar);

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    /**
     * Reads every control into the user's settings, validates the price, saves the user locally,
     * sends the settings to the server and stores the display preferences; an invalid price
     * returns early, before anything is saved or sent.
     */
    private void saveSettings() {
        User user = SynApp.getUser_2();
        User.Settings settings = user.getMySettings();

        settings.setCommentNotifications(commentsSwitch.isChecked());
        settings.setLikeNotifications(likesSwitch.isChecked());
        settings.setRepostNotifications(repostsSwitch.isChecked());
        if (rbFollowApprove.isChecked()) {
            settings.setFollowRequestAction("Approve");
        } else if (rbFollowRequest.isChecked()) {
            settings.setFollowRequestAction("Request");
        } else if (rbFollowReject.isChecked()) {
            settings.setFollowRequestAction("Reject");
        }
        if (rbRepostApprove.isChecked()) {
            settings.setRepostRequestAction("Approve");
        } else if (rbRepostRequest.isChecked()) {
            settings.setRepostRequestAction("Request");
        } else if (rbRepostReject.isChecked()) {
            settings.setRepostRequestAction("Reject");
        }


        float subPrice;
        try {
            // Parsed before the subscription switch is checked, so text that is not a number, such
            // as an empty field, blocks saving even with subscriptions off.
            subPrice = Float.parseFloat(subscriptionET.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Invalid subscription price", Toast.LENGTH_SHORT).show();
            return;
        }

        // With subscriptions on, the price must be above zero, so "0" or "-5" shows a toast and
        // returns; with them off, the field is ignored and the price is reset to 0.0.
        if (subsrciptionSwitch.isChecked()) {

            if (subPrice>0) settings.setSubscriptionPrice(subPrice);
            else {
                Toast.makeText(this, "Set the price", Toast.LENGTH_SHORT).show();
                return;
            }

            settings.setSubscription(true);

        } else {
            settings.setSubscription(false);
            settings.setSubscriptionPrice(0.0);
        }

        // Set Visibility settings
        settings.setProfileVisibleTo(spinProfVisibilityOptions.getSelectedItem().toString());
        settings.setContentVisibleTo(spinContVisibilityOptions.getSelectedItem().toString());

        // Save settings locally and send them to the server
        SynApp.saveUser(user);

        SharedPreferences mSecrets = SynApp.getContext().getSharedPreferences("SynFEPreferences", MODE_PRIVATE);
        // The auth token is read from the same preferences file; an absent token is sent as an
        // empty string.
        String authToken = mSecrets.getString("token", "");
        String settingsJSON = new Gson().toJson(settings);
        // Every setting is also placed in the path, in this fixed order ending with the price;
        // booleans appear as "true" or "false" and the price as its decimal text, for example
        // "4.5".
        String url = SynApp.getUserSvc2SecURL() + "updatesettings/" + user.get_id() + "/" + settings.getProfileVisibleTo()
                + "/" + settings.getContentVisibleTo() + "/" + settings.isLikeNotifications()
                + "/" + settings.isCommentNotifications() + "/" + settings.isRepostNotifications()
                + "/" + settings.isSubscription() + "/" + settings.getFollowRequestAction()
                + "/" + settings.getRepostRequestAction() + "/" + settings.getSubscriptionPrice();

        // DataService performs the PUT with the JSON body and reports back through mReceiver,
        // tagging the result with REQUEST_SAVE_SETTINGS.
        Intent intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "PUT");
        intent.putExtra("token", authToken);
        intent.putExtra("body", settingsJSON);
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_SAVE_SETTINGS);
        SynApp.getContext().startService(intent);

        // The progress bar stays visible until onReceiveResult hides it, either for a failed
        // request or for a finished save request.
        loader.setVisibility(View.VISIBLE);

        // The display preferences are written right after the request starts, so they keep their
        // new values whatever the server answers.
        SharedPreferences.Editor editor = mSecrets.edit();
        editor.putBoolean("pref_fill_screen", switchFillScreen.isChecked());
        editor.putBoolean("pref_collapse_bar", switchCollapseBar.isChecked());
        editor.apply();

    }

    @Override
    public void onReceiveResult(int resultCode, Bundle results) throws WriterException {
        int requestID;

        // Dispatches on the result code and then on the request id; a code or id not handled here
        // leaves the progress bar visible.
        switch (resultCode) {
            // request finished
            case 1: {
                requestID = results.getInt("requestID");
                String response = results.getString("result");
                switch (requestID) {

                    case REQUEST_SAVE_SETTINGS: {
                        // Success is judged by the word "success" appearing anywhere in the
                        // response text.
                        if (response.contains("success")) {
                            loader.setVisibility(View.GONE);

                            // The updated user is written as JSON to user.json in the cache
                            // directory, replacing any earlier copy; a write error is only
                            // printed, and the screen closes anyway.
                            Gson gson = new Gson();
                            String json = gson.toJson(SynApp.getUser_2());

                            File file = SynApp.getContext().getCacheDir();
                            File castFile;
                            castFile = new File(file, "user.json");
                            try {
                                FileOutputStream stream = new FileOutputStream(castFile);
                                stream.write(json.getBytes("utf-8"));
                                stream.close();
                                Log.e("SYN", "Success");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Closes this screen and returns to the previous one.
                            onBackPressed();
                        } else {
                            loader.setVisibility(View.GONE);
                            // For any other response, the raw response text is shown as the
                            // message.
                            Toast.makeText(SynApp.getContext(), response, Toast.LENGTH_LONG).show();
                        }
                        break;
                    }
                }
                break;
            }

            // request failed
            case 2: {
                // The failure message is read from the Intent.EXTRA_TEXT key of the results
                // bundle.
                String error = results.getString(Intent.EXTRA_TEXT);
                loader.setVisibility(View.GONE);
                Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                break;
            }
        }
    }
}
