/*
 * Holds one NotificationData in its data field, read and replaced through accessors.
 */
package app.quabelia.syn.models;

public class NotificationResponse {
    private NotificationData data;

    public NotificationData getData() {
        return data;
    }

    public void setData(NotificationData data) {
        this.data = data;
    }
}
