/*
 * Serves a fixed list of prebuilt RecyclerViews as pages, one per position. onCreateViewHolder
 * makes an empty full-size FrameLayout for each page, and onBindViewHolder moves the RecyclerView
 * for that position into it, detaching it from wherever it was attached before.
 */
package app.quabelia.syn.ui.uxnotifications;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ViewHolder> {

    private Context context;
    /**
     * The adapter does not create these views; it only moves them between page containers.
     */
    private List<RecyclerView> recyclerViews;

    public ViewPagerAdapter(Context context, List<RecyclerView> recyclerViews) {
        this.context = context;
        this.recyclerViews = recyclerViews;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create a new FrameLayout to hold the RecyclerView
        FrameLayout container = new FrameLayout(parent.getContext());
        // MATCH_PARENT on both axes makes each page fill the outer RecyclerView's viewport.
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(container);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A View can have only one parent, and addView throws IllegalStateException for a child
        // that is still attached, so the old parent must release it first.
        RecyclerView recyclerView = recyclerViews.get(position);

        // Remove the view from its previous parent before adding it here
        if (recyclerView.getParent() != null) {
            ViewGroup oldParent = (ViewGroup)recyclerView.getParent();
            oldParent.removeView(recyclerView);
        }

        // Set layout parameters
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Makes the inner list fill its page container.
        recyclerView.setLayoutParams(params);

        // Clear any previous views and add the new RecyclerView
        holder.container.removeAllViews();
        // Clearing first drops the list shown earlier when this holder is reused for another
        // position, so a page never holds two lists.
        holder.container.addView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return recyclerViews.size();
    }

    /**
     * The holder's root view is the FrameLayout itself, so container is the view cast to
     * FrameLayout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = (FrameLayout) itemView;
        }
    }
}
