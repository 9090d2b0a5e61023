/*
 * Lets the user pick interest topics from five collapsible chip groups and stores the picks on the
 * app's current user. On creation it inflates the layout, makes each heading show or hide its chip
 * group, and checks the chips whose text matches a category the user already has. When continue is
 * pressed, setCategories gathers the text of every checked chip, a default entry is added if
 * nothing was checked, and the list is set on the user, saved and the screen closed. Both setChips
 * and setCategories cast every child of each group to Chip, so the layout's groups must hold only
 * chips.
 */
package app.quabelia.syn.ui.uxprofile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.User;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

public class TagsProfileActivity extends AppCompatActivity {

    /**
     * Filled only by setCategories and never cleared, so each continue press appends to whatever
     * earlier presses already collected.
     */
    List<String> categories = new ArrayList<>();
    Button continueBtn, login;
    TextView tvEducation, tvEntertainment, tvSports, tvFinance, tvTechnology;
    ChipGroup flexboxEducation, flexboxEntertainment, flexboxSports, flexboxFinance, flexboxTechnology;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_tags);

        continueBtn = findViewById(R.id.btnStep4);


        tvEducation = findViewById(R.id.educationTV);
        flexboxEducation = findViewById(R.id.cg_education);
        // Each heading acts as a toggle for the chip group below it; the same pattern repeats for
        // the other four headings.
        tvEducation.setOnClickListener(view -> toggleFlexboxVisibility(flexboxEducation,tvEducation));

        tvEntertainment = findViewById(R.id.entertainmentTV);
        flexboxEntertainment = findViewById(R.id.cg_entertainment);
        tvEntertainment.setOnClickListener(view -> toggleFlexboxVisibility(flexboxEntertainment,tvEntertainment));

        tvSports = findViewById(R.id.sportsTV);
        flexboxSports = findViewById(R.id.cg_sports);
        tvSports.setOnClickListener(view -> toggleFlexboxVisibility(flexboxSports,tvSports));

        tvFinance = findViewById(R.id.money);
        flexboxFinance = findViewById(R.id.cg_money);
        tvFinance.setOnClickListener(view -> toggleFlexboxVisibility(flexboxFinance,tvFinance));

        tvTechnology = findViewById(R.id.technology);
        flexboxTechnology = findViewById(R.id.cg_technology);
        tvTechnology.setOnClickListener(view -> toggleFlexboxVisibility(flexboxTechnology,tvTechnology));


        // Collects the choices, guarantees at least one entry, then writes them to the user and
        // closes the screen.
        continueBtn.setOnClickListener(view -> {
            setCategories();
            // With no chip checked the saved list would be empty; adding "Entertainment" makes the
            // saved list always hold at least one entry.
            if (categories.size() == 0){
                categories.add("Entertainment");
            }
            // The list itself is handed to setCategories on the user, and saveUser runs before
            // finish so the choice is stored before the activity ends.
            User user = SynApp.getUser_2();
            user.setCategories(categories);
            user.saveUser();
            finish();
        });

        // Runs after the listeners are set; it only changes checked states and does not touch
        // visibility or the categories field.
        setChips();

    }

    /**
     * For each saved category, scans all five groups and checks every chip whose text equals it
     * exactly; a topic that matches no chip is ignored. For example, a saved list of two entries
     * where only one matches a chip's text leaves exactly that chip checked.
     */
    private void setChips() {
        for (int i = 0; i < SynApp.getUser_2().getCategories().size(); i++) {
            String topic = SynApp.getUser_2().getCategories().get(i);
            int count = flexboxEducation.getChildCount();
            if (count > 0) {
                for (int j = 0; j < count; j++) {
                    Chip chip = (Chip) flexboxEducation.getChildAt(j);
                    if (chip.getText().equals(topic)) {
                        chip.setChecked(true);
                    }
                }
            }
            count = flexboxEntertainment.getChildCount();
            if (count > 0) {
                for (int j = 0; j < count; j++) {
                    Chip chip = (Chip) flexboxEntertainment.getChildAt(j);
                    if (chip.getText().equals(topic)) {
                        chip.setChecked(true);
                    }
                }
            }
            count = flexboxSports.getChildCount();
            if (count > 0) {
                for (int j = 0; j < count; j++) {
                    Chip chip = (Chip) flexboxSports.getChildAt(j);
                    if (chip.getText().equals(topic)) {
                        chip.setChecked(true);
                    }
                }
            }
            count = flexboxFinance.getChildCount();
            if (count > 0) {
                for (int j = 0; j < count; j++) {
                    Chip chip = (Chip) flexboxFinance.getChildAt(j);
                    if (chip.getText().equals(topic)) {
                        chip.setChecked(true);
                    }
                }
            }
            count = flexboxTechnology.getChildCount();
            if (count > 0) {
                for (int j = 0; j < count; j++) {
                    Chip chip = (Chip) flexboxTechnology.getChildAt(j);
                    if (chip.getText().equals(topic)) {
                        chip.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Appends the text of each checked chip in a fixed order: education, entertainment, sports,
     * finance, then technology, and within a group in child order. Duplicate texts across groups
     * are added as many times as they are checked.
     */
    private void setCategories() {
        int count = flexboxEducation.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Chip flexboxLayout = (Chip) flexboxEducation.getChildAt(i);
                if (flexboxLayout.isChecked()) {
                    categories.add(flexboxLayout.getText().toString());
                }
            }
        }
        count = flexboxEntertainment.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Chip flexboxLayout = (Chip) flexboxEntertainment.getChildAt(i);
                if (flexboxLayout.isChecked()) {
                    categories.add(flexboxLayout.getText().toString());
                }
            }
        }
        count = flexboxSports.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Chip flexboxLayout = (Chip) flexboxSports.getChildAt(i);
                if (flexboxLayout.isChecked()) {
                    categories.add(flexboxLayout.getText().toString());
                }
            }
        }

        count = flexboxFinance.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Chip flexboxLayout = (Chip) flexboxFinance.getChildAt(i);
                if (flexboxLayout.isChecked()) {
                    categories.add(flexboxLayout.getText().toString());
                }
            }
        }

        count = flexboxTechnology.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Chip flexboxLayout = (Chip) flexboxTechnology.getChildAt(i);
                if (flexboxLayout.isChecked()) {
                    categories.add(flexboxLayout.getText().toString());
                }
            }
        }
    }

    /**
     * Anything not VISIBLE, whether GONE or INVISIBLE, becomes VISIBLE; a visible group becomes
     * GONE so it frees its space. The end drawable shows ic_expand while collapsed and ic_collapse
     * while open, and the zeros clear any start, top or bottom drawable on the heading.
     */
    private void toggleFlexboxVisibility(ChipGroup flexbox, TextView textView) {
        if (flexbox.getVisibility() == View.VISIBLE) {
            flexbox.setVisibility(View.GONE);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
        } else {
            flexbox.setVisibility(View.VISIBLE);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_collapse, 0);
        }
    }


}
