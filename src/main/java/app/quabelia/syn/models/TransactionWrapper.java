/*
 * Wraps either a day header or a single Transaction as one list row, with type telling the two
 * apart as TYPE_HEADER or TYPE_TRANSACTION.
 */
package app.quabelia.syn.models;

public class TransactionWrapper {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_TRANSACTION = 1;

    private int type;
    private String date;
    private String day;
    private Transaction transaction;

    /**
     * Stores date and day and leaves transaction null; isDay true makes it TYPE_HEADER.
     */
    public TransactionWrapper(String date, String day, boolean isDay) {
        this.date = date;
        this.day = day;
        this.type = isDay ? TYPE_HEADER : TYPE_TRANSACTION;
    }

    /**
     * Leaves date and day null; the type still follows isDay alone.
     */
    public TransactionWrapper(Transaction transaction, boolean isDay) {
        this.transaction = transaction;
        this.type = isDay ? TYPE_HEADER : TYPE_TRANSACTION;
    }

    public int getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public Transaction getTransaction() {
        return transaction;
    }
}
