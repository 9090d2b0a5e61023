/*
 * Shows a vertically paged feed of video, live, picture and text posts in a RecyclerView, and
 * handles the like, follow, favorite, share and comment actions for each item. Each bind resets
 * the holder's panels, replaces its click listeners, builds an ExoPlayer for video or live items
 * or loads a picture through Glide, and asks for more items when the bound position nears the end
 * of the list. Window attach and detach, pause and resume, and recycling start and stop playback
 * and each holder's repeating fetch, and they send view-start and view-end requests as service
 * intents. Results from DataService come back through onReceiveResult on a static receiver that
 * every onCreateViewHolder call replaces. The adapter keeps its state in the contents list, the
 * position-to-holder map viewHolders, the currentPosition and selectedPosition indexes, and the
 * set of owners it has sent follow requests for.
 */
package app.quabelia.syn.ui.uxhome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.Log;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Comment;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ContentInfo;
import app.quabelia.syn.models.ContentInfoResponse;
import app.quabelia.syn.models.Like;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.models.User;
import app.quabelia.syn.models.UserResponse;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.DataViewService;
import app.quabelia.syn.service.FetchDataTask;
import app.quabelia.syn.ui.uxadd.AddGoLiveActivity;
import app.quabelia.syn.ui.uxprofile.OthersProfileActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * Adapter that also acts as the result receiver for the service requests it starts, dispatching on
 * the request code, and as the listener for the comment bottom sheet.
 */
public class VerticalContentAdapter extends RecyclerView.Adapter<ContentViewHolder> implements DataResultReceiver.Receiver, CommentBottomSheetFragment.BottomSheetListener {

    /**
     * Backing list for getItemCount and every position lookup. It is appended to by
     * updateContentList, replaced by refreshContent and setNoContent, and holds one "NO CONTENT"
     * placeholder when the constructor is given an empty list.
     */
    public ArrayList<Content> contents;
    /**
     * Static, so it is shared by every instance of this adapter. Each onCreateViewHolder call
     * replaces it, so results go to whichever adapter created a holder most recently.
     */
    protected static DataResultReceiver mReceiver;
    /**
     * Static holder of the last request intent; each request method except endContentView,
     * endVideoView and the go-live, favorite-save and profile launches overwrites it before
     * starting the service.
     */
    protected static Intent intent;
    /**
     * Request codes are put in the "requestId" extra; onReceiveResult reads "requestID" from the
     * result bundle and compares it with these values to choose a branch.
     */
    static final int REQUEST_START_VIEW_VID = 105;
    static final int REQUEST_START_VIEW_PIC = 110;
    private static final int REQUEST_END_VIEW = 130;
    static final int REQUEST_START_VIEW_TXT = 115;
    private static final int REQUEST_LIKE = 135;
    private static final int REQUEST_FOLLOW = 137;
    private static final int REQUEST_REMOVE_FAVORITE = 135;
    private static final int REQUEST_USER = 165;
    /**
     * Notified when a comment, comment count, favorite, share or like control is clicked, before
     * or after the adapter's own handling depending on the control.
     */
    private ContentAdapter.OnItemClickListener onItemClickListener;
    /**
     * Position of the most recent bind, not necessarily the page on screen; it is -1 until the
     * first bind. releaseAll and setNoContent use it as an index.
     */
    private int currentPosition = -1;
    /**
     * Set only by viewNonPlayableContent and read by updateCurrentContentInfo to pick the content
     * and holder to refresh.
     */
    private int selectedPosition = 0;
    private Context context;
    private FragmentManager fragmentManager;
    private AdapterType type;
    /**
     * Maps each position to the last holder bound there. Entries are never removed, so after
     * recycling one holder can be stored under several positions; callers compare
     * getBindingAdapterPosition when the match matters.
     */
    protected SparseArray<ContentViewHolder> viewHolders = new SparseArray<>();
    /**
     * Filled from SynApp.getFollowing() in the constructor; follow-button checks read SynApp
     * directly instead.
     */
    Map<String, User> following = new HashMap<>();
    /**
     * Guards against several load-more requests. It is set when the threshold is reached and
     * cleared only in updateContentList, so an external OnLoadMoreListener has to deliver its
     * items through updateContentList to allow the next load.
     */
    private boolean isLoadingFeedData = false;
    /**
     * A load is triggered when fewer than this many items remain from the bound position. With 20
     * items, binding position 13 gives 20 - 13 = 7, which is below 8 and triggers a load; position
     * 12 gives 8 and does not.
     */
    private int threshhold = 8;
    // Owners to whom a follow request was sent from this adapter
    private Set<String> pendingFollowUsers = new HashSet<>();

    /**
     * When set, it replaces the built-in loadMore when the threshold is reached.
     */
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Code for content-info refresh results. A matching result must carry a "contentID" extra, and
     * every item with that ID gets a payload rebind.
     */
    protected static final int GET_CONTENT_INFO = 201;

    public AdapterType getType() {
        return type;
    }

    /**
     * An empty list is swapped for a new one-item list with a text placeholder whose posting is
     * "NO CONTENT"; setupItem and sidePanelInitialize test for that string to hide the panels. A
     * non-empty list is copied, so appends here do not change the caller's list.
     */
    public VerticalContentAdapter(List<Content> contentList, final AdapterType type, FragmentManager fragmentManager, Context context) {
        if (contentList.isEmpty()) {
            // The placeholder's empty reposter strings keep the reposter length checks in the
            // panel code from reading null, and its current date gives getTimeAgo a value to
            // format.
            Content noContent = new Content();
            ContentInfo noContentInfo = new ContentInfo();
            noContentInfo.setReposter("");
            noContent.setType("text");
            noContent.setPosting("NO CONTENT");
            noContent.setTitle("");
            noContent.setDescription("");
            noContent.setContentinfo(noContentInfo);
            noContent.setReposter("");
            noContent.set_id("");
            noContent.setDatecreated(new Date());
            noContent.setShow(true);
            contentList = new ArrayList<>();
            contentList.add(noContent);
            this.contents = (ArrayList<Content>) contentList;
        } else {
            this.contents = new ArrayList<>(contentList);
        }

        // Replaces the empty map created at the field declaration with the map SynApp holds.
        this.following = SynApp.getFollowing();
        this.type = type;
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context instead of the parent's context.
        View view = LayoutInflater.from(SynApp.getContext()).inflate(R.layout.content_item_layout, parent, false);
        // A new receiver is made for each created holder and stored in the static field, pointing
        // results back at this adapter.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(VerticalContentAdapter.this);
        return new ContentViewHolder(view);
    }

    /**
     * Full bind. It records the holder, preloads the picture, checks the load-more threshold, then
     * sets up the views. sidePanelInitialize runs last so its preference-based panel state
     * overrides the collapsed defaults set by setupItem and setLayoutParams.
     */
    @Override public void onBindViewHolder(ContentViewHolder holder, int position) {
        currentPosition = position;
        Content currentContent = contents.get(position);
        // Registered before any helper runs, because updateFollowButtonsForPendingUsers, onPause,
        // onResume and releaseAll look holders up here by position.
        viewHolders.put(position, holder);

        // Preloads the item being bound for every position except the last two. With 10 items,
        // positions 0 to 7 preload and 8 and 9 do not.
        if(position < contents.size() - 2) {
            preloadImage(currentContent);
        }

        // The flag stops each later bind from starting another request while one is in flight.
        if ((contents.size() - position < threshhold) && !isLoadingFeedData) {
            isLoadingFeedData = true;
            if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore();
            else loadMore();
        }

        // Holders are reused, so the follow button and panels hidden for a placeholder or an
        // earlier item are made visible again before the helpers decide.
        holder.sp_followUser.setVisibility(View.VISIBLE);
        holder.mainSidePanel.setVisibility(View.VISIBLE);
        holder.panelToggle.setVisibility(View.VISIBLE);
        setMediaInfo(currentContent, holder);
        setupItem(holder, currentContent);
        setLayoutParams(holder);
        handleContentTypes(currentContent, holder);
        profilePicReposterInfoDescription(currentContent, holder);
        sidePanelInitialize(holder, currentContent);
    }

