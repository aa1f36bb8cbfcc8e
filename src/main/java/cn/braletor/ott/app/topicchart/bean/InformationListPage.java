/*
 * Wraps the list of InformationListContent items of one page; the list is stored and returned as
 * given.
 */
package cn.braletor.ott.app.topicchart.bean;

import java.util.List;

/** Page of the information list: its items. */
public class InformationListPage {

    private List<InformationListContent> content;

    public List<InformationListContent> getContent() {
        return content;
    }

    public void setContent(List<InformationListContent> content) {
        this.content = content;
    }
}
