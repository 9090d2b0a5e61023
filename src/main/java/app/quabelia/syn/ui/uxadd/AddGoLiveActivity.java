/*
 * Runs a capture screen that shows a live camera preview through RtmpCamera1 and lets the user go
 * live, record a local clip, take or pick a photo or video, review it and publish it. onCreate
 * checks permissions and then initActivity wires every view and listener; playback of recorded or
 * picked video runs on an ExoPlayer built on demand. Server work goes out as intents to
 * DataService or UploadService carrying mReceiver, and replies return to onReceiveResult, which
 * branches on the request id: 101 and 201 for uploads, 102 for stream start, 301 for comments and
 * 302 for viewers. A successful 102 reply stores liveID, starts two main-looper polling loops and
 * begins streaming plus local recording, and stopRecording ends them. Shared fields tie the flow
 * together: type chooses how stopRecording stops, uploadType chooses what uploadFile sends, and
 * vidPath and picPath carry the file paths into the upload calls.
 */
package app.quabelia.syn.ui.uxadd;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.GPSTracker;
import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.User;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.FetchDataTask;
import app.quabelia.syn.service.UploadService;
import app.quabelia.syn.ui.SynMenu;
import app.quabelia.syn.ui.uxregistration.RegisterStep4;

import com.google.gson.Gson;
import com.pedro.encoder.input.video.CameraHelper;
import com.pedro.rtmp.utils.ConnectCheckerRtmp;
import com.pedro.rtplibrary.rtmp.RtmpCamera1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own RTMP connection listener, SurfaceView callback, service result receiver and
 * gesture listener, so events from the camera library, the preview surface, DataService or
 * UploadService replies and the GestureDetector all arrive on this one instance and share its
 * fields.
 */
public class AddGoLiveActivity extends AppCompatActivity implements ConnectCheckerRtmp, SurfaceHolder.Callback, DataResultReceiver.Receiver, GestureDetector.OnGestureListener {
    /**
     * Holds the last DataService intent built by goLive or checkUserID; each of those replaces it
     * before starting the service.
     */
    protected Intent intent;
    private static final int REQUEST_PERMISSIONS = 155;
    private TextView recTV;
    Button publishButton, cancelButton;
    LinearLayout side_panel_main;
    /**
     * Read from the "GoLive" launch extra in initActivity; when true the stream-start request is
     * sent as soon as the views are wired, without waiting for a tap.
     */
    boolean goLiveBoolean = false;
    /**
     * Set to "Record" by startRecording and to "Stream" when a 102 reply starts the stream;
     * stopRecording and recordingButtonClick branch on it, and it stays null until one of those
     * two paths has run.
     */
    private String type;
    private static final int PHOTO_PICKER_REQUEST_CODE = 100;
    private static final int VIDEO_PICKER_REQUEST_CODE = 105;
    private static final int REQUEST_CAMERA_PERMISSION = 200;
    /**
     * Request code for the capture intent launched by getCamera; onActivityResult matches it to
     * read the photo back from imageUri.
     */
    int PHOTO_CAMERA_SELECT = 110;
    LinearLayout main_buttons_panel, exo_buttons, exo_hints;
    private LinearLayout image_buttons, viewsContainer;
    private LinearLayout settings_layout;
    /**
     * MediaStore row created by getCamera and handed to the camera app as EXTRA_OUTPUT, so the
     * full-size photo is written there and onActivityResult decodes it from this same URI.
     */
    Uri imageUri;
    private TextView preview;
    TextView viewsCount;
    private String altPath;
    private ImageView recording, imageView;
    ImageView iv_exo_ffwd, iv_exo_play, iv_exo_rew;
    ImageButton ib_exo_play, ib_exo_pause, ib_exo_fwd, ib_exo_rew;
    /**
     * Side-panel buttons; showDescriptionOnly hides all of them except sp_description during
     * review, and restoreSidePanelToInitialState shows them again and hides the stop and
     * description buttons.
     */
    private ImageButton sp_live,sp_photo,sp_video,sp_upload,sp_post,sp_description,
            sp_switch_camera,sp_mic,sp_flash,sp_camera_settings,sp_stop_recording;
    /**
     * Both start false in initActivity and flip together with the button icon in toggleFlash and
     * toggleMic, so the icon and the camera state stay paired only while every change goes through
     * those methods.
     */
    private boolean isFlashOn, isMicMuted;
    /**
     * Loaded from the application context at construction, because field initializers run before
     * onCreate and the activity has no resources of its own yet; fastForward and rewind replay
     * these fades on their overlay icons.
     */
    final Animation fadeoutFFWD = AnimationUtils.loadAnimation(SynApp.getContext(), R.anim.fade_out);
    final Animation fadeoutRWND = AnimationUtils.loadAnimation(SynApp.getContext(), R.anim.fade_out);
    /**
     * Paths handed to uploadVideo and upload by uploadFile; vidPath comes from startRecording or
     * the video picker, picPath from savePic or the photo picker, and both are set to "" when an
     * upload reply arrives.
     */
    String vidPath, picPath;
    /**
     * Used only in checkUserID to store a stream location when both location permissions are
     * granted.
     */
    GPSTracker gpsTracker = new GPSTracker(SynApp.getContext());
    Uri vidUri, picUri;
    /**
     * Spinner entries; the selected one, lowercased to "everyone" or "followers", becomes the
     * final URL segment in goLive, upload and uploadVideo, and the default selection in
     * initActivity relies on "Followers" being at index 1.
     */
    String[] options = { "Everyone", "Followers" };
    Spinner visibilityOptions;
    private EditText descriptionInput;
    private ProgressBar uploadProgress;
    /**
     * "Photo" or "Video" selects the branch in uploadFile; set by the photo, video and picker
     * actions and reset to "" by resetState, uploadFile and the upload reply.
     */
    private String uploadType;
    /**
     * Read and flipped by toggleButtons, which sets the menu visibility from the old value before
     * inverting it, and forced back to true by resetState.
     */
    boolean isMenuVisible = true;
    /**
     * Camera resolution list fed into setResolution, which derives the preview and encoder sizes
     * from it.
     */
    private List<Camera.Size> sizes = new ArrayList<Camera.Size>();
    /**
     * Passed as the "receiver" extra in every service intent so replies reach onReceiveResult;
     * checkUserID replaces it with a fresh instance bound to this activity.
     */
    protected DataResultReceiver mReceiver;
    protected PlayerView videoContentView;
    SurfaceView surfaceView;

    /**
     * Built in initActivity on surfaceView; drives preview, local recording, RTMP streaming, zoom,
     * flash and audio muting for the whole screen.
     */
    private RtmpCamera1 rtmpCamera1;
    boolean uploadPic;
    SynMenu synMenu;
    protected ExoPlayer simpleExoPlayer;

    /**
     * Zoom slider whose range is taken from the camera in surfaceChanged and switchCamera; its
     * progress is passed straight to setZoom.
     */
    private SeekBar zoomLevel;
    /**
     * previewWidth and previewHeight feed startPreview, while width and height feed prepareVideo
     * for both recording and streaming; setResolution recomputes all four together.
     */
    private int previewWidth, previewHeight, width, height;
    private RelativeLayout commentsContainer;


    /**
     * Request IDs for comment and viewer polling
     */
    private static final int GET_CONTENT_COMMENTS = 301;
    /**
     * Both ids come back as requestID in onReceiveResult alongside 101, 102 and 201, so every id
     * must stay distinct because all replies share one receiver and one switch.
     */
    private static final int GET_LIVE_VIEWERS = 302;



