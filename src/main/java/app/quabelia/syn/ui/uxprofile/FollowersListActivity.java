/*
 * Shows the signed-in user's followers, the accounts they follow and, when subscriptions are on in
 * their settings, their subscribers, each in its own layout with a recycler view, switched by
 * tabs. onCreate builds the tabs, the request counters and a first set of adapters. onPostResume
 * refills both follower lists from the app-wide maps in SynApp and calls setupRecyclerViews again,
 * so fresh adapters wrap the refilled lists. The three list fields belong to this activity and are
 * handed to the adapters by reference. Results from background work arrive through a
 * DataResultReceiver, whose handler reacts to the message text they carry.
 */
package app.quabelia.syn.ui.uxprofile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.models.User;
import app.quabelia.syn.service.DataResultReceiver;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FollowersListActivity extends AppCompatActivity implements DataResultReceiver.Receiver {

    SearchView searchViewFollowers;
    SearchView searchViewFollowing;
    private FollowAdapter adapterFollowers;
    private FollowAdapter adapterFollowing;
    private FollowAdapter adapterSubscribers;
    private RecyclerView recyclerViewFollowers;
    private RecyclerView recyclerViewFollowing;
    private RecyclerView recyclerViewSubscribers;
    private TextView countFollowRequests, countFollowerRequests, userName;
    LinearLayout llTab1;
    LinearLayout llTab2;
    LinearLayout llTab3;

    protected Intent intent;
    protected DataResultReceiver receiver;
    private TabLayout tabLayout;

    /**
     * Refilled in onPostResume from SynApp's followers map; the followers adapter holds this same
     * list, so it must be refilled before setupRecyclerViews builds a new adapter.
     */
    private List<SearchUser> followersList = new ArrayList<>();
    private List<SearchUser> followingList = new ArrayList<>();
    /**
     * Nothing in this class adds to this list, so the subscribers adapter shows whatever it
     * already holds.
     */
    private List<SearchUser> subscribersList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks the tab shown first; only "followers" and "following" are acted on below, and any
        // other value leaves the layouts as the XML sets them.
        String tabName = getIntent().getStringExtra("TabName");

        setContentView(R.layout.activity_profile_followers_list);
        // A Handler made with no arguments binds to the thread running onCreate, so
        // onReceiveResult runs on the UI thread and can touch views and start activities.
        receiver = new DataResultReceiver(new Handler());
        receiver.setReceiver(this);

        llTab1 = findViewById(R.id.layoutTab1);
        llTab2 = findViewById(R.id.layoutTab2);
        llTab3 = findViewById(R.id.layoutTab3);


        // Shows the size of SynApp.getFollowRequests() and opens FollowRequestActivity when
        // tapped.
        countFollowerRequests = findViewById(R.id.followersRequests);
        countFollowerRequests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SynApp.getContext(), FollowRequestActivity.class));
            }
        });


        // Shows the size of SynApp.getFollowerRequests() and opens FollowerRequestActivity when
        // tapped.
        countFollowRequests = findViewById(R.id.followRequests);
        countFollowRequests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SynApp.getContext(), FollowerRequestActivity.class));
            }
        });


        userName = findViewById(R.id.usernameTextView);
        userName.setText(SynApp.getUser_2().getFirstName() + " " + SynApp.getUser_2().getLastName());

        searchViewFollowers = findViewById(R.id.searchViewFollowers);
        searchViewFollowing = findViewById(R.id.searchViewFollowing);

        recyclerViewFollowers = findViewById(R.id.recycleViewFollowers);
        recyclerViewFollowing = findViewById(R.id.recycleViewFollow);
        recyclerViewSubscribers = findViewById(R.id.recycleViewSubscribers);

        tabLayout = findViewById(R.id.profileTabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("Followers"));
        tabLayout.addTab(tabLayout.newTab().setText("Following"));
        // The third tab exists only for users with subscriptions on, so position 2 in the listener
        // below can be reached only then.
        if (SynApp.getUser_2().getMySettings().isSubscription()) {
            tabLayout.addTab(tabLayout.newTab().setText("Subscribers"));
        }
        // The tab is selected before the listener is attached, so this selection never reaches
        // onTabSelected; showLayout is therefore called directly to match it.
        if (tabName.equals("followers")) {
            tabLayout.getTabAt(0).select();
            showLayout(llTab1);
        } else if (tabName.equals("following")) {
            tabLayout.getTabAt(1).select();
            showLayout(llTab2);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        // Handle click on tab 1
                        showLayout(llTab1);
                        break;
                    case 1:
                        // Handle click on tab 2
                        showLayout(llTab2);
                        break;
                    case 2:
                        // Handle click on tab 3
                        showLayout(llTab3);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        Map followRequests = SynApp.getFollowRequests();
        // Hidden when there are no requests; with 3 entries the label reads "3 Follow Requests".
        if (followRequests.size() == 0) {
            countFollowerRequests.setVisibility(View.GONE);
        } else {

            countFollowerRequests.setText(Integer.toString(followRequests.size()) + " Follow Requests");
            countFollowerRequests.setVisibility(View.VISIBLE);

        }
        Map followerRequests = SynApp.getFollowerRequests();
        if (followerRequests.size() != 0) {
            countFollowRequests.setText(Integer.toString(followerRequests.size()) + " Follow Requests");
            countFollowRequests.setVisibility(View.VISIBLE);
        } else {
            countFollowRequests.setVisibility(View.GONE);
        }

        // The lists are still empty here; onPostResume refills them and builds the adapters again.
        setupRecyclerViews();

    }

    /**
     * Exactly one of the three layouts is left visible; a layout that is none of them hides all
     * three.
     */
    private void showLayout(LinearLayout activeLayout) {
        llTab1.setVisibility(activeLayout == llTab1 ? View.VISIBLE : View.GONE);
        llTab2.setVisibility(activeLayout == llTab2 ? View.VISIBLE : View.GONE);
        llTab3.setVisibility(activeLayout == llTab3 ? View.VISIBLE : View.GONE);
    }

    private void setupRecyclerViews() {
        // Setup Followers RecyclerView
        recyclerViewFollowers.setLayoutManager(new LinearLayoutManager(this));
        adapterFollowers = new FollowAdapter(followersList, this);
        // The followers and following adapters get a type string; the subscribers adapter below
        // gets none.
        adapterFollowers.type = "Followers";
        recyclerViewFollowers.setAdapter(adapterFollowers);
        searchViewFollowers.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Handle the search query submission
                Toast.makeText(FollowersListActivity.this, "You searched for: " + query, Toast.LENGTH_SHORT).show();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Handle the search query text change
                adapterFollowers.getFilter().filter(newText);
                return true;
            }
        });


        // Setup Following RecyclerView
        recyclerViewFollowing.setLayoutManager(new LinearLayoutManager(this));
        adapterFollowing = new FollowAdapter(followingList, this);
        adapterFollowing.type = "Following";
        recyclerViewFollowing.setAdapter(adapterFollowing);
        searchViewFollowing.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Handle the search query submission
                Toast.makeText(FollowersListActivity.this, "You searched for: " + query, Toast.LENGTH_SHORT).show();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Handle the search query text change
                adapterFollowing.getFilter().filter(newText);
                return true;
            }
        });


        // Setup Subscribers RecyclerView
        if (SynApp.getUser_2().getMySettings().isSubscription()) {
            recyclerViewSubscribers.setLayoutManager(new LinearLayoutManager(this));
            adapterSubscribers = new FollowAdapter(subscribersList, this);
            recyclerViewSubscribers.setAdapter(adapterSubscribers);
        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Cleared first so that repeated resumes don't add the same users twice; both lists are
        // rebuilt from SynApp's maps on each resume.
        followersList.clear();
        followingList.clear();
        Collection<User> followers = SynApp.getFollowers().values();

        for (User _user : followers) {
            SearchUser searchUser = new SearchUser(_user);
            followersList.add(searchUser);
        }


        Collection<User> following = SynApp.getFollowing().values();

        for (User _user : following) {
            SearchUser searchUser = new SearchUser(_user);
            followingList.add(searchUser);
        }

        // Builds new adapters over the refilled lists and rebinds both search listeners to them.
        setupRecyclerViews();
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        String result;

        // Result codes other than 1 and 2 are ignored.
        switch (resultCode) {
            // Code 1 reads its request id and result, then continues into the code 2 branch, so
            // both codes end in the same message handling.
            case 1:
                int requestId = resultData.getInt("requestID");
                result = resultData.getString("result");
                // falls through to the message handling
            case 2:
                String message = resultData.getString(Intent.EXTRA_TEXT);
                // The checks run in order, so a message containing both "No Wallet" and
                // "authorized" only clears the wallet.
                if (message.contains("No Wallet")) {
                    SynApp.setWallet(null);
                } else if (message.contains("authorized")) {
                    // An "authorized" message sends the user to the login screen and closes this
                    // one.
                    Intent login = new Intent(SynApp.getContext(), LoginActivity.class);
                    startActivity(login);
                    finish();
                } else {
                    Toast.makeText(SynApp.getContext(), message, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
