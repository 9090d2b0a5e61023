/*
 * Shows the cached received follow requests through an anonymous FollowerRequestAdapter subclass.
 * The subclass swaps in a row with an accept button and wires both buttons to answer. answer
 * records the row in the adapter's index field and posts to DataService with the inherited
 * receiver. onReceiveResult sends an authorization error to login; otherwise the base class
 * handles the reply and, on success, the request cache is fetched again.
 */
package app.quabelia.syn.ui.uxprofile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.FetchDataTask;

import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Follow requests received (SynApp.getFollowRequests(), from getFollowRequestsByUserID). Each row
 * accepts (requestId 101) or declines (102) the request; FollowerRequestAdapter's receiver handles
 * both replies, and the cached request list is then fetched again.
 */
public class FollowRequestActivity extends AppCompatActivity {

    /**
     * Passed as requestId and compared with the echoed requestID to tell accept replies from
     * decline replies.
     */
    private static final int ACCEPT_REQUEST = 101;
    private static final int DECLINE_REQUEST = 102;
    /**
     * Filled once in onCreate from the cached map's values.
     */
    private List<SearchUser> requests = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_follower_request);
        ((TextView) findViewById(R.id.titleTextView)).setText("Follow Requests");

        // A null map leaves the list empty.
        Map<String, SearchUser> cached = SynApp.getFollowRequests();
        if (cached != null) {
            // Rows follow the map's iteration order.
            requests.addAll(cached.values());
        }

        RecyclerView list = findViewById(R.id.followerRequestsList);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The follow_request row adds an accept button to the follower_request row of the adapter.
        list.setAdapter(new FollowerRequestAdapter(this, requests) {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The base holder is built on this row, so the row must still contain the views
                // the base binds, such as declineRequest.
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_request, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // The base binds first; the listener set here on declineRequest then replaces any
                // the base set.
                super.onBindViewHolder(holder, position);
                // Both buttons go through answer; only the path segment and the request id differ.
                holder.itemView.findViewById(R.id.btnAccept).setOnClickListener(v -> answer(position, "acceptFollowRequest/", ACCEPT_REQUEST));
                holder.declineRequest.setOnClickListener(v -> answer(position, "declineFollowRequest/", DECLINE_REQUEST));
            }

            /**
             * POST <usec><action><me>/<requester>. The reply handlers remove the row at index.
             */
            private void answer(int position, String action, int requestId) {
                index = position;
                // For example, acceptFollowRequest/ with ids me and them gives
                // <usec>acceptFollowRequest/me/them.
                String url = SynApp.getUserSvc2SecURL() + action + SynApp.getUser_2().get_id() + "/" + requests.get(position).get_id();
                SharedPreferences prefs = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
                // intent and receiver are fields inherited from FollowerRequestAdapter, and the
                // service reports to that receiver.
                intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                intent.putExtra("method", "POST");
                intent.putExtra("token", prefs.getString("token", ""));
                intent.putExtra("body", "");
                intent.putExtra("url", url);
                intent.putExtra("receiver", receiver);
                intent.putExtra("requestId", requestId);
                SynApp.getContext().startService(intent);
            }

            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
                // This check runs before the base, so an authorization error goes to login; a code
                // 2 reply must carry EXTRA_TEXT.
                if (resultCode == 2 && resultData.getString(Intent.EXTRA_TEXT).contains("authorized")) {
                    startActivity(new Intent(SynApp.getContext(), LoginActivity.class));
                    finish();
                    return;
                }
                // Every other reply, success or error, is handled by the base first.
                super.onReceiveResult(resultCode, resultData);
                int requestId = resultData.getInt("requestID");
                // Only a success for accept or decline refetches FOLLOW_REQUESTS, so the cached
                // map matches the server afterwards.
                if (resultCode == 1 && (requestId == ACCEPT_REQUEST || requestId == DECLINE_REQUEST)) {
                    new FetchDataTask(FetchDataTask.Endpoint.FOLLOW_REQUESTS).execute();
                }
            }
        });
    }
}
