/*
 * Holds a message string and a ContentData under data, each read and replaced through its own
 * getter and setter.
 */
package app.quabelia.syn.models;

public class ContentResponse {
    private String message;
    private ContentData data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ContentData getData() {
        return data;
    }

    public void setData(ContentData data) {
        this.data = data;
    }
}
