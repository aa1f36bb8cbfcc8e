/*
 * Wraps one InformationListPage, which in turn holds the InformationListContent items; no logic.
 */
package cn.braletor.ott.app.topicchart.bean;

/** Information list data: its list page. */
public class InformationInfoNewBean {

    private InformationListPage listcontent;

    public InformationListPage getListcontent() {
        return listcontent;
    }

    public void setListcontent(InformationListPage listcontent) {
        this.listcontent = listcontent;
    }
}
