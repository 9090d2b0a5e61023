package app.quabelia.syn.ui.uxwallet;

import app.quabelia.syn.models.Transaction;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * X axis labels of the rewards chart. Bar x is the index of its transaction in the sorted list, so
 * the label for x is that transaction's day, as two lines: the weekday ("Mon") and the month and
 * day ("May 05"). CustomXAxisRenderer draws the two lines in different sizes.
 */
public class TransactionDateFormatter extends ValueFormatter {
    private final List<Transaction> transactions;
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd", Locale.ENGLISH);

    public TransactionDateFormatter(List<Transaction> transactions) {
        this.transactions = transactions;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        if (index < 0 || index >= transactions.size()) {
            // Positions without a bar get blank lines; the renderer needs both lines.
            return " \n ";
        }
        Date time = transactions.get(index).getTransaction_time();
        return dayFormat.format(time) + "\n" + dateFormat.format(time);
    }
}
