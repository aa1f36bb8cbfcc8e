/*
 * Pairs a response code, kept as a string, with the InformationInfoNewBean carrying the list page;
 * both stay null until set.
 */
package cn.braletor.ott.app.topicchart.bean;

/** Response of the information list request. */
public class InformationInfoResultNewBean {

    private String code;
    private InformationInfoNewBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public InformationInfoNewBean getData() {
        return data;
    }

    public void setData(InformationInfoNewBean data) {
        this.data = data;
    }
}
