/*
 * Holds the views of one chat_contact_layout row, looked up once so NewChatParticipantAdapter can
 * bind a row's name texts, profile picture and message button without searching the layout again.
 */
package app.quabelia.syn.ui.uxnotifications;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.CircularProfileView;

public class NewChatParticipantViewHolder extends RecyclerView.ViewHolder {
    CircularProfileView contact_profilePic;
    TextView tvContactUserName;
    TextView tvContactFullName;
    TextView tvContactStatus;
    TextView tvContactEmail;
    Button btnSendMessage;
    public NewChatParticipantViewHolder(View view) {
        super(view);
        contact_profilePic = view.findViewById(R.id.contact_profilePic);
        tvContactUserName = view.findViewById(R.id.tvContactUserName);
        tvContactFullName = view.findViewById(R.id.tvContactFullName);
        // The send button field is bound to the layout id btnSendSyn; the adapter gives it the
        // label "Message" and a tap handler.
        btnSendMessage = view.findViewById(R.id.btnSendSyn);

    }
}
