/*
 * Drives a vertical feed of posts whose type is text, pic, video or live, and reports what the
 * user does with them. onBindViewHolder fills each row: side-panel icons and counts, follow
 * button, the content view chosen by type, poster avatar, reposter line and description. Video and
 * live rows get their own ExoPlayer; attaching a row turns playback on, and detaching or recycling
 * it releases the player. Binding a text or pic row and tapping like send requests through
 * DataService, carrying the static receiver that routes replies to onReceiveResult. Only the
 * live-feed reply is acted on, by swapping the displayed list and rebinding everything.
 */
package app.quabelia.syn.ui.uxhome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ContentResponse;
import app.quabelia.syn.models.Like;
import app.quabelia.syn.models.User;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.DataViewService;
import app.quabelia.syn.ui.uxadd.AddGoLiveActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * Adapter and service-result receiver in one object: rows are bound from contents, and replies to
 * the requests it starts come back through the DataResultReceiver.Receiver callback.
 */
@SuppressWarnings({"ALL", "CallToPrintStackTrace", "FieldMayBeFinal"})
public class ContentAdapter extends RecyclerView.Adapter<ContentViewHolder> implements DataResultReceiver.Receiver {
    // Animations are loaded from the application context when the adapter is constructed, once per
    // adapter instance.
    final Animation slideUp= AnimationUtils.loadAnimation(SynApp.getContext(), R.anim.slide_up_anim);
    final Animation slideDown= AnimationUtils.loadAnimation(SynApp.getContext(), R.anim.slide_down_anim);
    final Animation fadeoutFFWD = AnimationUtils.loadAnimation(SynApp.getContext(),R.anim.fade_out);
    final Animation fadeoutRWND = AnimationUtils.loadAnimation(SynApp.getContext(),R.anim.fade_out);
    // The list that is actually displayed; getItemCount, binding and attach all index into it, and
    // onReceiveResult swaps it for live or feed content.
    List<Content> contents = Collections.emptyList();
    // Copied into contents by onReceiveResult when the live-feed request returns no data.
    List<Content> feedContent = Collections.emptyList();
    // Read only through getFollowingContentAt.
    List<Content> followingContent = Collections.emptyList();
    // Collects live posts from the live-feed reply; getLiveFeed clears it first, so each reply
    // replaces the previous set instead of adding to it.
    List<Content> liveContent = new ArrayList<>();
    // Keyed by owner ID; the constructor replaces it with SynApp.getFollowing() and
    // onBindViewHolder checks membership to hide the follow button.
    Map<String, User> following = new HashMap<String, User>();

    // Static, so every adapter instance shares the last request intent and receiver. Each
    // onCreateViewHolder replaces mReceiver with one bound to the creating adapter, and requests
    // sent before any holder exists carry a null receiver.
    protected static Intent intent;
    protected static DataResultReceiver mReceiver;
    // Request IDs tag each service call. onReceiveResult acts only on REQUEST_LIVE_CONTENT;
    // REQUEST_END_VIEW goes to DataViewService, which is given no receiver.
    private static final int REQUEST_LIKE = 135, REQUEST_POSTER = 125, REQUEST_OWNER = 120,
            REQUEST_END_VIEW = 130, REQUEST_LIVE_CONTENT = 140;
    static final int REQUEST_POST_REPLY = 101,
            REQUEST_GET_REPLIES = 102, REQUEST_START_VIEW_TXT=115, REQUEST_START_VIEW_VID = 105, REQUEST_START_VIEW_PIC = 110;
    // Set by the host through setOnItemClickListener; every forwarding lambda checks it for null,
    // so clicks are dropped until it is set.
    private OnItemClickListener onItemClickListener;

    // Position most recently bound, not necessarily the one on screen, because RecyclerView binds
    // rows ahead of scrolling; -1 until the first bind.
    private int currentPosition = -1;
    private boolean isContentVisible;
    // Maps a position to the last holder bound there. Entries are overwritten but never removed on
    // recycle, so a lookup can return a holder now showing another position.
    protected SparseArray<RecyclerView.ViewHolder> viewHolders = new SparseArray<>();

