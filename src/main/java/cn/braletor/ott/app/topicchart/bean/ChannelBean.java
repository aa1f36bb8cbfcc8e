/*
 * Holds the channel list as a plain property bean with no logic; each channel entry keeps its
 * subject id, name and background image URL.
 */
package cn.braletor.ott.app.topicchart.bean;

import java.util.List;

/** Response of the channel list request. */
public class ChannelBean {

    /**
     * Stays null until setData is called; the getter returns the stored list itself.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** Channel entry: its subject id, name and background image. */
    public static class DataBean {

        private int subjectId;
        private String name;
        private String bgImgUrl;

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBgImgUrl() {
            return bgImgUrl;
        }

        public void setBgImgUrl(String bgImgUrl) {
            this.bgImgUrl = bgImgUrl;
        }
    }
}
