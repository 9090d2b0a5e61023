/*
 * Wraps an array of Content posts under a single data field.
 */
package app.quabelia.syn.models;

public class ContentData {
    private Content[] data;

    public Content[] getData() {
        return data;
    }

    public void setData(Content[] data) {
        this.data = data;
    }
}
