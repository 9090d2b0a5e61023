/*
 * Wraps an array of Notification entries under a single data field.
 */
package app.quabelia.syn.models;

public class NotificationData {
    private Notification[] data;

    public Notification[] getData() {
        return data;
    }

    public void setData(Notification[] data) {
        this.data = data;
    }
}
