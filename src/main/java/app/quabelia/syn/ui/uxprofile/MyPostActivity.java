/*
 * Shows one post from the app-wide SynApp content object full screen, as a picture, text, live
 * stream or looping video, with a side panel of counts and actions. onCreate binds the views, asks
 * DataService for the poster's profile and fresh content info, picks a view by content type and
 * records a view start. onPause records the view end. Each DataService request carries mReceiver
 * and a request id, and onReceiveResult branches on that id. Likes, favorite removal and sheet
 * dismissal all refetch content info; its reply replaces the cached info and setMediaInfo redraws
 * the panel. SynApp's content must be set before this screen starts, because nearly every method
 * reads it.
 */
package app.quabelia.syn.ui.uxprofile;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.databinding.ActivityMyPostBinding;
import app.quabelia.syn.models.Comment;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ContentInfoResponse;
import app.quabelia.syn.models.Like;
import app.quabelia.syn.models.RepostRequest;
import app.quabelia.syn.models.User;
import app.quabelia.syn.models.UserResponse;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.DataViewService;
import app.quabelia.syn.service.FetchDataTask;
import app.quabelia.syn.ui.uxhome.CommentBottomSheetFragment;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import app.quabelia.syn.ui.uxhome.LikesBottomSheetFragment;
import app.quabelia.syn.ui.uxhome.SelectAlbumActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import androidx.media3.common.Player;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * The activity receives DataService results, listens for comment sheet dismissal and can act as a
 * media3 player listener, but it registers itself with the player only for live content.
 */
public class MyPostActivity extends AppCompatActivity implements DataResultReceiver.Receiver, CommentBottomSheetFragment.BottomSheetListener, Player.Listener {

    /**
     * Shared slot for the most recent request intent. Each request method overwrites it just
     * before starting a service, so it carries nothing from one request to the next.
     */
    protected Intent intent;
    protected PlayerView videoContentView;
    /**
     * Built only for video and live content and null for pic and text, which is why onDestroy
     * checks it before releasing.
     */
    protected ExoPlayer simpleExoPlayer;
    protected ActivityMyPostBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow();
        // Optional extra naming an OpenBottomSheet constant, so the comments or likes sheet opens
        // as soon as setup ends. valueOf needs an exact constant name and throws
        // IllegalArgumentException for any other non-null string.
        String openBottomsheet = getIntent().getStringExtra("openBottomSheet");
        Log.d("notification2", "openbottom" + openBottomsheet);
        OpenBottomSheet openBottomSheet = OpenBottomSheet.DEFAULT;
        if (openBottomsheet != null) {
            openBottomSheet = OpenBottomSheet.valueOf(openBottomsheet);
        }
        Log.d("notification2", openBottomSheet.name());

        // Lays content out under the status bar and hides it, so the post fills the screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_FULLSCREEN);

        // set day night mode
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        // inflate layout
        binding = ActivityMyPostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Snapshot of followed users keyed by user id. It is used below to hide the follow button
        // when the poster is already followed.
        following = SynApp.getFollowing();
        reposterInfo = binding.reposterInfoMP;
        repostericon = binding.repostericon;
        // A reposter string longer than one character marks a repost and shows the label. An empty
        // or one-character value hides it, and a null value would throw NullPointerException at
        // length().
        if (SynApp.getContent().getContentinfo().getReposter().length() > 1) {
            reposterInfo.setVisibility(View.VISIBLE);
            reposterInfo.setText(SynApp.getContent().getContentinfo().getReposter());
        } else {
            reposterInfo.setVisibility(View.GONE);
        }

        description = binding.description;
        contentTime = binding.contentTime;
        try {
            // Descriptions that contain "uploaded by" or equal the literal "Description" count as
            // placeholders and are hidden. Others are URL-decoded, so "a%20b" or "a+b" shows as "a
            // b". INVISIBLE keeps the layout space reserved.
            if (!SynApp.getContent().getDescription().contains("uploaded by") &&
                    !SynApp.getContent().getDescription().equals("Description")) {
                description.setVisibility(View.VISIBLE);
                description.setText(URLDecoder.decode(SynApp.getContent().getDescription(), "UTF-8"));
                // A scrolling movement method lets long descriptions scroll inside the
                // fixed-height text view.
                description.setMovementMethod(new ScrollingMovementMethod());
            } else {
                description.setVisibility(View.INVISIBLE);
            }
        } catch (UnsupportedEncodingException e) {
        }

        String timeAgo = getTimeAgo(SynApp.getContent().getDatecreated());
        contentTime.setText(timeAgo);

        liveInfo = binding.liveInfoMP;

        sidePanel = binding.sidePanelMP;
        spTvViews = binding.spTvViewsMP;
        spTvLikes = binding.spTvLikesMP;
        spTvComments = binding.spTvCommentsMP;
        spTvFavourites = binding.spTvFavouritesMP;
        spTvShare = binding.spTvShareMP;
        sp_posterPic = binding.spPosterPicMP;
        sp_followUser = binding.spFollowUserMP;
        sp_like = binding.spLikeMP;
        sp_comment = binding.spCommentMP;
        sp_favorite = binding.spFavoriteMP;
        sp_share = binding.spShareMP;
        panelToggle = binding.panelToggleMP;
        exo_hints = binding.exoHintsMP;
        exo_buttons = binding.exoButtonsMP;
        iv_exo_play = binding.ivExoPlayMP;
        ib_exo_play = binding.ibExoPlayMP;
        videoContentView = binding.videoContentView;
        textContentView = binding.textContentViewMP;
        photoContentView = binding.photoContentViewMP;
        btnEdit = binding.spEditMP;

