/*
 * Shows the user's wallet screen: on creation it wires the wallet action buttons, shows either the
 * no-wallet layout or the address and balance of the wallet cached in SynApp, builds a floating
 * semicircle navigation menu, and asks DataService to fetch the wallet again. The fetch is an
 * ACTION_SYNC intent carrying mReceiver, and DataService answers through onReceiveResult, which
 * parses the JSON with Gson into the inner Response and Data classes, stores the wallet in SynApp
 * and refreshes the views. The menu's open state lives in isButtonsVisible, seeded from the
 * launching intent's menuState extra and flipped by toggleButtons.
 */
package app.quabelia.syn.ui.uxwallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Wallet;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.ui.uxadd.AddGoLiveActivity;
import app.quabelia.syn.ui.uxprofile.ProfileActivity;

import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends AppCompatActivity implements DataResultReceiver.Receiver{
    private Button btnSend, btnShare, btnBuy, createWallet;
    private ImageButton fabMain, goLive;
    ImageView mainMenuBackground;
    private TextView walletAddress,walletBalance ,tvTransfer,tvTransactions,tvRewards;
    /**
     * Badge over the chat button in the menu; its text and background are set in
     * addButtonsInSemiCircle and its visibility in onPostResume.
     */
    TextView notificationCount = new TextView(SynApp.getContext());
    private ImageButton btnCopy;
    private LinearLayout noWalletLayout;
    private RelativeLayout walletLayout;
    RelativeLayout container;
    private RelativeLayout hiddenButtonsContainer;
    /**
     * True while the semicircle menu is shown; setMenuState reads it and toggleButtons flips it
     * after changing the views.
     */
    private boolean isButtonsVisible = false;
    /**
     * Request ids that onReceiveResult compares against the requestID in each result to pick how
     * to handle it.
     */
    final int CREATE_WALLET = 502;
    final int REQUEST_WALLET = 401;
    protected View view;
    protected DataResultReceiver mReceiver;
    /**
     * Holds the launching intent while onCreate reads menuState, then the service request intent
     * once getWallet has run.
     */
    private Intent intent;

    /**
     * Finds and wires every view, shows the cached wallet first, then starts a server refresh
     * whose answer later updates the same views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // Logic to check if wallet exits , if it doesn't shows Generate View else Wallet View
        createWallet = findViewById(R.id.generate);
        btnCopy     =   findViewById(R.id.ibCopy);
        btnBuy      =   findViewById(R.id.btnBuy);
        btnSend     =   findViewById(R.id.btnSend);
        btnShare    =   findViewById(R.id.btnShare);
        walletAddress   =   findViewById(R.id.wallet_address);
        walletBalance   =   findViewById(R.id.wallet_balance);
        tvTransfer      =   findViewById(R.id.tvTransfer);
        tvTransactions  =   findViewById(R.id.tvTransactions);
        tvRewards       =   findViewById(R.id.tvRewards);
        walletLayout    =   findViewById(R.id.layoutToHide);
        noWalletLayout  =   findViewById(R.id.no_wallet);
        // The Handler is created on the main thread, so results that DataService sends to this
        // receiver are run there and can touch views.
        mReceiver =       new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);

        //Click listeners
        btnCopy.setOnClickListener(view->{
            // Copies the shown address under the clip label "Key", then toasts the copied text
            // back as confirmation.
            ClipboardManager clipboard = getSystemService(ClipboardManager.class);
            ClipData clipData = ClipData.newPlainText("Key", walletAddress.getText());
            clipboard.setPrimaryClip(clipData);
            Toast.makeText(this, clipData.getItemAt(0).getText(), Toast.LENGTH_SHORT).show();
        });
        btnBuy.setOnClickListener(view-> showPopUp());
        btnSend.setOnClickListener(view-> {
            // With 2FA enabled on the user, Send opens WalletSendActivity; otherwise it opens
            // WalletOTPActivity, and Transfer below makes the same choice.
            if (SynApp.getUser_2().Is2FA()){
                startActivity(new Intent(SynApp.getContext(), WalletSendActivity.class));
            } else {
                startActivity(new Intent(SynApp.getContext(), WalletOTPActivity.class));
            }
        });
        btnShare.setOnClickListener(view-> {
            startActivity(new Intent(SynApp.getContext(), WalletShareActivity.class));
        });
        tvTransfer.setOnClickListener(view-> {
            if (SynApp.getUser_2().Is2FA()){
                startActivity(new Intent(SynApp.getContext(), WalletTransferActivity.class));
            } else {
                startActivity(new Intent(SynApp.getContext(), WalletOTPActivity.class));
            }
        });
        tvTransactions.setOnClickListener(view-> {
            startActivity(new Intent(SynApp.getContext(), TransactionsActivity.class));
        });
        tvRewards.setOnClickListener(view-> {
            startActivity(new Intent(SynApp.getContext(), RewardsActivity.class));
        });
        // Fills the screen from the wallet already cached in SynApp so something shows before the
        // server answers.
        if (SynApp.getWallet() == null) {
            noWalletLayout.setVisibility(View.VISIBLE);
            walletLayout.setVisibility(View.INVISIBLE);
        } else {
            noWalletLayout.setVisibility(View.GONE);
            walletLayout.setVisibility(View.VISIBLE);
            walletAddress.setText(SynApp.getWallet().getAddress());
            // The format "%,.2f" groups thousands and keeps two decimals, so a balance of 1234.5
            // shows as "1,234.50" in an English locale.
            walletBalance.setText(String.format("%,.2f", SynApp.getWallet().getBalance()));
        }

        // Animate menu buttons
        hiddenButtonsContainer = findViewById(R.id.wallet_hiddenButtonsContainer);
        fabMain                 = findViewById(R.id.wallet_fabMenu);
        mainMenuBackground      = findViewById(R.id.wallet_main_menu_background);

        fabMain.setOnClickListener(v -> {
            toggleButtons();
        });

        // Five views are built inside, so the arc is split into four steps of PI/4 with a 98 dp
        // radius.
        addButtonsInSemiCircle(5, 98, hiddenButtonsContainer);
        goLive  = findViewById(R.id.goLive);
        // Closes the menu by hand before opening AddGoLiveActivity with the GoLive extra set to
        // true.
        goLive.setOnClickListener(v->{
            hiddenButtonsContainer.setVisibility(View.INVISIBLE);
            mainMenuBackground.setVisibility(View.INVISIBLE);
            fabMain.setImageResource(R.drawable.main_menu_button_closed);
            fabMain.setBackgroundResource(R.drawable.main_menu_backgound_closed);
            isButtonsVisible = !isButtonsVisible;
            Intent intent = new Intent(SynApp.getContext(), AddGoLiveActivity.class);
            intent.putExtra("GoLive", true);
            startActivity(intent);});

        try {
            // This read must stay before getWallet at the end of onCreate, since getWallet
            // replaces the intent field with the service request.
            if(intent == null) {
                intent = getIntent();
            }
            isButtonsVisible = intent.getBooleanExtra("menuState",false);
            setMenuState();
        } catch (Exception e){
        }
        //Always refresh the wallet from the server
        getWallet(SynApp.getUserID());
    }

    /**
     * Switches visibility and the open or closed icons of the menu button to the opposite state,
     * then flips the flag so the next tap reverses it.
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
     * Applies the current flag to the views without changing it; used once in onCreate after
     * menuState is read.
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
     * Builds wallet, profile, add, chat (with badge) and home buttons and places each one on a
     * half circle by setting its RelativeLayout margins in dp.
     */
    private void addButtonsInSemiCircle(int numberOfButtons, double radius, RelativeLayout parent) {
        // With 5 buttons this is PI/4, so the five views land at 0, 45, 90, 135 and 180 degrees.
        double angleIncrement = Math.PI / (numberOfButtons - 1);
        List<View> views = new ArrayList<>();
        ImageButton btn4 = new ImageButton(this);
        btn4.setBackgroundResource(R.color.transparent);
        btn4.setImageResource(R.drawable.nav_wallet_selected);
        btn4.setPadding(4, 4, 4, 4);
        views.add(btn4);

        ImageButton btn3 = new ImageButton(this);
        btn3.setBackgroundResource(R.color.transparent);
        btn3.setImageResource(R.drawable.nav_profile);
        btn3.setOnClickListener(v -> {
            toggleButtons();
            startActivity(new Intent(SynApp.getHomeActivity(), ProfileActivity.class).putExtra("menuState",false));
        });
        views.add(btn3);

        ImageButton btnPlus = new ImageButton(this);
        btnPlus.setBackgroundResource(R.color.transparent);
        btnPlus.setImageResource(R.drawable.nav_add);
        btnPlus.setOnClickListener(v->{
            toggleButtons();
            startActivity(new Intent(SynApp.getHomeActivity(), app.quabelia.syn.ui.uxadd.AddGoLiveActivity.class));
        });
        views.add(btnPlus);

        FrameLayout frameLayout = new FrameLayout(this);

        ImageButton btnChat = new ImageButton(this);
        btnChat.setBackgroundResource(R.color.transparent);
        btnChat.setImageResource(R.drawable.nav_message);
        btnChat.setOnClickListener(v -> {
            toggleButtons();
            startActivity(new Intent(SynApp.getContext(), app.quabelia.syn.ui.uxnotifications.NotificationsActivity.class)
                    .putExtra("menuState",false));
        });
        FrameLayout.LayoutParams btnChatLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        btnChat.setLayoutParams(btnChatLayoutParams);
        frameLayout.addView(btnChat);

        // A count above 9 shows "9+", zero shows an empty string, anything else the number itself:
        // 3 gives "3" and 12 gives "9+".
        notificationCount.setText(SynApp.NOTIFICATION_COUNT>9 ? "9+" : (SynApp.NOTIFICATION_COUNT == 0 ? "" : String.valueOf(SynApp.NOTIFICATION_COUNT)));
        notificationCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        notificationCount.setTextColor(Color.WHITE);
        notificationCount.setGravity(Gravity.CENTER);
        notificationCount.setTypeface(null, Typeface.BOLD);
        Drawable drawable = getResources().getDrawable(R.drawable.notification_circle_background);
        notificationCount.setBackground(SynApp.NOTIFICATION_COUNT > 0 ? drawable : null);
        // The 18 dp badge size is turned into pixels with the screen density; at density 2.0 it is
        // 36 by 36 px, pinned to the top end corner of the frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (18 * getResources().getDisplayMetrics().density), (int) (18 * getResources().getDisplayMetrics().density), Gravity.TOP | Gravity.END);
        notificationCount.setLayoutParams(layoutParams);
        frameLayout.addView(notificationCount);
        views.add(frameLayout);

        ImageButton btnHome = new ImageButton(this);
        btnHome.setBackgroundResource(R.color.transparent);
        btnHome.setImageResource(R.drawable.nav_home);
        btnHome.setOnClickListener(v -> {
            toggleButtons();
            startActivity(new Intent(SynApp.getHomeActivity(), app.quabelia.syn.ui.uxhome.HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        views.add(btnHome);

        // The angle step comes from numberOfButtons while the loop runs over the views built
        // above; with 5 of each the last view sits at PI.
        for (int i = 0; i < views.size(); i++) {
            double angle = i * angleIncrement;
            int x = (int) (radius * Math.cos(angle));
            // The int casts truncate toward zero: at PI/4, 98 × 0.7071 gives 69, and at PI/2 the
            // tiny cosine gives x = 0.
            int y = (int) (radius * Math.sin(angle));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) SynApp.convertDpToPixel(200, SynApp.getContext()), (int) SynApp.convertDpToPixel(200, SynApp.getContext()));
            int left = 0;
            int right = 0;
            int bottom = y;
            int top = 192 - y;
            // The final margins mirror each other around the centre: x = 98 gives left 10 and
            // right 205, x = -98 gives left 205 and right 10, and x = 0 gives 107 on both sides.
            if (x < 0) {
                right = 108 + x;
                left = 215 - right;
            } else if (x > 0) {
                left = 108 - x;
                right = 215 - left;
            } else if (x == 0) {
                right = 107;
                left = 107;
            }
            // Both branches replace the top set above: y = 0 gives top 96 and bottom 0, while y =
            // 69 gives top 29 and bottom 45, and y = 98 gives top 0 and bottom 74.
            if (y == 0) {
                top = 96 - y;
            } else {
                bottom = y - 24;
                top = 98 - y;
            }
            // Margins are computed in dp and turned into pixels here, just like the 200 dp size of
            // each view's layout params.
            params.leftMargin = (int) SynApp.convertDpToPixel(left, SynApp.getContext());
            params.rightMargin = (int) SynApp.convertDpToPixel(right, SynApp.getContext());
            params.bottomMargin = (int) SynApp.convertDpToPixel(bottom, SynApp.getContext());
            params.topMargin = (int) SynApp.convertDpToPixel(top,SynApp.getContext());

            parent.addView(views.get(i), params);
        }
    }

    @Override
    public void onBackPressed() {
        // Ends this activity directly instead of running the default back handling.
        finish();
    }

    /**
     * Opens the buy_tokens_layout view as a full-screen popup over this activity's root view.
     */
    private void showPopUp() {


        View mView = findViewById(android.R.id.content).getRootView();
        // inflater needed as argument to do following
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

        // inflate the layout of the popup window
        View popupView = inflater.inflate(R.layout.buy_tokens_layout, null);

        // create the popup window
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        boolean focusable = true; // lets taps outside the popup also dismiss it
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);

        // The popup gets a transparent background drawable so only the inflated layout is visible
        // behind nothing.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);

        //dismiss the popup window when touched
        popupView.setOnTouchListener(new View.OnTouchListener() {
            // Any touch on the popup content closes it, and returning true consumes the event so
            // it goes no further.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });
    }

    /**
     * Runs on each resume, so the badge hides whenever NOTIFICATION_COUNT has dropped to zero
     * since the menu was built.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        SynApp.getNotifications().size();
        notificationCount.setVisibility(SynApp.NOTIFICATION_COUNT>0?View.VISIBLE:View.GONE);
    }

    /**
     * Repeats the cached-wallet display from onCreate and asks the server for the wallet again.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);

        if (SynApp.getWallet() == null) {
            noWalletLayout.setVisibility(View.VISIBLE);
            walletLayout.setVisibility(View.INVISIBLE);
        } else {
            noWalletLayout.setVisibility(View.GONE);
            walletLayout.setVisibility(View.VISIBLE);
            walletAddress.setText(SynApp.getWallet().getAddress());
            walletBalance.setText(String.format("%,.2f", SynApp.getWallet().getBalance()));
        }
        getWallet(SynApp.getUserID());
    }
    @Override
    protected void onDestroy() {
        // Detaches this activity from mReceiver before it is destroyed, so the receiver keeps no
        // reference to its views.
        mReceiver.setReceiver(null);
        super.onDestroy();
    }

    //Get Wallet
    private void getWallet(String userID) {
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        intent.putExtra("url", SynApp.getWalletSvcURL()+"getwallet/"+ userID);
        intent.putExtra("receiver", mReceiver);
        // Tagged with REQUEST_WALLET (401) so the result can be routed to the refresh branch.
        intent.putExtra("requestId", REQUEST_WALLET);
        SynApp.getContext().startService(intent);
    }

    /**
     * Result code 1 carries a JSON body under "result" that is handled according to its request
     * id, and code 2 carries an error text under EXTRA_TEXT.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        switch (resultCode) {
            case 1: // finished
                int requestID = resultData.getInt("requestID");
                String results = resultData.getString("result");
                if(requestID==CREATE_WALLET) {
                    Gson gson = new Gson();
                    Response resp = gson.fromJson(results, Response.class);
                    // Only a "success" message with a non-null data.result updates the cached
                    // wallet and switches to the wallet layout; any other answer leaves the screen
                    // unchanged.
                    if ((resp.message.equals("success")) && (resp.getData().getResult() !=null)){
                        SynApp.setWallet(resp.getData().getResult());
                        Toast.makeText(SynApp.getContext(), "Created", Toast.LENGTH_LONG).show();
                        noWalletLayout.setVisibility(View.GONE);
                        walletLayout.setVisibility(View.VISIBLE);
                        walletAddress.setText(SynApp.getWallet().getAddress());
                        // This branch shows the raw float text, so 1234.5 appears as "1234.5"
                        // rather than the grouped two-decimal form used elsewhere.
                        walletBalance.setText(Float.toString(SynApp.getWallet().getBalance()));
                    }
                }//End CREATE_WALLET
                else if (requestID == REQUEST_WALLET) {
                    Gson gson = new Gson();
                    Response res = gson.fromJson(results, Response.class);
                    if ((res.getMessage().equals("success")) && (res.getData().getResult() != null)) {
                        SynApp.setWallet(res.getData().getResult());
                        // Stores the fresh wallet as JSON under "walletJson" in the app's file
                        // directory before refreshing the views.
                        SynApp.saveJsonToFileDir(new Gson().toJson(SynApp.getWallet()), "walletJson");
                        if (SynApp.getWallet() == null) {
                            noWalletLayout.setVisibility(View.VISIBLE);
                            walletLayout.setVisibility(View.INVISIBLE);
                        } else {
                            noWalletLayout.setVisibility(View.GONE);
                            walletLayout.setVisibility(View.VISIBLE);
                            walletAddress.setText(SynApp.getWallet().getAddress());
                            walletBalance.setText(String.format("%,.2f", SynApp.getWallet().getBalance()));
                        }
                    }

                }//End REQUEST WALLET.
                break;
            case 2: // error
                String error = resultData.getString(Intent.EXTRA_TEXT);
                // An error text containing "No Wallet" switches to the no-wallet layout and hides
                // the wallet layout fully; any other error is shown as a long toast.
                if(error.contains("No Wallet")){
                    noWalletLayout.setVisibility(View.VISIBLE);
                    walletLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    /**
     * Gson target for the server answer, read from JSON of the form {"status":…, "message":…,
     * "data":{"result":{…}}}.
     */
    public class Response {
        private int status;
        private String message;
        private Data data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }
    /**
     * Holds the "result" object of the answer, which Gson maps onto a Wallet.
     */
    public class Data {
        private Wallet result;

        public Wallet getResult() {
            return result;
        }

        public void setResult(Wallet result) {
            this.result = result;
        }
    }

}
