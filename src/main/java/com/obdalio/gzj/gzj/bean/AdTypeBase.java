/*
 * Serializable holder for six AdBase slots, a1 to a6, each with a plain getter and setter and no
 * other logic. A slot that is never set stays null, and serializing the whole object also requires
 * AdBase to be serializable.
 */
package com.obdalio.gzj.gzj.bean;

import java.io.Serializable;

public class AdTypeBase implements Serializable{
    private AdBase a1;
    private AdBase a2;
    private AdBase a3;
    private AdBase a4;
    private AdBase a5;
    private AdBase a6;

    public AdBase getA1() {
        return a1;
    }

    public void setA1(AdBase a1) {
        this.a1 = a1;
    }

    public AdBase getA2() {
        return a2;
    }

    public void setA2(AdBase a2) {
        this.a2 = a2;
    }

    public AdBase getA3() {
        return a3;
    }

    public void setA3(AdBase a3) {
        this.a3 = a3;
    }

    public AdBase getA4() {
        return a4;
    }

    public void setA4(AdBase a4) {
        this.a4 = a4;
    }

    public AdBase getA5() {
        return a5;
    }

    public void setA5(AdBase a5) {
        this.a5 = a5;
    }

    public AdBase getA6() {
        return a6;
    }

    public void setA6(AdBase a6) {
        this.a6 = a6;
    }
}
