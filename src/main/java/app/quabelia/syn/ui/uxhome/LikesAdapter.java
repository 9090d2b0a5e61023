/*
 * Shows a list of likes, one row per Like with the user name, an avatar tagged with the user's ID
 * and the time since the like was made. Rows are bound from the list given to the constructor. The
 * adapter is also a DataResultReceiver.Receiver: each result carries a result code and a
 * requestID, and a successful user lookup stores the user in SynApp and opens
 * OthersProfileActivity.
 */
package app.quabelia.syn.ui.uxhome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Comment;
import app.quabelia.syn.models.Like;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.models.User;
import app.quabelia.syn.models.UserResponse;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.ui.CircularProfileView;
import app.quabelia.syn.ui.uxprofile.OthersProfileActivity;

import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class LikesAdapter extends RecyclerView.Adapter<LikesAdapter.LikeViewHolder> implements DataResultReceiver.Receiver {

    /**
     * Per instance, so each LikesAdapter reads the list passed to its own constructor.
     */
    private List<Like> likes;
    /**
     * Request IDs matched against the requestID of results handed to onReceiveResult.
     */
    static final int REQUEST_POST_REPLY = 101;
    static final int REQUEST_USER = 102;
    /**
     * Static, so it is shared by every LikesAdapter; each onCreateViewHolder replaces it with a
     * new receiver bound to the adapter creating that row.
     */
    protected static DataResultReceiver mReceiver;
    protected static Intent intent;


    public LikesAdapter(List<Like> likeList) {
        likes = likeList;
    }

    @Override
    public LikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_like, parent, false);
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        return new LikeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LikeViewHolder holder, int position) {
        Like like = likes.get(position);
        // PrettyTime formats the like's creation date relative to now.
        PrettyTime time = new PrettyTime();


        holder.usernameTextView.setText(like.getUser_name());

        String imageUrl = "";
        String pic = like.getProfile_pic();
        if(like.getProfile_pic()!=null) {
            // Keeps the text between the first vod/ and any second one and rebuilds the URL on the
            // fixed media host, e.g. a/vod/p.jpg becomes .../vod/p.jpg; with no vod/, or nothing
            // after it since split drops trailing empty strings, imageUrl stays empty.
            if(pic.split("vod/").length>1) {
                pic = pic.split("vod/")[1];
                imageUrl = "https://api.media-host.example:30972/vod/" + pic;
            }

        }
        holder.avatarImageView.setImageUrl(imageUrl);
        holder.avatarImageView.setUserID(like.getUserID());
        holder.timestampTextView.setText(time.format(like.getDatecreated()));

    }

    @Override
    public int getItemCount() {
        return likes.size();
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        int rqst = resultData.getInt("requestID");
        String data = resultData.getString("result");
        String msg = "";
        // Code 1 carries a result for the request named by requestID, code 2 a message in
        // EXTRA_TEXT; other codes are ignored.
        switch (resultCode) {
            case 1:
                switch (rqst){
                    case REQUEST_POST_REPLY :{
                        Log.d("SynFE",data);
                    }
                    break;
                    case REQUEST_USER:{
                        UserResponse u = new Gson().fromJson(data,UserResponse.class);
                        // The profile opens only when the response parses, its message is success
                        // and it has data; otherwise an error toast is shown.
                        if(u != null && "success".equals(u.getMessage())  && u.getData() != null) {
                            //update current host user data
                            User user = u.getData().getData();
                            app.quabelia.syn.SynApp.setSearchUser(new SearchUser(user));
                            Intent intent = new Intent(SynApp.getContext(), OthersProfileActivity.class);
                            // The activity is started from the application context rather than an
                            // activity, which needs FLAG_ACTIVITY_NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            SynApp.getContext().startActivity(intent);


                        }else{
                            Toast.makeText(SynApp.getContext(), "Error parsing profile", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case 2:

                msg = resultData.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(),msg,Toast.LENGTH_LONG).show();
                break;

        }

    }
    /**
     * Holds the name, time and avatar views of an item_like row, looked up once when the row is
     * created.
     */
    public static class LikeViewHolder extends RecyclerView.ViewHolder {
        TextView usernameTextView;

        TextView timestampTextView;
        CircularProfileView avatarImageView;

        public LikeViewHolder(@NonNull View itemView) {
            super(itemView);
            usernameTextView = itemView.findViewById(R.id.usernameTextView);
            avatarImageView = itemView.findViewById(R.id.userPic);
            timestampTextView = itemView.findViewById(R.id.timestampTextView);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(Comment like);
    }
}
