/*
 * Shows the signed-in user's chat conversations and a pending-notification count, with a fan-out
 * navigation menu over the list. getConversations and getUnreadNotifications ask DataService for
 * GET requests and pass mReceiver along, so results come back to onReceiveResult, which uses the
 * request id to either rebuild the conversation list or replace the shared notification list and
 * count held in SynApp. A Timer created in onPostResume re-fetches conversations every ten
 * seconds, and onPause cancels it. The menu's open or closed state lives in isButtonsVisible:
 * toggleButtons flips it, and setMenuState applies a value taken from the launching intent's
 * "menuState" extra.
 */
package app.quabelia.syn.ui.uxnotifications;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.ConversationAPIResponse;
import app.quabelia.syn.models.Notification;
import app.quabelia.syn.models.NotificationResponse;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.ui.uxadd.AddGoLiveActivity;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import app.quabelia.syn.ui.uxprofile.ProfileActivity;
import app.quabelia.syn.ui.uxwallet.uxWallet;

import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements DataResultReceiver.Receiver so that results from DataService are delivered to
 * onReceiveResult on this screen.
 */
public class NotificationsActivity extends AppCompatActivity  implements DataResultReceiver.Receiver{

    RecyclerView conversationsRV;
    TextView Notifications;
    SwipeRefreshLayout refreshLayout;
    final int REQUEST_READ_ALL = 99;
    /**
     * These ids travel with each request to DataService and are compared in onReceiveResult to
     * route the reply, so each request type needs its own value.
     */
    final int REQUEST_CONVERSATIONS = 98;
    final int REQUEST_UNREAD_NOTIFICATIONS = 888;
    /**
     * Created in onCreate with a Handler on the main thread, then attached to every request intent
     * as the "receiver" extra.
     */
    protected DataResultReceiver mReceiver;
    ImageView mainMenuBackground;
    // fab main menu button
    private ImageButton fabMain;
    // hidden buttons container
    private RelativeLayout hiddenButtonsContainer;
    /**
     * True means the fan menu is shown. toggleButtons relies on this flag matching what is on
     * screen.
     */
    private boolean isButtonsVisible = false;
    ImageButton goLive;
    protected Intent intent;
    ImageButton newConvo;
    RelativeLayout container;
    /**
     * Built when the field is initialised, using the application context. addButtonsInSemiCircle
     * later styles it and places it in the message button's frame as a badge.
     */
    TextView notificationCount = new TextView(SynApp.getContext());
    /**
     * Non-null only between onPostResume and onPause.
     */
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces night mode for the whole app before the layout is inflated.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        setContentView(R.layout.activity_notifications);
        conversationsRV = findViewById(R.id.conversations) ;
        fabMain = findViewById(R.id.not_fabMenu);
        hiddenButtonsContainer = findViewById(R.id.not_hiddenButtonsContainer);

        newConvo = findViewById(R.id.newConvo);
        refreshLayout = findViewById(R.id.swipeRefreshLayoutConversations);

