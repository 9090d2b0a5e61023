/*
 * RecyclerView adapter that shows one row per contact and can narrow the list by a search string.
 * originalData is the full list and is never modified. filteredData is the list being shown: at
 * first it is the same list object, and each filter pass replaces it. The row's send button opens
 * WalletTransferActivity with the contact's e-mail. Filtering runs through Filter, which builds
 * results off the UI thread and publishes them on it.
 */
package app.quabelia.syn.ui.uxwallet;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.databinding.ContactLayoutBinding;
import app.quabelia.syn.models.Contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the contacts the user can send SYN to and filters them by a search string. "Send" opens
 * WalletTransferActivity with the contact's e-mail as destination.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> implements Filterable {

    /**
     * The Context is used only to start WalletTransferActivity from the send button.
     */
    Context context;
    private List<Contacts> originalData;
    /**
     * Positions, counts and bound rows all come from this list, not from originalData.
     */
    private List<Contacts> filteredData;
    /**
     * A single ItemFilter is created per adapter and returned on every getFilter call.
     */
    private ItemFilter filter = new ItemFilter();

    public ContactsAdapter(Context ctx, List<Contacts> contacts) {
        this.context = ctx;
        this.originalData = contacts;
        this.filteredData = contacts;
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactViewHolder(ContactLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        // The position is an index into the filtered list, so it refers to the current search
        // result.
        Contacts contact = filteredData.get(position);
        holder.binding.tvContactUserName.setText(contact.getUsername());
        holder.binding.tvContactFullName.setText(contact.getFirstName() + " " + contact.getLastName());
        holder.binding.tvContactEmail.setText(contact.getEmail());
        holder.binding.tvContactStatus.setText(contact.getStatus());
        // Same media-host rewrite of the picture path as the other contact lists.
        String profilePic = "";
        // The path is split on "vod/" and the part after the first occurrence is appended to the
        // media host's vod/ URL. For example, "x/vod/a.jpg" gives "vod/a.jpg" on that host. A path
        // without "vod/" yields "".
        if (contact.getProfile_pic() != null) {
            String[] temp = contact.getProfile_pic().split("vod/");
            if (temp.length > 1) profilePic = "https://api.media-host.example:30972/vod/" + temp[1];
        }
        holder.binding.contactProfilePic.setImageUrl(profilePic);
        holder.binding.contactProfilePic.setUserID(contact.get_id());
        // The listener captures this row's contact, and it is replaced every time the holder is
        // rebound.
        holder.binding.btnSend.setOnClickListener(view -> {
            Intent intent = new Intent(context, WalletTransferActivity.class);
            // The adapter is given the application context, which needs NEW_TASK to start an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("email", contact.getEmail());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the adapter was given a null list.
        return filteredData != null ? filteredData.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        final ContactLayoutBinding binding;

        ContactViewHolder(ContactLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Under 2 characters the full list shows, as in the chat contact list.
            if (constraint != null && constraint.length() >= 2) {
                // The search text is lowercased and trimmed only after the length check. For
                // example, " a" passes as 2 characters and then searches for "a".
                String filterString = constraint.toString().toLowerCase().trim();
                List<Contacts> resultData = new ArrayList<>();
                // Each search scans the full list, so a shorter query can bring back rows that an
                // earlier query removed.
                for (Contacts contact : originalData) {
                    // A contact matches when any of four fields contains the text,
                    // case-insensitively. For example, "jo" matches the username "Jonas" or the
                    // e-mail "ajo@mail".
                    if (contains(contact.getUsername(), filterString)
                            || contains(contact.getFirstName(), filterString)
                            || contains(contact.getLastName(), filterString)
                            || contains(contact.getEmail(), filterString)) {
                        resultData.add(contact);
                    }
                }
                results.values = resultData;
                results.count = resultData.size();
            } else {
                // For short or null queries the original list object itself is published, not a
                // copy.
                results.values = originalData;
                results.count = originalData.size();
            }
            return results;
        }

        private boolean contains(String field, String filterString) {
            // A null field never matches.
            return field != null && field.toLowerCase().contains(filterString);
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // results.values is always a List<Contacts> built by performFiltering, so the
            // unchecked cast holds.
            filteredData = (List<Contacts>) results.values;
            // The whole list is redrawn because the rows can change in any way.
            notifyDataSetChanged();
        }
    }
}
