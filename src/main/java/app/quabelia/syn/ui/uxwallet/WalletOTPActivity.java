/*
 * Lets the user switch on one-time passwords for their wallet and shows the secret key the wallet
 * service returns. Tapping the enable button posts the user id to the service's generateotp
 * endpoint through DataService. The reply comes back on the main thread through DataResultReceiver
 * into onReceiveResult, which saves the key and reveals the key text, copy and done buttons. The
 * same screen builds a floating navigation menu of five buttons laid out on a semicircle. The main
 * menu button opens and closes it, and toggleButtons and setMenuState share the isButtonsVisible
 * flag.
 */
package app.quabelia.syn.ui.uxwallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.databinding.ActivityWalletOtpBinding;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.ui.uxadd.AddGoLiveActivity;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import app.quabelia.syn.ui.uxnotifications.NotificationsActivity;
import app.quabelia.syn.ui.uxprofile.ProfileActivity;

import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the receiver's callback, so results from DataService arrive in
 * onReceiveResult on this activity.
 */
public class WalletOTPActivity extends AppCompatActivity implements DataResultReceiver.Receiver {
    Button btnEnable, btnDone;
    ImageButton btnCopy;
    TextView tvKey;
    ActivityWalletOtpBinding binding;
    DataResultReceiver mReceiver;
    Intent intent;
    /**
     * Tags the OTP request sent to DataService, and is compared with the id read back from the
     * result bundle so that only that reply is parsed as a key.
     */
    final int REQUEST_ENABLE = 501;
    private RelativeLayout hiddenButtonsContainer;
    private ImageButton fabMain;
    ImageView mainMenuBackground;
    /**
     * Built once, when the field is initialised, from the application context rather than the
     * activity, and later placed as the badge over the message button.
     */
    TextView notificationCount = new TextView(SynApp.getContext());
    /**
     * Starts false, so the menu opens closed; toggleButtons flips it and setMenuState only reads
     * it.
     */
    private boolean isButtonsVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWalletOtpBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        btnEnable = binding.btnEnableOTP;
        btnCopy = binding.btnCopyKey;
        btnDone = binding.btnOTPDone;
        tvKey = binding.tvauthKey;

        // A no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so the service's callbacks can touch views directly.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);

