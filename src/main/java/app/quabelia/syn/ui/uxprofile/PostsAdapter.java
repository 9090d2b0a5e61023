/*
 * Shows a profile's posts as grid tiles. Each item gets a picture tile or a text tile, chosen by
 * its content type. Each bind fills the counters, hides both content views, then shows and fills
 * only the one its type needs. Tapping any tile copies the whole list into the static
 * scrollableContent and starts ContentScrollActivity with the tapped position and tab number.
 * Binding one of the last twelve items asks the listener for more once, and isLoading stays true
 * until the owner clears it after appending.
 */
package app.quabelia.syn.ui.uxprofile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.models.Content;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.media3.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.ViewHolder> {

    private Context context;
    private List<Content> posts;
    private int tab;
    /**
     * Static, so it is shared by every adapter instance; each tap overwrites it with the tapping
     * adapter's full list, so it holds whichever list was tapped last.
     */
    public static List<Content> scrollableContent = new ArrayList<>();
    /**
     * Arbitrary numbers that only need to differ from each other and from -1, which
     * getItemViewType returns for unknown types.
     */
    private static final int VIEW_TYPE_PIC = 723;
    private static final int VIEW_TYPE_VIDEO = 724;
    private static final int VIEW_TYPE_TEXT = 725;

    private OnLoadMoreListener loadMoreListener;
    /**
     * Public so the owning fragment can clear it after appending a page; while it is true, binding
     * never requests another page.
     */
    public boolean isLoading = false;

    public PostsAdapter(Context context, List<Content> postsList, int adapterType) {
        this.context = context;
        this.posts = postsList;
        this.tab = adapterType;
    }

    public void setOnloadMoreListener(OnLoadMoreListener listener){
        this.loadMoreListener = listener;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the layout for each post item
        View itemView;
        // Pictures and videos share the grid tile layout; every other type, including unknown
        // (-1), gets the text tile.
        if(viewType == VIEW_TYPE_PIC){
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_layout, parent, false);
        }
        else if (viewType == VIEW_TYPE_VIDEO) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_layout, parent, false);
        }
        else{

            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_text, parent, false);
        }
        return new ViewHolder(itemView);
    }

    /**
     * Suppresses the lint check on using the position parameter, which the click lambdas below
     * capture as it was at bind time.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Content mPost = posts.get(position);
        int viewType = getItemViewType(position);
        if (mPost != null) {
            // Counters are only set when content info exists; otherwise the views keep the text
            // they already show.
            if (mPost.getContentinfo() != null) {
                holder.likesNo.setText(Integer.toString(mPost.getContentinfo().getLikesCount()));
                holder.commentsNo.setText(Integer.toString(mPost.getContentinfo().getCommentsCount()));
                holder.secondsNo.setText(Integer.toString(mPost.getContentinfo().getViews()));
            }
        }
            // Both content views are hidden first because a recycled holder may still show the
            // previous item's view; the null checks cover layouts without one of the two ids,
            // where findViewById returns null.
            if (holder.postImage != null)
                holder.postImage.setVisibility(View.GONE);
            if (holder.postText != null)
                holder.postText.setVisibility(View.GONE);
        if (viewType == VIEW_TYPE_PIC) {
            holder.postImage.setVisibility(View.VISIBLE);
            // Keeps only the text between the first "vod/" and any later one, then appends it to a
            // fixed media base; a location ending ".../vod/u1/p.jpg" gives part2 "u1/p.jpg". The
            // location must contain "vod/", or parts[1] throws.
            String[] parts = mPost.getLocation().split("vod/");
            String part2 = parts[1];
            String mmPicURL = "https://media.example:30972/vod/" + part2;
            Glide.with(context)
                    .load(mmPicURL)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.fis_send_syn)
                    .error(R.drawable.fis_send_syn)

                    .into(holder.postImage);
            holder.postImage.setOnClickListener((view1 -> {
                              scrollableContent.clear();
                              scrollableContent.addAll(posts);
                              Intent intent = new Intent(context, ContentScrollActivity.class);
                              intent.putExtra("start_position", position);
                              intent.putExtra("adapter_type", tab);
                              // Android requires this flag when starting an activity from a
                              // non-activity context, and the fragment builds this adapter with
                              // the application context.
                              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                              context.startActivity(intent);

                          })
            );

        }
        else if (viewType == VIEW_TYPE_VIDEO) {
            holder.postImage.setVisibility(View.VISIBLE);
            String videoUrl;
            if (mPost.getType().equals("pic")) {
                // Check if the content is an image and use URL directly
                videoUrl = mPost.getLocation();
            } else {
                // Assume it's a video and use thumbURL for thumbnail
                videoUrl = mPost.getThumbURL();
            }

            // In this branch only a still image is loaded into the image view; no player is set
            // up.
            Glide.with(context)
                    .load(videoUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.fis_send_syn)
                    .error(R.drawable.fis_send_syn)
                    .into(holder.postImage);
                    holder.postImage.setOnClickListener((view -> {
                        scrollableContent.clear();
                        scrollableContent.addAll(posts);
                        Intent intent = new Intent(context, ContentScrollActivity.class);
                        intent.putExtra("start_position", position);
                        intent.putExtra("adapter_type", tab);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    })
            );
        }
        else if (getItemViewType(position) == VIEW_TYPE_TEXT) {
            // Text posts show the posting itself, and tapping it opens the same scroll screen as
            // the other tiles.
            holder.postText.setVisibility(View.VISIBLE);
            holder.postText.setText(mPost.getPosting());
            holder.postText.setOnClickListener((view ->
                            {
                                scrollableContent.clear();
                                scrollableContent.addAll(posts);
                                Intent intent = new Intent(context, ContentScrollActivity.class);
                                intent.putExtra("start_position", position);
                                intent.putExtra("adapter_type", tab);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                    )
            );

        }
///////////pagination call
        if (!isLoading) {
            // With 50 posts the bound is 50 - 12 = 38, so positions 38 through 49 (the last
            // twelve) trigger and position 37 does not (38 > 38 is false); with fewer than twelve
            // posts any bind triggers. The current size is passed as the next page's offset.
            if (position + 1 > this.posts.size() - 12 && loadMoreListener != null) {
                loadMoreListener.onLoadMore(posts.size());
                // Stays true until cleared from outside; loadMore below does not clear it.
                isLoading = true;
            }
        }
    }

        @Override
    public int getItemViewType(int position) {
        // Determine the view type based on the content type
        Content mPost = posts.get(position);
        String contentType = mPost.getType();

            // Calling equals on the literal lets a null type fall through to -1 instead of
            // throwing.
            if ("pic".equals(contentType)) {
                return VIEW_TYPE_PIC;
            } else if ("video".equals(contentType)) {
                return VIEW_TYPE_VIDEO;
            } else if ("text".equals(contentType)) {
                return VIEW_TYPE_TEXT;

            }

        return -1; // Default case for unknown content types
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (posts != null) {
            return posts.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds views for both layouts; any field whose id is absent from the inflated layout stays
     * null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView postImage;
        TextView postText;
        TextView title;
        PlayerView playerView;
        TextView likesNo;
        TextView commentsNo;
        TextView secondsNo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Initialize UI components
            postImage = itemView.findViewById(R.id.postImage);
            postText = itemView.findViewById(R.id.postText);
            title = itemView.findViewById(R.id.postName);
            likesNo = itemView.findViewById(R.id.spTvLikes);
            commentsNo = itemView.findViewById(R.id.spTvComments);
            secondsNo = itemView.findViewById(R.id.spTvViews);

        }
    }

    /**
     * Appends to the same list and notifies only the new range, so existing tiles are not rebound;
     * isLoading is left unchanged.
     */
    public void loadMore(ArrayList<Content> next50) {
        int currentSize = posts.size();
        posts.addAll(next50);
        notifyItemRangeInserted(currentSize, next50.size());

    }

    /**
     * Receives the current item count, which serves as the offset of the next page.
     */
    public interface OnLoadMoreListener{
        void onLoadMore(int currentItems);
    }
}
