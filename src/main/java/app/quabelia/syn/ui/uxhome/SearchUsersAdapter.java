/*
 * Shows search results as rows and handles the follow button on each row. Binding reads SynApp's
 * following, followers and follower-request maps to pick the button label. A click passes that
 * label to followUser, which POSTs through DataService with a request id chosen by the target's
 * follow setting. Replies return to this adapter's own DataResultReceiver: follow replies trigger
 * getFollows and FetchDataTask refreshes, and the getFollows reply is written to files as id-keyed
 * maps. The users list is the same object the activity owns, so whichever side changes it must
 * call notifyDataSetChanged afterwards.
 */
package app.quabelia.syn.ui.uxhome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.models.SearchUserResponse;
import app.quabelia.syn.models.User;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.FetchDataTask;
import app.quabelia.syn.ui.uxprofile.OthersProfileActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUsersAdapter extends RecyclerView.Adapter<SearchUsersViewHolder> implements DataResultReceiver.Receiver {
    protected Context context;
    protected List<SearchUser> users;
    protected Intent intent;
    protected String query;
    /**
     * A separate receiver from the activity's, so these request ids are only compared with each
     * other and may overlap the activity's own ids.
     */
    protected DataResultReceiver mReceiver;
    final int REQUEST_FOLLOW = 103;
    final int REQUEST_FOLLOW_REQUEST = 104;
    final int REQUEST_SEARCH_USERS = 105;
    final int REQUEST_FOLLOWS = 106;

    public SearchUsersAdapter(Context context, List<SearchUser> users) {
        this.context = context;
        this.users = users;
        // Built on the thread creating the adapter, the activity's main thread, so replies can
        // update views and show toasts directly.
        this.mReceiver = new DataResultReceiver(new Handler());
        this.mReceiver.setReceiver(this);
    }

    @NonNull
    @Override
    public SearchUsersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.search_user_layout, parent, false);
        SearchUsersViewHolder viewHolder = new SearchUsersViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchUsersViewHolder holder, int position) {
        // Re-enabled on every bind because a recycled holder may still carry the disabled state of
        // an earlier "Request sent" row.
        holder.actionBtn.setEnabled(true);
        SearchUser user = users.get(position);
        holder.tvContactUserName.setText(user.getUsername());
        holder.tvContactFullName.setText(user.getFirstName() + " " + user.getLastName());
        boolean following = false;
        if (SynApp.getFollowing().containsKey(user.get_id()))
        {
            following = true;
        }

        // Following takes precedence. A user in both followers and following gets "Unfollow", and
        // one only in followers gets "Follow Back". A user only in follower requests gets a
        // disabled "Request sent", and anyone else gets "Follow".
        if (SynApp.getFollowers().containsKey(user.get_id()) && !following) {
            holder.actionBtn.setText("Follow Back");
        } else if (following) {
            holder.actionBtn.setText("Unfollow");
        } else if (SynApp.getFollowerRequests().containsKey(user.get_id())) {
            holder.actionBtn.setText("Request sent");
            holder.actionBtn.setEnabled(false);
        } else
            holder.actionBtn.setText("Follow");
        // The signed-in user's own row keeps its space but hides the button; the other branch
        // makes it visible again because holders are reused.
        if (SynApp.getUser_2().get_id().equals(user.get_id())) {
            holder.actionBtn.setVisibility(View.INVISIBLE);
        } else {
            holder.actionBtn.setVisibility(View.VISIBLE);
        }
        holder.actionBtn.setOnClickListener(view -> {
            // The label doubles as the row's state: followUser decides between unfollow and follow
            // by reading this text.
            String action = (String) holder.actionBtn.getText();
            followUser(user, action, holder.actionBtn);
        });
        holder.contact_profilePic.setImageUrl(user.getProfileURL());
        holder.contact_profilePic.setUserID(user.get_id());
        holder.itemView.setOnClickListener(view -> {
            // The chosen user is stored on SynApp rather than in the intent, which carries no
            // extras.
            SynApp.setSearchUser(user);
            Intent intent = new Intent(context, OthersProfileActivity.class);
            context.startActivity(intent);
        });
    }

    /**
     * Sends a follow or unfollow POST for user and changes the button before any reply arrives.
     * Every branch uses the same followUser URL; what differs is the label set and the request id,
     * which decides how onReceiveResult handles the reply. For a follow, the target's
     * follow-request setting picks the path. "Approve" follows at once with label "Unfollow", and
     * "Reject" shows a toast and sends nothing. Any other value sends REQUEST_FOLLOW_REQUEST and
     * disables the button as "Request sent".
     */
    private void followUser(SearchUser user, String action, Button userAction) {
        userAction.setEnabled(true);
        SharedPreferences sharedPreferences = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        String mToken = sharedPreferences.getString("token", "");
        String urlToUse = "";
        int requestID = REQUEST_FOLLOW;

        // Only the exact label "Unfollow" unfollows; "Follow", "Follow Back" and any other text
        // take the follow path.
        if (action.equals("Unfollow")) {
            urlToUse = SynApp.getUserSvc2SecURL() + "followUser/" + SynApp.getUser_2().get_id() + "/" + user.get_id();
            userAction.setText("Follow");
        } else {
            if (user.getMySettings().getFollowRequestAction().equals("Approve")) {
                urlToUse = SynApp.getUserSvc2SecURL() + "followUser/" + SynApp.getUser_2().get_id() + "/" + user.get_id();
                userAction.setText("Unfollow");
            } else if (user.getMySettings().getFollowRequestAction().equals("Reject")) {
                Toast.makeText(SynApp.getContext(), user.getFirstName() + " " + user.getLastName() + " doesn't accept followers", Toast.LENGTH_SHORT).show();
                return;
            } else {
                urlToUse = SynApp.getUserSvc2SecURL() + "followUser/" + SynApp.getUser_2().get_id() + "/" + user.get_id();
                requestID = REQUEST_FOLLOW_REQUEST;
                userAction.setText("Request sent");
                userAction.setEnabled(false);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "POST");
        intent.putExtra("token", mToken);
        intent.putExtra("body", "");
        intent.putExtra("url", urlToUse);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", requestID);
        SynApp.getContext().startService(intent);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Asks for userID's followers and following lists. The reply is handled in the REQUEST_FOLLOWS
     * branch of onReceiveResult, which saves both to files.
     */
    private void getFollows(String userID) {
        SharedPreferences sharedPreferences = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        String mToken = sharedPreferences.getString("token", "");
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("url", SynApp.getUserSvc2SecURL() + "getfollows/" + userID);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "GET");
        intent.putExtra("token", mToken);
        intent.putExtra("requestId", this.REQUEST_FOLLOWS);
        SynApp.getContext().startService(intent);
    }

    /**
     * Repeats a search for the query field set by the activity. It uses the secured user service
     * path and tags the reply with REQUEST_SEARCH_USERS.
     */
    private void refreshData() {
        //START FETCHING DATA
        SharedPreferences sharedPreferences = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        String mToken = sharedPreferences.getString("token", "");
        if (mToken.length() > 1) {
            String url = SynApp.getUserSvc2SecURL() + "search/" + Uri.encode(query) + "/100/0";
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "GET");
            intent.putExtra("body", "");
            intent.putExtra("token", mToken);
            intent.putExtra("url", url);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_SEARCH_USERS);
            SynApp.getContext().startService(intent);
        } else {
            Toast.makeText(SynApp.getContext(), "Token is missing", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        switch (resultCode) {
            case 1:
                final int requestID = resultData.getInt("requestID");
                final String result = resultData.getString("result");
                if (requestID == REQUEST_FOLLOW) {
                    Log.d("SynFE", result);
                    // After a direct follow, the signed-in user's follow lists are fetched again,
                    // both via getFollows and via a FOLLOWS fetch task.
                    getFollows(SynApp.getUserID());
                    new FetchDataTask(FetchDataTask.Endpoint.FOLLOWS).execute();


                } else if (requestID == REQUEST_FOLLOW_REQUEST) {
                    Log.d("SynFE", result);
                    getFollows(SynApp.getUserID());  // update the follower-following list
                    Toast.makeText(context, "Request has been made", Toast.LENGTH_SHORT).show();
                    // After a new follow request, both follow-request lists are fetched again.
                    new FetchDataTask(FetchDataTask.Endpoint.MY_FOLLOW_REQUESTS).execute();
                    new FetchDataTask(FetchDataTask.Endpoint.FOLLOW_REQUESTS).execute();

                } else if (requestID == REQUEST_FOLLOWS) {
                    String result1 = resultData.getString("result");
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result1);

                        // Expects the reply shape data.data.followers and data.data.following; a
                        // missing key throws JSONException, which is rethrown as an unchecked
                        // RuntimeException.
                        JSONArray followers = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("followers");
                        JSONArray following = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("following");
                        List<User> followersUserList = new ArrayList<>();
                        List<User> followingUserList = new ArrayList<>();
                        Gson gson = new Gson();
                        Type userListType = new TypeToken<List<User>>() {
                        }.getType();
                        followersUserList = gson.fromJson(String.valueOf(followers), userListType);
                        followingUserList = gson.fromJson(String.valueOf(following), userListType);
                        // Keyed by user id; if an id appears twice in a list, the later entry
                        // replaces the earlier one.
                        Map<String, User> followingUserMap = new HashMap<>();
                        Map<String, User> followersUserMap = new HashMap<>();
                        for (User user : followingUserList) {
                            followingUserMap.put(user.get_id(), user);
                        }

                        for (User user : followersUserList) {
                            followersUserMap.put(user.get_id(), user);
                        }
                        String jsonFollwers = gson.toJson(followersUserMap);
                        SynApp.saveJsonToFileDir(jsonFollwers, "followersJson");
                        String jsonFollwing = gson.toJson(followingUserMap);
                        SynApp.saveJsonToFileDir(jsonFollwing, "followingUsersJson");

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                    else if (requestID == REQUEST_SEARCH_USERS) {
                    // Cleared before parsing, so a non-success reply leaves the list empty;
                    // notifyDataSetChanged is only called here when data is present.
                    this.users.clear();
                    Gson gson = new Gson();
                    SearchUserResponse searchUserResponse = gson.fromJson(result, SearchUserResponse.class);
                    if (searchUserResponse.getMessage().equals("success")) {
                        if (searchUserResponse.getData() != null) {
                            User[] userResponse = searchUserResponse.getData().getData();
                            for (int i = 0; i < userResponse.length; i++) {
                                SearchUser searchResult = new SearchUser(userResponse[i]);
                                this.users.add(searchResult);
                            }
                            this.notifyDataSetChanged();
                        }
                    }

                }
                break;
            case 2:
                String error = resultData.getString(Intent.EXTRA_TEXT);
                // Unlike the activity's handler, this one has no login redirect: any error other
                // than "No Wallet" is only shown as a toast.
                if (error.contains("No Wallet")) {
                    SynApp.setWallet(null);
                } else {
                    Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
