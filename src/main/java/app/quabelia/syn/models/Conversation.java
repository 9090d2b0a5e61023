/*
 * Serializable record of one chat: its ID, participant list, latest message, deletion flag and
 * creation date. It has only direct getters and setters with no checks, so the participants array
 * and the nested LastMessage are shared by reference rather than copied. A non-null lastmessage
 * must itself be serializable for an instance to be written out.
 */
package app.quabelia.syn.models;

import java.io.Serializable;
import java.util.Date;

public class Conversation implements Serializable {
    private String _id;
    private String[] participants;
    private LastMessage lastmessage;
    private boolean isdeleted;
    private Date datecreated;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String[] getParticipants() {
        return participants;
    }

    public void setParticipants(String[] participants) {
        this.participants = participants;
    }

    public LastMessage getLastmessage() {
        return lastmessage;
    }

    public void setLastmessage(LastMessage lastmessage) {
        this.lastmessage = lastmessage;
    }

    public boolean isIsdeleted() {
        return isdeleted;
    }

    public void setIsdeleted(boolean isdeleted) {
        this.isdeleted = isdeleted;
    }

    public Date getDatecreated() {
        return datecreated;
    }

    public void setDatecreated(Date datecreated) {
        this.datecreated = datecreated;
    }
}
