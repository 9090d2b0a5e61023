/*
 * Holder for a repost request: its ID, a status string, the requestTo and repostRequest strings,
 * and the target content both as contentid and as a full Content object. The two content fields
 * are set independently, so nothing keeps contentid equal to the nested Content's _id.
 */
package app.quabelia.syn.models;

public class RepostRequest {
    private String status;
    private String _id;
    private String contentid;
    private Content content;
    private String repostRequest;
    private String requestTo;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public String getRepostRequest() {
        return repostRequest;
    }

    public void setRepostRequest(String repostRequest) {
        this.repostRequest = repostRequest;
    }

    public String getRequestTo() {
        return requestTo;
    }

    public void setRequestTo(String requestTo) {
        this.requestTo = requestTo;
    }
}
