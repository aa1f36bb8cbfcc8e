/*
 * Pairs a string response code with a NavigationInfoNewBean page; both are null until set.
 */
package cn.braletor.ott.bean;

/** Response of the charts page request. */
public class NavigationInfoResultNewBean {

    private String code;
    private NavigationInfoNewBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public NavigationInfoNewBean getData() {
        return data;
    }

    public void setData(NavigationInfoNewBean data) {
        this.data = data;
    }
}
