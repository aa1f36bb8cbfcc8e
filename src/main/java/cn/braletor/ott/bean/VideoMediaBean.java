/*
 * One entry of VideoUrlInfoBean's media list, filled field by field from the answer's JSON through
 * the setters.
 */
package cn.braletor.ott.bean;

/** Playable media entry of a video. */
public class VideoMediaBean {

    /**
     * playertype is an int, so a key missing from the JSON leaves it 0, while the string fields
     * stay null.
     */
    private int playertype;
    private String code;
    private String url;
    private String fid;

    public int getPlayertype() {
        return playertype;
    }

    public void setPlayertype(int playertype) {
        this.playertype = playertype;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
