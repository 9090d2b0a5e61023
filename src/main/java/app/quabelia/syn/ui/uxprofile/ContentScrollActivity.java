/*
 * Shows a vertical full-screen pager over the content list shared through
 * PostsAdapter.scrollableContent, starting at the start_position extra and treating the list as
 * posts or reposts according to adapter_type. When the adapter asks for more, a page request goes
 * to DataService, and the reply is parsed by requestId and appended through the adapter. Pause and
 * resume are forwarded to the adapter for the current page, and onDestroy releases the adapter and
 * empties the shared list. When the comment sheet closes, the current item's info is fetched
 * again.
 */
package app.quabelia.syn.ui.uxprofile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ContentResponse;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.FetchDataTask;
import app.quabelia.syn.ui.SynMenu;
import app.quabelia.syn.ui.uxhome.AdapterType;
import app.quabelia.syn.ui.uxhome.CommentBottomSheetFragment;

import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.Arrays;

public class ContentScrollActivity extends AppCompatActivity implements DataResultReceiver.Receiver, ProfileContentAdapter.OnLoadMoreListener, CommentBottomSheetFragment.BottomSheetListener {

    protected Intent intent;
    /**
     * Ids echoed back in the result bundle so a reposts page can be told apart from a posts page.
     */
    final int REQUEST_MORE_REPOSTS = 507;
    final int REQUEST_MORE_POSTS = 502;
    protected DataResultReceiver receiver;
    private ProfileContentAdapter adapter;
    SynMenu synMenu;
    TextView notificationCount = new TextView(SynApp.getContext());
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content_scroll);
        synMenu = findViewById(R.id.synMenu);
        synMenu.toggleMenu();
        synMenu.setActiveModule(-1);
        receiver = new DataResultReceiver(new Handler());
        receiver.setReceiver(this);

        int startPosition = getIntent().getIntExtra("start_position", 0);
        int adapterTypeOrdinal = getIntent().getIntExtra("adapter_type", 0);

        // Only ordinal 1 selects REPOSTS; 0, a missing extra or any other value gives PROFILE.
        AdapterType adapterType = adapterTypeOrdinal == 1 ? AdapterType.REPOSTS : AdapterType.PROFILE;

        ViewPager2 viewPager = findViewById(R.id.viewPager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // The adapter is built on the static scrollableContent list, which onDestroy clears, so
        // that list must be filled before this screen opens.
        adapter = new ProfileContentAdapter(PostsAdapter.scrollableContent, adapterType, getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        // Passing false jumps to the start item without animating through the items before it.
        viewPager.setCurrentItem(startPosition, false);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Tells the adapter which page is now shown, so it can track the current item.
                adapter.setContentPosition(position);
            }
        });

        adapter.setOnLoadMoreListener(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Forwards pause to the adapter for the item currently on screen; onResume does the same
        // for resume.
        int position = adapter.getCurrentPosition();
        adapter.onPause(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int position = adapter.getCurrentPosition();
        adapter.onResume(position);

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        adapter.releaseAll();

        // Clearing the static list here means the next screen that fills scrollableContent starts
        // from an empty list.
        PostsAdapter.scrollableContent.clear();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onScrollMore(AdapterType adapterType, int page) {
        // Picks the endpoint that matches the list type and passes the page number through
        // unchanged.
        switch(adapterType) {
            case PROFILE:
                loadMorePosts(page);
                break;
           case REPOSTS:
               loadMoreReposts(page);
                break;
        }
    }

    private void loadMorePosts(int page) {
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);

        String url;

        SearchUser user = SynApp.getSearchUser();

        // When SynApp holds a search user, that user's posts are requested; otherwise the current
        // user's own. The page size is 6, and the current user's id always comes last in the path.
        if(user!=null) {
            url = SynApp.getGetSvcURL() + "content/getbyuserid/" + user.get_id() + "/6/" + page + "/" + SynApp.getUser_2().get_id();

        } else {
            url = SynApp.getGetSvcURL() + "content/getbyuserid/" + SynApp.getUser_2().get_id() + "/6/" + page + "/" + SynApp.getUser_2().get_id();
        }

        intent.putExtra("url", url);
        intent.putExtra("receiver", receiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "GET");
        intent.putExtra("requestId", REQUEST_MORE_POSTS);
        SynApp.getContext().startService(intent);
    }

    private void loadMoreReposts(int page) {
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);

        String url;

        SearchUser user = SynApp.getSearchUser();

        // Same choice of user as loadMorePosts, but against the reposts endpoint.
        if(user != null) {
            url = SynApp.getGetSvcURL() + "reposts/getbyuserid/" + user.get_id() + "/6/" + page + "/" + SynApp.getUser_2().get_id();
        } else {
            url = SynApp.getGetSvcURL() + "reposts/getbyuserid/" + SynApp.getUser_2().get_id() + "/6/" + page + "/" + SynApp.getUser_2().get_id();
        }

        intent.putExtra("url", url);
        intent.putExtra("receiver", receiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "GET");
        intent.putExtra("requestId", REQUEST_MORE_REPOSTS);
        SynApp.getContext().startService(intent);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        switch (resultCode) {
            case 1: // finished
                // Any exception from parsing or from the adapter is shown as a toast and logged,
                // so a bad page does not end the activity.
                try {
                    int requestId = resultData.getInt("requestID");
                    String result = resultData.getString("result");

                    if(requestId == REQUEST_MORE_REPOSTS) {
                        ArrayList<Content> newItems = new ArrayList<>();
                        String resultContent = resultData.getString("result");

                        ContentResponse response = new Gson().fromJson(resultContent, ContentResponse.class);
                        // Null data means nothing is appended; the adapter only grows when a page
                        // has items.
                        if (response.getData().getData() != null) {
                            newItems.addAll(Arrays.asList(response.getData().getData()));

                            if (adapter != null) {

                                adapter.updateContentList(newItems);
                            }
                        }
                    } else if(requestId == REQUEST_MORE_POSTS) {
                        ArrayList<Content> newItems = new ArrayList<>();
                        String resultContent = resultData.getString("result");

                        ContentResponse response = new Gson().fromJson(resultContent, ContentResponse.class);
                        if (response.getData().getData() != null) {
                            for (Content content : response.getData().getData()) {
                                newItems.add(content);
                            }

                            if (adapter != null) {
                                adapter.updateContentList(newItems);
                            }
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(SynApp.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.d("SynFE", e.getMessage());
                }
                break;

            case 2: // error
                // Handle error
                String error = resultData.getString(Intent.EXTRA_TEXT);
                  // Shows the service's error text taken from EXTRA_TEXT.
                  Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onBottomSheetCreated(View view) {
    }

    @Override
    public void onBottomSheetDismissed(boolean isCommentPosted) {
        // Refreshes the current item's info after the comment sheet closes, whether or not a
        // comment was posted.
        int position = adapter.getCurrentPosition();

        Content content = adapter.contents.get(position);

        // When the item carries a non-empty original ID, info is fetched for that ID instead of
        // its own; the result goes to adapter.updateCurrentContentInfo either way.
        if(content.getOriginalID() != null && content.getOriginalID().length() > 0)
            new FetchDataTask(FetchDataTask.Endpoint.REQUEST_PROFILE_CONTENT_INFO, content.getOriginalID(), adapter::updateCurrentContentInfo).execute();
        else
            new FetchDataTask(FetchDataTask.Endpoint.REQUEST_PROFILE_CONTENT_INFO, content.get_id(), adapter::updateCurrentContentInfo).execute();
    }
}