        btnEnable.setOnClickListener(l -> {
            UserID u = new UserID();
            u.setUser_id(SynApp.getUserID());

            Gson gson = new Gson();
            // Gson names the JSON field after the user_id field, so the body is an object with a
            // single user_id entry.
            String json = gson.toJson(u);

            // Each click replaces the stored intent and starts a new service request; repeated
            // taps send repeated generateotp calls.
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "POST");
            intent.putExtra("body", json);
            intent.putExtra("url", SynApp.getWalletSvcURL() + "generateotp");
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_ENABLE);
            SynApp.getContext().startService(intent);

        });

        btnCopy.setOnClickListener(l ->  {
            ClipboardManager clipboard = this.getSystemService(ClipboardManager.class);
            ClipData clip = ClipData.newPlainText("Key", tvKey.getText());
            clipboard.setPrimaryClip(clip);
            // The toast echoes the text taken back out of the clip, which confirms what was
            // actually copied.
            Toast.makeText(this, clip.getItemAt(0).getText(), Toast.LENGTH_SHORT).show();} );

        btnDone.setOnClickListener(l ->  {finish();});

        // Initialize views and container
        hiddenButtonsContainer = findViewById(R.id.wallet_hiddenButtonsContainer);
        fabMain = findViewById(R.id.wallet_fabMenu);
        mainMenuBackground = findViewById(R.id.wallet_main_menu_background);


        // The listener flips the state on every tap; setMenuState below only applies the starting
        // state without flipping it.
        fabMain.setOnClickListener(v -> toggleButtons());

        // Add 5 buttons in a semicircle with a 98 dp radius
        addButtonsInSemiCircle(5, 98, hiddenButtonsContainer);

        // Set initial state
        setMenuState();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Applies the opposite of the current state to the container, backdrop and main button images,
     * then flips the flag, so the flag always describes what is on screen.
     */
    private void toggleButtons() {
        if (isButtonsVisible) {
            hiddenButtonsContainer.setVisibility(View.INVISIBLE);
            mainMenuBackground.setVisibility(View.INVISIBLE);
            fabMain.setImageResource(R.drawable.main_menu_button_closed);
            fabMain.setBackgroundResource(R.drawable.main_menu_backgound_closed);
        } else {
            hiddenButtonsContainer.setVisibility(View.VISIBLE);
            mainMenuBackground.setVisibility(View.VISIBLE);
            fabMain.setImageResource(R.drawable.main_menu_button_open);
            fabMain.setBackgroundResource(R.drawable.main_menu_backgound_open);
        }
        isButtonsVisible = !isButtonsVisible;
    }

    /**
     * Draws the menu to match isButtonsVisible without changing it; called once at startup, when
     * the flag is false, so the menu starts hidden.
     */
    private void setMenuState() {
        if (isButtonsVisible) {
            hiddenButtonsContainer.setVisibility(View.VISIBLE);
            mainMenuBackground.setVisibility(View.VISIBLE);
            fabMain.setImageResource(R.drawable.main_menu_button_open);
            fabMain.setBackgroundResource(R.drawable.main_menu_backgound_open);
        } else {
            hiddenButtonsContainer.setVisibility(View.INVISIBLE);
            mainMenuBackground.setVisibility(View.INVISIBLE);
            fabMain.setImageResource(R.drawable.main_menu_button_closed);
            fabMain.setBackgroundResource(R.drawable.main_menu_backgound_closed);
        }
    }

    /**
     * The loop places as many views as the list holds (five here); numButtons only sets the angle
     * between them, so the two must agree for an even spread. With 5, angleStep is PI/4, giving
     * angles 0, 45, 90, 135 and 180 degrees.
     */
    private void addButtonsInSemiCircle(int numButtons, double radiusDp, RelativeLayout container) {
        double angleStep = Math.PI / (numButtons - 1); // Angle step for semicircle

        List<View> buttons = new ArrayList<>();

        // The wallet entry gets no click listener because it stands for the current screen.
        ImageButton walletButton = new ImageButton(this);
        walletButton.setBackgroundResource(R.color.transparent); // Transparent background
        walletButton.setImageResource(R.drawable.nav_wallet_selected);
        walletButton.setPadding(4,4,4,4);
        buttons.add(walletButton);

        ImageButton profile = new ImageButton(this);
        profile.setBackgroundResource(R.color.transparent);// Transparent background
        profile.setImageResource(R.drawable.nav_profile);
        profile.setOnClickListener(l -> {
                toggleButtons();
                // Profile, add and message close the menu, open their screen and finish this one;
                // the home entry below does not finish.
                startActivity(new Intent(SynApp.getHomeActivity(), ProfileActivity.class).putExtra("menuState", false));
                finish();
        });
        buttons.add(profile);

        ImageButton add = new ImageButton(this);
        add.setBackgroundResource(R.color.transparent); // Transparent background
        add.setImageResource(R.drawable.nav_add);
        add.setOnClickListener(l -> {
                toggleButtons();
                startActivity(new Intent(SynApp.getHomeActivity(), AddGoLiveActivity.class));
                finish();
        });
        buttons.add(add);

        // Create a FrameLayout to hold the ImageButton and the TextView
        FrameLayout frameLayout = new FrameLayout(this);

        // Create the ImageButton (message)
        ImageButton message = new ImageButton(this);
        message.setBackgroundResource(R.color.transparent);  // Transparent background
        message.setImageResource(R.drawable.nav_message);
        message.setOnClickListener(l -> {
                toggleButtons();
                startActivity(new Intent(SynApp.getContext(), NotificationsActivity.class).putExtra("menuState", false));
                finish();
        });

        // Define the layout parameters for the ImageButton and add it to the FrameLayout
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        );
        message.setLayoutParams(buttonParams);  // Apply layout params to the button
        frameLayout.addView(message);  // Add the ImageButton to the FrameLayout

        // Now create and style the notification count TextView
        notificationCount.setText(SynApp.NOTIFICATION_COUNT > 9 ? "9+" : SynApp.NOTIFICATION_COUNT == 0 ? "" : String.valueOf(SynApp.NOTIFICATION_COUNT));  // Set the text
        notificationCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);  // Text size
        notificationCount.setTextColor(Color.WHITE);  // Text color (white)
        notificationCount.setGravity(Gravity.CENTER);  // Center the text inside the TextView
        notificationCount.setTypeface(null, Typeface.BOLD);  // Bold text
        Drawable circleBackground = getResources().getDrawable(R.drawable.notification_circle_background);
        // The circle background is applied only when the count is positive, so a zero count leaves
        // no visible badge.
        notificationCount.setBackground(SynApp.NOTIFICATION_COUNT > 0 ? circleBackground : null);  // Set the background

        // Define the layout parameters for the notificationCount TextView
        int size = (int) (18 * getResources().getDisplayMetrics().density);  // Convert 18dp to pixels
        FrameLayout.LayoutParams notificationCountParams = new FrameLayout.LayoutParams(
                size,
                size,
                Gravity.TOP | Gravity.END  // Positioning: Top + Right
        );

        notificationCount.setLayoutParams(notificationCountParams);  // Apply layout params to the TextView
        frameLayout.addView(notificationCount);  // Add the TextView to the FrameLayout

        // Add the FrameLayout that contains the ImageButton and TextView to your list
        buttons.add(frameLayout);

        ImageButton chat = new ImageButton(this);
        chat.setBackgroundResource(R.color.transparent); // Transparent background
        chat.setImageResource(R.drawable.nav_home);
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and removes the activities
        // above it, so this screen is left off the stack without calling finish.
        chat.setOnClickListener(l-> { toggleButtons(); startActivity(new Intent(SynApp.getHomeActivity(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)); });
        buttons.add(chat);

        for (int i = 0; i < buttons.size(); i++) {
            double angle = i * angleStep; // Compute angle for current button

            // Calculate x and y using the radius
            int x = (int) (Math.cos(angle) * radiusDp);
            // Trace with radius 98: index 1 gives x=69, y=69; index 2 gives cos near zero, which
            // truncates to x=0, y=98; index 4 gives x=-98, and sin(PI) truncates to y=0.
            int y = (int) (Math.sin(angle) * radiusDp);

            // Set layout params for the button
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (int) SynApp.convertDpToPixel(200, SynApp.getContext()),
                    (int) SynApp.convertDpToPixel(200, SynApp.getContext())
            );

            int left = 0;
            int right = 0;

            // Horizontal margins are in dp and sum to 215 for left and right entries. For x=98,
            // left=10 and right=205. For x=-69, right=39 and left=176. The middle entry uses 107
            // on both sides.
            if (x < 0) {
                //Last buttons
                right = 108 + x;
                left = 215 - right;
            } else if (x > 0) {
                //first buttons
                left = 108 - x;
                right = 215-left;

            } else if (x == 0) {
                //Middle button
                left = x == 0 ? 107 : 0;
                right = left;
            }

            params.leftMargin = (int) SynApp.convertDpToPixel(left, SynApp.getContext());
            params.rightMargin = (int) SynApp.convertDpToPixel(right, SynApp.getContext());


            // Entries at either end (y=0) get top 96 and bottom 0. Others get top 98-y and bottom
            // y-24, so y=98 gives top 0 and bottom 74, and y=69 gives top 29 and bottom 45.
            if (y == 0){
                params.bottomMargin = (int) SynApp.convertDpToPixel(y, SynApp.getContext());
                params.topMargin = (int) SynApp.convertDpToPixel(96 - y, SynApp.getContext());
            }
            else {
                params.bottomMargin = (int) SynApp.convertDpToPixel(y-24, SynApp.getContext());
                params.topMargin = (int) SynApp.convertDpToPixel(98 - y, SynApp.getContext());
            }

            // Add button to container
            container.addView(buttons.get(i), params);
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        // Result code 1 carries a finished response and 2 an error message, as the case comments
        // mark.
        switch (resultCode) {
            case 1:
                // finished
                int requestID = resultData.getInt("requestID");
                String apiResult = resultData.getString("result");

                // The request id is read under the key "requestID", and the body is parsed only
                // when it equals REQUEST_ENABLE; other successful replies are ignored.
                if (requestID == REQUEST_ENABLE)
                    try {
                        // Expects the key at data.result.key; any missing level throws
                        // JSONException, and that exception's message is shown as a toast instead
                        // of the key.
                        JSONObject jObj = new JSONObject(apiResult);
                        JSONObject data = jObj.getJSONObject("data");
                        JSONObject code = data.getJSONObject("result");
                        String key = code.getString("key");
                        // Saves the key on the user object before revealing it, so the stored
                        // secret and the displayed text match.
                        SynApp.getUser_2().setOtp_secret(key);
                        tvKey.setVisibility(View.VISIBLE);
                        btnDone.setVisibility(View.VISIBLE);
                        tvKey.setText(key);
                        btnCopy.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        Toast.makeText(SynApp.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                break;
            case 2:
                // show error
                String error = resultData.getString(Intent.EXTRA_TEXT);
                // An error mentioning "No Wallet" clears the app's wallet without a toast; every
                // other error text is shown to the user.
                if (error.contains("No Wallet"))
                    SynApp.setWallet(null);
                else
                    Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Holds only the payload for the generateotp call and is passed to Gson to build the request
     * body.
     */
    public class UserID {
        String user_id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