    // The list is copied, so the clear() in onReceiveResult empties the adapter's own ArrayList
    // and leaves the caller's list alone.
    public ContentAdapter(List<Content> contents){
       this.contents = new ArrayList<>(contents);
       isContentVisible = false;
       following = SynApp.getFollowing();
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(SynApp.getContext())
                .inflate(R.layout.content_item_layout, parent, false);

        // Initialize mReceiver here
        mReceiver = new DataResultReceiver(new Handler());
        // The receiver is recreated for every holder, so replies are delivered to whichever
        // receiver the request intent carried when it was sent.
        mReceiver.setReceiver(this);

        return new ContentViewHolder(view);
    }
    // The listener receives the Content plus the exact view tapped, so it can tell which
    // side-panel control fired.
    public  void setOnItemClickListener(OnItemClickListener listener){
          this.onItemClickListener = listener;
    }
    public interface OnItemClickListener{
         void  onItemClick(Content content, View view);
    }

    // Indexes contents directly; an index outside 0..size-1 throws IndexOutOfBoundsException.
    public Content getContentAt(int position){
        Content retConten = contents.get(position);
        return retConten;
    }
    public Content getFollowingContentAt(int position){
        Content retConten = followingContent.get(position);
        return retConten;
    }

    // Returns null for a position never bound.
    public RecyclerView.ViewHolder getViewHolder(int position) {
       return viewHolders.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int currentPosition) {
        // Stored before setMediaInfo runs, because setMediaInfo appends currentPosition to the
        // time label.
        this.currentPosition = currentPosition;
         Content content = contents.get(currentPosition);
         // Registers this holder under its position so getViewHolder can find it later.
         viewHolders.put(currentPosition, holder);
            Log.d("ContentAdapter", "Binding view holder at position: " + currentPosition);
        
            // Clear previous listeners to avoid duplicates
            clearListeners(holder);
            // Preloading is skipped for the last two positions: with 10 items, positions 0 to 7
            // preload and 8 and 9 do not. DiskCacheStrategy.ALL keeps the image on disk, so the
            // later load of the same URL in the pic case can be served from cache.
            if(currentPosition < contents.size() - 2) {
               if (content.getType().equals("pic")) {
                        // Only the text after the first "vod/" is appended to the fixed CDN
                        // prefix. "a/vod/b.jpg" gives "b.jpg", but "a/vod/b/vod/c" splits into
                        // three parts and keeps only "b/". Without the marker the array has one
                        // element and picName stays empty.
                        String [] retStrArray = content.getLocation().split("vod/");
                       String picName = "";
                       if(retStrArray.length>1){
                            picName = "https://cdn.example:30972/vod/"+retStrArray[1];
                       }

                    RequestOptions requestOptions = new RequestOptions()
                           .diskCacheStrategy(DiskCacheStrategy.ALL)
                           .placeholder(R.drawable.user_avatar)
                           .error(R.drawable.user_avatar);
                   Glide.with(SynApp.getContext())
                           .load(picName)
                           .apply(requestOptions)
                           .preload();
               }
           }

        setMediaInfo(content, holder); // Set likes, shares, when posted

        // Check if user is following content creator
        boolean followingUser = following.containsKey(content.getOwnerID());
        boolean requestedFollowing = SynApp.getFollowerRequests().containsKey(content.getOwnerID());
        if(followingUser || SynApp.getUserID().equals(content.getOwnerID()) || requestedFollowing){
            holder.sp_followUser.setVisibility(View.GONE);
        } else {
            holder.sp_followUser.setVisibility(View.VISIBLE);
        }

        // Listeners are attached before the panel is collapsed; setupItem also leaves the panel
        // INVISIBLE, so the first toggle tap expands it.
        setupItem(holder, content); // setup all the click listeners for the side panel buttons
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.sidePanel.getLayoutParams();
            // Height 0 collapses the side panel whatever state the previous item left on this
            // recycled holder.
            params.height = 0;
            holder.sidePanel.setLayoutParams(params);
            holder.panelToggle.setImageResource(R.drawable.ic_expand);


           // Each case sets the visibility of all four content views, because a recycled holder
           // may still show the previous item's view. A type matching no case leaves those views
           // as they were.
           switch(content.getType()){
              case "text":
                   holder.videoContentView.setVisibility(View.GONE);
                   holder.textContentView.setVisibility(View.VISIBLE);
                   holder.photoContentView.setVisibility(View.GONE);
                   holder.liveInfo.setVisibility(View.GONE);
                   holder.textContentView.setText(content.getPosting());
                   // Sends a view-start request on every bind, so scrolling a row away and back
                   // reports it again.
                   startTextView(content);
              break;
              case "pic":
                   holder.videoContentView.setVisibility(View.GONE);
                   holder.textContentView.setVisibility(View.GONE);
                   holder.photoContentView.setVisibility(View.VISIBLE);
                   holder.liveInfo.setVisibility(View.GONE);
                       String [] retStrArray = content.getLocation().split("vod/");
                       String picName = "";
                       if(retStrArray.length>1){
                            picName = "https://cdn.example:30972/vod/"+retStrArray[1];
                       }



                   // Load the image and rotate landscape images to portrait. The previous item's image
                   // is cleared first, so a failed load leaves the view empty.
                   holder.photoContentView.setImageDrawable(null);
                   // asBitmap with a custom target lets the code inspect dimensions and rotate
                   // before display, which loading straight into the ImageView would not allow.
                   Glide.with(SynApp.getContext())
                           .asBitmap()
                           .load(picName) // Load the URL here
                           .into(new SimpleTarget<Bitmap>() {
                               @Override
                               public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                   // The holder may have been rebound to another item since this load began.
                                   int boundPos = holder.getBindingAdapterPosition();
                                   // The reference comparison drops a result that finished after
                                   // the holder moved to another post; otherwise the old image
                                   // would appear on the new row.
                                   if (boundPos == RecyclerView.NO_POSITION || boundPos >= contents.size() || contents.get(boundPos) != content) return;
                                   // Landscape images are rotated 90 degrees, so a 1920x1080
                                   // bitmap is shown as 1080x1920; portrait and square ones are
                                   // shown unchanged.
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

                   startPicView(content);
                   break;
              case "video":
                   holder.videoContentView.setVisibility(View.VISIBLE);
                   holder.textContentView.setVisibility(View.GONE);
                   // Zoom fills the frame by cropping the video's overflow; the live case does not
                   // set a resize mode, so it keeps the view's current mode.
                   holder.videoContentView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                   holder.photoContentView.setVisibility(View.GONE);
                   holder.liveInfo.setVisibility(View.GONE);

                   // Builds a fresh player for the holder with the media item set; playback is
                   // switched on in onViewAttachedToWindow, not here.
                   setUpExoPlayer(holder, content);
               break;
               case "live":
                   holder.videoContentView.setVisibility(View.VISIBLE);
                   holder.textContentView.setVisibility(View.GONE);
                   holder.photoContentView.setVisibility(View.GONE);
                   holder.liveInfo.setVisibility(View.VISIBLE);

                   setUpExoPlayer(holder, content);
                   break;
           }
           // Stays empty when the profile picture is null or lacks the "vod/" marker, and Glide
           // then shows the error drawable.
           String profilePic = "";
           if(content.getContentinfo().getProfilePic() !=null){
                String [] retStrArray2 = content.getContentinfo().getProfilePic().split("vod/");

                   if(retStrArray2.length>1){
                       profilePic = "https://cdn.example:30972/vod/"+retStrArray2[1];
                   }
           }

        // circleCrop makes a round avatar; the same placeholder and error drawable as the content
        // images cover slow or failed loads.
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.user_avatar)
                .error(R.drawable.user_avatar);

        Glide.with(SynApp.getContext())
                .load(profilePic)
                .apply(requestOptions)
                .into(holder.sp_posterPic);


        // Avatar taps are forwarded like the panel buttons, passing the avatar view so the
        // listener can tell the source.
        holder.sp_posterPic.setOnClickListener(v -> {
             if (onItemClickListener !=null) {
                 onItemClickListener.onItemClick(content,  holder.sp_posterPic);
             }
        });
        // A reposter string of length 0 or 1 counts as no reposter.
        if (content.getContentinfo().getReposter().length()>1){
            holder.reposterInfo.setVisibility(View.VISIBLE);
            holder.reposterInfo.setText("Reposted by: "+content.getContentinfo().getReposter());
        }else{
            holder.reposterInfo.setVisibility(View.GONE);
        }

        // Set content description
        if(!content.getDescription().contains("uploaded by")) {
            // The else branch uses INVISIBLE, not GONE, so the description's layout space is kept
            // and nearby views do not shift.
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(content.getDescription());
            holder.description.setShadowLayer(1.6f, 1.5f, 1.3f, Color.BLACK);
            // Lets a long description scroll inside its TextView rather than stretching the row.
            holder.description.setMovementMethod(new ScrollingMovementMethod());
        } else{
            holder.description.setVisibility(View.INVISIBLE);
        }
    }
    //Helper function for exoPlayer setUp
    protected void setUpExoPlayer(ContentViewHolder holder, Content content){
       // Each holder owns one player at a time, so any existing one is stopped and released before
       // it is replaced.
       if (holder.simpleExoPlayer !=null) {
            holder.simpleExoPlayer.stop();
            holder.simpleExoPlayer.release();
        }

        DefaultDataSource.Factory dataSourceFactory = new
                DefaultDataSource.Factory(SynApp.getContext());

        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
        // The 5000 ms increments set how far the controller's rewind and fast-forward buttons
        // jump.
        holder.simpleExoPlayer  = new ExoPlayer.Builder(SynApp.getContext())
                .setMediaSourceFactory(mediaSourceFactory)
                .setSeekBackIncrementMs(5000)
                .setSeekForwardIncrementMs(5000)
                .build();

        holder.videoContentView.setUseController(true);
        holder.videoContentView.setPlayer(holder.simpleExoPlayer);
        Log.d("ContentAdapter", "Initializing ExoPlayer for content: " + content.get_id());

        // Only video and live posts get a media item, using getVidURL and getLiveURL respectively;
        // no prepare() happens here.
        if (content.getType().equals("video")) {
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(content.getVidURL()));
            holder.simpleExoPlayer.setMediaItem(mediaItem);
        }else if (content.getType().equals("live")){
             MediaItem mediaItem = MediaItem.fromUri(Uri.parse(content.getLiveURL()));
            holder.simpleExoPlayer.setMediaItem(mediaItem);
        }
    }

