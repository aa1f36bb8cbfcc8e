/*
 * Wraps one TopicPrivateListContent, the page holding the topic items; null until set.
 */
package cn.braletor.ott.app.topicchart.bean;

/** Topic list data: its list page. */
public class TopicPrivateData {

    private TopicPrivateListContent listcontent;

    public TopicPrivateListContent getListcontent() {
        return listcontent;
    }

    public void setListcontent(TopicPrivateListContent listcontent) {
        this.listcontent = listcontent;
    }
}
