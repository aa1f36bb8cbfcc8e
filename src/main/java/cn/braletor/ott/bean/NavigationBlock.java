/*
 * Serializable bean describing one block: its id, type code, name with a name type, and a
 * NavigationLayout.
 */
package cn.braletor.ott.bean;

import java.io.Serializable;

/** Block of a navigation page: its name, type and layout. */
public class NavigationBlock implements Serializable {

    private String blockId;
    /**
     * A string code, to be compared with BlockType, where LAYOUT is "0" and RECOMMEND is "1".
     */
    private String blockType;
    private String name;
    /**
     * nameType is a bare int with no named values here.
     */
    private int nameType;
    private NavigationLayout layout;

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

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

    public NavigationLayout getLayout() {
        return layout;
    }

    public void setLayout(NavigationLayout layout) {
        this.layout = layout;
    }
}