        // A pull-to-refresh sends both requests. The spinner is stopped in onReceiveResult by
        // either the notifications reply or an error reply.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getConversations();
                getUnreadNotifications();
            }
        });
        fabMain.setOnClickListener(v -> {
            toggleButtons();
        });
        newConvo.setOnClickListener(view -> {
            SetConvoPartner();
        });

        // Builds the five menu buttons and the badge inside the hidden container. The radius is
        // treated as dp through the margin conversion.
        addButtonsInSemiCircle(5, 98d, hiddenButtonsContainer);
        mainMenuBackground = findViewById(R.id.not_main_menu_background);
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);

        Notifications = findViewById(R.id.Notifications);
        // With a count of 3 this shows "Notifications (3)", and with 0 it shows "Notifications
        // ()". A notifications reply later rewrites this text without the parentheses.
        Notifications.setText("Notifications ("+ ((SynApp.NOTIFICATION_COUNT > 0) ? String.valueOf(SynApp.NOTIFICATION_COUNT) : "") + ")");
        Notifications.setOnClickListener(v -> {
            Intent intent = new Intent(SynApp.getContext(), AllNotificationsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        // onPostResume also schedules a conversations fetch with no delay, so opening the screen
        // sends this request from both places.
        getConversations();
        goLive = findViewById(R.id.goLive);
        goLive.setOnClickListener(view -> {
            // Closes the menu by setting the views directly rather than through toggleButtons,
            // then flips isButtonsVisible. The GoLive extra is set to true for AddGoLiveActivity.
            hiddenButtonsContainer.setVisibility(View.INVISIBLE);
            mainMenuBackground.setVisibility(View.INVISIBLE);
            fabMain.setImageResource(R.drawable.main_menu_button_closed);
            fabMain.setBackgroundResource(R.drawable.main_menu_backgound_closed);
            isButtonsVisible = !isButtonsVisible;
            Intent intent = new Intent(SynApp.getContext(), AddGoLiveActivity.class);
            intent.putExtra("GoLive", true);
            startActivity(intent);

        });

        try {
            // The nav buttons on other screens start their targets with menuState false, and a
            // missing extra also defaults to false. Any exception is ignored, which leaves the
            // menu as the layout defines it.
            isButtonsVisible = getIntent().getBooleanExtra("menuState", false);
            setMenuState();
        } catch (Exception e){}

    }

    private void SetConvoPartner() {
        Intent intent = new Intent(SynApp.getContext(), StartChatActivity.class);
        // NO_HISTORY keeps StartChatActivity out of the back stack once the user navigates away
        // from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    private void getConversations() {
        Intent intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        // The path is built from the chat service base, the user id from getUser_2, and the fixed
        // segments 100 and 0. The reply comes back asynchronously under REQUEST_CONVERSATIONS.
        String url = SynApp.getChatSvURL()+"getChats/"+ SynApp.getUser_2().get_id()+"/100/0";
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("method", "GET");
        intent.putExtra("requestId", REQUEST_CONVERSATIONS);
        SynApp.getContext().startService(intent);
    }
    private void getUnreadNotifications() {
        // Uses a different base URL than conversations, and takes the id from SynApp.getUserID
        // with the fixed segments 18 and 0. An empty body is sent with the GET.
        String url = SynApp.getGetSvcURL()+"getNotifications/"+ SynApp.getUserID()+"/18/0";
        // Builds its own intent with the same action and target service as getConversations.
        Intent intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "GET");
        intent.putExtra("requestId", REQUEST_UNREAD_NOTIFICATIONS);
        SynApp.getContext().startService(intent);
    }

    @Override
    protected void onPostResume(){
        super.onPostResume();
        // Notifications are refreshed each time the screen returns to the foreground, while
        // conversations are refreshed by the timer.
        getUnreadNotifications();
        // Cancelling any earlier timer stops two timers from polling at once.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                getConversations();
            }
        };

        // The first run happens immediately, then every 10000 ms. The task runs on the Timer's own
        // thread and only starts a service.
        timer.schedule(task, 0, 10000);  // interval of ten seconds
        // Only the badge's visibility follows the current count here. Its text and background were
        // set once, when the menu was built.
        notificationCount.setVisibility(SynApp.NOTIFICATION_COUNT > 0 ? View.VISIBLE: View.GONE);
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            // A cancelled Timer cannot schedule new tasks. Setting it to null lets onPostResume
            // create a fresh one, and stops polling while the screen is paused.
            timer.cancel();
            timer = null;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Call finish() here
        finish();
    } private void toggleButtons() {
        // Applies the opposite of the current state and then flips the flag, so callers must not
        // flip isButtonsVisible themselves.
        if (isButtonsVisible) {
            // hide buttons
            hiddenButtonsContainer.setVisibility(View.INVISIBLE);
            mainMenuBackground.setVisibility(View.INVISIBLE);
            fabMain.setImageResource(R.drawable.main_menu_button_closed);
            fabMain.setBackgroundResource(R.drawable.main_menu_backgound_closed);
        } else {
            // show buttons
            hiddenButtonsContainer.setVisibility(View.VISIBLE);
            mainMenuBackground.setVisibility(View.VISIBLE);
            fabMain.setImageResource(R.drawable.main_menu_button_open);
            fabMain.setBackgroundResource(R.drawable.main_menu_backgound_open);
        }
        isButtonsVisible = !isButtonsVisible;
    }

    // Sets the menu state based on the value of isButtonsVisible
    private void setMenuState() {
        // Unlike toggleButtons, this leaves the flag unchanged and only makes the views match it.
        if (isButtonsVisible) {
            hiddenButtonsContainer.setVisibility(View.VISIBLE);
            mainMenuBackground.setVisibility(View.VISIBLE);
            fabMain.setImageResource(R.drawable.main_menu_button_open);
            fabMain.setBackgroundResource(R.drawable.main_menu_backgound_open);
        } else {
            hiddenButtonsContainer.setVisibility(View.INVISIBLE);
            mainMenuBackground.setVisibility(View.INVISIBLE);
            fabMain.setImageResource(R.drawable.main_menu_button_closed);
            fabMain.setBackgroundResource(R.drawable.main_menu_backgound_closed);
        }
    }


    /**
     * Creates wallet, profile, add, message and home buttons in that order, and places them at
     * angles of 0, π/4, π/2, 3π/4 and π. numButtons only sets the spacing, because five views are
     * always added. A value of 1 makes the offset infinite.
     */
    private void addButtonsInSemiCircle(int numButtons, double radius, RelativeLayout parentLayout) {
        // With numButtons 5, the offset is π/4, about 0.785 radians.
        double offset = Math.PI / (numButtons - 1);

        List<View> views = new ArrayList<>();
// wallet
        ImageButton walletButton = new ImageButton(this);
        walletButton.setBackgroundResource(R.color.transparent);
        walletButton.setImageResource(R.drawable.nav_wallet);
        walletButton.setOnClickListener(view -> {
            toggleButtons();
            // Starts the target from the home activity's context with the menu closed, then
            // finishes this screen. The profile and add buttons follow the same pattern.
            startActivity(new Intent(SynApp.getHomeActivity(), uxWallet.class).putExtra("menuState", false));
            finish();
        });
        walletButton.setPadding(4,4,4,4);
        views.add(walletButton);
// profile
        ImageButton profileButton = new ImageButton(this);
        profileButton.setBackgroundResource(R.color.transparent);
        profileButton.setImageResource(R.drawable.nav_profile);
        profileButton.setOnClickListener(view -> {
            toggleButtons();
            startActivity(new Intent(SynApp.getHomeActivity(), ProfileActivity.class).putExtra("menuState", false));
            finish();
        });
        views.add(profileButton);
// add
        ImageButton addButton = new ImageButton(this);
        addButton.setBackgroundResource(R.color.transparent);
        addButton.setImageResource(R.drawable.nav_add);
        addButton.setOnClickListener(view -> {
            toggleButtons();
            startActivity(new Intent(SynApp.getHomeActivity(), AddGoLiveActivity.class));
            finish();
        });
        views.add(addButton);
// message
        FrameLayout messageFrame = new FrameLayout(this);
        ImageButton messageButton = new ImageButton(this);
        messageButton.setBackgroundResource(R.color.transparent);
        // Uses the selected icon and an empty click handler, since this screen is the message
        // destination.
        messageButton.setImageResource(R.drawable.nav_message_selected);
        messageButton.setOnClickListener(view -> {
        });
        messageButton.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        ));
        messageFrame.addView(messageButton);
        // Set up the notification count TextView
        notificationCount.setText(SynApp.NOTIFICATION_COUNT > 9 ? "9+" : SynApp.NOTIFICATION_COUNT == 0 ? "" : String.valueOf(SynApp.NOTIFICATION_COUNT));
        notificationCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        notificationCount.setTextColor(Color.WHITE);
        notificationCount.setGravity(Gravity.CENTER);
        notificationCount.setTypeface(null, Typeface.BOLD); // Make the text bold
        int d = R.drawable.notification_circle_background;
        Drawable drawable = getResources().getDrawable(d);
        // The circle background appears only when there is something to count.
        notificationCount.setBackground(SynApp.NOTIFICATION_COUNT > 0 ? drawable : null);

        // An 18 dp square converted to pixels with the screen density, pinned to the frame's
        // top-right corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (18 * getResources().getDisplayMetrics().density), // Adjusted width
                (int) (18 * getResources().getDisplayMetrics().density), // Adjusted height
                Gravity.TOP | Gravity.END // Aligns the TextView to the top-right corner of its parent FrameLayout
        );
        notificationCount.setLayoutParams(params);

        // Add the notificationCount TextView to the messageFrame FrameLayout
        messageFrame.addView(notificationCount);

        views.add(messageFrame);
