/*
 * Pairs an event type string with a chat id, a receiver id and the Message it carries.
 */
package app.quabelia.syn.models;

/**
 * A chat event, for example "NEW_MESSAGE" with the message it carries.
 */
public class MessageEvent {
    /**
     * eventtype is a free string; nothing here ties its value to whether message is set.
     */
    private String eventtype;
    private String chatid;
    private String receiver;
    private Message message;

    public String getEventtype() {
        return eventtype;
    }

    public void setEventtype(String eventtype) {
        this.eventtype = eventtype;
    }

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