    /**
     * Only the FEED and FOLLOWING types fetch more. For any other type nothing is requested and
     * isLoadingFeedData stays true, so later binds do not try again.
     */
    private void loadMore() {
        switch (type) {
            case FEED:
                // FetchDataTask delivers the new items to updateContentList, which appends them
                // and resets the loading flag.
                new FetchDataTask(FetchDataTask.Endpoint.MORE_FEED, 0, this::updateContentList).execute();
                break;
            case FOLLOWING:
                new FetchDataTask(FetchDataTask.Endpoint.MORE_FOLLOWING_FEED, 0, this::updateContentList).execute();
                break;
            default:
        }
    }

    /**
     * Partial bind used when notifyItemChanged is called with a ContentInfo payload. It updates
     * the stored info and the three counters without rebuilding the player or the listeners. An
     * empty payload list falls back to the full bind.
     */
    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, List<Object> payloads) {
        if (!payloads.isEmpty()) {
            Content currentContent = contents.get(position);
            String contentID = currentContent.get_id();
            for (Object payload : payloads) {
                if (payload instanceof ContentInfo) {
                    ContentInfo updatedContentInfo = (ContentInfo) payload;

                    // The content is updated as well as the views, so a later full bind and the
                    // click handlers see the new counts and like state.
                    currentContent.setContentinfo(updatedContentInfo);

                    holder.spTvComments.setText(String.valueOf(updatedContentInfo.getCommentsCount()));
                    holder.spTvLikes.setText(String.valueOf(updatedContentInfo.getLikesCount()));
                    String views = "" + updatedContentInfo.getViews();
                    holder.spTvViews.setText(views);

                    currentContent.setContentinfo(updatedContentInfo);

                    Log.d("refreshFlow", "UPDATED: content in position " + position + " VIEW = " + views);
                }
            }
        } else {
            // The base implementation calls the two-argument onBindViewHolder above, which does a
            // full rebind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Appends items and announces only the new range. With 20 items and 10 new ones, positions 20
     * to 29 are inserted and existing holders are not rebound.
     */
    public void updateContentList(List<Content> newFeed) {

        int prevSize = contents.size();

        contents.addAll(newFeed);
        notifyItemRangeInserted(prevSize, newFeed.size());
        // Cleared after the insert so the next bind near the new end can request another page.
        isLoadingFeedData = false;
    }

    /**
     * Releases players and ends the current picture or text view before the list is replaced,
     * because viewHolders still points at holders bound to the old items.
     */
    public void refreshContent(List<Content> list) {
        releaseAll();
        contents.clear();
        contents.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The content and the holder both come from selectedPosition. The holder is skipped if that
     * position was never bound or the holder now shows another position.
     */
    public void updateCurrentContentInfo(ContentInfo contentInfo) {
        // contents.get throws if selectedPosition is beyond the list; it starts at 0 and changes
        // only through viewNonPlayableContent.
        Content currentContent = contents.get(selectedPosition);
        currentContent.setContentinfo(contentInfo);

        ContentViewHolder selectedHolder = viewHolders.get(selectedPosition);
        if (selectedHolder != null && selectedHolder.getBindingAdapterPosition() == selectedPosition) {
            setMediaInfo(currentContent, selectedHolder);
        }
    }

    /**
     * Wires every action control for one bind. The lambdas capture the content and holder given
     * here, so each bind has to replace them to keep a reused holder from acting on its previous
     * item.
     */
    private void setupItem(ContentViewHolder holder, Content currentContent) {

        // The placeholder has no owner or counters to act on, so its side panel, main panel and
        // toggle are hidden.
        if(currentContent.getPosting().equals("NO CONTENT")) {
            holder.sidePanel.setVisibility(View.GONE);
            holder.mainSidePanel.setVisibility(View.GONE);
            holder.panelToggle.setVisibility(View.GONE);
        }

        // The listeners are cleared before new ones are set; the go-live and ratio controls are
        // only replaced below.
        holder.sp_followUser.setOnClickListener(null);
        holder.sp_comment.setOnClickListener(null);
        holder.spTvComments.setOnClickListener(null);
        holder.sp_favorite.setOnClickListener(null);
        holder.sp_share.setOnClickListener(null);
        holder.spTvShare.setOnClickListener(null);
        holder.sp_like.setOnClickListener(null);
        holder.spTvLikes.setOnClickListener(null);
        holder.panelToggle.setOnClickListener(null);

// FOLLOW BUTTON
        holder.sp_followUser.setOnClickListener(v -> {
            // The owner is added to pendingFollowUsers before the request goes out, so
            // updateFollowButtonVisibility keeps the button hidden when this or any other item by
            // the same owner is rebound. Entries are never removed from the set.
            String ownerID = currentContent.getOwnerID();
            // Add this user to our pending follows set
            pendingFollowUsers.add(ownerID);
            // Just hide the follow button immediately
            holder.sp_followUser.setVisibility(View.GONE);
            // When the follow result arrives, onReceiveResult refreshes follow data and hides the
            // button on other bound items by the same owner.
            followUser(currentContent);
        });

// COMMENT BUTTON
        holder.sp_comment.setOnClickListener(v -> {
            // The listener is told first, then the comment sheet opens for this item.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(currentContent, holder.sp_comment);
            }
            commentContent(currentContent, holder);
        });

// COMMENT COUNT TEXT
        holder.spTvComments.setOnClickListener(v -> {
            // Tapping the comment count only notifies the listener; it does not open the sheet.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(currentContent, holder.spTvComments);
            }
        });

// FAVORITE BUTTON
        holder.sp_favorite.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(currentContent, holder.sp_favorite);
            }
            // saveContent flips the saved state and either sends a remove request or opens album
            // selection.
            saveContent(currentContent, holder);
        });

// SHARE BUTTON
        holder.sp_share.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(currentContent, holder.sp_share);
            }
            // The share icon and share text both open the same share sheet; setMediaInfo keeps the
            // share text hidden.
            shareContent(currentContent);
        });

// SHARE TEXT
        holder.spTvShare.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(currentContent, holder.spTvShare);
            }
            shareContent(currentContent);
        });

