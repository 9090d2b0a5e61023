/*
 * Lets the user send funds from the cached wallet to another address. The amount can be typed or
 * set with a percentage slider. The destination can be typed, passed in through an "email" extra,
 * or scanned from a QR code. On send, an e-mail destination is first resolved to a wallet address
 * by a GET request; after that, or straight away for a plain address, the user passes a biometric
 * or device-credential check, and success calls CreateTransaction to check the amount and post the
 * transfer. Every request goes through DataService with mReceiver, and onReceiveResult dispatches
 * each reply by request ID, reloading the wallet after a successful transfer.
 */
package app.quabelia.syn.ui.uxwallet;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.databinding.ActivityWalletTransferBinding;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.ui.SynMenu;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import java.util.Locale;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the receiver interface lets DataService replies come back to onReceiveResult
 * through the DataResultReceiver built in onCreate.
 */
public class WalletTransferActivity extends AppCompatActivity implements DataResultReceiver.Receiver {

    private ActivityWalletTransferBinding binding;
    /**
     * Reused for every DataService request and overwritten each time one is built.
     */
    Intent intent;
    DataResultReceiver mReceiver;
    /**
     * Each request ID is sent as the requestId extra, and onReceiveResult compares it with the
     * requestID value of each reply to choose the handler.
     */
    final int REQUEST_TRANSACT = 301;
    final int REQUEST_WALLET = 401;
    final int REQUEST_ADDRESS = 402;
    private EditText txtComment;
    private EditText txtAmount;
    private EditText txtDestination;
    private TextView tvBalance;
    private SeekBar seekBar;
    private TextView tvSeekbarValue;
    private Button btnScan;
    private Button btnSend;
    SynMenu synMenu;
    TextView notificationCount = new TextView(SynApp.getContext());
    private EditText txtAuthenticator;
    /**
     * Request code for the device-credential screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 1;
    /**
     * Wallet address resolved from an e-mail destination. It is set by the REQUEST_ADDRESS reply
     * and read by CreateTransaction only while the destination field still contains "@".
     */
    private String destination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //make application full screen android
        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(R.color.black));
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hides the status bar while keeping the layout size stable as system bars change.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        binding = ActivityWalletTransferBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A no-argument Handler binds to the current thread's looper, here the main thread, so
        // reply callbacks can update views directly.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        this.btnScan = binding.btnScan;
        btnSend = binding.btnSend;
        seekBar = binding.seekBar;
        synMenu = binding.synMenu;

        //handle start up execution
        synMenu.toggleMenu();
        synMenu.setActiveModule(-1);
        // The listener uses tvSeekbarValue and txtAmount, which are assigned a few lines below; it
        // reads them only when progress changes, after onCreate has set them.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvSeekbarValue.setText(progress + "%");
                // The amount is a percentage of the cached balance. For example, progress 25 with
                // a balance of 80 gives "20.00".
                txtAmount.setText(String.format(Locale.US, "%.2f", ((float) progress) * SynApp.getWallet().getBalance() / 100f));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        txtAmount = binding.txtAmount;
        txtDestination = binding.txtWallet;
        txtComment = binding.txtComment;
        tvBalance = binding.balance;
        tvSeekbarValue = binding.seekbarValue;

        // The scan result is handled by barcodeLauncher, which writes the scanned contents into
        // the destination field.
        btnScan.setOnClickListener(v -> {
            ScanOptions options = new ScanOptions();
            options.setDesiredBarcodeFormats(ScanOptions.QR_CODE);
            options.setPrompt("Scan a barcode");
            options.setOrientationLocked(false);
            options.setCameraId(0);
            options.setBeepEnabled(false);
            options.setBarcodeImageEnabled(true);
            barcodeLauncher.launch(options);
        });

        btnSend.setOnClickListener(v -> {
            String destination = String.valueOf(txtDestination.getText());
            // A destination containing "@" is treated as an e-mail that must be resolved to an
            // address before authentication; anything else is used as an address directly.
            if(destination.contains("@")){
                // resolve the e-mail to a wallet address before authenticating
                intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                intent.putExtra("method","GET");
                intent.putExtra("body","");
                intent.putExtra("url",SynApp.getWalletSvcURL() + "getwalletbyemail/" + encodeSegment(destination));
                intent.putExtra("receiver",mReceiver);
                intent.putExtra("requestId", REQUEST_ADDRESS);
                SynApp.getContext().startService(intent);
            }else{
                // Biometrics are preferred, and the lock-screen credential is the fallback; either
                // success path leads to CreateTransaction.
                if (isBiometricAvailable()) {
                    showBiometricPrompt();
                } else {
                    authenticateUser();
                }
            }
        });

        //load the wallet balance
        if(SynApp.getWallet() == null) {
            // With no cached wallet, the REQUEST_WALLET reply fills in the balance instead.
            getWallet(SynApp.getUserID());
        }else{
            tvBalance.setText(String.format("%,.2f", SynApp.getWallet().getBalance()));
        }

        // An "email" extra pre-fills the destination, so sending to it goes through the e-mail
        // resolution path.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            String email = extras.getString("email");
            txtDestination.setText(email);
        }
    }

    /**
     * When the device has no secure lock screen, only a toast is shown and no transfer is started.
     */
    private void authenticateUser() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (km != null && km.isKeyguardSecure()) {
            Intent authIntent = km.createConfirmDeviceCredentialIntent("Unlock Screen", "Authenticate to access the app");

            if (authIntent != null) {
                startActivityForResult(authIntent, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS);
            }
        } else {
            Toast.makeText(WalletTransferActivity.this, "Lock screen security is not enabled in Settings", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fields are read when authentication returns, so any edits made while the prompt was
        // open are sent. They are passed as destination, amount text and comment text, matching
        // CreateTransaction's addTo, addFrom and amt parameters.
        if (requestCode == REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS) {
            if (resultCode == RESULT_OK) {
                // User authenticated successfully, proceed with the transfer
                String addTo = String.valueOf(txtDestination.getText());
                String addFrom = String.valueOf(txtAmount.getText());
                String amt = String.valueOf(txtComment.getText());
                CreateTransaction(addTo, addFrom, amt);
            } else {
                // User authentication failed or was canceled, show an error message
                Toast.makeText(WalletTransferActivity.this, "Authentication failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean isBiometricAvailable() {
        BiometricManager biometricManager = BiometricManager.from(this);
        // BIOMETRIC_SUCCESS is returned only when hardware is present and a biometric is enrolled;
        // otherwise the device-credential path is used.
        return biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    private void showBiometricPrompt() {
        Executor executor = ContextCompat.getMainExecutor(this);

        // Callbacks run on the main executor, so they can read the fields and show toasts.
        // onAuthenticationFailed fires for a rejected attempt while the prompt stays open. Cancel
        // and hard errors go to onAuthenticationError, which is not overridden, so nothing is
        // sent.
        BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                String addTo = String.valueOf(txtDestination.getText());
                String addFrom = String.valueOf(txtAmount.getText());
                String amt = String.valueOf(txtComment.getText());
                CreateTransaction(addTo, addFrom, amt);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Toast.makeText(SynApp.getContext(), "Authentication failed!", Toast.LENGTH_SHORT).show();
            }
        });

        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Biometric Authentication")
                .setSubtitle("Authenticate to initiate transfer")
                .setNegativeButtonText("Cancel")
                .build();

        biometricPrompt.authenticate(promptInfo);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        SynApp.getNotifications().size();
    }

    /**
     * Stops with a toast if no wallet is cached or the amount text does not parse as a float. For
     * example, with a balance of 50, "60" is rejected as exceeding the balance, "abc" is rejected
     * as invalid, and "30" is posted.
     */
    public void CreateTransaction(String addTo, String addFrom, String amt){
        if(SynApp.getWallet() == null){
            Toast.makeText(WalletTransferActivity.this, "Wallet not loaded", Toast.LENGTH_SHORT).show();
            return;
        }
        float fAmount;
        try{
            fAmount = Float.parseFloat(addFrom);
        }catch (NumberFormatException e){
            Toast.makeText(WalletTransferActivity.this, "Invalid amount", Toast.LENGTH_SHORT).show();
            txtAmount.requestFocus();
            return;
        }
        if(fAmount > SynApp.getWallet().getBalance()){
            Toast.makeText(WalletTransferActivity.this, "Transfer amount exceeds balance", Toast.LENGTH_SHORT).show();
            txtAmount.requestFocus();
        }else{
            // An empty comment is replaced by the word "Comment", so the comment path segment is
            // never empty.
            String comment = "Comment";
            if(amt.length() > 0){
                comment = amt;
            }
            String strAddTo = addTo;
            // The field is checked again, so the resolved address is used only while the field
            // still holds the e-mail.
            if(String.valueOf(txtDestination.getText()).contains("@")){
                strAddTo = destination;
            }

            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method","POST");
            intent.putExtra("body","");
            // The path holds the sender address, the destination, the amount text exactly as typed
            // rather than fAmount, the comment, a fixed "Transfer" segment and the user id. Only
            // the three user-supplied segments are encoded.
            String strURL = SynApp.getWalletSvcURL() + "createtransactionmessage/" + SynApp.getWallet().getAddress() + "/" + encodeSegment(strAddTo) + "/" + encodeSegment(addFrom) + "/" + encodeSegment(comment) + "/Transfer/" + SynApp.getUser_2().get_id();
            intent.putExtra("url",strURL);
            intent.putExtra("receiver",mReceiver);
            intent.putExtra("requestId", REQUEST_TRANSACT);
            SynApp.getContext().startService(intent);
        }
    }

    /**
     * Uri.encode leaves "." unescaped, so a value of "." or ".." would read as a dot-segment that
     * URL normalisation can remove. Escaping it keeps the segment, so ".." becomes "%2E%2E". Any
     * other value is returned as Uri.encode produced it.
     */
    private static String encodeSegment(String value) {
        String encoded = Uri.encode(value);
        if (".".equals(encoded) || "..".equals(encoded)) {
            return encoded.replace(".", "%2E");
        }
        return encoded;
    }

    private void getWallet(String userID){
        //retrieve the user's wallet to update the balance
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method","GET");
        intent.putExtra("body","");
        intent.putExtra("url",SynApp.getWalletSvcURL() + "getwallet/" + userID);
        intent.putExtra("receiver",mReceiver);
        intent.putExtra("requestId", REQUEST_WALLET);
        SynApp.getContext().startService(intent);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        // Result code 1 carries the response body in "result"; code 2 carries an error text in
        // EXTRA_TEXT.
        if (resultCode == 1) {
            //success
            int thisRequestID = resultData.getInt("requestID");
            String strResult = resultData.getString("result");
            if (thisRequestID == REQUEST_TRANSACT){
                try{
                    JSONObject jsonObject = new JSONObject(strResult);
                    String msg = jsonObject.getString("message");
                    if (msg.equals("success")){
                        Toast.makeText(SynApp.getContext() , "Transaction Executed", Toast.LENGTH_LONG).show();
                        // Reloading the wallet updates the shown balance, and that reply also
                        // clears the form.
                        getWallet(SynApp.getUserID());
                    }else{
                        Toast.makeText(SynApp.getContext() , "Transaction Failed", Toast.LENGTH_LONG).show();
                    }
                }catch (JSONException err){

                    Toast.makeText(SynApp.getContext() , err.getMessage(), Toast.LENGTH_LONG).show();
                }
            }else if (thisRequestID == REQUEST_WALLET){
                Gson gson = new Gson();
                uxWallet.Response wResponse = gson.fromJson(strResult, uxWallet.Response.class);
                // The cached wallet is replaced only when the reply is "success" and has a result;
                // otherwise the previous wallet stays.
                if (wResponse.getMessage().equals("success")) {
                    if(wResponse.getData().getResult() != null){
                        SynApp.setWallet(wResponse.getData().getResult());
                    }
                }
                if(SynApp.getWallet() != null){
                    tvBalance.setText(String.format("%,.2f", SynApp.getWallet().getBalance()));
                }
                // The form is cleared after every wallet reply, including the first load from
                // onCreate.
                txtAmount.setText("0.00");
                txtDestination.setText("");
                txtComment.setText("");
            }else if (thisRequestID == REQUEST_ADDRESS){
                try {
                    JSONObject jsonObject = new JSONObject(strResult);
                    if (jsonObject.getString("message").equals("success")){
                        // The address is read from data.result.address and stored before
                        // authentication starts, so CreateTransaction can substitute it for the
                        // e-mail.
                        destination = jsonObject.getJSONObject("data").getJSONObject("result").getString("address");
                        if (isBiometricAvailable()) {
                            showBiometricPrompt();
                        } else {
                            authenticateUser();
                        }
                    }else{
                        Toast.makeText(SynApp.getContext() , "Failed to get address", Toast.LENGTH_LONG).show();
                    }
                }catch (JSONException err){
                    Toast.makeText(SynApp.getContext() , err.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        } else if (resultCode == 2) {
            String st = resultData.getString(Intent.EXTRA_TEXT);
            // A "No Wallet" error clears the cached wallet, so a later CreateTransaction stops
            // with "Wallet not loaded" and the slider has no balance to scale.
            if(st.contains("No Wallet")){
                SynApp.setWallet(null);
            }else{
                Toast.makeText(SynApp.getContext(), st, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Registering in a field initializer means the launcher exists before the activity starts,
     * which the Activity Result API requires. Null contents mean the scan was cancelled.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(), result -> {
        if(result.getContents() == null) {
            Toast.makeText(SynApp.getContext(), "Cancelled", Toast.LENGTH_LONG).show();
        } else {
            txtDestination.setText(result.getContents());
        }
    });
}
