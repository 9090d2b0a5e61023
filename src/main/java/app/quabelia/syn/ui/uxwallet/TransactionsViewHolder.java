/*
 * Holds the name, amount and comment views of one transaction row, looked up once in the
 * constructor so each bind can fill them without searching the view tree again.
 */
package app.quabelia.syn.ui.uxwallet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;

public class TransactionsViewHolder extends RecyclerView.ViewHolder {


    View view;
    TextView tvName;
    TextView Amount;
    TextView incomingComment;

    public TransactionsViewHolder(View v) {
        super(v);

        tvName = v.findViewById(R.id.tvName);
        Amount = v.findViewById(R.id.tvIncomingAmount);
        incomingComment = v.findViewById(R.id.tvIncomingComment);

        view = v;
    }
}