    // Nulls every side-panel listener so a recycled holder cannot fire a lambda that captured the
    // previous item's Content.
    private void clearListeners(ContentViewHolder holder) {
        holder.sp_followUser.setOnClickListener(null);
        holder.sp_comment.setOnClickListener(null);
        holder.spTvComments.setOnClickListener(null);
        holder.sp_favorite.setOnClickListener(null);
        holder.spTvFavourites.setOnClickListener(null);
        holder.sp_share.setOnClickListener(null);
        holder.spTvShare.setOnClickListener(null);
        holder.sp_like.setOnClickListener(null);
        holder.spTvLikes.setOnClickListener(null);
        holder.goLive.setOnClickListener(null);
        holder.panelToggle.setOnClickListener(null);
    }
    private void setupItem(ContentViewHolder holder, Content content) {
        // Clear all previous listeners
        holder.sp_followUser.setOnClickListener(null);
        holder.sp_comment.setOnClickListener(null);
        holder.spTvComments.setOnClickListener(null);
        holder.sp_favorite.setOnClickListener(null);
        holder.spTvFavourites.setOnClickListener(null);
        holder.sp_share.setOnClickListener(null);
        holder.spTvShare.setOnClickListener(null);
        holder.sp_like.setOnClickListener(null);
        holder.spTvLikes.setOnClickListener(null);
        holder.goLive.setOnClickListener(null);
        holder.panelToggle.setOnClickListener(null);

       // Set new listeners
        holder.sp_followUser.setOnClickListener(view -> {
            if (onItemClickListener !=null) {
                  onItemClickListener.onItemClick(content,  holder.sp_followUser);
            }
            holder.sp_followUser.setVisibility(View.GONE);
        });

            holder.sp_comment.setOnClickListener(view -> {
                if (onItemClickListener !=null) {
                    onItemClickListener.onItemClick(content,  holder.sp_comment);
                }

            });

            holder.spTvComments.setOnClickListener(view -> {
                if (onItemClickListener !=null) {
                    onItemClickListener.onItemClick(content,  holder.spTvComments);
                }

            });

            holder.sp_favorite.setOnClickListener(view -> {
                if (onItemClickListener !=null) {
                    onItemClickListener.onItemClick(content,  holder.sp_favorite);
                }

            });

            holder.spTvFavourites.setOnClickListener(view -> {
                if (onItemClickListener !=null) {
                    onItemClickListener.onItemClick(content,  holder.spTvFavourites);
                }

            });

            holder.sp_share.setOnClickListener(view -> {
                if (onItemClickListener !=null) {
                    onItemClickListener.onItemClick(content,  holder.sp_share);
                }


            });

            holder.spTvShare.setOnClickListener(view -> {
                if (onItemClickListener !=null) {
                    onItemClickListener.onItemClick(content, holder.spTvShare);
                }

            });

            // Sends the like request first, then flips local state without waiting for a reply, so
            // the count and icon change immediately.
            holder.sp_like.setOnClickListener(view -> {
                likeContent(content); // Like the content
                if(content.getContentinfo().isLiked()){
                    content.getContentinfo().setLiked(false);
                    content.getContentinfo().setLikesCount(content.getContentinfo().getLikesCount()- 1);
                    // Unliking copies every Like not by the current user into an array one
                    // shorter; likes [A, me, B] become [A, B]. This fits only when the current
                    // user appears exactly once in the array.
                    Like[] newLikes = new Like[(content.getContentinfo().getLikes().length - 1)];
                    int index = 0;
                    for(int i = 0; i< content.getContentinfo().getLikes().length; i++){
                        if(!content.getContentinfo().getLikes()[i].getUserID().equals(SynApp.getUser_2().get_id())){
                            newLikes[index] = content.getContentinfo().getLikes()[i];
                        index++;
                       }
                    }

                    holder.spTvLikes.setText(String.valueOf(content.getContentinfo().getLikesCount()));
                    content.getContentinfo().setLikes(newLikes);
                    holder.sp_like.setImageResource(R.drawable.sp_like_outline);
                }else{
                    // Liking appends a new Like for the current user at the end: 2 existing likes
                    // become 3, with the new one at index 2. A null array becomes a one-element
                    // array.
                    content.getContentinfo().setLikesCount(content.getContentinfo().getLikesCount() + 1);
                    if(content.getContentinfo().getLikes() !=null) {
                        Like[] newLikes = new Like[(content.getContentinfo().getLikes().length + 1)];
                        for (int i = 0; i < (content.getContentinfo().getLikes().length + 1); i++) {
                            if (i < content.getContentinfo().getLikes().length) {
                                newLikes[i] = content.getContentinfo().getLikes()[i];
                            } else {
                                Like newLike = new Like();
                                newLike.setUserID(SynApp.getUser_2().get_id());
                                newLike.setUser_name(SynApp.getFullName());
                                newLike.setProfile_pic(SynApp.getUser_2().getProfile_pic());
                                Date nowDate = new Date();
                                newLike.setDatecreated(nowDate);
                                newLikes[i] = newLike;
                            }
                        }

                        holder.spTvLikes.setText(String.valueOf(content.getContentinfo().getLikesCount()));
                        content.getContentinfo().setLikes(newLikes);
                        content.getContentinfo().setLiked(true);
                        holder.sp_like.setImageResource(R.drawable.sp_like_filled);
                    }else{
                        Like[] newLikes = new Like[1];
                            Like newLike = new Like();
                            newLike.setUserID(SynApp.getUser_2().get_id());
                            newLike.setUser_name(SynApp.getFullName());
                            newLike.setProfile_pic(SynApp.getUser_2().getProfile_pic());
                            Date nowDate = new Date();
                            newLike.setDatecreated(nowDate);
                            newLikes[0] = newLike;

                        holder.spTvLikes.setText(String.valueOf(content.getContentinfo().getLikesCount()));
                        content.getContentinfo().setLikes(newLikes);
                        content.getContentinfo().setLiked(true);
                        holder.sp_like.setImageResource(R.drawable.sp_like_filled);
                    }
                }
                // The listener runs after the local update, so it sees the new liked flag and
                // count.
                if (onItemClickListener !=null){
                    onItemClickListener.onItemClick(content, holder.sp_like);
                }
            });

            holder.spTvLikes.setOnClickListener(view -> {
                if (onItemClickListener !=null) {
                    onItemClickListener.onItemClick(content, holder.spTvLikes);
                }

            });

           // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
           // context, not an Activity.
           holder.goLive.setOnClickListener(view -> {
               Intent intent = new Intent(SynApp.getContext(), AddGoLiveActivity.class);
               intent.putExtra("GoLive", true);
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SynApp.getContext().startActivity(intent);
           });
          holder.panelToggle.setOnClickListener(view -> {
              // Visibility is the toggle's state: INVISIBLE expands to WRAP_CONTENT height,
              // anything else collapses to height 0 and INVISIBLE.
              if(holder.sidePanel.getVisibility() == View.INVISIBLE) {
                  holder.sidePanel.setVisibility(View.VISIBLE);
                  holder.panelToggle.setImageResource(R.drawable.ic_expand);
                  RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.sidePanel.getLayoutParams();
                  params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                  holder.sidePanel.setLayoutParams(params);
              }else{
                  holder.sidePanel.setVisibility(View.INVISIBLE);
                  RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.sidePanel.getLayoutParams();
                  params.height = 0;
                  holder.sidePanel.setLayoutParams(params);
                  holder.panelToggle.setImageResource(R.drawable.ic_collapse);
              }
        });
            // Starting INVISIBLE matches the height 0 set in onBindViewHolder, so the first tap
            // opens the panel.
            holder.sidePanel.setVisibility(View.INVISIBLE);
    }

