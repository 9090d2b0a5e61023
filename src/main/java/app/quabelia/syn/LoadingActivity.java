/*
 * Shows a splash screen while it checks the saved login token, loads the signed-in user's data
 * through DataService and FetchDataTask requests, and then forwards to the right screen. onCreate
 * reads push-notification extras into routing flags, publishes a launcher shortcut and starts a
 * looping square animation. onPostCreate either shows login and signup buttons or decodes the
 * token and sends the user request. Each DataService reply arrives in onReceiveResult, keyed by
 * its request id. The user reply triggers the posts and albums loads and the FCM token upload, and
 * the posts reply (or a fresh cached posts file) picks the destination screen from the flags.
 * DataService requests are built in the shared intent field and answered through mReceiver.
 */
package app.quabelia.syn;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.quabelia.syn.databinding.ActivityLoadingBinding;
import app.quabelia.syn.models.AlbumWithContent;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ContentResponse;
import app.quabelia.syn.models.User;
import app.quabelia.syn.models.UserResponse;
import app.quabelia.syn.service.DataLoader;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.FetchDataTask;
import app.quabelia.syn.ui.uxadd.AddGoLiveActivity;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import app.quabelia.syn.ui.uxnotifications.uxNotificationsActivity;
import app.quabelia.syn.ui.uxprofile.MyPostActivity;
import app.quabelia.syn.ui.uxprofile.ProfileActivity;
import app.quabelia.syn.ui.uxregistration.RegisterStep1;
import app.quabelia.syn.ui.uxwallet.uxWallet;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eightbitlab.com.blurview.BlurView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends AppCompatActivity implements DataResultReceiver.Receiver {

    /**
     * Ids sent to DataService under the requestId extra. onReceiveResult reads the echoed id back
     * from the reply bundle under requestID and branches on it, so each id that gets a reply
     * branch must stay distinct from the others.
     */
    final int REQUEST_CREATE_ALBUM = 101;
    final int REQUEST_FOLLOWS = 103;
    final int REQUEST_ALBUMS = 104;
    final int REQUEST_FAVORITES = 134;
    final int REQUEST_MY_POSTS = 105;
    final int GET_CONTENT_BY_ID = 1005;
    final int REQUEST_REPOSTS = 102;
    final int REQUEST_WALLET = 501;
    final int REQUEST_USER = 301;
    final int REQUEST_NOTIFICATION_TOKEN = 6666;
    final int REQUEST_NOTIFICATIONS = 7777;
    /**
     * Holds the most recent DataService request; each request method overwrites it before calling
     * startService.
     */
    protected Intent intent;
    ImageView synLogo;
    /**
     * Saved login token from SynFEPreferences, loaded in onPostCreate and sent with the user
     * request.
     */
    String mToken;
    /**
     * Routing flags set from a push notification's body in onCreate. The else-if chain there sets
     * at most one of them per launch. The navigation branches test them in the order profile,
     * wallet, notification, message, live, and fall back to the home screen.
     */
    boolean isNotification = false;
    boolean isWallet = false;
    boolean isMessage = false;
    boolean canIProceed = false;
    boolean isLive = false;
    boolean isProfile = false;
    boolean isDataLoaded = false;
    ActivityLoadingBinding binding;
    BlurView blurView;
    Button signupB, loginB;
    LinearLayout pbar, btn_layout;
    /**
     * Receiver passed with every DataService request; replies come back to this activity through
     * onReceiveResult.
     */
    protected DataResultReceiver mReceiver;
    /**
     * Content id from a notification's contentid extra. When it is set together with
     * isNotification, that content is fetched and opened instead of the notifications list.
     */
    String contentid;
    /**
     * Which sheet MyPostActivity should open, sent as the enum's name. It stays DEFAULT unless a
     * notification body mentions a comment or a like.
     */
    private MyPostActivity.OpenBottomSheet openBottomSheet = MyPostActivity.OpenBottomSheet.DEFAULT;
    /**
     * Kept in a field so onDestroy can stop the looping animation.
     */
    private AnimatorSet animatorSet;

    @Override
    protected void onDestroy() {
        // Listeners are removed before cancel because Animator.cancel also delivers
        // onAnimationEnd. The end listener would otherwise restart the set on a destroyed
        // activity.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding = ActivityLoadingBinding.inflate(getLayoutInflater());

        View view = binding.getRoot();
        setContentView(view);

        Intent i = getIntent();
        if (i != null)
            if (i.getExtras() != null) {
                // Only intents carrying google.message_id, a key present in extras delivered by
                // Firebase Cloud Messaging, are handled as push notifications. An ordinary launch
                // leaves every flag false.
                if (i.getExtras().containsKey("google.message_id")) {
                    String title = i.getStringExtra("title");
                    // A missing body becomes an empty string, so the contains checks below never
                    // see null.
                    String msg = i.getStringExtra("body") != null ? i.getStringExtra("body") : "";
                    String contenrtid = i.getStringExtra("contentid");
                    // An empty or missing contentid leaves the field null.
                    if (contenrtid != null && contenrtid.length() > 0) {
                        contentid = contenrtid;
                    }
                    Log.e("Title", String.valueOf(title));
                    Log.e("Body", msg);
                    // The body text alone picks the destination, and the first match wins. For
                    // example, a body containing both Today you got and upload sets only isWallet.
                    if (msg.contains("Today you got")) {
                        isWallet = true;
                    } else if (msg.contains("sent you a message")) {
                        isMessage = true;
                    } else if (msg.contains("Streaming")) {
                        isLive = true;
                    } else if (msg.contains("upload")) {
                        isProfile = true;
                    } else {
                        // Any other body counts as a general notification. For example, a body
                        // saying someone liked your comment contains comment, which is checked
                        // before liked, so it opens the comments sheet.
                        isNotification = true;

                        if (msg.contains("comment")) {
                            openBottomSheet = MyPostActivity.OpenBottomSheet.OPEN_COMMENTS;
                        } else if (msg.contains("liked")) {
                            openBottomSheet = MyPostActivity.OpenBottomSheet.OPEN_LIKES;
                        }
                    }
                }
            }

        // Publishes a single LIVE launcher shortcut that opens AddGoLiveActivity.
        // setDynamicShortcuts replaces any dynamic shortcuts already published, so repeated
        // launches keep just this one.
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        Intent intent = new Intent(getApplicationContext(), AddGoLiveActivity.class);
        intent.setAction(Intent.ACTION_VIEW);

        ShortcutInfo shortcut = new ShortcutInfo.Builder(this, "shortcut_id")
                .setShortLabel("LIVE")
                .setLongLabel("Launch Live Streaming")
                .setIcon(Icon.createWithResource(this, R.drawable.menu_btn))
                .setIntent(intent)
                .build();
        // The shortcut call runs on an AsyncTask background thread instead of inside onCreate.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                shortcutManager.setDynamicShortcuts(Collections.singletonList(shortcut));
                return null;
            }
        }.execute();


        // Find the views
        View square1 = findViewById(R.id.square1);
        View square2 = findViewById(R.id.square2);
        View square3 = findViewById(R.id.square3);
        // Get the color from resources
        int defaultColor = ContextCompat.getColor(this, R.color.fis_square_default);
        int highlightColor = ContextCompat.getColor(this, R.color.fis_square_highlight);

        // Create ObjectAnimators for each view
        ObjectAnimator animator1 = createSquareAnimation(square1, defaultColor, highlightColor);
        ObjectAnimator animator2 = createSquareAnimation(square2, defaultColor, highlightColor);
        ObjectAnimator animator3 = createSquareAnimation(square3, defaultColor, highlightColor);
        // Create an AnimatorSet to play the animations sequentially
        animatorSet = new AnimatorSet();
        // The restart listener is attached right after start, well before the first 1200 ms sweep
        // ends. It catches every end, so the loop runs until onDestroy cancels it.
        animatorSet.playSequentially(animator1, animator2, animator3);

        // Start the animation
        animatorSet.start();

        // Set a loop to repeat the animation infinitely
        animatorSet.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Restart the animation when it ends
                animatorSet.start();
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
            }
        });

        // The BlurView blurs the window's decor view behind the login panel. With auto-update on,
        // it keeps redrawing while the squares animate, and the window background fills the frame
        // before blurring.
        float radius = 15f;
        View decorView = getWindow().getDecorView();
        ViewGroup rootView = (ViewGroup) decorView;
        Drawable windowBackground = decorView.getBackground();

        blurView = findViewById(R.id.blurView);

        blurView.setupWith(rootView)

                .setFrameClearDrawable(windowBackground)

                .setBlurRadius(radius)
                .setBlurAutoUpdate(true);

        // Clips the blurred area to the view's outline shape.
        blurView.setClipToOutline(true);

        signupB = binding.signupButton;
        loginB = binding.loginButton;
        pbar = findViewById(R.id.pbar);
        btn_layout = findViewById(R.id.btn_layout);
        // Starts in the loading state: progress bar shown, login panel and blur hidden until
        // onPostCreate decides whether the user must sign in.
        pbar.setVisibility(View.VISIBLE);
        btn_layout.setVisibility(View.INVISIBLE);
        blurView.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds one square's color pulse with three keyframes. ArgbEvaluator interpolates each color
     * channel separately, so midway through the first half the color is halfway between the two
     * colors per channel, not an average of the packed ints.
     */
    private ObjectAnimator createSquareAnimation(View view, int defaultColor, int highlightColor) {
        ObjectAnimator animator = ObjectAnimator.ofObject(
                view, // Target view
                "backgroundColor", // Property to animate
                new ArgbEvaluator(), // Use ArgbEvaluator for color transition
                defaultColor, // Start color
                highlightColor, // Highlight color
                defaultColor // End color
        );
        animator.setDuration(400); // Animation duration in milliseconds
        return animator;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The receiver is created here because every request below passes it to DataService. new
        // Handler() binds to the calling main thread's looper, so replies run on the UI thread.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);

        SharedPreferences sp = getSharedPreferences("SynFEPreferences", MODE_PRIVATE);
        mToken = sp.getString("token", "");
        // Fewer than five characters counts as logged out, including the empty default when
        // nothing is saved. In that case the loader is swapped for the login and signup buttons.
        if (mToken.length() < 5) {

            blurView.setVisibility(View.VISIBLE);
            btn_layout.setVisibility(View.VISIBLE);
            pbar.setVisibility(View.INVISIBLE);
            loginB.setOnClickListener(v -> {
                Intent intent = new Intent(SynApp.getContext(), LoginActivity.class);
                // NO_HISTORY keeps the opened screen off the back stack, and finish removes this
                // one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                finish();
            });
            signupB.setOnClickListener(v -> {
                Intent intent = new Intent(SynApp.getContext(), RegisterStep1.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                finish();
            });
        } else {

            canIProceed = true;
            // The token is read as a JWT: three dot-separated URL-safe Base64 parts, of which only
            // the payload is parsed as JSON. With any other number of parts neither branch runs,
            // and the progress bar stays up.
            Base64.Decoder decoder = Base64.getUrlDecoder();
            String[] parts = mToken.split("\\.");

            if (parts.length == 3) {
                String header = new String(decoder.decode(parts[0]));
                String payload = new String(decoder.decode(parts[1]));
                String signature = new String(decoder.decode(parts[2]));

                try {
                    JSONObject jsonObj = new JSONObject(payload);
                    // The payload is cached as tokenPayload before its fields are read. It is
                    // therefore written even when UserID or exp is missing and the throw below
                    // follows.
                    SynApp.saveJsonToFileDir(jsonObj.toString(), "tokenPayload");

                    String userId = jsonObj.getString("UserID");
                    // exp is in seconds. For example, exp 1000 becomes 1,000,000 ms for the Date
                    // compare. A token whose expiry has passed sends the user to LoginActivity.
                    long expSeconds = jsonObj.getLong("exp");
                    long expMillis = expSeconds * 1000;

                    Date expirationDate = new Date(expMillis);
                    Date currentDate = new Date();
                    if (currentDate.after(expirationDate)) {
                        Toast.makeText(this, "Token Expired", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(SynApp.getContext(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        finish();
                    } else {
                        // A valid token starts the load chain, which the REQUEST_USER reply
                        // drives. Follow requests load on their own through FetchDataTask.
                        getUser(userId);
                        FetchDataTask fetchDataTask = new FetchDataTask(FetchDataTask.Endpoint.FOLLOW_REQUESTS);
                        fetchDataTask.execute();
                    }
                } catch (JSONException e) {
                    // Malformed payload JSON, or a missing UserID or exp, ends in a
                    // RuntimeException instead of a login redirect.
                    throw new RuntimeException(e);
                }
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    private void getUser(String userID) {
        // Installs a fresh DataLoader on SynApp, then requests the user record. Both branches send
        // the same GET with the saved token, so the user is fetched from the network on every
        // launch whether or not userJson is cached. The REQUEST_USER reply rewrites that cache.
        SynApp.setDataLoader(new DataLoader());
        String userJson = SynApp.loadJsonFromFileDir("userJson");
        if (userJson == null) {
            String url = SynApp.getUserSvc2SecURL() + "get/" + userID;
            // Replaces mReceiver, so requests sent after this point report to the new receiver; it
            // also points at this activity.
            mReceiver = new DataResultReceiver(new Handler());
            mReceiver.setReceiver(this);
            intent = new Intent(Intent.ACTION_SYNC, null, this, DataService.class);

            intent.putExtra("method", "GET");
            intent.putExtra("body", "");
            intent.putExtra("url", url);
            intent.putExtra("token", mToken);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_USER);
            SynApp.getContext().startService(intent);
        } else {
            User user_1 = new Gson().fromJson(userJson, User.class);
            String url = SynApp.getUserSvc2SecURL() + "get/" + userID;
            mReceiver = new DataResultReceiver(new Handler());
            mReceiver.setReceiver(this);
            intent = new Intent(Intent.ACTION_SYNC, null, this, DataService.class);

            intent.putExtra("method", "GET");
            intent.putExtra("body", "");
            intent.putExtra("url", url);
            intent.putExtra("token", mToken);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_USER);
            SynApp.getContext().startService(intent);
        }
    }

    private void getMyWallet() {
        // Runs from getMyPosts, and again after a Favorites album has been created.
        FetchDataTask fetchDataTask = new FetchDataTask(FetchDataTask.Endpoint.WALLET);
        fetchDataTask.execute();
    }

    public void getMyPosts() {

        // Starts the follows, wallet and reposts loads without waiting for them. Routing then
        // depends only on the posts: it happens at once from a fresh myPosts cache, or when the
        // REQUEST_MY_POSTS reply arrives.
        FetchDataTask fetchDataTask = new FetchDataTask(FetchDataTask.Endpoint.FOLLOWS);
        fetchDataTask.execute();
        getMyWallet();
        getMyReposts();
        Context context = SynApp.getContext();
        File directory = context.getFilesDir();
        File myObj = new File(directory, "myPosts");
        // lastModified is 0 for a missing file, so a missing cache also counts as stale. 24 * 60 *
        // 60 * 1000 is 86,400,000 ms, which fits in an int. A file written 25 hours ago is
        // deleted, and the posts are fetched again.
        long lastModified = myObj.lastModified();

        // Check if the file is older than 24 hours
        if (System.currentTimeMillis() - lastModified > 24 * 60 * 60 * 1000) {
            myObj.delete();
        }
        String myPostsJson = SynApp.loadJsonFromFileDir("myPosts");
        // On this network path, routing happens later, in the REQUEST_MY_POSTS reply, instead of
        // here.
        if (myPostsJson == null || myPostsJson.isEmpty()) {
            this.intent = new Intent(Intent.ACTION_SYNC, null, this, DataService.class);
            String url = SynApp.getGetSvcURL() + "content/getbyuserid/" + SynApp.getUserID() + "/18/0/" + SynApp.getUserID();
            this.intent.putExtra("url", url);
            this.intent.putExtra("receiver", mReceiver);
            this.intent.putExtra("body", "");
            this.intent.putExtra("method", "GET");
            this.intent.putExtra("requestId", REQUEST_MY_POSTS);
            SynApp.getContext().startService(intent);
        } else {
            // The TypeToken keeps the List<Content> element type for Gson. Cached posts go in with
            // false as setMyContentList's second argument, while the network reply passes true.
            List<Content> newMaimeLoadedContentList = new Gson().fromJson(myPostsJson, new TypeToken<List<Content>>() {
            }.getType());
            SynApp.setMyContentList(newMaimeLoadedContentList, false);
            // Same destinations and flag order as the REQUEST_MY_POSTS reply. NEW_TASK with
            // CLEAR_TASK clears the existing task before the destination starts.
            if (isProfile) {
                Intent i = new Intent(this, ProfileActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            } else if (isWallet) {
                Intent i = new Intent(this, uxWallet.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            } else if (isNotification) {
                Log.d("notification2", "lodaing activity start from isnotification");
                // A notification that named a content id fetches that content first. The
                // GET_CONTENT_BY_ID reply then opens it, or falls back to the notifications list.
                if (contentid != null && !contentid.isEmpty()) getContentByID(contentid);
                else {
                    Intent i = new Intent(this, uxNotificationsActivity.class);
                    // The extra tells uxNotificationsActivity whether it was opened for a
                    // notification (true) or for a message (false, in the branch below).
                    i.putExtra("isNotification",true);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }
            } else if (isMessage) {
                Log.d("notification2", "lodaing activity start from ismessage");
                Intent i = new Intent(this, uxNotificationsActivity.class);
                i.putExtra("isNotification",false);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            } else if (isLive) {
                Intent i = new Intent(this, HomeActivity.class);
                i.putExtra("isLive", true);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            } else {
                Intent i = new Intent(this, HomeActivity.class);
                i.putExtra("isLive", false);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        }
    }

    /**
     * The REQUEST_REPOSTS reply caches "myReposts", which the profile's reposts tab starts from.
     */
    private void getMyReposts() {
        // Sends the reposts GET through the shared receiver. Its reply does no routing, so the
        // destination screen never waits on reposts.
        this.intent = new Intent(Intent.ACTION_SYNC, null, this, DataService.class);
        this.intent.putExtra("url", SynApp.getGetSvcURL() + "reposts/getbyuserid/" + SynApp.getUserID() + "/18/0/" + SynApp.getUserID());
        this.intent.putExtra("receiver", mReceiver);
        this.intent.putExtra("body", "");
        this.intent.putExtra("method", "GET");
        this.intent.putExtra("requestId", REQUEST_REPOSTS);
        SynApp.getContext().startService(intent);
    }

    private void getContentByID(String contentID) {
        // Fetches one content item for the signed-in user. The reply opens MyPostActivity with the
        // chosen openBottomSheet.
        this.intent = new Intent(Intent.ACTION_SYNC, null, this, DataService.class);
        String url = SynApp.getGetSvcURL() + "content" + "/" + contentID + "/" + SynApp.getUserID();
        this.intent.putExtra("url", url);
        this.intent.putExtra("receiver", mReceiver);
        this.intent.putExtra("body", "");
        this.intent.putExtra("method", "GET");
        this.intent.putExtra("requestId", GET_CONTENT_BY_ID);
        SynApp.getContext().startService(intent);
    }

    private void getAlbums() {
        // Uses the cached albumsJson string array when one loads. Otherwise it requests the albums
        // for the user _id from SynApp.getUser_2; an empty list in that reply leads to
        // createAlbum.
        String albumJson = SynApp.loadJsonFromFileDir("albumsJson");
        if (albumJson == null) {

            this.intent = new Intent(Intent.ACTION_SYNC, null, this, DataService.class);
            this.intent.putExtra("method", "GET");
            this.intent.putExtra("body", "");
            String url = SynApp.getGetSvcURL() + "getAlbums/" + SynApp.getUser_2().get_id();
            this.intent.putExtra("url", url);
            this.intent.putExtra("receiver", mReceiver);
            this.intent.putExtra("requestId", REQUEST_ALBUMS);
            SynApp.getContext().startService(intent);

        } else {
            SynApp.setAlbums(new Gson().fromJson(albumJson, String[].class));
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // resultCode 1 carries a finished reply with its body under result. Code 2 carries a
        // failure with its text under Intent.EXTRA_TEXT. Any other code is ignored.
        switch (resultCode) {
            // request finished
            case 1: {
                int requestId = resultData.getInt("requestID");
                String result = resultData.getString("result");

                if (requestId == REQUEST_ALBUMS) {
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        // The album names sit at data.data in the reply, and each element is read
                        // as a string.
                        JSONObject data = resultJson.getJSONObject("data");
                        JSONArray data2 = data.getJSONArray("data");
                        // No albums yet, so a Favorites album is created; its reply sets the list
                        // and caches it.
                        if (data2.length() == 0) {
                            createAlbum();
                        } else {
                            String[] albumsArray = new String[data2.length()];
                            for (int i = 0; i < data2.length(); i++) {
                                albumsArray[i] = data2.getString(i);
                            }
                            SynApp.setAlbums(albumsArray);
                            SynApp.saveJsonToFileDir(new Gson().toJson(SynApp.getAlbums()), "albumsJson");
                        }

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                } else if (requestId == REQUEST_FAVORITES) {
                    String resultStr = resultData.getString("result");
                    try {
                        // Replies of 100 characters or fewer are treated as holding no favorites
                        // and leave SynApp's list untouched. Routing below still runs.
                        if (resultStr.length() > 100) {
                            JSONObject objt = new JSONObject(resultStr);
                            JSONObject data = objt.getJSONObject("data");
                            JSONArray data2 = data.getJSONArray("data");
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the List<AlbumWithContent>
                            // type argument that erasure would drop, so Gson builds
                            // AlbumWithContent items instead of maps.
                            Type listType = new TypeToken<List<AlbumWithContent>>() {
                            }.getType();
                            List<AlbumWithContent> albumWithContentList = gson.fromJson(String.valueOf(data2), listType);
                            SynApp.setFavorites(albumWithContentList);
                        }
                        // Same flag order as the other routing blocks. Here the notification
                        // branch opens the list directly, without checking contentid.
                        if (isProfile) {
                            Intent i = new Intent(this, ProfileActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        } else if (isWallet) {
                            Intent i = new Intent(this, uxWallet.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        } else if (isNotification) {
                            Log.d("notification2", "lodaing activity start from 2 isnotification");
                            Intent i = new Intent(this, uxNotificationsActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.putExtra("isNotification",true);
                            startActivity(i);
                        } else if (isMessage) {
                            Log.d("notification2", "lodaing activity start from 2 is message");
                            Intent i = new Intent(this, uxNotificationsActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.putExtra("isNotification",false);
                            startActivity(i);
                        } else if (isLive) {
                            Intent i = new Intent(this, HomeActivity.class);
                            i.putExtra("isLive", true);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(this, HomeActivity.class);
                            i.putExtra("isLive", false);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                } else if (requestId == GET_CONTENT_BY_ID) {
                    Log.d("notification2", "response");
                    ContentResponse content = new Gson().fromJson(result, ContentResponse.class);
                    // Only a success reply with at least one item opens MyPostActivity, and it
                    // uses the first item. Anything else falls through to the notifications list.
                    if (content.getMessage().equals("success")) {
                        if(content.getData().getData() != null && content.getData().getData().length > 0) {
                            List<Content> contentDataList = new ArrayList<>(Arrays.asList(content.getData().getData()));
                            SynApp.setContent(contentDataList.get(0));
                            // Started from the application context, which requires NEW_TASK.
                            // finish and return skip the fallback below.
                            Intent i = new Intent(SynApp.getContext(), MyPostActivity.class);
                            i.putExtra("openBottomSheet",openBottomSheet.name());
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            SynApp.getContext().startActivity(i);
                            finish();
                            return;
                        }
                    }
                    Intent i = new Intent(this, uxNotificationsActivity.class);
                    i.putExtra("isNotification",true);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }  else if (requestId == REQUEST_MY_POSTS) {
                    result = resultData.getString("result");
                    ContentResponse cont = new Gson().fromJson(result, ContentResponse.class);
                    // A reply without a data array skips storing the posts but still routes, so
                    // the splash screen is left either way.
                    if (cont.getData().getData() != null) {

                        List<Content> newMaimeLoadedContentList = new ArrayList<>(Arrays.asList(cont.getData().getData()));
                        SynApp.setMyContentList(newMaimeLoadedContentList, true);

                    }
                    if (isProfile) {
                        Intent i = new Intent(this, ProfileActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    } else if (isWallet) {
                        Intent i = new Intent(this, uxWallet.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    } else if (isNotification && contentid != null && !contentid.isEmpty()) {
                        getContentByID(contentid);
                    } else if (isNotification) {
                        Log.d("notification2", "lodaing activity start from 3 is notificatiom");
                        Intent i = new Intent(this, uxNotificationsActivity.class);
                        i.putExtra("isNotification",true);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    } else if (isMessage) {
                        Log.d("notification2", "lodaing activity start from 3 is message");
                        Intent i = new Intent(this, uxNotificationsActivity.class);
                        i.putExtra("isNotification",false);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    } else if (isLive) {
                        Intent i = new Intent(this, HomeActivity.class);
                        i.putExtra("isLive", true);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(this, HomeActivity.class);
                        i.putExtra("isLive", false);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }
                } else if (requestId == REQUEST_REPOSTS) {
                    result = resultData.getString("result");
                    ContentResponse cont = new Gson().fromJson(result, ContentResponse.class);
                    if (cont.getData().getData() != null) {

                        List<Content> newMaimeLoadedContentList = new ArrayList<>(Arrays.asList(cont.getData().getData()));

                        // Reposts are stored with true as the second argument and cached as
                        // myReposts. Nothing is routed from this reply.
                        SynApp.setMyReposts(newMaimeLoadedContentList, true);

                        SynApp.saveJsonToFileDir(new Gson().toJson(newMaimeLoadedContentList), "myReposts");

                    }
                } else if (requestId == REQUEST_CREATE_ALBUM) {
                    try {
                        JSONObject responseJson = new JSONObject(result);
                        String msg = responseJson.getString("message");
                        // After creation, the local list becomes just Favorites, the name used in
                        // createAlbum's URL, and is cached. Then the wallet is loaded.
                        if (msg.equals("success")) {
                            SynApp.setAlbums(new String[]{"Favorites"});
                            SynApp.saveJsonToFileDir(new Gson().toJson(SynApp.getAlbums()), "albumsJson");
                            getMyWallet();
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                } else if (requestId == REQUEST_USER) {
                    UserResponse user = new Gson().fromJson(result, UserResponse.class);
                    // Posts and albums load only when the user reply reports success with data.
                    // The user record is cached first, before getMyPosts routes onward.
                    if (user.getMessage().equals("success") && user.getData() != null) {
                        SynApp.saveJsonToFileDir(new Gson().toJson(user.getData().getData(), User.class), "userJson");
                        getMyPosts();
                        getAlbums();
                    }
                    // The FCM token is fetched after any REQUEST_USER reply, even an unsuccessful
                    // one. A failed fetch is logged, and no token is sent.
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(@NonNull Task<String> task) {
                                    if (!task.isSuccessful()) {
                                        Log.w("FCM", "Fetching FCM registration token failed", task.getException());
                                        return;
                                    }

                                    // Get the new FCM registration token
                                    String token = task.getResult();
                                    storeNotificationToken(token);

                                    // Log the token
                                    Log.d("FCM", "FCM Token: " + token);
                                }
                            });
                }

                break;

            }
            // request failed
            case 2: {
                int requestId = resultData.getInt("requestID");
                String error = resultData.getString(Intent.EXTRA_TEXT);
                // The failure text decides the fallback: No Wallet goes to the home screen, text
                // containing authorized goes to login. Anything else only shows a toast with the
                // request id and leaves this screen on the loader.
                if (error.contains("No Wallet")) {
                    Intent intent = new Intent(SynApp.getContext(), HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                    finish();
                } else if (error.contains("authorized")) {
                    Intent intent = new Intent(SynApp.getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(SynApp.getContext(), "Error in Loading Activity" + requestId, Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    private void createAlbum() {
        // POSTs with an empty body. The album name Favorites and the user's _id travel in the URL
        // path.
        this.intent = new Intent(Intent.ACTION_SYNC, null, this, DataService.class);
        this.intent.putExtra("method", "POST");
        this.intent.putExtra("body", "");
        this.intent.putExtra("url", SynApp.getUploadSvcURL() + "createNewAlbum/" + SynApp.getUser_2().get_id() + "/" + "Favorites");
        this.intent.putExtra("receiver", mReceiver);
        this.intent.putExtra("requestId", REQUEST_CREATE_ALBUM);
        SynApp.getContext().startService(intent);
    }

    private void storeNotificationToken(String token) {
        String mToken;
        SharedPreferences sp = SynApp.getContext().getSharedPreferences("SynFEPreferences", MODE_PRIVATE);
        mToken = sp.getString("token", "");
        // The local mToken re-reads the saved token. With more than one character, it sends a PUT
        // whose path carries the user's _id and the FCM token. A successful reply matches no
        // branch in onReceiveResult; a failure goes through the generic error handling.
        if (mToken.length() > 1) {
            String url = SynApp.getUserSvc2SecURL() + "notificationToken" + "/" + SynApp.getUser_2().get_id() + "/" + token;
            this.intent = new Intent(Intent.ACTION_SYNC, null, this, DataService.class);
            this.intent.putExtra("method", "PUT");
            this.intent.putExtra("body", "");
            this.intent.putExtra("url", url);
            this.intent.putExtra("token", mToken);
            this.intent.putExtra("receiver", mReceiver);
            this.intent.putExtra("requestId", REQUEST_NOTIFICATION_TOKEN);
            SynApp.getContext().startService(intent);
        }
    }

}
