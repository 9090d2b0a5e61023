/*
 * Holds one ContentInfoData in its data field, with a getter and setter.
 */
package app.quabelia.syn.models;

public class ContentInfoResponse {
    private ContentInfoData data;

    public ContentInfoData getData() {
        return data;
    }

    public void setData(ContentInfoData data) {
        this.data = data;
    }
}
