/*
 * Signs a user in with email and password, then loads their profile and moves on to the loading
 * screen. The sign-in button sends a POST through DataService, and every reply comes back to
 * onReceiveResult through the shared DataResultReceiver, which tells requests apart by their
 * request id. A successful login stores the returned JWT in preferences and in mToken and saves
 * its decoded payload; getUser_2 then reads the UserID claim and fetches the profile with that
 * token. The profile reply is saved to a file, starts the feed downloads and opens
 * LoadingActivity, while follows and wallet replies have their own branches.
 */
package app.quabelia.syn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.models.Login;
import app.quabelia.syn.models.User;
import app.quabelia.syn.models.UserResponse;
import app.quabelia.syn.models.Wallet;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.FetchDataTask;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import app.quabelia.syn.ui.uxregistration.RegisterStep1;
import app.quabelia.syn.ui.uxregistration.ResetPasswordActivity;
import app.quabelia.syn.ui.uxwallet.uxWallet;

import com.google.android.material.color.MaterialColors;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eightbitlab.com.blurview.BlurView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements DataResultReceiver.Receiver {

    /**
     * Reused on every sign-in attempt; fetchDataAsync overwrites both fields before each request.
     */
    protected Login login = new Login();
    protected DataResultReceiver mReceiver;
    /**
     * Shared by all request builders. getFollows, getWallet and getUser_2 replace it, so a later
     * sign-in reuses whichever Intent was built last, and putExtra only overwrites the keys it
     * sets, so an earlier "token" extra stays on it.
     */
    protected Intent intent;
    /**
     * Sent as the "requestId" extra and compared in onReceiveResult to decide which reply arrived.
     */
    final int REQUEST_LOGIN = 100;
    final int REQUEST_FOLLOWS = 103;
    final int REQUEST_WALLET = 501;
    final int REQUEST_USER = 301;
    private String mToken;
    Button mSignupButton;
    Button mSigninButton;
    protected EditText emailEditText;
    protected EditText passwordEditText;
    private boolean isPasswordVisible = false;
    protected ProgressBar pbar;
    TextView mforgotPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_login);


        BlurView blurView = findViewById(R.id.blurView);
        // Blurs whatever the decor view draws behind this view and fills transparent areas with
        // the window background; auto update redraws the blur when the content underneath changes.
        blurView.setupWith((ViewGroup) getWindow().getDecorView())
                .setFrameClearDrawable(getWindow().getDecorView().getBackground())
                .setBlurRadius(25f)
                .setBlurAutoUpdate(true);

        // Clips the blurred content to the view's outline so it follows the shape of its
        // background.
        blurView.setClipToOutline(true);

        emailEditText = findViewById(R.id.et_email);
        passwordEditText = findViewById(R.id.et_password);
        pbar = findViewById(R.id.proBar);



        mSignupButton =(Button)findViewById( R.id.createAccBtn);
        mSignupButton.setOnClickListener((View v) -> {
            final Intent intent = new Intent(SynApp.getContext(), RegisterStep1.class);
            startActivity(intent);
        });

        ImageView passwordToggle = findViewById(R.id.passwordToggle);
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag records the current state, so each tap switches between masked and
                // plain text and swaps the icon to match.
                if (isPasswordVisible) {
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.drawable.fis_visibility_off);
                } else {
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.drawable.fis_visibility);
                }
                isPasswordVisible = !isPasswordVisible;
                // Puts the cursor back at the end of the text after the transformation changes.
                passwordEditText.setSelection(passwordEditText.getText().length());
            }
        });


        mSigninButton =(Button)findViewById( R.id.btn_sign_in);
        mSigninButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tints the button text and shows the progress bar as busy feedback;
                // onReceiveResult sets the text back to white when a reply arrives.
                int colorPrimaryContainer = getColorByThemeAttr(R.attr.colorPrimaryContainer);
                mSigninButton.setTextColor(colorPrimaryContainer);
                pbar.setVisibility(View.VISIBLE);
                fetchDataAsync(0);
            }
        });

        mforgotPass =(TextView) findViewById( R.id.forgotPass);
        mforgotPass.setOnClickListener((View v) -> {
            final Intent intent = new Intent(getApplicationContext(), ResetPasswordActivity.class);
            startActivity(intent);
        });

        // A Handler made here binds to the main thread's looper, so results are posted there and
        // onReceiveResult can touch views directly.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);

        // Explicit service intent; fetchDataAsync adds its extras to this object when the user
        // signs in.
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
    }

    public int getColorByThemeAttr(int attr) {
        // Resolves a colour attribute from the current theme, falling back to black if the theme
        // does not define it.
        return MaterialColors.getColor(this, attr, Color.BLACK);
    }

    private void  fetchDataAsync(int endpoint) {

        // String.valueOf turns the Editable into its plain text.
        String email = String.valueOf(emailEditText.getText());
        String password = String.valueOf(passwordEditText.getText());

        login.setEmail(email);
        login.setPassword(password);

        // Serialises the Login model by field name, and the JSON travels as the "body" extra of a
        // POST to the user service's login path.
        Gson gson = new Gson();
        String json = gson.toJson(login);
        intent.putExtra("url", SynApp.getUserSvc2URL()+"login");
        intent.putExtra("body", json);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("method", "POST");
        intent.putExtra("requestId", REQUEST_LOGIN);
        SynApp.getContext().startService(intent);
    }
    private void getFollows(String userId){
        // Builds an authenticated GET for the user's follow lists, passing mToken as the "token"
        // extra; the reply arrives as REQUEST_FOLLOWS.
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("url", SynApp.getUserSvc2SecURL()+"getfollows"+"/"+userId);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "GET");
        intent.putExtra("token", this.mToken);
        intent.putExtra("requestId", REQUEST_FOLLOWS);
        SynApp.getContext().startService(intent);
    }
    private void getWallet(String userId){
        // Builds a GET to the wallet service for the given user id; the reply arrives as
        // REQUEST_WALLET.
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        //Get Wallet from Wallet service using provided app's userID
        intent.putExtra("url", SynApp.getWalletSvcURL()+"getwallet/"+userId);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_WALLET);
        SynApp.getContext().startService(intent);
    }

    private void getUser_2() {
        Base64.Decoder decoder = Base64.getUrlDecoder();
        // split takes a regex, so the dot is escaped; a token such as "aaa.bbb.ccc" gives three
        // parts.
        String[] Claims = mToken.split("\\.");     // split out the "parts" (header, payload and signature)

        // Any token that does not split into exactly three parts sends no request.
        if (Claims.length == 3){
            String headerJson = new String(decoder.decode(Claims[0]));
            // The payload is URL-safe Base64 JSON, and its UserID claim builds the profile URL,
            // e.g. ".../get/42" for UserID 42.
            String payloadJson = new String(decoder.decode(Claims[1]));
            JSONObject jwtPayload = null;
            try {
                jwtPayload = new JSONObject(payloadJson);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            String id = null;
            try {
                id = jwtPayload.getString("UserID");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            // Requests the user's profile with mToken attached, so mToken must be set before this
            // method runs; the reply arrives as REQUEST_USER.
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "GET");
            intent.putExtra("body", "");
            intent.putExtra("url", SynApp.getUserSvc2SecURL()+"get"+"/"+id);
            intent.putExtra("token",this.mToken);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_USER);
            SynApp.getContext().startService(intent);

        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

        // Code 1 is handled as a reply whose body is under "result", code 2 as an error whose text
        // is under Intent.EXTRA_TEXT; other codes are ignored.
        switch (resultCode) {
            case 1:
                mSigninButton.setTextColor(Color.WHITE);
                mSignupButton.setTextColor(Color.WHITE);
                //Get the request ID that the service is reporting on
                int requestId = resultData.getInt("requestID");
                String data = resultData.getString("result");


                if (requestId == REQUEST_FOLLOWS){
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        // Expects the lists nested two levels deep, as in
                        // {"data":{"data":{"Followers":[...],"Following":[...]}}}.
                        JSONArray followers = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("Followers");
                        JSONArray followings = jsonObject.getJSONObject("data").getJSONObject("data").getJSONArray("Following");

                        List<String> followersArray = new ArrayList<>();
                        List<User> follows = new ArrayList<>();
                        Gson gson = new Gson();

                        // A TypeToken carries the generic List<User> type to Gson, since the
                        // element type is erased at runtime.
                        Type userListType = new TypeToken<List<User>>(){}.getType();
                        List<User> followers_nc =  gson.fromJson(String.valueOf(followers), userListType);
                        List<User> following_nc =  gson.fromJson(String.valueOf(followings), userListType);


                        //Get Wallet
                        getWallet(SynApp.getUserID());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                }
                else if (requestId == REQUEST_WALLET) {
                    Gson gson = new Gson();
                    uxWallet.Response wallet = gson.fromJson(data,uxWallet.Response.class);
                    // The wallet is stored only when the message is "success" and a result is
                    // present; otherwise SynApp keeps its current wallet, and the loading screen
                    // opens either way.
                    if (wallet.getMessage().equals("success")){
                        if (wallet.getData().getResult()!=null) {
                            SynApp.setWallet(wallet.getData().getResult());
                        }
                    }
                    pbar.setVisibility(View.GONE);
                    final Intent loadingIntent = new Intent(SynApp.getContext(), LoadingActivity.class);
                    startActivity(loadingIntent);
                }else if(requestId == REQUEST_USER){
                    UserResponse createdUser;
                    Gson gson = new Gson();
                    createdUser = gson.fromJson(data, UserResponse.class);
                    // On success the nested user object is written back to JSON and saved as
                    // "userJson" before the feed downloads start.
                    if (createdUser.getMessage().equals("success")){
                        if(createdUser.getData()!=null){
                            User usernc = createdUser.getData().getData();
                            String userJSON = gson.toJson(usernc, User.class);
                            SynApp.saveJsonToFileDir(userJSON, "userJson");
                            // Download feed after login+getUser
                            FetchDataTask fetchFeedTask = new FetchDataTask(FetchDataTask.Endpoint.FEED);
                            fetchFeedTask.execute();
                            FetchDataTask fetchFollowingFeedTask = new FetchDataTask(FetchDataTask.Endpoint.FOLLOWING_FEED);
                            fetchFollowingFeedTask.execute();
                        }
                    }
                    // Runs whether or not the profile call succeeded.
                    final Intent loadingIntent = new Intent(SynApp.getContext(), LoadingActivity.class);
                    startActivity(loadingIntent);
                }
                else if (requestId == REQUEST_LOGIN) {
                    Result result = new Result();
                    String res = resultData.getString("result");
                    Gson g = new Gson();
                    // Gson fills Result by field name, e.g.
                    // {"message":"success","data":{"data":"aaa.bbb.ccc"}} puts the token in
                    // result.data.data.
                    result = g.fromJson(res,Result.class);
                    if (result.message.equals("success")) {
                        SharedPreferences sharedPref = SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor prefEditor = sharedPref.edit();
                        prefEditor.putString("token", result.data.data);
                        // commit writes synchronously, so the token is stored before the profile
                        // request below starts.
                        prefEditor.commit();
                        this.mToken = result.data.data;
                        Base64.Decoder decoder = Base64.getUrlDecoder();
                        String[] Claims = result.data.data.split("\\.");     // split out the "parts" (header, payload and signature)

                        if (Claims.length == 3) {
                            String headerJson = new String(decoder.decode(Claims[0]));
                            String payloadJson = new String(decoder.decode(Claims[1]));
                            String signature = new String(decoder.decode(Claims[2]));
                            JSONObject jwtPayload = null;
                            try {
                                jwtPayload = new JSONObject(payloadJson);
                                // Saves the decoded claims as "tokenPayload" for use elsewhere.
                                SynApp.saveJsonToFileDir(jwtPayload.toString(),"tokenPayload");
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        //Get the current user's profile from the user service
                        pbar.setVisibility(View.GONE);
                        // Depends on mToken being assigned above, since getUser_2 splits that
                        // field rather than the local string.
                        getUser_2();
                    }else if(result.message.equals("error") && result.data.data.equals("wrong credentials")){
                        pbar.setVisibility(View.GONE);

                        Toast.makeText(SynApp.getContext(), result.data.data, Toast.LENGTH_LONG).show();
                    }else if(result.message.equals("error") && result.data.data.equals("not validated")){
                        pbar.setVisibility(View.GONE);
                        Toast.makeText(SynApp.getContext(), "Validate your email", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 2:
                // Handle error
                String error = resultData.getString(Intent.EXTRA_TEXT);
                // A missing wallet is not shown as an error: the user gets an empty Wallet and
                // goes straight to HomeActivity.
                if(error.contains("No Wallet")){
                    SynApp.setWallet(new Wallet());
                    final Intent intent = new Intent(SynApp.getContext(), HomeActivity.class);
                    startActivity(intent);
                } else {
                    // Any other error restores the idle button look and shows the service's
                    // message.
                    pbar.setVisibility(View.GONE);
                    mSigninButton.setTextColor(Color.WHITE);
                    Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Gson target for the login reply; the JSON keys must match these field names.
     */
    public class Result
    {
        private String status;
        private String message;
        private Token data;
    }

    /**
     * Holds the nested "data" object whose "data" string is the JWT.
     */
    public class Token
    {
        private String data;
    }
}