    /**
     * initActivity runs here only when all eight checked permissions are already granted;
     * otherwise setup waits for onRequestPermissionsResult after the system dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colors the navigation bar to match the dark theme background behind the camera preview.
        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(R.color.md_theme_dark_background));
        //keep the display on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View decorView = getWindow().getDecorView();
        // Hides the status bar and keeps a stable layout, so the preview is not pushed around when
        // system bars change.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Must precede any findViewById in initActivity; the permission branch below decides
        // whether that setup happens now or after the dialog.
        setContentView(R.layout.activity_add_go_live);


        // Check camera permissions
        if (ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.MANAGE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {

            // Request the permissions
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO
                    },
                    REQUEST_CAMERA_PERMISSION);
        } else {
            // Every permission is granted
            initActivity();
        }
    }
    /**
     * Re-reads the granted state rather than using grantResults, and finishes the activity only
     * when none of the eight permissions is granted, so a partial grant still proceeds into setup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Give up only if every permission was denied
            if (ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.MANAGE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(this, "This activity requires permissions which you have not granted", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // At least one permission is granted
                initActivity();
                // Runs after initActivity because it touches views and the camera object that
                // initActivity creates; it also restarts the preview with freshly computed sizes.
                resetState();
            }
        }
    }
    /**
     * Binds every view and listener, builds the camera on the surface, the gesture detector, the
     * result receiver, the visibility spinner and the comments list. It must run after
     * setContentView, and it sends a stream request immediately when launched with ACTION_VIEW or
     * the GoLive extra.
     */
    protected void initActivity() {
        side_panel_main = findViewById(R.id.side_panel_main);
        uploadProgress = findViewById(R.id.uploadProgress);
        main_buttons_panel = findViewById(R.id.main_buttons_panel);
        preview = findViewById(R.id.preview);
        descriptionInput = findViewById(R.id.titleEditText);
        // The description field stays hidden until the user taps sp_description, which itself only
        // appears in review mode via showDescriptionOnly.
        descriptionInput.setVisibility(View.GONE);

        sp_description = findViewById(R.id.sp_description);
        sp_description.setVisibility(View.GONE);
        sp_description.setOnClickListener(view->{
            // Toggles the caption field; when shown it is brought above the preview and given a
            // black text shadow so it stays readable over a photo or video.
            if (descriptionInput.getVisibility() == View.GONE) {
                descriptionInput.setVisibility(View.VISIBLE);
                descriptionInput.bringToFront();
                descriptionInput.setShadowLayer(1.6f, 1.5f, 1.3f, Color.BLACK);
            } else {
                descriptionInput.setVisibility(View.GONE);
            }
        });
        image_buttons = findViewById(R.id.image_buttons);
        publishButton = findViewById(R.id.publish_button);
        // Publishing depends on uploadType and the path field set by whichever capture or picker
        // path ran before.
        publishButton.setOnClickListener(view ->{
            uploadFile();
        });
        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(view ->{
            // Cancel discards the reviewed media and returns to the live camera preview through
            // resetState.
            resetState();
        });

        recording = findViewById(R.id.recording);
        recTV = findViewById(R.id.liveTitle);

        isFlashOn = false;
        isMicMuted = false;

        //SIDE PANEL
        settings_layout = findViewById(R.id.settings_layout);
        sp_live = findViewById(R.id.sp_live);
        // goLive only sends the stream-start request; the stream itself begins in onReceiveResult
        // when the 102 reply reports success.
        sp_live.setOnClickListener(view -> {
            goLive();
            settingsVisibilityToggle();
        });
        sp_photo = findViewById(R.id.sp_photo);
        sp_photo.setOnClickListener(view -> {
            // The preview is halted before the system camera app is launched; it comes back
            // through resetState or surfaceChanged after the result.
            uploadType = "Photo";
            rtmpCamera1.stopPreview();
            getCamera();
        });
        sp_video = findViewById(R.id.sp_video);
        sp_video.setOnClickListener(view -> {
            uploadType = "Video";
            // toggleButtons is called only while isMenuVisible is true, so afterwards the flag
            // reads false while the recording starts.
            if (isMenuVisible) toggleButtons();
            startRecording();
            settingsVisibilityToggle();
        });
        imageView = findViewById(R.id.image_view);
        sp_upload = findViewById(R.id.sp_upload);
        sp_upload.setOnClickListener(view -> {
            // The preview is halted before the picker dialog; the choice inside the dialog sets
            // uploadType and the request code that onActivityResult uses.
            rtmpCamera1.stopPreview();
            if (isMenuVisible) toggleButtons();
            selectPicker();
        });
        sp_post = findViewById(R.id.sp_post);
        sp_post.setOnClickListener(view -> {
            // Opens the separate post composer screen; this screen stays underneath.
            startActivity(new Intent(SynApp.getContext(),AddPostActivity.class));
        });
        sp_switch_camera = findViewById(R.id.sp_switch_camera);
        sp_switch_camera.setOnClickListener(view -> {
            switchCamera();
        });
        sp_mic = findViewById(R.id.sp_mic);
        sp_mic.setOnClickListener(view -> {
            toggleMic();
        });
        sp_flash = findViewById(R.id.sp_flash);
        sp_flash.setOnClickListener(view -> {
            toggleFlash();
        });
        sp_camera_settings = findViewById(R.id.sp_camera_settings);
        sp_camera_settings.setOnClickListener(view -> {
            settingsVisibilityToggle();
        });
        sp_stop_recording = findViewById(R.id.sp_stop_recording);
        sp_stop_recording.setOnClickListener(view -> {
            // This button is hidden until startRecording or a successful 102 reply shows it, and
            // stopRecording hides it again.
            stopRecording();
        });
        sp_stop_recording.setVisibility(View.GONE);

        //END SIDE PANEL

        settings_layout.setVisibility(View.GONE);
        videoContentView = findViewById(R.id.videoContentView);
        exo_hints = findViewById(R.id.exo_hints);
        exo_buttons = findViewById(R.id.exo_buttons);
        iv_exo_play = findViewById(R.id.iv_exo_play);
        ib_exo_play = findViewById(R.id.ib_exo_play);
        
        // Initialize viewers count
        viewsContainer = findViewById(R.id.viewersCountContainer);
        viewsCount = findViewById(R.id.viewersCountText);

        // simpleExoPlayer is created only in stopRecording's Record branch and in the video picker
        // result, so this handler relies on one of those having run first.
        ib_exo_play.setOnClickListener(view -> {
            if (!simpleExoPlayer.isPlaying()) {
                play();
            } else {
                pause();
            }
        });


        // A VIEW launch skips the buttons and goes straight to checkUserID, which validates the
        // stored token and sends the stream-start request.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            checkUserID();
        }

        surfaceView = findViewById(R.id.surfaceView);
        // Surface callbacks fire later on the main thread, after setResolution below has filled
        // the preview sizes that surfaceChanged uses to start the preview.
        surfaceView.getHolder().addCallback(this);
        // The detector routes flings on the preview to onFling, where a horizontal swipe switches
        // cameras.
        gestureDetector = new GestureDetector(this, this);
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        rtmpCamera1 = new RtmpCamera1(surfaceView, this);
        // Initial sizes come from the back camera; switchCamera and resetState recompute them
        // later.
        sizes = rtmpCamera1.getResolutionsBack();
        setResolution(sizes);



