/*
 * Lets the user replace their profile picture. An image is picked with the system content picker,
 * cropped to a square in a CropImageView, and written as a JPEG into the cache directory. The file
 * path is then passed to UploadService together with this activity's DataResultReceiver. The reply
 * comes back through onReceiveResult, which saves the returned path on the cached user and closes
 * the screen. While an upload is running, the upload button stays disabled until either a success
 * reply or an error reply arrives.
 */
package app.quabelia.syn.ui.uxprofile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.SynApp;
import app.quabelia.syn.databinding.ActivityUploadProfilePicBinding;
import app.quabelia.syn.models.User;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.UploadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the profile picture: pick an image, crop it square, and upload the crop through
 * UploadService to {upload}profilepic/{me}. The reply's data.data is the new picture path, which
 * is stored on the cached user.
 */
public class UploadProfilePicActivity extends AppCompatActivity implements DataResultReceiver.Receiver {

    /**
     * Tags the upload request; replies whose "requestID" differs are ignored in onReceiveResult.
     */
    final int REQUEST_PROFILE_PIC = 301;
    ActivityUploadProfilePicBinding binding;
    protected DataResultReceiver mReceiver;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. A cancelled pick gives a null uri, and the current image is
     * kept.
     */
    private final ActivityResultLauncher<String> pickImage =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                if (uri != null) {
                    binding.CropImageView.setImageUriAsync(uri);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUploadProfilePicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Hidden until an upload starts; both reply branches hide it again.
        binding.pbar.setVisibility(View.GONE);
        // A fixed 1:1 aspect ratio keeps every crop square, whatever the picked image's shape.
        binding.CropImageView.setFixedAspectRatio(true);
        binding.CropImageView.setAspectRatio(1, 1);

        // The Handler is created on the main thread and bound to its looper.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);

        binding.loadImage.setOnClickListener(v -> pickImage.launch("image/*"));
        binding.cropImage.setOnClickListener(v -> {
            Bitmap cropped = binding.CropImageView.getCroppedImage();
            if (cropped == null) {
                Toast.makeText(this, "Load an image first", Toast.LENGTH_SHORT).show();
            } else {
                // Replaces the shown image with the crop, so later crops and the upload work on
                // the already-cropped bitmap.
                binding.CropImageView.setImageBitmap(cropped);
            }
        });
        binding.uploadImage.setOnClickListener(v -> upload());
    }

    private void upload() {
        // The upload crops again from the current image, so the crop button is optional; the
        // window as currently set is what gets sent.
        Bitmap cropped = binding.CropImageView.getCroppedImage();
        if (cropped == null) {
            Toast.makeText(this, "Load an image first", Toast.LENGTH_SHORT).show();
            return;
        }
        // The millisecond timestamp gives each upload its own file name in the cache directory.
        File file = new File(getCacheDir(), "profile_pic_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream on both success and failure; 90 is the JPEG quality
        // on a 0-100 scale.
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty token is sent when none is stored.
        String token = getSharedPreferences("SynFEPreferences", MODE_PRIVATE).getString("token", "");
        Intent intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), UploadService.class);
        intent.putExtra("RequestID", REQUEST_PROFILE_PIC);
        // For example, the upload base followed by "profilepic/" and the user's id.
        intent.putExtra("url", SynApp.getUploadSvcURL() + "profilepic/" + SynApp.getUserID());
        intent.putExtra("body", "");
        intent.putExtra("data", "{}");
        // UploadService receives the file through the "thumbUri" extra; the body is empty and the
        // data is an empty JSON object.
        intent.putExtra("thumbUri", file.getAbsolutePath());
        intent.putExtra("token", token);
        intent.putExtra("receiver", mReceiver);
        binding.pbar.setVisibility(View.VISIBLE);
        // Disabled so that a second tap can't start a second upload while one is running.
        binding.uploadImage.setEnabled(false);
        SynApp.getContext().startService(intent);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 1:
                // Replies for other request ids leave the progress bar and button untouched.
                if (resultData.getInt("requestID") == REQUEST_PROFILE_PIC) {
                    binding.pbar.setVisibility(View.GONE);
                    binding.uploadImage.setEnabled(true);
                    try {
                        JSONObject reply = new JSONObject(resultData.getString("result"));
                        if (reply.getString("message").equals("success")) {
                            User user = SynApp.getUser_2();
                            // The new path is read from data.data in the reply; a missing key
                            // throws JSONException and leads to the failure toast.
                            user.setProfile_pic(reply.getJSONObject("data").getString("data"));
                            SynApp.saveUser(user);
                            Toast.makeText(SynApp.getContext(), "Profile picture updated", Toast.LENGTH_SHORT).show();
                            // The return skips the failure toast below.
                            finish();
                            return;
                        }
                    } catch (JSONException e) {
                        // Falls through to the failure toast.
                    }
                    // Reached when the message is not "success" or when the reply can't be parsed.
                    Toast.makeText(SynApp.getContext(), "Upload failed", Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                // On a service error the button is enabled again so the user can retry, and the
                // error text is shown.
                binding.pbar.setVisibility(View.GONE);
                binding.uploadImage.setEnabled(true);
                Toast.makeText(SynApp.getContext(), resultData.getString(Intent.EXTRA_TEXT), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
