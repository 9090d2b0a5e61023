/*
 * Shows the signed-in user's profile: name, avatar, follower counts and a three-tab pager of
 * posts, reposts and favourite albums. Data arrives through a chain of DataService requests that
 * share one DataResultReceiver. onReceiveResult dispatches on the request id, and each handled
 * reply starts the next request, in the order albums, own posts, follows, follow requests, the
 * user's own requests, reposts. onResume and a swipe refresh both restart the chain at the albums
 * request, while the fragments ask for further pages through onLoadMore, whose replies are
 * appended rather than replacing the lists. Logout blanks the stored token and deletes app files
 * before returning to the login screen.
 */
package app.quabelia.syn.ui.uxprofile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.AlbumWithContent;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ContentResponse;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.models.SearchUserResponse;
import app.quabelia.syn.models.User;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.ui.SynMenu;
import app.quabelia.syn.ui.uxadd.AddGoLiveActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the receiver of every DataService reply started here and as the listener the post
 * fragments call when they need another page.
 */
public class ProfileActivity extends AppCompatActivity implements DataResultReceiver.Receiver , PostsFragment.OnLoadMoreRequestListener {

    /**
     * Rebuilt from the parsed albums on each albums reply.
     */
    private FavoritesAdapter favoritesAdapter;
    /**
     * Shared by every request method; each call replaces it with a fresh Intent before starting
     * the service, so it only holds the most recent request.
     */
    protected Intent intent;
    protected DataResultReceiver receiver;
    /**
     * Each request puts one of these ids on its Intent, and onReceiveResult routes the reply by
     * comparing against them, so every value must stay distinct.
     */
    final int REQUEST_ALBUMS = 500;
    final int REQUEST_MY_POSTS = 505;
    final int REQUEST_REPOSTS = 509;
    final int REQUEST_MORE_REPOSTS = 507;
    final int REQUEST_MORE_POSTS=502;
    final int REQUEST_FOLLOWS=809;
    final int MY_REQUESTS=811;
    final int REQUEST_FOLLOW_REQUESTS=812;
    private SwipeRefreshLayout profileRefresh;
    private ImageButton goLive;
    /**
     * Cleared at the start of each albums reply and then replaced by the newly parsed list rather
     * than refilled.
     */
    protected List<AlbumWithContent> albums = new ArrayList<AlbumWithContent>();
    TextView tvFollowersNo,tvFollowingNo,tvSubscribersNo,tvFollowers,tvFollowing,tvSubscribers,tvUserName,tvFullName;
    ImageView profileImageView;
    /**
     * Built on its own from the application context; onResume and onPostResume make it visible
     * only while SynApp.NOTIFICATION_COUNT is above zero.
     */
    TextView notificationCount = new TextView(SynApp.getContext());
    SynMenu synMenu;
    @Override
    protected void onPostResume() {
        super.onPostResume();

        String imageUrl="";
        if(SynApp.getUser_2().getProfile_pic()!=null){
            // Keeps only the text after the first "vod/" and appends it to a fixed base; e.g.
            // "media/vod/a/b.jpg" splits into ["media/", "a/b.jpg"] and gives base + "a/b.jpg".
            // With two "vod/" markers only the piece between them is kept, and with none imageUrl
            // stays empty.
            String[] url = SynApp.getUser_2().getProfile_pic().split("vod/");
            if (url.length>1)
                imageUrl = "https://api.media-host.example:30972/vod/" + url[1];
        }

        // An empty imageUrl makes the load fail, so the avatar drawable set as the error image is
        // what appears; circleCrop makes the picture round.
        Glide
                .with(SynApp.getContext())
                .load(imageUrl)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.user_avatar)
                .error(R.drawable.user_avatar)
                .into(profileImageView);

