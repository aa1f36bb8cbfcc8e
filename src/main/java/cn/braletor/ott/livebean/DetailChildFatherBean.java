/*
 * Wraps the live-status response, whose payload sits as a DetailChildBean under data.
 */
package cn.braletor.ott.livebean;

import cn.braletor.ott.bean.DetailChildBean;

/** Response of the live-status request. */
public class DetailChildFatherBean {

    private DetailChildBean data;

    public DetailChildBean getData() {
        return data;
    }

    public void setData(DetailChildBean data) {
        this.data = data;
    }
}
