/*
 * Shows one chat conversation, lets the user send, edit and delete its messages, and transfers
 * tokens to the other participant. Every server call is an Intent handed to DataService that
 * carries a method, url, body, the shared DataResultReceiver and a request code. Replies come back
 * through onReceiveResult, which branches on that code and sometimes starts the next request. A
 * transfer runs as a chain: validate the amount, fetch the recipient's wallet address, confirm the
 * user with biometrics or the device lock, post the transaction, then post a chat message that
 * describes it and fetch that message back. Between onPostResume and onStop, a main-thread Handler
 * polls for newer messages every five seconds.
 */
package app.quabelia.syn.ui.uxnotifications;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.Message;
import app.quabelia.syn.models.MessageEvent;
import app.quabelia.syn.models.MessageResponse;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.ui.CircularProfileView;

import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Receiver to get DataService replies, and OnMessageActionListener so the adapter's
 * edit and delete actions land in onEditMessage and onDeleteMessage.
 */
public class ConversationActivity extends AppCompatActivity implements DataResultReceiver.Receiver,
        MessagesAdapter.OnMessageActionListener {
    RecyclerView rvMessages;
    MessagesAdapter adapter;
    ImageButton sendMessage;
    ImageButton sendTokens;
    EditText newMessageET;
    CircularProfileView userPic;
    TextView userName;
    TextView notificationCount = new TextView(SynApp.getContext());
    String contentID;
    private  Content content;
    private String thumb;
    String chatID;
    /**
     * chatID and messageID are set by startEditing and read by sendMessage while mType is
     * POST_EDIT.
     */
    String messageID;
    String messageType;
    /**
     * Filled from the REQUEST_ADDRESS reply and read by CreateTransaction once the user has
     * authenticated, so it carries the recipient address across the confirmation step.
     */
    String destination;
    /**
     * Static, so it is built once when the class is initialised; SynApp.getUser_2() must already
     * return a user at that point, and a later user change does not update it.
     */
    private static final String WS_URL = "wss://api.messenger.example:30995/chat?userID=" + SynApp.getUser_2().get_id();
    private static final int NORMAL_CLOSURE_STATUS = 1000;
    Request request;
    WebSocketListener listener;
    private boolean isBound = false;
    /**
     * Code for startActivityForResult, kept apart from the DataService request codes below; those
     * codes must stay distinct from each other because onReceiveResult dispatches on them alone.
     */
    private static final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 1;
    private static final int REQUEST_LATEST_MESSAGES = 5;
    private static final int REQUEST_MY_MESSAGE = 4;
    private static final int REQUEST_POST_MESSAGE = 6;
    private static final int REQUEST_MESSAGES = 7;
    private static final int REQUEST_ADDRESS = 55;
    private static final int POST_EDIT = 225;
    private static final int DELETE_MESSAGE = 2;
    private static final int EDIT_MESSAGE = 3;
    /**
     * Holds the last validated transfer amount from sendSynMessage; CreateTransaction and the
     * REQUEST_TRANSACT reply both read it, so a second transfer started before the first finishes
     * replaces it.
     */
    private float amount = 0f;
    /**
     * Shared by every request method and overwritten on each call; it is passed to startService
     * straight after it is built, so nothing relies on its earlier value.
     */
    protected Intent intent;
    protected DataResultReceiver mReceiver;
    protected String sendSynMessage;
    boolean isConnected = false;
    /**
     * 0 means the send button posts a new message; POST_EDIT means it updates the message chosen
     * in startEditing.
     */
    private int mType = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable chatUpdater = new Runnable() {
        @Override
        public void run() {
            // The null checks only skip the fetch; the runnable still reposts itself below, so
            // polling keeps running until onStop removes it, even while no chat is loaded.
            if (SynApp.getConvo() != null && SynApp.getConvo().getChat() != null &&
                SynApp.getConvo().getChat().get_id() != null) {
                getLatestChats(SynApp.getConvo().getChat().get_id());
            }
            // Repeat every 5 seconds
            handler.postDelayed(this, 5000);
        }
    };
    private final static int REQUEST_TRANSACT = 66;

    /**
     * Appends one message and scrolls to the highest adapter position.
     */
    private void updateMessages(Message message){
        adapter.AddMessage(message);
        rvMessages.scrollToPosition(rvMessages.getAdapter().getItemCount() - 1);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the polling loop while the activity is not visible; onPostResume starts it again.
        handler.removeCallbacks(chatUpdater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread, so the receiver is tied to the UI thread.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        userPic = (CircularProfileView)findViewById(R.id.userPic);
        userName = findViewById(R.id.userName);
        rvMessages = findViewById(R.id.rvMessages);
        newMessageET = findViewById(R.id. etNewMessage);

        newMessageET.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Keyboard is being opened
                rvMessages.requestLayout();
            }
        });
        sendMessage = findViewById(R.id.sendNewMessage);
        // The same text field feeds both buttons: it holds message text for this one and the
        // transfer amount for sendTokens.
        sendMessage.setOnClickListener(v -> sendMessage(newMessageET));
        sendTokens= findViewById(R.id.sendSynMessage);
        sendTokens.setOnClickListener(v -> sendSynMessage());
        // Runs before the adapter and layout manager are set up, so getChats finds no layout
        // manager and sends scroll position 0. Its reply arrives later, once the adapter below
        // exists. getConvo() and getChat() must not be null here.
        if(SynApp.getConvo().getChat().get_id() != null) {
            getChats(SynApp.getConvo().getChat().get_id());
        }else{
            Toast.makeText(this, "No Chat id", Toast.LENGTH_SHORT).show();
        }
        String[] userPicField = SynApp.getConvo().getUser().getProfile_pic().split("vod/");
        // Keeps only the text after the first "vod/" and joins it to a fixed host: for
        // ".../vod/abc.jpg" the split gives two parts and "abc.jpg" is appended. A picture path
        // without "vod/" splits into a single part, so an empty URL is set.
        String userPicURL = userPicField.length > 1 ? "https://api.messenger.example:30972/vod/"+userPicField[1] : "";
        userPic.setImageUrl(userPicURL);
        userPic.setUserID(SynApp.getConvo().getUser().getUserid());
        userName.setText(SynApp.getConvo().getUser().getUsername());
        adapter = new MessagesAdapter(this, new ArrayList<>(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // With reverse layout, adapter position 0 is drawn at the bottom, so every
        // scrollToPosition(0) in this class brings the bottom of the list into view.
        layoutManager.setReverseLayout(true);  // Adds messages from the bottom
        rvMessages.setAdapter(adapter);
        rvMessages.setLayoutManager(layoutManager);
        // The listener only calls super, so scrolling triggers no extra behaviour.
        rvMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        final View rootView = findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                int screenHeight = rootView.getRootView().getHeight();
                // The difference between the root view's height and the visible frame's bottom
                // approximates the keyboard height. For example, with a screen of 2000 px and
                // r.bottom at 1400, the gap is 600, which is above 2000 × 0.15 = 300, so the
                // keyboard counts as open. Smaller gaps, such as a navigation bar, stay under the
                // threshold.
                int keypadHeight = screenHeight - r.bottom;

                // If keyboard is visible (height > 15% of screen)
                if (keypadHeight > screenHeight * 0.15) {
                    // Keyboard is opened
                    rvMessages.requestLayout();
                    // Scrolls to position 0, which the reverse layout draws at the bottom, so the
                    // bottom of the conversation stays visible above the keyboard.
                    rvMessages.scrollToPosition(0);
                }
            }
        });

    }

    /**
     * First step of a transfer: check the typed amount, then ask the wallet service for the
     * recipient's wallet. The REQUEST_ADDRESS reply continues the flow.
     */
    private void sendSynMessage() {
        float number;
        try {
            // Parse the input string to a number
            number = Float.parseFloat(String.valueOf(newMessageET.getText()));
        } catch (NumberFormatException e) {
            // Handle the case where the input is not a valid number
            Toast.makeText(this, "Amount is not a number",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Written as a negated comparison so NaN is also rejected: the field text "NaN" parses to
        // NaN, NaN > 0 is false, and the method returns. Zero and negative numbers stop here too.
        if (!(number > 0)) {
            Toast.makeText(this, "Amount must be greater than zero",
                    Toast.LENGTH_SHORT).show();
            newMessageET.requestFocus();
            return;
        }
        // The amount must not exceed the wallet balance
        if (number > SynApp.getWallet().getBalance()) {
            Toast.makeText(this, "Transfer amount exceeds balance",
                    Toast.LENGTH_SHORT).show();
            newMessageET.requestFocus();
        } else {
            // Saved only after both checks pass; CreateTransaction and the success message read
            // this field later.
            amount = number;
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "GET");
            intent.putExtra("body", "");
            // The recipient is chosen by the conversation partner's user id; onReceiveResult reads
            // data.result.address from the reply.
            intent.putExtra("url", SynApp.getWalletSvcURL() + "getwallet/" +
                    SynApp.getConvo().getUser().getUserid());
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_ADDRESS);
            SynApp.getContext().startService(intent);
        }
    }

    /**
     * In edit mode (mType == POST_EDIT) this updates the message chosen in startEditing, using its
     * chatID and messageID. Otherwise it posts a new message. Edit mode ends once the update
     * request is sent, so the next send posts a new message.
     */
    private void sendMessage(EditText editableText) {
        String encodeMsg = "";
        if(mType == POST_EDIT){
            try {
                // URL-encodes the text so it can sit in a path segment; "hi there?" becomes
                // "hi+there%3F".
                encodeMsg = URLEncoder.encode(String.valueOf(newMessageET.getText()), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                encodeMsg = "";
            }
            String url = SynApp.getChatSvURL() + "updateMessage/" + chatID +
                    "/" + messageID + "/" + encodeMsg;
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "POST");
            intent.putExtra("body", "");
            intent.putExtra("url", url);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId",EDIT_MESSAGE);
            SynApp.getContext().startService(intent);
            // Edit mode is cleared as soon as the request starts rather than on the reply, so the
            // next tap posts a new message; the EDIT_MESSAGE reply clears it again and reloads the
            // chat.
            mType = 0;
            editableText.setText("");
            hideKeyboard(this);
        }
        else {
            // The new message travels only in the URL; nothing is added to the list here. It shows
            // up once the REQUEST_POST_MESSAGE reply triggers getMyMessage, or when polling picks
            // it up.
            Message singleMessage = new Message();
            singleMessage.setChatid(SynApp.getConvo().getChat().get_id());
            singleMessage.setSender(SynApp.getUser_2().get_id());
            singleMessage.setReceiver(SynApp.getConvo().getUser().getUserid());
            singleMessage.setMessage(String.valueOf(newMessageET.getText()));
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setEventtype("NEW_MESSAGE");
            messageEvent.setChatid(singleMessage.getChatid());
            messageEvent.setReceiver(singleMessage.getReceiver());
            messageEvent.setMessage(singleMessage);
            String json = new Gson().toJson(messageEvent);
            thumb = "";
            try {
                encodeMsg = URLEncoder.encode(singleMessage.getMessage(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                encodeMsg = "";
            }
            // Path segments are chat id, sender id, receiver id, encoded text, then a fixed final
            // segment; shareContent sends "content" in that last position instead.
            String url = SynApp.getChatSvURL() + "newMessage/" + singleMessage.getChatid() +
                    "/" + singleMessage.getSender() + "/" + singleMessage.getReceiver() + "/" +
                    encodeMsg + "/" + "anything";
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "POST");
            intent.putExtra("body", "");
            intent.putExtra("url", url);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_POST_MESSAGE);
            SynApp.getContext().startService(intent);
            editableText.setText("");
            hideKeyboard(this);
        }
    }

    /**
     * Follows the same post path as a new text message, but its text is built from contentID, its
     * final URL segment is "content", and it leaves the keyboard open.
     */
    private void shareContent(EditText editableText) {
        Message singleMessage = new Message();
        singleMessage.setChatid(SynApp.getConvo().getChat().get_id());
        singleMessage.setSender(SynApp.getUser_2().get_id());
        singleMessage.setReceiver(SynApp.getConvo().getUser().getUserid());
        singleMessage.setMessage("Shared this post with you " + contentID);
        messageType = "content";
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setEventtype("NEW_MESSAGE");
        messageEvent.setChatid(singleMessage.getChatid());
        messageEvent.setReceiver(singleMessage.getReceiver());
        messageEvent.setMessage(singleMessage);
        String json = new Gson().toJson(messageEvent);
        String encodeMsg = "";
        try {
            encodeMsg = URLEncoder.encode(singleMessage.getMessage(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            encodeMsg = "";
        }
        String url = SynApp.getChatSvURL() + "newMessage/" + singleMessage.getChatid() +
                "/" + singleMessage.getSender() + "/" + singleMessage.getReceiver() + "/" +
                encodeMsg + "/" + messageType;
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "POST");
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_POST_MESSAGE);
        SynApp.getContext().startService(intent);
        editableText.setText("");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Removing before posting keeps a single polling chain; repeated resumes would otherwise
        // each add another loop running every five seconds. The first poll runs at once.
        handler.removeCallbacks(chatUpdater);
        handler.post(chatUpdater);
        // Each resume also does a full reload, so anything changed while the activity was hidden
        // is replaced.
        getChats(SynApp.getConvo().getChat().get_id());
    }

    private void getChats(String _id) {
        // Get the LinearLayoutManager from RecyclerView if it's currently set
        Log.e("ConversationActivity", "getChats: " + _id);
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvMessages.getLayoutManager();
        // The first visible position is sent with the request and read back from the result bundle
        // in onReceiveResult; it is 0 when no layout manager is set yet, as on the call from
        // onCreate.
        int currentScrollPosition = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : 0;
        String url = SynApp.getChatSvURL() + "get/" + _id +"/100/0";
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_MESSAGES);
        intent.putExtra("scrollPosition", currentScrollPosition);
        SynApp.getContext().startService(intent);
    }

    /**
     * Asks only for messages newer than the one at adapter index 0. When the list is empty no
     * request is sent, so the first contents must come from getChats.
     */
    private void getLatestChats(String _id){
        // Get the timestamp of the first message in the list
        if(adapter != null && !adapter.messages.isEmpty()) {
            int count = adapter.messages.size();
            Message firstMessage = adapter.messages.get(0);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(firstMessage.getTimestamp());
            // Moves the lower bound one second past the message already held. For a timestamp of
            // 10:15:30, the query uses …T10:15:31Z formatted in UTC with a literal Z.
            calendar.add(Calendar.SECOND, 1); // Add 1 second
            Date newDate = calendar.getTime();
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                    Locale.US);
            outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedDate = outputFormat.format(newDate);
            try {
                // Encoding turns each colon of the timestamp into %3A so it fits in one path
                // segment; UTF-8 is always supported in Java, so the RuntimeException branch is
                // not expected to run.
                formattedDate = URLEncoder.encode(formattedDate, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            // Get the LinearLayoutManager from RecyclerView
            LinearLayoutManager layoutManager = (LinearLayoutManager) rvMessages.getLayoutManager();
            int currentScrollPosition = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : 0;
            String url = SynApp.getChatSvURL() + "getLatest/" + _id + "/" +
                    SynApp.getUser_2().get_id()
                    + "/" + formattedDate;
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "GET");
            intent.putExtra("body", "");
            intent.putExtra("url", url);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_LATEST_MESSAGES);
            intent.putExtra("scrollPosition", currentScrollPosition);
            // Asks the reply handler to keep the user's place instead of jumping, together with
            // the saved scroll position.
            intent.putExtra("preservePosition", true);  // Add flag to preserve scroll position
            SynApp.getContext().startService(intent);
        }
    }

    /**
     * Fetches the newest message this user sent in the chat; the REQUEST_MY_MESSAGE reply adds it
     * to the list unless it is already there.
     */
    private void getMyMessage(String _id){
        // Get the latest message the current user sent in the conversation
        if(adapter == null){
            return;
        }

        String url = SynApp.getChatSvURL() + "getLatestIsent/" + _id + "/" + SynApp.getUser_2().get_id();
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_MY_MESSAGE);
        SynApp.getContext().startService(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to use, so the keyboard is left as it
        // is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        if(resultCode == 1){
            int requestCode = resultData.getInt("requestID");
            String result = resultData.getString("result");
            if (requestCode == REQUEST_MESSAGES) {
                // Defaults to -1 when the bundle has no position, which skips the restoring scroll
                // below.
                int targetScrollPosition = resultData.getInt("scrollPosition", -1);
                boolean preservePosition = resultData.getBoolean("preservePosition", false);
                MessageResponse messageResponse =
                        new Gson().fromJson(result, MessageResponse.class);

                // When the reply has no data.data array, the list is left as it was.
                if(messageResponse.getData() != null && messageResponse.getData().getData() != null) {
                    List<Message> messages = Arrays.asList(messageResponse.getData().getData());
                    if (preservePosition) {
                        adapter.updateDataPreservePosition(messages, true);
                        if (targetScrollPosition >= 0) {
                            // Posted so the scroll runs after the RecyclerView has laid out the
                            // updated data.
                            rvMessages.post(() -> {
                                rvMessages.scrollToPosition(targetScrollPosition);
                            });
                        }
                    } else {
                        adapter.updateData(messages);
                        if (resultData.getBoolean("scrollToTop", false) ||
                            resultData.getBoolean("isNewMessage", false)) {
                            rvMessages.scrollToPosition(0);
                        }
                    }

                }
            } else if(requestCode == REQUEST_LATEST_MESSAGES){
                int targetScrollPosition = resultData.getInt("scrollPosition", -1);

                MessageResponse messageResponse =
                        new Gson().fromJson(result, MessageResponse.class);

                if(messageResponse.getData() != null && messageResponse.getData().getData() != null) {
                    List<Message> messages = Arrays.asList(messageResponse.getData().getData());
                    if(messages.size() > 0) {
                        // Hands the new batch to the adapter to merge; its return value decides
                        // whether to jump below.
                        int restore = adapter.mergeNewMessages(messages);

                        // Get the RecyclerView's current scroll position
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rvMessages.getLayoutManager();
                        int oldPosition = layoutManager.findFirstVisibleItemPosition();

                        // Jumps to the bottom only when the user was already there: first visible
                        // position 0 or 1 jumps, while 5 stays put, so reading older messages is
                        // not interrupted.
                        if(restore > 0 && oldPosition <= 1) {
                            rvMessages.scrollToPosition(0);
                        }
                    }
                }
            } else if(requestCode == REQUEST_POST_MESSAGE){
                // Only marks this reply's own bundle; later requests get fresh bundles.
                resultData.putBoolean("isNewMessage", true);
                try {
                    JSONObject messageResponse = new JSONObject(result);
                    // A reply without data.data throws JSONException, which shows a toast.
                    // Only on success is the sender's latest message fetched to show the sent
                    // item.
                    String messages = messageResponse.getJSONObject("data").getString("data");
                    getMyMessage(SynApp.getConvo().getChat().get_id());
                } catch (JSONException e) {
                    Toast.makeText(SynApp.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }else if((requestCode == REQUEST_MY_MESSAGE)) {
                try {
                    JSONObject addressInfo = new JSONObject(result);
                    if (addressInfo.getString("message").equals("success")) {
                        String data = String.valueOf(addressInfo.getJSONObject("data").getJSONObject("data"));
                        Message messages = new Gson().fromJson(data, Message.class);
                        for(Message message: adapter.messages){
                            // Polling may already have merged the same message, so a matching _id
                            // ends the whole method without adding a duplicate.
                            if(message.get_id().equals(messages.get_id())){
                                return;
                            }
                        }
                        adapter.AddMessage(messages);
                        rvMessages.scrollToPosition(0);
                    }
                } catch (JSONException e) {
                    Toast.makeText(SynApp.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else if(requestCode == REQUEST_ADDRESS){
                try {
                    JSONObject addressInfo = new JSONObject(result);
                    if (addressInfo.getString("message").equals("success")) {
                        // Expected reply shape is data.result.address; any missing key throws
                        // JSONException and shows a toast.
                        destination = addressInfo.getJSONObject("data").getJSONObject("result").getString("address");
                        // Biometrics are preferred; otherwise the device PIN, pattern or password
                        // confirms the user. Either way, success leads to CreateTransaction.
                        if(isBiometricAvailable()) {
                            showBiometricPrompt();
                        }
                        else{
                            authenticateUser();
                        }
                    } else {
                        Toast.makeText(SynApp.getContext(), "Failed to get address", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(SynApp.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else if(requestCode == EDIT_MESSAGE){
                // Clears edit mode again in case another edit began, then reloads the whole chat
                // so the edited text appears.
                mType = 0;
                getChats(SynApp.getConvo().getChat().get_id());
            } else if(requestCode == DELETE_MESSAGE){
                // Nothing was removed locally on delete, so a full reload is what takes the
                // message out of the list.
                getChats(SynApp.getConvo().getChat().get_id());
            }else if(requestCode == REQUEST_TRANSACT){
                try {
                    JSONObject transactResponse = new JSONObject(result);
                    // Only a "message" value of exactly "success" counts; any other value shows
                    // "Transaction Failed" and no chat message is sent.
                    String msg = transactResponse.getString("message");
                    if (msg.equals("success")) {
                        Toast.makeText(SynApp.getContext(), "Transaction Executed", Toast.LENGTH_LONG).show();
                        Message singleMessage = new Message();
                        singleMessage.setChatid(SynApp.getConvo().getChat().get_id());
                        singleMessage.setSender(SynApp.getUser_2().get_id());
                        singleMessage.setReceiver(SynApp.getConvo().getUser().getUserid());
                        // Uses the username and falls back to the first name when the username is
                        // empty, for both sender and recipient.
                        String username = SynApp.getUser_2().getUsername().isEmpty() ? SynApp.getUser_2().getFirstName() : SynApp.getUser_2().getUsername();
                        String recipient = SynApp.getConvo().getUser().getUsername().isEmpty() ? SynApp.getConvo().getUser().getFirstName() : SynApp.getConvo().getUser().getUsername();
                        // The float is concatenated with Java's default formatting, so 2.5f
                        // appears as "2.5" and 10f as "10.0".
                        singleMessage.setMessage(username +" sent " + amount + " sYn to " + recipient + " via messenger");
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setEventtype("NEW_MESSAGE");
                        messageEvent.setChatid(singleMessage.getChatid());
                        messageEvent.setReceiver(singleMessage.getReceiver());
                        messageEvent.setMessage(singleMessage);
                        String json = new Gson().toJson(messageEvent);
                        String encodeMsg = "";
                        try {
                            encodeMsg = URLEncoder.encode(singleMessage.getMessage(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            encodeMsg = "";
                        }
                        String url = SynApp.getChatSvURL() + "newMessage/" + singleMessage.getChatid() +
                                "/" + singleMessage.getSender() + "/" + singleMessage.getReceiver() + "/" +
                                encodeMsg + "/" + "anything";
                        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
                        intent.putExtra("method", "POST");
                        intent.putExtra("body", "");
                        intent.putExtra("url", url);
                        intent.putExtra("receiver", mReceiver);
                        // Uses the normal post request code, so the reply runs through the same
                        // getMyMessage path that shows the sent item.
                        intent.putExtra("requestId", REQUEST_POST_MESSAGE);
                        SynApp.getContext().startService(intent);
                        newMessageET.setText("");
                    } else {
                        Toast.makeText(SynApp.getContext(), "Transaction Failed", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(SynApp.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    /**
     * Fallback confirmation through the lock screen. The outcome arrives in onActivityResult under
     * REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS. Without a secure lock screen the transfer stops
     * with a toast, and if no credential Intent is returned nothing happens.
     */
    private void authenticateUser() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if(keyguardManager != null && keyguardManager.isKeyguardSecure()) {
            Intent credentialIntent = keyguardManager.createConfirmDeviceCredentialIntent(
                    "Unlock Screen",
                    "Authenticate to access the app");
            if (credentialIntent != null) {
                startActivityForResult(credentialIntent, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS);
            }
        } else {
            // Device has no lock screen security configured
            Toast.makeText(this, "Lock screen security is not enabled in Settings",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS) {
            // Only RESULT_OK continues to CreateTransaction with the destination saved from the
            // address reply; a cancel or failure just shows a toast.
            if (resultCode == RESULT_OK) {
                // The user has successfully unlocked their device
                CreateTransaction(destination);
            } else {
                Toast.makeText(this, "Authentication failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean isBiometricAvailable() {
        BiometricManager biometricManager = BiometricManager.from(this);
        // Only BIOMETRIC_SUCCESS returns true; every other status, including codes not listed,
        // sends the caller to the device-credential path.
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                return true;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
            default:
                return false;
        }
    }

    private void showBiometricPrompt() {
        // The main executor runs the callbacks on the UI thread, where they can show toasts and
        // start requests.
        Executor executor = ContextCompat.getMainExecutor(this);
        BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor,
                new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                // The transaction starts only from this callback, after the user has been
                // verified.
                super.onAuthenticationSucceeded(result);
                // Authentication succeeded, create the transaction
                CreateTransaction(destination);
            }

            @Override
            public void onAuthenticationFailed() {
                // Called for each rejected attempt while the prompt stays open, so it can fire
                // several times before success or cancel.
                super.onAuthenticationFailed();
                Toast.makeText(SynApp.getContext(), "Authentication failed!",
                        Toast.LENGTH_SHORT).show();
            }
        });

        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Biometric Authentication")
                .setSubtitle("Authenticate to initiate transfer")
                .setNegativeButtonText("Cancel")
                .build();

        // Pressing Cancel ends the prompt through onAuthenticationError, which is not overridden
        // here, so no transaction starts.
        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * Builds the transaction entirely in the URL: the user's own wallet address, the recipient
     * address, the amount, a fixed note, a fixed type and the user's id. An amount of 2.5 puts
     * "2.5" in its segment. The REQUEST_TRANSACT reply then posts the chat message.
     */
    private void CreateTransaction(String destination) {
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "POST");
        intent.putExtra("body", "");
        String url = SynApp.getWalletSvcURL() + "createtransactionmessage/" +
                SynApp.getWallet().getAddress() + "/" +
                destination + "/" +
                amount + "/" +
                "Sent via messenger" + "/" +
                "Transfer" + "/" +
                SynApp.getUser_2().get_id();
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_TRANSACT);
        SynApp.getContext().startService(intent);
        // Falls back to the first name when the username is empty, as the REQUEST_TRANSACT branch
        // does.
        if(SynApp.getUser_2().getUsername().length() < 1){
            sendSynMessage = SynApp.getUser_2().getFirstName() +" sent " + amount + " sYn to you via a message";
        }else {
            sendSynMessage = SynApp.getUser_2().getUsername() + " sent " + amount + " sYn to you via a message";
        }
    }

    /**
     * Puts the activity into edit mode and remembers which message to update; the next send-button
     * tap calls updateMessage instead of newMessage.
     */
    private void startEditing(Message message) {
        mType = POST_EDIT;
        chatID = message.getChatid();
        messageID = message.get_id();
        try {
            // Reverses URL encoding so the user sees plain text: "hi+there%3F" becomes "hi
            // there?".
            String msg = URLDecoder.decode(message.getMessage(), "UTF-8");
            newMessageET.setText(msg);
            // Places the cursor after the last character so typing continues at the end.
            newMessageET.setSelection(msg.length());
            newMessageET.requestFocus();

        } catch (UnsupportedEncodingException e) {
            // On failure edit mode stays on with the old field text, so the next send still
            // targets this message.
            Toast.makeText(this, "Error loading message", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEditMessage(Message message) {
        // Called by the adapter when the user chooses edit on a message.
        startEditing(message);
    }

    @Override
    public void onDeleteMessage(Message message) {
        // Deletes by chat id and message id. The list is not changed here; the DELETE_MESSAGE
        // reply reloads the chat.
        String url = SynApp.getChatSvURL() + "deleteMessage/" + message.getChatid() +
                "/" + message.get_id();
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "DELETE");
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId",DELETE_MESSAGE );
        SynApp.getContext().startService(intent);

    }
}
