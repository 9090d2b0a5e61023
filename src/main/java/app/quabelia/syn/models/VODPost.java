/*
 * One VOD post: a type string, the VODContent it wraps under object, and a thumb string, all
 * stored as given with no derived values.
 */
package app.quabelia.syn.models;

public class VODPost {
    private String type;
    private VODContent object;
    private String thumb;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public VODContent getObject() {
        return object;
    }

    public void setObject(VODContent object) {
        this.object = object;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
