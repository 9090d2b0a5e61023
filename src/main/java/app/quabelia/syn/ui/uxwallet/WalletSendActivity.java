/*
 * Lists the people the user follows and the people who follow the user as contacts, with a search
 * box that filters the list as text is typed. Followed users are added first with status I Follow.
 * Each follower is then checked against that list, so someone in both sets appears once with
 * status I Follow - Follows Me. The two loops must run in this order, because check only scans
 * contacts already added.
 */
package app.quabelia.syn.ui.uxwallet;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.SynApp;
import app.quabelia.syn.databinding.ActivityWalletSendBinding;
import app.quabelia.syn.models.Contacts;
import app.quabelia.syn.models.User;
import app.quabelia.syn.ui.SynMenu;

import java.util.ArrayList;
import java.util.List;

public class WalletSendActivity extends AppCompatActivity {

    List<Contacts> lContacts = new ArrayList<>();

    private ActivityWalletSendBinding binding;
    SynMenu synMenu;

    RecyclerView rvContacts;

    TextView notificationCount = new TextView((SynApp.getContext()));

    SearchView searchView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize view binding
        binding = ActivityWalletSendBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        rvContacts = binding.rvContacts;
        searchView = binding.searchUsers ;

        synMenu = binding.synMenu;
        synMenu.toggleMenu();
        synMenu.setActiveModule(-1);

        for (User u:SynApp.getFollowing().values()) {
            Contacts nc = new Contacts();
            nc.set_id(u.get_id());
            nc.setUsername(u.getUsername());
            nc.setEmail(u.getEmail());
            nc.setFirstName(u.getFirstName());
            nc.setLastName(u.getLastName());
            nc.setProfile_pic(u.getProfile_pic());
            nc.setStatus("I Follow");
            lContacts.add(nc);
        }
        //Next get everybody that follows me
        for (User u:SynApp.getFollowers().values()){
            if (!check(u)){
                Contacts nc = new Contacts();
                nc.set_id(u.get_id());
                nc.setUsername(u.getUsername());
                nc.setEmail(u.getEmail());
                nc.setFirstName(u.getFirstName());
                nc.setLastName(u.getLastName());
                nc.setProfile_pic(u.getProfile_pic());
                nc.setStatus("Follows Me");
                lContacts.add(nc);
            }
        }

        // The adapter is built once over lContacts; narrowing the list is left to the adapter's
        // own Filter.
        final ContactsAdapter contactsAdapter=  new ContactsAdapter(SynApp.getContext(),lContacts);

        rvContacts.setAdapter(contactsAdapter);
        rvContacts.setLayoutManager(new LinearLayoutManager(SynApp.getContext()));




        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only shows a toast; the list is already filtered by onQueryTextChange
                // on every change of the query text.
                Toast.makeText(WalletSendActivity.this, "You searched for: " + query, Toast.LENGTH_SHORT).show();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                contactsAdapter.getFilter().filter(newText);
                return true;
            }
        });




    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        int flag = SynApp.getNotifications().size();

    }


    /**
     * Linear search by _id through lContacts. On a match it also appends - Follows Me to that
     * contact's status, then returns true so the caller does not add a duplicate.
     */
    private boolean check(User user){
        boolean flag = false;

        for (Contacts c:lContacts){
            if (user.get_id().equals(c.get_id())){
                c.setStatus(c.getStatus()+" - Follows Me");
                flag = true;
                break;
            }
        }

        return flag;
    }

}
