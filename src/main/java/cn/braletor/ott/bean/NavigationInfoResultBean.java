/*
 * Wraps one NavigationInfoBean; unlike NavigationInfoResultNewBean it keeps no response code.
 */
package cn.braletor.ott.bean;

/** Response of the topic page request. */
public class NavigationInfoResultBean {

    private NavigationInfoBean data;

    public NavigationInfoBean getData() {
        return data;
    }

    public void setData(NavigationInfoBean data) {
        this.data = data;
    }
}
