/*
 * Shows a bottom sheet for sharing one post: it lists the user's recent chats, can search other
 * users, reposts the post, reports it, or sends it as a chat message to the picked rows. Every
 * network call is an intent to DataService carrying method, url, body, a request id and the shared
 * static receiver, and replies come back to onReceiveResult, which branches on that id. Sending to
 * chats posts messages at once, while sending to searched users first fetches the chat with each
 * user, and the GET_CHAT reply then calls sendToSearchPeople. Reporting takes the same two-step
 * path, with isReport steering the second step.
 */
package app.quabelia.syn.ui.uxhome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.ChatAPIResponse;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ConversationAPIResponse;
import app.quabelia.syn.models.ConversationResponse;
import app.quabelia.syn.models.InsertedResponse;
import app.quabelia.syn.models.Message;
import app.quabelia.syn.models.MessageEvent;
import app.quabelia.syn.models.RepostRequest;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.models.SearchUserResponse;
import app.quabelia.syn.models.User;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.service.DataViewService;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareBottomSheetFragment extends BottomSheetDialogFragment implements DataResultReceiver.Receiver, ShareUsersAdapter.OnItemClickListener{

    RecyclerView recyclerView;
    Button reportButton;
    /**
     * Holds whichever adapter is showing: the conversation one after REQUEST_CONVERSATIONS or the
     * search one after REQUEST_SEARCH_USERS; sendToPeople reads the selection from it, so it must
     * be set before Send is tapped.
     */
    ShareUsersAdapter adapter;
    ShareUsersAdapter sa;
    ImageView closeButton;
    SearchView searchView;
    TextView share;
    TextView send;
    /**
     * Whether any row was picked as of the last click; onItemClick compares against it so the Send
     * fade runs only when that state flips.
     */
    private boolean selected;
    /**
     * Static, so all instances share the last intent and receiver; each request overwrites intent,
     * and onViewCreated replaces mReceiver with one bound to this sheet.
     */
    protected static Intent intent;
    protected static DataResultReceiver mReceiver;
    /**
     * Request ids that come back in the result bundle under "requestID"; onReceiveResult
     * dispatches on them, so each must stay distinct.
     */
    private static final int REQUEST_POST_MESSAGE = 6;
    final int REQUEST_REPOST = 120;
    final int REQUEST_CONVERSATIONS = 98;
    final int REQUEST_SEARCH_USERS = 101;
    final int GET_CHAT = 102;
    /**
     * Set by reportMessage and cleared once the report message is posted; while true, the next
     * GET_CHAT reply is handled as the report chat instead of a searched user's chat.
     */
    private boolean isReport = false;
    /**
     * Account that reports go to as a chat message; used both in the getChat URL and as the
     * message receiver.
     */
    private final String reportUserID = "67da97e1e30119e4a41d294e";
    /**
     * The post being shared; its id is the text of every message sent from this sheet.
     */
    Content content;
    /**
     * Used when the system recreates the sheet. The post is not saved, so the sheet closes.
     */
    public ShareBottomSheetFragment() {
    }
    /**
     * The only constructor that sets content.
     */
    public ShareBottomSheetFragment(Content content) {
        this.content = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_share, container, false);
        LinearLayout fl = view.findViewById(R.id.sharebottom);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns before any listener or request is set up, so no handler below can run against a
        // null content.
        if (content == null) {
            dismiss();
            return;
        }
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        LinearLayout fl = view.findViewById(R.id.sharebottom);
        searchView = view.findViewById(R.id.searchPeopleToMessage);
        // The receiver must exist before getConversations, since that request carries it and its
        // reply comes through it; the no-argument Handler delivers results on the thread running
        // onViewCreated, the main thread.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        recyclerView = view.findViewById(R.id.recentUsersRecyclerView);
        // Starts filling the list with recent chats; adapter exists only once this reply arrives.
        getConversations();
        closeButton = view.findViewById(R.id.closeButton);
        reportButton = view.findViewById(R.id.reportButton);
        reportButton.setOnClickListener(v -> reportMessage());
        closeButton.setOnClickListener(v -> {
            dismiss();
        });

        share = view.findViewById(R.id.title);
        // Tapping the title reposts the post instead of sending it.
        share.setOnClickListener(v -> {repostContent();});
        send = view.findViewById(R.id.titleSend);
        send.setOnClickListener(v->{sendToPeople();});
        SharedPreferences preferences = SynApp.getContext().getSharedPreferences("SynFEPreferences", 0);
        // Read once when the view is created; an empty or one-character token disables search,
        // since submit needs length > 1.
        String mToken = preferences.getString("token", "");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (mToken.length() > 1){
                    // The query is URI-encoded into the path, e.g. "ann lee" becomes
                    // .../search/ann%20lee/100/0.
                    String searchUrl  = SynApp.getUserSvc2SecURL() + "search/" + Uri.encode(s) + "/100/0";
                    intent = new Intent("android.intent.action.SYNC", null, SynApp.getContext(), DataService.class);
                    intent.putExtra("method", "GET");
                    intent.putExtra("body", "");
                    intent.putExtra("token", mToken);
                    intent.putExtra("url", searchUrl);
                    intent.putExtra("receiver", mReceiver);
                    intent.putExtra("requestId", REQUEST_SEARCH_USERS);
                    SynApp.getContext().startService(intent);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the box brings back the recent-chats list; for other text, false lets
                // the SearchView act as usual and the search waits for submit.
                if (s.isEmpty()) {
                    getConversations();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Runs on every layout pass to keep the sheet's content above the soft keyboard.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                view.getWindowVisibleDisplayFrame(rect);

                int screenHeight = view.getRootView().getHeight();
                // What the window cannot show at the bottom is taken as keyboard height. Example:
                // root 2000 px, visible bottom 1200 gives 800, above 0.15 × 2000 = 300, so 800 px
                // of bottom padding; a 100 px gap stays under 300 and resets the padding to 0.
                int keypadHeight = screenHeight - rect.bottom;

                if (keypadHeight > screenHeight * 0.15) {
                    // Keyboard is opened
                    // Adjust padding or margin of the container to move it up
                    fl.setPadding(0, 0, 0, keypadHeight);
                } else {
                    // Keyboard is closed
                    // Reset padding or margin of the container
                    fl.setPadding(0, 0, 0, 0);
                }
            }
        });
    }

    private void hideKeyboard(){
    }

    /**
     * Sends the post to every selected row, then closes. The adapter's mode picks the path:
     * conversation rows already have chat ids, so messages are posted now; search rows only have
     * user ids, so one getChat request goes out per user and the message follows in
     * sendToSearchPeople when each reply arrives.
     */
    private void sendToPeople(){
        // Drops focus from the search box before the sheet closes.
        searchView.clearFocus();
        // A non-empty convos marks conversation mode; search-mode adapters clear it.
        if (!adapter.convos.isEmpty()) {
            List<ConversationResponse> convosToSend = adapter.getConvosToSend();
            for (int i = 0; i < convosToSend.size(); i++) {
                ConversationResponse convo = convosToSend.get(i);
                Message message = new Message();
                // Chat id from the conversation, the signed-in user as sender, the chat's other
                // user as receiver, and the post id as text.
                message.setChatid(convo.getChat().get_id());
                message.setSender(SynApp.getUser_2().get_id());
                message.setReceiver(convo.getUser().getUserid());
                message.setMessage(content.get_id());
                MessageEvent newMessage = new MessageEvent();
                newMessage.setEventtype("NEW_MESSAGE");
                newMessage.setChatid(message.getChatid());
                newMessage.setReceiver(message.getReceiver());
                newMessage.setMessage(message);
                String json = new Gson().toJson(newMessage);
                try {
                    String encodedMessage = URLEncoder.encode(message.getMessage(), "UTF-8");
                } catch (UnsupportedEncodingException e) {

                }

                // The body holds only the type and the post id; chat, sender and receiver travel
                // in the URL path built below.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", "content");
                    jsonObject.put("message", message.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String jsonBody = jsonObject.toString();
                String url = SynApp.getChatSvURL() + "newMessage/" + message.getChatid() + "/" + message.getSender() + "/" + message.getReceiver();
                // The static intent is overwritten each pass, but each one is handed to
                // startService before the next, so every selected chat gets its request.
                intent = new Intent("android.intent.action.SYNC", null, SynApp.getContext(), DataService.class);
                intent.putExtra("method", "POST");
                intent.putExtra("body", jsonBody);
                intent.putExtra("url", url);
                intent.putExtra("receiver", mReceiver);
                intent.putExtra("requestId", REQUEST_POST_MESSAGE);
                SynApp.getContext().startService(intent);
                hideKeyboard();
            }

        } else {
            List<SearchUser> usersToSend = adapter.getUsersToSend();
            for (int i = 0; i < usersToSend.size(); i++) {
                SearchUser user = usersToSend.get(i);
                // getChat is keyed by the pair "<userid>,<own id>".
                String getChatURL = SynApp.getChatSvURL() + "getChat/" + user.get_id() + "," + SynApp.getUser_2().get_id();
                intent = new Intent("android.intent.action.SYNC", null, SynApp.getContext(), DataService.class);
                intent.putExtra("method", "GET");
                intent.putExtra("body", "");
                intent.putExtra("url", getChatURL);
                intent.putExtra("receiver", mReceiver);
                intent.putExtra("requestId", GET_CHAT);
                intent.putExtra("contentID", user.get_id());
                SynApp.getContext().startService(intent);
            }
        }
        // Closes without waiting; GET_CHAT replies that arrive later still run sendToSearchPeople
        // on this instance's content and adapter.
        dismiss();
    }

    /**
     * Reports the post by sending its id as a chat message to reportUserID: this fetches that
     * chat, and the GET_CHAT reply goes to sendToSearchPeople, where isReport picks the report
     * branch. No contentID is added, so that reply carries none.
     */
    private void reportMessage() {
        isReport = true;
        String getChatURL = SynApp.getChatSvURL() + "getChat/" + reportUserID + "," + SynApp.getUser_2().get_id();
        intent = new Intent("android.intent.action.SYNC", null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        intent.putExtra("url", getChatURL);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", GET_CHAT);
        SynApp.getContext().startService(intent);
    }


    /**
     * Asks the post's owner for a repost: the request names the current user as requester, the
     * post id and owner, and embeds the whole post.
     */
    private void repostContent() {
        RepostRequest repostRequest = new RepostRequest();
        // Changes the shared content object itself; Gson leaves null fields out by default, so the
        // embedded post carries no creation date.
        content.setDatecreated(null);
        repostRequest.setRepostRequest(SynApp.getUser_2().get_id());
        repostRequest.setContentid(content.get_id());
        repostRequest.setRequestTo(content.getOwnerID());
        repostRequest.setContent(content);
        Gson gson = new Gson();
        String data = gson.toJson(repostRequest);
        String url = SynApp.getUploadSvcURL() + "repostRequest";
        intent = new Intent("android.intent.action.SYNC", null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "POST");
        intent.putExtra("body", data);
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_REPOST);
        SynApp.getContext().startService(intent);
    }

    /**
     * Loads the signed-in user's chats, and each reply builds a fresh conversation adapter. Called
     * on open, when the search box is cleared, and when a search finds nobody.
     */
    private void getConversations() {
        intent = new Intent("android.intent.action.SYNC", null, SynApp.getContext(), DataService.class);
        String url = SynApp.getChatSvURL() + "getChats/" +SynApp.getUser_2().get_id()+ "/100/0";
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("method", "GET");
        intent.putExtra("requestId", REQUEST_CONVERSATIONS);
        SynApp.getContext().startService(intent);
    }

    /**
     * Second step of a send, called with a chat id from a GET_CHAT reply and the user id that came
     * back as contentID, null for reports. Report mode sends one message to reportUserID;
     * otherwise the current search selection is scanned for the matching user.
     */
    private void sendToSearchPeople(String chatId, String receiver){
        if (isReport){
            Message message = new Message();
            message.setChatid(chatId);
            message.setSender(SynApp.getUser_2().get_id());
            message.setReceiver(reportUserID);
            message.setMessage(content.get_id());
            MessageEvent newMessage = new MessageEvent();
            newMessage.setEventtype("NEW_MESSAGE");
            newMessage.setChatid(message.getChatid());
            newMessage.setReceiver(message.getReceiver());
            newMessage.setMessage(message);
            String json = new Gson().toJson(newMessage);
            try {
                String encodedMessage = URLEncoder.encode(message.getMessage(), "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "content");
                jsonObject.put("message", message.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String jsonBody = jsonObject.toString();
            String url = SynApp.getChatSvURL() + "newMessage/" + message.getChatid() + "/" + message.getSender() + "/" + message.getReceiver();
            intent = new Intent("android.intent.action.SYNC", null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "POST");
            intent.putExtra("body", jsonBody);
            intent.putExtra("url", url);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_POST_MESSAGE);
            // Cleared before sending, so the next GET_CHAT reply, from a normal share, takes the
            // search branch.
            isReport = false;
            SynApp.getContext().startService(intent);
        } else {
            // The getChat request carried the user's id as "contentID", which DataService hands
            // back with the reply, so the message goes once, to the user this chat is with.
            List<SearchUser> usersToSend = adapter.getUsersToSend();
            for (int i = 0; i < usersToSend.size(); i++) {
                SearchUser user = usersToSend.get(i);
                // Skips every selected user but the one this chat belongs to; without it each
                // reply would message every selected user.
                if (!user.get_id().equals(receiver)) continue;
                Message message = new Message();
                message.setChatid(chatId);
                message.setSender(SynApp.getUser_2().get_id());
                message.setReceiver(user.get_id());
                message.setMessage(content.get_id());
                MessageEvent newMessage = new MessageEvent();
                newMessage.setEventtype("NEW_MESSAGE");
                newMessage.setChatid(message.getChatid());
                newMessage.setReceiver(message.getReceiver());
                newMessage.setMessage(message);
                String json = new Gson().toJson(newMessage);
                try {
                    String encodedMessage = URLEncoder.encode(message.getMessage(), "UTF-8");
                } catch (UnsupportedEncodingException e) {

                }

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", "content");
                    jsonObject.put("message", message.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String jsonBody = jsonObject.toString();
                String url = SynApp.getChatSvURL() + "newMessage/" + message.getChatid() + "/" + message.getSender() + "/" + message.getReceiver();
                intent = new Intent("android.intent.action.SYNC", null, SynApp.getContext(), DataService.class);
                intent.putExtra("method", "POST");
                intent.putExtra("body", jsonBody);
                intent.putExtra("url", url);
                intent.putExtra("receiver", mReceiver);
                intent.putExtra("requestId", REQUEST_POST_MESSAGE);
                SynApp.getContext().startService(intent);
                if (isReport) {
                    isReport = false;
                    dismiss();
                }
            }
        }
    }

    /**
     * Result code 1 is handled as success and 2 as failure, whose text comes in Intent.EXTRA_TEXT;
     * other codes are ignored. On success the bundle's request id picks the handler.
     */
    @Override
    public void onReceiveResult(int i, Bundle bundle) throws WriterException {
        // The request id comes from the bundle, while the first parameter holds the result code.
        int requestID = bundle.getInt("requestID");
        String result = bundle.getString("result");
        switch (i){
            case 1: {
                if (requestID == REQUEST_REPOST) {
                    // Success is detected by substring, so any reply containing "success" shows
                    // the toast and others pass silently.
                    if (result.contains("success")) {
                        Toast.makeText(SynApp.getContext(), "success", Toast.LENGTH_SHORT).show();
                    }

                } else if (requestID == REQUEST_CONVERSATIONS) {
                    if (requestID == REQUEST_CONVERSATIONS) {
                        // Each conversation reply rebuilds a horizontal list and replaces adapter,
                        // which drops any earlier selection.
                        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        Gson gson = new Gson();
                        ConversationAPIResponse response = gson.fromJson(result, ConversationAPIResponse.class);
                        // Arrays.asList gives a fixed-size list backed by the response array.
                        adapter = new ShareUsersAdapter(Arrays.asList(response.getData().getData()));
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(this);
                    }
                } else if (requestID == REQUEST_POST_MESSAGE){
                    if (result.contains("success")) {
                        Toast.makeText(SynApp.getContext(), "Sent", Toast.LENGTH_SHORT).show();
                    }
                } else if (requestID == REQUEST_SEARCH_USERS){
                    Gson gson = new Gson();
                    SearchUserResponse response = gson.fromJson(result, SearchUserResponse.class);
                    // A non-success message or missing data leaves the current list as it is.
                    if (response.getMessage().equals("success") && response.getData() != null) {
                        User[] users = response.getData().getData();
                        // No match falls back to recent chats; break leaves the switch and skips
                        // the rest of this case.
                        if (users.length == 0){
                            getConversations();
                            break;
                        }
                        List<SearchUser> searchUsers = new ArrayList<>();

                        for (int u = 0; u < users.length; u++ ){
                            searchUsers.add(new SearchUser(users[u]));
                        }
                        // The two-argument constructor puts the adapter in search mode; storing it
                        // in adapter makes sendToPeople read user selections from it.
                        ShareUsersAdapter searchUserAdapter = new ShareUsersAdapter(searchUsers, true);
                        searchUserAdapter.setOnItemClickListener(this);
                        recyclerView.setAdapter(searchUserAdapter);
                        searchUserAdapter.notifyDataSetChanged();
                        adapter = searchUserAdapter;

                    }
                } else if (requestID == GET_CHAT) {
                    try {
                        // Parses as a chat object first; when data is not an object Gson throws
                        // JsonSyntaxException, and a null chat is turned into the same exception,
                        // so both fall through to the InsertedResponse parse, where data is a chat
                        // id string.
                        ChatAPIResponse response = new Gson().fromJson(result, ChatAPIResponse.class);
                        if (response.getMessage().equals("success") && response.getData() != null) {
                            if (response.getData().getData() == null) throw new JsonSyntaxException("not convo");
                            sendToSearchPeople(response.getData().getData().get_id(), bundle.getString("contentID"));
                        }
                    }catch (JsonSyntaxException e){
                        Gson gson = new Gson();
                        InsertedResponse response = gson.fromJson(result, InsertedResponse.class);
                        if (response.getMessage().equals("success") && response.getData() != null) {
                            Toast.makeText(SynApp.getContext(), "here", Toast.LENGTH_SHORT);
                            sendToSearchPeople(response.getData().getData(), bundle.getString("contentID"));
                        }
                    }

                }
                break;
            }

            case 2: {
                String errorMessage = bundle.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(), errorMessage, Toast.LENGTH_LONG).show();
                break;
            }

        }
    }

    /**
     * Fades a view in or out over 300 ms. Fade-in starts from alpha 0 so it always begins
     * invisible, and the null listener drops the hide listener left by an earlier fade-out, which
     * would otherwise set GONE when the fade-in ends.
     */
    private void animateVisibility(final View view, boolean isVisible) {
        if (isVisible) {
            // Show with fade in animation
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setListener(null);
        } else {
            // Hide with fade out animation
            view.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // GONE only once the fade ends, so the view keeps its space while
                            // fading.
                            view.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @Override
    public void onItemClick(List<Integer> selectedItems) {
        // Animates only when the selection goes between none and some: picking a second row
        // changes nothing, and dropping the last one hides Send.
        if (selected != !selectedItems.isEmpty()) {
            animateVisibility(send, !selectedItems.isEmpty());
            selected = !selectedItems.isEmpty();
        }
    }
}
