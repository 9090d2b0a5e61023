/*
 * Wraps an array of ConversationResponse chat-and-user pairs under one data field.
 */
package app.quabelia.syn.models;

public class ConversationData {
    private ConversationResponse[] data;

    public ConversationResponse[] getData() {
        return data;
    }

    public void setData(ConversationResponse[] data) {
        this.data = data;
    }
}