// LIKE BUTTON
        holder.sp_like.setOnClickListener(view -> {
            // The like request is sent before the local state changes, and the same request is
            // sent for both like and unlike. The counter, likes array, icon and liked flag are
            // then updated at once without waiting for the service.
            likeContent(currentContent);
            if (currentContent.getContentinfo().isLiked()) {
                currentContent.getContentinfo().setLiked(false);
                currentContent.getContentinfo().setLikesCount(currentContent.getContentinfo().getLikesCount() - 1);

                // Unliking copies every like whose user ID is not the current user's into an array
                // one shorter. This relies on the current user appearing exactly once: likes [A,
                // me, B] become [A, B].
                Like[] newLikes = new Like[currentContent.getContentinfo().getLikes().length - 1];
                for (int i = 0, j = 0; i < currentContent.getContentinfo().getLikes().length; i++) {
                    if (!currentContent.getContentinfo().getLikes()[i].getUserID().equals(SynApp.getUser_2().get_id())) {
                        newLikes[j] = currentContent.getContentinfo().getLikes()[i];
                        j++;
                    }
                }
                holder.spTvLikes.setText(String.valueOf(currentContent.getContentinfo().getLikesCount()));
                currentContent.getContentinfo().setLikes(newLikes);
                holder.sp_like.setImageResource(R.drawable.sp_like_outline);
            } else {
                // Liking adds the current user's Like at the end of the array, for example [A, B]
                // becomes [A, B, me]. A null array is replaced with a one-element array.
                currentContent.getContentinfo().setLikesCount(currentContent.getContentinfo().getLikesCount() + 1);
                if (currentContent.getContentinfo().getLikes() != null) {
                    Like[] newLikes = new Like[currentContent.getContentinfo().getLikes().length + 1];
                    for (int i = 0; i < currentContent.getContentinfo().getLikes().length + 1; i++) {
                        if (i < currentContent.getContentinfo().getLikes().length) {
                            newLikes[i] = currentContent.getContentinfo().getLikes()[i];
                        } else {
                            Like newLike = new Like();
                            newLike.setUserID(SynApp.getUser_2().get_id());
                            newLike.setUser_name(SynApp.getFullName());
                            newLike.setProfile_pic(SynApp.getUser_2().getProfile_pic());
                            newLike.setDatecreated(new Date());
                            newLikes[i] = newLike;
                        }
                    }
                    holder.spTvLikes.setText(String.valueOf(currentContent.getContentinfo().getLikesCount()));
                    currentContent.getContentinfo().setLikes(newLikes);
                    currentContent.getContentinfo().setLiked(true);
                    holder.sp_like.setImageResource(R.drawable.sp_like_filled);
                } else {
                    Like[] newLikes = new Like[1];
                    Like newLike;
                    newLike = new Like();
                    newLike.setUserID(SynApp.getUser_2().get_id());
                    newLike.setUser_name(SynApp.getFullName());
                    newLike.setProfile_pic(SynApp.getUser_2().getProfile_pic());
                    newLike.setDatecreated(new Date());
                    newLikes[0] = newLike;
                    holder.spTvLikes.setText(String.valueOf(currentContent.getContentinfo().getLikesCount()));
                    currentContent.getContentinfo().setLikes(newLikes);
                    currentContent.getContentinfo().setLiked(true);
                    holder.sp_like.setImageResource(R.drawable.sp_like_filled);

                }
            }

            // The listener is called after the local update, so it sees the new liked state and
            // count.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(currentContent, holder.sp_like);

            }
        });

        // Tapping the like count opens the list of users who liked the item.
        holder.spTvLikes.setOnClickListener(v -> likeContentBottomSheet(currentContent));

