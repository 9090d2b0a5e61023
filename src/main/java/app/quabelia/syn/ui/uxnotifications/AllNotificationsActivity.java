/*
 * Shows the user's notifications in a RecyclerView and offers a pop-up navigation menu of buttons
 * placed along a semicircle. The list is first filled from SynApp's cached notifications, then
 * reloaded from the network through DataService. Every request reuses one Intent: the url,
 * receiver, body, method and requestId extras are overwritten before each startService call.
 * Replies come back through DataResultReceiver into onReceiveResult, which branches on the request
 * id. Pull-to-refresh and onPostResume load the first page, the adapter's load-more callback loads
 * later pages, and a back press sends an open-all request.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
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
import java.util.List;

/**
 * Acts both as the receiver for DataService replies and as the adapter's load-more listener, so
 * all network results for this screen arrive here.
 */
public class AllNotificationsActivity extends AppCompatActivity  implements DataResultReceiver.Receiver,
        NotificationAdapter.OnLoadMoreListener {

    /**
     * Badge showing the unread count, built from the application context at field initialisation;
     * it is placed over the message button in addButtonsInSemiCircle.
     */
    TextView notificationCount = new TextView(SynApp.getContext());
    /**
     * Single Intent shared by all requests; each request sets all five extras again, so nothing
     * from the previous request is left behind.
     */
    protected Intent intent;
    protected DataResultReceiver mReceiver;
    /**
     * Request ids sent with each request and used by onReceiveResult to decide how to handle the
     * reply.
     */
    final int REQUEST_UNREAD_NOTIFICATIONS = 888;
    final int READ_ALL_NOTIFICATION = 889;
    final int REQUEST_MORE_NOTIFICATIONS = 801;

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced.
     */
    protected List<Notification> notifications;
    NotificationAdapter NotificationsAdapter;
    RecyclerView newNotificationsRV;
    ImageView mainMenuBackground;
    private RelativeLayout hiddenButtonsContainer;
    private ImageButton fabMain;
    /**
     * Starts false to match the hidden container; toggleButtons picks its branch from this value
     * before flipping it.
     */
    private boolean isButtonsVisible = false;
    SwipeRefreshLayout refreshLayout;

    /**
     * The list is created here so that onCreate can clear and seed it before any adapter exists.
     */
    public AllNotificationsActivity() {
        notifications = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_notifications);

        newNotificationsRV = findViewById(R.id.conversations);
        // Initialize your buttons
        fabMain = findViewById(R.id.not_fabMenu);

        fabMain.setOnClickListener(v -> toggleButtons());

        hiddenButtonsContainer = findViewById(R.id.not_hiddenButtonsContainer);

        // Lays out the five menu views on a semicircle of radius 98 inside the hidden container.
        addButtonsInSemiCircle(5, 98, hiddenButtonsContainer);


        mainMenuBackground = findViewById(R.id.not_main_menu_background);

        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);

        // The Intent must exist before onPostResume runs, because that method fills and sends it
        // straight away.
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        // The list is seeded from the cache so rows show before the first network reply replaces
        // them.
        notifications.clear();
        notifications.addAll(SynApp.getNotifications());
        NotificationsAdapter = new NotificationAdapter(this, notifications);
        NotificationsAdapter.setOnloadMoreListener(this);
        newNotificationsRV.setAdapter(NotificationsAdapter);
        newNotificationsRV.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout = findViewById(R.id.swipeRefreshNotifications);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page size 18 with page 0 gives a URL ending in "/18/0", the same first-page
                // request that onPostResume sends.
                int pageSize = 18;
                String url = SynApp.getGetSvcURL() + "getNotifications/" + SynApp.getUserID() + "/" + pageSize + "/0";
                intent.putExtra("url", url);
                intent.putExtra("receiver", mReceiver);
                intent.putExtra("body", "");
                intent.putExtra("method", "GET");
                intent.putExtra("requestId", REQUEST_UNREAD_NOTIFICATIONS);
                SynApp.getContext().startService(intent);
                // The spinner is cleared in onReceiveResult, either after a first-page reply or on
                // error code 2.
                refreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The open-all request is sent after super.onBackPressed(); the global count is zeroed so
        // the badge text becomes empty the next time it is built.
        readAllNotificationsByUserID();
        SynApp.NOTIFICATION_COUNT = 0;
        AllNotificationsActivity.this.finish();
    }

    @Override
    protected void onPostResume() {
        // Runs every time the activity comes back to the foreground, first launch included, and
        // reloads the first page without showing the refresh spinner.
        super.onPostResume();
        int pageSize = 18;
        String url = SynApp.getGetSvcURL() + "getNotifications/" + SynApp.getUserID() + "/" + pageSize + "/0";
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "GET");
        intent.putExtra("requestId", REQUEST_UNREAD_NOTIFICATIONS);
        SynApp.getContext().startService(intent);
    }

    /**
     * POST with an empty body; its READ_ALL_NOTIFICATION reply makes onReceiveResult call
     * finish().
     */
    private void readAllNotificationsByUserID(){
        String url = SynApp.getGetSvcURL()  + "openAllNotifications/"+ SynApp.getUserID();
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "POST");
        intent.putExtra("requestId", READ_ALL_NOTIFICATION);

        SynApp.getContext().startService(intent);
    }


    /**
     * Shows or hides the container, the background and the FAB images together, based on the state
     * before the flag is flipped at the end.
     */
    private void toggleButtons() {
        if (isButtonsVisible) {
            // Hide the buttons
            hiddenButtonsContainer.setVisibility(View.INVISIBLE);
            mainMenuBackground.setVisibility(View.INVISIBLE);
            fabMain.setImageResource(R.drawable.main_menu_button_closed);
            fabMain.setBackgroundResource(R.drawable.main_menu_backgound_closed);
        } else {
            // Show the buttons
            hiddenButtonsContainer.setVisibility(View.VISIBLE);
            mainMenuBackground.setVisibility(View.VISIBLE);
            fabMain.setImageResource(R.drawable.main_menu_button_open);
            fabMain.setBackgroundResource(R.drawable.main_menu_backgound_open);
        }
        isButtonsVisible = !isButtonsVisible; // Toggle the flag
    }

    /**
     * Applies the current flag to the views without changing it, unlike toggleButtons.
     */
    private void setMenuState(){
        if (isButtonsVisible) {
            // Show the buttons
            hiddenButtonsContainer.setVisibility(View.VISIBLE);
            mainMenuBackground.setVisibility(View.VISIBLE);
            fabMain.setImageResource(R.drawable.main_menu_button_open);
            fabMain.setBackgroundResource(R.drawable.main_menu_backgound_open);
        } else {
            // Hide the buttons
            hiddenButtonsContainer.setVisibility(View.INVISIBLE);
            mainMenuBackground.setVisibility(View.INVISIBLE);
            fabMain.setImageResource(R.drawable.main_menu_button_closed);
            fabMain.setBackgroundResource(R.drawable.main_menu_backgound_closed);
        }

    }

    /**
     * Builds five views in this order (wallet, profile, live, message badge frame, home) and
     * places view i at angle i × π/(numberOfButtons − 1); the spacing is even across the half
     * circle only when numberOfButtons matches the five views built.
     */
    private void addButtonsInSemiCircle(int numberOfButtons, double radius, RelativeLayout parentLayout) {

        // With 5 buttons the step is π/4, so the views sit at 0°, 45°, 90°, 135° and 180°.
        double angleIncrement = Math.PI / (numberOfButtons - 1);
        List<View> buttons = new ArrayList<>();


        ImageButton walletButton = new ImageButton(this);
        walletButton.setBackgroundResource(R.color.transparent);
        walletButton.setImageResource(R.drawable.nav_wallet);
        // Each navigation handler closes the menu first, then starts the target activity and
        // finishes this one.
        walletButton.setOnClickListener(v -> {
            // Hide the buttons when an action is triggered
            toggleButtons();
            startActivity(new Intent(SynApp.getHomeActivity(), uxWallet.class).putExtra("menuState", false));
            AllNotificationsActivity.this.finish();
        });
        walletButton.setPadding(4, 4, 4, 4);
        buttons.add(walletButton);



        ImageButton profileButton = new ImageButton(this);
        profileButton.setBackgroundResource(R.color.transparent);
        profileButton.setImageResource(R.drawable.nav_profile);
        profileButton.setOnClickListener(v -> {
            // Hide the buttons when an action is triggered
            toggleButtons();
            startActivity(new Intent(SynApp.getHomeActivity(), ProfileActivity.class).putExtra("menuState", false));
            AllNotificationsActivity.this.finish();
        });
        buttons.add(profileButton);

        ImageButton liveButton = new ImageButton(this);
        liveButton.setBackgroundResource(R.color.transparent);
        liveButton.setImageResource(R.drawable.nav_add);
        liveButton.setOnClickListener(v -> {
            // Hide the buttons when an action is triggered
            toggleButtons();
            startActivity(new Intent(SynApp.getHomeActivity(), AddGoLiveActivity.class));
            AllNotificationsActivity.this.finish();
        });
        buttons.add(liveButton);

        ImageButton messageButton = new ImageButton(this);
        FrameLayout frameLayout = new FrameLayout(this);
        messageButton.setBackgroundResource(R.color.transparent);
        messageButton.setImageResource(R.drawable.nav_message_selected);
        messageButton.setOnClickListener(v -> {
        });

        FrameLayout.LayoutParams imageButtonLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        messageButton.setLayoutParams(imageButtonLayoutParams);

        frameLayout.addView(messageButton);


        // Counts above 9 show "9+" and 0 shows empty text; otherwise the number itself is shown,
        // e.g. 12 gives "9+" and 3 gives "3".
        String displayText =(SynApp.NOTIFICATION_COUNT > 9)?"9+":(SynApp.NOTIFICATION_COUNT==0?"":String.valueOf(SynApp.NOTIFICATION_COUNT));
        notificationCount.setText(displayText);
        notificationCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        notificationCount.setTextColor(Color.WHITE);
        notificationCount.setGravity(Gravity.CENTER);
        notificationCount.setTypeface(null, Typeface.BOLD);

        Drawable circleDrawable = getResources().getDrawable(R.drawable.notification_circle_background);
        // The circle background is set only for positive counts, so an empty badge shows no
        // circle.
        notificationCount.setBackground((SynApp.NOTIFICATION_COUNT > 0) ? circleDrawable : null);

        // An 18dp square converted with the display density; for example a density of 2.0 gives
        // 36×36 px.
        FrameLayout.LayoutParams textViewLayoutParams = new FrameLayout.LayoutParams(
                (int) (18 * getResources().getDisplayMetrics().density), // Set the desired width (18dp circle).
                (int) (18 * getResources().getDisplayMetrics().density), // Set the desired height (18dp circle).
                Gravity.TOP | Gravity.END); // top right position
        notificationCount.setLayoutParams(textViewLayoutParams);

        frameLayout.addView(notificationCount);

        buttons.add(frameLayout);


        ImageButton homeButton = new ImageButton(this);
        homeButton.setBackgroundResource(R.color.transparent);
        homeButton.setImageResource(R.drawable.nav_home);
        homeButton.setOnClickListener(v -> {
            // Hide the buttons when an action is triggered
            toggleButtons();
            // Unlike the other handlers this one does not finish the activity; CLEAR_TOP with
            // SINGLE_TOP reuses an existing HomeActivity in the task and removes the activities
            // above it.
            startActivity(new Intent(SynApp.getContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        buttons.add(homeButton);

        // Add buttons to the layout in a semi-circle
        for (int i = 0; i < buttons.size(); i++) {
            // With radius 98: i=0 gives x=98, y=0; i=1 gives x=69, y=69; i=2 gives x=0, y=98 (cos
            // π/2 is just above zero and truncates); i=4 gives x=−98, y=0.
            double angle = i * angleIncrement;
            int x = (int) (radius * Math.cos(angle));
            int y = (int) (radius * Math.sin(angle));


            // Every view gets a 200×200 box, and the margins below shift it into place.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    (int) SynApp.convertDpToPixel(200, SynApp.getContext()),
                    (int) SynApp.convertDpToPixel(200, SynApp.getContext())
            );


            int leftMargin, rightMargin;

            // The left and right margins always add up to 215. For example x=−98 gives right 10
            // and left 205, and x=69 gives left 39 and right 176. The last branch is reached only
            // when x is 0, so it always sets both margins to 107.
            if (x < 0){
                rightMargin = 108 + x;
                leftMargin = 215 - rightMargin;
            }
            else if (x > 0){
                leftMargin = 108 - x;
                rightMargin = 215 - leftMargin;
            }
            else{
                leftMargin=(x==0)?107:0;
                rightMargin=leftMargin;
            }

            layoutParams.leftMargin = (int)SynApp.convertDpToPixel(leftMargin, SynApp.getContext());
            layoutParams.rightMargin = (int)SynApp.convertDpToPixel(rightMargin, SynApp.getContext());
            // The two end views (y=0) get bottom 0 and top 96. Others get bottom y−24 and top
            // 98−y, e.g. y=98 gives 74/0 and y=69 gives 45/29, both before conversion with
            // SynApp.convertDpToPixel.
            if (y == 0){
                layoutParams.bottomMargin =(int)SynApp.convertDpToPixel(y, SynApp.getContext());
                layoutParams.topMargin = (int)SynApp.convertDpToPixel(96 - y, SynApp.getContext());
            }
            else{
                layoutParams.bottomMargin =(int)SynApp.convertDpToPixel(y - 24, SynApp.getContext());
                layoutParams.topMargin = (int)SynApp.convertDpToPixel(98 - y, SynApp.getContext());
            }

            parentLayout.addView(buttons.get(i), layoutParams);
        }
    }


    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        switch (resultCode) {
            case 1:
                int requestId = resultData.getInt("requestID");
                String result = resultData.getString("result");
                if (requestId == REQUEST_UNREAD_NOTIFICATIONS){
                    // The list is rebuilt from the reply, and a new adapter and layout manager are
                    // attached, so the RecyclerView is rebound from scratch.
                    notifications.clear();
                    NotificationResponse notificationResponse = new Gson().fromJson(result, NotificationResponse.class);

                    // Only the inner list is checked for null; if it is null, the cleared list
                    // stays empty and the screen shows no rows.
                    if ((notificationResponse.getData().getData() != null)){
                        for (Notification notification:notificationResponse.getData().getData()
                        ) {
                            notifications.add(notification);

                        }
                    }


                    NotificationsAdapter = new NotificationAdapter(this, notifications);
                    NotificationsAdapter.setOnloadMoreListener(AllNotificationsActivity.this);
                    newNotificationsRV.setAdapter(NotificationsAdapter);
                    newNotificationsRV.setLayoutManager(new LinearLayoutManager(this));
                    refreshLayout.setRefreshing(false);




                }else if (requestId == READ_ALL_NOTIFICATION){
                    // Closes the screen once the open-all request has been answered.
                    finish();

                }else if (requestId == REQUEST_MORE_NOTIFICATIONS){
                    NotificationResponse notificationResponse = new Gson().fromJson(result, NotificationResponse.class);
                    List<Notification> newNotifications = new ArrayList<>();
                    if ((notificationResponse.getData().getData() != null)){
                        for (Notification notification:notificationResponse.getData().getData()
                        ) {
                            newNotifications.add(notification);

                        }
                    }

                    // Later pages are appended through the adapter instead of rebuilding it, so
                    // rows already shown stay in place.
                    NotificationsAdapter.loadMore(new ArrayList<>(newNotifications));

                }
                break;
            case 2:
                String resultErr = resultData.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(), resultErr, Toast.LENGTH_LONG).show();
                // The spinner is also stopped on error, otherwise a failed refresh would spin
                // indefinitely.
                refreshLayout.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onLoadMore(int page) {

        int pageSize = 18;
        String url = SynApp.getGetSvcURL() + "getNotifications/" + SynApp.getUserID() + "/" + pageSize + "/" + page;
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "GET");
        intent.putExtra("requestId", REQUEST_MORE_NOTIFICATIONS);
        SynApp.getContext().startService(intent);

    }
}
