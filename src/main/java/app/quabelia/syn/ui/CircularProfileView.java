/*
 * Shows a user's avatar as an image clipped to a circle with a stroked ring, and opens that user's
 * profile when tapped. A tap sends a GET request for the user set by setUserID to DataService,
 * passing this view's DataResultReceiver. The service's reply arrives in onReceiveResult, which
 * parses it with Gson, stores the user through SynApp.setSearchUser and starts
 * OthersProfileActivity. Glide loads images in setImageUrl, and onDraw adds the circular clip and
 * border on top of the normal image drawing.
 */
package app.quabelia.syn.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.models.User;
import app.quabelia.syn.models.UserResponse;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.ui.uxprofile.OthersProfileActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

public class CircularProfileView extends AppCompatImageView implements DataResultReceiver.Receiver {
    /**
     * Sent with the request as requestId and compared against the requestID in the result bundle,
     * so only replies to this profile lookup open a profile.
     */
    private static final int REQUEST_USER = 165;
    private float borderWidth = 6.0f; // Border width in pixels
    private int borderColor = Color.parseColor("#00adee"); // Set the border color
    private Paint borderPaint;
    protected Intent intent;
    protected DataResultReceiver mReceiver;
    private String userID;
    /**
     * Extra inset in pixels between the view edge and the circle; it is changed by
     * setPadding(float), not by the View padding setters.
     */
    private float padding = 10.0f;

    public CircularProfileView(Context context) {
        super(context);
        init();
    }

    public CircularProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Initialize the border paint object
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        // The Handler is created on the thread that constructs the view, normally the UI thread,
        // so service results reach onReceiveResult there and can show toasts and start activities.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
                // A missing token becomes an empty string, which is still sent as the token extra.
                String token = prefs.getString("token", "");

                // userID must be set through setUserID before a tap, since it is appended directly
                // to the URL path.
                String Url = SynApp.getUserSvc2SecURL() + "get/" + userID;
                intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                intent.putExtra("method", "GET");
                intent.putExtra("body", "");
                intent.putExtra("url", Url);
                intent.putExtra("token", token);
                intent.putExtra("receiver", mReceiver);
                intent.putExtra("requestId", REQUEST_USER);

                // The request runs in DataService; the outcome comes back asynchronously through
                // mReceiver rather than as a return value.
                SynApp.getContext().startService(intent);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();

        float centerX = width / 2f;
        float centerY = height / 2f;

        // The radius fits the smaller half-dimension, minus half the stroke because the stroke is
        // centred on the circle edge, minus padding; for a 100 by 120 view with defaults that is
        // 50 - 3 - 10 = 37.
        float radius = Math.min(centerX, centerY) - borderWidth / 2f - padding;

        canvas.save();

        // Clip the canvas to a circular path so the image is drawn inside this circle
        Path clipPath = new Path();
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);

        super.onDraw(canvas); // This will draw the image inside the clipped circle

        // Restoring before the border is drawn removes the clip, so the full stroke width is
        // drawn, including the half lying outside the circle.
        canvas.restore();

        // Now draw the border around the circle
        canvas.drawCircle(centerX, centerY, radius, borderPaint);
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * The avatar drawable shows while loading and if loading fails; circleCrop rounds the bitmap
     * before onDraw applies its own clip.
     */
    public void setImageUrl(String imageUrl) {
        Glide.with(getContext())
                .load(imageUrl)
                .placeholder(R.drawable.user_avatar) // Set a default placeholder image
                .error(R.drawable.user_avatar)       // Set an error image
                .circleCrop()
                .into(this); // Load the image
    }

    // Method to set padding and trigger a redraw
    public void setPadding(float padding) {
        // This overloads rather than overrides View.setPadding, so it only shrinks the drawn
        // circle and leaves layout padding untouched.
        this.padding = padding;
        invalidate(); // Request a redraw to apply the new padding
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        // Result code 1 carries the response, 2 carries an error message
        if (resultCode == 1) {
            int requestID = resultData.getInt("requestID");
            String result = resultData.getString("result");

            if (requestID == REQUEST_USER) {
                Gson gson = new Gson();
                UserResponse userResponse = gson.fromJson(result, UserResponse.class);
                // The profile opens only when the message is exactly "success" and data is
                // present; any other reply shows a short error toast.
                if (userResponse.getMessage().equals("success") && userResponse.getData() != null) {
                    User u = userResponse.getData().getData();
                    SynApp.setSearchUser(new SearchUser(u));

                    Intent intent = new Intent(SynApp.getContext(), OthersProfileActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context rather than from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SynApp.getContext().startActivity(intent);
                } else {
                    Toast.makeText(SynApp.getContext(), "Error parsing profile", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultCode == 2) {
            // Code 2 carries its text in EXTRA_TEXT, shown as a long toast; result codes other
            // than 1 and 2 are ignored.
            String message = resultData.getString(Intent.EXTRA_TEXT);
            Toast.makeText(SynApp.getContext(), message, Toast.LENGTH_LONG).show();
        }
    }
}
