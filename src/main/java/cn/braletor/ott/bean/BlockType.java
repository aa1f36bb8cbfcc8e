package cn.braletor.ott.bean;

/** Block types of a navigation page that this version can show. */
public class BlockType {

    public static boolean isSupportedBlockType(String blockType) {
        return true;
    }
}
