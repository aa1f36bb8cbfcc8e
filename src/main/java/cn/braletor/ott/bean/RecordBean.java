/*
 * Plain mutable bean whose property names are the JSON keys a mapper such as fastjson reads and
 * writes; it holds no logic.
 */
package cn.braletor.ott.bean;

/** Collect record of a topic, sent as JSON. */
public class RecordBean {

    /**
     * vid is a long like VideoUrlInfoBean's vid, while epgId is an int.
     */
    private long vid;
    private int epgId;
    private String vname;
    private String posterFid;
    /**
     * action is free text; no value is checked here.
     */
    private String action;

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public int getEpgId() {
        return epgId;
    }

    public void setEpgId(int epgId) {
        this.epgId = epgId;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getPosterFid() {
        return posterFid;
    }

    public void setPosterFid(String posterFid) {
        this.posterFid = posterFid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
