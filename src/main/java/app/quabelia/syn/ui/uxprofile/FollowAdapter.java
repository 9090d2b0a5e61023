/*
 * Binds SearchUser rows to follower views, choosing the button label from SynApp's cached
 * following, follower and sent-request maps. A tap on the button calls followUser, which changes
 * the label at once and posts to DataService. onReceiveResult then refetches the caches through
 * FetchDataTask, or opens login on an authorization error. getFilter narrows originalData into
 * filteredData, which both binding and counting read.
 */
package app.quabelia.syn.ui.uxprofile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.databinding.FollowerBinding;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.FetchDataTask;

import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of FollowersListActivity (followers, following or subscribers), filterable by username
 * and name. A row opens the user's profile; its button follows, unfollows or requests through
 * followUser, as in SearchUsersAdapter, with replies coming to this adapter's own receiver.
 */
public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.ViewHolder> implements Filterable, DataResultReceiver.Receiver {

    /**
     * Request ids echoed back as requestID: 103 is a plain follow or unfollow, 104 a follow
     * request.
     */
    final int REQUEST_FOLLOW = 103;
    final int REQUEST_FOLLOW_REQUEST = 104;
    /**
     * "Followers" or "Following", set by the activity. The subscribers list leaves it null and
     * shows no follow button.
     */
    public String type;
    /**
     * Used to open the profile and login screens, and finished on an authorization error.
     */
    private FollowersListActivity activity;
    /**
     * The activity's list, kept by reference: the activity refills it before building a new
     * adapter. The filter only replaces filteredData.
     */
    private List<SearchUser> originalData;
    /**
     * Starts as the same list object as originalData; only publishResults replaces it.
     */
    private List<SearchUser> filteredData;
    protected DataResultReceiver mReceiver;

    public FollowAdapter(List<SearchUser> users, FollowersListActivity activity) {
        this.originalData = users;
        this.filteredData = users;
        this.activity = activity;
        // Results are posted through this Handler's looper, the one of the thread that built the
        // adapter.
        this.mReceiver = new DataResultReceiver(new Handler());
        this.mReceiver.setReceiver(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(FollowerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchUser user = filteredData.get(position);
        FollowerBinding b = holder.binding;
        b.tvUserName.setText(user.getUsername());
        b.tvFullName.setText(user.getFirstName() + " " + user.getLastName());
        b.followProfilePic.setImageUrl(user.getProfileURL());
        b.followProfilePic.setUserID(user.get_id());

        // Same label precedence as SearchUsersAdapter: Unfollow, Follow Back, Request sent, Follow.
        b.removeButton.setEnabled(true);
        // The checks run in this order, so a user who both follows and is followed shows Unfollow.
        if (SynApp.getFollowing().containsKey(user.get_id())) {
            b.removeButton.setText("Unfollow");
        } else if (SynApp.getFollowers().containsKey(user.get_id())) {
            b.removeButton.setText("Follow Back");
        } else if (SynApp.getFollowerRequests().containsKey(user.get_id())) {
            b.removeButton.setText("Request sent");
            // Only this branch disables the button; the reset above re-enables recycled rows that
            // once showed Request sent.
            b.removeButton.setEnabled(false);
        } else {
            b.removeButton.setText("Follow");
        }
        // A null type means the subscribers list: the button is hidden but still bound.
        b.removeButton.setVisibility(type == null ? View.GONE : View.VISIBLE);
        // The label at tap time decides the action, so a label changed by an earlier tap drives
        // the next one.
        b.removeButton.setOnClickListener(view -> followUser(user, b.removeButton.getText().toString(), b.removeButton));

        holder.itemView.setOnClickListener(view -> {
            // The chosen user is handed over through SynApp, not as an intent extra.
            SynApp.setSearchUser(user);
            activity.startActivity(new Intent(activity, OthersProfileActivity.class));
        });
    }

    /**
     * As SearchUsersAdapter.followUser: one toggle endpoint, label updated before the request.
     * "Reject" users only get a toast.
     */
    private void followUser(SearchUser user, String action, Button userAction) {
        SharedPreferences sharedPreferences = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        String mToken = sharedPreferences.getString("token", "");
        // The same followUser/<me>/<them> URL serves follow, unfollow and request; only the
        // request id differs.
        String url = SynApp.getUserSvc2SecURL() + "followUser/" + SynApp.getUser_2().get_id() + "/" + user.get_id();
        int requestID = REQUEST_FOLLOW;

        // Unfollow skips the settings check. Otherwise the target's follow request action decides:
        // Approve follows at once, Reject stops with no request, and any other value sends a
        // request. getMySettings() and its action must be non-null to reach these checks.
        if (action.equals("Unfollow")) {
            userAction.setText("Follow");
        } else if (user.getMySettings().getFollowRequestAction().equals("Approve")) {
            userAction.setText("Unfollow");
        } else if (user.getMySettings().getFollowRequestAction().equals("Reject")) {
            Toast.makeText(SynApp.getContext(), user.getFirstName() + " " + user.getLastName() + " doesn't accept followers", Toast.LENGTH_SHORT).show();
            return;
        } else {
            requestID = REQUEST_FOLLOW_REQUEST;
            userAction.setText("Request sent");
            userAction.setEnabled(false);
        }
        Intent intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "POST");
        intent.putExtra("token", mToken);
        // The body is empty; the URL carries both ids.
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        // The extra is named requestId here, while the reply carries requestID.
        intent.putExtra("requestId", requestID);
        SynApp.getContext().startService(intent);
    }

    @Override
    public int getItemCount() {
        return filteredData == null ? 0 : filteredData.size();
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        switch (resultCode) {
            // Success refetches the caches rather than editing them, so the labels reflect the
            // server only on binds after FetchDataTask has finished.
            case 1:
                int requestID = resultData.getInt("requestID");
                // The cached follow lists (and, for a request, the sent requests) are fetched again.
                if (requestID == REQUEST_FOLLOW) {
                    new FetchDataTask(FetchDataTask.Endpoint.FOLLOWS).execute();
                } else if (requestID == REQUEST_FOLLOW_REQUEST) {
                    Toast.makeText(SynApp.getContext(), "Request has been made", Toast.LENGTH_SHORT).show();
                    new FetchDataTask(FetchDataTask.Endpoint.MY_FOLLOW_REQUESTS).execute();
                }
                break;
            // The error text comes from the service's exception, so a 401 contains "authorized"
            // and leads to login; the label changed in followUser keeps its new text.
            case 2:
                String error = resultData.getString(Intent.EXTRA_TEXT);
                if (error.contains("authorized")) {
                    activity.startActivity(new Intent(SynApp.getContext(), LoginActivity.class));
                    activity.finish();
                } else {
                    Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // With no constraint, or only spaces, the full original list itself is returned,
                // not a copy.
                List<SearchUser> found = originalData;
                if (constraint != null && constraint.toString().trim().length() > 0) {
                    // The query is lower-cased and trimmed: "  Sam " becomes "sam", matching a
                    // username "sam_k" or a last name "Samson".
                    String query = constraint.toString().toLowerCase().trim();
                    found = new ArrayList<>();
                    for (SearchUser user : originalData) {
                        // Case-insensitive substring match on username, first or last name.
                        if (matches(user.getUsername(), query) || matches(user.getFirstName(), query) || matches(user.getLastName(), query)) {
                            found.add(user);
                        }
                    }
                }
                // count is set, but publishResults reads only values.
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread after the background filtering; the cast holds because
                // values is always a List<SearchUser>.
                filteredData = (List<SearchUser>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private static boolean matches(String field, String query) {
        // Null fields never match, and toLowerCase uses the default locale.
        return field != null && field.toLowerCase().contains(query);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        FollowerBinding binding;

        public ViewHolder(FollowerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
