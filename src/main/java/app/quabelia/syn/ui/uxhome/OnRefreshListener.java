/*
 * Callback for a pull-to-refresh on a page, given that page's holder.
 */
package app.quabelia.syn.ui.uxhome;

public interface OnRefreshListener {
    void onRefresh(ParentContentViewHolder holder);
}
