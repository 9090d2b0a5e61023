/*
 * Lists notifications, and when one is tapped, opens the post it refers to and marks it read. A
 * tap looks up the content id in SynApp.getMyPosts(): if the post is found, it is stored in SynApp
 * and openOnRead is set; otherwise getThisContent fetches it. markAsRead then posts the read
 * request. Both replies come back to onReceiveResult on the shared mReceiver. The read reply opens
 * MyPostActivity only when openOnRead is true, and the content reply stores the fetched post and
 * opens it. Binding the last row asks loadMoreListener for more items, and insertNewItems,
 * loadMore and updateData change the list and notify the RecyclerView.
 */
package app.quabelia.syn.ui.uxnotifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ContentResponse;
import app.quabelia.syn.models.Notification;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.models.User;
import app.quabelia.syn.models.UserResponse;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.DataViewService;
import app.quabelia.syn.ui.uxprofile.MyPostActivity;
import app.quabelia.syn.ui.uxprofile.OthersProfileActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> implements DataResultReceiver.Receiver {

    /**
     * These request codes tell replies apart in onReceiveResult, which compares them with the
     * "requestID" value in the result bundle.
     */
    private static final int GET_CONTENT_BY_ID = 435;
    protected Intent intent;
    final int REQUEST_READ = 103;
    final int REQUEST_USER = 921;

    public interface OnLoadMoreListener {
        void onLoadMore(int currentItemCount);
    }

    public interface OnNotificationClickListener {
        void onNotificationClicked();
    }

    protected List<Notification> notifications;
    protected String query;
    protected Context context;
    protected DataResultReceiver mReceiver;
    private OnLoadMoreListener loadMoreListener;
    private OnNotificationClickListener onNotificationClickListener;
    /**
     * Set by the latest tap. True means the post was already in SynApp, so the read reply opens
     * it. False means the GET_CONTENT_BY_ID reply opens it after fetching.
     */
    private boolean openOnRead;

    public NotificationAdapter(Context context, List<Notification> notifications) {
        this.context = context;
        this.notifications = notifications;
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);
    }

    /**
     * Prepends the new items and notifies only that range, so existing rows shift down instead of
     * all rows being rebound.
     */
    public void insertNewItems(List<Notification> newItems) {
        notifications.addAll(0, newItems);
        notifyItemRangeInserted(0, newItems.size());
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        this.onNotificationClickListener = listener;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_layout, parent, false);
        return new NotificationViewHolder(itemView);
    }

    /**
     * Replaces the contents in place, so the list passed to the constructor, which the caller also
     * holds, changes too.
     */
    public void updateData(List<Notification> newData) {
        notifications.clear();
        notifications.addAll(newData);
        notifyDataSetChanged();  // Notify the adapter and RecyclerView of the data change
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {

        Notification notification = notifications.get(position);
        // Fires only when binding the last position. With 20 items, binding position 19 calls
        // onLoadMore(20). It fires again each time that row is rebound, so the listener may see
        // the same count more than once.
        if (position > notifications.size() - 2 && loadMoreListener != null) {
            loadMoreListener.onLoadMore(notifications.size());
        }

        if (notification != null) {
            // Set the 'from' text
            holder.notificationFrom.setText(notification.getMessage());

            holder.notificationStatus.setText(notification.getStatus());
            PrettyTime prettyTime = new PrettyTime();
            // PrettyTime renders the creation date as relative text, such as "5 minutes ago".
            String timeAgo = prettyTime.format(notification.getDatecreated());
            holder.datecreated.setText(timeAgo);

            // Each row shows the thumbnail image and never the text content view.
            holder.contentText.setVisibility(View.GONE);
            holder.contentPic.setVisibility(View.VISIBLE);

            // Loads the thumbnail URL first and falls back to the full picture URL from getPicURL
            // on error, showing the avatar drawable while loading.
            Glide.with(SynApp.getContext())
                    .load(getThumbURL(notification.getThumb()))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // This will cache the resource after first load
                    .placeholder(R.drawable.user_avatar) // A placeholder to use while loading
                    .error(getPicURL(notification.getThumb())) // The image to load if an error occurs
                    .into(holder.contentPic);

            String profilePic = "";
            // The initiator's picture is rebuilt from the text after "vod/" only when it contains
            // "vod"; otherwise an empty URL is set.
            if (notification.getInitiator_profile_pic() != null && notification.getInitiator_profile_pic().contains("vod")) {
                profilePic = "https://api.media-host.example:30972/vod/" + notification.getInitiator_profile_pic().split("vod/")[1];
            }
            holder.notificationPic.setImageUrl(profilePic);
            holder.notificationPic.setUserID(notification.getInitiatorid());

            holder.notificationBody.setOnClickListener(v -> {

                // The loop does not stop at a match, so if several posts share the id, the last
                // one is the one set.
                boolean found = false;
                for (Content content : SynApp.getMyPosts()) {
                    if (content.get_id().equals(notification.getContentid())) {
                        SynApp.setContent(content);
                        found = true;
                    }
                }
                // Decides which reply will open the post screen; see onReceiveResult.
                openOnRead = found;
                if (!found) getThisContent(notification.getContentid());

                // Sent in both cases. The fetch and the read request run asynchronously, so their
                // replies may arrive in either order.
                markAsRead(notification);
            });

            // Same flow as a body tap, but the click listener is told first.
            holder.contentPic.setOnClickListener(v -> {
                // Trigger the OnNotificationClickListener
                if (onNotificationClickListener != null) {
                    onNotificationClickListener.onNotificationClicked();
                }


                boolean found = false;
                for (Content content : SynApp.getMyPosts()) {
                    if (content.get_id().equals(notification.getContentid())) {
                        SynApp.setContent(content);
                        found = true;
                    }
                }
                openOnRead = found;
                if (!found) getThisContent(notification.getContentid());
                markAsRead(notification);
            });

            // Only the status "pending" gets the unread background; every other status, including
            // null, gets a transparent one.
            if ("pending".equals(notification.getStatus())) {
                holder.notificationCV.setBackgroundColor(SynApp.getContext().getResources().getColor(R.color.dc_notification_unread));
            } else {
                holder.notificationCV.setBackgroundColor(SynApp.getContext().getResources().getColor(R.color.transparent));
            }
        }
    }

    /**
     * Drops the first 17 characters and the last one, then appends ".png" under the media host.
     * For example, a 25-character source keeps the 7 characters at indexes 17 to 23. The source
     * needs at least 18 characters, or substring throws.
     */
    public String getThumbURL(String sourceURL) {
        if (sourceURL != null) {
            String newString = sourceURL.substring(17);
            newString = newString.substring(0, newString.length() - 1);
            return "https://api.media-host.example:30972/" + newString + ".png";
        }
        return "";
    }

    /**
     * Rebuilds the URL from the text after the first "vod/". The source must contain "vod/", or
     * temp has no second element.
     */
    public String getPicURL(String sourceURL) {
        if (sourceURL != null) {
            String[] temp = sourceURL.split("vod/");
            return "https://api.media-host.example:30972/vod/" + temp[1];
        }
        return "";
    }

    /**
     * GET of content/<id>/<currentUserId>, started with startService. The reply is handled under
     * GET_CONTENT_BY_ID.
     */
    private void getThisContent(String id) {
        String body = "";
        String url = SynApp.getGetSvcURL() + "content/" + id + "/" + SynApp.getUser_2().get_id();

        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        //add info for the service which url to hit
        intent.putExtra("method", "GET");
        intent.putExtra("body", body);
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", GET_CONTENT_BY_ID);
        SynApp.getContext().startService(intent);
    }

    /**
     * POST to openNotifications/<currentUserId>/<notificationId>, queued through
     * DataViewService.enqueueWork rather than startService.
     */
    private void markAsRead(Notification notification) {
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);

        String url = SynApp.getGetSvcURL() + "openNotifications/" + SynApp.getUser_2().get_id() + "/" + notification.get_id();
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "POST");
        intent.putExtra("requestId", REQUEST_READ);
        DataViewService.enqueueWork(context, intent);
    }

    public void setOnloadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Appends at the end and notifies from the old size. With 20 items and 10 new ones, it
     * notifies the range (20, 10).
     */
    public void loadMore(ArrayList<Notification> items) {
        int startPosition = notifications.size();  // Starting position where new items will be added
        notifications.addAll(items);  // Add new items to the existing list
        notifyItemRangeInserted(startPosition, items.size());
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Formats with the device's default locale, while onBindViewHolder builds its own PrettyTime
     * without one.
     */
    private String getTimeAgo(Date date) {
        PrettyTime prettyTime = new PrettyTime(Locale.getDefault());
        return prettyTime.format(date);
    }


    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        switch (resultCode) {
            case 1:
                int requestId = resultData.getInt("requestID");
                String result = resultData.getString("result");

                if (requestId == REQUEST_READ) {

                    // The post was found locally at tap time, so the read reply is what opens it.
                    if (openOnRead && SynApp.getContent() != null) {
                        Intent intent = new Intent(context, MyPostActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                } else if (requestId == GET_CONTENT_BY_ID) {

                    // Opens a post only when the message is "success" and the data array is
                    // non-null; the first element becomes SynApp's current content.
                    ContentResponse cr = (new Gson()).fromJson(result, ContentResponse.class);
                    if (cr.getMessage().equals("success")) {
                        if (cr.getData().getData() != null) {
                            List<Content> ld = new ArrayList<>(Arrays.asList(cr.getData().getData()));

                            SynApp.setContent(ld.get(0));
                            Intent intent = new Intent(context, MyPostActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }

                } else if (requestId == REQUEST_USER) {
                    // Parses a user reply, stores it as a SearchUser in SynApp and opens
                    // OthersProfileActivity. A failed or empty reply shows a toast instead.
                    UserResponse response = (new Gson()).fromJson(result, UserResponse.class);
                    if (response.getMessage().equals("success") && response.getData() != null) {

                        User tempUser = response.getData().getData();
                        SynApp.setSearchUser(new SearchUser(tempUser));

                        Intent intent = new Intent(SynApp.getContext(), OthersProfileActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SynApp.getContext().startActivity(intent);
                    } else {
                        Toast.makeText(SynApp.getContext(), "Error parsing profile", Toast.LENGTH_SHORT).show();
                    }

                }
                break;

            case 2:
                String error = resultData.getString(Intent.EXTRA_TEXT);

                // An error containing "No Wallet" clears the wallet in SynApp without a toast;
                // other errors are shown as a long toast.
                if (error.contains("No Wallet")) {
                    SynApp.setWallet(null);
                } else {
                    Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;

        }
    }
}
