/*
 * Serializable page bean: header fields (subject id, epgId, name, slogan, description, images,
 * action), a page layout, a list of NavigationBlock descriptions and a separate list of
 * NavigationInfoBlockBean contents.
 */
package cn.braletor.ott.bean;

import java.io.Serializable;
import java.util.List;

/** Navigation (topic) page: its header data, blocks and block contents. */
public class NavigationInfoBean implements Serializable {

    /**
     * subjectId is a long here, while ChannelBean and ChartsMenuBean keep it as an int.
     */
    private long subjectId;
    private int epgId;
    private String name;
    private String slogan;
    private String description;
    private String imgUrl;
    private String bgImgUrl;
    /**
     * Raw action string; Action.createAction maps it to a constant and returns null for unknown
     * names.
     */
    private String action;
    private NavigationLayout layout;
    /**
     * blocks and content are two separate lists; nothing in this class keeps them the same length
     * or order.
     */
    private List<NavigationBlock> blocks;
    private List<NavigationInfoBlockBean> content;

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public int getEpgId() {
        return epgId;
    }

    public void setEpgId(int epgId) {
        this.epgId = epgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public NavigationLayout getLayout() {
        return layout;
    }

    public void setLayout(NavigationLayout layout) {
        this.layout = layout;
    }

    public List<NavigationBlock> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<NavigationBlock> blocks) {
        this.blocks = blocks;
    }

    public List<NavigationInfoBlockBean> getContent() {
        return content;
    }

    public void setContent(List<NavigationInfoBlockBean> content) {
        this.content = content;
    }
}
