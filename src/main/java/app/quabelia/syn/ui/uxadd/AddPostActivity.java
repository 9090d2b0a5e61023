/*
 * Lets the user write a text post, choose who may see it and send it to an upload service.
 * onCreate sets up the visibility spinner from the user's saved preference, wires the publish
 * button, and creates one DataResultReceiver and one sync Intent aimed at DataService. upload()
 * puts the text in a JSON body, builds the URL from the user ID, tags and chosen visibility, and
 * starts the service with that Intent. The service answers through onReceiveResult, which
 * refreshes posts and closes the screen on success or shows the error text.
 */
package app.quabelia.syn.ui.uxadd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.databinding.ActivityAddPostBinding;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.FetchDataTask;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.zxing.WriterException;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPostActivity extends AppCompatActivity implements DataResultReceiver.Receiver {

    Spinner visibilityOptions;
    SwitchMaterial isPPV;
    ActivityAddPostBinding binding;
    EditText postingText;
    ProgressBar progressBar;

    protected DataResultReceiver mReceiver;
    protected Intent intent;

    /**
     * Order matters: index 0 and 1 match the setSelection calls below, and the selected string,
     * lowercased, becomes the last URL segment ("everyone" or "followers").
     */
    String[] options = {"Everyone", "Followers"};

    String visibility = "Everyone";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAddPostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Resize the window when the keyboard is shown
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Set up the visibility dropdown
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        visibilityOptions = binding.visibilityOptions;
        visibilityOptions.setAdapter(adapter);

        // Default to the user's preference
        if (SynApp.getUser_2().getMySettings().getContentVisibleTo().equals("Followers")) {
            visibilityOptions.setSelection(1);
        } else {
            visibilityOptions.setSelection(0);
        }

        postingText = binding.posting;
        binding.publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty text is rejected; text of spaces alone has a length above zero and is
                // uploaded.
                if (postingText.getText().length() > 0) {
                    // upload it up
                    upload();
                } else {
                    Toast.makeText(SynApp.getContext(), "Nothing to post?", Toast.LENGTH_LONG).show();
                }
            }
        });

        // A Handler made here uses the main thread's looper, so onReceiveResult runs on the UI
        // thread and can show Toasts and call finish().
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);

        // Built once and reused, so each upload() call overwrites the same extras on this one
        // Intent.
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);

        // Seeds the shared tag list from the user's categories when it is empty; upload() repeats
        // the check right before building the URL.
        if (SynApp.getTags().size() < 1) {
            SynApp.setTags(SynApp.getUser_2().getCategories());
        }

        postingText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(postingText, InputMethodManager.SHOW_IMPLICIT);

        // Add a global layout listener to detect keyboard visibility
        final View rootView = findViewById(android.R.id.content); // This is the activity's root view
        // Runs on every layout pass. keypadHeight is the root view's height minus the bottom of
        // the visible frame, e.g. a 2000 px root with the visible bottom at 1200 gives 800, so the
        // button's bottom margin becomes 808.
        ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = () -> {
            // Get the visible display area
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootView.getHeight();

            // Calculate the height difference between the root view and the visible display area
            int keypadHeight = screenHeight - r.bottom;

            // Find the post button and adjust its position
            Button button = findViewById(R.id.publishBtn);
            // The cast requires the publish button's parent to be a RelativeLayout, or it throws
            // ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();

            // Adjust the button position based on the keyboard height
            params.bottomMargin = keypadHeight + 8; // plus, some extra margin.
            button.setLayoutParams(params);
        };

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    private void upload() {
        if (SynApp.getTags().size() < 1) {
            SynApp.setTags(SynApp.getUser_2().getCategories());
        }

        JSONObject contentObject = new JSONObject();

        // Read the posting text
        String posting = String.valueOf(postingText.getText());
        // Form a Content JSON object to put in the body.
        try {
            contentObject.put("title", "title");
            contentObject.put("description", "Description");
            contentObject.put("posting", posting);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = contentObject.toString();

        // Create the URL
        String url = SynApp.getUploadSvcURL() + "postText/" +
                SynApp.getUserID() + "/True/False/"+
                "0/False/" +
                SynApp.getTagsForURL() + "/" +
                visibilityOptions.getSelectedItem().toString().toLowerCase();

        // Perform the POST
        intent.putExtra("RequestID", 501);
        // The url extra ends in the lowercased spinner choice, so with user ID 42 and Followers
        // selected it reads <base>postText/42/True/False/0/False/<tags>/followers.
        intent.putExtra("url", url);
        intent.putExtra("method", "POST");
        intent.putExtra("body", body);
        intent.putExtra("receiver", mReceiver);
        // The receiver travels inside the Intent, which is how DataService hands its result back
        // to this activity.
        SynApp.getContext().startService(intent);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden only when some view holds focus; with no focused view it is left
        // as it is.
        finish();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onBackPressed();
    }

    /**
     * Code 1 shows "Uploaded", starts a POSTS fetch so lists can pick up the new post, and closes
     * the screen; code 2 shows the service's EXTRA_TEXT message and keeps the screen open; any
     * other code is ignored.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        String toastMessage;
        switch (resultCode) {
            case 1: // Completed
                Toast.makeText(SynApp.getContext(),"Uploaded", Toast.LENGTH_LONG).show();
                new FetchDataTask(FetchDataTask.Endpoint.POSTS).execute();
                finish();
                break;

            case 2: // Error
                toastMessage = resultData.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(), toastMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
