/*
 * Holds one horizontal page's vertical ViewPager2 and its SwipeRefreshLayout, looked up once from
 * the inflated page view and then bound by HorizontalContentAdapter.
 */
package app.quabelia.syn.ui.uxhome;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.quabelia.syn.R;

public class ParentContentViewHolder extends RecyclerView.ViewHolder {
    ViewPager2 childViewPager;
    SwipeRefreshLayout swipeRefreshLayout;

    public ParentContentViewHolder(@NonNull View itemView) {
        super(itemView);
        childViewPager = itemView.findViewById(R.id.childViewPager);
        swipeRefreshLayout = itemView.findViewById(R.id.swipeRefreshLayout);
    }
}
