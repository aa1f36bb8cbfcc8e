/*
 * Plain bean for one child record of a content item: ids, display name, year, start and end dates
 * and a status code.
 */
package cn.braletor.ott.bean;

/** Episode entry or live-status record of a content item. */
public class DetailChildBean {

    private String contentId;
    private long sid;
    private String displayName;
    /**
     * The year is kept as text rather than a number.
     */
    private String year;
    /**
     * startDate and endDate are longs, 0 when absent; this class fixes no unit for them.
     */
    private long startDate;
    private long endDate;
    /**
     * The status is a bare int with no named values in this class.
     */
    private int status;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
