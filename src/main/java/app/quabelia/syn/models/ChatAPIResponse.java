package app.quabelia.syn.models;

/**
 * Reply holding an existing chat under data.data. When the chat was just created, data.data
 * is the new id instead and parsing this class fails; InsertedResponse reads that shape.
 */
public class ChatAPIResponse {
    private String message;
    private Data data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The inner level of the reply, found under its "data" field.
     */
    public static class Data {
        private Conversation data;

        public Conversation getData() {
            return data;
        }

        public void setData(Conversation data) {
            this.data = data;
        }
    }
}
