/*
 * Runs the home screen: a three-page ViewPager2 (For You, Following, Live) whose pages are
 * vertical content lists. On the first resume it fills the feed and following lists from cached
 * JSON files, or requests them from DataService. Those results come back through onReceiveResult
 * in a fixed chain: the feed arrives, that triggers the following request, and that attaches the
 * pager adapter. Once the adapter is attached, a runnable polls the live feed every 10 seconds;
 * onPause stops it and onResume restarts it. Page callbacks for load-more and pull-to-refresh
 * fetch through FetchDataTask and hand results to the current vertical adapter, and onCreate also
 * requests runtime permissions and shows a notifications prompt once.
 */
package app.quabelia.syn.ui.uxhome;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.quabelia.syn.GPSTracker;
import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ContentInfo;
import app.quabelia.syn.models.ContentInfoResponse;
import app.quabelia.syn.models.ContentResponse;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.models.User;
import app.quabelia.syn.models.UserResponse;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.DataViewService;
import app.quabelia.syn.service.FetchDataTask;
import app.quabelia.syn.ui.SynMenu;
import app.quabelia.syn.ui.uxprofile.OthersProfileActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the result receiver for service requests, as the comment bottom sheet's listener, and as
 * the paging and refresh listener that setHorizontalAdapter registers on HorizontalContentAdapter.
 */
