/*
 * Holds the fields of one information item as a plain bean: ids, content type, display name, two
 * image URLs, play time and duration.
 */
package cn.braletor.ott.app.topicchart.bean;

/** Item of the information list. */
public class InformationListContent {

    private String contentId;
    /**
     * Unlike contentId, sid is a long, 0 when never set.
     */
    private long sid;
    private String contentType;
    private String displayName;
    private String img;
    /**
     * Second image URL beside img; both are plain strings.
     */
    private String imgh;
    /**
     * playTime is kept as text while duration is a plain int; this class converts neither.
     */
    private String playTime;
    private int duration;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgh() {
        return imgh;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