// GO LIVE BUTTON
        holder.goLive.setOnClickListener(v -> {
            // The activity is started from the application context, which is why
            // FLAG_ACTIVITY_NEW_TASK is set.
            Intent intent = new Intent(SynApp.getContext(), AddGoLiveActivity.class);
            intent.putExtra("GoLive", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SynApp.getContext().startActivity(intent);
        });

        // With a player present, the video toggles between ZOOM and FIT. Otherwise a visible photo
        // toggles between CENTER_CROP and FIT_CENTER, and any other scale type is left as it is.
        // For text items neither branch changes anything.
        holder.sp_ratio.setOnClickListener(view -> {

            if (holder.simpleExoPlayer != null) {
                int currentResizeMode = holder.videoContentView.getResizeMode();
                if (currentResizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
                    holder.videoContentView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                } else {
                    holder.videoContentView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                }
            } else {
                if (holder.photoContentView.getVisibility() == View.VISIBLE) {
                    ImageView.ScaleType currentScaleType = holder.photoContentView.getScaleType();

                    if (currentScaleType == ImageView.ScaleType.CENTER_CROP) {
                        // Switch to FIT_CENTER (fit mode)
                        holder.photoContentView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else if (currentScaleType == ImageView.ScaleType.FIT_CENTER) {
                        // Switch to CENTER_CROP (fill mode)
                        holder.photoContentView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            }
        });

// PANEL TOGGLE
        holder.panelToggle.setOnClickListener(view -> {
            // INVISIBLE marks the collapsed state. Expanding restores WRAP_CONTENT height and
            // shows the description and time; the reposter line appears only when the reposter
            // string is longer than one character.
            int visibility = holder.sidePanel.getVisibility();
            if (visibility == View.INVISIBLE) {
                holder.sidePanel.setVisibility(View.VISIBLE);
                holder.panelToggle.setImageResource(R.drawable.ic_expand);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.sidePanel.getLayoutParams();
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                holder.sidePanel.setLayoutParams(layoutParams);

                holder.description.setVisibility(View.VISIBLE);
                holder.contentTime.setVisibility(View.VISIBLE);
                // An empty or one-character reposter, such as the placeholder's "", hides the
                // reposter line and icon.
                if (currentContent.getContentinfo().getReposter().length() > 1) {
                    holder.reposterInfo.setVisibility(View.VISIBLE);
                    holder.repostericon.setVisibility(View.VISIBLE);
                    holder.reposterInfo.setText(currentContent.getContentinfo().getReposter());
                } else {
                    holder.reposterInfo.setVisibility(View.INVISIBLE);
                    holder.repostericon.setVisibility(View.INVISIBLE);
                }
            } else {
                // Collapsing sets the height to 0 as well as hiding the panel, so the panel no
                // longer takes up layout space.
                holder.sidePanel.setVisibility(View.INVISIBLE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.sidePanel.getLayoutParams();
                layoutParams.height = 0; // Set to 0 instead of WRAP_CONTENT when collapsing
                holder.sidePanel.setLayoutParams(layoutParams);

                holder.panelToggle.setImageResource(R.drawable.ic_collapse);
                holder.description.setVisibility(View.INVISIBLE);
                holder.reposterInfo.setVisibility(View.INVISIBLE);
                holder.repostericon.setVisibility(View.INVISIBLE);
                holder.contentTime.setVisibility(View.INVISIBLE);
                if (currentContent.getContentinfo().getReposter().length() > 1) {
                    holder.reposterInfo.setVisibility(View.INVISIBLE);
                    holder.repostericon.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Each bind starts with the panel hidden; sidePanelInitialize, which runs later in the
        // bind, sets the final state from the collapse preference.
        holder.sidePanel.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the follow button on every recorded holder whose position holds content by an owner in
     * the pending set. It iterates a copy of the set and compares each owner with every item, so
     * the cost is pending owners times list size.
     */
    private void updateFollowButtonsForPendingUsers() {
        // Loop through all pending users
        for (String pendingUserId : new HashSet<>(pendingFollowUsers)) {
            // Loop through all content items
            for (int i = 0; i < contents.size(); i++) {
                Content content = contents.get(i);
                if (content != null && pendingUserId.equals(content.getOwnerID())) {
                    // Positions that were never bound have no holder and are skipped; their
                    // buttons are decided by updateFollowButtonVisibility when they are bound.
                    ContentViewHolder holder = viewHolders.get(i);
                    if (holder != null) {
                        holder.sp_followUser.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Shows the follow button only when all four checks fail. Example: a post by an owner in
     * SynApp's following map hides the button even if that owner is not in the pending set. A null
     * content, holder or owner ID leaves the button as the bind reset it, which is visible.
     */
    private void updateFollowButtonVisibility(Content currentContent, ContentViewHolder holder) {
        if (currentContent == null || holder == null) return;

        String ownerID = currentContent.getOwnerID();
        if (ownerID == null) return;

        // Check different user states
        boolean isFollowing = SynApp.getFollowing().containsKey(ownerID);
        boolean hasRequestedToFollow = SynApp.getFollowerRequests().containsKey(ownerID);
        boolean hasPendingFollowRequest = pendingFollowUsers.contains(ownerID);
        boolean isOwnContent = SynApp.getUserID().equals(ownerID);

        // Only show follow button if:
        // - Not already following
        // - Not our own content
        // - Hasn't requested to follow
        // - No pending follow request
        boolean shouldShowFollowButton = !isFollowing &&
                !isOwnContent &&
                !hasRequestedToFollow &&
                !hasPendingFollowRequest;

        // GONE rather than INVISIBLE, so the hidden button takes no space in the side panel.
        holder.sp_followUser.setVisibility(shouldShowFollowButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the poster image URL by splitting the stored path on "vod/" and adding the segment
     * after the first match to a fixed media host prefix. For "a/vod/b/vod/c" the split gives
     * ["a/", "b/", "c"], so only "b/" is used. A null picture or a path without "vod/" passes an
     * empty URL.
     */
    private void profilePicReposterInfoDescription(Content currentContent, ContentViewHolder holder) {
        String url = "";

        if (currentContent.getContentinfo().getProfilePic() != null) {
            String[] newLocation;
            newLocation = currentContent.getContentinfo().getProfilePic().split("vod/");
            if (newLocation.length > 1) {
                url = "https://api.media.example:30972/vod/" + newLocation[1];
            }
        }
        holder.sp_posterPic.setImageUrl(url);
        // The poster view also gets the user ID, so it can act for that user.
        holder.sp_posterPic.setUserID(currentContent.getUserID());

        String decoded = "";
        try {
            // URL decoding turns "%20" and "+" into spaces. If the UTF-8 charset were unsupported,
            // the description would be set to the empty string.
            decoded = URLDecoder.decode(currentContent.getDescription(), "UTF-8");
            holder.description.setText(decoded);
        } catch (UnsupportedEncodingException e) {
            holder.description.setText(decoded);
        }
        // Lets a long description scroll inside its own TextView instead of growing the panel.
        holder.description.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Requests the content owner's user record with the stored token. The REQUEST_USER result is
     * turned into a SearchUser and opens OthersProfileActivity.
     */
    private void sendToProfile(Content currentContent) {
        SharedPreferences prefs = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        String token = prefs.getString("token", "");
        String url = SynApp.getUserSvc2SecURL() + "get/" + currentContent.getUserID(); // Use userSvc2

        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("token", token);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_USER);
        SynApp.getContext().startService(intent);
    }

    /**
     * Shows exactly one of the video, text or photo views for the four known types. An unknown
     * type changes no visibility and keeps whatever the previous item bound to this holder left
     * showing.
     */
    private void handleContentTypes(Content currentContent, ContentViewHolder holder) {
        switch (currentContent.getType()) {
            case "video":
                holder.videoContentView.setVisibility(View.VISIBLE);
                holder.textContentView.setVisibility(View.GONE);
                holder.photoContentView.setVisibility(View.GONE);
                holder.liveInfo.setVisibility(View.GONE);
                holder.ib_exo_play.setVisibility(View.VISIBLE);
                setupTheExoPlayer(holder, currentContent);
                break;
            case "live":
                holder.videoContentView.setVisibility(View.VISIBLE);
                holder.textContentView.setVisibility(View.GONE);
                holder.photoContentView.setVisibility(View.GONE);
                holder.liveInfo.setVisibility(View.VISIBLE);
                // This attaches whatever player the holder still has; setupTheExoPlayer then
                // builds a new player and attaches it with the same resize preference.
                holder.videoContentView.setPlayer(holder.simpleExoPlayer);
                SharedPreferences prefs = context.getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
                boolean fillScreen = prefs.getBoolean("pref_fill_screen", false);
                int resizeMode = fillScreen ?
                        AspectRatioFrameLayout.RESIZE_MODE_ZOOM :
                        AspectRatioFrameLayout.RESIZE_MODE_FIT;
                holder.videoContentView.setResizeMode(resizeMode);
                setupTheExoPlayer(holder, currentContent);
                break;
            case "pic":
                holder.videoContentView.setVisibility(View.GONE);
                holder.textContentView.setVisibility(View.GONE);
                holder.photoContentView.setVisibility(View.VISIBLE);
                holder.liveInfo.setVisibility(View.GONE);
                holder.ib_exo_play.setVisibility(View.INVISIBLE);
                holder.iv_exo_play.setVisibility(View.GONE);
                // Same "vod/" rewriting as the poster picture; a location without "vod/" loads an
                // empty URL.
                String[] newLocation = currentContent.getLocation().split("vod/");
                String url = "";
                if (newLocation.length > 1) {
                    url = "https://api.media.example:30972/vod/" + newLocation[1];
                }
                // asBitmap is used so the target receives a Bitmap it can rotate before display.
                RequestBuilder<Bitmap> picCreator = Glide.with(SynApp.getContext())
                        .asBitmap()
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                picCreator.into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady (Bitmap resource, Transition<? super Bitmap> transition){
                        // The holder may have been rebound to another item since this load began.
                        int boundPos = holder.getBindingAdapterPosition();
                        if (boundPos == RecyclerView.NO_POSITION || boundPos >= contents.size() || contents.get(boundPos) != currentContent) return;
                        // Landscape bitmaps are turned 90 degrees to fill the portrait page: a
                        // 1920x1080 image becomes 1080x1920. Square and portrait images are shown
                        // unchanged.
                        if (resource.getWidth() > resource.getHeight()) {
                            // Create a matrix to rotate the bitmap
                            Matrix matrix = new Matrix();
                            matrix.postRotate(90);

                            Bitmap rotatedBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                            holder.photoContentView.setImageBitmap(rotatedBitmap);
                        } else {
                            holder.photoContentView.setImageBitmap(resource);
                        }
                    }
                });
                break;
            case "text":
                holder.videoContentView.setVisibility(View.GONE);
                holder.textContentView.setVisibility(View.VISIBLE);
                holder.photoContentView.setVisibility(View.GONE);
                holder.liveInfo.setVisibility(View.GONE);
                holder.ib_exo_play.setVisibility(View.INVISIBLE);
                holder.iv_exo_play.setVisibility(View.GONE);
                // Text items show their posting body, which for the placeholder is "NO CONTENT".
                holder.textContentView.setText(currentContent.getPosting());
                break;
            default:
                break;
        }
    }

    /**
     * Resets the panel to zero height with the expand icon on every bind; sidePanelInitialize
     * later applies the preference and may undo this.
     */
    private void setLayoutParams(ContentViewHolder holder) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.sidePanel.getLayoutParams();
        layoutParams.height = 0; // Start with collapsed height
        holder.sidePanel.setLayoutParams(layoutParams);
        holder.panelToggle.setImageResource(R.drawable.ic_expand);
    }

    /**
     * For picture items only, asks Glide to fetch and cache the image without a target. The
     * placeholder and error drawables apply only to this request. The URL rewriting matches
     * handleContentTypes.
     */
    private void preloadImage(Content currentContent) {
        if (currentContent.getType().equals("pic")) {
            String[] newLocation = currentContent.getLocation().split("vod/");
            String url = "";
            if (newLocation.length > 1) url = "https://api.media.example:30972/vod/" + newLocation[1];
            RequestBuilder<Drawable> picCreator = Glide.with(SynApp.getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.user_avatar)
                    .error(R.drawable.user_avatar);
            picCreator.preload();
        }
    }

    /**
     * A repost is identified by a non-empty original ID, and its comments are attached to the
     * original post. A null comments array opens the sheet with an empty list.
     */
    private void commentContent(Content currentContent, ContentViewHolder holder) {
        String contentID;
        if(currentContent.getOriginalID() != null && currentContent.getOriginalID().length() > 0)
        {
            contentID = currentContent.getOriginalID();
        }
        else
        {
            contentID = currentContent.get_id();
        }
        CommentBottomSheetFragment commentBottomSheetFragment;
        if (currentContent.getContentinfo().getComments() != null) {
            // The sheet gets the holder and content so it can work on the item that opened it.
            commentBottomSheetFragment = new CommentBottomSheetFragment(Arrays.asList(currentContent.getContentinfo().getComments()), contentID, currentContent.getUserID(), holder, currentContent);
        } else {
            List<Comment> commentList = new ArrayList<>();
            commentBottomSheetFragment = new CommentBottomSheetFragment(commentList, contentID, currentContent.getUserID(), holder, currentContent);
        }
        commentBottomSheetFragment.show(fragmentManager, commentBottomSheetFragment.getTag());
    }

    private void shareContent(Content currentContent) {
        // Create and show the share bottom sheet
        ShareBottomSheetFragment shareBottomSheet = new ShareBottomSheetFragment(currentContent);
        shareBottomSheet.show(fragmentManager, shareBottomSheet.getTag());
    }

    /**
     * Opens the likes sheet with the same repost ID rule as comments; a null content does nothing,
     * and a null likes array gives an empty list.
     */
    private void likeContentBottomSheet(Content currentContent) {
        if (currentContent != null) {
            String contentID;
            if(currentContent.getOriginalID() != null && currentContent.getOriginalID().length() > 0)
            {
                contentID = currentContent.getOriginalID();
            }
            else
            {
                contentID = currentContent.get_id();
            }
            LikesBottomSheetFragment bottomSheet;
            if (currentContent.getContentinfo().getLikes() != null) {
                bottomSheet = new LikesBottomSheetFragment(Arrays.asList(currentContent.getContentinfo().getLikes()), contentID);
            } else {
                List<Like> likeList = new ArrayList<>();
                bottomSheet = new LikesBottomSheetFragment(likeList, contentID);
            }
            bottomSheet.show(fragmentManager, bottomSheet.getTag());
        }
    }

    /**
     * Sets the like and favorite icons from the content info, decides whether the follow button
     * shows, and fills the counters. A null content info leaves the icons as they were and shows 0
     * for every counter.
     */
    private void setMediaInfo(Content currentContent, ContentViewHolder holder) {
        if (currentContent.getContentinfo() != null) {
            if (currentContent.getContentinfo().isLiked()) {
                holder.sp_like.setImageResource(R.drawable.sp_like_filled);
            } else {
                holder.sp_like.setImageResource(R.drawable.sp_like_outline);
            }
            if (currentContent.getContentinfo().isSaved()) {
                holder.sp_favorite.setImageResource(R.drawable.sp_addfav_filled);
            } else {
                holder.sp_favorite.setImageResource(R.drawable.sp_addfav_outline);
            }
        }

        updateFollowButtonVisibility(currentContent, holder);

        // On the user's own posts, share and favorite are hidden. The share text is hidden in both
        // branches, so only the share icon is ever shown.
        if (currentContent.getOwnerID().equals(SynApp.getUser_2().get_id())) {
            holder.sp_share.setVisibility(View.GONE);
            holder.spTvShare.setVisibility(View.GONE);
            holder.sp_favorite.setVisibility(View.GONE);
        } else {
            holder.sp_share.setVisibility(View.VISIBLE);
            holder.spTvShare.setVisibility(View.GONE);
            holder.sp_favorite.setVisibility(View.VISIBLE);
            holder.sp_favorite.setVisibility(View.VISIBLE);
        }

        holder.spTvLikes.setText(String.valueOf(currentContent.getContentinfo() == null ? 0 : currentContent.getContentinfo().getLikesCount()));
        holder.spTvComments.setText(String.valueOf(currentContent.getContentinfo() == null ? 0 : currentContent.getContentinfo().getCommentsCount()));
        holder.spTvViews.setText(String.valueOf(currentContent.getContentinfo() == null ? 0 : currentContent.getContentinfo().getViews()));
        // PrettyTime formats relative to now, for example "5 minutes ago"; the text is not updated
        // until the item is rebound.
        String timeAgo = getTimeAgo(currentContent.getDatecreated());
        holder.contentTime.setText(timeAgo);
        // The time follows the side panel's state as it is at this point in the bind;
        // sidePanelInitialize sets it again later.
        if (holder.sidePanel.getVisibility() == View.INVISIBLE) holder.contentTime.setVisibility(View.INVISIBLE);
    }

    /**
     * Last bound position, which can be ahead of the page on screen because the RecyclerView binds
     * neighbours in advance.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getSelectedPosition() { return selectedPosition; }

    private String getTimeAgo(Date datePosted) {
        // A new formatter for the device's default locale is made on each call.
        PrettyTime pt = new PrettyTime(Locale.getDefault());
        return pt.format(datePosted);
    }

    /**
     * Builds a new player on every bind of a video or live item, replacing the field's previous
     * value; onViewRecycled, releaseAll and setNoContent release players. Both branches start
     * playback after 1.5 s is buffered, need 2 s after a stall, and keep between 2.5 and 10 s
     * buffered; seek steps are 5 s.
     */
    private void setupTheExoPlayer(ContentViewHolder holder, Content currentContent) {
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(SynApp.getContext());
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);

        String type = currentContent.getType();
        DefaultLoadControl loadControl;

        if (type.equals("live")) {
            loadControl = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(2500, // min buffer ms
                            10000, // max buffer ms
                            1500, // buffer for playback ms
                            2000) // buffer for playback ms after buffer emptied
                    .build();
        } else {
            loadControl = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(2500,
                            10000,
                            1500,
                            2000)
                    .build();
        }

        holder.simpleExoPlayer = new ExoPlayer.Builder(SynApp.getContext())
                .setMediaSourceFactory(mediaSourceFactory)
                .setSeekBackIncrementMs(5000)
                .setSeekForwardIncrementMs(5000)
                .setLoadControl(loadControl)
                .build();

        // The fill-screen preference picks ZOOM, which crops to fill the view, or FIT, which
        // letterboxes.
        SharedPreferences prefs = context.getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        boolean fillScreen = prefs.getBoolean("pref_fill_screen", false);
        int resizeMode = fillScreen ?
                AspectRatioFrameLayout.RESIZE_MODE_ZOOM :
                AspectRatioFrameLayout.RESIZE_MODE_FIT;
        holder.videoContentView.setResizeMode(resizeMode);

        holder.videoContentView.setPlayer(holder.simpleExoPlayer);

        // Live items are built as HLS sources from the live URL and start from position 0. Videos
        // use a plain MediaItem, and the default media source factory chooses the format from the
        // URI.
        if (type.equals("live")) {
            HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(currentContent.getLiveURL()));
            holder.simpleExoPlayer.setMediaSource(hlsMediaSource);
            holder.simpleExoPlayer.seekTo(0);
        } else {
            MediaItem mediaItem = MediaItem.fromUri(currentContent.getVidURL());
            holder.simpleExoPlayer.setMediaItem(mediaItem);
        }

        // prepare starts loading only; playback begins when onViewAttachedToWindow or onResume
        // sets playWhenReady.
        holder.simpleExoPlayer.prepare();

        // Every change in playing state sends a view request: starting sends a view start and
        // stopping sends a view end. Because isPlaying also turns false while buffering, a stall
        // produces a view end followed by a new view start.
        holder.simpleExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.Listener.super.onIsPlayingChanged(isPlaying);
                if (isPlaying) {
                    holder.iv_exo_play.setVisibility(View.GONE);
                    startView(currentContent);
                }
                else {
                    holder.iv_exo_play.setVisibility(View.VISIBLE);
                    endVideoView(currentContent);
                }
            }
        });

        // The overlay button pauses or plays and updates the play icon at once; the listener above
        // shows or hides the same icon again when the state really changes.
        holder.ib_exo_play.setOnClickListener(v -> {
            if (holder.simpleExoPlayer.isPlaying()) {
                holder.simpleExoPlayer.pause();
                holder.iv_exo_play.setVisibility(View.VISIBLE);
            } else {
                holder.simpleExoPlayer.play();
                holder.iv_exo_play.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Records the selected page for updateCurrentContentInfo; the list lookup throws
     * IndexOutOfBoundsException for a position outside the list.
     */
    public void viewNonPlayableContent(int position) {
        selectedPosition = position;
        Content currentContent = contents.get(selectedPosition);

    }

    /**
     * Toggles the saved state locally before anything happens on the server. Removing sends a
     * favorites-remove request using the original ID for reposts. Saving opens SelectAlbumActivity
     * with the item's own ID and does not check whether an album is then chosen.
     */
    private void saveContent(Content currentContent, ContentViewHolder holder) {
        // Toggle favorite state
        if(currentContent.getContentinfo().isSaved())
        {
            currentContent.getContentinfo().setSaved(false);
            holder.sp_favorite.setImageResource(R.drawable.sp_addfav_outline);
            String contentIdToRemove = (currentContent.getOriginalID() != null && !currentContent.getOriginalID().isEmpty())
                    ? currentContent.getOriginalID()
                    : currentContent.get_id();
            // If it's favorited, remove it
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "POST");
            intent.putExtra("body", "");
            // The URL path holds the current user's ID and then the content ID.
            intent.putExtra("url", SynApp.getUploadSvcURL() + "removeContentFromFavorites/" + SynApp.getUser_2().get_id() + "/" + contentIdToRemove); // Use 'uploadSvc/'
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_REMOVE_FAVORITE);
            SynApp.getContext().startService(intent);
        }
        else
        {
            currentContent.getContentinfo().setSaved(true);
            holder.sp_favorite.setImageResource(R.drawable.sp_addfav_filled);
            String contentIdToAdd = currentContent.get_id();
            // A local Intent is used here, so the static intent field keeps its previous value.
            Intent intent = new Intent(SynApp.getContext(), SelectAlbumActivity.class);
            intent.putExtra("mediaID", contentIdToAdd);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SynApp.getContext().startActivity(intent);
        }
    }

    private void startView(Content currentContent) {
        // A non-empty original ID marks a repost: report the original content and the reposter.
        // Otherwise report the content's own ID and its owner.

        String originalIDToSend;
        String reposterIDToSend;

        if (currentContent.getOriginalID() != null && currentContent.getOriginalID().length() > 0) {
            originalIDToSend = currentContent.getOriginalID();
            reposterIDToSend = currentContent.getReposter();
        } else {
            originalIDToSend = currentContent.get_id();
            reposterIDToSend = currentContent.getOwnerID();
        }

        intent = new Intent(SynApp.getContext(), DataViewService.class);
        // Local time in "yyyy-MM-dd HH:mm:ss" form, placed directly in the URL path, so the space
        // and colons travel unencoded as the string gives them.
        String finishTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        intent.putExtra("method", "POST");

        // "video" items are reported as VOD; any other type reaching here, which is live in
        // practice, is reported as LIVE.
        if(currentContent.getType().equals("video"))
        {
            // The path holds the content ID, owner ID, viewer ID, timestamp, kind and reposter or
            // owner ID, in that order.
            intent.putExtra("url", SynApp.getWalletSvcURL() + "viewstart/" + originalIDToSend + "/" + currentContent.getOwnerID() + "/" + SynApp.getUserID() + "/" + finishTime + "/VOD/" + reposterIDToSend);
        }
        else
        {
            String url = SynApp.getWalletSvcURL() + "viewstart/" + originalIDToSend + "/" + currentContent.getOwnerID() + "/" + SynApp.getUserID() + "/" + finishTime + "/LIVE/" + reposterIDToSend;
            intent.putExtra("url", url);
        }


        intent.putExtra("requestId", REQUEST_START_VIEW_VID);

        // Enqueued work carries no receiver, so no result for this request reaches
        // onReceiveResult.
        DataViewService.enqueueWork(SynApp.getContext(), intent);

        // Global flag cleared again by endVideoView.
        SynApp.setVideoPlaying(true);
    }


    /**
     * POSTs a follow from the current user to the item's owner with the stored token. The
     * REQUEST_FOLLOW result refreshes follow lists and hides matching follow buttons.
     */
    private void followUser(Content currentContent) {
        String url = SynApp.getUserSvc2SecURL() + "followUser/" + SynApp.getUser_2().get_id() + "/" + currentContent.getOwnerID();
        SharedPreferences prefs = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        String token = prefs.getString("token", "");
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "POST");
        intent.putExtra("token", token);
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_FOLLOW);
        SynApp.getContext().startService(intent);
    }

    /**
     * Sends a view start for picture and text items. Unlike startView, it always uses the item's
     * own ID and getReposter(). Text items whose posting is the "NO CONTENT" or "You are not
     * following anyone (refresh)" placeholder string are meant to send nothing.
     */
    private void startContentView(Content currentContent) {
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataViewService.class);
        String finishTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        if(Objects.equals(currentContent.getType(), "pic"))
        {
            // PIC is the kind tag for pictures, TEXT for text; the path order matches startView.
            String picURL = SynApp.getWalletSvcURL() + "viewstart/" + currentContent.get_id() + "/" + currentContent.getOwnerID() + "/" + SynApp.getUser_2().get_id() + "/" + finishTime + "/PIC/" + currentContent.getReposter();
            intent.putExtra("method", "POST");
            intent.putExtra("body", "");
            intent.putExtra("url", picURL);
            intent.putExtra("requestId", REQUEST_START_VIEW_PIC);
            DataViewService.enqueueWork(SynApp.getContext(), intent);
        }
        else if(Objects.equals(currentContent.getType(), "text") && currentContent.getPosting() != "NO CONTENT" && currentContent.getPosting() != "You are not following anyone (refresh)")
        {
            String textURL = SynApp.getWalletSvcURL() + "viewstart/" + currentContent.get_id() + "/" + currentContent.getOwnerID() + "/" + SynApp.getUser_2().get_id() + "/" + finishTime + "/TEXT/" + currentContent.getReposter();
            intent.putExtra("method", "POST");
            intent.putExtra("body", "");
            intent.putExtra("url", textURL);
            intent.putExtra("requestId", REQUEST_START_VIEW_TXT);
            DataViewService.enqueueWork(SynApp.getContext(), intent);
        }
    }

    /**
     * Skips the "NO CONTENT" placeholder and the "You are not following anyone (refresh)" item,
     * matching startContentView, and skips every item once a log-out has deleted the user.
     */
    private void endContentView(Content currentContent) {
         // The path has the content's own ID, the viewer's ID and the local timestamp, with no
         // kind tag.
         if(currentContent.getPosting() != "NO CONTENT" && currentContent.getPosting() != "You are not following anyone (refresh)" && SynApp.getUser_2() != null) {
            String finishTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
            String url = SynApp.getWalletSvcURL() + "viewend/" + currentContent.get_id() + "/" + SynApp.getUser_2().get_id() + "/" + finishTime;
            Intent intent = new Intent(SynApp.getContext(), DataService.class);
            intent.putExtra("method", "POST");
            intent.putExtra("body", "");
            intent.putExtra("url", url);
            // Started as a plain service with the receiver attached, so its REQUEST_END_VIEW
            // result reaches onReceiveResult, which ignores it.
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_END_VIEW);
            SynApp.getContext().startService(intent);
        }
    }

    /**
     * Ends a video or live view. It clears the playing flag first, then reports the end against
     * the original ID for reposts and the item's own ID otherwise, in the order viewend, content
     * ID, current user ID, timestamp.
     */
    private void endVideoView(Content currentContent) {

        SynApp.setVideoPlaying(false);

        String originalIDToUse;
        String reposterIDToUse;

        if (currentContent.getOriginalID() != null && currentContent.getOriginalID().length() > 0) {
            // Reposted item: use the original content's ID
            originalIDToUse = currentContent.getOriginalID();
            reposterIDToUse = currentContent.getReposter();
        } else {
            // Original post: use the content's own ID
            originalIDToUse = currentContent.get_id();
            reposterIDToUse = currentContent.getOwnerID();
        }

        // viewend/{contentID}/{currentUserID}/{timestamp}
        String width_nwi_device = SynApp.getWalletSvcURL()
                + "viewend/" + originalIDToUse + "/"
                + SynApp.getUser_2().get_id();        // <— this is the “currently logged‐in user”

        // Same local "yyyy-MM-dd HH:mm:ss" format as the view start.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        String finalUrl = width_nwi_device  + "/" + timeStamp;
        Intent intent = new Intent(SynApp.getContext(), DataViewService.class);
        intent.putExtra("method", "POST");
        intent.putExtra("url", finalUrl);

        intent.putExtra("requestId", REQUEST_END_VIEW);
        // Enqueued without a receiver, like startView.
        DataViewService.enqueueWork(SynApp.getContext(), intent);
    }


    /**
     * Runs when a page enters the window. Video and live players get playWhenReady, which starts
     * playback once prepared. Picture and text items report a view start, and every item starts
     * its holder's repeating fetch.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull ContentViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int adapterPosition =  holder.getBindingAdapterPosition();
        // contents.get throws if the holder's position is NO_POSITION, which
        // getBindingAdapterPosition returns when the holder is not bound to a current position.
        Content currentContent = contents.get(adapterPosition);

        if (currentContent.getType().equals("live") || currentContent.getType().equals("video")) {
            // The player must exist here; for video and live items it does, because the bind that
            // comes before attachment builds one.
            holder.simpleExoPlayer.setPlayWhenReady(true);
        }

        if(Objects.equals(currentContent.getType(), "pic") || Objects.equals(currentContent.getType(), "text"))
            startContentView(currentContent);

        holder.startRepeatingFetch(currentContent);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ContentViewHolder holder) {
        // The holder's own fetch is stopped first. The holder recorded for the same position is
        // stopped as well, since viewHolders can hold a different holder there.
        super.onViewDetachedFromWindow(holder);
        holder.stopRepeatingFetch();
        int adapterPosition =  holder.getBindingAdapterPosition();
        // An unknown position falls back to item 0, so the end-view and pause decisions then use
        // the first item's type.
        if (adapterPosition == RecyclerView.NO_POSITION) adapterPosition = 0;
        Content currentContent = contents.get(adapterPosition);
        ContentViewHolder currentHolder = viewHolders.get(adapterPosition);
        currentHolder.stopRepeatingFetch();
        // Picture and text items report a view end; video and live items only pause, and their end
        // is reported by the player listener when playback stops.
        if (!currentContent.getType().equals("live") && !currentContent.getType().equals("video")) {
            endContentView(currentContent);
        } else {
            if (holder.simpleExoPlayer != null)
                holder.simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Replaces the whole list with a single "NO CONTENT" placeholder built the same way as in the
     * constructor. Players in every recorded holder are released first, but the fields are not
     * cleared.
     */
    public void setNoContent() {
        Content noContent = new Content();
        ContentInfo noContentInfo = new ContentInfo();
        noContentInfo.setReposter("");
        noContent.setType("text");
        noContent.setPosting("NO CONTENT");
        noContent.setTitle("");
        noContent.setDescription("");
        noContent.setContentinfo(noContentInfo);
        noContent.setReposter("");
        noContent.set_id("");
        noContent.setDatecreated(new Date());
        noContent.setShow(true);
        ArrayList<Content> noContentList = new ArrayList<>();
        noContentList.add(noContent);
        contents.clear();
        for (int i = 0; i < viewHolders.size(); i++) {
            if(viewHolders.valueAt(i) != null && viewHolders.valueAt(i).simpleExoPlayer != null)
                viewHolders.valueAt(i).simpleExoPlayer.release();
        }

        contents = noContentList;
        // The main panel of the holder at the last bound position is hidden; the lookup throws if
        // no holder was recorded there, including when currentPosition is still -1.
        viewHolders.get(currentPosition).mainSidePanel.setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    /**
     * Paired with onResume for the page at pos: stops playback, ends picture or text views and
     * stops the repeating fetch. A position with no recorded holder is ignored.
     */
    public void onPause(int pos) {
        ContentViewHolder holder = viewHolders.get(pos);
        if (holder != null) {
            if (holder.simpleExoPlayer != null)
                holder.simpleExoPlayer.setPlayWhenReady(false);

            Content currentContent = contents.get(pos);

            if(Objects.equals(currentContent.getType(), "pic") || Objects.equals(currentContent.getType(), "text"))
                endContentView(currentContent);
            holder.stopRepeatingFetch();
        }
    }

    /**
     * Mirror of onPause: resumes playback, sends a new view start for picture or text items and
     * restarts the repeating fetch.
     */
    public void onResume(int pos) {
        ContentViewHolder holder = viewHolders.get(pos);
        if (holder != null) {
            if (holder.simpleExoPlayer != null)
                holder.simpleExoPlayer.setPlayWhenReady(true);

            Content currentContent = contents.get(pos);

            if(Objects.equals(currentContent.getType(), "pic") || Objects.equals(currentContent.getType(), "text"))
                startContentView(currentContent);
            holder.startRepeatingFetch(currentContent);
        }
    }

    /**
     * Any player the holder still has is released, and the field is nulled so the next bind builds
     * a new one.
     */
    @Override
    public void onViewRecycled(@NonNull ContentViewHolder holder) {
        super.onViewRecycled(holder);
        // An unknown position falls back to 0, and the holder recorded at that position has its
        // fetch stopped.
        int adapterPosition =  holder.getBindingAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) adapterPosition = 0;
        Content currentContent = contents.get(adapterPosition);
        ContentViewHolder currentHolder = viewHolders.get(adapterPosition);
        currentHolder.stopRepeatingFetch();
        // The player is released whenever one exists, whatever the item's type.
        if (holder.simpleExoPlayer != null || currentContent.getType().equals("live") || currentContent.getType().equals("video")) {
            if (holder.simpleExoPlayer != null) {
                holder.simpleExoPlayer.setPlayWhenReady(false);
                holder.simpleExoPlayer.release();
                holder.simpleExoPlayer = null;
            }
        }
    }

    /**
     * Result code 1 means success and carries "requestID" and "result"; code 2 carries an error
     * message under EXTRA_TEXT, shown as a long toast. Any other code is ignored.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        if (resultCode == 1) {
            int id = resultData.getInt("requestID");
            String result = resultData.getString("result");

            if (id == REQUEST_END_VIEW) {

            } else if (id == REQUEST_USER) {
                // A successful user lookup becomes the global SearchUser before the profile
                // activity opens, and the activity reads it from there. A message other than
                // "success" or missing data opens nothing.
                UserResponse response = new Gson().fromJson(result, UserResponse.class);
                if (response.getMessage().equals("success")) {
                    if (response.getData() != null) {
                        User tmpUser = response.getData().getData();
                        SearchUser searchUser = new SearchUser(tmpUser);
                        SynApp.setSearchUser(searchUser);
                        Intent intent = new Intent(context, OthersProfileActivity.class);
                        context.startActivity(intent);
                    }
                }
            } else if(id == REQUEST_FOLLOW){
                // Follows, the user's own follow requests and incoming follow requests are
                // reloaded so later updateFollowButtonVisibility checks see the new state.
                new FetchDataTask(FetchDataTask.Endpoint.FOLLOWS).execute();
                new FetchDataTask(FetchDataTask.Endpoint.MY_FOLLOW_REQUESTS).execute();
                new FetchDataTask(FetchDataTask.Endpoint.FOLLOW_REQUESTS).execute();

                // Runs right away rather than after the fetches finish; it hides buttons through
                // the pending set, which already holds the owner.
                updateFollowButtonsForPendingUsers();
            } else if(id == GET_CONTENT_INFO) {

                if(result != null) {
                    try {
                        ContentInfoResponse contentInfoResponse = new Gson().fromJson(result, ContentInfoResponse.class);
                        // The data is unwrapped twice: the response's data holds another data
                        // object, which is the ContentInfo.
                        ContentInfo updatedContentInfo = contentInfoResponse.getData().getData();

                        String contentIdFromReceiver = resultData.getString("contentID");

                        if (contentIdFromReceiver != null) {
                            // Update all items with this ID
                            for (int j = 0; j < contents.size(); j++) {
                                Content oviewfContent = contents.get(j);
                                if (oviewfContent.get_id().equals(contentIdFromReceiver)) {
                                    Log.d("refreshFlow", "NOTIFY FOR contentID =" + contentIdFromReceiver + " POS = " + j);
                                    // Passing the info as a payload sends the change to the
                                    // partial bind, which updates only the counters.
                                    notifyItemChanged(j, updatedContentInfo);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or lookup failure in this branch shows the same short toast
                        // and leaves the items unchanged.
                        Toast.makeText(SynApp.getContext(), "Error loading comments", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (resultCode == 2) {
            String message = resultData.getString(Intent.EXTRA_TEXT);
            Toast.makeText(SynApp.getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ends the view of the last bound item if it is picture or text, then pauses and releases
     * every recorded player and stops every repeating fetch. The player fields stay set;
     * onViewRecycled, or the next bind of a video or live item, replaces them.
     */
    public void releaseAll() {

        ContentViewHolder holder = viewHolders.get(currentPosition);
        // Indexes with currentPosition, so it needs at least one bind before it is called.
        Content currentContent = contents.get(currentPosition);

        if (currentContent.getType().equals("text") || currentContent.getType().equals("pic")) {
            endContentView(currentContent);
        }

        for (int i = 0; i < viewHolders.size(); i++) {
            if(viewHolders.valueAt(i) != null)
            {
                if(viewHolders.valueAt(i).simpleExoPlayer != null)
                {
                    viewHolders.valueAt(i).simpleExoPlayer.setPlayWhenReady(false);
                    viewHolders.valueAt(i).simpleExoPlayer.release();
                }
                viewHolders.valueAt(i).stopRepeatingFetch();
            }
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    /**
     * Sets the starting panel state for real items from the "pref_collapse_bar" preference: true
     * shows the panel expanded, false or missing shows it collapsed. The placeholder only hides
     * the toggle.
     */
    private void sidePanelInitialize(ContentViewHolder holder, Content currentContent) {
        if(currentContent.getPosting().equals("NO CONTENT"))
        {
            holder.panelToggle.setVisibility(View.GONE);
        }
        else {
            SharedPreferences prefs = context.getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
            boolean isCollapsedPref = prefs.getBoolean("pref_collapse_bar", false);
            holder.panelToggle.setVisibility(View.VISIBLE);

            if (isCollapsedPref) {
                // Same as expanding through the panel toggle
                holder.sidePanel.setVisibility(View.VISIBLE);
                holder.panelToggle.setImageResource(R.drawable.ic_expand);
                holder.panelToggle.setVisibility(View.VISIBLE);

                // Set layout params for expanded state
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.sidePanel.getLayoutParams();
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                holder.sidePanel.setLayoutParams(layoutParams);

                // Show side panel elements
                holder.description.setVisibility(View.VISIBLE);
                holder.contentTime.setVisibility(View.VISIBLE);
                // Same one-character reposter rule as the panel toggle.
                if (currentContent.getContentinfo().getReposter().length() > 1) {
                    holder.reposterInfo.setVisibility(View.VISIBLE);
                    holder.repostericon.setVisibility(View.VISIBLE);
                    holder.reposterInfo.setText(currentContent.getContentinfo().getReposter());
                } else {
                    holder.reposterInfo.setVisibility(View.INVISIBLE);
                    holder.repostericon.setVisibility(View.INVISIBLE);
                }
            } else {
                // Same as collapsing through the panel toggle
                holder.sidePanel.setVisibility(View.INVISIBLE);

                // Set layout params for collapsed state
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.sidePanel.getLayoutParams();
                layoutParams.height = 0;
                holder.sidePanel.setLayoutParams(layoutParams);

                holder.panelToggle.setImageResource(R.drawable.ic_collapse);
                holder.panelToggle.setVisibility(View.VISIBLE);

                // Hide side panel elements
                holder.description.setVisibility(View.INVISIBLE);
                holder.reposterInfo.setVisibility(View.INVISIBLE);
                holder.repostericon.setVisibility(View.INVISIBLE);
                holder.contentTime.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Sends the like request for the original post of a repost, otherwise for the item itself; the
     * URL holds the current user's ID and then the content ID.
     */
    private void likeContent(Content currentContent) {

        String originalID = "";
        if(currentContent.getOriginalID() != null && currentContent.getOriginalID().length() > 0)
        {
            originalID = currentContent.getOriginalID();
        }
        else
        {
            originalID = currentContent.get_id();
        }
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        String likeURL = SynApp.getUploadSvcURL() + "like/" + SynApp.getUser_2().get_id() + "/" + originalID; // Use 'uploadSvc/'
        intent.putExtra("method", "POST");
        intent.putExtra("body", "");
        intent.putExtra("url", likeURL);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_LIKE);
        SynApp.getContext().startService(intent);
    }

    /**
     * Called by the comment sheet once its view exists; it shows a short toast.
     */
    @Override
    public void onBottomSheetCreated(View view) {
        Toast.makeText(SynApp.getContext(), "test", Toast.LENGTH_SHORT).show();
    }

    /**
     * Dismissal needs no handling here.
     */
    @Override
    public void onBottomSheetDismissed(boolean isEmpty) {
    }

    /**
     * Passing null restores the built-in loadMore behaviour.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * Callback interface that receives a content ID.
     */
    public interface DetectContentPage {
        void update(String contentID);
    }
}
