/*
 * Displays a chat's messages, drawing the current user's on one side and everyone else's on the
 * other, with a thumbnail for messages of type "content". AddMessage and the merge methods put new
 * items at index 0, while paged results go at the end. Binding the last row requests another page
 * from DataService; that reply, like content lookups, returns through onReceiveResult, which
 * appends, merges or replaces the list. Long-pressing an own message opens a bottom sheet whose
 * edit and delete choices go to the OnMessageActionListener, and tapping a content message fetches
 * it and opens MyPostActivity.
 */
package app.quabelia.syn.ui.uxnotifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.models.ContentResponse;
import app.quabelia.syn.models.ConversationResponse;
import app.quabelia.syn.models.Message;
import app.quabelia.syn.models.MessageResponse;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.ui.uxhome.MessageOptionsBottomSheet;
import app.quabelia.syn.ui.uxprofile.MyPostActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesViewHolder> implements DataResultReceiver.Receiver {
    protected Context context;

    /**
     * Implemented by the screen that owns the adapter; showMessageOptions forwards the bottom
     * sheet's choice for the pressed message to it.
     */
    public interface OnMessageActionListener {
        void onEditMessage(Message message);
        void onDeleteMessage(Message message);
    }

    private final OnMessageActionListener listener;

    /**
     * Index 0 receives entries from AddMessage and the merge methods, while loaded pages are
     * appended at the end.
     */
    protected List<Message> messages;

    private  static final int GET_USER = 665;
    /**
     * Request id for getContent, matched in onReceiveResult to open the fetched post.
     */
    private static final int GET_CONTENT_BY_ID = 435;

    /**
     * Reused for each content reply: cleared and refilled, and its first item becomes SynApp's
     * current content.
     */
    private ArrayList<Content> content = new ArrayList<>();


    protected DataResultReceiver mReceiver;

    final  int REQUEST_MESSAGES = 103;
    protected Intent intent;
    /**
     * Set when loadMoreMessages sends a request and cleared on the next REQUEST_MESSAGES reply or
     * on any error, so that reply is appended even when its bundle lacks an isLoadMore flag.
     */
    private boolean loadingMore;


    MessagesViewHolder holder;

    public MessagesAdapter(Context context, List<Message> messages, OnMessageActionListener listener) {
        this.messages = new ArrayList<>();
        this.context = context;
        // Copies the caller's list, so clearing and refilling messages leaves the caller's list
        // unchanged.
        this.messages = new ArrayList<>(messages);
        this.listener = listener;
        // new Handler() binds to the constructing thread's Looper, so results reach
        // onReceiveResult on that thread.
        this.mReceiver = new DataResultReceiver(new Handler());
        this.mReceiver.setReceiver(this);
    }

    public void AddMessage(Message m) {
        // Inserts at the top and reports a single insertion, so only that row is laid out and
        // animated.
        this.messages.add(0, m);
        notifyItemInserted(0);
    }


    @Override
    public MessagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_layout, parent, false);
        return new MessagesViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MessagesViewHolder holder, int position) {

        Message message = messages.get(position);
        PrettyTime pt = new PrettyTime();
        // Each branch shows its own side, hides the other, and clears that side's thumbnail and
        // tap action first, because holders are recycled and a row that last showed a content
        // message would otherwise keep them.
        if(message.getSender().equals(SynApp.getUser_2().get_id())){
            holder.myMessage.setText(message.getMessage());
            holder.mysince.setText(pt.format(message.getTimestamp()));
            holder.myMessage.setVisibility(View.VISIBLE);
            holder.mysince.setVisibility(View.VISIBLE);
            holder.theirMessage.setVisibility(View.GONE);
            holder.theirsince.setVisibility(View.GONE);
            holder.theirMessageContainer.setVisibility(View.GONE);
            holder.myMessageContainer.setVisibility(View.VISIBLE);
            holder.myContent.setVisibility(View.GONE);
            holder.myMessageContainer.setOnClickListener(null);
            holder.myMessageContainer.setOnLongClickListener((View view) -> {
                showMessageOptions(message);
                return true; // Consume the event
            });
            // Content messages carry their text as "<contentId>/<caption>"; for "abc/Nice/shot"
            // the split gives ["abc", "Nice", "shot"], so "Nice" is shown and "abc" is fetched on
            // tap. The text must contain at least one '/' for content[1] to exist.
            if(message.getType() !=null && message.getType().equals("content") && message.getThumb() != null) {
                String[] content = holder.myMessage.getText().toString().split("/", -1);
                holder.myMessage.setText(content[1]);
                String url = getThumbURL(message.getThumb());
                holder.myContent.setVisibility(View.VISIBLE);
                // Glide decodes the thumbnail at 600×1050 pixels and center-crops it to fill the
                // image view.
                Glide.with(SynApp.getContext())
                        .load(url)
                        .override(600, 1050)
                        .centerCrop()
                        .into(holder.myContent);
                holder.myMessageContainer.setOnClickListener(view -> {
                    getContent(content[0]);
                });
            }
        }
        else{
            holder.theirMessage.setText(message.getMessage());
            holder.theirsince.setText(pt.format(message.getTimestamp()));
            holder.theirMessage.setVisibility(View.VISIBLE);
            holder.theirsince.setVisibility(View.VISIBLE);
            holder.myMessage.setVisibility(View.GONE);
            holder.mysince.setVisibility(View.GONE);
            holder.theirMessageContainer.setVisibility(View.VISIBLE);
            holder.theirContent.setVisibility(View.GONE);
            holder.theirMessageContainer.setOnClickListener(null);
            holder.myMessageContainer.setVisibility(View.GONE);
            // Same parsing and loading as for own messages, but other users' rows get no
            // long-press options.
            if(message.getType() !=null && message.getType().equals("content") && message.getThumb() != null) {
                String[] content = holder.theirMessage.getText().toString().split("/", -1);
                holder.theirMessage.setText(content[1]);
                String url = getThumbURL(message.getThumb());
                holder.theirContent.setVisibility(View.VISIBLE);
                Glide.with(SynApp.getContext())
                        .load(url)
                        .override(600, 1050)
                        .centerCrop()
                        .into(holder.theirContent);
                holder.theirMessageContainer.setOnClickListener(view -> {
                    getContent(content[0]);
                });
            }
        }
        // Binding the last row asks for another page, and this happens every time that position is
        // bound; loadingMore is not consulted here.
        if (position == messages.size()-1) {
            // The user has scrolled to the bottom of the list
            // Load more data here
            loadMoreMessages();

        }
    }

    /**
     * The diff is computed before messages is cleared because the callback reads the old list; u
     * must not be messages itself, or clear() would empty both.
     */
    public void updateData(List<Message> u) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MessageDiffCallback(this.messages, u));
        this.messages.clear();
        this.messages.addAll(u);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * With preservePosition, keeps only incoming messages whose _id is not already present and
     * puts them, in incoming order, ahead of the current list; current [m3, m2] and incoming [m4,
     * m3] give [m4, m3, m2] and return 1. Incoming messages are not checked against each other.
     * Without preservePosition the list is replaced and the full incoming size is returned.
     */
    public int updateDataPreservePosition(List<Message> newMessages, boolean preservePosition) {
        if (preservePosition) {
            // Only add messages that are truly new
            List<Message> trulyNewMessages = new ArrayList<>();

            // Find messages that don't already exist in our current list
            for (Message newMsg : newMessages) {
                boolean exists = false;
                for (Message existingMsg : this.messages) {
                    if (existingMsg.get_id().equals(newMsg.get_id())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    trulyNewMessages.add(newMsg);
                }
            }

            // Create combined list: new messages at top + existing messages
            List<Message> combinedMessages = new ArrayList<>(this.messages);
            combinedMessages.addAll(0, trulyNewMessages);

            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                    new MessageDiffCallback(this.messages, combinedMessages)
            );

            this.messages.clear();
            this.messages.addAll(combinedMessages);
            diffResult.dispatchUpdatesTo(this);

            return trulyNewMessages.size(); // Return count of actually new messages
        } else {
            updateData(newMessages);
            return newMessages.size();
        }
    }

    /**
     * Returns 0 without touching the list for null or empty input. Each new message is inserted at
     * index 0 in turn, so a batch ends up reversed: current [m1] and new incoming [m2, m3] give
     * [m3, m2, m1] and a count of 2. Ids are checked only against the current list, and nothing is
     * dispatched when the count is 0.
     */
    public int mergeNewMessages(List<Message> newMessages) {
        if (newMessages == null || newMessages.isEmpty()) {
            return 0;
        }

        // Create a new list for the merged data
        List<Message> mergedMessages = new ArrayList<>(this.messages);
        int addedCount = 0;

        // Add only messages that don't already exist
        for (Message newMessage : newMessages) {
            boolean alreadyExists = false;

            // Check against current messages
            for (Message existingMessage : this.messages) {
                if (existingMessage.get_id().equals(newMessage.get_id())) {
                    alreadyExists = true;
                    break;
                }
            }

            if (!alreadyExists) {
                // Add new message at the beginning
                mergedMessages.add(0, newMessage);
                addedCount++;

            }
        }

        // Only update if we actually added something
        if (addedCount > 0) {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                    new MessageDiffCallback(this.messages, mergedMessages)
            );

            this.messages.clear();
            this.messages.addAll(mergedMessages);

            diffResult.dispatchUpdatesTo(this);
        }

        return addedCount;
    }

    // Offers edit and delete options for one of the user's own messages
    private void showMessageOptions(Message message) {
        MessageOptionsBottomSheet bottomSheet = new MessageOptionsBottomSheet();
        bottomSheet.setMessage(message);
        bottomSheet.setMessageOptionsListener(new MessageOptionsBottomSheet.MessageOptionsListener() {
            @Override
            public void onEditMessage(Message message) {
                listener.onEditMessage(message);
            }

            @Override
            public void onDeleteMessage(Message message) {
                listener.onDeleteMessage(message);
            }
        });
        // The cast requires the adapter's context to be an AppCompatActivity; any other context
        // throws ClassCastException here.
        AppCompatActivity activity = (AppCompatActivity) context;
        bottomSheet.show(activity.getSupportFragmentManager(), "Message Options");
    }

    /**
     * Drops the first 17 characters of path, so path must be at least that long, then prefixes the
     * fixed server base. A remainder that ends in .png or contains "pic" is kept as is; otherwise
     * its last character is replaced by ".png", so "thumbs/clip7x" becomes "thumbs/clip7.png".
     */
    private String getThumbURL(String path) {

        String landing = path.substring(17);
        if(landing.endsWith(".png")) {
            landing = "https://api.chatapp.example:30972/" + landing;
        }
        else if(landing.contains("pic")){
            landing = "https://api.chatapp.example:30972/" + landing;
        }
        else {

            landing = "https://api.chatapp.example:30972/" + landing.substring(0, landing.length() - 1) + ".png";
        }
        return landing;
    }
    private void continueConversation(ConversationResponse convo) {
        Intent conversation = new Intent(context, ConversationActivity.class);
        conversation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        conversation.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        conversation.putExtra("conversation", convo);
        context.startActivity(conversation);
    }

    private void markAsRead(ConversationResponse convo) {
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        String url = SynApp.getChatSvURL()+"get/"+convo.getChat().get_id()+"/100/0";
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("body", "");
        intent.putExtra("method", "POST");
        intent.putExtra("requestId", REQUEST_MESSAGES);
        SynApp.getContext().startService(intent);
    }

    /**
     * Asks for 20 messages, starting at the current count, from the chat of the first message; 40
     * loaded rows give the path get/<chatid>/20/40. An empty list sends nothing. The reply comes
     * back as REQUEST_MESSAGES, and loadingMore marks it as an append.
     */
    private void loadMoreMessages() {
        if(!this.messages.isEmpty()) {
            String url = SynApp.getChatSvURL() + "get/" + this.messages.get(0).getChatid() + "/20/" + this.messages.size();

            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "GET");
            intent.putExtra("body", "");
            intent.putExtra("url", url);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_MESSAGES);

            SynApp.getContext().startService(intent);
            loadingMore = true;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Fetches one content item by id together with the current user's id; the reply is tagged
     * GET_CONTENT_BY_ID.
     */
    private void getContent(String cid) {


        String url = SynApp.getGetSvcURL()+"content/"+cid+"/"+ SynApp.getUser_2().get_id();
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", GET_CONTENT_BY_ID);
        SynApp.getContext().startService(intent);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        switch (resultCode) {
            // finished
            case 1:
                // Replies are routed by the request id stored in the result bundle.
                int requestID = resultData.getInt("requestID");
                String result = resultData.getString("result");
                if (requestID == GET_CONTENT_BY_ID) {
                    ContentResponse cr = new Gson().fromJson(result, ContentResponse.class);
                    // Requires a "success" message with data; content.get(0) then assumes the data
                    // array is non-empty.
                    if (cr.getMessage().equals("success") && cr.getData().getData() != null) {
                        if(this.content != null){
                            this.content.clear();
                        }
                        this.content.addAll(Arrays.asList(cr.getData().getData()));
                        SynApp.setContent(this.content.get(0));
                        // MyPostActivity starts without FLAG_ACTIVITY_NEW_TASK, which Android
                        // allows only when context is an Activity, matching the cast in
                        // showMessageOptions.
                        Intent mpage = new Intent(context, MyPostActivity.class);
                        context.startActivity(mpage);
                    }
                }
                else if(requestID == REQUEST_MESSAGES) {
                    // The flag is cleared before parsing, so the next reply is not mistaken for a
                    // page even when this one carries no data.
                    boolean isLoadMore = resultData.getBoolean("isLoadMore", false) || loadingMore;
                    loadingMore = false;
                    MessageResponse mr = new Gson().fromJson(result, MessageResponse.class);
                    if(mr.getData() != null) {
                        if (mr.getData().getData() != null && mr.getData().getData().length > 0) {
                            List<Message> newMessages = Arrays.asList(mr.getData().getData());

                            // Page results are appended unfiltered, with no id check against rows
                            // already shown.
                            if (isLoadMore) {
                                // Append the loaded messages to the end
                                int startPosition = this.messages.size();
                                this.messages.addAll(newMessages);
                                notifyItemRangeInserted(startPosition, newMessages.size());
                            } else {
                                // Check if this is a message merge operation
                                boolean preservePosition = resultData.getBoolean("preservePosition", false);
                                if (preservePosition) {
                                    this.mergeNewMessages(newMessages);

                                } else {
                                    // Full refresh
                                    this.updateData(newMessages);
                                }
                            }
                        }
                    }
                }
                break;
            // error
            case 2:
                String error = resultData.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                // A failed request also clears loadingMore, so the next successful reply is not
                // treated as a page.
                loadingMore = false;

                break;
        }
    }
}
