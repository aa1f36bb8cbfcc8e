/*
 * Serializable bean holding two doubles, c and r, so fractional values are kept; both are 0 until
 * set.
 */
package cn.braletor.ott.app.topicchart.bean;

import java.io.Serializable;

/** Grid cell size: c columns wide and r rows high. */
public class LayoutItem implements Serializable {

    private double c;
    private double r;

    public double getC() {
        return c;
    }

    public void setC(double c) {
        this.c = c;
    }

    public double getR() {
        return r;
    }

    public void setR(double r) {
        this.r = r;
    }
}
