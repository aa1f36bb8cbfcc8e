/*
 * Top level of the play-URL answer; if HttpRequest maps it for a SimpleHttpResponseListener, code
 * is "1000" or absent, since other codes go to onError.
 */
package cn.braletor.ott.bean;

/** Response of the video play-URL request. */
public class VideoUrlResultBean {

    private String code;
    private VideoUrlInfoBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public VideoUrlInfoBean getData() {
        return data;
    }

    public void setData(VideoUrlInfoBean data) {
        this.data = data;
    }
}
