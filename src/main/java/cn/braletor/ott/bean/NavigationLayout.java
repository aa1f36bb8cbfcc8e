/*
 * Holds one layout JSON string in a Serializable bean so it can be passed whole through Java
 * serialization; nothing here parses it.
 */
package cn.braletor.ott.bean;

import java.io.Serializable;

/** Layout of a navigation page or block, given as a layout JSON string. */
public class NavigationLayout implements Serializable {

    private String layoutJson;

    public String getLayoutJson() {
        return layoutJson;
    }

    public void setLayoutJson(String layoutJson) {
        this.layoutJson = layoutJson;
    }
}
