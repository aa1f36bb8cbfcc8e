/*
 * Carries one entry's display data, two int values named image and smallicon plus name, url and fm
 * strings, through plain getters and setters with no checks.
 */
package cn.braletor.ott.app.topicchart.bean;

public class BroadcaseBean {

    private int image;
    private String name, url,fm;
    private int smallicon;

    /**
     * The argument order differs from the field order: smallicon comes second, before name, and
     * null strings are stored as given.
     */
    public BroadcaseBean(int image, int smallicon, String name,String url, String fm) {
        this.image = image;
        this.name = name;
        this.url = url;
        this.smallicon = smallicon;
        this.fm = fm;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSmallicon() {
        return smallicon;
    }

    public void setSmallicon(int smallicon) {
        this.smallicon = smallicon;
    }

    public String getFm() {
        return fm;
    }

    public void setFm(String fm) {
        this.fm = fm;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
