/*
 * Plain holder for a follow request: its own ID, the followRequest and requestTo strings, and a
 * status string, with direct getters and setters.
 */
package app.quabelia.syn.models;

public class FollowRequest {
    private String followRequest;
    private String _id;
    private String requestTo;
    private String status;

    /**
     * Copies the four string fields one by one; strings are immutable, so the copy shares no
     * changeable state with the source. A null request throws a NullPointerException.
     */
    public FollowRequest(FollowRequest request) {
        this.followRequest = request.followRequest;
        this._id = request._id;
        this.requestTo = request.requestTo;
        this.status = request.status;
    }

    /**
     * Leaves every field null; callers fill them through the setters.
     */
    public FollowRequest() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getFollowRequest() {
        return followRequest;
    }

    public void setFollowRequest(String followRequest) {
        this.followRequest = followRequest;
    }

    public String getRequestTo() {
        return requestTo;
    }

    public void setRequestTo(String requestTo) {
        this.requestTo = requestTo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
