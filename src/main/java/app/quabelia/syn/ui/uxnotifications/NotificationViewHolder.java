/*
 * Holds the views of one notification_layout row, looked up once for NotificationAdapter, which
 * sets the message, status, relative time, thumbnail and initiator picture and attaches tap
 * handlers.
 */
package app.quabelia.syn.ui.uxnotifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.CircularProfileView;

public class NotificationViewHolder extends RecyclerView.ViewHolder {
    /**
     * Root container whose background the adapter colors by read status.
     */
    LinearLayout notificationCV;
    TextView notificationFrom;
    TextView notificationMessage;
    TextView notificationStatus;
    /**
     * Thumbnail of the referenced post; it is also a tap target that opens the post.
     */
    ImageView contentPic;
    TextView contentText;
    TextView datecreated;
    /**
     * Clickable body of the row; a tap opens the referenced post and marks the notification read.
     */
    LinearLayout notificationBody;
    CircularProfileView notificationPic;

    public NotificationViewHolder(View view) {
        super(view);
        notificationCV = view.findViewById(R.id.notificationCV);
        notificationFrom = view.findViewById(R.id.notificationFrom);
        notificationPic = view.findViewById(R.id.notificationPic);
        notificationStatus = view.findViewById(R.id.notificationStatus);
        notificationMessage = view.findViewById(R.id.notificationMessage);
        contentPic = view.findViewById(R.id.contentPic);
        contentText = view.findViewById(R.id.contentText);
        datecreated = view.findViewById(R.id.datecreated);
        notificationBody = view.findViewById(R.id.notificationBody);
    }
}
