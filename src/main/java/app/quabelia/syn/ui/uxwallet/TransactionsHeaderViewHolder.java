package app.quabelia.syn.ui.uxwallet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;

/**
 * Views of one transaction_header row: the day name and the date that head a day's transactions.
 */
public class TransactionsHeaderViewHolder extends RecyclerView.ViewHolder {

    TextView tvDay;
    TextView trDate;

    public TransactionsHeaderViewHolder(View v) {
        super(v);

        tvDay = v.findViewById(R.id.tvDay);
        trDate = v.findViewById(R.id.tvDate);
    }
}
