/*
 * Wraps an array of VODPost entries under a single data field.
 */
package app.quabelia.syn.models;

public class VODData {
    private VODPost[] data;

    public VODPost[] getData() {
        return data;
    }

    public void setData(VODPost[] data) {
        this.data = data;
    }
}
