/*
 * One playable entry of a live stream, with an identifier under fid and the address to play under
 * url.
 */
package cn.braletor.ott.livebean;

/** Playable media entry of a live stream. */
public class LiveMediaBean {

    private String fid;
    private String url;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
