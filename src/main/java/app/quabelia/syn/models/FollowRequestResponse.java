package app.quabelia.syn.models;

public class FollowRequestResponse {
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
        private FollowRequest[] data;

        public FollowRequest[] getData() {
            return data;
        }

        public void setData(FollowRequest[] data) {
            this.data = data;
        }
    }
}
