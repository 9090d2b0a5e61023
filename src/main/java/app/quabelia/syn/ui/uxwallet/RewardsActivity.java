/*
 * Shows the rewards paid to the user between two dates entered as dd-MM-yyyy. Each range button
 * fills both date fields and fetches at once; the Get button fetches using whatever is typed.
 * getRewards reformats the dates into the wallet service's URL and starts DataService.
 * onReceiveResult turns the JSON reply into a list sorted in reverse of Transaction's natural
 * order and shows it through a new RewardsAdapter. Opening the screen fetches the last 60 days.
 */
package app.quabelia.syn.ui.uxwallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.databinding.ActivityRewardsBinding;
import app.quabelia.syn.databinding.RewardItemBinding;
import app.quabelia.syn.models.Transaction;
import app.quabelia.syn.models.TransactionResponse;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lists the rewards the user earned in a date range (W5 getrewards), newest first. The from/until
 * fields take dd-MM-yyyy, as in TransactionsActivity.
 */
public class RewardsActivity extends AppCompatActivity implements DataResultReceiver.Receiver {

    /**
     * Sent as "requestId" and matched against the reply's "requestID".
     */
    final int REQUEST_REWARDS = 801;
    /**
     * The same pattern writes the fields in setRange and reads them back in getRewards.
     */
    private final DateTimeFormatter format = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    ActivityRewardsBinding binding;
    DataResultReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The navigation bar is black, the screen stays on while this activity shows, and the
        // status bar is hidden.
        window.setNavigationBarColor(getResources().getColor(R.color.black));
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);

        binding = ActivityRewardsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.synMenu.toggleMenu();
        binding.synMenu.setActiveModule(-1);
        // The layout manager is set once; each reply only swaps the adapter.
        binding.rvTransactions.setLayoutManager(new LinearLayoutManager(SynApp.getContext()));

        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);

        binding.btnGetTransactions.setOnClickListener(v -> getRewards());
        // The two buttons give 7- and 30-day ranges; each one fetches immediately through
        // setRange.
        binding.btnLastWeek.setOnClickListener(v -> setRange(7));
        binding.btnLastMonth.setOnClickListener(v -> setRange(30));
        // This first call also makes the initial request, so the list loads without a tap.
        setRange(60);
    }

    /**
     * From today minus the given days to tomorrow, so all of today is included, then fetch.
     */
    private void setRange(int days) {
        // For example, setRange(7) on the 15th of a month gives from the 8th and until the 16th.
        binding.from.setText(LocalDate.now().minusDays(days).format(format));
        binding.until.setText(LocalDate.now().plusDays(1).format(format));
        getRewards();
    }

    private void getRewards() {
        String from, until;
        try {
            DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            // The field text is parsed as day-month-year, then rewritten as year-month-day with a
            // midnight time, which is the form placed in the URL.
            from = LocalDate.parse(binding.from.getText(), format).format(outputFormatter) + " 00:00:00";
            // Until is also set to midnight, which is why setRange uses tomorrow's date to include
            // the whole of today.
            until = LocalDate.parse(binding.until.getText(), format).format(outputFormatter) + " 00:00:00";
        } catch (DateTimeParseException e) {
            // Bad input in either field stops the request before the progress bar shows.
            Toast.makeText(this, "Dates must be dd-MM-yyyy", Toast.LENGTH_SHORT).show();
            return;
        }
        binding.progressBar2.setVisibility(View.VISIBLE);
        Intent intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        // The two date-time strings, including their space and colons, go into the path unencoded,
        // after the user id.
        intent.putExtra("url", SynApp.getWalletSvcURL() + "getrewards/" + SynApp.getUserID() + "/" + from + "/" + until);
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_REWARDS);
        SynApp.getContext().startService(intent);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 1:
                if (resultData.getInt("requestID") == REQUEST_REWARDS) {
                    // Gson returns null for a null or empty result string, and the check below
                    // handles that.
                    TransactionResponse response = new Gson().fromJson(resultData.getString("result"), TransactionResponse.class);
                    List<Transaction> rewards = new ArrayList<>();
                    if (response != null && "success".equals(response.getMessage())
                            && response.getData() != null && response.getData().getResult() != null) {
                        // Only a "success" reply with a result array adds rows; otherwise the list
                        // stays empty.
                        rewards.addAll(Arrays.asList(response.getData().getResult()));
                        // Requires Transaction to be Comparable; the order is the reverse of its
                        // compareTo.
                        Collections.sort(rewards, Collections.reverseOrder());
                    }
                    // A new adapter is set on every reply, so a failed reply clears the rows shown
                    // before.
                    binding.rvTransactions.setAdapter(new RewardsAdapter(rewards));
                    binding.progressBar2.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Service errors keep the previous rows and only hide the progress bar.
                Toast.makeText(SynApp.getContext(), resultData.getString(Intent.EXTRA_TEXT), Toast.LENGTH_LONG).show();
                binding.progressBar2.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * One reward_item row per reward: the amount and when it was earned.
     */
    static class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.RewardViewHolder> {
        private final List<Transaction> rewards;
        /**
         * Each row shows the reward's time in day/month/year and 24-hour format, using the device
         * locale.
         */
        private final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());

        RewardsAdapter(List<Transaction> rewards) {
            this.rewards = rewards;
        }

        @NonNull
        @Override
        public RewardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RewardViewHolder(RewardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RewardViewHolder holder, int position) {
            Transaction reward = rewards.get(position);
            // Two decimals with grouping in the default locale. For example, 1234.5 shows as
            // "+1,234.50" in an English locale.
            holder.binding.tvIncomingAmount.setText("+" + String.format("%,.2f", reward.getAmount()));
            // Every row is green, since each one is an incoming reward.
            holder.binding.tvIncomingAmount.setTextColor(Color.GREEN);
            holder.binding.tvIncomingDate.setText(sdf.format(reward.getTransaction_time()));
        }

        @Override
        public int getItemCount() {
            // The list is never null, because onReceiveResult always passes a list it has built.
            return rewards.size();
        }

        static class RewardViewHolder extends RecyclerView.ViewHolder {
            final RewardItemBinding binding;

            RewardViewHolder(RewardItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
