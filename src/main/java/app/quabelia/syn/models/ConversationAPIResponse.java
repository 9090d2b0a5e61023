/*
 * Holds a single ConversationData in its data field, read and replaced through accessors.
 */
package app.quabelia.syn.models;

public class ConversationAPIResponse {
    private ConversationData data;

    public ConversationData getData() {
        return data;
    }

    public void setData(ConversationData data) {
        this.data = data;
    }
}
