/*
 * Defines the block type codes as strings and tests a value against them.
 */
package cn.braletor.ott.bean;

/**
 * Block types of a navigation page that this version can show: items placed by the block's
 * layout, and the recommendation row.
 */
public class BlockType {

    public static final String LAYOUT = "0";
    public static final String RECOMMEND = "1";

    /**
     * Uses equals on the constants, so null or any other code, e.g. "2", gives false.
     */
    public static boolean isSupportedBlockType(String blockType) {
        return LAYOUT.equals(blockType) || RECOMMEND.equals(blockType);
    }
}
