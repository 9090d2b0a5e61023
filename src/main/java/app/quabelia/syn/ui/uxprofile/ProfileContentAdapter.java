package app.quabelia.syn.ui.uxprofile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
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
import app.quabelia.syn.models.Like;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.models.User;
import app.quabelia.syn.models.UserResponse;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.DataViewService;
import app.quabelia.syn.service.FetchDataTask;
import app.quabelia.syn.ui.uxhome.AdapterType;
import app.quabelia.syn.ui.uxhome.CommentBottomSheetFragment;
import app.quabelia.syn.ui.uxhome.LikesBottomSheetFragment;
import app.quabelia.syn.ui.uxhome.SelectAlbumActivity;
import app.quabelia.syn.ui.uxhome.ShareBottomSheetFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.ocpsoft.prettytime.PrettyTime;

public class ProfileContentAdapter extends RecyclerView.Adapter<ProfileContentViewHolder> implements DataResultReceiver.Receiver{
    // Following things are for contents ONLY
    public ArrayList<Content> contents;
    /**
     * Called from onBindViewHolder when the last item binds, with the current list size as the
     * page argument.
     */
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Stays at -1 until the host calls setContentPosition or the first view attaches. The edit
     * button, updateCurrentContentInfo and releaseAll index contents with it, so it must be set
     * before they run.
     */
    private int currentPosition = -1;
    /**
     * Holders keyed by the adapter position they were bound at. A rebind of that position
     * overwrites the entry, and no code here removes entries. onPause, onResume, setNoContent and
     * releaseAll look players up here.
     */
    protected SparseArray<ProfileContentViewHolder> viewHolders = new SparseArray<>();
    /**
     * Owners the user follows, keyed by owner ID. Only the presence of a key is read, to decide
     * whether the follow button shows. The constructor replaces this map with SynApp's.
     */
    Map<String, User> following = new HashMap<String, User>();
    private int threshhold = 8;
    /**
     * Handed back to the load-more listener so the host can tell which list is asking for more
     * items.
     */
    private AdapterType type;

    /**
     * Used to show the comment, likes and share bottom sheets.
     */
    private FragmentManager fragmentManager;
    /**
     * Reads the fill-screen and collapse-bar preferences and starts OthersProfileActivity after a
     * user lookup.
     */
    private Context context;


    /**
     * Request IDs carried in the service intents. Intents sent through DataViewService carry no
     * receiver extra. onReceiveResult acts only on REQUEST_USER and REQUEST_FOLLOW.
     */
    static final int REQUEST_START_VIEW_PIC = 110;
    static final int REQUEST_START_VIEW_VID = 105;
    static final int REQUEST_START_VIEW_TXT = 115;
    private static final int REQUEST_END_VIEW = 130;
    private static final int REQUEST_LIKE = 135;
    private static final int REQUEST_REMOVE_FAVORITE = 135;
    private static final int REQUEST_USER = 165;
    private static final int REQUEST_FOLLOW = 137;
    // Result codes delivered by DataResultReceiver
    private static final int STATUS_FINISHED = 1;
    private static final int STATUS_ERROR = 2;
    /**
     * Static, so every instance of this adapter shares it. Each onCreateViewHolder replaces it
     * with a receiver bound to the adapter that created the holder. Requests sent after that by
     * any instance report to that adapter.
     */
    protected static DataResultReceiver mReceiver;
    /**
     * Static slot that sendToProfile, likeContent, followUser, startView, startContentView and the
     * unsave branch of saveContent overwrite just before they start a service. It holds only the
     * last request built.
     */
    protected static Intent intent;

    /**
     * Paging callback for the host. The page argument receives contents.size(), not a page number.
     */
    public interface OnLoadMoreListener {
        void onScrollMore(AdapterType type, int page);
    }

    public interface DetectContentPage {
        void update(String value);
    }

    /**
     * An empty input list is replaced by a single "NO CONTENT" text placeholder with blank IDs, an
     * empty reposter and an empty ContentInfo, so position 0 always exists. A non-empty list is
     * copied, so later appends and clears do not touch the caller's list.
     */
    public ProfileContentAdapter(List<Content> items, AdapterType t, FragmentManager m, Context c) {
        if (items.isEmpty()) {
            Content def = new Content();
            ContentInfo inf = new ContentInfo();
            inf.setReposter("");
            def.setType("text");
            def.setPosting("NO CONTENT");
            def.setTitle("");
            def.setDescription("");
            def.setContentinfo(inf);
            def.setReposter("");
            def.set_id("");
            def.setDatecreated(new Date());
            def.setShow(true);
            items = new ArrayList<>();
            items.add(def);
            contents = (ArrayList<Content>) items;
        } else {
            contents = new ArrayList<>(items);
        }
        following = SynApp.getFollowing();
        type = t;
        fragmentManager = m;
        context = c;
    }

    public AdapterType getType() {
        return type;
    }

    @Override
    public ProfileContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The application context inflates one layout, activity_my_post, for every content type.
        // Type-specific views are shown or hidden later in handleContentTypes.
        View view = LayoutInflater.from(SynApp.getContext()).inflate(R.layout.activity_my_post, parent, false);

        // new Handler() binds to the looper of the calling thread, which for view creation is the
        // main thread. Results therefore reach onReceiveResult on that thread.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);

