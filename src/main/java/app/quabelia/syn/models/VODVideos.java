/*
 * Flat record of one VOD video: title, description, tags, owner and media IDs, media type, the
 * vidURL and thumb strings, a PPV flag and a double PPVPrice. Unlike Content, it stores vidURL and
 * thumb as given rather than deriving them from a location, and it keeps the price as a double
 * where Content uses a float. Every setter assigns directly, so the Tags array is shared with the
 * caller. The fields have capitalized names, so they differ in case from the bean accessors.
 */
package app.quabelia.syn.models;

public class VODVideos {
    private String Title;
    private String Description;
    private String[] Tags;
    private String OwnerID;
    private String MediaID;
    private String MediaType;
    private String vidURL;
    private String thumb;
    private boolean PPV;
    private double PPVPrice;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String[] getTags() {
        return Tags;
    }

    public void setTags(String[] tags) {
        Tags = tags;
    }

    public String getVidURL() {
        return vidURL;
    }

    public void setVidURL(String vidURL) {
        this.vidURL = vidURL;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getOwnerID() {
        return OwnerID;
    }

    public void setOwnerID(String ownerID) {
        OwnerID = ownerID;
    }

    public String getMediaID() {
        return MediaID;
    }

    public void setMediaID(String mediaID) {
        MediaID = mediaID;
    }

    public String getMediaType() {
        return MediaType;
    }

    public void setMediaType(String mediaType) {
        MediaType = mediaType;
    }

    public boolean isPPV() {
        return PPV;
    }

    public void setPPV(boolean PPV) {
        this.PPV = PPV;
    }

    public double getPPVPrice() {
        return PPVPrice;
    }

    public void setPPVPrice(double PPVPrice) {
        this.PPVPrice = PPVPrice;
    }
}
