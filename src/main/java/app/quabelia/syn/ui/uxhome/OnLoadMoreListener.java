/*
 * Callback run when a feed page asks for more items to be loaded.
 */
package app.quabelia.syn.ui.uxhome;

// OnLoadMoreListener interface
public interface OnLoadMoreListener {
    void onLoadMore();
}
