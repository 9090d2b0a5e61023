/*
 * Binds a list of Comment models into RecyclerView rows showing author name, avatar, URL-decoded
 * text and how long ago the comment was made, with each comment's replies in a nested list built
 * by CommentRepliesAdapter. Tapping an avatar sends a GET for that user through DataService with a
 * result receiver that calls back into this adapter. onReceiveResult then parses the user, stores
 * it with SynApp.setSearchUser and opens OthersProfileActivity. Tapping the reply label hands the
 * comment to the OnItemClickListener. The receiver and request intent are static, so all instances
 * of this adapter share them.
 */
package app.quabelia.syn.ui.uxhome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Comment;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.models.User;
import app.quabelia.syn.models.UserResponse;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.ui.uxprofile.OthersProfileActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> implements DataResultReceiver.Receiver {
    private List<Comment> comments;
    private OnItemClickListener listener;
    /**
     * Passed unchanged to every nested replies adapter created during binding, so taps on any
     * reply reach the same handler.
     */
    private CommentRepliesAdapter.OnItemClickListener subListener;

    public interface OnItemClickListener {
        void onItemClick(Comment item);
    }

    /**
     * Looks up the row's child views once, when the row is inflated, so each rebind only sets
     * values.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView usernameTextView;
        ImageView avatarImageView;
        EditText ReplyET;
        TextView contentTextView;
        TextView timestampTextView;
        TextView ReplyTV;
        RecyclerView repliesView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            usernameTextView = itemView.findViewById(R.id.usernameTextView);
            avatarImageView = itemView.findViewById(R.id.userPic);
            contentTextView = itemView.findViewById(R.id.contentTextView);
            timestampTextView = itemView.findViewById(R.id.timestampTextView);
            repliesView = itemView.findViewById(R.id.repliesView);
            ReplyTV=itemView.findViewById(R.id.replyTV);
        }
    }

    public CommentAdapter(List<Comment> comments, OnItemClickListener listener, CommentRepliesAdapter.OnItemClickListener subListener) {
        this.comments = comments;
        this.listener = listener;
        this.subListener = subListener;
    }

    @Override
    public CommentAdapter.CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        // A new receiver is made for each inflated row and replaces the static one; whichever was
        // created last handles every later profile response.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);

        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        Date today = new Date();
        // Calculate the difference in milliseconds
        Comment comment = comments.get(position);
        // Age is measured against the time of binding and is not refreshed until the row is bound
        // again; getDatecreated must be non-null.
        long diffInMillis = today.getTime() - comment.getDatecreated().getTime();
        // Convert milliseconds to days, hours, and minutes
        int days = (int) (diffInMillis / (24 * 60 * 60 * 1000));
        // Each unit subtracts what the larger units already cover. For 90,061,000 ms: days = 1,
        // hours = 25 - 24 = 1, minutes = 1501 - 1500 = 1, shown as "1d 1h 1min ".
        int hours = (int) (diffInMillis / (60 * 60 * 1000)) - (days * 24);
        int minutes = (int) (diffInMillis / (60 * 1000)) - ((days * 24 + hours) * 60);

        // Display the result
        holder.usernameTextView.setText(comment.getUser_name());
        String ppic = comment.getProfile_pic();
        String profilePic = "";
        if(ppic != null && ppic.split("vod/").length>1)
            profilePic = ppic.split("vod/")[1];
        if(ppic != null && ppic.split("vod/").length>1)
            profilePic = "https://api.media-host.example:30972/vod/"+profilePic;
        // The application context is used, so the load is not tied to an activity's lifecycle; the
        // placeholder shows while loading and the same drawable replaces a failed load.
        Glide.with(SynApp.getContext())
                .load(profilePic)
                .circleCrop() // This line crops the image into a circular shape
                .diskCacheStrategy(DiskCacheStrategy.ALL) // This line caches the image
                .placeholder(R.drawable.user_avatar) // This line sets the placeholder icon
                .error(R.drawable.user_avatar) // This line sets the error icon
                .into(holder.avatarImageView);
        try {
            // Comment text is stored URL-encoded; decoding turns "+" into spaces and %XX sequences
            // into UTF-8 characters.
            String commentStr = URLDecoder.decode(comment.getComment(), "UTF-8");

            holder.contentTextView.setText(commentStr);
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(SynApp.getContext(), "ooops", Toast.LENGTH_SHORT).show();
        }

        // Builds a GET to the user service for this comment's author, sending the saved token
        // (empty if none) and REQUEST_USER so the response takes the profile branch of
        // onReceiveResult.
        holder.avatarImageView.setOnClickListener((view) -> {
            SharedPreferences settings = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
            String token = settings.getString("token", "");
            String api = SynApp.getUserSvc2SecURL() + "get/" + comment.getUserID();
            // The static intent is overwritten on every avatar tap.
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "GET");
            intent.putExtra("body", "");
            intent.putExtra("url", api);
            intent.putExtra("token", token);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_USER);
            SynApp.getContext().startService(intent);
        });

        // A unit is added only when it is positive, so zero units are skipped ("2d 5min "), and an
        // age under one minute shows an empty label.
        String timeStr = "";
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
        // Set up the sub RecyclerView
        if (comment.getReplies() != null) {
            // Each bind sets a fresh replies adapter and layout manager on the nested list, all
            // using the shared subListener.
            CommentRepliesAdapter subAdapter = new CommentRepliesAdapter(comment.getReplies(), subListener);
            holder.repliesView.setAdapter(subAdapter);
            holder.repliesView.setLayoutManager(new LinearLayoutManager(SynApp.getContext()));
        }
        holder.ReplyTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the comment bound to this row, captured when the listener was set;
                // listener must be non-null.
                listener.onItemClick(comment);
            }
        });
    }

    /**
     * Scales the bitmap so its shorter side equals radius, then keeps only the pixels inside a
     * circle on a radius-by-radius transparent square.
     */
    private Bitmap getCroppedBitmap(Bitmap bitmap, int radius) {
        if (bitmap.getWidth() != radius || bitmap.getHeight() != radius) {
            float smallest = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // E.g. a 200x100 bitmap with radius 50: factor = 2, scaled to 100x50.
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
        // Integer halving sets the circle; for radius 50 its centre is 25.7 and its radius 25.1.
        canvas.drawCircle(radius / 2 + 0.7f, radius / 2 + 0.7f, radius / 2 + 0.1f, paint);
        // SRC_IN keeps the bitmap's pixels only where the circle was painted, so everything
        // outside it stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rects match, so the top-left radius-by-radius region is copied
        // without further scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * *********************************************************************************  *
     * CODE BELOW HANDLES COMMANDS COMING FROM THE DataService Intent Class *
     * ********************************************************************************
     */
    static final int REQUEST_POST_REPLY = 101;
    /**
     * Request ids sent with each DataService call and read back from the result bundle to choose
     * the handling branch.
     */
    static final int REQUEST_USER = 102;
    protected static Intent intent;
    protected static DataResultReceiver mReceiver;

    private void PostReply(Comment comment, String str) {}

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        int requestCode = resultData.getInt("requestID");
        String resultStr = resultData.getString("result");
        switch (resultCode) {
            case 0:
                Toast.makeText(SynApp.getContext(), "Posting", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                if (requestCode == REQUEST_POST_REPLY) {
                    Log.d("SynFE", resultStr);
                } else if (requestCode == REQUEST_USER) {
                    // The response is accepted only when its message is "success" and it carries
                    // data; the user sits one level down inside that data.
                    UserResponse search = new Gson().fromJson(resultStr, UserResponse.class);
                    if (search.getMessage().equals("success") && search.getData() != null) {
                        User user = search.getData().getData();
                        SearchUser searchUser = new SearchUser(user);
                        // The user is stored globally before the activity starts so the profile
                        // screen can read it.
                        SynApp.setSearchUser(searchUser);
                        Intent intent = new Intent(SynApp.getContext(), OthersProfileActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SynApp.getContext().startActivity(intent);
                    } else
                        Toast.makeText(SynApp.getContext(), "Error parsing profile", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                String str = resultData.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(), str, Toast.LENGTH_LONG).show();
                break;
        }
    }

}
