/*
 * Holds one transfer between two addresses, with both parties' names, the amount, a comment and
 * the transfer time, and orders transactions by that time.
 */
package app.quabelia.syn.models;

import java.util.Date;

public class Transaction implements Comparable<Transaction> {
    private String from_address;
    private String to_address;
    private String from_name;
    private String to_name;
    /**
     * amount is a float, so it holds only about seven significant digits; larger or finer values
     * are rounded.
     */
    private float amount;
    private String comment;
    private Date transaction_time;

    public String getFrom_address() {
        return from_address;
    }

    public void setFrom_address(String from_address) {
        this.from_address = from_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getTransaction_time() {
        return transaction_time;
    }

    public void setTransaction_time(Date transaction_time) {
        this.transaction_time = transaction_time;
    }

    /**
     * Oldest first, by transaction_time.
     */
    @Override
    public int compareTo(Transaction other) {
        // Delegates to Date.compareTo, giving a negative, zero or positive result. A null
        // transaction_time on either side makes it throw NullPointerException. Equal times return
        // 0, so a stable sort such as Collections.sort keeps those transactions in their earlier
        // order.
        return transaction_time.compareTo(other.transaction_time);
    }
}
