/*
 * Runs a user search screen. When the user submits a query, it starts DataService with a GET to
 * the v3 search endpoint. The reply comes back through a DataResultReceiver to onReceiveResult,
 * which refills the result list and redraws the rows. The activity and its SearchUsersAdapter
 * share one List instance, so clearing or adding through searchUsersAdapter.users changes what the
 * adapter shows. Service errors either clear the wallet, send the user to login, or appear as a
 * toast.
 */
package app.quabelia.syn.ui.uxhome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.models.SearchUserResponse;
import app.quabelia.syn.models.User;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;

import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

public class SearchUsersActivity extends AppCompatActivity implements DataResultReceiver.Receiver {
    SearchView searchView;
    RecyclerView rvContacts;
    /**
     * Handed to the adapter in onCreate as its backing list; the constructor creates it, so it is
     * never null when the adapter is built.
     */
    protected List<SearchUser> users;
    protected String mToken;
    protected SearchUsersAdapter searchUsersAdapter;
    ImageButton backButton;
    protected Intent intent;
    /**
     * Tagged onto the search intent and compared in onReceiveResult; it only needs to differ from
     * other ids sent to this activity's own receiver.
     */
    final int REQUEST_SEARCH_USERS = 101;

    public SearchUsersActivity() {
        users = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_users);
        searchView = findViewById(R.id.searchView);

        SharedPreferences sharedPreferences = getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        // Defaults to an empty string when no token is saved, which the submit check below treats
        // as missing.
        this.mToken = sharedPreferences.getString("token", "");

        // A Handler built with no arguments binds to the current thread's Looper, here the main
        // thread, so results arrive where views may be touched.
        receiver = new DataResultReceiver(new Handler());
        receiver.setReceiver(this);

        rvContacts = findViewById(R.id.rvUsers);
        // Keeps up to 400 scrolled-off rows ready for reuse without rebinding them.
        rvContacts.setItemViewCacheSize(400);
        rvContacts.setDrawingCacheEnabled(true);
        rvContacts.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        searchUsersAdapter = new SearchUsersAdapter(this, users);
        rvContacts.setAdapter(searchUsersAdapter);

        // Set layout manager to position the items
        rvContacts.setLayoutManager(new LinearLayoutManager(this));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Tokens of length 0 or 1 count as missing; no search is sent and only a toast is
                // shown.
                if (mToken.length() > 1) {
                    // Swaps the v2 path segment for v3, then appends the signed-in user's id and
                    // the encoded query. Uri.encode turns a query like "a b/c" into "a%20b%2Fc",
                    // so it stays one path segment.
                    String url = SynApp.getUserSvc2URL().replace("usermicro/v2/", "usermicro/v3/") + "search/" + (SynApp.getUser_2().get_id()) + "/"+ Uri.encode(query) + "/100/0";
                    intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                    intent.putExtra("method", "GET");
                    intent.putExtra("body", "");
                    intent.putExtra("token", "");
                    intent.putExtra("url", url);
                    intent.putExtra("receiver", receiver);
                    intent.putExtra("requestId", REQUEST_SEARCH_USERS);
                    SynApp.getContext().startService(intent);
                    // Stored on the adapter because its refreshData builds its search URL from
                    // this field.
                    searchUsersAdapter.query = query;
                } else {
                    Toast.makeText(SearchUsersActivity.this, "Token is missing", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true without doing anything means typing alone never searches; only
                // submit does.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebinding makes each row re-read SynApp's following, follower and request maps, so
        // button labels pick up changes made while the activity was paused.
        searchUsersAdapter.notifyDataSetChanged();

    }

    protected DataResultReceiver receiver;

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        switch (resultCode) {
            case 1:
                final int requestID = resultData.getInt("requestID");
                final String result = resultData.getString("result");
                if (requestID == REQUEST_SEARCH_USERS) {
                    // Cleared first so the list holds only this reply's users; a non-success
                    // message or null data leaves it empty.
                    searchUsersAdapter.users.clear();
                    Gson gson = new Gson();
                    SearchUserResponse searchUserResponse = gson.fromJson(result, SearchUserResponse.class);
                    if (searchUserResponse.getMessage().equals("success")) {
                        if (searchUserResponse.getData() != null) {
                            User[] userResponse = searchUserResponse.getData().getData();
                            for (int i = 0; i < userResponse.length; i++) {
                                SearchUser searchResult = new SearchUser(userResponse[i]);
                                searchUsersAdapter.users.add(searchResult);
                            }
                        }
                    }
                    // Also after a reply without results, as the earlier ones were cleared.
                    searchUsersAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                String error = resultData.getString(Intent.EXTRA_TEXT);
                // Error text is matched by substring, so messages such as "Not authorized" and
                // "unauthorized" both reach the login branch.
                if (error.contains("No Wallet"))
                {
                    SynApp.setWallet(null);
                }
                else if (error.contains("authorized")) {
                    Intent intent_login = new Intent(SynApp.getContext(), LoginActivity.class);
                    // NO_HISTORY keeps the login screen off the back stack once it is left, and
                    // finish() removes this screen as well.
                    intent_login.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity((intent_login));
                    finish();
                } else {
                    Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
