/*
 * Binds a list of Reply models into rows of the nested list that each comment row holds. Each row
 * shows name, URL-decoded text, an avatar whose URL is rebuilt on a fixed media host, and the
 * reply's age in days, hours and minutes. Tapping a row's reply label passes that Reply to the
 * listener given at construction.
 */
package app.quabelia.syn.ui.uxhome;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Reply;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.List;

public class CommentRepliesAdapter extends RecyclerView.Adapter<CommentRepliesAdapter.CommentReplyViewHolder> {
    private List<Reply> comments;
    /**
     * Final and used on every reply-label tap, so it must be non-null.
     */
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(Reply item);
    }

    /**
     * Caches the row's child views when the row is inflated.
     */
    public static class CommentReplyViewHolder extends RecyclerView.ViewHolder {
        TextView usernameTextView;
        ImageView avatarImageView;
        TextView contentTextView;
        TextView timestampTextView;
        TextView tvReply;

        public CommentReplyViewHolder(View itemView) {
            super(itemView);
            usernameTextView = itemView.findViewById(R.id.usernameTextView);
            avatarImageView = itemView.findViewById(R.id.userPic);
            contentTextView = itemView.findViewById(R.id.contentTextView);
            timestampTextView = itemView.findViewById(R.id.timestampTextView);
            tvReply=itemView.findViewById(R.id.replyTV);
        }
    }

    public CommentRepliesAdapter(List<Reply> comments, OnItemClickListener listener) {
        this.comments = comments;
        this.listener = listener;
    }

    @Override
    public CommentReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use their own reply layout, not the comment layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_reply, parent, false);
        return new CommentReplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentReplyViewHolder holder, int position) {
        Date today = new Date();
        final Reply comment = comments.get(position);
        // Age is taken against the time of binding; getDatecreated must be non-null.
        long diffInMillis = today.getTime() - comment.getDatecreated().getTime();
        // Convert milliseconds to days, hours, and minutes
        int days = (int) (diffInMillis / (24 * 60 * 60 * 1000));
        // Each unit subtracts the larger units. For 3,720,000 ms: days = 0, hours = 1, minutes =
        // 62 - 60 = 2, giving "1h 2min ".
        int hours = (int) (diffInMillis / (60 * 60 * 1000)) - (days * 24);
        int minutes = (int) (diffInMillis / (60 * 1000)) - ((days * 24 + hours) * 60);

        holder.usernameTextView.setText(comment.getUser_name());
        try {
            // Reply text is URL-encoded like comments; "+" becomes a space and %XX sequences
            // become UTF-8 characters.
            String commentStr = URLDecoder.decode(comment.getComment(), "UTF-8");
            holder.contentTextView.setText(commentStr);
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(SynApp.getContext(), "ooops", Toast.LENGTH_SHORT).show();
        }
        String profilePic = "";
        // Keeps the text after the first "vod/" and prefixes the media host; a null path or one
        // without "vod/" leaves an empty URL.
        if(comment.getProfile_pic()!=null)
        if(comment.getProfile_pic().split("vod/").length>1)
            profilePic = "https://api.media-host.example:30972/vod/" + comment.getProfile_pic().split("vod/")[1];
        Glide.with(SynApp.getContext())
                .load(profilePic)
                .circleCrop() // This line crops the image into a circular shape
                .diskCacheStrategy(DiskCacheStrategy.ALL) // This line caches the image
                .placeholder(R.drawable.user_avatar) // This line sets the placeholder icon
                .error(R.drawable.user_avatar) // This line sets the error icon
                .into(holder.avatarImageView);

        String timeStr = "";
        // Zero or negative units are omitted, so an age under a minute leaves the label empty.
        if(days>0){
            timeStr=days+"d ";
        }
        if(hours>0){
            timeStr+=hours+"h ";
        }
        if(minutes>0){
            timeStr+=minutes+"min ";
        }
        holder.timestampTextView.setText(timeStr);
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the Reply captured at bind time, not one looked up again by position.
                listener.onItemClick(comment);
            }
        });
    }

    /**
     * Scales the bitmap so its shorter side equals radius, then masks it to a circle on a
     * radius-by-radius transparent square.
     */
    private Bitmap getCroppedBitmap(Bitmap bitmap, int radius) {
        if (bitmap.getWidth() != radius || bitmap.getHeight() != radius) {
            float smallest = Math.min(bitmap.getWidth(), bitmap.getHeight());
            float factor = smallest / radius;
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / factor), (int) (bitmap.getHeight() / factor), false);
        }
        Bitmap output = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, radius, radius);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#BAB399"));
        // For radius 40 the circle is centred at 20.7 with radius 20.1; SRC_IN below keeps bitmap
        // pixels only inside it.
        canvas.drawCircle(radius / 2 + 0.7f, radius / 2 + 0.7f, radius / 2 + 0.1f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Matching rects copy the top-left radius-by-radius region of the scaled bitmap without
        // rescaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }
}
