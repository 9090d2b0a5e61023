/*
 * Builds the contact list for starting a chat from the users the current user follows and the
 * users who follow them, then filters it as the user types. Followed users are added first with
 * status "I Follow". Each follower is then checked against the list: it is added with "Follows Me"
 * if absent, or its existing entry gets " - Follows Me" appended, so a follower already listed is
 * not added again. The list goes to NewChatParticipantAdapter, whose filter receives every change
 * to the search text.
 */
package app.quabelia.syn.ui.uxnotifications;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.SynApp;
import app.quabelia.syn.databinding.ActivityStartChatBinding;
import app.quabelia.syn.models.Contacts;
import app.quabelia.syn.models.User;

import java.util.ArrayList;
import java.util.List;

public class StartChatActivity extends AppCompatActivity {

    RecyclerView rvContacts;
    SearchView searchView;
    List<Contacts> lContacts = new ArrayList<>();
    private ActivityStartChatBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDefaultNightMode is process-wide, so this forces dark mode for every activity, not
        // just this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        binding = ActivityStartChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        rvContacts = binding.rvContacts;
        searchView = binding.searchUsers;

        // Followed users must be added before followers, because check looks for matches only
        // among entries already in lContacts.
        for (User users : SynApp.getFollowing().values()) {
            Contacts contact = new Contacts();
            contact.set_id(users.get_id());
            contact.setUsername(users.getUsername());
            contact.setEmail(users.getEmail());
            contact.setFirstName(users.getFirstName());
            contact.setLastName(users.getLastName());
            contact.setProfile_pic(users.getProfile_pic());
            contact.setStatus("I Follow");
            lContacts.add(contact);
        }

        for (User users : SynApp.getFollowers().values()) {
            if(!check(users)) {
                Contacts contact = new Contacts();
                contact.set_id(users.get_id());
                contact.setUsername(users.getUsername());
                contact.setEmail(users.getEmail());
                contact.setFirstName(users.getFirstName());
                contact.setLastName(users.getLastName());
                contact.setProfile_pic(users.getProfile_pic());
                contact.setStatus("Follows Me");
                lContacts.add(contact);
            }
        }

        // The adapter gets the application context, so the activity it starts must use
        // FLAG_ACTIVITY_NEW_TASK, which the adapter sets.
        NewChatParticipantAdapter contactsAdapter = new NewChatParticipantAdapter(SynApp.getContext(), lContacts);
        rvContacts.setAdapter(contactsAdapter);
        rvContacts.setLayoutManager(new LinearLayoutManager(SynApp.getContext()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only shows a toast; the filtering already happened on each text
                // change.
                Toast.makeText(StartChatActivity.this, "You searched for: " + query, Toast.LENGTH_SHORT).show();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs asynchronously, and text under two characters shows the full list
                // again.
                contactsAdapter.getFilter().filter(newText);
                return true;
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        int newCount = 0;
        newCount = SynApp.getNotifications().size();
    }

    /**
     * Linear search by id that also updates the matched entry's status, for example from "I
     * Follow" to "I Follow - Follows Me", and stops at the first match.
     */
    private boolean check (User user){
        boolean result = false;
        for(Contacts contacts : lContacts) {
            if (user.get_id().equals(contacts.get_id())) {
                result = true;
                contacts.setStatus(contacts.getStatus() + " - Follows Me");
                break;
            }
        }
        return result;
    }
}
