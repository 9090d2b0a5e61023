/*
 * Shows a two-page swipeable screen, with conversations on page 0 and activity notifications on
 * page 1, and fills both by sending requests to DataService with this activity's
 * DataResultReceiver as the reply target. Each request carries a requestId, and onReceiveResult
 * branches on it. A conversations result updates the chat list and then triggers a notifications
 * fetch, a read-all result triggers a fresh notifications fetch, and a load-more result appends a
 * page. A timer started in onPostResume repeats the conversations fetch while the screen is
 * visible, and onPause stops it and asks the service to cancel requests. The notification list
 * starts from SynApp's shared list, which each notifications result replaces.
 */
package app.quabelia.syn.ui.uxnotifications;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.ConversationAPIResponse;
import app.quabelia.syn.models.Notification;
import app.quabelia.syn.models.NotificationResponse;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.ui.SynMenu;

import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class uxNotificationsActivity extends AppCompatActivity implements
        DataResultReceiver.Receiver, NotificationAdapter.OnLoadMoreListener, NotificationAdapter.OnNotificationClickListener {
    ConversationsAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    ImageButton newConversation;
    RecyclerView conversationsRV;
    /**
     * Request ids sent as the requestId extra and compared in onReceiveResult to choose how the
     * returned JSON is parsed.
     */
    final int REQUEST_CONVERSATIONS = 98;
    final int REQUEST_UNREAD_NOTIFICATIONS = 888;
    final int READ_ALL_NOTIFICATION = 889;
    final int REQUEST_MORE_NOTIFICATIONS = 801;
    SynMenu synMenu;
    /**
     * Indexed by the pager position in onPageSelected, so it needs one entry per page, two here.
     */
    private String[] titles = {"Messages", "Activity"};
    private TextView titleTextView;
    RecyclerView newNotificationsRV;
    /**
     * Backs notificationsAdapter and is seeded from SynApp's notifications during onCreate.
     */
    protected List<Notification> notifications = new ArrayList<>();
    protected Intent intent;
    protected DataResultReceiver mReceiver;
    private ViewPager2 viewPager;
    private Timer timer;
    /**
     * Set while the Activity page is shown, so that leaving it for page 0 marks all notifications
     * read once, after which the flag is cleared.
     */
    boolean markAsRead = false;
    TextView notificationCount = new TextView(SynApp.getContext());
    NotificationAdapter notificationsAdapter;
    boolean notificationClicked = false;
    private View line1;
    private View line2;
    private View line3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver must exist before getConversations runs, because that request carries it as
        // the reply target; the Handler is bound to the main looper since onCreate runs on the
        // main thread.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        // Sends the first conversations request before the layout is set; its reply, and the
        // notifications fetch it chains, arrive later through onReceiveResult.
        getConversations();

        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(R.color.black));
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flags);

        setContentView(R.layout.activity_ux_notifications);
        newConversation = findViewById(R.id.newConversation);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        titleTextView = findViewById(R.id.titleTextView);
        viewPager = findViewById(R.id.viewPager);

        newConversation.setOnClickListener(v -> SetConvoPartner());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        conversationsRV = new RecyclerView(this);
        conversationsRV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        conversationsRV.setLayoutManager(layoutManager);
        // Starts empty; the list is filled by updateData when the conversations result comes back.
        ConversationsAdapter tmpAdapter = new ConversationsAdapter(this, new ArrayList<>());
        adapter = tmpAdapter;

        conversationsRV.setAdapter(tmpAdapter);

        // Seeds the local list with what SynApp last stored, so notifications show before any new
        // fetch returns.
        notifications.clear();
        notifications.addAll(SynApp.getNotifications());

        notificationsAdapter = new NotificationAdapter(this, notifications);

        notificationsAdapter.setOnNotificationClickListener(this);
        notificationsAdapter.setOnloadMoreListener(this);

        newNotificationsRV = new RecyclerView(this);
        newNotificationsRV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        NotificationAdapter tmpAdapter2 = notificationsAdapter;
        tmpAdapter2.notifyDataSetChanged();
        newNotificationsRV.setAdapter(tmpAdapter2);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        newNotificationsRV.setLayoutManager(layoutManager2);


        // Both pages are views built in code and passed in this order, so page 0 is the
        // conversations list and page 1 the notifications list.
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(this, Arrays.asList(conversationsRV, newNotificationsRV));
        viewPager.setAdapter(pagerAdapter);

        synMenu = findViewById(R.id.synMenu);
        synMenu.toggleMenu();
        synMenu.setActiveModule(1);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Widens the indicator under the selected tab to 200 px and narrows the other to
                // 50 px; for example, position 1 gives line1 50 and line2 200. requestLayout
                // applies the new widths.
                line1.getLayoutParams().width = position == 0 ? 200 : 50;
                line2.getLayoutParams().width = position == 0 ? 50 : 200;
                line1.requestLayout();
                line2.requestLayout();

                // The new-conversation button only applies to the Messages page, so it is hidden
                // on the Activity page.
                if (position == 1) {
                    newConversation.setVisibility(View.INVISIBLE);
                    markAsRead = true;
                } else {

                    newConversation.setVisibility(View.VISIBLE);
                    if (markAsRead) {
                        readAllNotifications();
                        markAsRead = false;
                    }
                }
                // Update title based on position
                titleTextView.setText(titles[position]);
            }
        });



        // Opening with isNotification set to true jumps straight to the Activity page.
        Intent intent = getIntent();
        boolean isNotification = intent.getBooleanExtra("isNotification", false);

        if(isNotification) {
            viewPager.setCurrentItem(1);
        }
    }


    private void SetConvoPartner() {
        Intent intent = new Intent(SynApp.getContext(), StartChatActivity.class);
        // NO_HISTORY keeps StartChatActivity off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    private void readAllNotifications() {
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        // POSTs an empty body to openAllNotifications for the current user; the
        // READ_ALL_NOTIFICATION reply then triggers a notifications refresh.
        String url = SynApp.getGetSvcURL() + "openAllNotifications/" + SynApp.getUserID();

        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("method", "POST");
        intent.putExtra("body", "");
        intent.putExtra("requestId", READ_ALL_NOTIFICATION);
        SynApp.getContext().startService(intent);
    }

    private void getConversations() {
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        // Asks for the current user's chats with 10 and 0 as the last path segments, the same
        // shape as the first notifications fetch.
        String url = SynApp.getChatSvURL() + "getChats/" + SynApp.getUser_2().get_id() + "/10/0";

        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("method", "GET");
        intent.putExtra("requestId", REQUEST_CONVERSATIONS);
        SynApp.getContext().startService(intent);
    }

    /**
     * Reuses the Intent held in the intent field and overwrites its extras, so it relies on
     * getConversations or readAllNotifications having created that Intent, which the call in
     * onCreate ensures.
     */
    private void getUnreadNotifications() {
        String url = SynApp.getGetSvcURL() + "getNotifications/" + SynApp.getUserID() + "/10/0";

        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "GET");
        intent.putExtra("requestId", REQUEST_UNREAD_NOTIFICATIONS);
        SynApp.getContext().startService(intent);
    }

    /**
     * Cancels any earlier timer first so only one repeating fetch runs. The first run is immediate
     * (delay 0), then every 27000 ms; TimerTask runs on the timer's own thread, so the request is
     * posted back to the UI thread.
     */
    private void startScheduledTask() {
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This code will be executed every 27 seconds on the UI thread
                runOnUiThread(() -> getConversations());
            }
        }, 0, 27000);
    }

    /**
     * Nulling the field lets startScheduledTask see that no timer is live.
     */
    private void stopScheduledTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Restarted on every resume because onPause cancels the timer.
        startScheduledTask();
    }

    private void cancelOngoingRequests() {
        Intent intent = new Intent(this, DataService.class);
        // Uses a custom action on DataService to ask it to cancel requests it is still handling.
        intent.setAction("app.quabelia.syn.service.ACTION_CANCEL_REQUESTS");
        startService(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopScheduledTask();
        cancelOngoingRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag that onNotificationClicked sets, each time the screen comes back to the
        // foreground.
        notificationClicked = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        // Result code 1 means finished and 2 means error; any other code is ignored.
        switch (resultCode) {
            case 1: // finished
                int requestId = resultData.getInt("requestID");
                String result = resultData.getString("result");

                if (requestId == REQUEST_CONVERSATIONS) {
                    ConversationAPIResponse response = new Gson().fromJson(result, ConversationAPIResponse.class);

                    List newItems = Arrays.asList(response.getData().getData());

                    // After the chat list is refreshed, the notifications fetch is chained, so
                    // each timer tick refreshes both lists.
                    this.adapter.updateData(newItems);
                    getUnreadNotifications();
                } else if (requestId == REQUEST_UNREAD_NOTIFICATIONS) {
                    NotificationResponse response = new Gson().fromJson(result, NotificationResponse.class);
                    List<Notification> newItems = new ArrayList<>();

                    // A null data array leaves newItems empty; that empty list then replaces
                    // SynApp's list and sets the count to 0.
                    if (response.getData().getData() != null) {
                        try {
                            for (Notification i : response.getData().getData()) {
                                newItems.add(i);
                            }
                        } catch (Exception e) {
                            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Must run before SynApp's list is cleared, because it compares against the
                    // previous contents.
                    List<Notification> newNotifications = getNewItems(SynApp.getNotifications(), newItems);

                    SynApp.getNotifications().clear();

                    SynApp.setNotifications(newItems);

                    LinearLayoutManager layoutManager = (LinearLayoutManager) newNotificationsRV.getLayoutManager();

                    // Inserting and re-anchoring only happen when something new arrived; otherwise
                    // the adapter keeps its items unchanged.
                    if (newNotifications.size() > 0) {
                        // Find the first visible item
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                        // Find the view of the first visible item
                        View firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);

                        // Calculate the offset of the first visible item from the top of the RecyclerView
                        int offset = (firstVisibleItemView == null) ? 0 : (firstVisibleItemView.getTop() - newNotificationsRV.getPaddingTop());

                        notificationsAdapter.insertNewItems(newNotifications);

                        // Retain the scroll position
                        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                            // Moves the anchor index down by the number of inserted items at the
                            // same pixel offset; for example, first visible position 3 at offset
                            // -20 with 2 new items scrolls to position 5 at -20.
                            layoutManager.scrollToPositionWithOffset(firstVisibleItemPosition + newNotifications.size(), offset);
                        }
                    }

                    // Counts the pending items in the list just fetched; calling equals on the
                    // literal keeps a null status from throwing.
                    SynApp.NOTIFICATION_COUNT = (int)newItems.stream().filter(n -> "pending".equals(n.getStatus())).count();

                }  else if (requestId == REQUEST_MORE_NOTIFICATIONS) {
                    NotificationResponse response = new Gson().fromJson(result, NotificationResponse.class);

                    ArrayList<Notification> newItems = new ArrayList<>();

                    if (response.getData().getData() != null) {
                        for (Notification i : response.getData().getData()) {
                            newItems.add(i);
                        }
                    }

                    // Pages requested by onLoadMore are appended through the adapter only, not to
                    // SynApp's shared list.
                    notificationsAdapter.loadMore(newItems);
                } else if (requestId == READ_ALL_NOTIFICATION) {
                    // After all notifications are marked read, fetches them again so statuses and
                    // the pending count are refreshed.
                    getUnreadNotifications();
                }

                break;

            case 2: // error
                // handle error
                String error = resultData.getString(Intent.EXTRA_TEXT);
                // Shows the service's error text taken from EXTRA_TEXT.
                Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();

                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                break;
        }
    }

    @Override
    public void onLoadMore(int page) {
        // Requests 18 items for the page the adapter passes, reusing the intent field as
        // getUnreadNotifications does.
        String url = SynApp.getGetSvcURL() + "getNotifications/" + SynApp.getUserID() + "/18/" + page;

        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "GET");
        intent.putExtra("requestId", REQUEST_MORE_NOTIFICATIONS);
        SynApp.getContext().startService(intent);
    }

    /**
     * Returns the leading run of newItems that oldItems does not contain, stopping at the first
     * item contains matches; for example, old [C, D] and new [A, B, C, D] give [A, B], new [A, C,
     * B] gives only [A], and an empty newItems gives an empty list.
     */
    private List<Notification> getNewItems(List<Notification> oldItems, List<Notification> newItems) {
        List<Notification> addedItems = new ArrayList<>();

        for (Notification notification : newItems) {
            if (oldItems.contains(notification)) {
                break; // Exit the loop once an existing item is encountered
            }
            addedItems.add(notification);
        }

        return addedItems;
    }

    @Override
    public void onNotificationClicked() {
        notificationClicked = true;
    }
}
