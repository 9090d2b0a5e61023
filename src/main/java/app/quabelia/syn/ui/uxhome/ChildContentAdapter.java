/*
 * Adapter that sizes a RecyclerView to a list of Content and inflates content_item_layout rows
 * into ChildContentViewHolder. getViewHolder looks up holders by position in a SparseArray.
 */
package app.quabelia.syn.ui.uxhome;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.models.Content;

import java.util.List;

public class ChildContentAdapter extends RecyclerView.Adapter<ChildContentViewHolder> {
    private List<Content> dataList;
    protected SparseArray<RecyclerView.ViewHolder> viewHolders = new SparseArray<>();

    public ChildContentAdapter(List<Content> dataList) {
        // Kept by reference, so getItemCount follows changes to the caller's list, but the view
        // only redraws when it is notified.
        this.dataList = dataList;
    }

    @Override
    public ChildContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_item_layout, parent, false);
        return new ChildContentViewHolder(view);
    }

    public RecyclerView.ViewHolder getViewHolder(int position) {
        // SparseArray.get returns null for a position that has no entry.
        return viewHolders.get(position);
    }

    @Override
    public void onBindViewHolder(ChildContentViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
