/*
 * Holds the views of one search result row, looked up once from the inflated layout so
 * onBindViewHolder can fill them without repeated findViewById calls.
 */
package app.quabelia.syn.ui.uxhome;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.CircularProfileView;

public class SearchUsersViewHolder extends RecyclerView.ViewHolder {
    CircularProfileView contact_profilePic;
    TextView tvContactUserName;
    TextView tvContactFullName;
    TextView tvContactStatus;
    /**
     * Found by the id userAction; the adapter's click listener also reads its text back as the
     * row's follow state.
     */
    Button actionBtn;
    public SearchUsersViewHolder(@NonNull View itemView) {
        super(itemView);
        contact_profilePic = itemView.findViewById(R.id.contact_profilePic);
        tvContactUserName = itemView.findViewById(R.id.tvContactUserName);
        tvContactFullName = itemView.findViewById(R.id.tvContactFullName);
        tvContactStatus = itemView.findViewById(R.id.tvContactStatus);
        actionBtn = itemView.findViewById(R.id.userAction);

    }
}
