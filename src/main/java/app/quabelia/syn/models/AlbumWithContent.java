package app.quabelia.syn.models;

import java.util.List;

/**
 * An album name with the posts saved in it.
 */
public class AlbumWithContent {
    private String album;
    private List<Content> content;

    public String getAlbum() {
        return album;
    }

    public List<Content> getContent() {
        return content;
    }
}