        if(SynApp.NOTIFICATION_COUNT>0) {
            notificationCount.setVisibility(View.VISIBLE);
        }
        else
            notificationCount.setVisibility(View.GONE);
    }

    private TabLayout tabLayout;
    private ViewPager2 viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = this.getWindow();
        Log.e("PROFILE","OnCreate");
        // Black navigation bar, screen kept on, and status bar hidden while the layout stays
        // stable.
        w.setNavigationBarColor(getResources().getColor(R.color.black));
        w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);

        setContentView(R.layout.activity_profile);
        // The Handler is created on the main thread here, so replies delivered through it run on
        // the UI thread and may touch views directly.
        receiver = new DataResultReceiver(new Handler());
        receiver.setReceiver(this);
        tvFollowersNo = findViewById(R.id.tvFollowersNo);
        tvFollowingNo = findViewById(R.id.tvFollowingNo);
        tvSubscribersNo = findViewById(R.id.tvSubscribersNo);
        tvFollowers = findViewById(R.id.tvFollowers);
        tvFollowing = findViewById(R.id.tvFollowing);
        tvSubscribers = findViewById(R.id.tvSubscribers);
        tvUserName = findViewById(R.id.profile_username);
        tvFullName =  (TextView) findViewById(R.id.tvFullName);
        profileRefresh = findViewById(R.id.profileSwipeRefreshLayout);
        // A pull to refresh restarts the whole chain at the albums request; the spinner is
        // switched off later by onReceiveResult.
        profileRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() { @Override public void onRefresh() { getFavorites(); } } );
        synMenu = (SynMenu) findViewById(R.id.synMenu);
        synMenu.toggleMenu();
        synMenu.setActiveModule(3);
        // Count and label open the same list; the TabName extra chooses its starting tab,
        // "followers" here and "following" for the two listeners below.
        tvFollowersNo.setOnClickListener(v->{
            Intent i = new Intent(SynApp.getContext(), FollowersListActivity.class);
            i.putExtra("TabName","followers");
            startActivity(i);});
        tvFollowers.setOnClickListener(v->{
            Intent i = new Intent(SynApp.getContext(), FollowersListActivity.class);
            i.putExtra("TabName","followers");
            startActivity(i);});
        // Initial counts are the sizes SynApp already holds; the follows reply overwrites them.
        tvFollowersNo.setText( String.valueOf( SynApp.getFollowers().size()));
        tvFollowingNo.setText(String.valueOf(SynApp.getFollowing().size()));
        tvFollowingNo.setOnClickListener(v->{
            Intent i = new Intent(SynApp.getContext(), FollowersListActivity.class);
            i.putExtra("TabName","following");
            startActivity(i);});
        tvFollowing.setOnClickListener(v->{
            Intent i = new Intent(SynApp.getContext(), FollowersListActivity.class);
            i.putExtra("TabName","following");
            startActivity(i);});

        tvFullName.setText( SynApp.getUser_2().getFirstName() + " " + SynApp.getUser_2().getLastName());
        tvUserName.setText(SynApp.getUser_2().getUsername());
        tabLayout = (TabLayout) findViewById(R.id.tabLayOut);
        viewPager = findViewById(R.id.viewPager);


        final Button logout = findViewById(R.id.log_out);
        final Button editProfileButton = findViewById(R.id.edit_profile_button);

        editProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent registerIntent = new Intent(ProfileActivity.this.getApplicationContext(), EditProfileActivity.class);
                ProfileActivity.this.startActivity(registerIntent);

            }
        });


        // Blanks the stored token only when one is present (length above 1), writing it
        // synchronously with commit. It then deletes the app's files and starts LoginActivity with
        // NEW_TASK and CLEAR_TASK, so no earlier screen stays on the back stack.
        logout.setOnClickListener(v->{
            SharedPreferences settings = SynApp.getContext().getSharedPreferences("SynFEPreferences", 0);
            String token = settings.getString("token", "");
            if(token.length()>1){
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("token", "");
                editor.commit();
            }

            deleteAppFiles(SynApp.getContext());
            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        });
        profileImageView = findViewById(R.id.profile_profilePic);
        profileImageView.setOnClickListener(v->{
            Intent intent = new Intent(SynApp.getContext(), UploadProfilePicActivity.class);

            startActivity(intent);

        });
        goLive = findViewById(R.id.goLive);
        // Opens AddGoLiveActivity with the GoLive extra set to true.
        goLive.setOnClickListener(v->{

            Intent intent2 = new Intent(SynApp.getContext(), AddGoLiveActivity.class);
            intent2.putExtra("GoLive",true);
            startActivity(intent2);
        });



        // No data is requested in onCreate; onResume starts the chain.
        setupViewPager();
    }
    /**
     * Empties the files, cache and data directories in that order. All three calls share one try,
     * so an exception in one skips the calls after it.
     */
    public void deleteAppFiles(Context context)  {
        try {
            deleteRecursive(context.getFilesDir());
            deleteRecursive(context.getCacheDir());
            deleteRecursive(context.getDataDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes depth first, children before their directory, because File.delete fails on a
     * directory that still has entries. If listFiles returns null, the loop throws, and the
     * exception is caught in deleteAppFiles.
     */
    private void deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();

    }
    /**
     * Empties dir, or the cache directory when dir is null, deleting files at every level but
     * leaving the subdirectories themselves. It then asks SynApp to delete each named cached JSON
     * entry, and because that tail runs at every recursion level, the entries are deleted once per
     * directory visited.
     */
    public static void clearApplicationCache(File dir){
        if (dir == null)
            dir = SynApp.getContext().getCacheDir();
        // A null cache directory ends the call before the named entries are touched.
        if (dir== null)
            return;

        // If listFiles returns null, reading its length throws inside the try, the catch prints
        // the exception, and the named entries below are still deleted.
        File[] children = dir.listFiles();
        try{
            for (int i = 0; i < children.length; i++)
                if(children[i].isDirectory())
                    clearApplicationCache(children[i]);
                else children[i].delete();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        SynApp.deleteCahcedFile("postsJson");
        SynApp.deleteCahcedFile("followingUsersJson");
        SynApp.deleteCahcedFile("followersJson");
        SynApp.deleteCahcedFile("userJson");
        SynApp.deleteCahcedFile("albumsJson");
        SynApp.deleteCahcedFile("myFollowRequests");
        SynApp.deleteCahcedFile("followRequests");
    }
    private void setupViewPager() {
        // The activity is passed both as context and as the load-more listener. Position 0 shows
        // content, 1 reposts and 2 favourites, matching the fragments the reply handlers reload.
        ProfilePagerAdapter pagerAdapter = new ProfilePagerAdapter(this, this);
        viewPager.setAdapter(pagerAdapter);

        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setIcon(R.drawable.fis_content);
                    break;
                case 1:
                    tab.setIcon(R.drawable.fis_repost);
                    break;
                case 2:
                    tab.setIcon(R.drawable.fis_add_favourite);
                    break;
            }
        }).attach();
        // Selecting a tab scrolls the pager to it with animation; unselecting and reselecting need
        // nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabIndex = tab.getPosition();
                viewPager.setCurrentItem(tabIndex,true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }
    /**
     * Third step, started from the own-posts reply, which fetches both follow lists of the current
     * user. Unlike the content requests, this user-service call sends the stored token.
     */
    private void refreshProfile(){
        SharedPreferences settings = SynApp.getContext().getSharedPreferences("SynFEPreferences", 0);
        String token = settings.getString("token", "");
        intent=new Intent(Intent.ACTION_SYNC,null,SynApp.getContext(), DataService.class);
        intent.putExtra("url", SynApp.getUserSvc2SecURL()+ "getfollows/" +SynApp.getUser_2().get_id());
        intent.putExtra("receiver", receiver);
        intent.putExtra("body", "");
        //choose the method with which this request will be executed
        intent.putExtra("method", "GET");
        intent.putExtra("token", token);
        intent.putExtra("requestId", REQUEST_FOLLOWS);
        //start the DataService
        SynApp.getContext().startService(intent);
    }
    /**
     * Fourth step, started after the follows reply; the path ends with 100 and 0, as in
     * getMyFollowRequests.
     */
    private void followRequests(){
        SharedPreferences settings = SynApp.getContext().getSharedPreferences("SynFEPreferences", 0);
        String token = settings.getString("token", "");

        intent=new Intent(Intent.ACTION_SYNC,null,SynApp.getContext(), DataService.class);
        String url=SynApp.getUserSvc2SecURL() + "getFollowRequestsByUserID/" + SynApp.getUser_2().get_id()+"/100/0";
        intent.putExtra("url", url);
        intent.putExtra("receiver", receiver);
        intent.putExtra("body", "");
        //choose the method with which this request will be executed
        intent.putExtra("method", "GET");
        intent.putExtra("token", token);
        intent.putExtra("requestId", REQUEST_FOLLOW_REQUESTS);
        //start the DataService
        SynApp.getContext().startService(intent);
    }
    /**
     * Fifth step; its reply starts the reposts request only when the response message is "success"
     * and data is present.
     */
    private void getMyFollowRequests(){
        SharedPreferences settings = SynApp.getContext().getSharedPreferences("SynFEPreferences", 0);
        String token = settings.getString("token", "");
        intent=new Intent(Intent.ACTION_SYNC,null,SynApp.getContext(), DataService.class);
        String url=SynApp.getUserSvc2SecURL() + "getMyRequests/" + SynApp.getUser_2().get_id()+"/100/0";
        intent.putExtra("url", url);
        intent.putExtra("receiver", receiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "GET");
        intent.putExtra("token", token);
        intent.putExtra("requestId", MY_REQUESTS);
        SynApp.getContext().startService(intent);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Second step, called from the albums reply. Puts 0 in the slot where loadMorePosts puts its
     * offset, and 18 where loadMorePosts uses 12.
     */
    public void getMyPosts(){
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            String url = SynApp.getGetSvcURL() + "content/getbyuserid/" + SynApp.getUserID() + "/18/0/" + SynApp.getUserID();
            intent.putExtra("url", url);
            intent.putExtra("receiver", receiver);
            intent.putExtra("body", "");
            intent.putExtra("method", "GET");
            intent.putExtra("requestId", REQUEST_MY_POSTS);
            SynApp.getContext().startService(intent);
    }
    /**
     * Last step of the chain, reached only from a successful MY_REQUESTS reply; it uses the same
     * path shape as getMyPosts against the reposts endpoint.
     */
    private void getMyReposts(){
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            String url = SynApp.getGetSvcURL() + "reposts/getbyuserid/" + SynApp.getUserID() + "/18/0/" + SynApp.getUserID();
            intent.putExtra("url", url);
            intent.putExtra("receiver", receiver);
            intent.putExtra("body", "");
            intent.putExtra("method", "GET");
            intent.putExtra("requestId", REQUEST_REPOSTS);
            SynApp.getContext().startService(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume refetches everything, starting with the albums.
        getFavorites();
        if(SynApp.NOTIFICATION_COUNT>0) {
            notificationCount.setVisibility(View.VISIBLE);
        }
        else
            notificationCount.setVisibility(View.GONE);
    }

    /**
     * First step of the chain. Albums are looked up by the _id from getUser_2, while the content
     * calls use getUserID.
     */
    private void getFavorites() {
        //using a DataService to make the data transmission
        intent = new Intent(Intent.ACTION_SYNC,null,SynApp.getContext(), DataService.class);
        String url=SynApp.getGetSvcURL() + "getAlbumsWithContent/" + SynApp.getUser_2().get_id();
        //url service uri to pass to service
        intent.putExtra("url", url);
        //the service will return the albums data to this activity
        intent.putExtra("receiver", receiver);
        intent.putExtra("body", "");
        //choose the method with which this request will be executed
        intent.putExtra("method", "GET");
        intent.putExtra("requestId", REQUEST_ALBUMS);
        //start the DataService
        SynApp.getContext().startService(intent);
    }
    @Override
    public void onReceiveResult(final int resultCode, final Bundle resultData) throws WriterException {
        //first of all check if we got a valid resultcode
        //we expect 1 as succes.  Every other value indicates a problem
        switch (resultCode) {
            case 1: {
                //all went well
                try {
                    int requestId = resultData.getInt("requestID");
                    String result = resultData.getString("result");

                    if (requestId == REQUEST_ALBUMS) {
                        // Cleared before parsing, so a short or failed reply leaves no albums from
                        // the previous load.
                        albums.clear();
                        String myAlbums = resultData.getString("result");

                        try {
                            // Replies of 100 characters or fewer are treated as having no albums:
                            // the list stays empty and the favourites fragment is not reloaded,
                            // but getMyPosts still runs. The albums sit under data.data.
                            if (myAlbums.length()>100) {

                                JSONObject jsonObj = null;

                                jsonObj = new JSONObject(myAlbums);
                                JSONArray jsonPersons = jsonObj.getJSONObject("data").getJSONArray("data");

                                Gson gson = new Gson();
                                Type type = new TypeToken<List<AlbumWithContent>>() {
                                }.getType();

                                albums = gson.fromJson(String.valueOf(jsonPersons), type);
                                favoritesAdapter = new FavoritesAdapter(albums);
                                favoritesAdapter.notifyDataSetChanged();

                                ProfilePagerAdapter pagerAdapter = (ProfilePagerAdapter) viewPager.getAdapter();
                                if (pagerAdapter != null) {
                                    pagerAdapter.getFavoritesFragment().reloadFavourites(albums);
                                }
                            }
                            // Inside the inner try, so a parse failure rethrows before posts are
                            // requested.
                            getMyPosts();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    } else if(requestId==REQUEST_MY_POSTS){
                        List<Content> myPosts = new ArrayList<>();
                        // Empties the posts SynApp holds before building the replacement, which
                        // setMyContentList then stores.
                        SynApp.getMyPosts().clear();
                        String myContents = resultData.getString("result");
                        ContentResponse contentResponse = new Gson().fromJson(myContents, ContentResponse.class);
                        // When data is null the posts fragment is still reloaded, with an empty
                        // list, so old posts leave the tab.
                        if(contentResponse.getData().getData()!=null) {
                            Content[] posts = contentResponse.getData().getData();
                            for (Content p : posts) {
                                myPosts.add(p);
                            }
                            SynApp.setMyContentList(myPosts, true);
                            ProfilePagerAdapter pagerAdapter = (ProfilePagerAdapter) viewPager.getAdapter();
                            if (pagerAdapter != null) {
                                pagerAdapter.getPostsFragment().reloadPosts(myPosts);
                            }

                        }
                        else{
                            ProfilePagerAdapter pagerAdapter = (ProfilePagerAdapter) viewPager.getAdapter();
                            if (pagerAdapter != null) {
                                pagerAdapter.getPostsFragment().reloadPosts(myPosts);
                            }
                        }
                        // Continues the chain and stops the refresh spinner, whether or not posts
                        // were found.
                        refreshProfile();
                        profileRefresh.setRefreshing(false);
                    }
                    else if(requestId==REQUEST_REPOSTS){
                            List<Content> myPosts = new ArrayList<>();
                            String myContents = resultData.getString("result");
                            ContentResponse contentResponse = new Gson().fromJson(myContents, ContentResponse.class);
                        // When data is null, neither SynApp nor the reposts fragment is touched,
                        // so the tab keeps what it had.
                        if(contentResponse.getData().getData()!=null) {
                            Content[] reposts = contentResponse.getData().getData();
                            for (Content p : reposts) {
                                myPosts.add(p);
                            }
                            SynApp.setMyReposts(myPosts, true);
                            ProfilePagerAdapter pagerAdapter = (ProfilePagerAdapter) viewPager.getAdapter();
                            if (pagerAdapter != null) {
                                pagerAdapter.getRepostsFragment().reloadPosts(myPosts);
                            }
                        }
                    }
                    else if(requestId==REQUEST_MORE_REPOSTS){
                        List<Content> myPosts = new ArrayList<>();
                        String myContents = resultData.getString("result");
                        ContentResponse contentResponse = new Gson().fromJson(myContents, ContentResponse.class);
                        if(contentResponse.getData().getData()!=null) {
                            myPosts.addAll(Arrays.asList(contentResponse.getData().getData()));
                            ProfilePagerAdapter pagerAdapter = (ProfilePagerAdapter) viewPager.getAdapter();
                            if (pagerAdapter != null) {
                                pagerAdapter.getRepostsFragment().addPosts(myPosts);
                            }
                        }
                    }
                    else if (requestId == REQUEST_MORE_POSTS) {
                        List<Content> myPosts = new ArrayList<>();
                        String myContents = resultData.getString("result");
                        ContentResponse contentResponse = new Gson().fromJson(myContents, ContentResponse.class);
                        if(contentResponse.getData().getData()!=null) {
                            Content[] posts = contentResponse.getData().getData();
                            for (Content p : posts) {
                                myPosts.add(p);
                            }
                            ProfilePagerAdapter pagerAdapter = (ProfilePagerAdapter) viewPager.getAdapter();
                            if (pagerAdapter != null) {
                                pagerAdapter.getPostsFragment().addPosts(myPosts);
                            }
                        }
                    }
                    else if (requestId == REQUEST_FOLLOWS) {
                        String data = resultData.getString("result");
                        try {

                            // Both lists sit under data.data; a missing key throws JSONException.
                            JSONObject jsonObj = new JSONObject (data);
                            JSONArray followers = jsonObj.getJSONObject("data")
                                    .getJSONObject("data")
                                    .getJSONArray("followers");
                            JSONArray following2 = jsonObj.getJSONObject("data")
                                    .getJSONObject("data")
                                    .getJSONArray("following");
                            List<User> followers2 = new ArrayList<>();
                            List<User> following3 = new ArrayList<>();
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<User>>() {
                            }.getType();
                            List<User> myFollowers = gson.fromJson(String.valueOf(followers), type);
                            List<User> myFollowing = gson.fromJson(String.valueOf(following2), type);
                            // Keyed by _id, so a user listed twice is kept once and the later
                            // entry wins; e.g. three entries where two share an id give a map of
                            // two.
                            Map<String, User> my_Following = new HashMap<String, User>();

                            for(User user : myFollowing) {
                                my_Following.put(user.get_id(),user);
                            }
                            Map<String, User> my_Followers = new HashMap<String, User>();

                            for(User user : myFollowers) {
                                my_Followers.put(user.get_id(),user);
                            }

                            String json = gson.toJson(my_Followers);
                            SynApp.saveJsonToFileDir(json,"followersJson");
                            json = gson.toJson(my_Following);
                            SynApp.saveJsonToFileDir(json,"followingUsersJson");
                            // After the files are written, the counts are read back through SynApp
                            // instead of from the maps just built.
                            String followersX = String.valueOf(SynApp.getFollowers().size());
                            String followingX = String.valueOf(SynApp.getFollowing().size());
                            tvFollowersNo.setText(followersX);
                            tvFollowingNo.setText(followingX);
                            followRequests();

                        } catch (JSONException e) {
                            // The spinner is stopped before rethrowing because the outer catch
                            // does not stop it.
                            profileRefresh.setRefreshing(false);
                            throw new RuntimeException(e);
                        }
                        profileRefresh.setRefreshing(false);
                    }
                    else if(requestId == REQUEST_FOLLOW_REQUESTS){

                        // Only a "success" reply with data is saved, mapped by _id to SearchUser
                        // entries under "followRequests". getMyFollowRequests runs whatever the
                        // message was.
                        SearchUserResponse usersResponse = new Gson().fromJson(result, SearchUserResponse.class);
                        if (usersResponse.getMessage().equals("success")) {
                            if (usersResponse.getData() != null) {
                                User[] pUsers = usersResponse.getData().getData();
                                Map<String, SearchUser> pending = new HashMap<String, SearchUser>();
                                for (int i = 0; i < pUsers.length; i++) {
                                    SearchUser user = new SearchUser(pUsers[i]);
                                    pending.put(user.get_id(), user);
                                }
                                String json = new Gson().toJson(pending);
                                SynApp.saveJsonToFileDir(json,"followRequests");
                            }
                        }
                        getMyFollowRequests();
                    }
                    else if (requestId == MY_REQUESTS ) {
                        SearchUserResponse usersResponse = new Gson().fromJson(result, SearchUserResponse.class);
                        if (usersResponse.getMessage().equals("success")) {
                            if (usersResponse.getData() != null) {
                                User[] pUsers = usersResponse.getData().getData();
                                Map<String, SearchUser> pending = new HashMap<String, SearchUser>();
                                for (int i = 0; i < pUsers.length; i++) {
                                    SearchUser user = new SearchUser(pUsers[i]);
                                    pending.put(user.get_id(), user);
                                }
                                String json = new Gson().toJson(pending);
                                SynApp.saveJsonToFileDir(json,"myFollowRequests");
                                // Inside the success branch, so reposts are requested only when
                                // this reply succeeds.
                                getMyReposts();
                            }
                        }
                    }
                }
                catch (Exception e) {
                    Toast.makeText(SynApp.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.d("SynFE", e.getMessage());
                }
                break;
            }
            case 2: {
                // The service's error text is shown as a long toast and the spinner is stopped; no
                // further request is started.
                String message = resultData.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(), message, Toast.LENGTH_LONG).show();
                profileRefresh.setRefreshing(false);
                break;
            }
        }

    }
    /**
     * Fetches the next page of own posts starting at the given offset; the reply is appended
     * through addPosts.
     */
    private void loadMorePosts(int offset){
        intent=new Intent(Intent.ACTION_SYNC,null,SynApp.getContext(), DataService.class);

        String url = SynApp.getGetSvcURL() +"content/getbyuserid/" + SynApp.getUserID()+"/12/" + offset  + "/" + SynApp.getUserID() ;


        intent.putExtra("url", url);
        intent.putExtra("receiver", receiver);
        intent.putExtra("body", "");
        //choose the method with which this request will be executed
        intent.putExtra("method", "GET");
        intent.putExtra("requestId", REQUEST_MORE_POSTS);
        //start the DataService
        SynApp.getContext().startService(intent);
    }

    /**
     * Same for reposts, with 9 in the slot where loadMorePosts uses 12.
     */
    private void loadMoreReposts(int offset){
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            String url = SynApp.getGetSvcURL() + "reposts/getbyuserid/" + SynApp.getUserID() + "/9/" + offset +"/" + SynApp.getUserID();
            intent.putExtra("url", url);
            intent.putExtra("receiver", receiver);
            intent.putExtra("body", "");
            intent.putExtra("method", "GET");
            intent.putExtra("requestId", REQUEST_MORE_REPOSTS);
            SynApp.getContext().startService(intent);
    }

    @Override
    public void onLoadMore(int tabIndex, int lastPostId) {
        switch (tabIndex) {
            case 0:
                loadMorePosts(lastPostId);
                break;
            case 1:
                loadMoreReposts(lastPostId);
                break;
            case 2:
                loadMorePosts(lastPostId);
                break;
        }
    }


}
