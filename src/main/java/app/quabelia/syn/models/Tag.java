/*
 * Plain pair of a tag's ID and its text, with getters and setters and no checks.
 */
package app.quabelia.syn.models;

public class Tag {
    private String _id;
    private String tag;

    public String get_id() {
        return _id;
    }

    public String getTag() {
        return tag;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
