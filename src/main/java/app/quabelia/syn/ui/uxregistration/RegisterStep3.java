/*
 * Lets the user pick interest categories from five collapsible chip groups: education,
 * entertainment, sports, finance and technology. Tapping a group's heading shows or hides its
 * chips. The continue button gathers the text of every checked chip into categories and falls back
 * to "Entertainment" when none is checked. It then stores the list on the User from
 * SynApp.getUser_2(), writes that User as JSON under "userJson" and starts RegisterStep4. Going
 * back writes whatever list the last continue click gathered.
 */
package app.quabelia.syn.ui.uxregistration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.User;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RegisterStep3 extends AppCompatActivity {

    Button continueBtn;
    TextView login;

    ChipGroup flexboxEducation;
    ChipGroup flexboxEntertainment;
    ChipGroup flexboxFinance;
    ChipGroup flexboxSports;
    ChipGroup flexboxTechnology;
    TextView tvEducation;
    TextView tvEntertainment;
    TextView tvFinance;
    TextView tvSports;
    TextView tvTechnology;
    /**
     * Labels of the checked chips, rebuilt on each continue click; the list stays empty until the
     * first such click.
     */
    List<String> categories = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step3);

        continueBtn = findViewById(R.id.btnStep4);
        continueBtn.setOnClickListener(view -> {
                User user = SynApp.getUser_2();
                user.setCategories(categories);

                startActivity(new Intent(SynApp.getContext(), RegisterStep4.class));
        });

        login = findViewById(R.id.login_button);
        login.setOnClickListener(view -> {
            startActivity(new Intent(SynApp.getContext(), LoginActivity.class));
        });

        tvEducation = findViewById(R.id.educationTV);
        flexboxEducation = findViewById(R.id.cg_education);
        // Each heading toggles only the chip group paired with it.
        tvEducation.setOnClickListener(
            view -> toggleFlexboxVisibility(flexboxEducation, tvEducation));
        // End education options

        tvEntertainment = findViewById(R.id.entertainmentTV);
        flexboxEntertainment = findViewById(R.id.cg_entertainment);
        tvEntertainment.setOnClickListener(
            view -> toggleFlexboxVisibility(flexboxEntertainment, tvEntertainment));
        // End entertainment options

        tvSports = findViewById(R.id.sportsTV);
        flexboxSports = findViewById(R.id.cg_sports);
        tvSports.setOnClickListener(view -> toggleFlexboxVisibility(flexboxSports, tvSports));
        // End Sports categories

        tvFinance = findViewById(R.id.money);
        flexboxFinance = findViewById(R.id.cg_money);
        tvFinance.setOnClickListener(view -> toggleFlexboxVisibility(flexboxFinance, tvFinance));
        // End finance categories

        tvTechnology = findViewById(R.id.technology);
        flexboxTechnology = findViewById(R.id.cg_technology);
        tvTechnology.setOnClickListener(
            view -> toggleFlexboxVisibility(flexboxTechnology, tvTechnology));
        // End technology categories

        continueBtn.setOnClickListener(view -> {
            // Cleared first so that repeated clicks do not add the same chips again.
            categories.clear();
            setCategories();
            // In case the user hits next with no categories selected, set his first category to entertainment
            if (categories.size() == 0) {
                categories.add("Entertainment");
            }

            // Puts the gathered list on the user and saves it under "userJson" before the next
            // step starts.
            User user = SynApp.getUser_2();
            user.setCategories(categories);
            Gson gson = new Gson();
            String json = gson.toJson(user, User.class);

            SynApp.saveJsonToFileDir(json, "userJson");

            startActivity(new Intent(SynApp.getContext(), RegisterStep4.class));
        });
    }

    /**
     * Saves the categories from the last continue click when going back; if continue was never
     * pressed, the list written is empty.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();

        User user = SynApp.getUser_2();
        user.setCategories(categories);
        Gson gson = new Gson();
        String json = gson.toJson(user, User.class);

        SynApp.saveJsonToFileDir(json, "userJson");
    }

    /**
     * Appends the text of each checked chip group by group, in the order education, entertainment,
     * sports, finance, technology. Every child must be a Chip or the cast throws, and a label
     * repeated across groups is added twice.
     */
    private void setCategories() {
        int count = flexboxEducation.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Chip chip = (Chip) flexboxEducation.getChildAt(i);
                if (chip.isChecked()) categories.add(chip.getText()
                    .toString());
            }
        }
        count = flexboxEntertainment.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Chip chip = (Chip) flexboxEntertainment.getChildAt(i);
                if (chip.isChecked()) categories.add(chip.getText()
                    .toString());
            }
        }
        count = flexboxSports.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Chip chip = (Chip) flexboxSports.getChildAt(i);
                if (chip.isChecked()) categories.add(chip.getText()
                    .toString());
            }
        }
        count = flexboxFinance.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Chip chip = (Chip) flexboxFinance.getChildAt(i);
                if (chip.isChecked()) categories.add(chip.getText()
                    .toString());
            }
        }
        count = flexboxTechnology.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Chip chip = (Chip) flexboxTechnology.getChildAt(i);
                if (chip.isChecked()) categories.add(chip.getText()
                    .toString());
            }
        }
    }

    /**
     * A visible group is hidden with GONE and its heading shows the expand icon at the end; a
     * group that is GONE or INVISIBLE is shown, with the collapse icon.
     */
    private void toggleFlexboxVisibility(ChipGroup chipGroup, TextView textView) {
        if (chipGroup.getVisibility() == View.VISIBLE) {
            // Flexbox is currently visible, hide it
            chipGroup.setVisibility(View.GONE);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_expand,
                0);
        } else {
            // Flexbox is currently hidden, show it
            chipGroup.setVisibility(View.VISIBLE);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                R.drawable.ic_collapse, 0);
        }
    }
}
