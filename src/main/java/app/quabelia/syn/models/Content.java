/*
 * Holds one content post and lets Android rebuild it across parcels. Most fields are plain bean
 * properties. The URL helpers build media addresses from location by cutting off its first 17
 * characters and adding a file suffix, while the live URL comes from the owner ID. writeToParcel
 * and the Parcel constructor must stay in step: both rely on the same twelve-slot string array and
 * the same '#'-prefixed, percent-escaped tag packing. Only those twelve fields survive a round
 * trip, so datecreated, originalID, reposter, visibility and contentinfo come back null.
 */
package app.quabelia.syn.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Content implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild a Content from what writeToParcel wrote, going
     * through the Parcel constructor; newArray only allocates an empty typed array.
     */
    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
    private ContentInfo contentinfo;
    private String _id;
    private String originalID;
    private String type;
    private String userID;
    private String title;
    private String posting;
    private String description;
    private String location;
    private boolean isdeleted;
    private boolean show;
    private boolean ispayperview;
    private float ppvprice;
    private Date datecreated;
    private String[] tags;
    private String reposter;
    private String visibility;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getOriginalID() {
        return originalID;
    }

    public void setOriginalID(String originalID) {
        this.originalID = originalID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getReposter() {
        return reposter;
    }

    public void setReposter(String reposter) {
        this.reposter = reposter;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPosting() {
        return posting;
    }

    public void setPosting(String posting) {
        this.posting = posting;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Date getDatecreated() {
        return datecreated;
    }

    public void setDatecreated(Date datecreated) {
        this.datecreated = datecreated;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isIspayperview() {
        return ispayperview;
    }

    public void setIspayperview(boolean ispayperview) {
        this.ispayperview = ispayperview;
    }

    public boolean isIsdeleted() {
        return isdeleted;
    }

    public void setIsdeleted(boolean isdeleted) {
        this.isdeleted = isdeleted;
    }

    public float getPpvprice() {
        return ppvprice;
    }

    public void setPpvprice(float ppvprice) {
        this.ppvprice = ppvprice;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public ContentInfo getContentinfo() {
        return contentinfo;
    }

    public void setContentinfo(ContentInfo contentinfo) {
        this.contentinfo = contentinfo;
    }

    /**
     * Splits location on '/' and returns the eighth piece, so "a/b/c/d/e/f/g/h" yields "h"; the
     * location needs at least eight segments for the index to exist.
     */
    public String getMediaID() {
        return getLocation().split("/")[7];
    }

    public String getOwnerID() {
        return userID;
    }

    public String getVidURL() {
        String url = getLocation();
        // the first 17 characters of the stored location are not part of the public path
        url = url.substring(17);
        // The cut location is kept whole, so if it ends in '/' the playlist name lands inside that
        // folder: a remainder of "vod/u1/v2/" gives a URL ending in "vod/u1/v2/playlist.m3u8".
        return "https://api.media-server.example:30972/" + url + "playlist.m3u8";
    }

    /**
     * Same path as getVidURL, but it names the 480p playlist in that folder instead of the main
     * playlist.
     */
    public String getVidURLLow() {
        return "https://api.media-server.example:30972/" + getLocation().substring(17) + "480p.m3u8";
    }

    public String getMp4VidURL() {
        String url = getLocation().substring(17);
        // Unlike the playlist URLs, this drops the last character of the cut location before
        // adding ".mp4", so a remainder of "vod/u1/v2/" gives a URL ending in "vod/u1/v2.mp4".
        String mp4url = url.substring(0, url.length() - 1);
        return "https://api.media-server.example:30972/" + mp4url + ".mp4";
    }


    /**
     * Builds the same trimmed path as getMp4VidURL with a ".png" suffix; when location is null it
     * returns the empty string instead of a URL.
     */
    public String getThumbURL() {
        String retval = "";
        if (getLocation() != null) {
            String url = getLocation().substring(17);
            String mp4url = url.substring(0, url.length() - 1);
            retval = "https://api.media-server.example:30972/" + mp4url + ".png";
        }
        return retval;
    }

    public String getMp1VidURL() {
        String url = getLocation().substring(17);
        // Same trimming as getMp4VidURL, but with an ".mp1" suffix.
        String mp1url = url.substring(0, url.length() - 1);
        return "https://api.media-server.example:30972/" + mp1url + ".mp1";
    }

    /**
     * Built only from the owner ID and not from location, so it does not depend on location being
     * set.
     */
    public String getLiveURL() {

        String userID = getOwnerID();
        return "https://api.media-server.example:30972/live/" + userID + "/index.m3u8";

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // tags are packed into one string, each prefixed with '#'
        String parceledTags = "";
        // Escaping '%' before '#' keeps the two replacements from interfering. Tags {"a#b", "c"}
        // pack to "#a%23b#c", and a null entry packs as the text "null" through String.valueOf.
        for (int i = 0; i < tags.length; i++) {
            parceledTags = parceledTags + "#" + String.valueOf(tags[i]).replace("%", "%25").replace("#", "%23");
        }
        // Only these twelve values are written, in this order. The Parcel constructor reads them
        // back by index, so any change must be mirrored there.
        dest.writeStringArray(
                new String[]{this._id,
                        this.type,
                        this.userID,
                        this.title,
                        this.description,
                        this.posting,
                        String.valueOf(this.isdeleted),
                        String.valueOf(this.show),
                        String.valueOf(this.ispayperview),
                        String.valueOf(this.ppvprice),
                        parceledTags,
                        this.location

                });

    }

    /**
     * Starts the parceled strings empty and the flags false, but leaves location, tags,
     * datecreated and the other unparceled fields null.
     */
    public Content() {
        this._id = "";
        this.type = "";
        this.userID = "";
        this.title = "";
        this.description = "";
        this.posting = "";
        this.isdeleted = false;
        this.show = false;
        this.ispayperview = false;
        this.ppvprice = Float.valueOf(0);

    }

    /**
     * Expects exactly the twelve strings writeToParcel produced. Booleans and the price are parsed
     * back from their String.valueOf forms.
     */
    public Content(Parcel p) {

        // The array length must match the twelve slots writeToParcel wrote, since readStringArray
        // fills this preallocated array.
        String[] data = new String[12];
        p.readStringArray(data);
        this._id = data[0];
        this.type = data[1];
        this.userID = data[2];
        this.title = data[3];
        this.description = data[4];
        this.posting = data[5];
        this.isdeleted = Boolean.parseBoolean(data[6]);
        this.show = Boolean.parseBoolean(data[7]);
        this.ispayperview = Boolean.parseBoolean(data[8]);
        this.ppvprice = Float.parseFloat(data[9]);
        this.location = data[11];
        // The -1 limit keeps trailing empty pieces, so empty tags survive, and the first piece,
        // before the leading '#', is always empty and is skipped below. "#a%23b#c" splits to ["",
        // "a%23b", "c"], and an empty packed string gives [""] and so zero tags.
        String[] parcelTags = data[10].split("#", -1);

        String[] tagsArray = new String[parcelTags.length - 1];
        for (int i = 1; i < parcelTags.length; i++) {
            // Decoding undoes the escaping in reverse order and then upper-cases each tag's first
            // letter, so the example comes back as {"A#b", "C"}; empty tags stay empty.
            String tag = parcelTags[i].replace("%23", "#").replace("%25", "%");
            tagsArray[i - 1] = tag.isEmpty() ? tag : tag.substring(0, 1).toUpperCase() + tag.substring(1);
        }
        tags = tagsArray;

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
