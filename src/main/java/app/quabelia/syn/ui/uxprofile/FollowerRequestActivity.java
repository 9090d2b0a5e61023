/*
 * Shows the follow requests the user has sent and lets each one be taken back. The list is filled
 * once in onCreate from SynApp's cached map of requests. An anonymous FollowerRequestAdapter
 * subclass puts a login redirect in front of the adapter's own handling of replies.
 */
package app.quabelia.syn.ui.uxprofile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.SearchUser;

import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Follow requests I have sent (SynApp.getFollowerRequests(), from getMyRequests). A row's button
 * takes the request back through followUser; FollowerRequestAdapter sends it (requestId 104),
 * removes the row and fetches MY_FOLLOW_REQUESTS again.
 */
public class FollowerRequestActivity extends AppCompatActivity {

    /**
     * The same list object is handed to the adapter, so the rows come from this list.
     */
    private List<SearchUser> requests = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_follower_request);
        ((TextView) findViewById(R.id.titleTextView)).setText("Sent Requests");

        // The cache may be null when nothing has been loaded; the screen then starts with no rows.
        Map<String, SearchUser> cached = SynApp.getFollowerRequests();
        if (cached != null) {
            // Rows appear in the map's value iteration order; no sort is applied here.
            requests.addAll(cached.values());
        }

        RecyclerView list = findViewById(R.id.followerRequestsList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new FollowerRequestAdapter(this, requests) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
                // A 401 goes to the login screen, as in FollowersListActivity.
                if (resultCode == 2 && resultData.getString(Intent.EXTRA_TEXT).contains("authorized")) {
                    // Reached only when resultCode is 2 and the error text contains "authorized".
                    startActivity(new Intent(SynApp.getContext(), LoginActivity.class));
                    finish();
                    // Returning here keeps the adapter from handling a reply for a screen that is
                    // already closing.
                    return;
                }
                // Success replies and any other error go to the adapter's own handling.
                super.onReceiveResult(resultCode, resultData);
            }
        });
    }
}