// home
        ImageButton homeButton = new ImageButton(this);
        homeButton.setBackgroundResource(R.color.transparent);
        homeButton.setImageResource(R.drawable.nav_home);
        homeButton.setOnClickListener(view -> {
            toggleButtons();
            // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and clears anything above
            // it. Unlike the other buttons, this one does not call finish itself.
            startActivity(new Intent(SynApp.getHomeActivity(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        views.add(homeButton);

        for (int i = 0; i < views.size(); i++) {
            double angle = offset * i;
            int x = (int) (radius * Math.cos(angle));
            int y = (int) (radius * Math.sin(angle));

            // Each button gets a 200 dp square box. Its position comes only from the margins set
            // below.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    (int) SynApp.convertDpToPixel(200, SynApp.getContext()),
                    (int) SynApp.convertDpToPixel(200, SynApp.getContext()));
            // x ends up as the right margin, left is its mirror across the container
            int left;
            // In both non-zero branches, left plus right comes to 215 dp, and in the zero branch
            // it comes to 214. For i=0, x=98 gives left 10 and right 205. For i=4, x=-98 becomes
            // 10, giving left 205 and right 10. For i=2, x truncates to 0, giving 107 on each
            // side.
            if (x < 0) {
                x = x + 108;
                left = 215 - x;
            } else if (x > 0) {
                left = 108 - x;
                x = 215 - left;
            } else {
                x = 107;
                left = x;
            }
            layoutParams.leftMargin = (int) SynApp.convertDpToPixel(left, SynApp.getContext());
            layoutParams.rightMargin = (int) SynApp.convertDpToPixel(x, SynApp.getContext());

            // y is 0 only at the two ends, which get top 96 and bottom 0. For i=1, y=69 gives
            // bottom 45 and top 29. For i=2, y=98 gives bottom 74 and top 0.
            if (y == 0) {
                layoutParams.bottomMargin = (int) SynApp.convertDpToPixel(y, SynApp.getContext());
                layoutParams.topMargin = (int) SynApp.convertDpToPixel(96 - y, SynApp.getContext());
            } else {
                layoutParams.bottomMargin = (int) SynApp.convertDpToPixel(y - 24, SynApp.getContext());
                layoutParams.topMargin = (int) SynApp.convertDpToPixel(98 - y, SynApp.getContext());
            }

            parentLayout.addView(views.get(i), layoutParams);
        }
    }


    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        // Result code 1 means finished and 2 means error. Any other code is ignored.
        switch (resultCode) {

            case 1: // finished

                int requestID = resultData.getInt("requestID");
                String resultValue = resultData.getString("result");
                if (requestID == REQUEST_CONVERSATIONS) {
                    // A new layout manager and adapter are set on every conversations reply, which
                    // includes each timer tick. This reply does not stop the refresh spinner.
                    conversationsRV.setLayoutManager(new LinearLayoutManager(this));
                    ConversationAPIResponse r = new Gson().fromJson(resultValue, ConversationAPIResponse.class);
                    // Arrays.asList gives a fixed-size list backed by the response array.
                    ConversationsAdapter conversationsAdapter = new ConversationsAdapter(this, Arrays.asList(r.getData().getData()));
                    conversationsRV.setAdapter(conversationsAdapter);
                } else if (requestID == REQUEST_UNREAD_NOTIFICATIONS) {
                    NotificationResponse notificationResponse = new Gson().fromJson(resultValue, NotificationResponse.class);
                    List<Notification> notifications = new ArrayList<>();
                    // A null array leaves the list empty, so the shared list is cleared and the
                    // count drops to 0.
                    if (notificationResponse.getData().getData() != null){
                        try {
                            for (Notification x : notificationResponse.getData().getData()){
                                notifications.add(x);
                            }
                        } catch (Exception e){
                            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                    // The old shared list is emptied before the new list is handed to SynApp.
                    SynApp.getNotifications().clear();
                    SynApp.setNotifications(notifications);
                    // Only status "pending" is counted, and calling equals on the literal
                    // tolerates a null status. For statuses pending, read and pending, the count
                    // is 2 and the header reads "Notifications 2".
                    long pendingCount = notifications.stream()
                            .filter(notification -> "pending".equals(notification.getStatus()))
                            .count();
                    SynApp.NOTIFICATION_COUNT = (int) pendingCount;
                    Notifications.setText("Notifications " + ((SynApp.NOTIFICATION_COUNT > 0) ? String.valueOf(SynApp.NOTIFICATION_COUNT) : ""));

                    refreshLayout.setRefreshing(false);

                }

                break;
            case 2: // error
                // The message is read from Intent.EXTRA_TEXT and shown with the application
                // context. The spinner is stopped so a failed pull-to-refresh does not keep
                // spinning.
                String error = resultData.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                refreshLayout.setRefreshing(false);

                break;
        }
    }

}