public class HomeActivity extends AppCompatActivity implements DataResultReceiver.Receiver, CommentBottomSheetFragment.BottomSheetListener,
        OnLoadMoreListener, OnRefreshListener {
    // Constants
    private static final int REQUEST_CONTENT = 105;
    /**
     * Request ids travel in outgoing intents and pick the branch in onReceiveResult;
     * REQUEST_PERMISSIONS and REQUEST_NOTIFICATIONS are instead request codes for runtime
     * permission dialogs.
     */
    private static final int REQUEST_CONTENT_BY_FOLLOWING = 106;
    private static final int REQUEST_CONTENT_INFO = 140;
    private static final int REQUEST_MORE_CONTENT = 130;
    private static final int REQUEST_END_VIEW = 145;
    private static final int REQUEST_CLOSE_VIEWS = 150;
    /**
     * Shared by the bulk permission request and the foreground-service request in onCreate, so
     * onRequestPermissionsResult reacts the same way to either.
     */
    private static final int REQUEST_PERMISSIONS = 155;
    private static final int REQUEST_FOLLOW = 160;
    private static final int REQUEST_USER = 165;
    private static final int REQUEST_NOTIFICATIONS = 170;


    // UI Components
    private ImageButton goLive, search_ib;
    SynMenu synMenu;
    private TextView title;
    private TextView live;
    private TextView liveNo;
    private View line1, line2, line3;

    // Data
    protected List<Content> contents = new ArrayList<>();
    /**
     * Filled from cache or responses before setHorizontalAdapter passes both lists to the adapter;
     * getFeed and getFollowingFeed clear them before each new request.
     */
    protected List<Content> followingContent = new ArrayList<>();
    protected List<Content> liveContent = new ArrayList<>();
    private boolean isButtonsVisible = false;
    private boolean isContentInfoVisible = false;
    private boolean amIGettingContent = false;
    private boolean amILoading = false;
    private boolean isLive = false;
    private boolean bound;
    private boolean amIGettingFollowingContent;
    /**
     * Stays null until setHorizontalAdapter runs, which is why onResume checks it before posting.
     */
    private Runnable runnable;
    private BroadcastReceiver notificationReceiver;
    /**
     * The no-argument Handler binds to the creating thread's Looper, here the main thread, so the
     * polling runnable and its view updates run on the UI thread.
     */
    private Handler handler = new Handler();

    // Adapters and Layout Managers
    ViewPager2 rvContent;
    HorizontalContentAdapter horizontalContentAdapter;

    //State
    Content content;

    // Network and Services
    protected Intent intent;
    public DataResultReceiver mReceiver;

    //Location
    TextView notificationCount = new TextView(SynApp.getContext());
    GPSTracker gpsTracker = new GPSTracker(SynApp.getContext());

    /**
     * Called when the current vertical page needs more items; picks the endpoint by page type, and
     * updateContentList receives the fetched items. The live page loads nothing more.
     */
    @Override
    public void onLoadMore() {
        // Assigns the shared field from the pager and assumes an adapter is already attached.
        horizontalContentAdapter = ((HorizontalContentAdapter) rvContent.getAdapter());
        VerticalContentAdapter currentVerticalAdapter = horizontalContentAdapter.getCurrentAdapter();
        int currentPosition = currentVerticalAdapter.getCurrentPosition();
        AdapterType currentAdapterType = currentVerticalAdapter.getType();
        switch (currentAdapterType) {
            case FEED:
                FetchDataTask fetchTask = new FetchDataTask(FetchDataTask.Endpoint.MORE_FEED, 0, currentVerticalAdapter::updateContentList);
                fetchTask.execute();
                break;
            case FOLLOWING:
                // Rounds up to the next multiple of the 12-item page size used by
                // getFollowingFeed. For example, position 17 gives 17/12 = 1, plus 1 is 2, times
                // 12 is an offset of 24; position 0 gives 12.
                currentPosition = (currentVerticalAdapter.getCurrentPosition()/12+1)*12;
                FetchDataTask fetchDataTask = new FetchDataTask(FetchDataTask.Endpoint.MORE_FOLLOWING_FEED, currentPosition,
                        currentVerticalAdapter::updateContentList);
                fetchDataTask.execute();
                break;
            case LIVE:
                break;
        }
    }

    /**
     * Pull-to-refresh re-fetches the first page of the current feed and replaces the list through
     * refreshContent.
     */
    @Override
    public void onRefresh(ParentContentViewHolder parentContentViewHolder) {

        HorizontalContentAdapter horizontalContentAdapter1 = (HorizontalContentAdapter) rvContent.getAdapter();

        if(horizontalContentAdapter1 == null) {
            return ;
        }

        if(horizontalContentAdapter1.getCurrentAdapter() == null) {
            return ;
        }
        VerticalContentAdapter currentVerticalAdapter = horizontalContentAdapter1.getCurrentAdapter();
        AdapterType currentAdapterType = currentVerticalAdapter.getType();

        switch (currentAdapterType) {
            case FEED:
                new FetchDataTask(FetchDataTask.Endpoint.FEED, 0, contentList -> {
                    // A null list means the fetch produced nothing, so the existing items stay,
                    // but the spinner is stopped either way.
                    if(contentList != null)currentVerticalAdapter.refreshContent(contentList);
                    parentContentViewHolder.swipeRefreshLayout.setRefreshing(false);
                }).execute();
                break;
            case FOLLOWING:
                new FetchDataTask(FetchDataTask.Endpoint.FOLLOWING_FEED, 0, contentList -> {
                    if(contentList != null) currentVerticalAdapter.refreshContent(contentList);
                    parentContentViewHolder.swipeRefreshLayout.setRefreshing(false);
                }).execute();
                break;
            case LIVE:
                // The live page is kept current by the polling runnable, so here only the spinner
                // is stopped.
                parentContentViewHolder.swipeRefreshLayout.setRefreshing(false);
                break;
        }
    }

    /**
     * Sets up the window and views, registers this instance with SynApp, sends the close-views
     * request, requests permissions, and records the stream location. Feeds are not loaded here;
     * onPostResume does that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Set the navigation bar color
        window.setNavigationBarColor(getResources().getColor(R.color.md_theme_dark_background));
        // Keeps the display awake for as long as this window is visible, for continuous video
        // viewing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);

        //Views
        rvContent = findViewById(R.id.contentRV);


        synMenu = findViewById(R.id.synMenu);
        synMenu.toggleMenu();
        synMenu.setActiveModule(0);
        title = findViewById(R.id.titleTextView);
        live = findViewById(R.id.Live);
        liveNo = findViewById(R.id.LiveNo);

        search_ib = findViewById(R.id.search_ib);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);

        //Observables
        search_ib.setOnClickListener(view -> {
            Intent intent = new Intent(SynApp.getContext(), SearchUsersActivity.class);
            startActivity((intent));
        });

        //Initialize SynApp
        SynApp.setHomeActivity(this);
        FetchDataTask fetchDataTask = new FetchDataTask(FetchDataTask.Endpoint.NOTIFICATIONS);
        fetchDataTask.execute();

        // Data
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        closeViews();
        // Stops onCreate from opening a second permission dialog while the bulk one is showing; in
        // that case onRequestPermissionsResult asks for notifications once the bulk dialog closes.
        boolean bulkPermissionsRequested = false;

        // If any single permission is missing, the whole set is requested again; the system shows
        // dialogs only for the ones not yet granted.
        if (ActivityCompat.checkSelfPermission(SynApp.getContext(), android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(SynApp.getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(SynApp.getContext(),
                Manifest.permission.MANAGE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(SynApp.getContext(),
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(SynApp.getContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED  ||
                ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.READ_MEDIA_IMAGES)
                        != PackageManager.PERMISSION_GRANTED   ||
                ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.READ_MEDIA_VIDEO)
                        != PackageManager.PERMISSION_GRANTED

                ) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            }, REQUEST_PERMISSIONS);
            bulkPermissionsRequested = true;
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
        // skip this block.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                if (!bulkPermissionsRequested) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.POST_NOTIFICATIONS
                    }, REQUEST_NOTIFICATIONS);
                }

                // Flag trace while the permission is still denied: on the first launch nothing is
                // stored, Gson returns null, and false is saved with no prompt. On the next launch
                // the flag is false, so the snackbar is shown and true is saved. After that the
                // prompt never appears again.
                String notificationFlagJson = SynApp.loadJsonFromFileDir("notificationPermission");

                Gson gson = new Gson();
                NotificationFlag notificationFlag = gson.fromJson(notificationFlagJson, NotificationFlag.class);
                if(notificationFlag == null) {
                    notificationFlag = new NotificationFlag();
                    notificationFlag.setFlag(false);
                    String notificationFlagJson_ = gson.toJson(notificationFlag);
                    SynApp.saveJsonToFileDir(notificationFlagJson_, "notificationPermission");
                } else {
                    if (!notificationFlag.isSet()) {
                        showSnackBar();
                        notificationFlag.setFlag(true);
                        String notificationFlagJson_ = gson.toJson(notificationFlag);
                        SynApp.saveJsonToFileDir(notificationFlagJson_, "notificationPermission");
                    }
                }
            }
        }

        // Checked and requested on its own, after the others, and under the same
        // REQUEST_PERMISSIONS code.
        if ( ActivityCompat.checkSelfPermission(SynApp.getContext(),
                Manifest.permission.FOREGROUND_SERVICE)
                != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.FOREGROUND_SERVICE
            }, REQUEST_PERMISSIONS);
        }

        // The location is read once per creation and stored in SynApp for later streaming use.
        SynApp.setStreamLocation(gpsTracker.getLocation());

        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };

        //Intent options
        Intent intentCheck = getIntent();
        // An isLive extra asks the pager to open on page 2, the Live page in updateLabels'
        // numbering.
        isLive = intentCheck.getBooleanExtra("isLive", false);
        if(isLive) {
            rvContent.setCurrentItem(2);
        }

    }

    /**
     * Maps a page index to its title and indicator. Indexes other than 0 to 2 leave both
     * unchanged.
     */
    private void updateLabels(int position) {
        switch (position) {
            case 0:
                title.setText("For You");
                updateIndicatorPosition(0);
                break;
            case 1:
                title.setText("Following");
                updateIndicatorPosition(1);
                break;
            case 2:
                title.setText("Live");
                updateIndicatorPosition(2);
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the message on screen until it is dismissed or its action is used;
     * the action opens this app's system details page, where notifications can be turned on.
     */
    private void showSnackBar() {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                "Please enable notifications in the app settings.",
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setTextColor(Color.WHITE);
        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE);
        snackbar.getView().setBackgroundColor(Color.BLACK);
        snackbar.setAction("Settings", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This is where the notifications request deferred in onCreate is made, after the bulk
        // request returns, and only if the permission is still missing on API 33+.
        if (requestCode == REQUEST_PERMISSIONS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ActivityCompat.checkSelfPermission(SynApp.getContext(), Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.POST_NOTIFICATIONS
            }, REQUEST_NOTIFICATIONS);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Posts an empty body to the wallet service's viewclose endpoint for the current user through
     * DataViewService. onReceiveResult has no branch for REQUEST_CLOSE_VIEWS, so a successful
     * reply has no effect there.
     */
    private void closeViews() {
        Intent intent = new Intent(SynApp.getContext(), DataViewService.class);
        intent.putExtra("method", "POST");
        intent.putExtra("body", "");
        intent.putExtra("url", SynApp.getWalletSvcURL() + "viewclose/" + SynApp.getUserID());
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_CLOSE_VIEWS);
        DataViewService.enqueueWork(SynApp.getContext(), intent);
    }

    @Override
    protected void onPostResume() {
        // Runs after onResume on every return to the screen. It builds the feeds only when the
        // pager has no adapter, and otherwise handles the SynApp refresh flag.
        super.onPostResume();
        isButtonsVisible = true;
        // The badge shows only when SynApp reports at least one notification.
        notificationCount.setVisibility(SynApp.NOTIFICATION_COUNT > 0 ? View.VISIBLE:View.GONE);

        // A null adapter means the feeds were never attached in this instance, so they are
        // restored from cache first.
        if(rvContent.getAdapter() == null) {
            String jsonContentData = SynApp.loadJsonFromFileDir("contentJson");
            if(jsonContentData == null) {
                // With no cached feed, the network chain runs instead: getFeed, then the
                // REQUEST_CONTENT result, then getFollowingFeed, then setHorizontalAdapter.
                getFeed(8);
                return;
            }
            List<Content> cachedContent = new ArrayList<>();
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Content>>() {
            }.getType();
            try {
                cachedContent = gson.fromJson(jsonContentData, listType);
                // A null or empty cached list is treated like unreadable JSON: the catch below
                // falls back to the network.
                if(cachedContent == null || cachedContent.isEmpty()) throw new Exception("no data");
                contents.clear();
                contents.addAll(cachedContent);
            } catch (Exception e) {
                getFeed(8);
                return;
            }

            String jsonFollowingData = SynApp.loadJsonFromFileDir("followingJson");
            // Without cached following data, a single placeholder item is shown so the Following
            // page is not empty, and the adapter is attached from the cached feed alone.
            if(jsonFollowingData == null || jsonFollowingData.equals("[]")) {
                Content content = new Content();
                ContentInfo contentInfo = new ContentInfo();
                contentInfo.setReposter("");
                content.setType("text");
                content.setPosting("You are not following anyone (refresh)");
                content.setTitle("");
                content.setDescription("");
                content.setContentinfo(contentInfo);
                content.setReposter("");
                content.set_id("");
                content.setDatecreated(new Date());
                content.setShow(true);
                followingContent.add(content);
                setHorizontalAdapter();
                return;
            }
            List<Content> cachedFollowingContent = new ArrayList<>();
            gson = new Gson();
            listType = new TypeToken<List<Content>>() {
            }.getType();
            try {
                cachedFollowingContent = gson.fromJson(jsonFollowingData, listType);
                if(cachedFollowingContent == null || cachedFollowingContent.isEmpty()) throw new Exception("no data");
                followingContent.clear();
                // Removes a cached placeholder so it is not shown alongside real items. Only the
                // last match is kept, so at most one item is removed.
                int index = -1;
                for(int i = 0; i < cachedFollowingContent.size(); i++) {
                    Content contentTemp = cachedFollowingContent.get(i);
                    if (Objects.equals(contentTemp.getPosting(), "You are not following anyone (refresh)")) {
                        index = i;
                    }
                }
                // Remove the element at the specified index
                if (index > -1) {
                    cachedFollowingContent.remove(index);
                }
                followingContent.addAll(cachedFollowingContent);
                setHorizontalAdapter();
            } catch (Exception e) {
                // Here the feed comes from cache but following is requested; the
                // REQUEST_CONTENT_BY_FOLLOWING result attaches the adapter.
                getFollowingFeed();
            }
            // Returning here means the refresh flag below is handled only on resumes after the
            // adapter exists.
            return;
        }

        // When another screen sets SynApp.IneedRefresh, the adapter's feeds are reset and
        // refetched, and the flag is cleared so this happens once per request.
        if(SynApp.IneedRefresh) {
            ((HorizontalContentAdapter) rvContent.getAdapter()).resetFeeds();
            getFeed(8);
            SynApp.IneedRefresh = false;
        }
    }

    /**
     * Attaches the feed adapter once and starts polling the live feed.
     */
    protected void setHorizontalAdapter() {
        // Makes repeated calls harmless: a second call returns before adding another page callback
        // or another polling runnable.
        HorizontalContentAdapter adapter = (HorizontalContentAdapter) rvContent.getAdapter();
        if(adapter != null) return;

        HorizontalContentAdapter horizontalContentAdapter = new HorizontalContentAdapter(contents, followingContent, getSupportFragmentManager(), this);
        horizontalContentAdapter.setOnLoadMoreListener(this);
        horizontalContentAdapter.setOnRefreshListener(this);
        rvContent.setAdapter(horizontalContentAdapter);
        rvContent.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateLabels(position);
            }
        });
        // The runnable reposts itself, so one post keeps it polling until removeCallbacks stops
        // it.
        runnable = new Runnable() {
            @Override
            public void run() {
                FetchDataTask fetchDataTask = new FetchDataTask(FetchDataTask.Endpoint.LIVE_FEED, 0,
                        contentArray ->{
                    // A non-empty live list replaces the adapter's live feed and shows its size as
                    // the badge, for example 3 streams gives "3". An empty list clears the feed,
                    // shows the no-content state, and hides the badge.
                    if(!contentArray.isEmpty()) {
                        ArrayList<Content> liveContent = new ArrayList<>(contentArray);
                        horizontalContentAdapter.setLiveFeed(liveContent);
                        live.setVisibility(View.VISIBLE);
                        liveNo.setVisibility(View.VISIBLE);
                        String number = String.valueOf(liveContent.size());
                        liveNo.setText(number);
                    } else {
                        horizontalContentAdapter.liveFeed = new ArrayList<>();
                        horizontalContentAdapter.setNoContent();
                        live.setVisibility(View.INVISIBLE);
                        liveNo.setVisibility(View.INVISIBLE);
                        liveNo.setText("0");
                    }
                        });
                fetchDataTask.execute();
                handler.postDelayed(this, 10000); // Run every 10 seconds
            }
        };
        // The first poll runs immediately; later polls follow at 10-second intervals.
        handler.post(runnable);
    }

    /**
     * The selected page's indicator line is 200 wide and the other two are 50; LayoutParams widths
     * are in pixels.
     */
    private void updateIndicatorPosition(int position) {
        // Update line widths based on 'position'
        if(position==0) {
            line1.getLayoutParams().width = 200;
        } else {
            line1.getLayoutParams().width = 50;
        }
        if(position==1) {
            line2.getLayoutParams().width = 200;
        } else {
            line2.getLayoutParams().width = 50;
        }
        if(position==2) {
            line3.getLayoutParams().width = 200;
        } else {
            line3.getLayoutParams().width = 50;
        }
        // Apply the new widths
        line1.requestLayout();
        line2.requestLayout();
        line3.requestLayout();
    }



    @Override
    protected void onPause() {
        super.onPause();
        HorizontalContentAdapter horizontalContentAdapter = (HorizontalContentAdapter) rvContent.getAdapter();
        if(horizontalContentAdapter != null) {
            // Pauses the adapter's pages and stops live polling while the screen is hidden; both
            // happen only once the adapter exists.
            horizontalContentAdapter.onPause();
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onDestroy() {
        // Live polling is also removed here, so a queued run cannot fire after destruction.
        super.onDestroy();
        HorizontalContentAdapter horizontalContentAdapter = (HorizontalContentAdapter) rvContent.getAdapter();
        if(horizontalContentAdapter != null) {
            horizontalContentAdapter.onDestroy();
        }
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(rvContent != null) {
            HorizontalContentAdapter horizontalContentAdapter = (HorizontalContentAdapter) rvContent.getAdapter();
            if(horizontalContentAdapter !=null)  {
               horizontalContentAdapter.onResume();
            }
        }
        // Restarts the polling that onPause removed. On the first resume the runnable is still
        // null, so polling starts later, from setHorizontalAdapter.
        if(runnable != null) handler.post(runnable);
    }
    /**
     * Clears the feed list and requests count items at offset 0 for the current user; for example,
     * count 8 builds "content/all/8/0/" followed by the user id. The reply arrives as
     * REQUEST_CONTENT.
     */
    private void getFeed(int count) {
        contents.clear();
        String url = SynApp.getGetSvcURL() + "content/all/" + count+"/" +"0/"+SynApp.getUser_2().get_id();
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_CONTENT);
        SynApp.getContext().startService(intent);
    }

    /**
     * Requests the first 12 followed-content items at offset 0, matching the page size onLoadMore
     * uses for its next offsets.
     */
    private void getFollowingFeed() {
        followingContent.clear();
        String url = SynApp.getGetSvcURL()+"content/getbyfollowed/"+SynApp.getUser_2().get_id()+"/12/"+"0";
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_CONTENT_BY_FOLLOWING);
        SynApp.getContext().startService(intent);
    }

    /**
     * resultCode 1 carries a JSON result routed by request id, and resultCode 2 carries error text
     * that is shown as a toast. Other codes are ignored.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        switch (resultCode) {
            case 1:
                // Finished: get the result from the bundle object.
                int requestID = resultData.getInt("requestID");
                String result = resultData.getString("result");

                // Checking to ensure the result is actually for us.
                if (requestID == REQUEST_CONTENT) {
                    Gson gson = new Gson();
                    ContentResponse responseList = gson.fromJson(result, ContentResponse.class);
                    if (responseList.getMessage().equals("success")) {
                        if (responseList.getData().getData() != null) {
                            // Feed items are appended, and only then does the following request
                            // start, along with a follows fetch. If the data is null, the chain
                            // stops here and the adapter is not attached.
                            contents.addAll(Arrays.asList(responseList.getData().getData()));
                            getFollowingFeed();
                            FetchDataTask fetchDataTask = new FetchDataTask(FetchDataTask.Endpoint.FOLLOWS);
                            fetchDataTask.execute();
                        }

                    }
                } else if(requestID == REQUEST_CONTENT_BY_FOLLOWING) {
                    Gson gson = new Gson();
                    ContentResponse responseList = gson.fromJson(result, ContentResponse.class);
                    if (responseList.getMessage().equals("success")) {
                        if (responseList.getData().getData() != null) {
                            followingContent.addAll(Arrays.asList(responseList.getData().getData()));
                        }
                        // The adapter is attached on any successful reply, even when the following
                        // data is null.
                        setHorizontalAdapter();
                    }
                } else if(requestID == REQUEST_MORE_CONTENT) {
                    Gson gson = new Gson();
                    ContentResponse responseList = gson.fromJson(result, ContentResponse.class);
                    if (responseList.getMessage().equals("success")  ) {
                        if(responseList.getData().getData() != null) {
                            rvContent.getAdapter().notifyItemRangeInserted(0, 3);
                            FetchDataTask fetchDataTask = new FetchDataTask(FetchDataTask.Endpoint.WALLET);
                            fetchDataTask.execute();
                            FetchDataTask fetchDataTask2 = new FetchDataTask(FetchDataTask.Endpoint.NOTIFICATIONS);
                            fetchDataTask2.execute();
                            FetchDataTask fetchDataTask3 = new FetchDataTask(FetchDataTask.Endpoint.FOLLOWS);
                            fetchDataTask3.execute();
                        }

                    }
                } else if(requestID == REQUEST_USER) {
                    Gson gson = new Gson();
                    UserResponse userResponse = gson.fromJson(result, UserResponse.class);
                    if(userResponse.getMessage().equals("success") && userResponse.getData() != null) {
                        User user = userResponse.getData().getData();
                        // The fetched user is stored in SynApp as the search user before the
                        // profile screen opens.
                        SynApp.setSearchUser(new SearchUser(user));
                        Intent intent = new Intent(this, OthersProfileActivity.class);
                        startActivity(intent);
                    }
                } else if(requestID == REQUEST_CONTENT_INFO) {
                    Gson gson = new Gson();
                    ContentInfoResponse response = gson.fromJson(result, ContentInfoResponse.class);
                    horizontalContentAdapter = (HorizontalContentAdapter) rvContent.getAdapter();
                    VerticalContentAdapter currentVerticalAdapter = horizontalContentAdapter.getCurrentAdapter();
                    int currentPosition = currentVerticalAdapter.getCurrentPosition();
                    // Writes the new info onto the item at the current position and redraws only
                    // that row.
                    currentVerticalAdapter.contents.get(currentPosition).setContentinfo(response.getData().getData());
                    currentVerticalAdapter.notifyItemChanged(currentPosition);
                }else if(requestID == REQUEST_FOLLOW) {
                    // A follow result reloads the current user's follows through SynApp's data
                    // loader.
                    SynApp.getDataLoader().getFollows(SynApp.getUser_2().get_id());
                }
                break;
            case 2:
                // Handle the error
                String error = resultData.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onBottomSheetCreated(View view) {

    }

    @Override
    public void onBottomSheetDismissed(boolean isClosedNaturally) {
        // Check if the flag is true
        if (isClosedNaturally) {
            horizontalContentAdapter = (HorizontalContentAdapter) rvContent.getAdapter();
            VerticalContentAdapter currentVerticalAdapter = horizontalContentAdapter.getCurrentAdapter();
            int position = currentVerticalAdapter.getSelectedPosition();
            Content selectedContent = currentVerticalAdapter.contents.get(position);
            if(selectedContent.getOriginalID() != null && selectedContent.getOriginalID().length() > 0) {
                new FetchDataTask(FetchDataTask.Endpoint.REQUEST_CONTENT_INFO, selectedContent.getOriginalID(),
                        currentVerticalAdapter::updateCurrentContentInfo).execute();
            } else {
                new FetchDataTask(FetchDataTask.Endpoint.REQUEST_CONTENT_INFO, selectedContent.get_id(),
                        currentVerticalAdapter::updateCurrentContentInfo).execute();
            }
        }
    }

    /**
     * Stored as JSON in the "notificationPermission" file. Gson maps the isSet field by name, so
     * renaming it would make saved flags unreadable.
     */
    class NotificationFlag {
        public boolean isSet;
        public boolean isSet() {
            return isSet;
        }
        public void setFlag(boolean isSet) {
            this.isSet = isSet;
        }
    }
}
