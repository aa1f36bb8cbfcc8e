/*
 * The data part of VideoUrlResultBean: two ids and the list of VideoMediaBean entries mapped from
 * the answer's JSON.
 */
package cn.braletor.ott.bean;

import java.util.List;

/** Play information of a video: its ids and media entries. */
public class VideoUrlInfoBean {

    private long vid;
    private long sid;
    /**
     * Null when the answer has no media key; the setter keeps the list it is given.
     */
    private List<VideoMediaBean> media;

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public List<VideoMediaBean> getMedia() {
        return media;
    }

    public void setMedia(List<VideoMediaBean> media) {
        this.media = media;
    }
}
