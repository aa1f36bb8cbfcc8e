/*
 * Serializable page bean with a name, a list of NavigationBlock descriptions and a list of
 * NavigationInfoBlockBean contents, like NavigationInfoBean but without its header fields.
 */
package cn.braletor.ott.bean;

import java.io.Serializable;
import java.util.List;

/** Navigation (charts) page: its name, blocks and block contents. */
public class NavigationInfoNewBean implements Serializable {

    private String name;
    /**
     * The lists are named newblocks and newcontent here, not blocks and content as in
     * NavigationInfoBean.
     */
    private List<NavigationBlock> newblocks;
    private List<NavigationInfoBlockBean> newcontent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<NavigationBlock> getNewblocks() {
        return newblocks;
    }

    public void setNewblocks(List<NavigationBlock> newblocks) {
        this.newblocks = newblocks;
    }

    public List<NavigationInfoBlockBean> getNewcontent() {
        return newcontent;
    }

    public void setNewcontent(List<NavigationInfoBlockBean> newcontent) {
        this.newcontent = newcontent;
    }
}
