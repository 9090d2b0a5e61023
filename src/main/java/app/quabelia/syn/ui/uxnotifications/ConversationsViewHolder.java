package app.quabelia.syn.ui.uxnotifications;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.CircularProfileView;

/**
 * Caches the row views of convo_layout for ConversationsAdapter: the other participant's name and
 * picture, the last message and its age.
 */
public class ConversationsViewHolder extends RecyclerView.ViewHolder {
    TextView userName;
    TextView lastMessage;
    TextView messageAge;
    CircularProfileView userPic;

    public ConversationsViewHolder(View view) {
        super(view);
        userName = view.findViewById(R.id.user);
        lastMessage = view.findViewById(R.id.lastMessage);
        messageAge = view.findViewById(R.id.since);
        userPic = view.findViewById(R.id.userPic);
    }
}
