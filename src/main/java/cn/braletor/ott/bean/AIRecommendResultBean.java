/*
 * Holds the recommended items directly as a list of NavigationInfoItemBean, with no wrapper object
 * in between.
 */
package cn.braletor.ott.bean;

import java.util.List;

/** Response of the AI recommendation request: a list of items. */
public class AIRecommendResultBean {

    private List<NavigationInfoItemBean> data;

    public List<NavigationInfoItemBean> getData() {
        return data;
    }

    public void setData(List<NavigationInfoItemBean> data) {
        this.data = data;
    }
}
