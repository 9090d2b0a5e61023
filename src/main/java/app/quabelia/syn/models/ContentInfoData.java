/*
 * Wraps one ContentInfo object under a single data field.
 */
package app.quabelia.syn.models;

public class ContentInfoData {
    private ContentInfo data;

    public ContentInfo getData() {
        return data;
    }

    public void setData(ContentInfo data) {
        this.data = data;
    }
}
