/*
 * Shows another user's profile, taken from SynApp's current search user, and lets the signed-in
 * user follow, message, report or block that user. Every network call is an Intent to DataService
 * carrying a url, method, body, a receiver and a request id (plus a token on most calls); each
 * reply comes back through the receiver into onReceiveResult, which branches on that id. Content
 * loads as a chain: the first page of posts is fetched, its reply fetches the first page of
 * reposts, and that reply builds the tabbed ViewPager. Follow, block and follow-request replies
 * reload the signed-in user's follows, save them to files and redraw the follow button. Fragments
 * ask for further pages through onLoadMore.
 */
package app.quabelia.syn.ui.uxprofile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ContentResponse;
import app.quabelia.syn.models.Conversation;
import app.quabelia.syn.models.ConversationResponse;
import app.quabelia.syn.models.FollowRequest;
import app.quabelia.syn.models.FollowRequestResponse;
import app.quabelia.syn.models.Message;
import app.quabelia.syn.models.MessageEvent;
import app.quabelia.syn.models.MessageSender;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.models.User;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.ui.SynMenu;
import app.quabelia.syn.ui.uxnotifications.ConversationActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DataResultReceiver.Receiver so that DataService replies arrive in onReceiveResult,
 * and PostsFragment.OnLoadMoreRequestListener so that the pager's fragments can ask for the next
 * page of posts or reposts.
 */
public class OthersProfileActivity extends AppCompatActivity implements DataResultReceiver.Receiver, PostsFragment.OnLoadMoreRequestListener {
    TextView tvUserName, usernameTop;
    TextView accPrivate, accPrivate2;
    ImageView  notification, profilePicImageView;
    ProgressBar loader;
    ImageView backArrowButton;
    TextView tvRequestMessage;
    /**
     * The profile being shown. It is read from SynApp in onCreate and replaced by a copy when the
     * follows list is reloaded, so methods must read this field rather than keep their own
     * reference.
     */
    SearchUser user;
    /**
     * Request ids attached to outgoing Intents and matched again in onReceiveResult. They must
     * stay distinct, or two kinds of reply would be handled by the same branch.
     */
    final int REQUEST_FOLLOWS = 101;
    final int REQUEST_FOLLOW = 103;
    final int REQUEST_FOLLOW_REQUEST = 104;
    final int REQUEST_POSTS = 105;
    final int REQUEST_REPOSTS = 106;
    final int REQUEST_MORE_REPOSTS = 102;
    final int REQUEST_MORE_POSTS = 107;
    final int REQUEST_MY_REQUESTFORUSER = 301;
    final int REQUEST_NEW_CHAT = 108;
    final int REQUEST_REPORT = 109;
    final int REQUEST_POST_MESSAGE = 111;
    final int REQUEST_BLOCK = 112;

    TextView tvFollowers, tvFollowing, tvSubscribers;
    TextView notificationCount = new TextView(SynApp.getContext());
    /**
     * First-page lists handed to the pager adapter in setupViewPager. Each is cleared and refilled
     * when its first-page reply arrives. Later pages go straight to the fragments, not into these
     * lists.
     */
    List<Content> myPosts = new ArrayList<>();
    List<Content> reposts = new ArrayList<>();
    SynMenu synMenu;
    private TabLayout tabLayout;

    private ViewPager2 viewPager;

    private RecyclerView recyclerViewTab1;
    private RecyclerView recyclerViewTab2;

    private Button  follow, message, report, block;
    private RelativeLayout hiddenButtonsContainer;
    //Intent
    protected Intent intent;
    //Receiver
    protected DataResultReceiver mReceiver;
    //region UX fields

    protected String mToken;
    private PostsAdapter postsAdapter;
    private PostsAdapter repostAdapter;
    //endregion
    boolean amIReporting = false;

