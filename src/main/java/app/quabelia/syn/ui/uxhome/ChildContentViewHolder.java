/*
 * Holds one content row and keeps a reference to its contentItem layout, found once when the
 * holder is created.
 */
package app.quabelia.syn.ui.uxhome;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;

public class ChildContentViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout contentItem;

    public ChildContentViewHolder(View itemView) {
        super(itemView);
        contentItem = itemView.findViewById(R.id.contentItem);
    }
}
