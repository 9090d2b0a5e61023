/*
 * Collects the second registration step: date of birth, gender, username, city, country and phone
 * number. The proceed handler adds these to the User returned by SynApp.getUser_2() and converts
 * the date to a timestamp string. It then serializes the User with Gson, stores it under
 * "userJson" and starts RegisterStep3, while any failed check shows a toast and stops. The watcher
 * tw masks the birth date as DD-MM-YYYY during typing, and the CountryCodePicker supplies both the
 * phone number and the country name. Going back stores the username, city, country and phone
 * without checks.
 */
package app.quabelia.syn.ui.uxregistration;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.User;

import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;

import eightbitlab.com.blurview.BlurView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RegisterStep2 extends AppCompatActivity {

    EditText dobET, userName, cityET, countryET;
    CountryCodePicker ccp;
    EditText editTextCarrierNumber;
    RadioGroup genderRG;
    TextView login;
    Button proceed;

    /**
     * Set only by the gender check in the proceed handler and reset to false at the start of each
     * click.
     */
    boolean hasError;

    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step2);
        hasError = false;
        userName = findViewById(R.id.userName);
        ccp = findViewById(R.id.ccp);
        editTextCarrierNumber = findViewById(R.id.editText_carrierNumber);
        genderRG = findViewById(R.id.genderRG);
        dobET = findViewById(R.id.dob);
        cityET = findViewById(R.id.city);
        countryET = findViewById(R.id.country);
        proceed = findViewById(R.id.btnStep3);

        login = findViewById(R.id.login_button);
        login.setOnClickListener(view -> {
            startActivity(new Intent(SynApp.getContext(), LoginActivity.class));
        });

        BlurView blurView = findViewById(R.id.blurView);
        float radius = 25f;
        final View decorView = getWindow().getDecorView();

        final Drawable windowBackground = decorView.getBackground();
        blurView.setupWith((ViewGroup) decorView)
            .setFrameClearDrawable(windowBackground)
            .setBlurRadius(radius)
            .setBlurAutoUpdate(true);
        blurView.setClipToOutline(true);

        proceed.setOnClickListener(view -> {
            hasError = false;
            // Only marks the date field; it does not change hasError, so the date is checked again
            // below before it is used.
            validate(dobET);
            User user = SynApp.getUser_2();
            // Maps the checked radio button to "M", "F" or "X"; with none checked, the step is
            // blocked.
            if (genderRG.getCheckedRadioButtonId() == R.id.rbMale) {
                user.setGender("M");
            } else if (genderRG.getCheckedRadioButtonId() == R.id.rbFemale) {
                user.setGender("F");
            } else if (genderRG.getCheckedRadioButtonId() == R.id.rbNone) {
                user.setGender("X");
            } else {
                hasError = true;
                Toast.makeText(this, "Select gender", Toast.LENGTH_SHORT).show();
            }
            if (!hasError) {
                // Parses the typed date as day-month-year and re-formats it as year-month-day with
                // a time part; both formats use the default time zone, so "05-03-1990" becomes
                // "1990-03-05T00:00:00", and "Z" is appended below.
                SimpleDateFormat simpleDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                SimpleDateFormat sdfInput =
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                String formattedDate;
                try {
                    String dobText = String.valueOf(dobET.getText());
                    // Requires two digits, two digits and four digits joined by dashes, so a
                    // masked placeholder such as "05-03-YYYY" is rejected here even though the
                    // watcher produces it.
                    if (!dobText.matches("\\d{2}-\\d{2}-\\d{4}")) {
                        throw new ParseException(dobText, 0);
                    }
                    formattedDate =
                        sdfInput.format(simpleDate.parse(dobText));
                } catch (ParseException e) {
                    Toast.makeText(SynApp.getContext(),
                        "Date in incorrect format," + " use DD" + "-MM-YYYY format",
                        Toast.LENGTH_LONG).show();
                    // Leaves without saving; the gender already set on the user object stays
                    // there.
                    return;
                }

                user.setDob(formattedDate + "Z");
                // A missing, empty or whitespace-only username stops the step with a toast.
                if (userName.getText() == null) {
                    Toast.makeText(this, "Please pick a username", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (userName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "Please pick a username", Toast.LENGTH_SHORT).show();
                    return;
                }
                user.setUsername(String.valueOf(userName.getText()));
                user.setCity(String.valueOf(cityET.getText()));
                user.setCountry(String.valueOf(countryET.getText()));
                // The picker's full number combines the selected country code with the digits from
                // the carrier field registered below.
                user.setPhoneNumber(String.valueOf(ccp.getFormattedFullNumber()));

                Gson gson = new Gson();
                String json = gson.toJson(user, User.class);

                SynApp.saveJsonToFileDir(json, "userJson");

                startActivity(new Intent(SynApp.getContext(), RegisterStep3.class));
            } else {
                Toast.makeText(this, "Correct errors to proceed", Toast.LENGTH_SHORT).show();
            }
        });

        // Links the phone field to the picker so that the full number is built from both; this
        // runs during setup, before any click can read it.
        ccp.registerCarrierNumberEditText(editTextCarrierNumber);
        dobET.addTextChangedListener(tw);

        // Keeps the country field in step with the country chosen in the picker.
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override public void onCountrySelected() {
                countryET.setText(ccp.getSelectedCountryName());
            }
        });
    }

    /**
     * Stores username, city, country and phone under "userJson" when going back; the date and
     * gender are not set in this path.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();

        User user = SynApp.getUser_2();
        user.setUsername(String.valueOf(userName.getText()));
        user.setCity(String.valueOf(cityET.getText()));
        user.setCountry(String.valueOf(countryET.getText()));
        user.setPhoneNumber(String.valueOf(ccp.getFormattedFullNumber()));
        Gson gson = new Gson();
        String json = gson.toJson(user, User.class);

        SynApp.saveJsonToFileDir(json, "userJson");
    }

    /**
     * Fills the country field with the picker's current selection once creation has completed.
     */
    @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        countryET.setText(ccp.getSelectedCountryName());
    }

    /**
     * Formats the birth date during typing: it keeps only the digits, pads missing ones with the
     * letters of DDMMYYYY, inserts dashes, and adjusts out-of-range values once all eight digits
     * are in.
     */
    TextWatcher tw = new TextWatcher() {
        // The last text this watcher wrote; comparing against it stops the setText below from
        // reprocessing its own output.
        private String current = "";
        private String ddmmyyyy = "DDMMYYYY";
        private Calendar cal = Calendar.getInstance();

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!s.toString().equals(current)) {
                // The pattern removes every non-digit character, dots included, leaving only
                // digits.
                String clean = s.toString()
                    .replaceAll("[^\\d.]|\\.", "");
                String cleanC = current.replaceAll("[^\\d.]|\\.", "");

                int cl = clean.length();
                // Cursor position in the formatted text: one place per digit, plus one for each
                // dash already passed (from 2 digits, and again from 4); for example, 4 digits
                // give position 6 in "05-03-YYYY".
                int sel = cl;
                for (int i = 2; i <= cl && i < 6; i += 2) {
                    sel++;
                }
                //Fix for pressing delete next to a separator
                if (clean.equals(cleanC)) sel--;

                // With fewer than 8 digits, the rest is filled from the placeholder; for example,
                // "0503" becomes "0503YYYY".
                if (clean.length() < 8) {
                    clean = clean + ddmmyyyy.substring(clean.length());
                } else {
                    //This part makes sure that when we finish entering numbers
                    //the date is correct, fixing it otherwise
                    int day = Integer.parseInt(clean.substring(0, 2));
                    // Only the first eight digits are read, so any further typed digits are
                    // dropped.
                    int mon = Integer.parseInt(clean.substring(2, 4));
                    int year = Integer.parseInt(clean.substring(4, 8));

                    // Month is limited to 1..12 and year to 1900..2100; for example, "15131850"
                    // becomes day 15, month 12, year 1900.
                    mon = mon < 1 ? 1 : mon > 12 ? 12 : mon;
                    cal.set(Calendar.MONTH, mon - 1);
                    year =
                        (year < 1900) ? 1900 : Math.min(year, 2100);
                    cal.set(Calendar.YEAR, year);

                    // Day is capped at the maximum the calendar reports after the month and year
                    // are set; a day of 00 is left unchanged.
                    day = (day > cal.getActualMaximum(Calendar.DATE)) ? cal.getActualMaximum(
                        Calendar.DATE) : day;
                    clean = String.format("%02d%02d%02d", day, mon, year);
                }

                // clean holds exactly eight characters here, so this yields DD-MM-YYYY, ten
                // characters long.
                clean = String.format("%s-%s-%s", clean.substring(0, 2), clean.substring(2, 4),
                    clean.substring(4, 8));

                sel = sel < 0 ? 0 : sel;
                current = clean;
                dobET.setText(current);
                // Places the cursor at the computed position, kept between 0 and the text length.
                dobET.setSelection(Math.min(sel, current.length()));
            }
        }

        @Override public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Handles only the birth-date field: a date that does not parse as dd-MM-yyyy gets an error
     * mark, and a parsable one has the mark cleared; hasError is left unchanged.
     */
    private void validate(TextView view) {
        if (view == dobET) {
            SimpleDateFormat simpleDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            try {
                simpleDate.parse(String.valueOf(dobET.getText()));
                dobET.setError(null);
            } catch (ParseException e) {
                dobET.setError("Date in incorrect " + "format, use dd-MM-yyyy format");
            }
        }
    }
}
