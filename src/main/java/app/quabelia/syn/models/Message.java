/*
 * Holds one chat message: its id, chat id, sender, receiver, text or shared post id, time, type
 * and thumbnail, with plain accessors.
 */
package app.quabelia.syn.models;

import java.util.Date;

/**
 * A chat message. type is "content" when message holds a shared post's id; thumb is then
 * that post's picture path.
 */
public class Message {
    private String _id;
    private String chatid;
    private String sender;
    private String receiver;
    private String message;
    /**
     * The timestamp getter returns the stored Date itself, so changing it changes this message's
     * time.
     */
    private Date timestamp;
    /**
     * Comparing with "content" tells a shared post apart from other messages; no other values are
     * listed here.
     */
    private String type;
    /**
     * thumb has meaning only when type is "content"; nothing here requires it to be set for other
     * messages.
     */
    private String thumb;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