    /**
     * Setup order matters. The search user and token are read before any view is filled in, and
     * mReceiver is created before any request is built, since every Intent carries it. The follow
     * button and the message button are set up from the cached following and request maps. Profile
     * and content visibility are then decided, and the last block settles whether the follow
     * button or the pending-request message is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();

        // Set the navigation bar color
        window.setNavigationBarColor(getResources().getColor(R.color.black));
        // Keeps the screen on for as long as this window is showing.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Must be non-null here: the name lines below call methods on it at once. onDestroy clears
        // it, so any caller must set the search user before starting this activity.
        user = SynApp.getSearchUser();
        // Falls back to an empty string when no token has been saved; that value is then sent as
        // is.
        mToken = this.getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).getString("token","");
        setContentView(R.layout.activity_others_profile);
        // The Handler is created on the main thread, where onCreate runs, so replies handed to it
        // can update views.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);

        // Starts a FetchDataTask for the MY_FOLLOW_REQUESTS endpoint alongside this screen's own
        // DataService requests; its result is not delivered to this activity's receiver.
        new app.quabelia.syn.service.FetchDataTask(app.quabelia.syn.service.FetchDataTask.Endpoint.MY_FOLLOW_REQUESTS).execute();

        tvRequestMessage = findViewById(R.id.requestMessage);

        synMenu = findViewById(R.id.synMenu);


        //region Initialise UX components
        synMenu.toggleMenu();
        synMenu.setActiveModule(-1);

        tabLayout = findViewById(R.id.tabLayOut);
        viewPager = findViewById(R.id.viewPager);

        accPrivate =findViewById(R.id.privateAcc);
        usernameTop = findViewById(R.id.tvFullName);
        loader = findViewById(R.id.loader);
        tvUserName = findViewById(R.id.profile_username);
        usernameTop.setText(user.getFirstName()+" "+user.getLastName());
        tvUserName.setText(user.getUsername());
        profilePicImageView = findViewById(R.id.profile_profilePic);
        profilePicImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProfilePictureDialog();
            }
        });
        // True when the cached following map, keyed by user id, holds the shown user's id.
        boolean isFollowing = SynApp.getFollowing().containsKey(user.get_id());
        follow = findViewById(R.id.follow_button);

        message = findViewById(R.id.btnMessage);
        if(user.isFollower() && !isFollowing) {
            follow.setText("Follow Back");
            message.setVisibility(View.VISIBLE);
        } else if (isFollowing) {
            follow.setText("Unfollow");
            message.setVisibility(View.VISIBLE);
        }
        else {
            // No follow back and according to the followers list I do not follow them.
            // lets check if I request to follow them then cancel the follow button and tell the user we
            // are waiting to be approved of the request.
            if(SynApp.getFollowerRequests().containsKey(user.get_id())) {
                follow.setVisibility(View.GONE);
                tvRequestMessage.setVisibility(View.VISIBLE);
            } else follow.setText("Follow");
        }
        report = findViewById(R.id.btnReport);
        report.setOnClickListener(view -> {
            reportUser();
        });
        block = findViewById(R.id.btnBlock);
        block.setOnClickListener(view -> {
            blockUser();
        });
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is the button's state: followUser decides what to do by comparing this
                // text, so any label set elsewhere must match the strings it checks.
                String text = (String)follow.getText();
                followUser(user, text, follow);
            }
        });
        // Posts a newChat request carrying the other user's id and then mine, separated by a
        // comma. The REQUEST_NEW_CHAT reply carries the chat id and opens ConversationActivity. A
        // fresh receiver replaces mReceiver here; it also delivers to this activity, so later
        // requests keep reaching onReceiveResult.
        message.setOnClickListener(view -> {
            // send new chat request which will either start a new or open an existing chat
            String url = SynApp.getChatSvURL()+"newChat/"+user.get_id()+","+SynApp.getUser_2().get_id();
            mReceiver = new DataResultReceiver(new Handler());
            mReceiver.setReceiver(this);
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "POST");
            intent.putExtra("body", "");
            intent.putExtra("url", url);
            intent.putExtra("token", mToken);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_NEW_CHAT);
            SynApp.getContext().startService(intent);
        });
        if(!user.getMySettings().getProfileVisibleTo().contains("Followers") || user.isFollow())
                showProfile();
                else hideProfile();

        // Same rule for content. showContent starts the posts, then reposts, fetch chain;
        // hideContent hides the tabs and shows the private-account label, so no content request is
        // sent.
        if(!user.getMySettings().getContentVisibleTo().contains("Followers") || user.isFollow())
             showContent();
            else hideContent();


        // This runs after the branches above and overrides their choice of visibility: with no
        // pending request the follow button is shown and the request message hidden, whatever the
        // earlier branch did.
        if(SynApp.getFollowerRequests().containsKey(user.get_id())) {
            follow.setVisibility(View.GONE);
            tvRequestMessage.setVisibility(View.VISIBLE);
        } else {
            follow.setVisibility(View.VISIBLE);
            tvRequestMessage.setVisibility(View.GONE);
        }

    }

    /**
     * Posts blockUser with my id and then the blocked user's id. The REQUEST_BLOCK reply sets
     * SynApp.IneedRefresh and reloads my follows, which redraws the follow button.
     */
    private void blockUser() {
        String url = SynApp.getUserSvc2URL()+"blockUser/"+SynApp.getUser_2().get_id()+"/"+user.get_id();
        SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "POST");
        intent.putExtra("token", "");
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_BLOCK);
        SynApp.getContext().startService(intent);
    }

    /**
     * Reporting takes three round trips. This call opens or reuses a chat between the id below and
     * me. The REQUEST_REPORT reply passes the chat id to sendReport, which posts the report
     * message. The REQUEST_POST_MESSAGE reply then shows a confirmation toast.
     */
    private void reportUser() {
        // user that receives the reports
        String reportReceiverId = "67da97e1e30119e4a41d294e";
        String url = SynApp.getChatSvURL()+"newChat/"+reportReceiverId+","+SynApp.getUser_2().get_id();
        // A new receiver replaces the field; like the one made in onCreate it delivers to this
        // activity.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "POST");
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("token", mToken);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_REPORT);
        SynApp.getContext().startService(intent);

    }

    /**
     * onPostResume, onPause and onResume only call the superclass.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called only from the REQUEST_REPOSTS reply, so both first-page lists are filled by then. The
     * adapter also receives this activity as its load-more listener. Each call builds a new
     * adapter and a new TabLayoutMediator, so fragments from an earlier call are replaced.
     */
    private void setupViewPager() {
        loader.setVisibility(View.GONE);

        // Set up ViewPager adapter
        OthersProfilePagerAdapter pagerAdapter = new OthersProfilePagerAdapter(this, myPosts, reposts, this);
        viewPager.setAdapter(pagerAdapter);
        // Tab positions 0 and 1 are the posts and reposts tabs, the same indexes onLoadMore
        // switches on.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setIcon(R.drawable.fis_content);
                    break;
                case 1:

                    tab.setIcon(R.drawable.fis_repost);
                    break;
            }
        }).attach();
    }


    /**
     * Chooses what to do from the current label. "Unfollow" posts followUser and sets the label to
     * "Follow". Any other label is decided by the target's followRequestAction. "Approve" posts
     * the same call and sets "Unfollow". "Reject" only shows a toast and sends nothing. Any other
     * value posts the same call and sets "Request sent". All three posts use the same URL and
     * reply id. Labels change at once, before the reply arrives; the REQUEST_FOLLOW reply then
     * reloads follows and redraws the button.
     */
    private void followUser(SearchUser user, String buttonText, Button follow) {
        if(buttonText.equals("Unfollow")) {
            //unfollow
            String url = SynApp.getUserSvc2SecURL()+"followUser/"+SynApp.getUser_2().get_id()+"/"+user.get_id();
            // Reads the same preference key as mToken in onCreate, so a token saved since then is
            // used here.
            String token = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).getString("token","");
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "POST");
            intent.putExtra("token", token);
            intent.putExtra("body", "");
            intent.putExtra("url", url);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_FOLLOW);
            SynApp.getContext().startService(intent);
            follow.setText("Follow");
        } else {
            // getFollowRequestAction() must return non-null, since equals is called on it; a label
            // of "Follow Back" or "Request sent" also reaches this branch.
            if(user.getMySettings().getFollowRequestAction().equals("Approve")){
                String url = SynApp.getUserSvc2SecURL()+"followUser/"+SynApp.getUser_2().get_id()+"/"+user.get_id();
                String token = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).getString("token","");
                intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                intent.putExtra("method", "POST");
                intent.putExtra("token", token);
                intent.putExtra("body", "");
                intent.putExtra("url", url);
                intent.putExtra("receiver", mReceiver);
                intent.putExtra("requestId", REQUEST_FOLLOW);
                SynApp.getContext().startService(intent);
                follow.setText("Unfollow");
            } else {
                if(user.getMySettings().getFollowRequestAction().equals("Reject")){
                    Toast.makeText(SynApp.getContext(),user.getFirstName()+" "+user.getLastName()+" doesn't accept followers", Toast.LENGTH_SHORT).show();
                } else {
                    // The user has settings that approve follow requests
                    // send a follow request
                    String url = SynApp.getUserSvc2SecURL() + "followUser/" + SynApp.getUser_2().get_id() +  "/" + user.get_id();
                    String token = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).getString("token","");
                    intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                    intent.putExtra("method", "POST");
                    intent.putExtra("token", token);
                    intent.putExtra("body", "");
                    intent.putExtra("url", url);
                    intent.putExtra("receiver", mReceiver);
                    intent.putExtra("requestId", REQUEST_FOLLOW);
                    SynApp.getContext().startService(intent);
                    follow.setText("Request sent");
                }
            }
        }

    }

    private void showContent() {
        setupRecyclerViews();
    }
    /**
     * Hides the tabs and shows the private label. The null checks keep this from throwing when the
     * recycler views have not been assigned.
     */
    private void hideContent() {
        tabLayout.setVisibility(View.GONE);
        accPrivate.setVisibility(View.VISIBLE);
        if (recyclerViewTab1 != null) {
            recyclerViewTab1.setVisibility(View.GONE);
        }
        if (recyclerViewTab2 != null) {
            recyclerViewTab2.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the picture URL from the part of the stored path after "vod/". For example,
     * "x/vod/a/p.jpg" splits into "x/" and "a/p.jpg", and the second part is appended to the fixed
     * media base. A path with no "vod/" leaves the URL empty, so Glide shows the error avatar.
     * With a second "vod/", only the text between the two is kept. The stored path must be
     * non-null.
     */
    private void showProfile() {
        String media_url = user.getProfile_pic();
        // keep only the part after "vod/" to build the media url
        String thumbnailUrl = "";
        String[] parts = media_url.split("vod/");
        if (parts.length > 1) {
            thumbnailUrl = "https://media.example:30972/vod/"+parts[1];
        }
        // Loading through the application context ties the request to the app's lifecycle rather
        // than this activity's. The result is cached on disk and shown circle-cropped.
        RequestBuilder<Drawable> requestBuilder = Glide.with(SynApp.getContext())
                .load(thumbnailUrl)
                .circleCrop()  // Apply circular crop if needed
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.user_avatar) // Placeholder image while loading
                .error(R.drawable.user_avatar);      // Image to display in case of error


        requestBuilder.into(profilePicImageView);
    }

    /**
     * Used when the profile is hidden: a fixed image replaces the user's picture and no request is
     * made.
     */
    private void hideProfile() {
        profilePicImageView.setImageResource(R.drawable.ic_profile);
    }

    /**
     * Fetches the first page of the shown user's posts, sending my own user id as the last path
     * segment. morePosts uses the same path shape with 18 and the fragment's last content id in
     * place of 9 and 0. The REQUEST_POSTS reply starts setupRepostsView.
     */
    private void setupRecyclerViews() {
        // Request the first page of the user's posts
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        String url2 = SynApp.getGetSvcURL()+"content/getbyuserid/"+user.get_id()+"/9/0/"+SynApp.getUserID();
        intent.putExtra("url", url2);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "GET");
        intent.putExtra("requestId", REQUEST_POSTS);
        SynApp.getContext().startService(intent);
    }
    /**
     * Second step of the chain, started only from the REQUEST_POSTS reply; its REQUEST_REPOSTS
     * reply builds the pager.
     */
    private void setupRepostsView() {
        // Request the first page of the user's reposts
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        String url2 = SynApp.getGetSvcURL()+"reposts/getbyuserid/"+user.get_id()+"/9/0/"+SynApp.getUserID();
        intent.putExtra("url", url2);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "GET");
        intent.putExtra("requestId", REQUEST_REPOSTS);
        SynApp.getContext().startService(intent);
    }

    /**
     * Shows whichever of the two tab views is passed and hides the other; passing any other view
     * hides both.
     */
    private void showRecyclerView(RecyclerView recyclerView) {
        recyclerViewTab1.setVisibility(recyclerView == recyclerViewTab1 ? View.VISIBLE : View.GONE);
        recyclerViewTab2.setVisibility(recyclerView == recyclerViewTab2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Bottom sheet whose only wired control is Cancel. The window is set to full width, wrap
     * height and a transparent background, and pinned to the bottom after show(). The layout must
     * contain cancelButton, or the listener line throws.
     */
    private void showProfileOptions() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(OthersProfileActivity.this);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_profile_threedots);
        final Button cancelButton = bottomSheetDialog.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
        bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Built the same way as showProfileOptions but from the notification layout; again only Cancel
     * is wired.
     */
    private void showNotification() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(OthersProfileActivity.this);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_profile_notification);
        final Button cancelButton = bottomSheetDialog.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
        bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Opens the picture in a dialog, building the URL with the same "vod/" rule as showProfile, so
     * an empty URL again shows the error avatar. The transparent window background lets the dialog
     * layout's own shape show.
     */
    private void showProfilePictureDialog() {
        LayoutInflater inflater = LayoutInflater.from(OthersProfileActivity.this);
        View dialogLayout = inflater.inflate(R.layout.dialog_profile_picture, null);
        ImageView profilePictureImageView = dialogLayout.findViewById(R.id.profilePictureImageView);
        String media_url = user.getProfile_pic();
        // keep only the part after "vod/" to build the media url
        String thumbnailUrl = "";
        String[] parts = media_url.split("vod/");
        if (parts.length > 1) {
            thumbnailUrl = "https://media.example:30972/vod/"+parts[1];
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(SynApp.getContext())
                .load(thumbnailUrl)
                .circleCrop()  // Apply circular crop if needed
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.user_avatar) // Placeholder image while loading
                .error(R.drawable.user_avatar);      // Image to display in case of error


        requestBuilder.into(profilePictureImageView);

        AlertDialog.Builder builder = new AlertDialog.Builder(OthersProfileActivity.this);
        builder.setView(dialogLayout);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Update the follow button's text and state based on the current user's follow status.
     * Here, assume that `user.isFollow()` returns true if you are following and `user.isFollower()` returns true if the user follows you.
     */
    private void updateFollowButtonState() {
        // Differs from the check in onCreate: it reads isFollow() from the rebuilt user rather
        // than the cached following map, and it also sets text colours. The message button is only
        // made visible in the "Unfollow" case and is never hidden here.
        if(user.isFollower() && !user.isFollow()) {
            // Only follows you
            follow.setText("Follow Back");
            follow.setTextColor(ContextCompat.getColor(this, R.color.dc_button_text_secondary));
        } else if(user.isFollow()) {
            // You follow them
            follow.setText("Unfollow");
            follow.setTextColor(ContextCompat.getColor(this, R.color.dc_button_text_primary));
            message.setVisibility(View.VISIBLE);
        } else {
            // No follow back and according to the followers list I do not follow them.
            // lets check if I request to follow them then cancel the follow button and tell the user we
            // are waiting to be approved of the request.
            if(SynApp.getFollowerRequests().containsKey(user.get_id())) {
                follow.setVisibility(View.GONE);
                tvRequestMessage.setVisibility(View.VISIBLE);
            } else {
                // Neither follows the other and no request is pending
                follow.setText("Follow");
                follow.setTextColor(ContextCompat.getColor(this, R.color.dc_button_text_secondary));
            }
        }
    }

    /**
     * Called with my own id after follow, block and follow-request replies. The REQUEST_FOLLOWS
     * reply rewrites the saved follower and following files and redraws the follow button.
     */
    private void getFollows(String userID) {
        String token = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).getString("token","");
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        String url = SynApp.getUserSvc2SecURL()+"getfollows/"+userID;
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "GET");
        intent.putExtra("token", token);
        intent.putExtra("requestId", REQUEST_FOLLOWS);
        SynApp.getContext().startService(intent);
    }
    /**
     * resultCode 1 carries "requestID" and a JSON "result", handled by one branch per request id.
     * resultCode 2 carries an error text under EXTRA_TEXT. Any other code is ignored. JSON parse
     * failures inside these branches are rethrown as RuntimeException.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        switch (resultCode) {
            case 1:
                int requestID = resultData.getInt("requestID");
                String result = resultData.getString("result");
                // Keeps only content whose reposter is null or equal to its author. For example,
                // author "u1" with reposter "u1" is kept, and reposter "u2" is dropped.
                // getUserID() must be non-null, since equals is called on it first. The reposts
                // fetch starts whether or not the page had data.
                if (requestID == REQUEST_POSTS) {
                    myPosts.clear();
                    String json = resultData.getString("result");
                    Gson gson = new Gson();
                    ContentResponse contentResponse = gson.fromJson(json, ContentResponse.class);
                    if(contentResponse.getData().getData() != null ) {
                        for (Content content : contentResponse.getData().getData()) {
                            if(content.getUserID().equals(content.getReposter()) || content.getReposter() == null) {
                                myPosts.add(content);
                            }
                        }
                        setupRepostsView();
                    }
                    else setupRepostsView();
                } else {
                    // The reply is shaped {"data":{"data":chatId}}; that chat id is where
                    // sendReport posts the report.
                    if(requestID == REQUEST_REPORT) {
                        try {
                            // Parse the JSON string into a JSONObject
                            JSONObject jsonObject = new JSONObject(result);

                            // Extract the data object
                            JSONObject dataObject = jsonObject.getJSONObject("data");

                            // Extract the inner data field from within the data object
                             String chatId = dataObject.getString("data");
                            sendReport(chatId);

                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    } else {
                        // After a block, the refresh flag is set and my follows are reloaded so
                        // the follow button reflects the change.
                        if (requestID == REQUEST_BLOCK) {
                            SynApp.IneedRefresh = true;
                            getFollows(SynApp.getUser_2().get_id());
                        } else {
                            // Reposts are kept unfiltered. This is the last step of the chain: the
                            // loader is hidden and the pager is built from both lists.
                            if (requestID == REQUEST_REPOSTS) {
                                reposts.clear();
                                String json = resultData.getString("result");
                                Gson gson = new Gson();
                                ContentResponse contentResponse = gson.fromJson(json, ContentResponse.class);
                                if (contentResponse.getData().getData() != null) {
                                    for (Content content : contentResponse.getData().getData()) {
                                        reposts.add(content);
                                    }
                                }
                                loader.setVisibility(View.GONE);
                                setupViewPager();

                            } else {
                                // Next-page reposts go straight to the existing RepostsFragment.
                                // If the pager has not been built yet (null adapter) or data is
                                // null, the page is dropped.
                                if (requestID == REQUEST_MORE_REPOSTS) {
                                    List<Content> tmpReposts = new ArrayList<>();
                                    String json = resultData.getString("result");
                                    Gson gson = new Gson();
                                    ContentResponse contentResponse = gson.fromJson(json, ContentResponse.class);
                                    if (contentResponse.getData().getData() != null) {
                                        for (Content content : contentResponse.getData().getData()) {
                                            tmpReposts.add(content);
                                        }
                                        OthersProfilePagerAdapter adapter = (OthersProfilePagerAdapter) viewPager.getAdapter();
                                        if (adapter != null) {
                                            RepostsFragment repostsFragment = adapter.getRepostsFragment();
                                            repostsFragment.addPosts(tmpReposts);
                                        }
                                    }
                                } else {

                                    // Applies the same author-or-null-reposter filter as the first
                                    // page before appending to PostsFragment; a null adapter drops
                                    // the page.
                                    if (requestID == REQUEST_MORE_POSTS) {
                                        List<Content> tmpPosts = new ArrayList<>();
                                        String json = resultData.getString("result");
                                        Gson gson = new Gson();
                                        ContentResponse contentResponse = gson.fromJson(json, ContentResponse.class);
                                        if (contentResponse.getData().getData() != null) {
                                            for (Content content : contentResponse.getData().getData()) {
                                                if(content.getUserID().equals(content.getReposter()) || content.getReposter()==null) {
                                                    tmpPosts.add(content);
                                                }
                                            }
                                            OthersProfilePagerAdapter adapter = (OthersProfilePagerAdapter) viewPager.getAdapter();
                                            if (adapter != null) {
                                                PostsFragment postsFragment = adapter.getPostsFragment();
                                                postsFragment.addPosts(tmpPosts);
                                            }
                                        }
                                    } else {
                                        // Expects data.data.followers and data.data.following
                                        // arrays of users. Each becomes a map keyed by _id, so a
                                        // duplicated id keeps only the last entry. The maps are
                                        // saved as JSON files under fixed names, then the shown
                                        // user is rebuilt through SearchUser's copy constructor
                                        // before the button is redrawn.
                                        if (requestID == REQUEST_FOLLOWS) {
                                            // We are loading the user followers and following
                                            String json = (String) resultData.getString("result");
                                            try {
                                                JSONObject jsonObject = new JSONObject(json);
                                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                                JSONObject dataObject2 = dataObject.getJSONObject("data");
                                                JSONArray followersArray = dataObject2.getJSONArray("followers");
                                                JSONArray followingArray = dataObject2.getJSONArray("following");
                                                List<User> followers = new ArrayList<>();
                                                List<User> following = new ArrayList<>();
                                                Gson gson = new Gson();
                                                Type userListType = new TypeToken<List<User>>() {
                                                }.getType();
                                                // String.valueOf on a JSONArray gives its JSON text,
                                                // which Gson parses with the List<User> type token.
                                                followers = gson.fromJson(String.valueOf(followersArray), userListType);
                                                following = gson.fromJson(String.valueOf(followingArray), userListType);


                                                Map<String, User> followingMap = new HashMap<>();
                                                for (User user2 : following) {
                                                    followingMap.put(user2.get_id(), user2);
                                                }
                                                Map<String, User> followersMap = new HashMap<>();
                                                for (User user2 : followers) {
                                                    followersMap.put(user2.get_id(), user2);
                                                }
                                                String followersJson = gson.toJson(followersMap);
                                                String followingJson = gson.toJson(followingMap);
                                                // save my followers json list
                                                SynApp.saveJsonToFileDir(followersJson, "followersJson");
                                                // save my following users json list
                                                SynApp.saveJsonToFileDir(followingJson, "followingUsersJson");
                                                // update the displayed user for this activity so that it now knows if I follow
                                                user = new SearchUser(user);
                                                updateFollowButtonState();
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                        } else if (requestID == REQUEST_FOLLOW) {
                                            new app.quabelia.syn.service.FetchDataTask(app.quabelia.syn.service.FetchDataTask.Endpoint.MY_FOLLOW_REQUESTS).execute();
                                            new app.quabelia.syn.service.FetchDataTask(app.quabelia.syn.service.FetchDataTask.Endpoint.FOLLOWS).execute();
                                            Log.d("SynFE", result);
                                            getFollows(SynApp.getUser_2().get_id());

                                        } else if (requestID == REQUEST_POST_MESSAGE) {
                                            String chatId = "";
                                            try {
                                                // Parse the JSON string into a JSONObject
                                                JSONObject jsonObject = new JSONObject(result);

                                                // Extract the data object
                                                JSONObject dataObject = jsonObject.getJSONObject("data");

                                                // Extract the inner data field from within the data object
                                                chatId = dataObject.getString("data");


                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                            Toast.makeText(this, "Your report will be reviewed ", Toast.LENGTH_SHORT).show();
                                        } else if (requestID == REQUEST_MY_REQUESTFORUSER) {
                                            Log.d("SynFE", result);
                                            Gson gson = new Gson();
                                            FollowRequestResponse fr = gson.fromJson(result, FollowRequestResponse.class);
                                            FollowRequest[] followRequests = fr.getData().getData();
                                            try {
                                                if (followRequests.length > 0 && !user.isFollow()) {
                                                    FollowRequest fre = followRequests[0];
                                                    Log.d("SynFE", fre.toString());
                                                    if (fre.getStatus().equals("pending")) {
                                                        follow.setVisibility(View.GONE);
                                                        tvRequestMessage.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    follow.setVisibility(View.VISIBLE);
                                                    tvRequestMessage.setVisibility(View.GONE);
                                                }
                                            } catch (Exception e) {
                                                throw (new RuntimeException(e));
                                            }
                                        } else {
                                            // Logs the reply and reloads my follows, as the follow
                                            // reply does.
                                            if (requestID == REQUEST_FOLLOW_REQUEST) {
                                                Log.d("SynFE", result);
                                                getFollows(SynApp.getUser_2().get_id());
                                            } else {
                                                // Parses the chat id, then builds a
                                                // ConversationResponse from it. The sender part
                                                // holds the other user's id, name and picture; the
                                                // conversation holds the chat id and both
                                                // participants. It is stored in SynApp, and
                                                // ConversationActivity reads it from there.
                                                if (requestID == REQUEST_NEW_CHAT) {
                                                    // Extract the "data" field from the "data" object
                                                    String chatId = "";
                                                    try {
                                                        // Parse the JSON string into a JSONObject
                                                        JSONObject jsonObject = new JSONObject(result);

                                                        // Extract the data object
                                                        JSONObject dataObject = jsonObject.getJSONObject("data");

                                                        // Extract the inner data field from within the data object
                                                        chatId = dataObject.getString("data");


                                                    } catch (JSONException e) {
                                                        throw new RuntimeException(e);
                                                    }
                                                    // Android requires FLAG_ACTIVITY_NEW_TASK to start
                                                    // an activity from the application context.
                                                    // NO_HISTORY drops the conversation from the back
                                                    // stack once the user leaves it.
                                                    Intent intent = new Intent(SynApp.getContext(), ConversationActivity.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                    MessageSender messageSender = new MessageSender();
                                                    messageSender.setUserid(user.get_id());
                                                    messageSender.setUsername(user.getUsername());
                                                    messageSender.setProfile_pic(user.getProfile_pic());
                                                    Conversation chat = new Conversation();
                                                    chat.set_id(chatId);
                                                    chat.setParticipants(new String[]{user.get_id(), SynApp.getUser_2().get_id()});
                                                    ConversationResponse convo = new ConversationResponse();
                                                    convo.setUser(messageSender);
                                                    convo.setChat(chat);
                                                    SynApp.setConvo(convo);
                                                    SynApp.getContext().startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                break;
            case 2:

                // The text must be non-null, since contains is called on it. "No Wallet" clears
                // the stored wallet. Any text containing "authorized", which also matches
                // "Unauthorized", opens LoginActivity and finishes this screen. Other errors show
                // a long toast.
                String errorString = resultData.getString(Intent.EXTRA_TEXT);
                if(errorString.contains("No Wallet")) {
                    SynApp.setWallet(null);
                }
                else {
                    if(errorString.contains("authorized")) {
                        Intent intent = new Intent(SynApp.getContext(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    }
                    else {
                        Toast.makeText(SynApp.getContext(), errorString, Toast.LENGTH_LONG).show();
                    }
                }

                break;


        }


    }

    /**
     * Sends the report as a chat message to the same receiver id as reportUser. The text names
     * both user ids, is URL-encoded as UTF-8 and placed as a path segment, with the fixed last
     * segment "anything". UTF-8 is always supported by Java, so the catch branch does not occur in
     * practice. If it did, the message segment would be empty.
     */
    private void sendReport(String chatId) {
        Message message = new Message();
        message.setChatid(chatId);
        message.setSender(SynApp.getUser_2().get_id());
        message.setReceiver("67da97e1e30119e4a41d294e");
        message.setMessage("User: "+SynApp.getUser_2().get_id()+", has reported user: "+user.get_id());

        // build the message event
        MessageEvent event = new MessageEvent();

        Gson gson = new Gson();
        String eventJson = gson.toJson(event);
        String urlEncodedMessage = "";
        try {
            urlEncodedMessage = URLEncoder.encode(message.getMessage(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        String url = SynApp.getChatSvURL()+"newMessage/"+message.getChatid()+"/"+message.getSender()+"/"+message.getReceiver()+"/"+
                urlEncodedMessage+"/"+"anything";
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "POST");
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_POST_MESSAGE);
        SynApp.getContext().startService(intent);

    }

    /**
     * lastContentId comes from the fragment through onLoadMore; the request asks for 18 items
     * after it, and its reply is appended in the REQUEST_MORE_POSTS branch.
     */
    private void morePosts(int lastContentId) {
        // Request the next page of the user's posts
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        String url2 = SynApp.getGetSvcURL()+"content/getbyuserid/"+user.get_id()+"/"+18+"/"+lastContentId+"/"+SynApp.getUserID();
        intent.putExtra("url", url2);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "GET");
        intent.putExtra("requestId", REQUEST_MORE_POSTS);
        SynApp.getContext().startService(intent);
    }
    /**
     * Same as morePosts but for reposts; the reply goes to the REQUEST_MORE_REPOSTS branch and
     * RepostsFragment.
     */
    private void moreReposts(int lastContentId) {
        // Request the next page of the user's reposts
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        String url2 = SynApp.getGetSvcURL()+"reposts/getbyuserid/"+user.get_id()+"/"+18+"/"+lastContentId+"/"+SynApp.getUserID();
        intent.putExtra("url", url2);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "GET");
        intent.putExtra("requestId", REQUEST_MORE_REPOSTS);
        SynApp.getContext().startService(intent);

    }
    /**
     * When the activity finishes for good, the shared search user is cleared, so a stale profile
     * cannot be shown by a later start that skips setting it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen recreated after a configuration change reads the user again in onCreate.
        if (!isChangingConfigurations()) SynApp.setSearchUser(null);

    }

    /**
     * tabIndex follows the tab positions set in setupViewPager; any other index is ignored and no
     * request is sent.
     */
    @Override
    public void onLoadMore(int tabIndex, int lastContentId) {
        switch (tabIndex) {
            case 0:
                // My posts fragment tab index = 0
                morePosts(lastContentId);
                break;
            case 1:
                // My Reposts fragment tab index = 1
                moreReposts(lastContentId);
                break;
        }
    }
}
