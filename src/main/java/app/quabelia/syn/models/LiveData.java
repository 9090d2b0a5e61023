/*
 * Wraps an array of LivePost entries under a single data field.
 */
package app.quabelia.syn.models;

public class LiveData {
    private LivePost[] data;

    public LivePost[] getData() {
        return data;
    }

    public void setData(LivePost[] data) {
        this.data = data;
    }
}