        return new ProfileContentViewHolder(view);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The steps run in a fixed order: counters and follow state first, then listeners and the
     * collapsed panel layout, then the type-specific view and player, then the avatar and
     * description. sidePanelInitialize runs last so the collapse preference overrides the hidden
     * panel state set earlier in the bind.
     */
    @Override
    public void onBindViewHolder(ProfileContentViewHolder holder, int position) {
        Content content = contents.get(position);
        // Recorded here so position-based calls such as onPause, onResume and
        // updateCurrentContentInfo can reach this holder.
        viewHolders.put(position, holder);

        // Warms Glide's cache with this item's picture, except on the last two positions. With 10
        // items, positions 0 to 7 preload and positions 8 and 9 do not.
        if (position < contents.size() - 2) {
            preloadImage(content);
        }

        // Fires only for the last position. With 10 items, position 9 gives 10 - 9 = 1 < 2 and
        // asks for more with page 10. Binding that position again asks again.
        if (contents.size() - position < 2) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onScrollMore(type, contents.size());
            }
        }
        setMediaInfo(content, holder);
        removeFollowButtonForMyContent(content, holder);

        setupItem(holder, content);
        setLayoutParams(holder);
        handleContentTypes(content, holder);
        profilePicReposterInfoDescription(content, holder);
        sidePanelInitialize(holder, content);
    }

    /**
     * Appends after the current end and notifies only that range, so rows already bound keep their
     * state. With 5 items and 3 new ones, positions 5 to 7 are inserted. A placeholder at position
     * 0 stays in the list.
     */
    public void updateContentList(List<Content> newContents) {
        int start = contents.size();
        contents.addAll(newContents);
        notifyItemRangeInserted(start, newContents.size());
    }

    public void setContentPosition(int position) {
        currentPosition = position;
    }

    /**
     * Applies fresh info to the current item only when its content ID matches the item's original
     * ID (for reposts) or its own ID. Info for any other item, and info with a null or empty ID,
     * is ignored.
     */
    public void updateCurrentContentInfo(ContentInfo ci) {
        {
            String id = ci.getContentID();
            if (id == null || id.isEmpty()) {
                return;
            }
            Content c = contents.get(currentPosition);
            if ((c.getOriginalID() != null && !c.getOriginalID().isEmpty() && c.getOriginalID().equals(id))
                    || c.get_id().equals(id)) {
                // After the info is replaced, the like icon, favorite icon and counters are
                // redrawn on the recorded holder straight away.
                c.setContentinfo(ci);
                if (currentPosition == 0) {
                    setMediaInfo(c, viewHolders.get(currentPosition));
                } else {
                    ProfileContentViewHolder holder = viewHolders.get(currentPosition);
                    if (holder != null) {
                        setMediaInfo(c, holder);
                    }
                }
            }
        }
    }

    /**
     * Wires every side-panel button for the item being bound. The captured content and holder make
     * each click act on this item, except the edit button. Clearing the listeners first drops
     * handlers left over from the holder's previous item.
     */
    private void setupItem(ProfileContentViewHolder holder, Content content) {
        holder.sp_followUser.setOnClickListener(null);
        holder.sp_comment.setOnClickListener(null);
        holder.spTvComments.setOnClickListener(null);
        holder.sp_favorite.setOnClickListener(null);
        holder.sp_share.setOnClickListener(null);
        holder.spTvShare.setOnClickListener(null);
        holder.sp_like.setOnClickListener(null);
        holder.spTvLikes.setOnClickListener(null);
        holder.panelToggle.setOnClickListener(null);
        holder.sp_edit.setOnClickListener(null);

        // The button hides at once without waiting for the server. The follow reply then triggers
        // the follow-data refresh in onReceiveResult.
        holder.sp_followUser.setOnClickListener(v -> {
            followUser(content);

            holder.sp_followUser.setVisibility(View.GONE);
        });
        holder.sp_comment.setOnClickListener(v -> commentContent(content));
        holder.spTvComments.setOnClickListener(v -> commentContent(content));
        holder.sp_favorite.setOnClickListener(v -> saveContent(content, holder));
        // For a holder with a player, this switches the video between zoom and fit. Otherwise, a
        // visible picture switches between center-crop and fit-center, and any other scale type is
        // left as it is.
        holder.sp_ratio.setOnClickListener(v -> {
            if (holder.simpleExoPlayer != null) {
                if (holder.videoContentView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
                    holder.videoContentView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                } else {
                    holder.videoContentView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                }
            } else if (holder.photoContentView.getVisibility() == View.VISIBLE) {
                ImageView.ScaleType currentScaleType = holder.photoContentView.getScaleType();
                if (currentScaleType == ImageView.ScaleType.CENTER_CROP) {
                    holder.photoContentView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else if (currentScaleType == ImageView.ScaleType.FIT_CENTER) {

                    holder.photoContentView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }

        });
        holder.sp_share.setOnClickListener(v -> {
            shareContent(content);
        });
        holder.spTvShare.setOnClickListener(v -> {
            shareContent(content);
        });
        // Edit shows only on the signed-in user's own posts, compared by the post's user ID.
        if (content.getUserID().equals(SynApp.getUser_2().get_id())) {
            holder.sp_edit.setVisibility(View.VISIBLE);
        } else {
            holder.sp_edit.setVisibility(View.GONE);
        }
        // The edited post is taken from contents at currentPosition, not from the captured
        // content, and is handed over through SynApp.setContent. FLAG_ACTIVITY_NEW_TASK is
        // required because the activity is started from the application context.
        holder.sp_edit.setOnClickListener(v -> {
            SynApp.setContent(contents.get(currentPosition));

            if (SynApp.getContent() != null) {
                Intent i = new Intent(SynApp.getContext(), EditMyPostActivity.class);
                i.putExtra("content_id", SynApp.getContent().get_id());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SynApp.getContext().startActivity(i);
            }
        });
        // Sends the same toggle request in both directions. The local likes, count and icon are
        // then updated at once, without waiting for a reply.
        holder.sp_like.setOnClickListener(v -> {
            likeContent(content);

            // Unliking builds an array one shorter, leaving out the current user's entries. For
            // example, likes [A, me, B] become [A, B] and the count drops by one.
            if (content.getContentinfo().isLiked()) {
                content.getContentinfo().setLiked(false);
                content.getContentinfo().setLikesCount(content.getContentinfo().getLikesCount() - 1);
                Like[] likes = new Like[content.getContentinfo().getLikes().length - 1];

                int i, j;
                for (i = 0, j = 0; i < content.getContentinfo().getLikes().length; i++) {
                    if (!content.getContentinfo().getLikes()[i].getUserID().equals(SynApp.getUser_2().get_id())) {
                        likes[j] = content.getContentinfo().getLikes()[i];
                        j++;
                    }
                }
                holder.spTvLikes.setText(String.valueOf(content.getContentinfo().getLikesCount()));
                content.getContentinfo().setLikes(likes);
                holder.sp_like.setImageResource(R.drawable.sp_like_outline);
            } else {
                // Liking adds one Like for the current user at the end, so [A, B] becomes [A, B,
                // me]. With no array yet, a one-element array holding only the new Like is
                // created.
                content.getContentinfo().setLikesCount(content.getContentinfo().getLikesCount() + 1);

                if (content.getContentinfo().getLikes() != null) {
                    Like[] likes = new Like[content.getContentinfo().getLikes().length + 1];

                    // Copies the old entries by index, then fills the final slot with the new Like
                    // built from the signed-in user's ID, name and picture.
                    for (int i = 0; i < (content.getContentinfo().getLikes().length + 1); i++) {
                        if (i < content.getContentinfo().getLikes().length) {
                            likes[i] = content.getContentinfo().getLikes()[i];
                            continue;
                        }

                        Like like = new Like();
                        like.setUserID(SynApp.getUser_2().get_id());
                        like.setUser_name(SynApp.getFullName());
                        like.setProfile_pic(SynApp.getUser_2().getProfile_pic());
                        like.setDatecreated(new Date());

                        likes[i] = like;
                    }
                    holder.spTvLikes.setText(String.valueOf(content.getContentinfo().getLikesCount()));
                    content.getContentinfo().setLikes(likes);
                    content.getContentinfo().setLiked(true);
                    holder.sp_like.setImageResource(R.drawable.sp_like_filled);
                } else {
                    Like[] likes = new Like[1];
                    Like like = new Like();
                    like.setUserID(SynApp.getUser_2().get_id());
                    like.setUser_name(SynApp.getFullName());
                    like.setProfile_pic(SynApp.getUser_2().getProfile_pic());
                    like.setDatecreated(new Date());

                    likes[0] = like;

                    holder.spTvLikes.setText(String.valueOf(content.getContentinfo().getLikesCount()));
                    content.getContentinfo().setLikes(likes);
                    content.getContentinfo().setLiked(true);
                    holder.sp_like.setImageResource(R.drawable.sp_like_filled);
                }
            }
        });
        // Tapping the count opens the list of users who liked the post; it does not toggle the
        // like.
        holder.spTvLikes.setOnClickListener(v -> {
            likeContentBottomSheet(content);
        });

        // Expanding and collapsing change both visibility and height: 0 when hidden, wrap_content
        // when shown. An INVISIBLE view still takes layout space, so the zero height is what frees
        // that space.
        holder.panelToggle.setOnClickListener(v -> {
            if (holder.sidePanel.getVisibility() == View.INVISIBLE) {
                holder.sidePanel.setVisibility(View.VISIBLE);
                holder.panelToggle.setImageResource(R.drawable.ic_expand);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.sidePanel.getLayoutParams();
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                holder.sidePanel.setLayoutParams(params);
                holder.description.setVisibility(View.VISIBLE);
                holder.contentTime.setVisibility(View.VISIBLE);
                // A reposter string longer than one character counts as a repost and shows the
                // reposter row. The placeholder's empty reposter never shows it.
                if (content.getContentinfo().getReposter().length() > 1) {

                    holder.reposterInfo.setVisibility(View.VISIBLE);
                    holder.repostericon.setVisibility(View.VISIBLE);
                    holder.reposterInfo.setText(content.getContentinfo().getReposter());
                } else {
                    holder.reposterInfo.setVisibility(View.INVISIBLE);
                    holder.repostericon.setVisibility(View.INVISIBLE);
                }

            } else {
                holder.sidePanel.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.sidePanel.getLayoutParams();
                params.height = 0;
                holder.sidePanel.setLayoutParams(params);
                holder.panelToggle.setImageResource(R.drawable.ic_collapse);
                holder.description.setVisibility(View.INVISIBLE);
                holder.reposterInfo.setVisibility(View.INVISIBLE);
                holder.repostericon.setVisibility(View.INVISIBLE);
                holder.contentTime.setVisibility(View.INVISIBLE);
                if (content.getContentinfo().getReposter().length() > 1) {

                    holder.reposterInfo.setVisibility(View.INVISIBLE);
                    holder.repostericon.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The panel starts hidden on every bind; sidePanelInitialize later sets its final state
        // from the preference.
        holder.sidePanel.setVisibility(View.INVISIBLE);
    }

    /**
     * The follow button is hidden for owners already followed, for the current user's own content
     * and for owners with a pending request. Otherwise it is shown.
     */
    private void removeFollowButtonForMyContent(Content content, ProfileContentViewHolder holder) {
        boolean isFollowing = following.containsKey(content.getOwnerID());
        boolean isRequested = SynApp.getFollowerRequests().containsKey(content.getOwnerID());
        if (isFollowing || (SynApp.getUserID().equals(content.getOwnerID())) || isRequested) {
            holder.sp_followUser.setVisibility(View.GONE);
        } else {
            holder.sp_followUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The signed-in user's own picture comes from their profile; another user's picture comes from
     * the content info. Only the part after "vod/" is kept and prefixed with the media host, so
     * "store/vod/u1/p.jpg" keeps "u1/p.jpg". A path without "vod/" leaves picpath empty.
     */
    private void profilePicReposterInfoDescription(Content content, ProfileContentViewHolder holder) {
        String picpath = "";
        if (content.getUserID().equals(SynApp.getUser_2().get_id())) {
            String temp[] = SynApp.getUser_2().getProfile_pic().split("vod/");
            if (temp.length > 1) {
                picpath = "https://media.example:30972/vod/" + temp[1];
            }
        } else if (content.getContentinfo().getProfilePic() != null && "".isEmpty()) {
            String temp[] = content.getContentinfo().getProfilePic().split("vod/");
            if (temp.length > 1) {
                picpath = "https://media.example:30972/vod/" + temp[1];
            }

        }

        holder.sp_posterPic.setImageUrl(picpath);

        holder.sp_posterPic.setUserID(content.getUserID());


        try {
            // The description is URL-decoded, which turns "%20" and "+" into spaces, so "a%20b+c"
            // shows as "a b c". If the encoding is unsupported, the text is cleared.
            holder.description.setText(URLDecoder.decode(content.getDescription(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            holder.description.setText("");
        }
        // Lets a long description scroll inside its own TextView.
        holder.description.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Looks up the poster's user record using the saved token, or an empty string if no token is
     * saved. The reply arrives as REQUEST_USER and opens that user's profile.
     */
    private void sendToProfile(Content content) {
        SharedPreferences sharedPreferences = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("token", "");
        String url = SynApp.getUserSvc2SecURL() + "get/" + content.getUserID();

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
     * For each of the four known types, exactly one of the text, video or picture views is shown.
     * Any other type leaves the views as the previous item on this holder left them.
     */
    private void handleContentTypes(Content content, ProfileContentViewHolder holder) {
        switch (content.getType()) {
            case "text":
                holder.videoContentView.setVisibility(View.GONE);
                holder.textContentView.setVisibility(View.VISIBLE);
                holder.photoContentView.setVisibility(View.GONE);
                holder.liveInfo.setVisibility(View.GONE);
                holder.ib_exo_play.setVisibility(View.INVISIBLE);
                holder.iv_exo_play.setVisibility(View.GONE);
                holder.textContentView.setText(content.getPosting());
                break;

            // For live items the liveInfo view is shown. The fill-screen preference picks zoom or
            // fit here, and setupTheExoPlayer then builds the player and applies the same
            // preference again.
            case "live":
                holder.videoContentView.setVisibility(View.VISIBLE);
                holder.textContentView.setVisibility(View.GONE);
                holder.photoContentView.setVisibility(View.GONE);
                holder.liveInfo.setVisibility(View.VISIBLE);
                holder.videoContentView.setPlayer(holder.simpleExoPlayer);
                SharedPreferences prefs = context.getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
                boolean fillScreen = prefs.getBoolean("pref_fill_screen", false);
                holder.videoContentView.setResizeMode(fillScreen ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM : AspectRatioFrameLayout.RESIZE_MODE_FIT);
                setupTheExoPlayer(holder, content);
                break;

            // For video items the play button is shown and a new player is prepared from the video
            // URL.
            case "video":
                holder.videoContentView.setVisibility(View.VISIBLE);
                holder.textContentView.setVisibility(View.GONE);
                holder.photoContentView.setVisibility(View.GONE);
                holder.liveInfo.setVisibility(View.GONE);
                holder.ib_exo_play.setVisibility(View.VISIBLE);
                setupTheExoPlayer(holder, content);
                break;

            case "pic":
                holder.videoContentView.setVisibility(View.GONE);
                holder.textContentView.setVisibility(View.GONE);
                holder.photoContentView.setVisibility(View.VISIBLE);
                holder.liveInfo.setVisibility(View.GONE);
                holder.ib_exo_play.setVisibility(View.INVISIBLE);
                holder.iv_exo_play.setVisibility(View.GONE);
                // Uses the same "vod/" rewrite as the avatar; a location without "vod/" loads an
                // empty path.
                String picpath = "";
                String temp[] = content.getLocation().split("vod/");
                if (temp.length > 1) {
                    picpath = "https://media.example:30972/vod/" + temp[1];
                }

                // The tag records which item this view is showing. If the holder is reused before
                // the load finishes, the tag points to another item and the late bitmap is
                // dropped.
                holder.photoContentView.setTag(content);
                Glide.with(SynApp.getContext())
                        .asBitmap()
                        .load(picpath)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (holder.photoContentView.getTag() != content) {
                                    return;
                                }
                                // Landscape images are rotated to portrait
                                if (resource.getWidth() > resource.getHeight()) {
                                    // A 90-degree turn makes a 1920x1080 bitmap 1080x1920. The
                                    // final true argument makes createBitmap filter the rotated
                                    // copy.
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
        }
    }

    /**
     * Sets a default for this bind: the side panel gets zero height and the expand icon.
     */
    private void setLayoutParams(ProfileContentViewHolder holder) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.sidePanel.getLayoutParams();
        params.height = 0;
        holder.sidePanel.setLayoutParams(params);
        holder.panelToggle.setImageResource(R.drawable.ic_expand);
    }

    /**
     * Queues a Glide preload of a picture item's image into the caches, with the avatar drawable
     * as placeholder and error image. Other content types do nothing.
     */
    private void preloadImage(Content content) {
        if (content.getType().equals("pic")) {
            String picpath = "";
            String temp[] = content.getLocation().split("vod/");
            if (temp.length > 1) {
                picpath = "https://media.example:30972/vod/" + temp[1];
            }

            Glide.with(SynApp.getContext())
                    .load(picpath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.user_avatar)
                    .error(R.drawable.user_avatar)
                    .preload();
        }
    }

    /**
     * Opens the comment sheet keyed to the original ID for reposts and the item's own ID
     * otherwise. A null comments array becomes an empty list.
     */
    private void commentContent(Content content) {
        String id = null;
        if (content.getOriginalID() != null && content.getOriginalID().length() > 0) {
            id = content.getOriginalID();
        } else {
            id = content.get_id();
        }

        CommentBottomSheetFragment comments;
        if (content.getContentinfo().getComments() != null) {
            comments = new CommentBottomSheetFragment(Arrays.asList(content.getContentinfo().getComments()), id, content.getUserID());
        } else {
            List<Comment> comm = new ArrayList<Comment>();
            comments = new CommentBottomSheetFragment(comm, id, content.getUserID());
        }
        comments.show(fragmentManager, comments.getTag());
    }

    /**
     * Shows the share sheet with the item as it is; no ID rewrite is done here.
     */
    private void shareContent(Content content) {
        ShareBottomSheetFragment share = new ShareBottomSheetFragment(content);
        share.show(fragmentManager, share.getTag());
    }

    /**
     * Sends the like toggle for this content (reposts through their original ID), as in
     * VerticalContentAdapter. The caller toggles the local state itself.
     */
    private void likeContent(Content content) {
        // The URL has the form like/{userID}/{contentID}, and the same POST is sent for both like
        // and unlike.
        String id = content.getOriginalID() != null && content.getOriginalID().length() > 0 ? content.getOriginalID() : content.get_id();
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "POST");
        intent.putExtra("body", "");
        intent.putExtra("url", SynApp.getUploadSvcURL() + "like/" + SynApp.getUser_2().get_id() + "/" + id);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_LIKE);
        SynApp.getContext().startService(intent);
    }

    /**
     * Opens the sheet listing the users who liked the post, keyed like the comment sheet. Null
     * content does nothing, and a null likes array becomes an empty list.
     */
    private void likeContentBottomSheet(Content content) {
        if (content == null) {
            return;
        }

        String id = null;
        if (content.getOriginalID() != null && content.getOriginalID().length() > 0) {
            id = content.getOriginalID();
        } else {
            id = content.get_id();
        }

        LikesBottomSheetFragment likes;
        if (content.getContentinfo().getLikes() != null) {
            likes = new LikesBottomSheetFragment(Arrays.asList(content.getContentinfo().getLikes()), id);
        } else {
            List<Like> lk = new ArrayList<Like>();
            likes = new LikesBottomSheetFragment(lk, id);
        }
        likes.show(fragmentManager, likes.getTag());
    }

    /**
     * Holders are reused, so both icons are reset to outline first. The heart is filled only if
     * some Like carries the signed-in user's ID. With null info, the icons keep whatever state the
     * holder had.
     */
    private void setMediaInfo(Content content, ProfileContentViewHolder holder) {
        ContentInfo info = content.getContentinfo();
        if (info != null) {
            holder.sp_like.setImageResource(R.drawable.sp_like_outline);

            if (content.getContentinfo().getLikes() != null) {
                for (Like like : content.getContentinfo().getLikes()) {
                    if (SynApp.getUser_2().get_id().equals(like.getUserID())) {
                        holder.sp_like.setImageResource(R.drawable.sp_like_filled);
                    }
                }
            }
            if (content.getContentinfo().isSaved()) {
                holder.sp_favorite.setImageResource(R.drawable.sp_addfav_filled);
            } else {
                holder.sp_favorite.setImageResource(R.drawable.sp_addfav_outline);
            }
        }
        removeFollowButtonForMyContent(content, holder);
        // Owners cannot share or save their own posts, so those buttons hide. The share count text
        // stays hidden in both branches.
        if (content.getOwnerID().equals(SynApp.getUser_2().get_id())) {
            holder.sp_share.setVisibility(View.GONE);
            holder.spTvShare.setVisibility(View.GONE);
            holder.sp_favorite.setVisibility(View.GONE);
        } else {
            holder.sp_share.setVisibility(View.VISIBLE);
            holder.spTvShare.setVisibility(View.GONE);
            holder.sp_favorite.setVisibility(View.VISIBLE);
            holder.sp_favorite.setVisibility(View.VISIBLE);
        }

        // With no content info, all three counters show 0.
        holder.spTvLikes.setText(String.valueOf(content.getContentinfo() == null ? 0 : content.getContentinfo().getLikesCount()));
        holder.spTvComments.setText(String.valueOf(content.getContentinfo() == null ? 0 : content.getContentinfo().getCommentsCount()));
        holder.spTvViews.setText(String.valueOf(content.getContentinfo() == null ? 0 : content.getContentinfo().getViews()));
        String timeAgo = getTimeAgo(content.getDatecreated());
        holder.contentTime.setText(timeAgo);
        // The time follows the panel: it stays hidden while the panel is invisible.
        if (holder.sidePanel.getVisibility() == View.INVISIBLE) {
            holder.contentTime.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * PrettyTime formats the date relative to now in the device locale, for example "3 hours ago".
     * A new formatter is created for every call.
     */
    private String getTimeAgo(Date date) {
        PrettyTime prettyTime = new PrettyTime(Locale.getDefault());
        return prettyTime.format(date);
    }

    /**
     * Builds a new ExoPlayer for the holder, attaches it to the video view and prepares it.
     * Playback starts only once playWhenReady is set, which onViewAttachedToWindow and onResume
     * do. onViewRecycled releases the player.
     */
    private void setupTheExoPlayer(ProfileContentViewHolder holder, Content currentContent) {
        // Buffers between 50 and 90 seconds ahead. Playback starts once 1.5 s is buffered, or once
        // 5 s is buffered after a stall.
        final int minBufferMs = 50000;
        final int maxBufferMs = 90000;
        final int bufferForPlaybackMs = 1500;
        final int bufferForPlaybackAfterRebufferMs = 5000;
        DefaultDataSource.Factory mediaDataSourceFactory = new DefaultDataSource.Factory(SynApp.getContext());
        DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(mediaDataSourceFactory);
        String type = currentContent.getType();
        boolean isLive = type.equals("live");
        DefaultLoadControl loadControl = isLive ? new DefaultLoadControl.Builder()
                .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
                .build()
                : new DefaultLoadControl.Builder()
                .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
                .build();

        // The seek back and seek forward controls each move 5 seconds.
        holder.simpleExoPlayer = new ExoPlayer.Builder(SynApp.getContext())
                .setMediaSourceFactory(defaultMediaSourceFactory)
                .setSeekBackIncrementMs(5000)
                .setSeekForwardIncrementMs(5000)
                .setLoadControl(loadControl)
                .build();

        SharedPreferences prefs = context.getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        boolean fillScreen = prefs.getBoolean("pref_fill_screen", false);

        holder.videoContentView.setResizeMode(fillScreen ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM : AspectRatioFrameLayout.RESIZE_MODE_FIT);
        holder.videoContentView.setPlayer(holder.simpleExoPlayer);

        // Live URLs feed an HLS source directly and start from position 0. Other URLs go through
        // the default factory, which picks the source type from the URI.
        if (type.equals("live")) {
            HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(MediaItem.fromUri(currentContent.getLiveURL()));
            holder.simpleExoPlayer.setMediaSource(hlsMediaSource);

            holder.simpleExoPlayer.seekTo(0);
        } else {
            MediaItem mediaItem = MediaItem.fromUri(currentContent.getVidURL());
            String url = currentContent.getVidURL();
            holder.simpleExoPlayer.setMediaItem(mediaItem);
        }
        holder.simpleExoPlayer.prepare();
        // Every start of playback reports a view start. Every stop, including pauses and buffering
        // stalls, reports a view end, so one watch can produce several start and end pairs.
        holder.simpleExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.Listener.super.onIsPlayingChanged(isPlaying);

                if (isPlaying) {
                    holder.iv_exo_play.setVisibility(View.GONE);
                    startView(currentContent);
                } else {
                    holder.iv_exo_play.setVisibility(View.VISIBLE);
                    endVideoView(currentContent);
                }
            }
        });
        // The button toggles playback and the overlay icon; the listener above sends the matching
        // view report.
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
     * Toggles the saved flag and icon locally first. Unsaving POSTs
     * removeContentFromFavorites/{userID}/{contentID}, using the original ID for reposts. Saving
     * only opens SelectAlbumActivity with the item's own ID; no request is sent from here.
     */
    private void saveContent(Content c, ProfileContentViewHolder holder) {
        if (c.getContentinfo().isSaved()) {
            c.getContentinfo().setSaved(false);
            holder.sp_favorite.setImageResource(R.drawable.sp_addfav_outline);
            String id = null;
            if (c.getOriginalID() != null && !c.getOriginalID().isEmpty()) {
                id = c.getOriginalID();
            } else {
                id = c.get_id();
            }

            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "POST");
            intent.putExtra("body", "");
            intent.putExtra("url", SynApp.getUploadSvcURL() + "removeContentFromFavorites/" + SynApp.getUser_2().get_id() + "/" + id);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_REMOVE_FAVORITE);
            SynApp.getContext().startService(intent);
        } else {
            c.getContentinfo().setSaved(true);
            holder.sp_favorite.setImageResource(R.drawable.sp_addfav_filled);

            String id = c.get_id();

            Intent intent = new Intent(SynApp.getContext(), SelectAlbumActivity.class);
            intent.putExtra("mediaID", id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SynApp.getContext().startActivity(intent);
        }
    }

    /**
     * Reports a video view start as viewstart/{contentID}/{ownerID}/{userID}/{time}/{VOD or
     * LIVE}/{poster}. For reposts, contentID and poster are the original ID and the reposter;
     * otherwise they are the item's own ID and its owner. Any type other than "video" is tagged
     * LIVE.
     */
    private void startView(Content currentContent) {
        String contentID = null;
        String poster = null;
        if (currentContent.getOriginalID() != null && currentContent.getOriginalID().length() > 0) {
            contentID = currentContent.getOriginalID();
            poster = currentContent.getReposter();
        } else {
            contentID = currentContent.get_id();
            poster = currentContent.getOwnerID();
        }
        intent = new Intent(SynApp.getContext(), DataViewService.class);
        // The time is formatted as yyyy-MM-dd HH:mm:ss, with a space and colons, and is placed in
        // the path exactly as formatted.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        String touchTime = dateFormat.format(date);

        intent.putExtra("method", "POST");
        if (currentContent.getType().equals("video")) {
            intent.putExtra("url", SynApp.getWalletSvcURL() + "viewstart/" + contentID + "/" + currentContent.getOwnerID() + "/" + SynApp.getUserID() + "/" + touchTime + "/VOD/" + poster);
        } else {
            String url = SynApp.getWalletSvcURL() + "viewstart/" + contentID + "/" + currentContent.getOwnerID() + "/" + SynApp.getUserID() + "/" + touchTime + "/LIVE/" + poster;
            intent.putExtra("url", url);
        }
        intent.putExtra("requestId", REQUEST_START_VIEW_VID);

        DataViewService.enqueueWork(SynApp.getContext(), intent);
        // Marks that a video is playing; endVideoView clears the flag.
        SynApp.setVideoPlaying(true);
    }

    /**
     * POSTs followUser/{userID}/{ownerID} with the saved token. The reply, tagged REQUEST_FOLLOW,
     * starts the refresh of follow data in onReceiveResult.
     */
    private void followUser(Content content) {
        String url = SynApp.getUserSvc2SecURL() + "followUser/" + SynApp.getUser_2().get_id() + "/" + content.getOwnerID();
        SharedPreferences sharedPreferences = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("token", "");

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
     * Reports a view start for pictures and for text other than the placeholder postings. It uses
     * the item's own ID and its reposter string, tagged PIC or TEXT. Video and live are reported
     * through startView instead.
     */
    private void startContentView(Content currentContent) {
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataViewService.class);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        String touchTime = dateFormat.format(date);

        String url = null;
        if (Objects.equals(currentContent.getType(), "pic")) {
            url = SynApp.getWalletSvcURL() + "viewstart/" + currentContent.get_id() + "/" +
                    currentContent.getOwnerID() + "/" + SynApp.getUser_2().get_id() + "/" + touchTime + "/PIC/" + currentContent.getReposter();
            intent.putExtra("method", "POST");
            intent.putExtra("body", "");
            intent.putExtra("url", url);
            intent.putExtra("requestId", REQUEST_START_VIEW_PIC);
            DataViewService.enqueueWork(SynApp.getContext(), intent);
        } else if (Objects.equals(currentContent.getType(), "text") && currentContent.getPosting() != "NO CONTENT" && currentContent.getPosting() != "You are not following anyone (refresh)") {
            url = SynApp.getWalletSvcURL() + "viewstart/" + currentContent.get_id() + "/" +
                    currentContent.getOwnerID() + "/" + SynApp.getUser_2().get_id() + "/" + touchTime + "/TEXT/" + currentContent.getReposter();

            intent.putExtra("method", "POST");
            intent.putExtra("body", "");
            intent.putExtra("url", url);
            intent.putExtra("requestId", REQUEST_START_VIEW_TXT);
            DataViewService.enqueueWork(SynApp.getContext(), intent);

        }
    }


    /**
     * The view end is reported under the item's own id, even for reposts. Nothing is reported
     * once a log-out has deleted the user.
     */
    private void endContentView(Content currentContent) {
        if (currentContent.getPosting() != "NO CONTENT" && currentContent.getPosting() != "You are not following anyone (refresh)" && SynApp.getUser_2() != null) {
            Calendar calendar = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date date = calendar.getTime();
            String touchTime = dateFormat.format(date);

            String url = SynApp.getWalletSvcURL() + "viewend/" + currentContent.get_id() + "/" + SynApp.getUser_2().get_id() + "/" + touchTime;

            // Unlike the start reports, the end goes through DataService with the receiver, so a
            // failure shows as a toast. onReceiveResult has no success case for REQUEST_END_VIEW.
            Intent intent = new Intent(SynApp.getContext(), DataService.class);
            intent.putExtra("method", "POST");
            intent.putExtra("body", "");
            intent.putExtra("url", url);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_END_VIEW);

            SynApp.getContext().startService(intent);
        }
    }


    /**
     * Clears the playing flag, then reports viewend/{contentID}/{userID}/{time}, using the
     * original ID for reposts.
     */
    private void endVideoView(Content currentContent) {
        SynApp.setVideoPlaying(false);
        String contentID = null;
        String poster = null;
        if (currentContent.getOriginalID() != null && currentContent.getOriginalID().length() > 0) {
            contentID = currentContent.getOriginalID();
            poster = currentContent.getReposter();
        } else {
            contentID = currentContent.get_id();
            poster = currentContent.getOwnerID();
        }

        String url = SynApp.getWalletSvcURL() + "viewend/" + contentID + "/" + SynApp.getUser_2().get_id();
        url += "/" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());

        Intent intent = new Intent(SynApp.getContext(), DataViewService.class);
        intent.putExtra("method", "POST");
        intent.putExtra("url", url);
        intent.putExtra("requestId", REQUEST_END_VIEW);

        DataViewService.enqueueWork(SynApp.getContext(), intent);
    }

    /**
     * If the host has not set currentPosition, the first attached view sets it. Video and live
     * items start playing once ready, and their view report follows from the player listener.
     * Pictures and text send their view start here.
     */
    @Override
    public void onViewAttachedToWindow(ProfileContentViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        int position = holder.getBindingAdapterPosition();
        if (currentPosition == -1) {
            currentPosition = position;
        }

        final Content currentContent = contents.get(position);

        if (currentContent.getType().equals("live") || currentContent.getType().equals("video")) {
            holder.simpleExoPlayer.setPlayWhenReady(true);
        }

        if (Objects.equals(currentContent.getType(), "pic") || Objects.equals(currentContent.getType(), "text")) {
            startContentView(currentContent);
        }
    }

    /**
     * Mirrors attach: pictures and text end their view report, and video or live players pause. A
     * holder with no position falls back to item 0.
     */
    @Override
    public void onViewDetachedFromWindow(ProfileContentViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) position = 0;
        Content currentContent = contents.get(position);

        if (!currentContent.getType().equals("live") && !currentContent.getType().equals("video")) {
            endContentView(currentContent);

        } else if (holder.simpleExoPlayer != null) {
            holder.simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Swaps the list for a single placeholder, releases every recorded player and redraws all
     * rows.
     */
    public void setNoContent() {
        Content def = new Content();
        ContentInfo inf = new ContentInfo();
        inf.setReposter("");
        def.setType("text");
        def.setPosting("NO CONTENT");
        def.setTitle("");
        def.setDescription("");
        def.setContentinfo(inf);
        def.setReposter("");
        def.set_id("");
        def.setDatecreated(new Date());
        def.setShow(true);

        ArrayList<Content> q1 = new ArrayList<>();
        q1.add(def);

        // Clearing the old list first also empties it for any code still holding the previous
        // public contents reference.
        contents.clear();
        for (int i = 0; i < viewHolders.size(); i++) {
            if (viewHolders.valueAt(i) != null && viewHolders.valueAt(i).simpleExoPlayer != null) {
                viewHolders.valueAt(i).simpleExoPlayer.release();
            }
        }
        contents = q1;
        notifyDataSetChanged();
    }

    /**
     * Host hook for a paused item. It pauses the item's player and ends a picture or text view
     * report. It does nothing if no holder is recorded for that position.
     */
    public void onPause(int position) {
        ProfileContentViewHolder holder = viewHolders.get(position);
        if (holder != null) {
            if (holder.simpleExoPlayer != null) {
                holder.simpleExoPlayer.setPlayWhenReady(false);
            }

            Content currentContent = contents.get(position);
            if (Objects.equals(currentContent.getType(), "pic") || Objects.equals(currentContent.getType(), "text")) {
                endContentView(currentContent);

            }
        }
    }

    /**
     * Host hook for a resumed item, with NO_POSITION treated as item 0. It resumes the player,
     * redraws the decoded description and restarts a picture or text view report if a holder is
     * recorded.
     */
    public void onResume(int position) {

        if (position == RecyclerView.NO_POSITION) position = 0;
        ProfileContentViewHolder holder = viewHolders.get(position);
        // The description is URL-decoded as at bind time.
        Content myContent = (Content) contents.get(position);

        if (holder != null) {
            if (holder.simpleExoPlayer != null) {

                holder.simpleExoPlayer.setPlayWhenReady(true);

            }
            Content currentContent = contents.get(position);
            try {
                holder.description.setText(URLDecoder.decode(myContent.getDescription(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                holder.description.setText("");
            }
            if (Objects.equals(currentContent.getType(), "pic") || Objects.equals(currentContent.getType(), "text")) {
                startContentView(currentContent);

            }
        }
    }

    @Override
    public void onViewRecycled(ProfileContentViewHolder holder) {
        super.onViewRecycled(holder);
        int position = holder.getBindingAdapterPosition();
        // The position falls back to item 0 here too; any player the holder still has is released.
        // Nulling the field makes later null checks skip the released player.
        if (position == RecyclerView.NO_POSITION) position = 0;
        final Content currentContent = contents.get(position);

        if (holder.simpleExoPlayer != null || currentContent.getType().equals("live") || currentContent.getType().equals("video")) {
            if (holder.simpleExoPlayer != null) {
                holder.simpleExoPlayer.setPlayWhenReady(false);
                holder.simpleExoPlayer.release();
                holder.simpleExoPlayer = null;
            }
        }
    }

    /**
     * Handles replies from DataService. Success replies are read under the "requestID" key: a user
     * lookup opens that user's profile, and a follow refreshes follows, the user's own follow
     * requests and follower requests. Errors show the service's text as a long toast. Other
     * request IDs are ignored.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        switch (resultCode) {
            case STATUS_FINISHED:
                int requestID = resultData.getInt("requestID");
                String res = resultData.getString("result");
                switch (requestID) {
                    case REQUEST_USER:
                        Gson gson = new Gson();
                        UserResponse uresp = gson.fromJson(res, UserResponse.class);
                        // Only a "success" message that carries data opens the profile; the user
                        // is handed over through SynApp.setSearchUser.
                        if (uresp.getMessage().equals("success")) {
                            if (uresp.getData() != null) {
                                User user = uresp.getData().getData();
                                SearchUser sU = new SearchUser(user);
                                SynApp.setSearchUser(sU);
                                Intent intent = new Intent(context, OthersProfileActivity.class);
                                context.startActivity(intent);

                            }
                        }
                        break;
                    case REQUEST_FOLLOW:
                        FetchDataTask t = new FetchDataTask(FetchDataTask.Endpoint.FOLLOWS);
                        t.execute();
                        t = new FetchDataTask(FetchDataTask.Endpoint.MY_FOLLOW_REQUESTS);
                        t.execute();
                        t = new FetchDataTask(FetchDataTask.Endpoint.FOLLOW_REQUESTS);
                        t.execute();
                        break;
                }
                break;
            case STATUS_ERROR:
                String error = resultData.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Shutdown hook for the host. It ends the view report of the current item if that item is a
     * picture or text, then pauses and releases every recorded player. currentPosition must be set
     * before this is called.
     */
    public void releaseAll() {
        Content currentContent = contents.get(currentPosition);
        if (currentContent.getType().equals("text") || currentContent.getType().equals("pic")) {
            endContentView(currentContent);
        }

        for (int i = 0; i < viewHolders.size(); i++) {
            if (viewHolders.valueAt(i) != null) {
                if (viewHolders.valueAt(i).simpleExoPlayer != null) {
                    viewHolders.valueAt(i).simpleExoPlayer.setPlayWhenReady(false);
                    viewHolders.valueAt(i).simpleExoPlayer.release();
                }
            }
        }
    }

    /**
     * Applies pref_collapse_bar. When true, the panel opens at wrap_content height with the
     * description, time and, for reposts, the reposter row. When false, it is hidden at zero
     * height. These are the same two states the toggle button switches between.
     */
    private void sidePanelInitialize(ProfileContentViewHolder holder, Content content) {
        SharedPreferences prefs = context.getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        boolean collapseBar = prefs.getBoolean("pref_collapse_bar", false);
        // default value is false

        if (collapseBar) {

            holder.sidePanel.setVisibility(View.VISIBLE);
            holder.panelToggle.setImageResource(R.drawable.ic_expand);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.sidePanel.getLayoutParams();
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            holder.sidePanel.setLayoutParams(params);
            holder.description.setVisibility(View.VISIBLE);
            holder.contentTime.setVisibility(View.VISIBLE);
            if (content.getContentinfo().getReposter().length() > 1) {

                holder.reposterInfo.setVisibility(View.VISIBLE);
                holder.repostericon.setVisibility(View.VISIBLE);
                holder.reposterInfo.setText(content.getContentinfo().getReposter());
            } else {
                holder.reposterInfo.setVisibility(View.INVISIBLE);
                holder.repostericon.setVisibility(View.INVISIBLE);
            }

        } else {
            holder.sidePanel.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.sidePanel.getLayoutParams();
            params.height = 0;
            holder.sidePanel.setLayoutParams(params);
            holder.panelToggle.setImageResource(R.drawable.ic_collapse);
            holder.description.setVisibility(View.INVISIBLE);
            holder.reposterInfo.setVisibility(View.INVISIBLE);
            holder.repostericon.setVisibility(View.INVISIBLE);
            holder.contentTime.setVisibility(View.INVISIBLE);
        }
    }




}
