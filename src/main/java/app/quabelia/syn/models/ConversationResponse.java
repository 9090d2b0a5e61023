/*
 * Pairs one Conversation with a MessageSender. Being Serializable, it can be written out only if
 * both nested objects are serializable too.
 */
package app.quabelia.syn.models;

import java.io.Serializable;

public class ConversationResponse implements Serializable {
    private Conversation chat;
    private MessageSender user;

    public Conversation getChat() {
        return chat;
    }

    public void setChat(Conversation chat) {
        this.chat = chat;
    }

    public MessageSender getUser() {
        return user;
    }

    public void setUser(MessageSender user) {
        this.user = user;
    }
}
