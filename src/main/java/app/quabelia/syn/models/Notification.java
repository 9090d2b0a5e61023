/*
 * Holds one notification: its id, message, status, creation time, thumbnail, the initiator's id
 * and picture, and the related content id. Its identity is its _id alone, so equals and hashCode
 * let lists and sets find or remove the same notification even after its status or other fields
 * change.
 */
package app.quabelia.syn.models;

import java.util.Date;
import java.util.Objects;

/**
 * status is "pending" until the notification has been opened.
 */
public class Notification {
    private String _id;
    private String message;
    private String status;
    private Date datecreated;
    private String thumb;
    private String initiatorid;
    private String initiator_profile_pic;
    private String contentid;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getDatecreated() {
        return datecreated;
    }

    public void setDatecreated(Date datecreated) {
        this.datecreated = datecreated;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getInitiatorid() {
        return initiatorid;
    }

    public void setInitiatorid(String initiatorid) {
        this.initiatorid = initiatorid;
    }

    public String getInitiator_profile_pic() {
        return initiator_profile_pic;
    }

    public void setInitiator_profile_pic(String initiator_profile_pic) {
        this.initiator_profile_pic = initiator_profile_pic;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    /**
     * Two notifications are equal when their _id is.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once. A null, or an object of any other class including a
        // subclass, is never equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Objects.equals treats two null ids as equal, so two notifications with no _id compare
        // equal.
        return Objects.equals(_id, ((Notification) o)._id);
    }

    @Override
    public int hashCode() {
        // Built from _id only, to match equals; Objects.hashCode gives 0 for a null id.
        return Objects.hashCode(_id);
    }
}
