/*
 * Shows the user's wallet transactions for a date range typed into two dd-MM-yyyy fields or set by
 * the week and month buttons. getTransactions turns the two fields into a GET request that
 * DataService runs. It passes mReceiver along so the reply comes back to onReceiveResult, which
 * parses the JSON and hands the list to a new TransactionsAdapter. Each field has its own
 * TextWatcher that rewrites the text as digits with dashes, fills missing positions with DDMMYYYY
 * letters and clamps a complete date. The fields, the progress bar and mReceiver must all be set
 * up in onCreate before the first getTransactions call at its end.
 */
package app.quabelia.syn.ui.uxwallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.databinding.ActivityTransactionsBinding;
import app.quabelia.syn.models.Transaction;
import app.quabelia.syn.models.TransactionResponse;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.ui.SynMenu;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class TransactionsActivity extends AppCompatActivity implements DataResultReceiver.Receiver {


    /**
     * Request code sent with each service intent and matched in onReceiveResult to tell this reply
     * apart from others.
     */
    final int REQUEST_TRANSACTIONS = 401;


    ActivityTransactionsBinding binding;

    EditText tvfromDate;
    EditText tvuntilDate;
    Button btnLastWeek;
    Button btnLastMonth;
    Button btnGet;

    RecyclerView rvTransactions;

    TransactionsAdapter transactionsAdapter;

    /**
     * Replaced by the parsed list on each successful reply; the adapter then sorts this same list
     * in place.
     */
    List<Transaction> transactions = new ArrayList<>();

    DataResultReceiver mReceiver;

    Intent intent;

    SynMenu synMenu;
    private BottomSheetDialog bottomSheetDialog;
    ProgressBar pb;


    TextView notificationCount = new TextView((SynApp.getContext()));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up window preferences
        Window window = this.getWindow();
        window.setNavigationBarColor(this.getResources().getColor(R.color.black));
        // Keep the screen on while this activity is active
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Initialize view binding
        binding = ActivityTransactionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        tvfromDate = binding.from;
        tvuntilDate = binding.until;
        btnLastWeek = binding.btnLastWeek;
        btnLastMonth = binding.btnLastMonth;
        btnGet = binding.btnGetTransactions;
        rvTransactions = binding.rvTransactions;
        // The watchers are attached before the default dates are set below, so those setText calls
        // also pass through them. The text is already a full date, so the watchers only clamp it
        // and write it back unchanged.
        tvfromDate.addTextChangedListener(twFrom);
        tvuntilDate.addTextChangedListener(twUntil);
        pb = binding.progressBar2;

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.add_bottom_sheet_layout);


        synMenu = binding.synMenu;
        synMenu.toggleMenu();
        synMenu.setActiveModule(-1);

        // Calculate dates for default range (60 days)
        LocalDate fromDate = LocalDate.now().plusDays(-60);
        LocalDate untilDate= fromDate.plusDays(61);
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        String from =fromDate.format(format);
        String until =untilDate.format(format);
        tvfromDate.setText(from);
        tvuntilDate.setText(until);
        btnGet.setOnClickListener((v)->{
            getTransactions();
        });

        btnLastMonth.setOnClickListener((v)->{
            // Last month means 30 days back until tomorrow (from plus 31). The list reloads
            // straight away.
            LocalDate LfromDate =LocalDate.now().plusDays(-30);
            LocalDate LuntilDate = LfromDate.plusDays(31);
            DateTimeFormatter f = DateTimeFormatter.ofPattern("dd-MM-yyyy");
            String Lfrom =LfromDate.format(f);
            String Luntil =LuntilDate.format(f);
            tvfromDate.setText(Lfrom);
            tvuntilDate.setText(Luntil);
            getTransactions();
        });


        btnLastWeek.setOnClickListener((v)->{
            // Last week means 7 days back until tomorrow (from plus 8), reloaded straight away
            // like the month button.
            LocalDate LfromDate =LocalDate.now().plusDays(-7);
            LocalDate LuntilDate = LfromDate.plusDays(8);
            DateTimeFormatter f = DateTimeFormatter.ofPattern("dd-MM-yyyy");
            String Lfrom =LfromDate.format(f);
            String Luntil =LuntilDate.format(f);
            tvfromDate.setText(Lfrom);
            tvuntilDate.setText(Luntil);
            getTransactions();
        });

        // A Handler made with no looper argument binds to the thread running onCreate, so results
        // are delivered on the main thread where views may be changed. mReceiver must exist before
        // getTransactions, which puts it into the intent.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        getTransactions();

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        int flag = SynApp.getNotifications().size();

    }


    //region getTransactions
    protected void getTransactions() {
        // The spinner is hidden again on a parse failure below, or when onReceiveResult gets a
        // finished or error reply for this request.
        pb.setVisibility(View.VISIBLE);
        // Convert date strings to LocalDate objects
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        LocalDate lfrom;
        LocalDate luntil;
        // A field that still holds placeholder letters, such as 12-03-YYYY, does not parse, so no
        // request is sent and the list stays as it was.
        try {
            lfrom = LocalDate.parse(tvfromDate.getText(), formatter);
            luntil = LocalDate.parse(tvuntilDate.getText(), formatter);
        } catch (DateTimeParseException e) {
            pb.setVisibility(View.GONE);
            return;
        }

        // Format the date as "yyyy-MM-dd"
        DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // Both bounds are sent as midnight at the start of their day, with the day and month order
        // turned around into yyyy-MM-dd.
        String from = lfrom.format(outputFormatter) + " 00:00:00";
        String until = luntil.format(outputFormatter)+ " 00:00:00";

        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        // Path is the wallet service base, then gettransactions, the user id, from and until; the
        // body and token are left empty for this GET.
        String url = SynApp.getWalletSvcURL() + "gettransactions" + "/" + SynApp.getUserID()+"/"+from+"/"+until;
        intent.putExtra("url", url);
        intent.putExtra("token", "");
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_TRANSACTIONS);
        // Started through the application context; the service reports back through the receiver
        // and request code placed in the extras.
        SynApp.getContext().startService(intent);
    }

    //endregion
    



    TextWatcher twFrom = new TextWatcher() {
        // Last text this watcher wrote. Comparing against it lets the watcher ignore the change
        // event caused by its own setText.
        private String current = "";
        // Placeholder letters appended for digits not yet typed, so the field always shows eight
        // positions.
        private String ddmmyyyy = "DDMMYYYY";
        // Reused to find the last day of the typed month in the typed year.
        private Calendar cal = Calendar.getInstance();

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (!charSequence.toString().equals(current)) {
                // The pattern drops every character that is not a digit, and also drops dots,
                // leaving digits only. clean holds the new digits, cleanC the digits written last
                // time.
                String clean = charSequence.toString().replaceAll("[^\\d.]|\\.", "");
                String cleanC = current.replaceAll("[^\\d.]|\\.", "");

                int cl = clean.length();
                // The cursor goes after the typed digits, plus one for each dash they pass: two or
                // three digits add one, four or more add two. For example, 3 digits give position
                // 4, just after 12-3.
                int sel = cl;
                for (int p = 2; p <= cl && p < 6; p += 2) {
                    sel++;
                }
                //Fix for pressing delete next to a separator
                if (clean.equals(cleanC)) sel--;

                // With fewer than eight digits, the tail of DDMMYYYY is appended. For example, 123
                // becomes 123MYYYY and then 12-3M-YYYY.
                if (clean.length() < 8){
                    clean = clean + ddmmyyyy.substring(clean.length());
                }else{
                    //This part makes sure that when we finish entering numbers
                    //the date is correct, fixing it otherwise
                    int day  = Integer.parseInt(clean.substring(0,2));
                    int mon  = Integer.parseInt(clean.substring(2,4));
                    int year = Integer.parseInt(clean.substring(4,8));

                    // Clamping examples: month 13 becomes 12, year 1850 becomes 1900, and day 31
                    // with month 02 in a non-leap year becomes 28.
                    mon = mon < 1 ? 1 : mon > 12 ? 12 : mon;
                    cal.set(Calendar.MONTH, mon-1);
                    year = (year<1900)?1900:(year>2100)?2100:year;
                    cal.set(Calendar.YEAR, year);
                    // ^ first set year for the line below to work correctly
                    //with leap years - otherwise, date e.g. 29/02/2012
                    //would be automatically corrected to 28/02/2012

                    day = (day > cal.getActualMaximum(Calendar.DATE))? cal.getActualMaximum(Calendar.DATE):day;
                    // The year is between 1900 and 2100 here, so it prints four digits and clean
                    // stays eight characters long for the substrings below.
                    clean = String.format("%02d%02d%02d",day, mon, year);
                }

                clean = String.format("%s-%s-%s", clean.substring(0, 2),
                        clean.substring(2, 4),
                        clean.substring(4, 8));

                sel = sel < 0 ? 0 : sel;
                // current is set before setText, so the nested onTextChanged that setText fires
                // sees equal text and returns at once.
                current = clean;
                tvfromDate.setText(current);
                // sel is kept between 0 and the text length, so setSelection never gets a position
                // outside the text.
                tvfromDate.setSelection(sel < current.length() ? sel : current.length());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {}

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
    };
    /**
     * Same formatting as twFrom, applied to the until field. It keeps its own current text and
     * calendar, so the two fields share no state.
     */
    TextWatcher twUntil = new TextWatcher() {
        private String current = "";
        private String ddmmyyyy = "DDMMYYYY";
        private Calendar cal = Calendar.getInstance();

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (!charSequence.toString().equals(current)) {
            String clean = charSequence.toString().replaceAll("[^\\d.]|\\.", "");
            String cleanC = current.replaceAll("[^\\d.]|\\.", "");

            int cl = clean.length();
            int sel = cl;
            for (int p = 2; p <= cl && p < 6; p += 2) {
                sel++;
            }
            //Fix for pressing delete next to a separator
            if (clean.equals(cleanC)) sel--;

            if (clean.length() < 8){
                clean = clean + ddmmyyyy.substring(clean.length());
            }else{
                //This part makes sure that when we finish entering numbers
                //the date is correct, fixing it otherwise
                int day  = Integer.parseInt(clean.substring(0,2));
                int mon  = Integer.parseInt(clean.substring(2,4));
                int year = Integer.parseInt(clean.substring(4,8));

                mon = mon < 1 ? 1 : mon > 12 ? 12 : mon;
                cal.set(Calendar.MONTH, mon-1);
                year = (year<1900)?1900:(year>2100)?2100:year;
                cal.set(Calendar.YEAR, year);
                // ^ first set year for the line below to work correctly
                //with leap years - otherwise, date e.g. 29/02/2012
                //would be automatically corrected to 28/02/2012

                day = (day > cal.getActualMaximum(Calendar.DATE))? cal.getActualMaximum(Calendar.DATE):day;
                clean = String.format("%02d%02d%02d",day, mon, year);
            }

            clean = String.format("%s-%s-%s", clean.substring(0, 2),
                    clean.substring(2, 4),
                    clean.substring(4, 8));

            sel = sel < 0 ? 0 : sel;
            current = clean;
            tvuntilDate.setText(current);
            tvuntilDate.setSelection(sel < current.length() ? sel : current.length());
        }}

        @Override
        public void afterTextChanged(Editable editable) {}

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
    };

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {

        // Result code 1 carries the request code and JSON text; result code 2 carries an error
        // message.
        switch (resultCode) {
            case 1: // finished
                int RequestID = resultData.getInt("requestID");
                String result = resultData.getString("result");
                switch (RequestID) {
                    case REQUEST_TRANSACTIONS:

                        Gson gson = new Gson();

                        TransactionResponse tr = gson.fromJson(result,TransactionResponse.class);
                        // The list is replaced only for a success message with a non-null result
                        // array. Otherwise the rows already shown stay and only the spinner is
                        // hidden.
                        if (tr.getMessage().equals("success")) {
                            if (tr.getData().getResult()!=null){
                                // Arrays.asList gives a fixed-size list backed by the array, which
                                // allows in-place sorting.
                                transactions = Arrays.asList(tr.getData().getResult());
                                Collections.sort(transactions);
                                // A new adapter per reply rebuilds the day headers from the new
                                // list; its constructor re-sorts the list newest first.
                                transactionsAdapter = new TransactionsAdapter(transactions,SynApp.getContext());
                                rvTransactions.setAdapter(transactionsAdapter);
                                rvTransactions.setLayoutManager(new LinearLayoutManager(SynApp.getContext()));
                            }
                        }
                        pb.setVisibility(View.GONE);
                        break;

                }
                break;

            case 2: // error
                // The error text is read from EXTRA_TEXT and shown as a long toast.
                String error = resultData.getString(Intent.EXTRA_TEXT);
                Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
                break;
        }
    }
}
