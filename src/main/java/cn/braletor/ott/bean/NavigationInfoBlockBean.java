/*
 * Serializable bean for one block's contents: a name, an int name type and the list of items.
 */
package cn.braletor.ott.bean;

import java.io.Serializable;
import java.util.List;

/** Contents of one navigation block: its name and items. */
public class NavigationInfoBlockBean implements Serializable {

    private String name;
    private int nameType;
    /**
     * Holds NavigationInfoItemBean items, which can themselves nest further items.
     */
    private List<NavigationInfoItemBean> indexContents;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNameType() {
        return nameType;
    }

    public void setNameType(int nameType) {
        this.nameType = nameType;
    }

    public List<NavigationInfoItemBean> getIndexContents() {
        return indexContents;
    }

    public void setIndexContents(List<NavigationInfoItemBean> indexContents) {
        this.indexContents = indexContents;
    }
}
