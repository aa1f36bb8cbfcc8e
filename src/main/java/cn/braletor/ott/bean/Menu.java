/*
 * Holds one name, set only by the constructor, as there is no setter.
 */
package cn.braletor.ott.bean;

/** Named entry of a menu list. */
public class Menu {

    private String name;

    public Menu(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
