/*
 * Shows one row per conversation with the other user's name, picture, last message and a relative
 * age for that message. Tapping the name or the message text stores the conversation in SynApp and
 * opens ConversationActivity. The adapter is also the receiver for DataService replies: a
 * successful user lookup saves a SearchUser and opens OthersProfileActivity, and an error reply
 * shows its text as a toast.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.ConversationResponse;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.models.User;
import app.quabelia.syn.models.UserResponse;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.ui.uxprofile.OthersProfileActivity;

import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class ConversationsAdapter  extends RecyclerView.Adapter<ConversationsViewHolder> implements
        DataResultReceiver.Receiver {
    protected Context context;

    /**
     * Holds the caller's list itself, not a copy, so updateData changes the caller's contents too.
     */
    protected List<ConversationResponse> conversations;

    final  int REQUEST_MESSAGES = 103;

    private  static final int REQUEST_USER = 165;
    protected Intent intent;
    protected DataResultReceiver mReceiver;

    public ConversationsAdapter(Context context, List<ConversationResponse> conversations) {
        this.context = context;
        this.conversations = conversations;
        // new Handler() binds to the Looper of the constructing thread, so DataService results
        // reach onReceiveResult on that thread.
        this.mReceiver = new DataResultReceiver(new Handler());
        this.mReceiver.setReceiver(this);
    }

    @NonNull
    @Override
    public ConversationsViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.convo_layout, parent, false);
        return new ConversationsViewHolder(view);
    }

    /**
     * u must be a different list object from conversations, since clear() runs first and would
     * empty a shared list before addAll.
     */
    public void updateData(List<ConversationResponse> u) {
        this.conversations.clear();
        this.conversations.addAll(u);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationsViewHolder holder, int position) {
        ConversationResponse convo = conversations.get(position);
        // Usernames of zero or one character fall back to the first name: "a" shows the first
        // name, "ab" shows the username.
        if(convo.getUser().getUsername().length() > 1) {
            holder.userName.setText(convo.getUser().getUsername());
        }
        else{
            holder.userName.setText(convo.getUser().getFirstName());
        }
        holder.lastMessage.setText(convo.getChat().getLastmessage().getMessage());
        Date messageTime = new Date();
        PrettyTime pt = new PrettyTime();
        long diffInMillies = messageTime.getTime() - convo.getChat().getLastmessage().getTimestamp().getTime();
        // For a gap of 90,061,000 ms this gives days = 1, hours = 25 − 24 = 1 and minutes = 1501 −
        // 1440 − 60 = 1; each unit is what remains after the larger units are taken out.
        int days = (int) (diffInMillies/(1000*60*60*24));
        int hours = (int) (diffInMillies/(1000*60*60)) - (days * 24);
        int minutes = (int) (diffInMillies/(1000*60)) - days*24*60 - hours*60;

        String url1 = "";
        // Only the part after the first "vod/" is kept and rebuilt on the fixed server base; a
        // path without "vod/" leaves the image URL empty.
        String[] urlParts = convo.getUser().getProfile_pic().split("vod/");
        if(urlParts.length > 1)
            url1 = "https://api.chatapp.example:30972/vod/"+urlParts[1];
        holder.userPic.setImageUrl(url1);
        holder.userPic.setUserID(convo.getUser().getUserid());

        // Both the name and the message text open the conversation; each bind replaces the
        // listeners, so a recycled holder uses its new convo.
        holder.lastMessage.setOnClickListener(view->{
            continueConversation(convo);
        });
        holder.userName.setOnClickListener(view -> {
            continueConversation(convo);
        });

        String since ="";
        if(days > 0)
            since = days+"d ";
        if(hours > 0)
            since = since+hours+"h ";
        if(minutes > 0)
            since = since+minutes+"min ";

        holder.messageAge.setText(pt.format(convo.getChat().getLastmessage().getTimestamp()));

    }

    /**
     * Hands the conversation over through SynApp.setConvo before the start, not as an intent
     * extra. NEW_TASK lets the start work from a non-Activity context, and NO_HISTORY keeps the
     * conversation screen off the back stack once it is left.
     */
    private void continueConversation(ConversationResponse convo) {
        Intent conversation = new Intent(SynApp.getContext(), ConversationActivity.class);
        conversation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        conversation.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        SynApp.setConvo(convo);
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

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        switch(resultCode) {
            // finished
            case 1:
                int requestID = resultData.getInt("requestID");
                String result = resultData .getString("result") ;
                // Only REQUEST_USER replies are acted on; other finished requests end at the
                // break.
                if( REQUEST_USER == requestID) {
                    UserResponse userResponse = new Gson().fromJson(result, UserResponse.class);
                    // A profile opens only for a "success" message with data, and the SearchUser
                    // is stored in SynApp before OthersProfileActivity starts.
                    if (userResponse.getMessage().equals("success") && userResponse.getData() != null) {
                        User data = userResponse.getData().getData();
                        SynApp.setSearchUser(new SearchUser(data));
                        Intent profile = new Intent(SynApp.getContext(), OthersProfileActivity.class);
                        profile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        SynApp.getContext().startActivity(profile);
                    }
                    else{
                        Toast.makeText(SynApp.getContext(), "Error parsing profile", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            // error
            case 2:
                String error = resultData.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
        }
    }
}
