package app.quabelia.syn.models;

public class MessageResponse {
    private Data data;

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
        private Message[] data;

        public Message[] getData() {
            return data;
        }

        public void setData(Message[] data) {
            this.data = data;
        }
    }
}
