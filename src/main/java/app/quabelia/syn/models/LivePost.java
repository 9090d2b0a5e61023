/*
 * Holds a location, a fslocation string and a tags array, each read and replaced through its own
 * getter and setter.
 */
package app.quabelia.syn.models;

import android.location.Location;

public class LivePost {
    private Location location;
    private String fslocation;
    /**
     * The tags array is shared, not copied, by its getter and setter.
     */
    private String[] tags;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getFslocation() {
        return fslocation;
    }

    public void setFslocation(String fslocation) {
        this.fslocation = fslocation;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }
}
