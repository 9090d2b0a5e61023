/*
 * Describes one live video: a string fsLocation, an Android Location, tags, a video URL, the owner
 * ID and a media type. Unlike Content, the location here is an android.location.Location object,
 * with the string path kept separately in fsLocation. No URL is derived here; vidURL is stored as
 * given. The setters store the tags array and the Location by reference.
 */
package app.quabelia.syn.models;

import android.location.Location;

public class LiveVideos {

    private String fsLocation;
    private Location location;
    private String[] Tags;
    private String vidURL;
    private String OwnerID;
    private String MediaType;

    public String getFsLocation() {
        return fsLocation;
    }

    public void setFsLocation(String fsLocation) {
        this.fsLocation = fsLocation;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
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

    public String getOwnerID() {
        return OwnerID;
    }

    public void setOwnerID(String OwnerID) {
        this.OwnerID = OwnerID;
    }

    public String getMediaType() {
        return MediaType;
    }

    public void setMediaType(String mediaType) {
        MediaType = mediaType;
    }
}
