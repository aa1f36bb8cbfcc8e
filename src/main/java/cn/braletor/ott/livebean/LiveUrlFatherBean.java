/*
 * Wraps the live play-URL response, whose payload is a LiveUrlBean under data.
 */
package cn.braletor.ott.livebean;

/** Response of the live play-URL request. */
public class LiveUrlFatherBean {

    private LiveUrlBean data;

    public LiveUrlBean getData() {
        return data;
    }

    public void setData(LiveUrlBean data) {
        this.data = data;
    }
}
