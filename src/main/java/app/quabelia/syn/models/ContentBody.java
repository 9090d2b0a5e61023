package app.quabelia.syn.models;

/**
 * The editable text of a post, sent as the body of an edit.
 */
public class ContentBody {
    private String title;
    private String description;
    private String posting;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPosting() {
        return posting;
    }

    public void setPosting(String posting) {
        this.posting = posting;
    }
}
