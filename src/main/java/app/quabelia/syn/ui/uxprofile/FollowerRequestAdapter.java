package app.quabelia.syn.ui.uxprofile;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.models.User;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.FetchDataTask;
import app.quabelia.syn.ui.CircularProfileView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds follow-request rows, each with a decline button. It also receives DataService replies for
 * the requests it sends, through its own DataResultReceiver.
 */
public class FollowerRequestAdapter extends RecyclerView.Adapter<FollowerRequestAdapter.ViewHolder> implements DataResultReceiver.Receiver {


    final int REQUEST_FOLLOWS = 501;
    private static final int CANCEL_REQUEST = 104;
    protected Intent intent;
    /**
     * Position of the last row whose decline button was clicked. Reply handlers remove the row at
     * this position, so it must still name that row when the reply arrives.
     */
    protected int index = 0;
    protected DataResultReceiver receiver;
    private Context context;
    private List<SearchUser> data;

    public FollowerRequestAdapter(Context context, List<SearchUser> data) {
        this.context = context;
        this.data = data;
        // Handler() binds to the constructing thread's looper, so replies (Toasts,
        // notifyDataSetChanged) run there. Build the adapter on the main thread.
        receiver = new DataResultReceiver(new Handler());
        receiver.setReceiver(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.follower_request, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        SearchUser searchUser = data.get(position);
        // Only the text after the first "vod/" is kept and put after the thumbnail endpoint. For
        // example, "a/vod/x.jpg" becomes endpoint + "x.jpg". A path with no "vod/" gives an empty
        // URL, and a null path throws here.
        String[] parts = searchUser.getProfile_pic().split("vod/");
        String attachmentUrl = "";

        if (parts.length > 1) {
            String THUMBNAIL_ENDPOINT = "https://api.media-host.example:30972/vod/";
            attachmentUrl = THUMBNAIL_ENDPOINT + parts[1];
        }
        holder.profilePicImageView.setImageUrl(attachmentUrl);
        holder.profilePicImageView.setUserID(searchUser.get_id());
        holder.userNameTextView.setText(searchUser.getUsername());
        holder.fullNameTextView.setText(searchUser.getFirstName() + " " + searchUser.getLastName());
        holder.declineRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position is captured for this row and read back when the reply comes
                // in.
                index = position;
                // URL shape: <base>followUser/<own id>/<this row's user id>.
                String url = SynApp.getUserSvc2SecURL() +  "followUser" + "/" + SynApp.getUser_2().get_id() + "/" + searchUser.get_id();
                // If no token is stored, an empty string is sent.
                SharedPreferences prefs = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
                String token = prefs.getString("token", "");
                intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                intent.putExtra("method", "POST");
                intent.putExtra("token", token);
                intent.putExtra("body", "");
                intent.putExtra("url", url);
                intent.putExtra("receiver", receiver);
                // 104 (CANCEL_REQUEST) sends the reply to the requestId == 104 branch of
                // onReceiveResult.
                intent.putExtra("requestId", CANCEL_REQUEST);
                SynApp.getContext().startService(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircularProfileView profilePicImageView;
        TextView userNameTextView;
        TextView fullNameTextView;
        ImageView declineRequest;
        public ViewHolder(View itemView) {
            super(itemView);
            profilePicImageView = itemView.findViewById(R.id.contact_profilePic);
            userNameTextView = itemView.findViewById(R.id.tvContactUserName);
            fullNameTextView = itemView.findViewById(R.id.tvContactFullName);
            declineRequest = itemView.findViewById(R.id.btnReject);
            declineRequest.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {

        switch (resultCode) {
            case 1:
                int requestId = resultData.getInt("requestID");
                String userDetails = resultData.getString("result");
                if (requestId == 101) {
                    // Success is detected by a substring of the reply text, not a status field.
                    if (resultData.getString("result").contains("Request Accepted")) {
                        Toast.makeText(context, "Request Accepted", Toast.LENGTH_SHORT).show();
                        // Removing at index shifts later positions, so the whole list is redrawn.
                        // The cached follow lists are then reloaded.
                        data.remove(index);
                        notifyDataSetChanged();
                        updateFollowers();
                    }
                } else if (requestId == 102) {
                    if (resultData.getString("result").contains("Declined Successfully")) {
                        Toast.makeText(context, "Request Declined", Toast.LENGTH_SHORT).show();
                        data.remove(index);
                        notifyDataSetChanged();
                    }
                } else if (requestId == 104) {
                    String rqresult = resultData.getString("result");
                    SearchUser summary = data.get(index);
                    // The row is removed whatever rqresult contains. The follow-request list is
                    // then fetched again.
                    data.remove(index);

                    FetchDataTask fetchDataTask = new FetchDataTask(FetchDataTask.Endpoint.MY_FOLLOW_REQUESTS);
                    fetchDataTask.execute();
                    notifyDataSetChanged();
                } else if (requestId == REQUEST_FOLLOWS) {
                    String followersResponse = resultData.getString("result");
                    JSONArray followersarray = null;
                    JSONArray followingarray = null;

                    try {
                        JSONObject jsonObject = new JSONObject(followersResponse);
                        // Expected shape: {"data":{"data":{"followers":[...],"following":[...]}}}.
                        // A missing key throws JSONException, which is rethrown unchecked.
                        followersarray = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("followers");
                        followingarray = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("following");
                        ArrayList<User> followers = new ArrayList<>();
                        ArrayList<User> following = new ArrayList<>();

                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<User>>() {
                        }.getType();
                        // String.valueOf turns the JSONArray back into JSON text for Gson to parse
                        // as List<User>.
                        followers = gson.fromJson(String.valueOf(followersarray), listType);
                        following = gson.fromJson(String.valueOf(followingarray), listType);
                        // Keyed by user id. If an id appears twice, the later entry replaces the
                        // earlier one.
                        Map follows = new HashMap<String, SearchUser>();

                        for (User _user : following) {
                            follows.put(_user.get_id(), _user);
                        }

                        Map followers_ = new HashMap<String, SearchUser>();

                        for (User _user : followers) {
                            followers_.put(_user.get_id(), _user);
                        }

                        String Json = gson.toJson(followers_);

                        // The followers map is written under "followersJson" and the following map
                        // under "followingUsersJson".
                        SynApp.saveJsonToFileDir(Json, "followersJson");

                        String followJson = gson.toJson(follows);

                        SynApp.saveJsonToFileDir(followJson, "followingUsersJson");

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                }
                break;
            case 2:
                String message1 = resultData.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(), message1, Toast.LENGTH_LONG).show();
                break;
        }

    }

    /**
     * Sends GET getfollows/<own id> with requestId 501. The reply is handled in the
     * REQUEST_FOLLOWS branch.
     */
    private void updateFollowers() {
        SharedPreferences prefs = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        String token = prefs.getString("token", "");
        File cacheDir = SynApp.getContext().getCacheDir();
        File jsonFile = new File(cacheDir, "follows.json");
        String url = SynApp.getUserSvc2SecURL() + "getfollows" + "/" + SynApp.getUser_2().get_id();
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("url", url);
        intent.putExtra("receiver", receiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "GET");
        intent.putExtra("token", token);
        intent.putExtra("requestId", REQUEST_FOLLOWS);
        SynApp.getContext().startService(intent);
    }

    /**
     * Scales so the shorter side equals size, then keeps a circle. Example: 200x100 with size 50
     * gives factor 2 and a 100x50 scale. The 50x50 rect then takes the left 50x50 region, not the
     * centre.
     */
    private static Bitmap getCroppedBitmap(Bitmap bitmap, int size) {
        if (bitmap.getWidth() != size || bitmap.getHeight() != size) {
            float smallest = Math.min(bitmap.getWidth(), bitmap.getHeight());
            float factor = smallest / size;
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / factor), (int) (bitmap.getHeight() / factor), false);
        }
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, size, size);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // Clear to transparent so everything outside the circle stays see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#BAB399"));
        // size / 2 is integer division, so size 51 gives centre 25.7 and radius 25.1.
        canvas.drawCircle(size / 2 + 0.7f, size / 2 + 0.7f, size / 2 + 0.1f, paint);
        // SRC_IN keeps bitmap pixels only where the circle was drawn. The circle's colour serves
        // only as a mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
