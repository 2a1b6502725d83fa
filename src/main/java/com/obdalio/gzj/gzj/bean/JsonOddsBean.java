/*
 * Groups three JsonOdds values named asia, bs and eu, and builds a debug string from whichever of
 * them are present.
 */
package com.obdalio.gzj.gzj.bean;

public class JsonOddsBean {

    /**
     * asia : {"left":[2.25],"middle":0.75,"right":[1.63]}
     * eu : {"home":1.78,"way":3.6,"road":3.75)
     */

    private JsonOdds asia;
    private JsonOdds bs;
    private JsonOdds eu;
    public JsonOdds getAsia() {
        return asia;
    }

    public void setAsia(JsonOdds asia) {
        this.asia = asia;
    }

    public JsonOdds getEu() {
        return eu;
    }

    public void setEu(JsonOdds eu) {
        this.eu = eu;
    }

    public JsonOdds getBs() {
        return bs;
    }

    public void setBs(JsonOdds bs) {
        this.bs = bs;
    }

    /**
     * For each non-null part, in the order asia, Eu, Bs, appends a label and that part's own
     * toString, with no separator; if all three are null the result is "". Example: with only eu
     * set, the result is "Eu=" followed by eu.toString().
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        if(getAsia()!=null){
            buffer.append("asia="+getAsia().toString());
        }
        if(getEu()!=null){
            buffer.append("Eu="+getEu().toString());
        }

        if(getBs()!=null){
            buffer.append("Bs="+getBs().toString());
        }
        return buffer.toString();
    }
}
