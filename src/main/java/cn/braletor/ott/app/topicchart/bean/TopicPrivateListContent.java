/*
 * Holds one page of topic items, reusing NavigationInfoItemBean so topics share the navigation
 * item fields.
 */
package cn.braletor.ott.app.topicchart.bean;

import java.util.List;
import cn.braletor.ott.bean.NavigationInfoItemBean;

/** Page of the topic list: its items. */
public class TopicPrivateListContent {

    private List<NavigationInfoItemBean> content;

    public List<NavigationInfoItemBean> getContent() {
        return content;
    }

    public void setContent(List<NavigationInfoItemBean> content) {
        this.content = content;
    }
}
