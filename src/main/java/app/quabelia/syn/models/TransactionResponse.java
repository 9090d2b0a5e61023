package app.quabelia.syn.models;

/**
 * Wallet service reply: the transactions are under data.result, not data.data.
 */
public class TransactionResponse {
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
        private Transaction[] result;

        public Transaction[] getResult() {
            return result;
        }

        public void setResult(Transaction[] result) {
            this.result = result;
        }
    }
}
