/*
 * Shows a filterable list of contacts, and when a row's button is tapped, asks the chat service to
 * create a conversation with that contact and then opens ConversationActivity. onBindViewHolder
 * fills each row and wires its tap handler. The handler records the tapped contact and the
 * participant pair, then posts a request through DataService with a receiver made for that tap.
 * That receiver restores the tap's values and delegates to onReceiveResult, which parses the new
 * conversation id, stores a ConversationResponse with SynApp.setConvo and starts the screen.
 * ItemFilter narrows originalData into filteredData, which getItemCount and onBindViewHolder read.
 */
package app.quabelia.syn.ui.uxnotifications;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Contacts;
import app.quabelia.syn.models.Conversation;
import app.quabelia.syn.models.ConversationResponse;
import app.quabelia.syn.models.MessageSender;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;

import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewChatParticipantAdapter extends RecyclerView.Adapter<NewChatParticipantViewHolder> implements Filterable, DataResultReceiver.Receiver {

    /**
     * Tags the new-chat request so onReceiveResult can match its reply by the "requestID" value in
     * the result bundle.
     */
    private static final int REQUEST_NEW_CHAT = 191;
    protected Intent intent;
    Context context;

    private LayoutInflater inflater;

    /**
     * originalData is the full list the filter searches, and filteredData is what is displayed;
     * both start as the same list passed to the constructor.
     */
    private List<Contacts> originalData;
    private List<Contacts> filteredData;
    private ItemFilter filter;
    /**
     * Holds the pair from the latest tap, ordered [contact, current user], and is read when the
     * Conversation is built.
     */
    protected String[] participants = new String[2];
    protected DataResultReceiver mReceiver;
    protected String mToken;

    private Contacts otherUser;

    /**
     * The token comes from the "SynFEPreferences" preferences under "token", or an empty string if
     * it was never stored, and is sent with every new-chat request. The receiver created here
     * targets this adapter but is replaced on each tap.
     */
    public NewChatParticipantAdapter(Context ctx, List<Contacts> filteredData) {
        this.inflater = LayoutInflater.from(ctx);
        this.originalData = filteredData;
        this.filteredData = filteredData;
        filter = new ItemFilter();
        this.context = ctx;

        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        SharedPreferences sharedPref = ctx.getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE);
        mToken = sharedPref.getString("token", "");
    }

    @Override
    public NewChatParticipantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_contact_layout, parent, false);
        return new NewChatParticipantViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NewChatParticipantViewHolder holder, int position) {
        // Position indexes filteredData, not originalData, so rows follow the current filter.
        Contacts contacts = filteredData.get(position);
        holder.tvContactUserName.setText(contacts.getUsername());
        holder.tvContactFullName.setText(contacts.getFirstName() + " " + contacts.getLastName());
        String profilePic = "";
        if (contacts.getProfile_pic() != null) {
            // Keeps only the text after the first "vod/" and rebuilds it under the media host's
            // vod path, so "a/vod/b.jpg" becomes ".../vod/b.jpg". Without "vod/", split returns
            // one element and profilePic stays empty.
            String[] temp = contacts.getProfile_pic().split("vod/");
            if (temp.length > 1) profilePic = "https://api.media-host.example:30972/vod/" + temp[1];
        }
        holder.contact_profilePic.setImageUrl(profilePic);
        holder.contact_profilePic.setUserID(contacts.get_id());
        holder.btnSendMessage.setText("Message");
        holder.btnSendMessage.setOnClickListener(view -> {

            // These are adapter-wide fields; each tap's receiver restores its own contact and
            // participants before onReceiveResult reads them. participants is ordered
            // [contact, current user], the same order as in the URL.
            otherUser = contacts;

            // A final local, so the receiver lambda below can put back exactly this tap's pair
            // even if a later tap has overwritten the field.
            final String[] tapParticipants = {contacts.get_id(), SynApp.getUser_2().get_id()};
            participants = tapParticipants;

            // The path ends in "newChat/<contactId>,<currentUserId>", matching the order of the
            // participants array.
            String url = SynApp.getChatSvURL() + "newChat/" + contacts.get_id() + "," + SynApp.getUser_2().get_id();

            // From here on, requests use this per-tap receiver, so the one built in the
            // constructor no longer receives new-chat replies.
            mReceiver = new DataResultReceiver(new Handler());
            mReceiver.setReceiver((resultCode, resultData) -> {
                otherUser = contacts;
                participants = tapParticipants;
                onReceiveResult(resultCode, resultData);
            });

            // DataService reads the request from the extras (method, empty body, url, token,
            // receiver, requestId). It is started on the application context, not the row's view.
            intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
            intent.putExtra("method", "POST");
            intent.putExtra("body", "");
            intent.putExtra("url", url);
            intent.putExtra("token", mToken);
            intent.putExtra("receiver", mReceiver);
            intent.putExtra("requestId", REQUEST_NEW_CHAT);

            SynApp.getContext().startService(intent);

        });
    }

    @Override
    public int getItemCount() {
        if (filteredData != null) {
            return filteredData.size();
        }
        return 0;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        // Case 1 carries a "result" string to parse, and case 2 carries a message under
        // Intent.EXTRA_TEXT that is shown as a toast. Other codes are ignored.
        switch (resultCode) {
            case 1:

                int requestId = resultData.getInt("requestID");
                String result = resultData.getString("result");

                if (requestId == REQUEST_NEW_CHAT) {
                    //extract new chatroomID from result
                    String convoID;
                    try {
                        JSONObject myObject = new JSONObject(result);
                        // Expects {"data": {"data": <conversation id>}}. Any parse failure is
                        // shown as a toast.
                        convoID = myObject.getJSONObject("data").getString("data");
                    } catch (JSONException error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                        // Leaves the switch, so no screen opens when the reply cannot be parsed.
                        break;
                    }
                    // NEW_TASK is needed because context may be a non-activity context, such as
                    // the application context StartChatActivity passes in. NO_HISTORY keeps the
                    // conversation screen off the back stack once the user leaves it.
                    Intent intent = new Intent(SynApp.getContext(), ConversationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    //set other user
                    MessageSender messageSender = new MessageSender();
                    // The contact captured by the tap becomes the other user shown in the
                    // conversation.
                    messageSender.setUserid(otherUser.get_id());
                    messageSender.setUsername(otherUser.getUsername());
                    messageSender.setProfile_pic(otherUser.getProfile_pic());

                    //create new chatroom
                    Conversation chatRoom = new Conversation();
                    chatRoom.set_id(convoID);
                    chatRoom.setParticipants(participants);

                    //create ConversationResponse
                    ConversationResponse convoResponse = new ConversationResponse();
                    convoResponse.setUser(messageSender);
                    convoResponse.setChat(chatRoom);

                    // Stored before startActivity, so the conversation is already set when the new
                    // screen starts.
                    SynApp.setConvo(convoResponse);

                    context.startActivity(intent);
                }
                break;

            case 2:
                int reqId = resultData.getInt("requestID");
                String error = resultData.getString(Intent.EXTRA_TEXT);

                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // Queries that are null or shorter than two characters restore the full list. For
            // example, "a" shows everyone, while "al" filters.
            if (constraint != null && constraint.length() >= 2) {
                // The query is lowercased and then trimmed, and a contact matches when its
                // lowercased username, first name or last name contains it.
                String filterString = constraint.toString().toLowerCase().trim();
                List<Contacts> resultData = new ArrayList<>();

                for (Contacts contact : originalData) {
                    if (contact.getUsername().toLowerCase().contains(filterString) ||
                            contact.getFirstName().toLowerCase().contains(filterString) ||
                            contact.getLastName().toLowerCase().contains(filterString)) {
                        resultData.add(contact);
                    }
                }

                results.values = resultData;
                results.count = resultData.size();
            } else {
                results.values = originalData;
                results.count = originalData.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter delivers results on the main thread, so swapping the displayed list and
            // refreshing all rows here is done on the UI thread.
            filteredData = (List<Contacts>) results.values;
            notifyDataSetChanged();
        }
    }

}
