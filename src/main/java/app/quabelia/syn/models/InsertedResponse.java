package app.quabelia.syn.models;

/**
 * Reply whose data.data is the id of a newly inserted record.
 */
public class InsertedResponse {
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
        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