        zoomLevel = findViewById(R.id.camera_sb_expose);
        zoomLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar all, int progress, boolean fromUser) {
                // Progress is used directly as the camera zoom level, so the slider bounds set in
                // surfaceChanged and switchCamera must match the camera's zoom range.
                rtmpCamera1.setZoom(progress);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // The no-argument Handler binds to the current thread's looper, here the main thread, so
        // onReceiveResult and everything it calls run on the UI thread.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);


        registerForContextMenu(surfaceView);
        ImageView menuButton = new ImageView(this);
        menuButton.setImageResource(R.drawable.menu_btn);

        synMenu = findViewById(R.id.synMenu);
        synMenu.toggleMenu();
        synMenu.setActiveModule(2);

        visibilityOptions = findViewById(R.id.visibility_options);
        // Create an ArrayAdapter to fill the Spinner with options
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_visibility_item_layout, options) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(R.id.tvSpinnerItem);
                String item = getItem(position);
                textView.setText(item);
                return view;
            }
        };
        visibilityOptions.setAdapter(adapter);
        visibilityOptions.setDropDownVerticalOffset(64);
        // Defaults the spinner from the user's saved setting: "Followers" selects index 1, any
        // other value selects index 0, matching the order of options.
        if (SynApp.getUser_2().getMySettings().getContentVisibleTo().equals("Followers")) {
            visibilityOptions.setSelection(1);
        } else {
            visibilityOptions.setSelection(0);
        }

        goLiveBoolean = getIntent().getBooleanExtra("GoLive", false);
        if (goLiveBoolean) {
            goLive();
            settingsVisibilityToggle();
        }
        // Must run before any 102 reply, because startCommentPolling and processLiveViewers use
        // commentAdapter and commentsRecyclerView created there.
        initCommentsUI();

    }

    /**
     * Sends the reviewed media by uploadType, "Video" through uploadVideo with vidPath and "Photo"
     * through upload with picPath. uploadType is cleared and a posts refresh is started right
     * after handing off to the service, before its reply; the 101 or 201 reply then hides the
     * progress bar and refreshes again.
     */
    private void uploadFile() {
        uploadProgress.setVisibility(View.VISIBLE);
        if (uploadType.equals("Video")) {
            uploadVideo(vidPath);
            uploadType = "";
            new FetchDataTask(FetchDataTask.Endpoint.POSTS).execute();

        } else if (uploadType.equals("Photo")) {
            upload(picPath);
            uploadType = "";
            new FetchDataTask(FetchDataTask.Endpoint.POSTS).execute();

        }
    }
    protected void play(){
        // setPlayWhenReady keeps the player playing once buffered, and the overlay play icon is
        // hidden while playback runs.
        simpleExoPlayer.setPlayWhenReady(true);
        simpleExoPlayer.play();
        iv_exo_play.setVisibility(View.GONE);
    }
    /**
     * Shows the overlay play icon again so the paused state is visible over the video.
     */
    protected void pause(){
        simpleExoPlayer.pause();
        iv_exo_play.setVisibility(View.VISIBLE);
    }
    /**
     * Jumps five seconds ahead from the current position, for example from 12,300 ms to 17,300 ms,
     * resumes playback and flashes the fast-forward icon with a fade while hiding the other two
     * overlay icons.
     */
    private void fastForward() {
        //       EN: Fast Forward
        //       JP: 早送り
        int position = (int) simpleExoPlayer.getCurrentPosition() + 5000;
        simpleExoPlayer.seekTo(position);
        simpleExoPlayer.play();
        iv_exo_rew.setVisibility(View.INVISIBLE);
        iv_exo_play.setVisibility(View.INVISIBLE);
        iv_exo_ffwd.setVisibility(View.VISIBLE);
        iv_exo_ffwd.startAnimation(fadeoutFFWD);
    }
    /**
     * Jumps five seconds back, for example from 8,000 ms to 3,000 ms; from 3,000 ms the requested
     * position is -2,000, and the value is not clamped here before seekTo.
     */
    private void rewind() {
        //       EN: Fast Rewind
        //       JP: 早戻し

        int position = (int) simpleExoPlayer.getCurrentPosition() - 5000;
        simpleExoPlayer.seekTo(position);
        simpleExoPlayer.play();
        iv_exo_ffwd.setVisibility(View.INVISIBLE);
        iv_exo_play.setVisibility(View.INVISIBLE);
        iv_exo_rew.setVisibility(View.VISIBLE);
        iv_exo_rew.startAnimation(fadeoutRWND);
    }
    /**
     * Shows a two-option dialog: the first option sets uploadType "Photo" and opens the image
     * chooser with code 100, the second sets "Video" and opens the video chooser with code 105,
     * and each dismisses the dialog after launching.
     */
    private void selectPicker() {
        // Inflate the custom layout
        View dialogView = getLayoutInflater().inflate(R.layout.upload_dialog_layout, null);

        // Get references to the views
        TextView tvOption1 = dialogView.findViewById(R.id.tv_option1);
        TextView tvOption2 = dialogView.findViewById(R.id.tv_option2);

        // Build the dialog
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();

        // Set click listeners for the TextViews
        tvOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadType = "Photo";
                startActivityForResult(getPickImageChooserIntent(), PHOTO_PICKER_REQUEST_CODE);
                dialog.dismiss();
            }
        });

        tvOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadType = "Video";
                startActivityForResult(getPickVideoChooserIntent(), VIDEO_PICKER_REQUEST_CODE);
                dialog.dismiss();
            }
        });

        dialog.show();

        // Make dialog background transparent
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
    /**
     * Returns from review to the live camera screen: the player is paused and released, the review
     * views are hidden, the back-camera sizes are recomputed and the preview restarted on camera
     * id 0 at rotation 90, the caption is cleared and the side panel restored. Called from cancel,
     * from back press in review mode and after a permission grant.
     */
    private void resetState() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.pause();
            simpleExoPlayer.release();
        }

        surfaceView.setVisibility(View.VISIBLE);
        image_buttons.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        videoContentView.setVisibility(View.GONE);
        exo_hints.setVisibility(View.GONE);
        exo_buttons.setVisibility(View.GONE);
        synMenu.setVisibility(View.VISIBLE);
        main_buttons_panel.setVisibility(View.VISIBLE);
        zoomLevel.setVisibility(View.VISIBLE);
        uploadType = "";

        sizes = rtmpCamera1.getResolutionsBack();
        setResolution(sizes);
        rtmpCamera1.startPreview(0,previewWidth, previewHeight,90);
        preview.setVisibility(View.INVISIBLE);

        descriptionInput.setText("");
        descriptionInput.setVisibility(View.GONE);
        restoreSidePanelToInitialState();
        synMenu.setVisibility(View.VISIBLE);
        isMenuVisible = true;//updating menu visibility flag after resetting state
    }
    /**
     * After switching, the zoom range is reloaded from the new camera and zoom reset to 0 on both
     * slider and camera, then setResolution recomputes the sizes that the next prepareVideo and
     * preview use; the preview itself is not restarted here.
     */
    private void switchCamera() {
        rtmpCamera1.switchCamera();
        int max = rtmpCamera1.getMaxZoom();
        int min = rtmpCamera1.getMinZoom();
        zoomLevel.setMin(min);
        zoomLevel.setMax(max);
        zoomLevel.setProgress(0);
        rtmpCamera1.setZoom(0);
        if(rtmpCamera1.getCameraFacing() == CameraHelper.Facing.FRONT) {
            sizes = rtmpCamera1.getResolutionsBack();
            setResolution(sizes);
        }else{
            sizes = rtmpCamera1.getResolutionsFront();
            setResolution(sizes);
        }
    }
    /**
     * Sends the stream-start POST with request id 102. The URL is the upload base, "startstream/",
     * the user id, fixed flag segments, "Quick Live" and the lowercased spinner choice, for
     * example ending in "/Quick Live/followers"; the JSON body carries a fixed title and
     * description.
     */
    private void goLive() {
        String urlWithBody = "";
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("title", "Live");
            jsonBody.put("description", "Live Title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonBody.toString();
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        urlWithBody = SynApp.getUploadSvcURL() + "startstream/" + SynApp.getUserID() + "/True/False/0.0/False/Quick Live/" +
                visibilityOptions.getSelectedItem().toString().toLowerCase() ;
        intent.putExtra("method", "POST");
        intent.putExtra("body", body);
        intent.putExtra("url", urlWithBody);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", 102);
        SynApp.getContext().startService(intent);

    }
    /**
     * Starts a local recording only (no stream) into Pictures/SynFE, as the stream start does.
     * type "Record" makes stopRecording play vidPath back for review and publishing.
     */
    private void startRecording() {
        // Audio is prepared first and, only if it succeeds, the video encoder at the width and
        // height from setResolution, 20 frames per second, 3,000,000 bits per second and rotation
        // 90.
        if (rtmpCamera1.prepareAudio() && rtmpCamera1.prepareVideo(width, height, 20, 3000 * 1000, 2, 90)) {
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "SynFE");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The path uses the current milliseconds so each clip gets a new name, for example
            // Video-123456.mp4 under Pictures/SynFE; stopRecording later plays back exactly this
            // path.
            vidPath = "//storage/emulated/0/Pictures/SynFE/Video-" + System.currentTimeMillis() + ".mp4";
            type = "Record";
            recording.setVisibility(View.VISIBLE);
            sp_stop_recording.setVisibility(View.VISIBLE);
            try {
                rtmpCamera1.startRecord(vidPath);
            } catch (IOException e) {
                // An IOException from startRecord is rethrown unchecked, so a failure to open the
                // output file ends the activity rather than showing a message.
                throw new RuntimeException(e);
            }
        } else {
            Toast.makeText(SynApp.getContext(), "Error preparing recording, This device cant do it", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Stream mode stops the stream and its parallel file recording, hides the viewer count, stops
     * both polling loops (which also clears the comment list) and restores the camera controls.
     * Record mode stops the file and switches to review: a new ExoPlayer with five-second seek
     * steps plays vidPath, and publish then sends it through uploadFile with uploadType "Video"
     * set by sp_video.
     */
    private void stopRecording() {
        if (type.equals("Stream")) {
            rtmpCamera1.stopStream();
            rtmpCamera1.stopRecord();

            viewsContainer.setVisibility(View.GONE);

            // Stop polling for comments and viewers
            stopCommentPolling();
            stopViewersPolling();

            recTV.setVisibility(View.INVISIBLE);
            recording.setVisibility(View.INVISIBLE);
            sp_stop_recording.setVisibility(View.GONE);
            main_buttons_panel.setVisibility(View.VISIBLE);
            synMenu.setVisibility(View.VISIBLE);
            new FetchDataTask(FetchDataTask.Endpoint.POSTS).execute();
            settingsVisibilityToggle();
        } else if (type.equals("Record")) {
            rtmpCamera1.stopRecord();
            recTV.setVisibility(View.INVISIBLE);
            recording.setVisibility(View.INVISIBLE);
            sp_stop_recording.setVisibility(View.GONE);

            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(SynApp.getContext()) ;
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
            // A new player is built for every review; the previous one is released by resetState
            // or by the upload reply.
            simpleExoPlayer = new ExoPlayer.Builder(SynApp.getContext()).setMediaSourceFactory(mediaSourceFactory)
                    .setSeekBackIncrementMs(5000)
                    .setSeekForwardIncrementMs(5000)
                    .build();
            videoContentView.setUseController(true);

            MediaItem mediaItem = MediaItem.fromUri(android.net.Uri.fromFile(new File(vidPath)));
            simpleExoPlayer.addMediaItem(mediaItem);
            simpleExoPlayer.prepare();
            simpleExoPlayer.play();
            videoContentView.setPlayer(simpleExoPlayer);

            videoContentView.setVisibility(View.VISIBLE);
            exo_hints.setVisibility(View.VISIBLE);
            exo_buttons.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            surfaceView.setVisibility(View.INVISIBLE);
            image_buttons.setVisibility(View.VISIBLE);
            synMenu.setVisibility(View.GONE);
            zoomLevel.setVisibility(View.GONE);
            publishButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            preview.setVisibility(View.VISIBLE);
            settingsVisibilityToggle();
        }
    }
    /**
     * Flips the settings panel; several paths call it (go live, record, stop, review), so its
     * final state depends on how many calls happened since restoreSidePanelToInitialState forced
     * it to GONE.
     */
    private void settingsVisibilityToggle(){
        if(settings_layout.getVisibility() == View.GONE) {
            settings_layout.setVisibility(View.VISIBLE);
        }else{
            settings_layout.setVisibility(View.GONE);
        }
    }
    /**
     * The icon shows the opposite action, sp_flash_off once the lantern is on; any exception from
     * the camera while toggling is rethrown unchecked and leaves isFlashOn unchanged.
     */
    private void toggleFlash(){
        if(!isFlashOn){
            try {
                rtmpCamera1.enableLantern();
                sp_flash.setImageResource(R.drawable.sp_flash_off);
                isFlashOn = true;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }else{
            try {
                rtmpCamera1.disableLantern();
                sp_flash.setImageResource(R.drawable.sp_flash);
                isFlashOn = false;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
    /**
     * Mutes or unmutes the encoder's audio track and swaps the icon to show the next action;
     * isMicMuted records which state is current.
     */
    private void toggleMic() {
        if(!isMicMuted){
            rtmpCamera1.disableAudio();
            sp_mic.setImageResource(R.drawable.sp_turn_mic_on);
            isMicMuted = true;
        }else{
            rtmpCamera1.enableAudio();
            sp_mic.setImageResource(R.drawable.sp_turn_mic_off);
            isMicMuted = false;
        }
    }
    /**
     * The visibility is set from the old flag and then the flag is inverted, so a call with
     * isMenuVisible true makes the menu visible and leaves the flag false.
     */
    private void toggleButtons(){
        if (isMenuVisible) {
            synMenu.setVisibility(View.VISIBLE);
        } else {
            synMenu.setVisibility(View.GONE);
        }
        isMenuVisible = !isMenuVisible;
    }
    /**
     * Request code 200 matches none of the picker or camera codes, so its result falls through to
     * the last branches of onActivityResult, which upload directly by MIME type.
     */
    private void getGallery() {
        // Create the chooser Intent
        Intent chooserIntent = getPickImageChooserIntent();
// Start the activity with the requestCode
        startActivityForResult(chooserIntent, 200);
    }
    /**
     * Inserts a PNG MediaStore row in Pictures/SynFE and asks the camera app to write the capture
     * into it through EXTRA_OUTPUT; onActivityResult handles the result under PHOTO_CAMERA_SELECT
     * and decodes it from imageUri.
     */
    private void getCamera(){
        final String FOLDER = "Pictures/SynFE";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "PIC");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on " + System.currentTimeMillis());
        values.put(MediaStore.Images.Media.RELATIVE_PATH, FOLDER);
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, PHOTO_CAMERA_SELECT);
    }
    /**
     * An invisible preview surface means a photo or video is under review, so back returns to the
     * camera via resetState instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (surfaceView.getVisibility() == View.INVISIBLE) {
            resetState();
        } else {
            super.onBackPressed();
            finish();
        }
    }
    /**
     * Builds a chooser over every activity that handles an image GET_CONTENT request, one explicit
     * intent per handler. The documents UI becomes the main intent when present, otherwise the
     * last handler found, and the rest go in EXTRA_INITIAL_INTENTS. At least one handler is
     * required, since with none allIntents.get(-1) throws IndexOutOfBoundsException.
     */
    private Intent getPickImageChooserIntent() {
        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
// collect all image picker intents
        Intent captureIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setType clears the data URI given to the constructor, so the query and the chooser match
        // on the image type alone.
        captureIntent.setType("image/*");
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);

        for (ResolveInfo res : listCam) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            allIntents.add(intent);
        }
// default to the last intent, preferring the documents UI
        Intent mainIntent = allIntents.get(allIntents.size() - 1);
        for (Intent intent : allIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        // The main intent is removed from the extra list so the chooser does not offer that
        // handler twice.
        allIntents.remove(mainIntent);
// Create a chooser from the main intent
        Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
// Add all other intents
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        return chooserIntent;
    }
    //Intent to allow users to select videos from files in their local storage
    private Intent getPickVideoChooserIntent() {
        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
// collect all gallery intents
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        // As in the image chooser, setType drops the Images content URI passed to the constructor,
        // so handlers are matched by the video type.
        galleryIntent.setType("video/*");
        List<ResolveInfo> listGallery = packageManager.queryIntentActivities(galleryIntent, 0);
        for (ResolveInfo res : listGallery) {
            Intent intent = new Intent(galleryIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            allIntents.add(intent);
        }
// default to the last intent, preferring the documents UI
        Intent mainIntent = allIntents.get(allIntents.size() - 1);
        for (Intent intent : allIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        allIntents.remove(mainIntent);
// Create a chooser from the main intent
        Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
// Add all other intents
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        return chooserIntent;
    }
    /**
     * Sends a photo to UploadService with request id 101. The URL is the upload base, "postpic/",
     * user id, fixed flags, the tags from SynApp and the lowercased visibility; the title and
     * caption travel as JSON in the "data" extra with the file path as "thumbUri". A null path
     * shows a toast and sends nothing.
     */
    private void upload(String thumbPath) {
        if (thumbPath == null) {
            Toast.makeText(this, "file is null", Toast.LENGTH_SHORT).show();
            return;
        }
        final String URL = SynApp.getUploadSvcURL() + "postpic/" + SynApp.getUserID() + "/True/false/0.0/False/";
        Intent intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), UploadService.class);
        // With no tags selected, the user's own categories are used so the tags segment of the URL
        // is filled.
        if (SynApp.getTags().size() < 1) {
            SynApp.setTags(SynApp.getUser_2().getCategories());
        }
        String description = "Description";

        // An empty caption is replaced by the literal "Description", so the JSON never carries an
        // empty description.
        if (!descriptionInput.getText().toString().isEmpty()){
            description = descriptionInput.getText().toString();
        }

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("title", "Title");
            jsonBody.put("description",description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonBody.toString();
        String urlWithBody = URL + SynApp.getTagsForURL() + "/" +
                visibilityOptions.getSelectedItem().toString().toLowerCase();

        intent.putExtra("RequestID", 101);
        intent.putExtra("url", urlWithBody);
        intent.putExtra("body", "");
        intent.putExtra("data", body);
        intent.putExtra("thumbUri", thumbPath);
        intent.putExtra("receiver", mReceiver);
        SynApp.getContext().startService(intent);
    }
    /**
     * Sends a video to UploadService with request id 201, built like upload but with "postvidnt/"
     * and the path in "videoUri". A non-empty caption is URL-encoded before it goes into the JSON,
     * so "a b" becomes "a+b"; a null path shows a toast and sends nothing.
     */
    private void uploadVideo(String thumbPath) {
        if (thumbPath == null) {
            Toast.makeText(this, "path is null", Toast.LENGTH_SHORT).show();
            return;
        }
        final String URL = SynApp.getUploadSvcURL() + "postvidnt/" + SynApp.getUserID() + "/True/false/0.0/False/";
        Intent intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), UploadService.class);
        String description;
        if (descriptionInput.getText().toString().isEmpty()){
            description = "Description";
        }else{
            description = descriptionInput.getText().toString();
            try {
                description = URLEncoder.encode(description, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Toast.makeText(SynApp.getContext(), "Error in description, some characters are not allowed", Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (SynApp.getTags().size() < 1) {
            SynApp.setTags(SynApp.getUser_2().getCategories());
        }
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("title", "Title");
            jsonBody.put("description",description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonBody.toString();
        String urlWithBody = URL + SynApp.getTagsForURL() + "/" +
                visibilityOptions.getSelectedItem().toString().toLowerCase();
        intent.putExtra("RequestID", 201);
        intent.putExtra("url", urlWithBody);
        intent.putExtra("body", "");
        intent.putExtra("data", body);
        intent.putExtra("videoUri", thumbPath);
        intent.putExtra("receiver", mReceiver);
        SynApp.getContext().startService(intent);
    }
    /**
     * Common MediaStore fields for a new PNG: a display name from the current milliseconds,
     * DATE_ADDED in seconds and DATE_TAKEN in milliseconds, so 123,456 ms gives DATE_ADDED 123 and
     * DATE_TAKEN 123456.
     */
    private ContentValues contentValues() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "Photo-" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        return values;
    }
    /**
     * Writes the bitmap as PNG and closes the stream; PNG is lossless so the quality value 100 has
     * no effect, a null stream writes nothing, and failures are only logged.
     */
    private void saveImageToStream(Bitmap bitmap, OutputStream outputStream) {
        if (outputStream != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Stores the bitmap as a new PNG in Pictures/SynFE. The row is inserted with IS_PENDING true
     * so it stays hidden while written, then updated to false. picPath is built from the fixed
     * storage root, folder and display name, for example
     * //storage/emulated/0/Pictures/SynFE/Photo-123.png; if the insert returns null picPath keeps
     * its old value.
     */
    private void savePic(Bitmap bitmap) {
        final String FOLDER = "Pictures/SynFE";
        ContentValues values = contentValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, FOLDER);
        values.put(MediaStore.Images.Media.IS_PENDING, true);
        Uri uri = SynApp.getHomeActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try {
                saveImageToStream(bitmap, SynApp.getHomeActivity().getContentResolver().openOutputStream(uri));
                values.put(MediaStore.Images.Media.IS_PENDING, false);
                SynApp.getHomeActivity().getContentResolver().update(uri, values, null, null);
                picPath = "//storage/emulated/0/" + FOLDER + "/" +values.get(MediaStore.MediaColumns.DISPLAY_NAME).toString();
                Log.i("SynFE", "savePic: ");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Decodes in two passes to bound memory: a bounds-only decode reads the size,
     * calculateInSampleSize picks a divisor toward 1024 by 1024, a second decode produces the
     * reduced bitmap, and rotateImageIfRequired turns it upright from EXIF, which also sets
     * savePicB.
     */
    public Bitmap handleSamplingAndRotationBitmap(Context context, Uri selectedImage)
            throws IOException {
        int MAX_HEIGHT = 1024;
        int MAX_WIDTH = 1024;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
        Bitmap bmp = BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();
        options.inSampleSize = calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);
        options.inJustDecodeBounds = false;
        imageStream = context.getContentResolver().openInputStream(selectedImage);
        Bitmap img = BitmapFactory.decodeStream(imageStream, null, options);
        img = rotateImageIfRequired(context, img, selectedImage);
        return img;
    }
    /**
     * Starts from the smaller rounded ratio of raw to requested size, then raises it while the
     * sampled pixel count exceeds twice the requested area. For 4000x3000 the ratios are 4 and 3,
     * so 3, and 12,000,000/9 is under 2,097,152, so 3 stays. For 8000x1000 the ratios are 8 and 1,
     * so 1, then 8,000,000 is over the cap and 2 gives 2,000,000, which fits. Images within 1024
     * on both sides keep 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            //  calculate ratios of requested height and width to the raw height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            //  choose the smallest ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            final float totalPixels = width * height;
            //  Anything more than 2x the requested pixels we'll sample down further
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }
    /**
     * Rotation is read from the image's EXIF tag. savePicB is true only for 90, 180 or 270; any
     * other orientation clears it and returns the bitmap unchanged.
     */
    private Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface ei = new ExifInterface(input);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Cleared before the switch so a rotation flag from an earlier photo never carries into
        // this one.
        savePicB = false;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                savePicB = true;
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                savePicB = true;
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                savePicB = true;
                return rotateImage(img, 270);
            default:
                return img;
        }
    }
    /**
     * Rotates with a matrix and bilinear filtering into a new bitmap and recycles the source, so
     * callers must use only the returned bitmap afterwards.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }
    /**
     * Set by rotateImageIfRequired and read after a camera capture; when true the saved copy is
     * uploaded at once through upload(picPath).
     */
    boolean savePicB;
    /**
     * Any result that is not RESULT_OK recreates the activity, rebuilding the camera screen.
     * Camera captures are decoded, saved and shown for review; picked images are shown with
     * picPath from the real path or a saved copy; picked videos play in a new ExoPlayer; other
     * request codes are uploaded directly by MIME type.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == PHOTO_CAMERA_SELECT) {
                Bitmap bitmap = null;
                try {
                    // Decodes the capture from the MediaStore row, writes a second PNG copy
                    // through savePic (which sets picPath), then switches the screen to photo
                    // review with the caption controls.
                    if (isMenuVisible) toggleButtons();
                    bitmap = handleSamplingAndRotationBitmap(SynApp.getContext(), imageUri);
                    savePic(bitmap);
                    imageView.setImageBitmap(bitmap);
                    imageView.setVisibility(View.VISIBLE);
                    surfaceView.setVisibility(View.INVISIBLE);
                    image_buttons.setVisibility(View.VISIBLE);
                    synMenu.setVisibility(View.GONE);
                    zoomLevel.setVisibility(View.GONE);
                    preview.setVisibility(View.VISIBLE);
                    altPath = SynApp.getRealPathFromUri(imageUri);
                    showDescriptionOnly();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                if (savePicB) {
                    upload(picPath);
                } else {
                    SynApp.getRealPathFromUri(imageUri);
                }
                Toast.makeText(this, "Photo saved", Toast.LENGTH_SHORT).show();
            } else if (requestCode == PHOTO_PICKER_REQUEST_CODE) {
                // This local imageUri shadows the field, so the camera capture URI kept in the
                // field is left untouched by a gallery pick.
                Uri imageUri = getPickImageResultUri(data);
                Bitmap bitmap = null;
                try {
                    bitmap = handleSamplingAndRotationBitmap(SynApp.getContext(), imageUri);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
                surfaceView.setVisibility(View.INVISIBLE);
                image_buttons.setVisibility(View.VISIBLE);
                preview.setVisibility(View.VISIBLE);
                synMenu.setVisibility(View.GONE);
                zoomLevel.setVisibility(View.GONE);
                showDescriptionOnly();
                String path = SynApp.getRealPathFromUri(imageUri);
                // When the picked URI has no file path, the decoded bitmap is saved to
                // Pictures/SynFE so picPath still points at a real file for upload.
                if (path != null) {
                    picPath = path;
                } else {
                    savePic(bitmap);
                }

            }else if (requestCode == VIDEO_PICKER_REQUEST_CODE) {
                DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(SynApp.getContext()) ;
                DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
                simpleExoPlayer = new ExoPlayer.Builder(SynApp.getContext()).setMediaSourceFactory(mediaSourceFactory)
                        .setSeekBackIncrementMs(5000)
                        .setSeekForwardIncrementMs(5000)
                        .build();
                Uri mediaUri = getPickImageResultUri(data);
                videoContentView.setUseController(true);
                // The "pref_fill_screen" preference chooses RESIZE_MODE_ZOOM, which crops to fill
                // the view, or RESIZE_MODE_FIT, which letterboxes the whole frame.
                boolean fillScreen = SynApp.getContext().getSharedPreferences("SynFEPreferences",MODE_PRIVATE).getBoolean("pref_fill_screen",false);
                videoContentView.setResizeMode(fillScreen ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM :AspectRatioFrameLayout.RESIZE_MODE_FIT);

                MediaItem mediaItem = MediaItem.fromUri(mediaUri);
                simpleExoPlayer.addMediaItem(mediaItem);
                simpleExoPlayer.prepare();
                simpleExoPlayer.play();
                videoContentView.setPlayer(simpleExoPlayer);

                videoContentView.setVisibility(View.VISIBLE);
                exo_hints.setVisibility(View.VISIBLE);
                exo_buttons.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.INVISIBLE);
                surfaceView.setVisibility(View.INVISIBLE);
                image_buttons.setVisibility(View.VISIBLE);
                preview.setVisibility(View.VISIBLE);
                synMenu.setVisibility(View.GONE);
                zoomLevel.setVisibility(View.GONE);
                // vidPath can be null when the URI has no file path, in which case uploadVideo
                // later shows "path is null" and sends nothing.
                vidPath = SynApp.getRealPathFromUri(mediaUri);
                showDescriptionOnly();
            } else if (data == null) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(SynApp.getHomeActivity().getContentResolver(), imageUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else {
                Uri mediaUri = getPickImageResultUri(data);
                String path = SynApp.getRealPathFromUri(mediaUri);
                ContentResolver cr = SynApp.getContext().getContentResolver();
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                // getExtensionFromMimeType turns, for example, "image/jpeg" into "jpg" and
                // "video/mp4" into "mp4", which select the photo or video upload below; other
                // types only show a toast.
                String type = mime.getExtensionFromMimeType(cr.getType(mediaUri));
                if (type.equals("jpg") ||type.equals("png")) {
                    upload(path);
                } else if (type.equals("mp4")) {
                    uploadVideo(path);
                } else {
                    Toast.makeText(this, "Unsupported media", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            recreate();
        }
    }
    /**
     * Get the URI of the selected image from {@link #getPickImageChooserIntent()}.<br/>
     * Will return the correct URI for camera and gallery image.
     *
     * @param data the returned data of the activity result
     */
    public Uri getPickImageResultUri(Intent data) {
        boolean isCamera = true;
        if (data != null && data.getData() != null) {
            String action = data.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCamera ? getCaptureImageOutputUri() : data.getData();
    }

    /**
     * Get URI to image received from capture by camera.
     */
    private Uri getCaptureImageOutputUri() {
        // Returns a file URI for pickImageResult.jpeg in the external cache directory, or null
        // when that directory is unavailable.
        Uri outputFileUri = null;
        File getImage = getExternalCacheDir();
        if (getImage != null) {
            outputFileUri = Uri.fromFile(new File(getImage.getPath(), "pickImageResult.jpeg"));
        }
        return outputFileUri;
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }
    /**
     * Switches the side panel into review mode: every capture button, the menu and the zoom slider
     * are hidden, the settings panel is toggled, the panel is lifted and only the caption button
     * remains. restoreSidePanelToInitialState reverses this.
     */
    private void showDescriptionOnly(){
        sp_live.setVisibility(View.GONE);
        sp_photo.setVisibility(View.GONE);
        sp_video.setVisibility(View.GONE);
        sp_upload.setVisibility(View.GONE);
        sp_post.setVisibility(View.GONE);
        sp_switch_camera.setVisibility(View.GONE);
        sp_mic.setVisibility(View.GONE);
        sp_flash.setVisibility(View.GONE);
        sp_camera_settings.setVisibility(View.GONE);
        sp_stop_recording.setVisibility(View.GONE);
        synMenu.setVisibility(View.GONE);
        zoomLevel.setVisibility(View.GONE);
        settingsVisibilityToggle();
        raiseSidePanel();
        sp_description.setVisibility(View.VISIBLE);
        descriptionInput.setVisibility(View.GONE);
    }
    /**
     * Pins the panel to the bottom with a margin of a quarter of the screen height, for example
     * 600 px on a 2400 px tall display; the cast requires the panel's parent to be a
     * RelativeLayout.
     */
    private void raiseSidePanel() {
        // Get the display metrics to calculate a quarter-screen margin
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenHeight = displayMetrics.heightPixels;
        int marginBottom = screenHeight / 4;

        // Update the side panel's layout parameters
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) side_panel_main.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.removeRule(RelativeLayout.CENTER_VERTICAL);
        params.bottomMargin = marginBottom;
        side_panel_main.setLayoutParams(params);

    }
    private void restoreSidePanelToInitialState() {
        // Get the current layout parameters of the side panel
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) side_panel_main.getLayoutParams();

        // Reset: keep bottom alignment and replace the raised margin
        params.removeRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // 32 dp is converted to pixels for this display, for example 88 px at a density of 2.75.
        params.bottomMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());  // Revert to the original margin of 32dp

        // Set the updated layout parameters back to the side panel
        side_panel_main.setLayoutParams(params);

        sp_live.setVisibility(View.VISIBLE);
        sp_photo.setVisibility(View.VISIBLE);
        sp_video.setVisibility(View.VISIBLE);
        sp_upload.setVisibility(View.VISIBLE);
        sp_post.setVisibility(View.VISIBLE);
        sp_switch_camera.setVisibility(View.VISIBLE);
        sp_mic.setVisibility(View.VISIBLE);
        sp_flash.setVisibility(View.VISIBLE);
        sp_camera_settings.setVisibility(View.VISIBLE);
        sp_stop_recording.setVisibility(View.GONE);
        sp_description.setVisibility(View.GONE);
        settings_layout.setVisibility(View.GONE);
    }


    /**
     * Requires a stored token of at least five characters, otherwise finishes. A token of three
     * dot-separated segments has its first two decoded with URL-safe Base64 and the second parsed
     * as JSON; a parse failure shows the error and finishes, and any other segment count sends
     * nothing. On success it sends the same 102 stream-start request as goLive.
     */
    private void checkUserID() {
        SharedPreferences pref = getSharedPreferences("SynFEPreferences",MODE_PRIVATE);
        boolean hasUser = true;
        String token = pref.getString("token", "");
        if(token.length() < 5){
            Toast.makeText(this, "Token is invalid", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Base64.Decoder decoder = Base64.getUrlDecoder();

        String[] pieces = token.split("\\.");
        if(pieces.length == 3) {
            // the header segment must decode as well
            new String(decoder.decode(pieces[0]));
            String b64payload = pieces[1];
            String jsonString = new String(decoder.decode(b64payload));
            try {

                mReceiver = new DataResultReceiver(new Handler());
                mReceiver.setReceiver(this);
                intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                // The parsed object is not read further; parsing here means a payload that is not
                // valid JSON jumps to the catch below and closes the screen.
                JSONObject jsonObject = new JSONObject(jsonString);
                String userID = SynApp.getUserID();
                String JsonString = SynApp.loadJsonFromFileDir("userJson");
                User user = null;
                if (JsonString != null) {
                    user = new Gson().fromJson(JsonString, User.class);
                } else
                    hasUser = false;

                String urlWithBody = "";

                JSONObject jsonBody = new JSONObject();
                try {
                    jsonBody.put("title", "Live");
                    jsonBody.put("description", "Live Title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String body = jsonBody.toString();
                if (ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        (ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)){
                    // The stream location is recorded only when both coarse and fine location
                    // permissions are granted.
                    SynApp.setStreamLocation(gpsTracker.getLocation());
                    if(hasUser){
                        urlWithBody = SynApp.getUploadSvcURL() + "startstream/" + SynApp.getUserID() + "/True/False/0.0/False/Quick Live/" +
                                SynApp.getUser_2().getMySettings().getContentVisibleTo().toLowerCase();
                    } else {
                        urlWithBody = SynApp.getUploadSvcURL() + "startstream/" + SynApp.getUserID() + "/True/False/0.0/False/Quick Live/everyone";
                    }
                }
                // This assignment decides the URL that is sent: the saved visibility lowercased
                // when cached user JSON exists, otherwise "everyone".
                urlWithBody = (hasUser) ?
                        SynApp.getUploadSvcURL() + "startstream/" + SynApp.getUserID() + "/True/False/0.0/False/Quick Live/" +
                                SynApp.getUser_2().getMySettings().getContentVisibleTo().toLowerCase()
                        : SynApp.getUploadSvcURL() + "startstream/" + SynApp.getUserID() + "/True/False/0.0/False/Quick Live/everyone";
                intent.putExtra("method", "POST");
                intent.putExtra("body", body);
                intent.putExtra("url", urlWithBody);
                intent.putExtra("receiver", mReceiver);
                intent.putExtra("requestId", 102);
                SynApp.getContext().startService(intent);
            } catch (JSONException err) {
                Toast.makeText(this, err.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
    /**
     * Computes the encoder width, with height fixed at 720, and the preview size. Encoder
     * candidates are sizes exactly 720 high and between 1000 and 1600 wide, and the largest not
     * over 1440 wins. The preview is the last size whose height/width equals the rounded display
     * ratio, else the last narrower than 0.5625. With sizes 1920x1080, 1280x720 and 640x480 and no
     * ratio match, no size is under 0.5625, so both preview and encoder become 1280x720; with no
     * 720-high candidate the width stays 0.
     */
    private void setResolution(List<Camera.Size> sizes) {
        List<Camera.Size> size = new ArrayList<>();
        final int defaultResolutionHeight = 720;
        width = 0;
        height = defaultResolutionHeight;
        previewHeight = 0;
        previewWidth = 0;

        List<Integer> widths = new ArrayList<>();
        for (int i = 0; i < sizes.size(); i++) {
            if (sizes.get(i).height == defaultResolutionHeight && sizes.get(i).width > 1000 && sizes.get(i).width < 1600) {
                widths.add(sizes.get(i).width);
            }
        }

        //get mobile aspect ratio and find match in sizes
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double aspectRatio = metrics.widthPixels / (double) metrics.heightPixels;
        aspectRatio  = SynApp.round(aspectRatio, 1);
        for (int i = 0; i < sizes.size(); i++) {
            // The comparison is exact double equality between the size's height/width and the
            // rounded width/height of the display.
            if (sizes.get(i).height / (double) sizes.get(i).width == aspectRatio) {
                size.add(sizes.get(i));
            }
        }
        if(size.size() == 0) {
            for (int i = 0; i < sizes.size(); i++) {
                if (sizes.get(i).height / (double) sizes.get(i).width < 0.5625) {
                    size.add(sizes.get(i));
                }
            }
        }
        if (size.size() > 0) {
            // The last match in camera order wins, so the chosen preview depends on the order the
            // camera library lists its sizes.
            previewHeight = size.get(size.size() - 1).height;
            previewWidth = size.get(size.size() - 1).width;
            Collections.sort(widths);
            Collections.reverse(widths);
            for (int i = 0; i < widths.size(); i++) {
                if (widths.get(i) <= 1440) {
                    width = widths.get(i);
                    break;
                }
            }
        } else {
            Collections.sort(widths);
            Collections.reverse(widths);
            for (int i = 0; i < widths.size(); i++) {
                if (widths.get(i) <= 1440) {
                    width = widths.get(i);
                    previewHeight = height;
                    previewWidth = width;
                    break;
                }
            }
        }
    }

    /**
     * knownViewerIds is the set from the previous poll; processLiveViewers compares each new poll
     * against it to decide join and leave messages.
     */
    private Set<String> knownViewerIds = new HashSet<>(); // Track who we've seen already
    private Map<String, String> viewerUsernames = new HashMap<>(); // Store usernames by ID
    private Map<String, String> viewerProfilePics = new HashMap<>(); // Store profile pics by ID
    /**
     * Runs on the main looper, so each poll and its rescheduling happen on the UI thread.
     */
    private Handler viewersPollingHandler = new Handler(Looper.getMainLooper());
    private Runnable viewersPollingRunnable;
    private static final int VIEWERS_POLLING_INTERVAL = 5000; // 5 seconds
    /**
     * Makes start and stop idempotent, so a second start while polling does not create a second
     * loop.
     */
    private boolean isViewersPolling = false;

    /**
     * Clears the viewer tracking so the first poll of a new stream announces everyone present as
     * joining, then posts the first fetch immediately; the runnable re-posts itself every five
     * seconds until stopViewersPolling removes it.
     */
    private void startViewersPolling() {
        if (isViewersPolling) return;

        // Clear all tracking data
        knownViewerIds.clear();
        viewerUsernames.clear();
        viewerProfilePics.clear();
        
        isViewersPolling = true;

        viewersPollingRunnable = new Runnable() {
            @Override
            public void run() {
                fetchLiveViewers();
                viewersPollingHandler.postDelayed(this, VIEWERS_POLLING_INTERVAL);
            }
        };

        viewersPollingHandler.post(viewersPollingRunnable);
        Log.d("ViewersPolling", "Started viewers polling");
    }

    private void stopViewersPolling() {
        if (!isViewersPolling) return;
        
        isViewersPolling = false;
        
        if (viewersPollingHandler != null && viewersPollingRunnable != null) {
            viewersPollingHandler.removeCallbacks(viewersPollingRunnable);
        }
        
        Log.d("ViewersPolling", "Stopped viewers polling");
    }

    /**
     * Requests the current viewer list with request id 302 from the get-service base plus
     * "live/liveviewers/" and liveID; while liveID is empty it only logs, and the polling runnable
     * still reschedules.
     */
    private void fetchLiveViewers() {
        if (liveID.isEmpty()) {
            Log.e("ViewersPolling", "Cannot poll: liveID is empty");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        String urlWithParams = SynApp.getGetSvcURL() + "live/liveviewers/" + liveID;

        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        intent.putExtra("url", urlWithParams);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", GET_LIVE_VIEWERS);
        SynApp.getContext().startService(intent);

        Log.d("ViewersPolling", "Polling for viewers: " + urlWithParams);
    }

    // Method to create a system message for joins/leaves
    private CommentAdapter.Comment createSystemMessage(String username, String action, String profilePic) {
        CommentAdapter.Comment systemMessage = new CommentAdapter.Comment(username, action, profilePic);
        // type 1 marks a system message
        systemMessage.setType(1);
        return systemMessage;
    }
    
    /**
     * Accepts "data" either as the viewer array or as an object holding it under "data", a null
     * inner value counting as empty. Ids come from "_id" or "ID" and names from "user_name" or
     * "UserName"; entries without an id are skipped and not counted. With known {a, b} and a poll
     * of {b, c}, c gets a join message, a gets a leave message, the count shows 2 and the known
     * set becomes {b, c}.
     */
    private void processLiveViewers(String result) {
        try {
            Log.d("ViewersPolling", "Raw response: " + result);
            JSONObject jsonObject = new JSONObject(result);
            
            if (jsonObject.has("data")) {
                // Check if data is directly an array (for empty results) or an object with data array
                JSONArray viewersArray = null;
                Object dataObject = jsonObject.get("data");
                
                if (dataObject instanceof JSONArray) {
                    // If data is directly an array (empty response)
                    viewersArray = jsonObject.getJSONArray("data");
                } else {
                    // If data is an object with a data field (normal response)
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data.has("data") && !data.isNull("data")) {
                        viewersArray = data.getJSONArray("data");
                    }
                }
                
                // Handle null or empty array
                if (viewersArray == null) {
                    // Create empty array if needed
                    viewersArray = new JSONArray();
                    Log.d("ViewersPolling", "No viewers found or data is null, using empty array");
                }

                // Store the current viewers for comparison
                Set<String> currentViewerIds = new HashSet<>();

                // Show the comments recycler view when we have viewers
                if (commentsRecyclerView.getVisibility() == View.GONE && viewersArray.length() > 0) {
                    commentsRecyclerView.setVisibility(View.VISIBLE);
                }

                // Process each viewer
                for (int i = 0; i < viewersArray.length(); i++) {
                    JSONObject viewerData = viewersArray.getJSONObject(i);
                    
                    // Extract viewer details
                    String viewerId = "";
                    if (viewerData.has("_id")) {
                        viewerId = viewerData.getString("_id");
                    } else if (viewerData.has("ID")) {
                        viewerId = viewerData.getString("ID");
                    }
                    
                    String viewerName = "Unknown";
                    if (viewerData.has("user_name")) {
                        viewerName = viewerData.getString("user_name");
                    } else if (viewerData.has("UserName")) {
                        viewerName = viewerData.getString("UserName");
                    }
                    
                    String profilePic = "";
                    if (viewerData.has("profile_pic") && !viewerData.isNull("profile_pic")) {
                        profilePic = viewerData.getString("profile_pic");
                    }
                    
                    // Skip if no valid viewer ID
                    if (viewerId.isEmpty()) continue;
                    
                    // Save the username and profile pic for this viewer ID
                    viewerUsernames.put(viewerId, viewerName);
                    viewerProfilePics.put(viewerId, profilePic);

                    // Add to current viewers
                    currentViewerIds.add(viewerId);
                    
                    // Check if this is a new viewer
                    if (!knownViewerIds.contains(viewerId)) {
                        // This is a new viewer! Show join message
                        CommentAdapter.Comment joinMessage = createSystemMessage(viewerName, "joined \ud83d\udc41", profilePic);
                        
                        // Because replies already arrive on the main thread, runOnUiThread runs
                        // this block at once, keeping the message in poll order.
                        runOnUiThread(() -> {
                            commentAdapter.addComment(joinMessage);
                            commentsRecyclerView.scrollToPosition(commentAdapter.getItemCount() - 1);
                        });
                        
                        // Add to our list of known viewers
                        knownViewerIds.add(viewerId);
                    }
                }
                
                // Check for viewers who left (only if we have any known viewers)
                if (!knownViewerIds.isEmpty()) {
                    // Find viewers who were previously here but are no longer in this update
                    Set<String> viewersWhoLeft = new HashSet<>(knownViewerIds);
                    viewersWhoLeft.removeAll(currentViewerIds);
                    
                    // Create leave messages for viewers who left
                    for (String leftViewerId : viewersWhoLeft) {
                        // Get the username and profile pic for this viewer
                        String leftViewerName = viewerUsernames.getOrDefault(leftViewerId, "Someone");
                        String leftViewerProfilePic = viewerProfilePics.getOrDefault(leftViewerId, "");
                        
                        CommentAdapter.Comment leaveMessage = createSystemMessage(leftViewerName, "left", leftViewerProfilePic);
                        
                        runOnUiThread(() -> {
                            commentAdapter.addComment(leaveMessage);
                            commentsRecyclerView.scrollToPosition(commentAdapter.getItemCount() - 1);
                        });
                        
                        // Remove from our list of known viewers
                        knownViewerIds.remove(leftViewerId);
                    }
                }
                
                // Update the viewers count display
                viewsCount.setText(String.valueOf(currentViewerIds.size()));
                
                // Update our known viewers list
                knownViewerIds = new HashSet<>(currentViewerIds);
            }
        } catch (JSONException e) {
            Log.e("ViewersPolling", "Error parsing viewers response: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * resultCode 1 carries the reply text and the request id under "requestID", dispatched by the
     * inner switch; resultCode 2 shows the service's error text from EXTRA_TEXT. Other codes are
     * ignored.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 1: // finished
                int requestID = resultData.getInt("requestID");
                String result = resultData.getString("result");
                
                // Log the result for debugging
                Log.d("result", result);

                switch (requestID) {
                    case 101:
                    // Both upload ids share the same completion path: clear the paths, release the
                    // player, return to the camera view and restore the side panel, restarting the
                    // preview with the camera's default arguments rather than the sizes from
                    // setResolution.
                    case 201:
                        uploadProgress.setVisibility(View.GONE);
                        new FetchDataTask(FetchDataTask.Endpoint.POSTS).execute();
                        Toast.makeText(SynApp.getContext(), "Uploaded", Toast.LENGTH_LONG).show();
                        vidPath = "";
                        picPath = "";
                        if (simpleExoPlayer != null) {
                            simpleExoPlayer.pause();
                            simpleExoPlayer.release();
                        }
                        surfaceView.setVisibility(View.VISIBLE);
                        image_buttons.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        videoContentView.setVisibility(View.GONE);
                        exo_hints.setVisibility(View.GONE);
                        exo_buttons.setVisibility(View.GONE);

                        synMenu.setVisibility(View.VISIBLE);
                        zoomLevel.setVisibility(View.VISIBLE);
                        preview.setVisibility(View.INVISIBLE);
                        descriptionInput.setText("");
                        descriptionInput.setVisibility(View.GONE);
                        uploadType = "";

                        main_buttons_panel.setVisibility(View.VISIBLE);
                        restoreSidePanelToInitialState();
                        rtmpCamera1.startPreview();


                        break;
                    case 102:
                        // Success is detected by the substring "success" anywhere in the reply;
                        // the inserted id from the parsed reply becomes liveID, which both polling
                        // loops need before they send anything.
                        if (result.contains("success")) {
                            Gson gson = new Gson();
                            RegisterStep4.InsertedResult insertedResult = gson.fromJson(result, RegisterStep4.InsertedResult.class);
                            liveID = insertedResult.getData().insertedID();
                            viewsContainer.setVisibility(View.VISIBLE);

                            // Start polling for comments
                            startCommentPolling();
                            // Start polling for viewers
                            startViewersPolling();

                            // Prepare audio and video encoders
                            boolean prepareFlag1 = rtmpCamera1.prepareAudio();
                            // Uses the same encoder settings as startRecording, so a stream and a
                            // local clip share one resolution, frame rate and bitrate.
                            boolean prepareFlag2 = rtmpCamera1.prepareVideo(width, height, 20, 3000 * 1000, 2, 90);
                            // If both audio and video are prepared successfully
                            if (prepareFlag1 && prepareFlag2) {
                                final String VIDEO_PATH = "//storage/emulated/0/Pictures/SynFE/Video-" + System.currentTimeMillis() + ".mp4";
                                Log.i("SynFE", "recordVid: ");
                                File folder = new File(Environment.getExternalStorageDirectory() + File.separator +
                                        "Pictures" + File.separator + "SynFE");
                                if (!folder.exists()) {
                                    boolean result3 = folder.mkdirs();
                                }
                                type = "Stream";
                                sp_stop_recording.setVisibility(View.VISIBLE);
                                main_buttons_panel.setVisibility(View.GONE);
                                synMenu.setVisibility(View.INVISIBLE);
                                try {
                                    // Recording to the file starts before the RTMP stream to the
                                    // server URL with the user id appended, so the session is also
                                    // kept on the device.
                                    rtmpCamera1.startRecord(VIDEO_PATH);
                                    rtmpCamera1.startStream("rtmp://stream.example/live/" + SynApp.getUserID());

                                    File videoFile = new File(VIDEO_PATH);
                                    // Request the MediaScanner service to scan the file and add it to the MediaStore database.
                                    MediaScannerConnection.scanFile(SynApp.getContext(), new String[]{videoFile.getAbsolutePath()}, null,
                                            new MediaScannerConnection.OnScanCompletedListener() {
                                                public void onScanCompleted(String path, Uri uri) {
                                                    Log.i("TAG", "MediaStore updated with file " + path);
                                                }
                                            });
                                } catch (IOException e) {
                                    throw new RuntimeException(e);
                                }
                            } else {
                                Toast.makeText(SynApp.getContext(), "Error preparing stream, This device cant do it", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case GET_CONTENT_COMMENTS:
                        processComments(result);
                        break;
                    case GET_LIVE_VIEWERS:
                        processLiveViewers(result);
                        break;

                }
                break;
            case 2: // error
                String msg = resultData.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(), msg, Toast.LENGTH_LONG).show();
                break;

        }
    }
    /**
     * Builds MediaStore fields for an mp4 named from the current milliseconds, with DATE_ADDED in
     * seconds and DATE_TAKEN in milliseconds as in contentValues.
     */
    private ContentValues contentValuesVid() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "video/*");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "Video-" + System.currentTimeMillis() + ".mp4");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        return values;
    }
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) { }
    /**
     * Restarts the preview on camera id 0 at rotation 90 with the sizes from setResolution
     * whenever the surface changes, then reloads the zoom slider's range from the camera.
     */
    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        rtmpCamera1.startPreview(0,previewWidth, previewHeight,90);
        int max = rtmpCamera1.getMaxZoom();
        int min = rtmpCamera1.getMinZoom();
        zoomLevel.setMin(min);
        zoomLevel.setMax(max);
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // A running stream and its file recording are stopped before the preview when the surface
        // goes away.
        if (rtmpCamera1.isStreaming()) {
            rtmpCamera1.stopStream();
            rtmpCamera1.stopRecord();
        }
        rtmpCamera1.stopPreview();
    }
    //ConnectCheckerRtmp
    @Override
    public void onAuthErrorRtmp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SynApp.getContext(), "Auth error", Toast.LENGTH_SHORT).show();
                rtmpCamera1.stopStream();
                recTV.setVisibility(View.INVISIBLE);

            }
        });
    }
    @Override
    public void onAuthSuccessRtmp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Toast.makeText(SynApp.getContext(), "Auth success", Toast.LENGTH_SHORT).show();
                rtmpCamera1.stopStream();
                recTV.setVisibility(View.INVISIBLE);
            }
        });
    }
    @Override
    public void onConnectionFailedRtmp(@NonNull String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rtmpCamera1.reTry(5000, s, null)) {
                    Toast.makeText(SynApp.getContext(), "Retry", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(SynApp.getContext(), "Connection failed. " + s, Toast.LENGTH_SHORT).show();
                    rtmpCamera1.stopStream();
                    rtmpCamera1.stopRecord();
                    recTV.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    @Override
    public void onNewBitrateRtmp(long l) { }
    @Override
    public void onConnectionStartedRtmp(@NonNull String s) { }
    @Override
    public void onConnectionSuccessRtmp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SynApp.getContext(), "Streaming Live", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onDisconnectRtmp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SynApp.getContext(), "Stream ended", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Stops the current session by type: a stream stops streaming and file recording, a local
     * recording stops only the file, and the live label is hidden in both cases.
     */
    protected void recordingButtonClick() {
        if (type.equals("Stream")) {
            rtmpCamera1.stopStream();
            rtmpCamera1.stopRecord();
            recTV.setVisibility(View.INVISIBLE);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);

        } else if (type.equals("Record")) {
            rtmpCamera1.stopRecord();
            recTV.setVisibility(View.INVISIBLE);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);

        }
    }
    /**
     * Both loops are stopped first, because their runnables re-post themselves on main-looper
     * handlers and would keep fetching after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        // Stop polling when activity is destroyed
        stopCommentPolling();
        stopViewersPolling();
        super.onDestroy();
    }

    /**
     * Accepts "data" either as an object holding the comment array under "data" or as the array
     * itself, and passes the array to processCommentsArray; other shapes are only logged, and a
     * JSON parse failure is logged without changing the list.
     */
    private void processComments(String result) {
        try {
            // Log the raw response for debugging
            Log.d("CommentPolling", "Raw response: " + result);
            
            // Parse the response
            JSONObject jsonObject = new JSONObject(result);
            
            // First try the standard structure with data containing an array or object
            if (jsonObject.has("data")) {
                Object dataObject = jsonObject.get("data");
                
                // Check if data is an object
                if (dataObject instanceof JSONObject) {
                    JSONObject data = (JSONObject) dataObject;
                    
                    // Check if data has a data field containing the comments array
                    if (data.has("data")) {
                        Object commentsData = data.get("data");
                        
                        // Check if commentsData is an array
                        if (commentsData instanceof JSONArray) {
                            JSONArray commentsArray = (JSONArray) commentsData;
                            processCommentsArray(commentsArray);
                        } else {
                            Log.d("CommentPolling", "Inner data is not an array: " + commentsData.getClass().getName());
                        }
                    } else {
                        // Try alternative structure - maybe the comments are directly in a different field
                        Log.d("CommentPolling", "Data object doesn't have 'data' field, checking alternative structure");
                        
                        // Log all keys in the data object to help with debugging
                        Log.d("CommentPolling", "Available keys in data object: " + data.keys());
                    }
                } else if (dataObject instanceof JSONArray) {
                    // If data is directly an array
                    JSONArray commentsArray = (JSONArray) dataObject;
                    processCommentsArray(commentsArray);
                } else {
                    // If data is neither an object nor an array
                    Log.d("CommentPolling", "Data is neither object nor array: " + dataObject.getClass().getName());
                }
            } else {
                // If there's no data field, log the structure
                Log.d("CommentPolling", "Response doesn't have 'data' field");
                Log.d("CommentPolling", "Available keys in response: " + jsonObject.keys());
            }
        } catch (JSONException e) {
            Log.e("CommentPolling", "Error parsing comment response: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shows the list when the poll has comments and hides it when the array is empty. Comments are
     * de-duplicated by "_id" through processedCommentIds; an entry without "_id" gets a key built
     * from the current time and index, which the set does not match on a later poll. Missing names
     * become "Unknown User" and missing text or pictures become empty strings.
     */
    private void processCommentsArray(JSONArray commentsArray) throws JSONException {
        List<CommentAdapter.Comment> newComments = new ArrayList<>();

        if (commentsArray.length() > 0) {
            commentsRecyclerView.setVisibility(View.VISIBLE);
        }else {
            commentsRecyclerView.setVisibility(View.GONE);
        }
        // We have a valid array of comments
        for (int i = 0; i < commentsArray.length(); i++) {
            JSONObject commentObj = commentsArray.getJSONObject(i);
            
            // Create a unique identifier for this comment
            String commentId;
            if (commentObj.has("_id")) {
                commentId = commentObj.getString("_id");
            } else {
                // Generate a unique ID if _id is not available
                commentId = "comment_" + System.currentTimeMillis() + "_" + i;
            }
            
            // Check if we've already processed this comment
            if (!processedCommentIds.contains(commentId)) {
                // Extract comment data
                String author = commentObj.has("user_name") && !commentObj.isNull("user_name") ? 
                               commentObj.getString("user_name") : "Unknown User";
                String content = commentObj.has("comment") && !commentObj.isNull("comment") ? 
                               commentObj.getString("comment") : "";
                String profilePicUrl = commentObj.has("profile_pic") && !commentObj.isNull("profile_pic") ? 
                               commentObj.getString("profile_pic") : "";
                
                // Add to new comments list
                newComments.add(new CommentAdapter.Comment(author, content, profilePicUrl));
                
                // Mark as processed
                processedCommentIds.add(commentId);
            }
        }

        // If we have new comments, update the UI
        if (!newComments.isEmpty()) {
            // Make sure we update the UI on the main thread
            runOnUiThread(() -> {
                // Add new comments to the adapter in reverse order
                for (int i = newComments.size() - 1; i >= 0; i--) {
                    // New comments are added last to first, so a poll with new c1, c2, c3 appends
                    // c3, c2, c1.
                    commentAdapter.addComment(newComments.get(i));
                }

                // Scroll to the bottom to show the latest comment
                commentsRecyclerView.scrollToPosition(commentAdapter.getItemCount() - 1);
            });
        }
    }

    @Override
    public boolean onDown(@NonNull MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(@NonNull MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(@Nullable MotionEvent motionEvent, @NonNull MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(@NonNull MotionEvent motionEvent) {

    }

    /**
     * A fling whose horizontal travel exceeds the vertical travel returns true, and switches
     * cameras only past 100 px in either direction: dx -150 with dy 40 switches, dx 60 with dy 10
     * returns true without switching, and dy-dominant flings return false.
     */
    @Override
    public boolean onFling(@Nullable MotionEvent motionEvent, @NonNull MotionEvent motionEvent1, float velocityX, float velocityY) {
        float deltaX = motionEvent1.getX() - motionEvent.getX();
        float deltaY = motionEvent1.getY() - motionEvent.getY();

        if (Math.abs(deltaX) > Math.abs(deltaY)) {
            // Left to right swipe or right to left swipe
            if (deltaX > SWIPE_THRESHOLD) {
                // Swipe right
                switchCamera();
            } else if (deltaX < -SWIPE_THRESHOLD) {
                // Swipe left
                switchCamera();
            }
            return true;
        }
        return false;
    }

    // Minimum horizontal swipe distance
    private static final int SWIPE_THRESHOLD = 100;
    private GestureDetector gestureDetector;

    protected void onPause() {
        super.onPause();
        // Pauses the review player while the activity is in the background; onResume sets it to
        // play again.
        if(simpleExoPlayer != null) simpleExoPlayer.setPlayWhenReady(false);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(simpleExoPlayer != null) simpleExoPlayer.setPlayWhenReady(true);
        // The badge shows only while the app-wide notification count is above zero.
        notificationCount.setVisibility(SynApp.NOTIFICATION_COUNT > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Comments
     *
     */
    TextView notificationCount = new TextView(SynApp.getContext());
    /**
     * Empty until a 102 reply supplies the inserted id; fetchComments and fetchLiveViewers send
     * nothing while it is empty.
     */
    String liveID = "";
    private RecyclerView commentsRecyclerView;
    private CommentAdapter commentAdapter;
    /**
     * Runs on the main looper so comment polls and their rescheduling stay on the UI thread.
     */
    private Handler commentPollingHandler = new Handler(Looper.getMainLooper());
    private Runnable commentPollingRunnable;
    private static final int COMMENT_POLLING_INTERVAL = 3000; // 3 seconds
    private boolean isCommentPolling = false;
    private String lastCommentTimestamp = "";
    /**
     * Keys of comments already shown; cleared when polling starts so a new stream begins with an
     * empty record.
     */
    private Set<String> processedCommentIds = new HashSet<>();

    private void initCommentsUI() {
        // Initialize the comments list, hidden until comments arrive
        commentsRecyclerView = findViewById(R.id.comments_recycler_view);
        commentsRecyclerView.setVisibility(View.GONE);
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One adapter serves every stream on this screen and holds both comments and join or leave
        // notices; polling start and stop clear it.
        commentAdapter = new CommentAdapter(this);
        commentsRecyclerView.setAdapter(commentAdapter);
    }

    /**
     * Clears the adapter and the seen-comment set, posts the first fetch at once and re-posts
     * every three seconds until stopCommentPolling; the flag makes a second start a no-op.
     */
    private void startCommentPolling() {
        if (isCommentPolling) return;

        // Clear previous comments and reset tracking
        commentAdapter.clear();
        processedCommentIds.clear();
        
        isCommentPolling = true;

        commentPollingRunnable = new Runnable() {
            @Override
            public void run() {
                fetchComments();
                commentPollingHandler.postDelayed(this, COMMENT_POLLING_INTERVAL);
            }
        };

        commentPollingHandler.post(commentPollingRunnable);
        Log.d("CommentPolling", "Started comment polling");
    }

    /**
     * Removes the pending poll and empties the visible list; processedCommentIds is kept until the
     * next start clears it.
     */
    private void stopCommentPolling() {
        if (!isCommentPolling) return;
        
        isCommentPolling = false;
        commentPollingHandler.removeCallbacks(commentPollingRunnable);
        commentAdapter.clear();
        
        Log.d("CommentPolling", "Stopped comment polling");
    }

    /**
     * Requests the comments for the live content with request id 301 from the get-service base
     * plus "comments/getbycontentid/" and liveID; while liveID is empty it only logs, and the
     * polling runnable still reschedules.
     */
    private void fetchComments() {
        if (liveID.isEmpty()) {
            Log.e("CommentPolling", "Cannot poll: liveID is empty");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        String urlWithParams = SynApp.getGetSvcURL() + "comments/getbycontentid/" + liveID;

        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        intent.putExtra("url", urlWithParams);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", GET_CONTENT_COMMENTS);
        SynApp.getContext().startService(intent);

        Log.d("CommentPolling", "Polling for comments: " + urlWithParams);
    }

}