        // new Handler() binds to the looper of the thread running onCreate, the main thread.
        // Results are therefore delivered where onReceiveResult may touch views directly.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);

        // Both requests run in the background and their replies arrive later in onReceiveResult
        // under REQUEST_POSTER and REQUEST_CONTENT_INFO. This first fetch uses the post's own id,
        // while later refreshes use the original id when the post is a repost.
        getPosterInfo(SynApp.getContent().getOwnerID());
        getMediaInfo(SynApp.getContent().get_id());
        // show the edit button only to the post's owner
        if(SynApp.getUser_2().get_id().equals(SynApp.getContent().getUserID())) {
            // The owner cannot repost their own post, so the share icon and label are hidden.
            // setMediaInfo applies a similar rule, but it compares the owner id instead of the
            // user id.
            btnEdit.setVisibility(View.VISIBLE);
            sp_share.setVisibility(View.GONE);
            spTvShare.setVisibility(View.GONE);

        } else {
            btnEdit.setVisibility(View.GONE);
        }
        // side button actions
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditPost();
            }
        });
        // The icon and its label trigger the same action, so the tap target covers both.
        sp_share.setOnClickListener(v -> {
            repostContent();
        });
        spTvShare.setOnClickListener(v -> {
            repostContent();
        });

        sp_favorite.setOnClickListener(v -> {
            saveContent();
        });
        spTvFavourites.setOnClickListener(v -> {
            saveContent();
        });

        sp_like.setOnClickListener(v -> {
            // the owner sees the likes list, others like the post
            if(SynApp.getUser_2().get_id().equals(SynApp.getContent().getUserID())) {
                likeContentShow();
            } else {
                likeContent();
            }
        });
        // Tapping the count always opens the list, even for non-owners, whereas the heart icon
        // likes the post for them.
        spTvLikes.setOnClickListener(v -> {
            // list showing likes
            likeContentShow();
        });
        sp_comment.setOnClickListener(v -> {
            commentContent();
        });
        spTvComments.setOnClickListener(v -> {
            commentContent();
        });

        // Draws the panel from the cached content info first, so counts and icons appear before
        // the refreshed info comes back.
        setMediaInfo();
        // The follow button is hidden when the poster is already in the followed map or is the
        // current user.
        if( following.containsKey(SynApp.getContent().getOwnerID()) ||
                SynApp.getUserID().equals(SynApp.getContent().getOwnerID())) {
            sp_followUser.setVisibility(View.GONE);
        }

        // The button hides itself at once, before the request completes. A successful reply lands
        // in the REQUEST_FOLLOW branch, which refreshes the follow lists. The POST has an empty
        // body and puts the follower and followed ids in the path, as followUser/<me>/<poster>.
        // The token is read from preferences and is an empty string when none is saved.
        sp_followUser.setOnClickListener(v -> {
            sp_followUser.setVisibility(View.GONE);
            String followUrl = SynApp.getUserSvc2SecURL() + "followUser/" + SynApp.getUser_2().get_id() +
                   "/" + SynApp.getContent().getOwnerID();
            SharedPreferences prefs = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
            String token = prefs.getString("token", "");
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method","POST");
            intent.putExtra("token", token);
            intent.putExtra("body","");
            intent.putExtra("url", followUrl);
            intent.putExtra("receiver",mReceiver);
            intent.putExtra("requestId", REQUEST_FOLLOW);
            SynApp.getContext().startService(intent);
        });

        // Starts with the panel open. toggle(true) also shows the description and time and sets
        // the reposter label and icon.
        sidePanel.setVisibility(View.VISIBLE);
        panelToggle.setImageResource(R.drawable.ic_expand);
        toggle(true);
        panelToggle.setOnClickListener(v -> {
            toggle();
        });

        // determine the type of content
        String contentType = SynApp.getContent().getType();
        // Only the four listed types change any views. A null type would throw
        // NullPointerException in the string switch.
        switch (contentType) {
            case "pic":
                ib_exo_play.setVisibility(View.GONE);
                videoContentView.setVisibility(View.GONE);
                textContentView.setVisibility(View.GONE);
                exo_buttons.setVisibility(View.GONE);
                exo_hints.setVisibility(View.GONE);
                photoContentView.setVisibility(View.VISIBLE);
                liveInfo.setVisibility(View.GONE);
                // load pic from glide
                String file = SynApp.getContent().getLocation();
                String picUrl = "";

                // Keeps only the part of the stored location between the first "vod/" and any
                // later "vod/", and places it under the fixed media host. For example, a location
                // ".../vod/a/b.jpg" becomes "<host>/vod/a/b.jpg". A location without "vod/" yields
                // an empty URL.
                String keyword = "vod/";
                String[] parts = file.split(keyword);
                if (parts.length > 1) {
                    picUrl = "https://api.media-host.example:30972/vod/" + parts[1];
                } else {
                    picUrl = "";
                }

                // Loads into a custom target instead of straight into the view, so the bitmap's
                // shape can be checked and rotated before it is shown.
                Glide.with(SynApp.getContext())
                        .asBitmap()
                        .load(picUrl)
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // landscape pictures are rotated to portrait
                                if (resource.getWidth() > resource.getHeight()) {
                                    Matrix matrix = new Matrix();
                                    // A 90 degree rotation swaps the dimensions, so a 1920x1080
                                    // bitmap becomes 1080x1920. The trailing true enables
                                    // filtering during the transform.
                                    matrix.postRotate(90);
                                    Bitmap rotatedBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(),
                                            resource.getHeight(), matrix, true);
                                    // set the rotated bitmap to an ImageView
                                    photoContentView.setImageBitmap(rotatedBitmap);
                                } else {
                                    photoContentView.setImageBitmap(resource);
                                }
                            }
                        });

                // The view start is recorded as soon as the screen is set up, without waiting for
                // the image to finish loading.
                startPicView(SynApp.getContent());
                break;
            case "text":
                videoContentView.setVisibility(View.GONE);
                textContentView.setVisibility(View.VISIBLE);
                exo_buttons.setVisibility(View.GONE);
                exo_hints.setVisibility(View.GONE);
                photoContentView.setVisibility(View.GONE);
                liveInfo.setVisibility(View.GONE);

                // Text posts show their posting body directly, and the view start is sent right
                // after.
                textContentView.setText(SynApp.getContent().getPosting());
                startTextView(SynApp.getContent());
                break;
            case "live":
                // Live streams get no custom play button and no hints. playVideo selects the live
                // URL because the type is not "video".
                ib_exo_play.setVisibility(View.GONE);
                videoContentView.setVisibility(View.VISIBLE);
                textContentView.setVisibility(View.GONE);
                exo_buttons.setVisibility(View.GONE);
                exo_hints.setVisibility(View.GONE);
                photoContentView.setVisibility(View.GONE);
                liveInfo.setVisibility(View.VISIBLE);

                DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(SynApp.getContext());
                DefaultMediaSourceFactory mediaFactory = new DefaultMediaSourceFactory(dataSourceFactory);
                // The 5000 ms seek increments set how far the controller's back and forward
                // buttons jump.
                simpleExoPlayer = new ExoPlayer.Builder(SynApp.getContext())
                        .setMediaSourceFactory(mediaFactory)
                        .setSeekBackIncrementMs(5000)
                        .setSeekForwardIncrementMs(5000)
                        .build();
                videoContentView.setPlayer(simpleExoPlayer);
                videoContentView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                // Only this live branch registers the activity itself as a player listener.
                // playVideo adds its own anonymous listener in both the live and video cases.
                simpleExoPlayer.addListener((androidx.media3.common.Player.Listener) this);
                playVideo();
                break;
            case "video":
                videoContentView.setVisibility(View.VISIBLE);
                textContentView.setVisibility(View.GONE);
                exo_buttons.setVisibility(View.VISIBLE);
                exo_hints.setVisibility(View.VISIBLE);
                photoContentView.setVisibility(View.GONE);

                // Reuses the locals declared in the live case. All cases of a switch share one
                // scope, so these are assigned, not redeclared.
                dataSourceFactory = new DefaultDataSource.Factory(SynApp.getContext());
                mediaFactory = new DefaultMediaSourceFactory(dataSourceFactory);
                simpleExoPlayer = new ExoPlayer.Builder(SynApp.getContext())
                        .setMediaSourceFactory(mediaFactory)
                        .setSeekBackIncrementMs(5000)
                        .setSeekForwardIncrementMs(5000)
                        .build();
                videoContentView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                liveInfo.setVisibility(View.GONE);
                videoContentView.setUseController(true);
                videoContentView.setPlayer(simpleExoPlayer);

                // Playback starts before the custom play button appears. iv_exo_play is the paused
                // indicator, shown only after this button pauses playback.
                playVideo();
                ib_exo_play.setVisibility(View.VISIBLE);
                ib_exo_play.setOnClickListener(v -> {
                    //  play/pause
                    if (simpleExoPlayer.isPlaying()) {
                        iv_exo_play.setVisibility(View.VISIBLE);
                        simpleExoPlayer.pause();
                    } else {
                        iv_exo_play.setVisibility(View.GONE);
                        simpleExoPlayer.play();
                    }
                });
                break;
        }

        // The sheets open only after the whole screen is set up, because commentContent and
        // likeContentShow read the cached content info and use the fragment manager.
        if (openBottomSheet == OpenBottomSheet.OPEN_COMMENTS) {
            Log.d("notification2", "opening comments");
            // Simulating a click event
            commentContent();
        } else if (openBottomSheet == OpenBottomSheet.OPEN_LIKES) {
            Log.d("notification2", "opening likes");
            // Simulating a click event
            likeContentShow();
        }
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        super.onPostResume();
    }

    /**
     * Flips the panel based on its current state, where INVISIBLE means collapsed. Collapsing
     * hides the description, time and reposter views as INVISIBLE, so their space stays reserved.
     * Expanding shows them, with the reposter views shown only for reposts. The icon reads
     * ic_expand while the panel is open and ic_collapse while it is closed.
     */
    private void toggle() {
        if (sidePanel.getVisibility() == View.INVISIBLE) {
            sidePanel.setVisibility(View.VISIBLE);
            panelToggle.setImageResource(R.drawable.ic_expand);
            description.setVisibility(View.VISIBLE);
            contentTime.setVisibility(View.VISIBLE);

            if (SynApp.getContent().getContentinfo().getReposter().length() > 1 ) {
                reposterInfo.setVisibility(View.VISIBLE);
                repostericon.setVisibility(View.VISIBLE);
                reposterInfo.setText(SynApp.getContent().getContentinfo().getReposter());
            } else {
                reposterInfo.setVisibility(View.INVISIBLE);
                repostericon.setVisibility(View.INVISIBLE);
            }

        } else {
            sidePanel.setVisibility(View.INVISIBLE);
            panelToggle.setImageResource(R.drawable.ic_collapse);
            description.setVisibility(View.INVISIBLE);
            reposterInfo.setVisibility(View.INVISIBLE);
            repostericon.setVisibility(View.INVISIBLE);
            contentTime.setVisibility(View.INVISIBLE);

            if (SynApp.getContent().getContentinfo().getReposter().length() > 1 ) {
                reposterInfo.setVisibility(View.INVISIBLE);
                repostericon.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Sets an explicit state instead of flipping the current one, with the same view rules as
     * toggle(). onCreate calls it to start expanded.
     */
    private void toggle(boolean show) {
        if (show) {
            sidePanel.setVisibility(View.VISIBLE);
            panelToggle.setImageResource(R.drawable.ic_expand);
            description.setVisibility(View.VISIBLE);
            contentTime.setVisibility(View.VISIBLE);
            if (SynApp.getContent().getContentinfo().getReposter().length() > 1 ) {
                reposterInfo.setVisibility(View.VISIBLE);
                repostericon.setVisibility(View.VISIBLE);
                reposterInfo.setText(SynApp.getContent().getContentinfo().getReposter());
            } else {
                reposterInfo.setVisibility(View.INVISIBLE);
                repostericon.setVisibility(View.INVISIBLE);
            }
        } else {
            sidePanel.setVisibility(View.INVISIBLE);
            panelToggle.setImageResource(R.drawable.ic_collapse);
            description.setVisibility(View.INVISIBLE);
            contentTime.setVisibility(View.INVISIBLE);
            reposterInfo.setVisibility(View.INVISIBLE);
            repostericon.setVisibility(View.INVISIBLE);
            if (SynApp.getContent().getContentinfo().getReposter().length() > 1 ) {
                reposterInfo.setVisibility(View.INVISIBLE);
                repostericon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Picks the stream by type: "video" plays vidURL and any other type, here only live, plays
     * liveURL. Calling prepare and then setPlayWhenReady(true) starts playback once enough is
     * buffered. simpleExoPlayer must already be built before this is called.
     */
    private void playVideo() {

        Content content = SynApp.getContent();
        MediaItem mediaItem;
        if (content.getType().equals("video")) {
            mediaItem = MediaItem.fromUri(content.getVidURL());
        } else {
            mediaItem = MediaItem.fromUri(content.getLiveURL());
        }
        simpleExoPlayer.setMediaItem(mediaItem);
        simpleExoPlayer.prepare();
        simpleExoPlayer.setPlayWhenReady(true);

        int playerState = simpleExoPlayer.getPlaybackState();
        // Every call adds another listener. Each onCreate path calls playVideo once, so each
        // player gets one such listener.
        simpleExoPlayer.addListener(new androidx.media3.common.Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Each move into playing records a view start. Each move out of playing records a
                // view end, including media3's buffering stalls and the pause in onPause. One
                // session can therefore send several start and end pairs.
                if (isPlaying) {
                    videoContentView.showController();
                    String contentID;
                    String ownerID;
                    // A repost credits the original post and passes the reposter as the last path
                    // segment. Otherwise the post's own id and owner are used.
                    if (SynApp.getContent().getOriginalID() != null && SynApp.getContent().getOriginalID().length() > 0) {
                        contentID = SynApp.getContent().getOriginalID();
                        ownerID = SynApp.getContent().getReposter();
                    } else {
                        contentID = SynApp.getContent().get_id();
                        ownerID = SynApp.getContent().getOwnerID();
                    }
                    intent = new Intent(SynApp.getContext(), DataViewService.class);
                    // Local device time formatted as year-month-day hours:minutes:seconds. The
                    // English locale keeps the digits ASCII whatever the system language is.
                    String viewTimestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                    String viewStartURL = "";
                    intent.putExtra("method", "POST");
                    // The path is viewstart/<content>/<owner>/<viewer>/<time>/<VOD or LIVE>/<owner
                    // or reposter>. The two branches differ only in the media tag.
                    if (SynApp.getContent().getType().equals("video")) {
                        viewStartURL = SynApp.getWalletSvcURL() + "viewstart/" + contentID + "/" +
                                SynApp.getContent().getOwnerID() + "/" + SynApp.getUserID() +
                                "/" + viewTimestamp + "/VOD/" + ownerID;
                    } else {
                        viewStartURL = SynApp.getWalletSvcURL() + "viewstart/" + contentID + "/" +
                                SynApp.getContent().getOwnerID() + "/" + SynApp.getUserID() +
                                "/" + viewTimestamp + "/LIVE/" + ownerID;
                    }
                    intent.putExtra("url", viewStartURL);
                    intent.putExtra("requestId", REQUEST_START_VIEW_VID);
                    // Queued through DataViewService's work queue with no receiver extra, so no
                    // result comes back to onReceiveResult for this call.
                    DataViewService.enqueueWork(SynApp.getContext(), intent);
                    // Sets a global flag that other screens can read through SynApp, and
                    // endVideoView clears it again.
                    SynApp.setVideoPlaying(true);
                } else {
                    endVideoView(SynApp.getContent());
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                androidx.media3.common.Player.Listener.super.onPlaybackStateChanged(playbackState);
                // When playback ends, the player seeks to 0 and plays again, so videos loop until
                // the user pauses or leaves.
                if (playbackState == androidx.media3.common.Player.STATE_ENDED) {
                    // The video completed playing, restart from the beginning
                    simpleExoPlayer.seekTo(0);
                    simpleExoPlayer.play();
                }
            }

        });
    }

    private void endContentView(String id) {
        // viewend/<contentid>/<userid>/<timestamp>
        if (id != "") {
            // For reposts the view end names the original post; otherwise it names the post's own
            // id.
            String contentID = "";
            if (SynApp.getContent().getOriginalID() != null && SynApp.getContent().getOriginalID().length() > 0) {
                contentID = SynApp.getContent().getOriginalID();
            } else {
                contentID = SynApp.getContent().get_id();
            }

            String viewEndURL = SynApp.getWalletSvcURL() + "viewend/" + contentID + "/" +
                    SynApp.getUser_2().get_id() + "/";
            String viewTimestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
            viewEndURL = viewEndURL + viewTimestamp;

            // A local intent is used here, so the shared intent field is left alone. The request
            // goes through DataViewService with no receiver.
            Intent intent = new Intent(SynApp.getContext(), DataViewService.class);
            intent.putExtra("method", "POST");
            intent.putExtra("body", "");
            intent.putExtra("url", viewEndURL);
            intent.putExtra("requestId", REQUEST_END_VIEW);
            DataViewService.enqueueWork(SynApp.getContext(), intent);
        }
    }

    /**
     * Clears the global playing flag and sends viewend/<content>/<viewer>/<time>. Unlike
     * viewstart, the path carries no owner or media type. The content id is the original id for
     * reposts.
     */
    private void endVideoView(Content content) {
        SynApp.setVideoPlaying(false);
        String contentID = "";
        String ownerID = "";
        if (content.getOriginalID() != null && content.getOriginalID().length() > 0) {
            contentID = content.getOriginalID();
            ownerID = content.getReposter();
        } else {
            contentID = content.get_id();
            ownerID = content.getOwnerID();
        }
        String viewEndURL = SynApp.getWalletSvcURL() + "viewend/" + contentID + "/" +
                SynApp.getUser_2().get_id();
        String viewTimestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        viewEndURL = viewEndURL + "/" + viewTimestamp;
        Intent intent = new Intent(SynApp.getContext(), DataViewService.class);
        intent.putExtra("method", "POST");
        intent.putExtra("url", viewEndURL);
        intent.putExtra("requestId", REQUEST_END_VIEW);
        DataViewService.enqueueWork(SynApp.getContext(), intent);
    }

    /**
     * Pic and text view starts use the post's own id and owner, with the reposter as the last
     * segment, even for reposts. They go through DataService with mReceiver, so a failure shows as
     * a toast in onReceiveResult.
     */
    private void startPicView(Content content) {
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        String viewTimestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        String contentID = content.get_id();
        String ownerID = content.getOwnerID();
        String viewStartURL = "";

        // The path is viewstart/<content>/<owner>/<viewer>/<time>/PIC/<reposter>. When the
        // reposter is empty, the URL ends in "PIC/".
        viewStartURL = SynApp.getWalletSvcURL() + "viewstart/" + contentID + "/" +
                ownerID + "/" + SynApp.getUser_2().get_id() + "/" +
                viewTimestamp + "/PIC/" + content.getReposter();

        intent.putExtra("method", "POST");
        intent.putExtra("body", "");
        intent.putExtra("url", viewStartURL);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_START_VIEW_PIC);
        SynApp.getContext().startService(intent);
    }

    /**
     * Same shape as startPicView, but with the TEXT media tag and its own request id.
     */
    private void startTextView(Content content) {
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        String viewTimestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        String contentID = content.get_id();
        String ownerID = content.getOwnerID();
        String viewStartURL = "";

        viewStartURL = SynApp.getWalletSvcURL() + "viewstart/" + contentID + "/" +
                ownerID + "/" + SynApp.getUser_2().get_id() + "/" +
                viewTimestamp + "/TEXT/" + content.getReposter();

        intent.putExtra("method", "POST");
        intent.putExtra("body", "");
        intent.putExtra("url", viewStartURL);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_START_VIEW_TXT);
        SynApp.getContext().startService(intent);
    }

    // like - comment - share - favorite
    private void commentContent() {
        // Comments belong to the original post when this one is a repost.
        String contentID;
        if (SynApp.getContent().getOriginalID() != null && SynApp.getContent().getOriginalID().length() > 0) {
            contentID = SynApp.getContent().getOriginalID();
        } else {
            contentID = SynApp.getContent().get_id();
        }
        CommentBottomSheetFragment bottomSheet;
        // A null comments array becomes an empty list, so the sheet always receives a list.
        // Arrays.asList wraps the existing array as a fixed-size view instead of copying it.
        if (SynApp.getContent().getContentinfo().getComments() != null) {
            bottomSheet = new CommentBottomSheetFragment(Arrays.asList(SynApp.getContent().getContentinfo().getComments()), contentID, SynApp.getContent().getUserID());
        } else {
            ArrayList<Comment> comments = new ArrayList<Comment>();
            bottomSheet = new CommentBottomSheetFragment(comments, contentID, SynApp.getContent().getUserID());
        }
        // This activity implements the sheet's listener. onBottomSheetDismissed refetches content
        // info when the sheet reports that a reload is needed.
        bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
    }

    private void likeContentShow() {
        String contentID;
        if (SynApp.getContent().getOriginalID() != null && SynApp.getContent().getOriginalID().length() > 0) {
            contentID = SynApp.getContent().getOriginalID();
        } else {
            contentID = SynApp.getContent().get_id();
        }
        LikesBottomSheetFragment bottomSheet;
        // Likes use the same fallback as comments: a null array becomes an empty list.
        if (SynApp.getContent().getContentinfo().getLikes() != null) {
            bottomSheet = new LikesBottomSheetFragment(Arrays.asList(SynApp.getContent().getContentinfo().getLikes()), contentID);
        } else {
            ArrayList<Like> likes = new ArrayList<Like>();
            bottomSheet = new LikesBottomSheetFragment(likes, contentID);
        }
        bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
    }

    /**
     * Sends like/<viewer>/<content> with an empty body, using the original id for reposts. On
     * success, the REQUEST_LIKE branch refetches content info, so the heart icon and count update
     * from the server.
     */
    private void likeContent() {
        String contentID;
        if (SynApp.getContent().getOriginalID() != null && SynApp.getContent().getOriginalID().length() > 0) {
            contentID = SynApp.getContent().getOriginalID();
        } else {
            contentID = SynApp.getContent().get_id();
        }
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        String likeURL = SynApp.getUploadSvcURL() + "like/" + SynApp.getUser_2().get_id() + "/" + contentID;
        intent.putExtra("method","POST");
        intent.putExtra("body","");
        intent.putExtra("url", likeURL);
        intent.putExtra("receiver",mReceiver);
        intent.putExtra("requestId", REQUEST_LIKE);
        SynApp.getContext().startService(intent);
    }

    /**
     * Toggles on the cached isSaved flag. Saved content is removed through
     * removeContentFromFavorites, using the original id for reposts. Unsaved content opens
     * SelectAlbumActivity with the post's own id so an album can be chosen.
     */
    private void saveContent() {
        String contentID;
        if (SynApp.getContent().getContentinfo().isSaved()) {
            if (SynApp.getContent().getOriginalID() != null && SynApp.getContent().getOriginalID().length() > 0) {
                contentID = SynApp.getContent().getOriginalID();
            } else {
                contentID = SynApp.getContent().get_id();
            }
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method","POST");
            intent.putExtra("body","");
            intent.putExtra("url", SynApp.getUploadSvcURL() + "removeContentFromFavorites/" + SynApp.getUser_2().get_id() + "/" + contentID);
            intent.putExtra("receiver",mReceiver);
            intent.putExtra("requestId", REQUEST_REMOVE_FAVORITE);
            SynApp.getContext().startService(intent);
        } else {
            String mediaID = SynApp.getContent().get_id();
            // This local intent shadows the field and only starts an activity, not a service.
            Intent intent = new Intent(this, SelectAlbumActivity.class);
            intent.putExtra("mediaID", mediaID);
            startActivity(intent);
        }
    }

    private void repostContent() {
        RepostRequest repostRequest = new RepostRequest();
        Content content = SynApp.getContent();
        // This nulls the creation date on the shared SynApp content object itself, not on a copy.
        // Gson skips nulls by default, so the field is left out of the JSON, and the cached post
        // gets its date back once the JSON is built.
        Date datecreated = content.getDatecreated();
        content.setDatecreated(null);
        // The body names the requester, the post and its owner as the one the request goes to, and
        // embeds the whole content object as payload.
        repostRequest.setRepostRequest(SynApp.getUser_2().get_id());
        repostRequest.setContentid(content.get_id());
        repostRequest.setRequestTo(content.getOwnerID());
        repostRequest.setContent(content);
        Gson gson = new Gson();
        String jsonBody = gson.toJson(repostRequest);
        content.setDatecreated(datecreated);
        String url = SynApp.getUploadSvcURL() + "repostRequest";
        // The reply comes back under REQUEST_REPOST. Only a failure reaches the user, as a toast.
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method","POST");
        intent.putExtra("body", jsonBody );
        intent.putExtra("url", url);
        intent.putExtra("receiver",mReceiver);
        intent.putExtra("requestId", REQUEST_REPOST);
        SynApp.getContext().startService(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // End the view
        String type = SynApp.getContent().getType();
        // Pic and text end their view on every pause. For video and live, a view end is sent here
        // only when the player is already stopped. A playing player is paused below instead, which
        // fires onIsPlayingChanged(false), and the listener sends the end. simpleExoPlayer is
        // non-null for both types because onCreate builds it.
        switch (type) {
            case "pic":
            case "text":
                endContentView(SynApp.getContent().get_id());
                break;
            case "video":
            case "live":
                if (!simpleExoPlayer.isPlaying()) {
                    endVideoView(SynApp.getContent());
                }
                simpleExoPlayer.pause();
                simpleExoPlayer.setPlayWhenReady(false);
                // The player is released in onDestroy, so it is still usable when the screen
                // resumes.
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only for video and live. release frees its decoders and network
        // resources once the screen is gone.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
    }

    /**
     * Shows a bottom sheet from bottomsheet_profile_plays_views. It has no title and closes when
     * topLayout is tapped.
     */
    private void showDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_profile_plays_views);
        TextView topLayout = bottomSheetDialog.findViewById(R.id.topLayout);
        TextView tvViews = bottomSheetDialog.findViewById(R.id.tvViews);
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * No extras are passed, so the post to edit is not carried in the intent.
     */
    private void showEditPost() {
        Intent intent = new Intent(SynApp.getContext(), EditMyPostActivity.class);
        this.startActivity(intent);
    }

    private String getTimeAgo(Date past) {
        // relative time such as "2 hours ago"
        PrettyTime p = new PrettyTime(Locale.getDefault());
        String result = p.format(past);
        return result;
    }

    protected void getMediaInfo(String contentID) {
        // get the detail content info
        // @GET("contentInfo/{user_id}/{content_id}")
        String url = SynApp.getGetSvcURL() + "contentInfo/" + SynApp.getUser_2().get_id() + "/" + contentID;

        // The reply is parsed in the REQUEST_CONTENT_INFO branch, where it replaces the cached
        // content info and redraws the panel.
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method","GET");
        intent.putExtra("body","");
        intent.putExtra("url", url);
        intent.putExtra("receiver",mReceiver);
        intent.putExtra("requestId", REQUEST_CONTENT_INFO);

        SynApp.getContext().startService(intent);
    }


    /**
     * Fetches the poster's profile with the saved token. The reply in the REQUEST_POSTER branch
     * loads the profile picture into the side panel.
     */
    private void getPosterInfo(String posterID) {

        SharedPreferences prefs = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        String token = prefs.getString("token", "");

        // get the poster's user info
        String url =SynApp.getUserSvc2SecURL() + "get/" + posterID;
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method","GET");
        intent.putExtra("body","");
        intent.putExtra("url", url);
        intent.putExtra("token", token);
        intent.putExtra("receiver",mReceiver);
        intent.putExtra("requestId", REQUEST_POSTER);
        SynApp.getContext().startService(intent);
    }

    /**
     * Redraws the like and favorite icons, the favorite label, the share and favorite visibility
     * and the three counts, all from SynApp's cached content info. It runs once in onCreate and
     * again after each content-info reply.
     */
    protected void setMediaInfo() {
        // check isLiked status
        if (SynApp.getContent().getContentinfo().isLiked()) {
            sp_like.setImageResource(R.drawable.sp_like_filled);
        } else {
            sp_like.setImageResource(R.drawable.sp_like_outline);
        }
        // check Saved status & set the favorite image
        if (SynApp.getContent().getContentinfo().isSaved()) {
            sp_favorite.setImageResource(R.drawable.sp_addfav_filled);
            spTvFavourites.setText("Remove");
        } else {
            sp_favorite.setImageResource(R.drawable.sp_addfav_outline);
            spTvFavourites.setText("Add");
        }
        // The owner gets no share or favorite controls. For other users the share icon and
        // favorite icon show, while the share label stays hidden.
        if(SynApp.getContent().getOwnerID().equals(SynApp.getUser_2().get_id())) {
            sp_share.setVisibility(View.GONE);
            spTvShare.setVisibility(View.GONE);
            sp_favorite.setVisibility(View.GONE);
            spTvFavourites.setVisibility(View.GONE);
        } else {
            sp_share.setVisibility(View.VISIBLE);
            spTvShare.setVisibility(View.GONE);
            sp_favorite.setVisibility(View.VISIBLE);
            sp_favorite.setVisibility(View.VISIBLE);
        }

        // Counts are shown as plain integers, so 1200 likes reads "1200".
        spTvLikes.setText((String.valueOf(SynApp.getContent().getContentinfo().getLikesCount())));  // sp items
        spTvComments.setText((String.valueOf(SynApp.getContent().getContentinfo().getCommentsCount())));
        spTvViews.setText((String.valueOf(SynApp.getContent().getContentinfo().getViews()))); // sp items

    }

    /**
     * Requests both the follower and following lists of the user with the saved token. The
     * REQUEST_FOLLOWS branch turns them into maps and writes them to files.
     */
    private void getFollows(String userID) {
        SharedPreferences prefs = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        String token = prefs.getString("token", "");
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("url", SynApp.getUserSvc2SecURL() + "getfollows/" + userID);
        intent.putExtra("receiver",mReceiver);
        intent.putExtra("body","");
        intent.putExtra("method","GET");
        intent.putExtra("token", token);
        intent.putExtra("requestId", REQUEST_FOLLOWS);
        SynApp.getContext().startService(intent);
    }


    /**
     * Request ids sent with each DataService request and read back from the result bundle under
     * "requestID". onReceiveResult branches on them, so each value must stay distinct.
     */
    private static final int REQUEST_CONTENT_INFO = 106;
    private static final int REQUEST_POSTER = 115;
    private static final int REQUEST_START_VIEW_PIC = 777;
    private static final int REQUEST_START_VIEW_TXT = 222;
    private static final int REQUEST_START_VIEW_VID = 888;
    private static final int REQUEST_END_VIEW = 104;
    private static final int REQUEST_LIKE = 110;
    private static final int REQUEST_REMOVE_FAVORITE = 111;
    private static final int REQUEST_FOLLOW = 666;
    private static final int REQUEST_FOLLOWS = 665;
    private static final int REQUEST_REPOST = 120;
    /**
     * Names are matched exactly by valueOf against the openBottomSheet extra, so renaming a
     * constant changes the string that callers must send.
     */
    public enum OpenBottomSheet {
        DEFAULT,
        OPEN_COMMENTS,
        OPEN_LIKES
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        // getInt returns 0 when the key is missing, and 0 matches none of this screen's request
        // ids.
        int requestID = resultData.getInt("requestID");
        String result = resultData.getString("result");
        switch (resultCode) {
            case 0: // running
                // Only request id 201 shows a running notice, and it is not one of the ids this
                // screen sends.
                if (requestID == 201) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Your file is uploading...");
                    AlertDialog alert = builder.create();
                    alert.show();
                    Window window = alert.getWindow();
                    if (window != null) {
                        window.setGravity(Gravity.TOP);
                    }
                    // The notice dismisses itself after 2000 ms through a Handler on the current
                    // thread's looper.
                    new Handler().postDelayed(() -> alert.dismiss(), 2000);
                }
                break;
            case 1: // finished
                // After a like, content info is refetched with the original id for reposts, so the
                // icon and count come from the server.
                if (requestID == REQUEST_LIKE) {
                    if (SynApp.getContent().getOriginalID() != null && SynApp.getContent().getOriginalID().length() > 0 ) {
                        getMediaInfo(SynApp.getContent().getOriginalID());
                    } else {
                        getMediaInfo(SynApp.getContent().get_id());
                    }
                } else if (requestID == REQUEST_REMOVE_FAVORITE) {
                    // After a removal, the refreshed info clears isSaved, and setMediaInfo
                    // switches the icon back to outline and the label to "Add".
                    if (SynApp.getContent().getOriginalID() != null && SynApp.getContent().getOriginalID().length() > 0 ) {
                        getMediaInfo(SynApp.getContent().getOriginalID());
                    } else {
                        getMediaInfo(SynApp.getContent().get_id());
                    }
                } else if (requestID == REQUEST_FOLLOW) {
                    // After a follow, FetchDataTask reloads pending follow requests and the
                    // current user's follow lists are refetched. result is logged without a null
                    // check.
                    new FetchDataTask(FetchDataTask.Endpoint.MY_FOLLOW_REQUESTS).execute();
                    Log.d("SynFE", result);
                    // get follow list
                    getFollows(SynApp.getUser_2().get_id());

                } else if (requestID == REQUEST_FOLLOWS) {
                    // Expects {"data":{"data":{"followers":[...],"following":[...]}}}. A missing
                    // key throws JSONException, which is rethrown unchecked.
                    String jsonString = resultData.getString("result");
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONObject dataData = dataObject.getJSONObject("data");

                        JSONArray followersArray = dataData.getJSONArray("followers");
                        JSONArray followingArray = dataData.getJSONArray("following");

                        ArrayList<User> followers = new ArrayList<>();
                        ArrayList<User> following = new ArrayList<>();
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<User>>(){}.getType();
                        List<User> _followers = gson.fromJson(String.valueOf(followersArray), listType);
                        List<User> _following = gson.fromJson(String.valueOf(followingArray), listType);

                        // Each list becomes a map keyed by user id, and a duplicate id keeps the
                        // later user.
                        Map<String, User> newFollowing = new HashMap<>();
                        for (User _user : _following) {
                            newFollowing.put(_user.get_id(), _user);
                        }
                        Map<String, User> newfollowers = new HashMap<>();
                        for (User _user : _followers) {
                            newfollowers.put(_user.get_id(), _user);
                        }

                        // Both maps are written through SynApp to files named followersJson and
                        // followingUsersJson.
                        String json=gson.toJson(newfollowers);
                        SynApp.saveJsonToFileDir(json, "followersJson");
                        json=gson.toJson(newFollowing);
                        SynApp.saveJsonToFileDir(json, "followingUsersJson");

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                }  else if (requestID == REQUEST_CONTENT_INFO) {
                    // The reply nests the content info under data.data. It replaces the info on
                    // the shared content object in place, and the panel is then redrawn. A null
                    // data level would throw NullPointerException.
                    Gson gson = new Gson();
                    ContentInfoResponse response = gson.fromJson(result, ContentInfoResponse.class);
                    SynApp.getContent().setContentinfo(response.getData().getData());
                    setMediaInfo();

                } else if (requestID == REQUEST_POSTER) {
                    Gson gson = new Gson();
                    UserResponse response = gson.fromJson(result, UserResponse.class);

                    // The picture loads only when the message is "success" and data is present.
                    if (response.getMessage().equals("success")) {
                        if (response.getData() != null) {
                            String posterName = response.getData().getData().getFirstName() + " " + response.getData().getData().getLastName();
                            String picUrl = "";
                            String file = response.getData().getData().getProfile_pic();
                            String keyword = "vod/";
                            // Same "vod/" split as the post picture: only the segment after the
                            // first "vod/" is kept under the fixed host, and otherwise the URL is
                            // empty.
                            String[] parts = file.split(keyword);
                            if (parts.length > 1) {
                                picUrl = "https://api.media-host.example:30972/vod/" + parts[1];
                            } else {
                                picUrl = "";
                            }
                            // circleCrop draws the picture as a circle. user_avatar shows while
                            // loading and on failure. DiskCacheStrategy.ALL caches both the source
                            // image and the cropped result.
                            Glide.with(SynApp.getContext()).load(picUrl).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.user_avatar).error(R.drawable.user_avatar).into(sp_posterPic);

                        }
                    }
                }
                break;
            case 2: // error
                // Failures from any request arrive here, and the message is read from the
                // Intent.EXTRA_TEXT key.
                String message = resultData.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(), message, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onBottomSheetDismissed(boolean reload) {
        // Refetches content info, for the original post if this is a repost, so counts reflect
        // comments or likes made in the sheet.
        if(reload) {
            if (SynApp.getContent().getOriginalID() != null && SynApp.getContent().getOriginalID().length() > 0 ) {
                getMediaInfo(SynApp.getContent().getOriginalID());
            } else {
                getMediaInfo(SynApp.getContent().get_id());
            }
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("notification2", "backpressed");
        // getRunningTasks(1) lists at most the top task, and get(0) assumes at least one entry.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        // go home when this is the only activity in the task
        if (!isTaskRoot() && runningTasks.get(0).numActivities != 1) {
            Log.d("notification2", "back pressed");
            super.onBackPressed();
        } else {
            navigateToHome();
        }
    }

    private void navigateToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task, so HomeActivity becomes its
        // only activity. finish then closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Log.d("notification2", "navigate to home");
        finish();
    }

    /**
     * Required by the sheet listener; this screen does nothing when the sheet's view is created.
     */
    @Override
    public void onBottomSheetCreated(View addedView) {

    }

    /**
     * Followed users keyed by user id, replaced from SynApp in onCreate and checked only there.
     */
    Map<String, User> following = new HashMap<String, User>();
    ImageView photoContentView;
    TextView textContentView;
    LinearLayout sidePanel;
    LinearLayout exo_hints,exo_buttons;
    TextView liveInfo;
    ImageButton panelToggle, ib_exo_pause, ib_exo_play, ib_exo_fwd, ib_exo_rew;
    TextView spTvViews, spTvLikes, spTvComments, spTvFavourites, spTvShare, contentTime, reposterInfo;
    ImageView sp_posterPic, sp_followUser, sp_like, repostericon, sp_comment, sp_favorite, sp_share, iv_exo_play, iv_exo_rew, iv_exo_ffwd,btnEdit;
    TextView description;
    /**
     * Created in onCreate and attached to each DataService request, so results come back to
     * onReceiveResult.
     */
    public DataResultReceiver mReceiver;

}
