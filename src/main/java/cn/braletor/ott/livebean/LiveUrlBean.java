/*
 * Play information of a live stream, holding its playable entries as a list of LiveMediaBean.
 */
package cn.braletor.ott.livebean;

import java.util.List;

/** Play information of a live stream: its media entries. */
public class LiveUrlBean {

    private List<LiveMediaBean> media;

    public List<LiveMediaBean> getMedia() {
        return media;
    }

    public void setMedia(List<LiveMediaBean> media) {
        this.media = media;
    }
}
