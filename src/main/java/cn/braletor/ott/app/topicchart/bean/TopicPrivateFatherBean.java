/*
 * Outer response holder whose only field is the TopicPrivateData, with no code kept.
 */
package cn.braletor.ott.app.topicchart.bean;

/** Response of the topic list request. */
public class TopicPrivateFatherBean {

    private TopicPrivateData data;

    public TopicPrivateData getData() {
        return data;
    }

    public void setData(TopicPrivateData data) {
        this.data = data;
    }
}
