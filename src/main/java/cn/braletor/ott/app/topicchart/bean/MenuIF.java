/*
 * Plain bean for a menu tab with a string id, a name and an int image direction; no logic, and
 * each field keeps its default until set.
 */
package cn.braletor.ott.app.topicchart.bean;

/** Menu tab of the information page. */
public class MenuIF {

    private String id;
    private String name;
    private int imgDirection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgDirection() {
        return imgDirection;
    }

    public void setImgDirection(int imgDirection) {
        this.imgDirection = imgDirection;
    }
}
