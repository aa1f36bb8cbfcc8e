/*
 * Holds the charts menu as nested plain beans: the response wraps a DataBean, which wraps a list
 * of ContentBean entries with subject id, name and image direction.
 */
package cn.braletor.ott.app.topicchart.bean;

import java.util.List;

/** Response of the charts menu request. */
public class ChartsMenuBean {

    /**
     * Null until set, so callers reach the entries through two getters that may each return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** Menu data: its entries. */
    public static class DataBean {

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /** Menu entry: its subject id, name and image direction. */
        public static class ContentBean {

            private int subjectId;
            private String name;
            /**
             * Stored as a bare int; nothing here limits its values.
             */
            private int imgDirection;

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

            public int getImgDirection() {
                return imgDirection;
            }

            public void setImgDirection(int imgDirection) {
                this.imgDirection = imgDirection;
            }
        }
    }
}
