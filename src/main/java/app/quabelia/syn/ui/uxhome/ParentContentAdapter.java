/*
 * Shows two outer pages, each holding a ViewPager2 of content items: page 0 shows the feed list
 * and page 1 the following list, with one ContentAdapter cached per page. Each bound page gets a
 * page-change callback that stops the previous ExoPlayer and builds a new one for the selected
 * child item. Window attach, detach and recycle hooks resume or release the current child's
 * player. Item clicks arrive through onItemClick, which opens comment or like sheets, toggles
 * favorites, follows an owner or opens a profile, mostly by starting DataService with method, url,
 * body, requestId and receiver extras. onPause saves the unviewed rest of the list as JSON, posts
 * a view-end request and empties the adapter.
 */
package app.quabelia.syn.ui.uxhome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Comment;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.Like;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.DataViewService;
import app.quabelia.syn.ui.uxprofile.ProfileActivity;

import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The result receiver and bottom sheet callbacks are implemented here, so this adapter can be set
 * as the target of DataService replies and of comment sheet events.
 */
public class ParentContentAdapter extends RecyclerView.Adapter<ParentContentViewHolder>
    implements ContentAdapter.OnItemClickListener, DataResultReceiver.Receiver,
        CommentBottomSheetFragment.BottomSheetListener, LifecycleCallback {
    ContentAdapter contentAdapter;
    /**
     * Request codes travel as the "requestId" extra, so a receiver can tell which request a reply
     * belongs to.
     */
    private static final int REQUEST_FOLLOW = 160;
    private static final int REQUEST_USER = 165;
    protected Intent intent;
    /**
     * Sent as the "receiver" extra with favorite, follow and user requests. It is assigned only in
     * the poster picture branch of onItemClick, so until then those requests carry null.
     */
    public DataResultReceiver mReceiver;
    /**
     * Keyed by outer position, so rebinding a page reuses the same ContentAdapter and its contents
     * instead of rebuilding it from the list.
     */
    private SparseArray<ContentAdapter> contentAdapters = new SparseArray<>();
    /**
     * Keyed by the pager so that rebinding a recycled holder first unregisters its old callback.
     * Without this, callbacks would pile up and each page selection would build a player several
     * times.
     */
    private final Map<ViewPager2, ViewPager2.OnPageChangeCallback> pageCallbacks = new HashMap<>();
    private FragmentManager fragmentManager;
    List<Content> feed;
    List<Content> following;
    /**
     * Set only when a comment control is clicked. onPause reads it to decide whether to save and
     * to pick the ID for the view-end request.
     */
    Content content;
    List<Content> live;
    /**
     * The player most recently built by setupExoPlayer. releaseCurrentPlayer sets it back to null,
     * and the idle scroll check uses that null to rebuild a player.
     */
    private ExoPlayer currentPlayer;
    private static final int REQUEST_REMOVE_FAVORITE = 135;
    private static final int REQUEST_END_VIEW = 145;
    /**
     * Holder of the child item whose player handlePageSelected last started. Its player is stopped
     * before the next one is built.
     */
    private ContentViewHolder currentViewHolder;

    /**
     * The lists are kept by reference and not copied, so the caller's lists are the ones handed to
     * each ContentAdapter.
     */
    public ParentContentAdapter(List<Content> feed, List<Content> following,
                                FragmentManager fragmentManager) {
        this.feed = feed;
        this.following = following;
        this.fragmentManager = fragmentManager;
    }
    public ParentContentAdapter(List<Content> feed, List<Content> following,
                                List<Content> live,FragmentManager fragmentManager) {
        this.live = live;
        this.feed = feed;
        this.following = following;
        this.fragmentManager = fragmentManager;
    }
    /**
     * Holder of the most recently bound outer page. onPause reads the current item of its pager
     * and detaches its adapter.
     */
    private ParentContentViewHolder parentHolder;
    private ContentAdapter currentAdapter;

    @Override
    public ParentContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_activity_home, parent, false);
        return new ParentContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ParentContentViewHolder holder, int position) {
        parentHolder = holder;
        ContentAdapter adapter;
        // Position 0 gets the feed list and 1 gets the following list. getItemCount returns 2, so
        // the default branch is reached only if that count changes.
        if (contentAdapters.get(position) == null) {
            switch (position) {
                case 0:
                    adapter = new ContentAdapter(feed);
                    break;
                case 1:
                    adapter = new ContentAdapter(following);
                    break;
                default:
                    throw new IllegalStateException("Unexpected position: " + position);
            }
            contentAdapters.put(position, adapter);
        } else {
            adapter = contentAdapters.get(position);
        }

        holder.childViewPager.setAdapter(adapter);
        // onPause acts on the adapter of the last bound page, as parentHolder is that page.
        contentAdapter = adapter;

        ContentAdapter finalAdapter = adapter; // Need to assign it to a final variable for use in anonymous class
        ViewPager2.OnPageChangeCallback oldCallback = pageCallbacks.get(holder.childViewPager);
        if (oldCallback != null) {
            holder.childViewPager.unregisterOnPageChangeCallback(oldCallback);
        }
        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int posi) {
                Log.d("ParentContentAdapter", "Page selected: " + posi);
                super.onPageSelected(posi);
                handlePageSelected(finalAdapter, posi);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Releasing the player as soon as a drag begins stops the old item's sound while
                // the user swipes.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    Log.d("ParentContentAdapter", "Scroll state changed: DRAGGING");
                    releaseCurrentPlayer();
                } else if (state == ViewPager2.SCROLL_STATE_IDLE && currentPlayer == null) {
                    handlePageSelected(finalAdapter, holder.childViewPager.getCurrentItem());
                }
            }
        };
        holder.childViewPager.registerOnPageChangeCallback(callback);
        pageCallbacks.put(holder.childViewPager, callback);

        // When another outer page was bound before, its playing media is stopped so two pages
        // never play at once.
        if (currentAdapter != null) {
            releaseCurrentPlayer();
        }
        currentAdapter = adapter;
    }

    /**
     * Stops and releases the previous child's player, then looks up the holder at the new
     * position. If getViewHolder returns null because that child is not bound yet, no player is
     * built, and the idle scroll check can retry later.
     */
    private void handlePageSelected(ContentAdapter adapter, int position) {
        if (currentViewHolder != null && currentViewHolder.simpleExoPlayer != null) {
            currentViewHolder.simpleExoPlayer.setPlayWhenReady(false);
            currentViewHolder.simpleExoPlayer.release();
        }
        currentViewHolder = (ContentViewHolder) adapter.getViewHolder(position);
        if (currentViewHolder != null) {
            Content content = adapter.getContentAt(position);
            setupExoPlayer(currentViewHolder, content);
        }
    }
    /**
     * Any player already on the holder is released before a new one is built. Seek back and
     * forward both move 5000 ms, so one tap moves 5 seconds. Type "video" plays getVidURL and
     * "live" plays getLiveURL. For any other type no media item is set, but prepare and
     * play-when-ready still run.
     */
    private void setupExoPlayer(ContentViewHolder holder, Content content) {
        if (holder.simpleExoPlayer != null) {
            holder.simpleExoPlayer.release();
        }
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(SynApp.getContext());
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
        holder.simpleExoPlayer = new ExoPlayer.Builder(SynApp.getContext())
                .setMediaSourceFactory(mediaSourceFactory)
                .setSeekBackIncrementMs(5000)
                .setSeekForwardIncrementMs(5000)
                .build();

        holder.videoContentView.setUseController(true);
        holder.videoContentView.setPlayer(holder.simpleExoPlayer);

        if (content.getType().equals("video")) {
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(content.getVidURL()));
            holder.simpleExoPlayer.setMediaItem(mediaItem);
        } else if (content.getType().equals("live")) {
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(content.getLiveURL()));
            holder.simpleExoPlayer.setMediaItem(mediaItem);
        }

        holder.simpleExoPlayer.prepare();
        holder.simpleExoPlayer.setPlayWhenReady(true);

        // Recorded so that releaseCurrentPlayer and the idle scroll check act on this player.
        currentPlayer = holder.simpleExoPlayer;
    }
    /**
     * Setting the field to null makes repeated calls do nothing. The holder still keeps its own
     * reference, which handlePageSelected and setupExoPlayer release again later.
     */
    public void releaseCurrentPlayer() {
        if (currentPlayer != null) {
            currentPlayer.setPlayWhenReady(false);
            currentPlayer.release();
            currentPlayer = null;
        }
    }
    /**
     * The argument is only tested for being empty. The ID placed in the URL comes from the content
     * field, and originalID is used when it is non-empty, otherwise _id. The URL has the form
     * wallet URL + "viewend/" + contentId + "/" + userId + "/" + timestamp.
     */
    private void endContentView(String contentId) {
        if (!"".equals(contentId)) {
            String newContentID;
            if (content.getOriginalID() != null && content.getOriginalID().length() > 0) {
                newContentID = content.getOriginalID();
            } else {
                newContentID = content.get_id();
            }

            String theURL = SynApp.getWalletSvcURL() + "viewend/" + newContentID + "/" +
                    SynApp.getUser_2().get_id() + "/";
            // Locale.ENGLISH keeps the digits ASCII whatever the device language. The time is in
            // the default time zone.
            String todaysDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.ENGLISH).format(new Date());
            String myURL = theURL + todaysDate;
            Intent myIntent = new Intent(SynApp.getContext(), DataViewService.class);
            myIntent.putExtra("method", "POST");
            myIntent.putExtra("body", "");
            myIntent.putExtra("url", myURL);
            myIntent.putExtra("requestId", REQUEST_END_VIEW);
            // Queued on DataViewService with no receiver extra, so no reply comes back to this
            // adapter.
            DataViewService.enqueueWork(SynApp.getContext(), myIntent);
        }
    }
    @Override
    public void onPause() {
        if (contentAdapter != null) {
            // Read before the adapter is cleared below, because the save loop starts from this
            // index.
            int currentItem = parentHolder.childViewPager.getCurrentItem();
            // content is set only by a comment click, so if none happened the method returns
            // before saving anything or posting a view end.
            if(content == null) {
                return;
            }
            // The outer check uses the content whose comments were opened, and the inner check
            // uses the item now on screen. Only a "video" item is paused here; a "live" item keeps
            // its play-when-ready state.
            if (content.getType().equals("video") || content.getType().equals("live")) {
                // pause the currently playing media
                ContentViewHolder holder = (ContentViewHolder) contentAdapter.getViewHolder(currentItem);
                String type = contentAdapter.getContentAt(currentItem).getType();
                if (type.equals("video")) {
                    holder.simpleExoPlayer.setPlayWhenReady(false);
                }
            }
            // save the rest of the unviewed content to a file
            List<Content> remainingContents = new ArrayList<>();
            // Items from the current one to the end of the list are saved. For
            // example, with 5 items and current item 2, items 2, 3 and 4 are written. If the current
            // item is past the last index, "[]" is written.
            for (int i = currentItem; i < contentAdapter.contents.size(); i++) {
                remainingContents.add(contentAdapter.getContentAt(i));
            }
            // Gson turns the list into a JSON array, which is stored under the name "contentJson".
            String contentJson = new Gson().toJson(remainingContents);
            SynApp.saveJsonToFileDir(contentJson, "contentJson");
            //trigger the end view endpoint for the selected content
            String contentId = content.get_id();
            endContentView(contentId);
            // Clear the ContentAdapter data
            contentAdapter.contents.clear();
            contentAdapter.viewHolders.clear();
            contentAdapter = null;
            parentHolder.childViewPager.setAdapter(null);
        }
    }
    /**
     * Releases the current child's player and sets the holder field to null before the outer view
     * is reused. This way later lookups and the attach hook find no player to act on.
     */
    @Override
    public void onViewRecycled(ParentContentViewHolder holder) {
        if (holder.childViewPager.getAdapter() != null) {
            int currentItem = holder.childViewPager.getCurrentItem();
            // The cast holds because onBindViewHolder only ever sets a ContentAdapter on the child
            // pager.
            ContentViewHolder myHolder = (ContentViewHolder) ((ContentAdapter) holder.childViewPager.getAdapter()).getViewHolder(currentItem);
            if (myHolder != null && myHolder.simpleExoPlayer != null) {
                myHolder.simpleExoPlayer.release();
                myHolder.simpleExoPlayer = null;
            }
        }
        super.onViewRecycled(holder);
    }

    public void onPageSelected(int position) {
        ContentAdapter cAdapter = contentAdapters.get(position);
        if (cAdapter != null) {
            ContentViewHolder holder = (ContentViewHolder) cAdapter.getViewHolder(cAdapter.getCurrentPosition());
            if (holder != null) {
                ExoPlayer player = holder.simpleExoPlayer;
            }
        }
    }
    @Override
    public void onViewDetachedFromWindow(ParentContentViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.childViewPager.getAdapter() != null) {
            int currentItem = holder.childViewPager.getCurrentItem();
            ContentViewHolder myHolder = (ContentViewHolder) ((ContentAdapter) holder.childViewPager.getAdapter()).getViewHolder(currentItem);
            if (myHolder != null && myHolder.simpleExoPlayer != null) {
                myHolder.simpleExoPlayer.release();
                myHolder.simpleExoPlayer = null;
            }
        }
    }
    @Override
    public void onViewAttachedToWindow(ParentContentViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.childViewPager.getAdapter() != null) {
            int currentItem = holder.childViewPager.getCurrentItem();
            ContentViewHolder myHolder = (ContentViewHolder) ((ContentAdapter) holder.childViewPager.getAdapter()).getViewHolder(currentItem);
            if (myHolder != null && myHolder.simpleExoPlayer != null) {
                myHolder.simpleExoPlayer.setPlayWhenReady(true);
            }
        }
    }
    @Override
    public void onResume() {

    }
    @Override
    public int getItemCount() {
        return 2;
    }
    /**
     * The branches below are separate ifs that test the clicked view's ID, so only branches whose
     * ID matches that view run.
     */
    @Override
    public void onItemClick(Content content, View view) {
        if (view.getId() == R.id.sp_comment || view.getId() == R.id.spTvComments) {
            String contentId;
            this.content = content;
            // The original ID is preferred so reposted content shows the source's comments. An
            // empty or null originalID falls back to _id.
            if (content.getOriginalID() != null && content.getOriginalID().length() > 0) {
                contentId = content.getOriginalID();
            } else {
                contentId = content.get_id();
            }
            CommentBottomSheetFragment bottomSheetFragment;
            // A null comments array becomes an empty list, so the sheet still opens and can accept
            // a first comment.
            if (content.getContentinfo().getComments() != null) {
                Comment[] viewComments = content.getContentinfo().getComments();
                // Arrays.asList returns a fixed-size list backed by the array, so the sheet cannot
                // add to or remove from it.
                List<Comment> commentsList = Arrays.asList(viewComments);
                bottomSheetFragment = new CommentBottomSheetFragment(commentsList,contentId, content.getUserID());
            } else {
                // create an empty ArrayList of comments
                List<Comment> commentsList = new ArrayList<>();
                bottomSheetFragment = new CommentBottomSheetFragment(commentsList,contentId, content.getUserID());
            }
            bottomSheetFragment.show(fragmentManager, bottomSheetFragment.getTag());
        }
        if (view.getId() == R.id.sp_favorite) {
            // Saved content is unsaved at once: the flag and icon change before the remove request
            // is sent, whatever its outcome.
            if (content.getContentinfo().isSaved()) {
                String mediaId;
                if (content.getOriginalID() != null && content.getOriginalID().length() > 0) {
                    mediaId = content.getOriginalID();
                } else {
                    mediaId = content.get_id();
                }
                //toggle the saved status
                content.getContentinfo().setSaved(false);
                ImageView mySaveImage = (ImageView) view;
                mySaveImage.setImageResource(R.drawable.sp_addfav_outline);
                intent = new Intent(
                        "android.intent.action.SYNC", null, SynApp.getContext(), DataService.class);
                intent.putExtra("method", "POST");
                intent.putExtra("body", "");
                intent.putExtra("url", SynApp.getUploadSvcURL() + "removeContentFromFavorites/" +
                        SynApp.getUser_2().get_id() + "/" + mediaId);
                intent.putExtra("receiver", mReceiver);
                intent.putExtra("requestId", REQUEST_REMOVE_FAVORITE);
                SynApp.getContext().startService(intent);
            } else {
                //show the save to playlist pop up
                String mediaId = content.get_id();
                Intent myIntent = new Intent(SynApp.getContext(), SelectAlbumActivity.class);
                // Pass the media id to the new intent
                myIntent.putExtra("mediaID", mediaId);
                // Start the new intent
                SynApp.getContext().startActivity(myIntent);
                content.getContentinfo().setSaved(true);
                ImageView mySaveImage = (ImageView) view;
                mySaveImage.setImageResource(R.drawable.sp_addfav_filled);
            }
        }
        if (view.getId() == R.id.spTvLikes) {
            String contentId;
            if (content.getOriginalID() != null && content.getOriginalID().length() > 0) {
                contentId = content.getOriginalID();
            } else {
                contentId = content.get_id();
            }

            LikesBottomSheetFragment bottomSheetFragment;
            // As with comments, a null likes array becomes an empty list so the sheet can still
            // open.
            if (content.getContentinfo().getLikes() != null) {
                Like[] viewLikes = content.getContentinfo().getLikes();
                List<Like> likesList = Arrays.asList(viewLikes);
                bottomSheetFragment = new LikesBottomSheetFragment(likesList,contentId);
            } else {
                // create an empty ArrayList of likes
                List<Like> likesList = new ArrayList<>();
                bottomSheetFragment = new LikesBottomSheetFragment(likesList,contentId);
            }
            bottomSheetFragment.show(fragmentManager, bottomSheetFragment.getTag());
        }
        if (view.getId() == R.id.sp_like) {
        }
        if (view.getId() == R.id.sp_followUser) {
            // The token is read from private preferences, and an empty string is sent when none is
            // stored.
            String authValue = SynApp.getContext().
                    getSharedPreferences("SynFEPreferences",Context.MODE_PRIVATE).getString("token", "");
            String myURL = SynApp.getUserSvc2SecURL() + "followUser/" +
                    SynApp.getUser_2().get_id() + "/" + content.getOwnerID();
            intent = new Intent(
                    "android.intent.action.SYNC", null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "POST");
            intent.putExtra("token", authValue);
            intent.putExtra("body", "");
            intent.putExtra("url", myURL);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_FOLLOW);
            SynApp.getContext().startService(intent);
        }
        if (view.getId() == R.id.sp_posterPic) {
            // Tapping your own avatar opens ProfileActivity. Tapping anyone else's fetches that
            // user's data instead.
            if (content.getOwnerID().equals(SynApp.getUser_2().get_id())) {
                //change to profile activity
                Intent profile = new Intent(SynApp.getContext(), ProfileActivity.class);
                SynApp.getContext().startActivity(profile);
            } else {
                //get the user base information proactively
                String authValue = SynApp.getContext().
                        getSharedPreferences("SynFEPreferences",Context.MODE_PRIVATE).getString("token", "");
                String myURL = SynApp.getUserSvc2SecURL() + "get/" + content.getOwnerID();
                // A new receiver targeting this adapter is created per request and also becomes
                // the receiver that later favorite and follow requests carry.
                mReceiver = new DataResultReceiver(new Handler());
                mReceiver.setReceiver(this);
                intent = new Intent(
                        "android.intent.action.SYNC", null, SynApp.getContext(), DataService.class);
                intent.putExtra("method", "GET");
                intent.putExtra("body", "");
                intent.putExtra("url", myURL);
                intent.putExtra("token", authValue);
                intent.putExtra("receiver", mReceiver);
                intent.putExtra("requestId", REQUEST_USER);
                SynApp.getContext().startService(intent);
            }
        }
    }
    /**
     * Replies from DataService requests that carried mReceiver arrive here with their result code
     * and data bundle.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {

    }
    @Override
    public void onBottomSheetCreated(View contentView) {

    }

    @Override
    public void onBottomSheetDismissed(boolean isExpanded) {

    }
}
