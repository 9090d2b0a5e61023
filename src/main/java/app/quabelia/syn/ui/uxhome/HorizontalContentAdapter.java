/*
 * Backs a three-page horizontal list whose pages each host a vertical ViewPager2 of content. Page
 * 0 shows the feed list, page 1 the following list and page 2 the live list. Each page's
 * VerticalContentAdapter is created on its first bind, cached by page index in contentAdapters and
 * reused on later binds, while feedPosition keeps the vertical index each page was last on so a
 * rebind scrolls back to it. verticalAdapterPosition follows the most recently attached page, and
 * onPause, onResume and getCurrentAdapter act on that page's adapter. setLiveFeed merges new live
 * items into liveFeed, and resetFeeds or clearAllFeeds empty every list.
 */
package app.quabelia.syn.ui.uxhome;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Content;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HorizontalContentAdapter extends RecyclerView.Adapter<ParentContentViewHolder> {
    /**
     * Vertical adapters keyed by horizontal page index 0 to 2; an entry exists only after that
     * page has been bound once, and resetFeeds removes them all.
     */
    private SparseArray<VerticalContentAdapter> contentAdapters = new SparseArray<>();
    private final List<Content> feed;
    private final List<Content> following;
    private final FragmentManager fragmentManager;
    private int currentPosition = 0;
    private int otherPosition = 0;
    /**
     * Backs page 2; handed to its adapter when that adapter is created and rebuilt in place by
     * setLiveFeed.
     */
    public ArrayList<Content> liveFeed = new ArrayList<Content>();
    /**
     * Positions that have been attached to the window at least once; a position already present
     * here is rebound on each later attach.
     */
    private HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    /**
     * Index of the page most recently attached to the window.
     */
    private int verticalAdapterPosition;
    /**
     * Last selected vertical index per horizontal page; keys 0 to 2 are preset to 0 here and reset
     * to 0 by resetFeeds and clearAllFeeds, so get on those keys does not return null.
     */
    private HashMap<Integer,Integer> feedPosition = new HashMap<Integer, Integer>();
    /**
     * Page change callback currently registered on each child pager, so a rebind can replace it.
     */
    private final HashMap<ViewPager2, ViewPager2.OnPageChangeCallback> pageCallbacks = new HashMap<>();
    /**
     * Set when setLiveFeed changes liveFeed and cleared once page 2's adapter has been notified;
     * it stays true while that adapter does not exist yet.
     */
    boolean shouldNotify = false;
    private Context context;
    private OnLoadMoreListener onLoadMoreListener;
    private OnRefreshListener onRefreshListener;

    /**
     * feed and following are kept by reference, so resetFeeds and clearAllFeeds also empty the
     * caller's lists.
     */
    public HorizontalContentAdapter(List<Content> feed, List<Content> following, FragmentManager fragmentManager, Context context) {
        this.feed = feed;
        this.following = following;
        this.fragmentManager = fragmentManager;
        this.feedPosition.put(0,0);
        this.feedPosition.put(1,0);
        this.feedPosition.put(2,0);
        this.context = context;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @NonNull
    @Override
    public ParentContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_activity_home, parent, false);
        ParentContentViewHolder parentViewHolder = new ParentContentViewHolder(view);
        return parentViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull ParentContentViewHolder holder, int position) {
        holder.swipeRefreshLayout.setEnabled(true);
        // A swipe on any page hands this holder to the registered OnRefreshListener.
        holder.swipeRefreshLayout.setOnRefreshListener(() -> refreshData(holder));

        VerticalContentAdapter adapter;
        // Adapters are built once per page; the switch must cover every position below
        // getItemCount.
        if (contentAdapters.get(position) == null) {
            switch (position) {
                case 0:
                    adapter = new VerticalContentAdapter(feed, AdapterType.FEED, fragmentManager, context);
                    adapter.setOnLoadMoreListener(() -> {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                    });
                    break;
                case 1:
                    adapter = new VerticalContentAdapter(following, AdapterType.FOLLOWING, fragmentManager, context);
                    adapter.setOnLoadMoreListener(() -> {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                    });
                    break;
                case 2:
                    // The live page gets no load-more forwarding; only the feed and following
                    // adapters pass it on.
                    adapter = new VerticalContentAdapter(liveFeed, AdapterType.LIVE, fragmentManager, context);
                    break;
                default:
                    throw new IllegalStateException("Unexpected position: " + position);
            }
            contentAdapters.put(position, adapter);
        } else {
            adapter = contentAdapters.get(position);
        }

        // A holder can be bound again (see onViewAttachedToWindow), so the callback from its
        // previous bind is unregistered first; otherwise each rebind would add another listener
        // writing to feedPosition.
        ViewPager2.OnPageChangeCallback oldCallback = pageCallbacks.remove(holder.childViewPager);
        if (oldCallback != null) {
            holder.childViewPager.unregisterOnPageChangeCallback(oldCallback);
        }
        holder.childViewPager.setAdapter(adapter);
        int prev_position = feedPosition.get(holder.getBindingAdapterPosition());
        // Restores the saved vertical index without a scroll animation, e.g. a feed page left on
        // item 4 reopens on item 4.
        holder.childViewPager.setCurrentItem(prev_position, false);

        VerticalContentAdapter contentAdapter = adapter;
        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int pos) {
                super.onPageSelected(pos);
                contentAdapter.viewNonPlayableContent(pos);
                // The position is read when a page is selected, so the index is saved under the
                // page this holder is bound to at that moment.
                feedPosition.put(holder.getBindingAdapterPosition(), pos);
            }
        };
        pageCallbacks.put(holder.childViewPager, callback);
        holder.childViewPager.registerOnPageChangeCallback(callback);
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull ParentContentViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int position = holder.getBindingAdapterPosition();
        // Releases the detached page's adapter resources but keeps the adapter cached for the next
        // bind.
        if (contentAdapters.get(position) != null) {
            contentAdapters.get(position).releaseAll();
        }
    }

    @Override
    public void onViewRecycled(@NonNull ParentContentViewHolder holder) {
        super.onViewRecycled(holder);
        holder.getBindingAdapterPosition();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ParentContentViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getBindingAdapterPosition();
        // The first attach of a position only records it; each later attach calls bindViewHolder,
        // which runs onBindViewHolder again to reattach the adapter and restore the saved index.
        verticalAdapterPosition = position;
        if(map.get(position)!=null) {
            bindViewHolder(holder,position);
        }else{
            map.put(position,true);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed page count; it must match the cases in onBindViewHolder and the keys preset in
        // feedPosition.
        return 3;
    }

    public void onPause() {
        // Only the current page's adapter is paused, at the vertical index saved for it.
        int position_cp = feedPosition.get(verticalAdapterPosition);
        VerticalContentAdapter currentCA = contentAdapters.get(verticalAdapterPosition);
        if(currentCA!=null){
            currentCA.onPause(position_cp);
        }

        //for feed save the content from the current position on to disk
        VerticalContentAdapter feedCA = contentAdapters.get(0);
        int p = feedPosition.get(0);
        if (feedCA != null){
            ArrayList<Content> con = new ArrayList<Content>();
            // Copies from the saved index up to but not including the last item, e.g. p = 2 with
            // six items saves items 2, 3 and 4; if p is at or past size - 1 an empty list is
            // written.
            for(int i = p; i < feedCA.contents.size()-1; i++){
                con.add(feedCA.contents.get(i));
            }
            String feed = new Gson().toJson(con);
            // The slice is turned into JSON by Gson and written through SynApp under the name
            // contentJson.
            SynApp.saveJsonToFileDir(feed, "contentJson");
        }

        //for following
        VerticalContentAdapter followCA = contentAdapters.get(1);
        int p1 = feedPosition.get(1);
        if (followCA != null) {
            ArrayList<Content> con = new ArrayList<Content>();
            // Same slice rule as the feed, written under followingJson.
            for (int i = p1; i < followCA.contents.size()-1; i++) {
                con.add(followCA.contents.get(i));
            }
            String feed = new Gson().toJson(con);
            SynApp.saveJsonToFileDir(feed, "followingJson");
        }

     }

    public void onResume() {
        // Resumes the current page's adapter at the vertical index saved for it.
        int position_cp = feedPosition.get(verticalAdapterPosition);
        VerticalContentAdapter currentCA = contentAdapters.get(verticalAdapterPosition);
        if(currentCA!=null){
            currentCA.onResume(position_cp);
        }
    }

    public void onDestroy() {
        // Releases every cached adapter but, unlike resetFeeds, leaves them in contentAdapters.
        for (int i = 0; i < contentAdapters.size(); i++) {
            int viewPagerPosition = contentAdapters.keyAt(i);
            VerticalContentAdapter adapter = contentAdapters.get(viewPagerPosition);
            if(adapter!=null){
                Log.d("HORIZONTAL","onDestroy");
                adapter.releaseAll();
            }
        }
    }

    public VerticalContentAdapter getCurrentAdapter(){
        // Returns null when the current page has not been bound yet.
        return contentAdapters.get(verticalAdapterPosition);
    }

    private void refreshData(@NonNull ParentContentViewHolder holder) {
        // Requires setOnRefreshListener to have been called before the first swipe refresh.
        onRefreshListener.onRefresh(holder);
    }

    /**
     * Merges c into liveFeed by get_id: items of c with no matching id are appended and liveFeed
     * items whose id is absent from c are removed, keeping the survivors' order. A null or empty c
     * changes nothing.
     */
    public void setLiveFeed(ArrayList<Content> c){
        if (c != null && !c.isEmpty()) {
            if (!this.liveFeed.isEmpty()) {
                ArrayList<Content> differentContent = new ArrayList<Content>();

                for(int i = 0; i < c.size(); i++){
                    Content content = c.get(i);

                    // An item is added only when the scan reaches the last liveFeed entry with no
                    // match. E.g. liveFeed ids [a, b] and c ids [b, d]: b breaks at j = 1, d
                    // reaches j = 1 unmatched and is added, then a is removed, giving [b, d]. An
                    // unmatched id repeated in c is appended once per occurrence.
                    for(int j = 0; j < this.liveFeed.size(); j++){
                        Content liveContent = this.liveFeed.get(j);
                        //if the content already in the list, break
                        if(content.get_id().equals(liveContent.get_id())){
                            break;
                        }

                        //if its the last content to chck and its not in live fedd
                        //add the content to the different content

                        if(j == this.liveFeed.size()-1 && !content.get_id().equals(liveContent.get_id())){
                            differentContent.add(c.get(i));
                        }
                    }
                }
                //check if some contents were removed
                ArrayList<Content> rmContent = new ArrayList<Content>();
                // Each liveFeed item is kept only if some item of c has the same id.
                for(int i = 0; i < this.liveFeed.size(); i++){
                    Content liveContent = this.liveFeed.get(i);
                    boolean itemPresent = false;
                    for (int j = 0; j < c.size(); j++) {
                        Content content = c.get(j);


                        if (liveContent.get_id().equals(content.get_id())) {
                            itemPresent = true;
                        }
                    }
                    if(!itemPresent){
                        rmContent.add(this.liveFeed.get(i));
                    }
                }


                if(!rmContent.isEmpty()){
                    this.liveFeed.removeAll(rmContent);
                    shouldNotify = true;
                }
                if(!differentContent.isEmpty()){
                    this.liveFeed.addAll(differentContent);
                    shouldNotify = true;
                }
                // Page 2's adapter is pointed at liveFeed itself before notifying, so it shows the
                // merged list.
                if(shouldNotify && contentAdapters.get(2)!=null){
                    contentAdapters.get(2).contents = this.liveFeed;
                    contentAdapters.get(2).notifyDataSetChanged();
                    shouldNotify = false;
                }

            } else {
                // With no previous live items, c is copied in whole, and page 2's adapter list, if
                // that adapter exists, is cleared and refilled from liveFeed.
                this.liveFeed.clear();
                c.forEach(
                        j -> {
                            this.liveFeed.add(j);
                        }
                );
                if (contentAdapters.get(2) != null) {
                    contentAdapters.get(2).contents.clear();
                    contentAdapters.get(2).contents.addAll(this.liveFeed);
                    contentAdapters.get(2).notifyDataSetChanged();
                }
            }
        }
    }
    public void setNoContent(){
        // Nothing happens before page 2 has been bound once.
        if(contentAdapters.get(2)!=null){
            contentAdapters.get(2).setNoContent();
        }
    }

    // Releases and drops all content adapters and clears all feeds
    public void resetFeeds() {
        // Clear all content adapters and their data
        for (int i = 0; i < contentAdapters.size(); i++) {
            int viewPagerPosition = contentAdapters.keyAt(i);
            VerticalContentAdapter adapter = contentAdapters.get(viewPagerPosition);
            if(adapter != null) {
                adapter.releaseAll();
            }
        }

        // Clear the SparseArray and all lists
        contentAdapters.clear();
        // With contentAdapters now empty, the notifyDataSetChanged below makes each page build a
        // new adapter over the emptied lists on its next bind.
        feed.clear();
        following.clear();
        liveFeed.clear();

        // Reset all positions to 0
        feedPosition.put(0, 0);  // FEED
        feedPosition.put(1, 0);  // FOLLOWING
        feedPosition.put(2, 0);  // LIVE

        // Notify adapter of changes
        notifyDataSetChanged();

        Log.d("HORIZONTAL", "All feeds reset, waiting for new data...");
    }

    /**
     * Unlike resetFeeds, keeps the cached adapters and only empties and notifies them, so each
     * page stays on the same adapter.
     */
    public void clearAllFeeds() {
        feed.clear();
        following.clear();
        liveFeed.clear();

        for (int i = 0; i < contentAdapters.size(); i++) {
            VerticalContentAdapter a = contentAdapters.get(contentAdapters.keyAt(i));
            if(a != null) {
                a.contents.clear();
                a.notifyDataSetChanged();
            }
        }

        // Reset positions to ensure we start at top
        feedPosition.put(0, 0);
        feedPosition.put(1, 0);
        feedPosition.put(2, 0);

        Log.d("HORIZONTAL", "All feeds cleared, waiting for new data...");
    }
}