    // Scales the bitmap so its shorter side equals reqWidth, then keeps only the circular part.
    // For 400x300 and reqWidth 100, factor is 3.0 and the scaled size is 133x100; the source rect
    // then takes the top-left 100x100 square.
    private Bitmap getCroppedBitmap(Bitmap bitmap, int reqWidth) {
        if(bitmap.getWidth() != reqWidth || bitmap.getHeight() != reqWidth) {
            int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
            float factor = (float) min / reqWidth;
            bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()/ factor) ,(int)(bitmap.getHeight()/ factor), false );
        }

        Bitmap output = Bitmap.createBitmap(reqWidth,
                reqWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, reqWidth, reqWidth);

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#BAB399"));
        // reqWidth / 2 is integer division before the cast, so reqWidth 101 gives a centre of 50.7
        // and a radius of 50.1.
        canvas.drawCircle(0.7f + (float)(reqWidth / 2), 0.7f + (float)(reqWidth / 2),
                (float) (reqWidth / 2) + 0.1f, paint);
        // SRC_IN keeps bitmap pixels only where the circle was already drawn, leaving the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

     //Helper function to rotate bitmap
     public Bitmap rotateBitmap(Bitmap bitmap){
         // Same rotation rule as the pic binding: width > height rotates 90 degrees into a new
         // bitmap; otherwise the input object itself is returned.
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();

         // Correct the image orientation to 90 degrees
         if(width>height) {
             Matrix matrix = new Matrix();
             matrix.postRotate(90);
             Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
             return rotatedBitmap;
         }else {
             return bitmap;
         }
     }

    // Helper function to play a video
    private void playVideo(Content content, ContentViewHolder viewHolder){
        // Sets the media item, prepares the player and leaves it paused. Each call adds another
        // listener, and those listeners only call the default implementations.
        if (content.getType().equals("video")) {
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(content.getVidURL()));
            viewHolder.simpleExoPlayer.setMediaItem(mediaItem);
        }else if(content.getType().equals("live")){
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(content.getLiveURL()));
            viewHolder.simpleExoPlayer.setMediaItem(mediaItem);
        }
        viewHolder.simpleExoPlayer.prepare();
        viewHolder.simpleExoPlayer.setPlayWhenReady(false); // Make sure it doesn't start playing automatically
        viewHolder.simpleExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.Listener.super.onIsPlayingChanged(isPlaying);
            }
            @Override
            public void onPlayerError(PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
            }

        });
    }

    // Returns the last bound position, or -1 before any bind.
    public int getCurrentPosition(){
        return currentPosition;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ContentViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getAdapterPosition is only logged; the lookups below use getBindingAdapterPosition.
        Log.d("ContentAdapter", "View attached to window for position: " + holder.getAdapterPosition());
        // Detach released the player, so a video or live item reattached without a rebind gets a new one.
        int attachedPos = holder.getBindingAdapterPosition();
        Content attached = attachedPos == RecyclerView.NO_POSITION ? null : contents.get(attachedPos);
        if (holder.simpleExoPlayer == null && attached != null
                && (attached.getType().equals("video") || attached.getType().equals("live"))) {
            setUpExoPlayer(holder, attached);
        }
        // Autoplay: playback is requested whenever a row with a player comes on screen.
        if(holder.simpleExoPlayer !=null ){
            holder.simpleExoPlayer.setPlayWhenReady(true);
        }


    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ContentViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Turning off playWhenReady before stop and release halts playback as soon as the row
        // leaves the screen.
        Log.d("ContentAdapter", "View detached from window for position: " + holder.getAdapterPosition());
        // The player is released and nulled on detach. A holder reattached without a rebind gets
        // a new one in onViewAttachedToWindow.
        if(holder.simpleExoPlayer !=null ) {
            holder.simpleExoPlayer.setPlayWhenReady(false);
            holder.simpleExoPlayer.stop();
            holder.simpleExoPlayer.release();
            holder.simpleExoPlayer = null;
        }
    }

    private String getTimeAgo(Date date){
        // Formats the date as a relative phrase in the device's default locale.
        PrettyTime p = new PrettyTime(java.util.Locale.getDefault());
        return p.format(date);
    }

    private void endVideoView(Content content){
          // Clears the app-wide video-playing flag before reporting the end of the view.
          SynApp.setVideoPlaying(false);
          String contentID;
         // A non-empty originalID marks a repost, and the view is credited to the original post; a
         // null or empty one falls back to this post's ID.
         if(content.getOriginalID()!=null){
              if(content.getOriginalID().length() > 0){
                   contentID = content.getOriginalID();
                   String reposter = content.getReposter();
              }else {
                  contentID = content.get_id();
                  String originater = content.getOwnerID();
              }

         }else {
             contentID = content.get_id();
             String originater = content.getOwnerID();
         }


         String methodURL = SynApp.getWalletSvcURL() + "viewend/" + contentID + "/"+ SynApp.getUser_2().get_id();

         // The end time is formatted "yyyy-MM-dd HH:mm:ss" with an English locale and appended to
         // the path as-is, space and colons included.
         SimpleDateFormat dtf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
         Date date2 = new Date();
         String enddate = dtf2.format(date2);

         methodURL = methodURL + "/" + enddate;

         // Queued on DataViewService with no receiver, so no reply from this call ever reaches
         // onReceiveResult.
         Intent dataViewIntent = new Intent(SynApp.getContext(), DataViewService.class);
         dataViewIntent.putExtra("method", "POST");
         dataViewIntent.putExtra("url", methodURL);
         dataViewIntent.putExtra("requestId", REQUEST_END_VIEW);
         DataViewService.enqueueWork(SynApp.getContext(), dataViewIntent);
    }

    // Likes go to the original post when originalID is non-empty, the same rule endVideoView uses.
    private void likeContent(Content content){
           String url;

            String contentID = "";

            if(content.getOriginalID()!=null){
                if(content.getOriginalID().length()>0){
                    contentID = content.getOriginalID();
                }else{
                    contentID = content.get_id();
                }
            }else {
                contentID = content.get_id();
            }

           // Overwrites the shared static intent; the request is fully described by its extras, so
           // later overwrites do not affect a service already started.
           intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);

           url = SynApp.getUploadSvcURL() +"like/" + SynApp.getUser_2().get_id() + "/" + contentID ;

           intent.putExtra("method", "POST");
           intent.putExtra("body", "");
           intent.putExtra("url", url);
           intent.putExtra("receiver", mReceiver);
           intent.putExtra("requestId", REQUEST_LIKE);
           SynApp.getContext().startService(intent);
    }

    // Clears liveContent and requests every live post; the reply is handled in onReceiveResult
    // under REQUEST_LIVE_CONTENT.
    public void getLiveFeed(){

        liveContent.clear();
        String url;

        url = SynApp.getGetSvcURL() + "live/getall";

        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);

        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_LIVE_CONTENT);
        SynApp.getContext().startService(intent);
    }

    // Unlike the like and view-end calls, view-start always uses this post's own ID, and adds the
    // owner, the viewer, the start time, a PIC tag and the reposter.
    private void startPicView(Content content){
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);

        SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        String startDate = dtf.format(date);

        String url = SynApp.getWalletSvcURL() + "viewstart/" + content.get_id() + "/"+ content.getOwnerID()+ "/" + SynApp.getUser_2().get_id() + "/" + startDate + "/PIC/" + content.getReposter();

        intent.putExtra("method", "POST");
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_START_VIEW_PIC);
        SynApp.getContext().startService(intent);
    }

    // Same request as startPicView, tagged TEXT and sent under REQUEST_START_VIEW_TXT.
    private void startTextView(Content content){
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);

        SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        String startDate = dtf.format(date);

        String url = SynApp.getWalletSvcURL() + "viewstart/" + content.get_id() + "/"+ content.getOwnerID()+ "/" + SynApp.getUser_2().get_id() + "/" + startDate + "/TEXT/" + content.getReposter();

        intent.putExtra("method", "POST");
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_START_VIEW_TXT);
        SynApp.getContext().startService(intent);
    }

    //set likes, shares, timesince posted
    protected void setMediaInfo(Content content, ContentViewHolder holder) {

        // The icons follow the model's liked and saved flags, so a rebind shows any change made by
        // the like handler.
        if (content.getContentinfo().isLiked()) {
            holder.sp_like.setImageResource(R.drawable.sp_like_filled);
        } else {
            holder.sp_like.setImageResource(R.drawable.sp_like_outline);
        }

        if(content.getContentinfo().isSaved()){
            holder.sp_favorite.setImageResource(R.drawable.sp_addfav_filled);
            holder.spTvFavourites.setText("Remove");
        }else{
            holder.sp_favorite.setImageResource(R.drawable.sp_addfav_outline);
            holder.spTvFavourites.setText("Add");
        }

        // On the viewer's own posts, share and favourite controls are hidden; other posts show the
        // share and favourite icons.
        if (content.getOwnerID().equals(SynApp.getUser_2().get_id())) {
            holder.sp_share.setVisibility(View.GONE);
            holder.spTvShare.setVisibility(View.GONE);

            holder.sp_favorite.setVisibility(View.GONE);
            holder.spTvFavourites.setVisibility(View.GONE);
        } else {
            holder.sp_share.setVisibility(View.VISIBLE);
            holder.spTvShare.setVisibility(View.GONE);

            holder.sp_favorite.setVisibility(View.VISIBLE);
            holder.sp_favorite.setVisibility(View.VISIBLE);
        }
        holder.spTvLikes.setText(String.valueOf(content.getContentinfo().getLikesCount()));
        holder.spTvComments.setText(String.valueOf(content.getContentinfo().getCommentsCount()));
        holder.spTvViews.setText(String.valueOf(content.getContentinfo().getViews()));

        String posted = getTimeAgo(content.getDatecreated());
        // The time label is the relative posted time followed by currentPosition, which
        // onBindViewHolder has just set to this row's position.
        holder.contentTime.setText(posted +" "+currentPosition);
    }

    @Override
    public void onViewRecycled(@NonNull ContentViewHolder holder) {
        // Recycling releases the player too, covering holders recycled without a detach.
        Log.d("ContentAdapter", "View recycled for position: " + holder.getAdapterPosition());
        // Release the ExoPlayer associated with the holder
        if (holder.simpleExoPlayer !=null) {
            holder.simpleExoPlayer.stop();
            holder.simpleExoPlayer.release();
            holder.simpleExoPlayer = null;
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // Follows contents, so it changes when onReceiveResult swaps the list.
        return contents.size();
    }

   @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {

        // The service reports the request ID under the key "requestID" and the raw response body
        // under "result".
        int requestID = resultData.getInt("requestID");
        String result = resultData.getString("result");

       // Result code 2 shows an error toast naming the request ID but does not return, so the
       // request-specific handling below still runs.
       if (resultCode == 2)
       {
           String error = resultData.getString(Intent.EXTRA_TEXT);
           Toast.makeText(SynApp.getContext(), "Error in Syn Activity"+requestID, Toast.LENGTH_LONG).show();
       }

       // Live-feed reply: JSON is parsed with Gson into ContentResponse.
       if (requestID == REQUEST_LIVE_CONTENT){
           Gson gson = new Gson();
           ContentResponse response = gson.fromJson(result, ContentResponse.class);
           String message = response.getMessage();
           // Live posts are shown only when the message is "success" and the data array is
           // non-null; otherwise the feed list is restored.
           if (message.equals("success") && response.getData().getData() != null) {
              liveContent.addAll(Arrays.asList(response.getData().getData()));

              // Clearing first empties the old list object before contents points at a fresh copy
              // of liveContent, so later getLiveFeed clears do not touch the displayed list.
              this.contents.clear();
              contents = new ArrayList(liveContent);
              Log.d("ContentAdapter", "notify1");
              notifyDataSetChanged();
          }else{
               Toast.makeText(SynApp.getContext(), "No Live", Toast.LENGTH_SHORT).show();
               // Falls back to a copy of feedContent and sets SynApp.CurrentContent to 100 before
               // the full rebind.
               contents = new ArrayList(feedContent);
               SynApp.CurrentContent = 100;
               Log.d("ContentAdapter", "notify2");
               notifyDataSetChanged();
          }
       }



    }
}
