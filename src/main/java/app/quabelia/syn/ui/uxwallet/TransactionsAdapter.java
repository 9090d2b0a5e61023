/*
 * Turns a list of transactions into RecyclerView rows, with a day header before each run of
 * transactions that share a calendar date. The constructor sorts the given list newest first and
 * flattens it into transactionWrappers. getItemCount, getItemViewType and onBindViewHolder all
 * index that list by position; view type 0 picks the header layout and any other value the
 * transaction layout. Each transaction row is signed and colored by comparing its addresses with
 * the current wallet address.
 */
package app.quabelia.syn.ui.uxwallet;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Transaction;
import app.quabelia.syn.models.TransactionWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransactionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Transaction> transactions = new ArrayList<>();
    private List<TransactionWrapper> transactionWrappers = new ArrayList<>();
    Context context;

    public TransactionsAdapter(List<Transaction> transactions, Context context) {
        this.transactions = transactions;
        this.context = context;

        // Sort transactions by date in descending order
        Collections.sort(transactions, (t1, t2) -> t2.getTransaction_time().compareTo(t1.getTransaction_time()));

        // Group transactions by day and add headers
        if (!transactions.isEmpty()) {
            // The empty start value never equals a formatted date, so the first transaction always
            // gets a header. For example, two transactions on one day and one on the day before
            // give five rows: header, item, item, header, item.
            String currentDate = "";
            for (Transaction transaction : transactions) {
                String transactionDate = getFormattedDate(transaction.getTransaction_time());
                String transactionDay = getDayOfWeek(transaction.getTransaction_time());

                // Add a header for each new day
                if (!transactionDate.equals(currentDate)) {
                    transactionWrappers.add(new TransactionWrapper(transactionDate, transactionDay, true));
                    currentDate = transactionDate;
                }

                // Add the transaction itself
                transactionWrappers.add(new TransactionWrapper(transaction, false));
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 0) { // Header
            View headerView = inflater.inflate(R.layout.transaction_header, parent, false);
            return new TransactionsHeaderViewHolder(headerView);
        } else { // Item
            View itemView = inflater.inflate(R.layout.transaction_item, parent, false);
            return new TransactionsViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TransactionWrapper wrapper = transactionWrappers.get(position);
        // The view type comes from the same wrapper, so each cast matches the holder that
        // onCreateViewHolder built for that type.
        if (getItemViewType(position) == 0) { // Header
            TransactionsHeaderViewHolder headerViewHolder = (TransactionsHeaderViewHolder) holder;
            headerViewHolder.tvDay.setText(wrapper.getDay());
            headerViewHolder.trDate.setText(wrapper.getDate());
        } else { // Transaction
            TransactionsViewHolder transactionViewHolder = (TransactionsViewHolder) holder;
            transactionViewHolder.incomingComment.setText(wrapper.getTransaction().getComment());
            // Incoming when the to address is this wallet: shows the sender and a green amount
            // with a plus sign. For example, 1234.5 becomes +1,234.50, with grouping and decimal
            // marks following the default locale.
            if (wrapper.getTransaction().getTo_address().equals(SynApp.getWallet().getAddress())) {
                transactionViewHolder.tvName.setText(wrapper.getTransaction().getFrom_name());
                transactionViewHolder.Amount.setText("+" + String.format("%,.2f", wrapper.getTransaction().getAmount()));
                transactionViewHolder.Amount.setTextColor(Color.GREEN);
            }
            // Checked after the incoming case, so a transaction whose two addresses both equal the
            // wallet ends up shown as outgoing, in red with a minus sign.
            if (wrapper.getTransaction().getFrom_address().equals(SynApp.getWallet().getAddress())) {
                transactionViewHolder.tvName.setText(wrapper.getTransaction().getTo_name());
                transactionViewHolder.Amount.setText(String.format("-%,.2f", wrapper.getTransaction().getAmount()));
                transactionViewHolder.Amount.setTextColor(Color.RED);
            }
        }
    }


    @Override
    public int getItemCount() {
        return transactionWrappers.size();
    }



    @Override
    public int getItemViewType(int position) {
        return transactionWrappers.get(position).getType();
    }

    private String getFormattedDate(Date date) {
        // Default-locale dd/MM/yyyy string that serves as the header text and as the key that
        // decides when a new day starts.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return sdf.format(date);
    }


    /**
     * Returns fixed English day names whatever the device language, using the default time zone
     * that Calendar.getInstance applies.
     */
    private String getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY: return "Monday";
            case Calendar.TUESDAY: return "Tuesday";
            case Calendar.WEDNESDAY: return "Wednesday";
            case Calendar.THURSDAY: return "Thursday";
            case Calendar.FRIDAY: return "Friday";
            case Calendar.SATURDAY: return "Saturday";
            case Calendar.SUNDAY: return "Sunday";
            default: return "";
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

}
