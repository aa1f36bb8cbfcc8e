/*
 * Serializable bean for one displayable item, carrying ids, names, images, four corner labels,
 * action data and a navigation position, plus a list of child items of the same type, so items can
 * form a tree.
 */
package cn.braletor.ott.bean;

import java.io.Serializable;
import java.util.List;

/** Item (content) of a navigation block. */
public class NavigationInfoItemBean implements Serializable {

    /**
     * viewtype is set only through its setter or the one-int constructor, and is 0 by default.
     */
    private int viewtype;
    private int epgId;
    private String contentId;
    private String contentType;
    /**
     * sid is an int here but a long in InformationListContent and DetailChildBean.
     */
    private int sid;
    private String name;
    private String displayName;
    private String slogan;
    private String img;
    private String imgh;
    /**
     * imgBack is a third image URL beside img and imgh; all are plain strings.
     */
    private String imgBack;
    /**
     * The four corner fields are independent strings, null when unset.
     */
    private String topLeftCorner;
    private String topRightCorner;
    private String bottomLeftCorner;
    private String bottomRightCorner;
    /**
     * action holds the raw name; Action.createAction turns "OPEN_THIRD_NEWS_PAGE" into its
     * constant and anything else into null.
     */
    private String action;
    /**
     * actionParams and actionUrl are kept as unparsed strings.
     */
    private String actionParams;
    private String actionUrl;
    private String navName;
    /**
     * navPos is a bare int, 0 when unset.
     */
    private int navPos;
    /**
     * Children are of this same type, so the nesting has no fixed depth; null until set.
     */
    private List<NavigationInfoItemBean> contents;

    /**
     * Leaves every field at its default.
     */
    public NavigationInfoItemBean() {
    }

    /**
     * Sets only viewtype; every other field stays at its default.
     */
    public NavigationInfoItemBean(int viewtype) {
        this.viewtype = viewtype;
    }

    public int getViewtype() {
        return viewtype;
    }

    public void setViewtype(int viewtype) {
        this.viewtype = viewtype;
    }

    public int getEpgId() {
        return epgId;
    }

    public void setEpgId(int epgId) {
        this.epgId = epgId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgh() {
        return imgh;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
    }

    public String getImgBack() {
        return imgBack;
    }

    public void setImgBack(String imgBack) {
        this.imgBack = imgBack;
    }

    public String getTopLeftCorner() {
        return topLeftCorner;
    }

    public void setTopLeftCorner(String topLeftCorner) {
        this.topLeftCorner = topLeftCorner;
    }

    public String getTopRightCorner() {
        return topRightCorner;
    }

    public void setTopRightCorner(String topRightCorner) {
        this.topRightCorner = topRightCorner;
    }

    public String getBottomLeftCorner() {
        return bottomLeftCorner;
    }

    public void setBottomLeftCorner(String bottomLeftCorner) {
        this.bottomLeftCorner = bottomLeftCorner;
    }

    public String getBottomRightCorner() {
        return bottomRightCorner;
    }

    public void setBottomRightCorner(String bottomRightCorner) {
        this.bottomRightCorner = bottomRightCorner;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionParams() {
        return actionParams;
    }

    public void setActionParams(String actionParams) {
        this.actionParams = actionParams;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getNavName() {
        return navName;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public int getNavPos() {
        return navPos;
    }

    public void setNavPos(int navPos) {
        this.navPos = navPos;
    }

    public List<NavigationInfoItemBean> getContents() {
        return contents;
    }

    public void setContents(List<NavigationInfoItemBean> contents) {
        this.contents = contents;
    }
}
