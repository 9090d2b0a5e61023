/*
 * Holds a message string and a LiveData under data, each read and replaced through its own getter
 * and setter.
 */
package app.quabelia.syn.models;

public class LiveResponse {
    private String message;
    private LiveData data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LiveData getData() {
        return data;
    }

    public void setData(LiveData data) {
        this.data = data;
    }
}
