/*
 * Feeds the share sheet's row list in one of two modes fixed at construction: recent conversations
 * or user search results. The mode is read from convos, and when it is empty the rows come from
 * people. Each tapped row toggles its position in selectedItems and reports the whole list to the
 * listener, and the getters turn those positions into the chosen items to send.
 */
package app.quabelia.syn.ui.uxhome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.ConversationResponse;
import app.quabelia.syn.models.SearchUser;
import app.quabelia.syn.service.DataResultReceiver;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

public class ShareUsersAdapter extends RecyclerView.Adapter<ShareUsersAdapter.ShareViewHolder> implements DataResultReceiver.Receiver{

    /**
     * Both start as empty lists; each constructor replaces one and clears the other, so only one
     * mode holds data.
     */
    public List<ConversationResponse> convos = new ArrayList<>();
    public List<SearchUser> people = new ArrayList<>();
    private List<Integer> selectedItems = new ArrayList<>();
    /**
     * Static, so the listener set last is the one every adapter instance calls.
     */
    private static OnItemClickListener listener;
    public ShareUsersAdapter(List<ConversationResponse> convos) {
        this.convos = convos;
        this.people.clear();
    }

    /**
     * isFromSearch only picks this overload; its value is not read.
     */
    public ShareUsersAdapter(List<SearchUser> items, boolean isFromSearch){
        this.people = items;
        this.convos.clear();
    }

    public void setOnItemClickListener(OnItemClickListener listeners) {
        this.listener = listeners;
    }

    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_user_item, parent, false);
        return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
        String userPic;
        if (convos.isEmpty()) {
            SearchUser item = people.get(position);
            userPic = item.getProfileURL();
            Glide.with(SynApp.getContext())
                    .load(userPic)
                    .placeholder(R.drawable.user_avatar)
                    .error(R.drawable.user_avatar)
                    .circleCrop()
                    .into(holder.userpic);
            holder.username.setText(item.getUsername());
        } else {
            ConversationResponse item = convos.get(position);
            userPic = item.getUser().getProfile_pic();
            // Example: a picture path ending in "vod/a.jpg" keeps "a.jpg" on the fixed host; a
            // path with no "vod/" splits into one part and loads an empty URL.
            String[] sp = userPic.split("vod/");
            if (sp.length > 1) {
                userPic = "https://api.example:30972/vod/"+sp[1];
            } else {
                userPic = "";
            }

            Glide.with(SynApp.getContext())
                    .load(userPic)
                    .placeholder(R.drawable.user_avatar)
                    .error(R.drawable.user_avatar)
                    .circleCrop()
                    .into(holder.userpic);
            holder.username.setText(item.getUser().getUsername());
        }

        // Rebinding restores the check mark from selectedItems, since a recycled view may carry
        // another row's state.
        holder.selection.setVisibility(selectedItems.contains(Integer.valueOf(position)) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // The toggle state is read from selectedItems on each click, so a rebound row keeps
            // its selection.
            private boolean isSelected = false;

            @Override
            public void onClick(View view) {
                // Reads the holder's current position at click time, so the toggle hits the row as
                // it now stands.
                isSelected = !selectedItems.contains(Integer.valueOf(holder.getBindingAdapterPosition()));
                if (isSelected) {
                    selectedItems.add(new Integer(holder.getBindingAdapterPosition()));
                } else {
                    // An Integer object makes remove work by value; an int would remove by index.
                    selectedItems.remove(new Integer(holder.getBindingAdapterPosition()));
                }

                holder.selection.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                if (listener != null) {
                    // Passes the live list, not a copy.
                    listener.onItemClick(selectedItems);
                }
            }
        });

    }





    /**
     * Maps selected positions to conversations in tap order; valid only in conversation mode,
     * since the positions index convos.
     */
    public List<ConversationResponse> getConvosToSend(){
        List<ConversationResponse> result = new ArrayList<>();
        for (int i = 0 ; i < selectedItems.size(); i++){
            result.add(convos.get(selectedItems.get(i)));
        }
        return result;
    }

    /**
     * Same mapping over people; valid only in search mode.
     */
    public List<SearchUser> getUsersToSend(){
        List<SearchUser> result = new ArrayList<>();
        for (int i = 0 ; i < selectedItems.size(); i++){
            result.add(people.get(selectedItems.get(i)));
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // Counts whichever list the mode uses.
        if (convos.isEmpty()){
            return people.size();
        } else {
            return convos.size();
        }
    }

    @Override
    public void onReceiveResult(int i, Bundle bundle) throws WriterException {

    }

    public static class ShareViewHolder extends RecyclerView.ViewHolder {
        ImageView userpic;
        TextView username;
        ImageView selection;

        public ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            userpic = itemView.findViewById(R.id.share_user_pic);
            username = itemView.findViewById(R.id.share_user_name);
            selection = itemView.findViewById(R.id.selection);

        }
    }

    /**
     * Called after every tap with all currently selected positions.
     */
    public interface OnItemClickListener {
        void onItemClick(List<Integer> selectedItems);
    }


}
