/*
 * Holds the text and time of a conversation's last message.
 */
package app.quabelia.syn.models;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable because Conversation, which holds it, is.
 */
public class LastMessage implements Serializable {
    private String message;
    /**
     * Date is Serializable, so this field does not stop the object from being serialized.
     */
    private Date timestamp;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
