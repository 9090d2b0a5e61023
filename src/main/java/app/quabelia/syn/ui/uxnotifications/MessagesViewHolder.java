/*
 * Holds references to one message row's views, with one set for the current user and one for the
 * other side: text, time label, container and content thumbnail. The constructor resolves them
 * once with findViewById, so MessagesAdapter can show one side and hide the other on each bind
 * without repeating lookups.
 */
package app.quabelia.syn.ui.uxnotifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;

public class MessagesViewHolder extends RecyclerView.ViewHolder {
    LinearLayout notificationCV;
    TextView theirMessage;
    TextView myMessage;
    TextView theirsince;
    TextView mysince;
    LinearLayout theirMessageContainer;
    LinearLayout myMessageContainer;
    ImageView theirContent;
    ImageView myContent;

    public MessagesViewHolder(View itemView) {
        super(itemView);
        theirMessage = itemView.findViewById(R.id.theirMessage);
        myMessage = itemView.findViewById(R.id.myMessage);
        theirsince = itemView.findViewById(R.id.theirsince);
        mysince = itemView.findViewById(R.id.mysince);
        theirMessageContainer = itemView.findViewById(R.id.theirMessageContainer);
        myMessageContainer = itemView.findViewById(R.id.myMessageContainer);
        theirContent = itemView.findViewById(R.id.theirContentThumb);
        myContent = itemView.findViewById(R.id.myContentThumb);
    }
}
