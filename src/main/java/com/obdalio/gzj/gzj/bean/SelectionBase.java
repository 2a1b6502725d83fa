/*
 * Plain data holder for one selectable entry: a league id, three short-name strings, numeric type,
 * level, status and is_hot fields, a text sort key and a checked flag. Values go in only through
 * the setters and come out through the getters, with no checks or conversion. Unset fields
 * therefore stay false, 0 or null.
 */
package com.obdalio.gzj.gzj.bean;

public class SelectionBase {
    /**
     * The accessors follow the boolean is/set pattern, so bean-style tools see this property as
     * checkBox even though the field is named isCheckBox; renaming either side changes what such
     * tools map.
     */
    private boolean isCheckBox;
    private int level;
    private long league_id;
    private String gb_short;
    private String big_short;
    private String en_short;
    private int type;
    /**
     * Held as text, so any ordering done on it compares characters, and "10" sorts before "9".
     */
    private String sort;
    private int league_status;
    private int is_hot;

    public boolean isCheckBox() {
        return isCheckBox;
    }

    public void setCheckBox(boolean checkBox) {
        isCheckBox = checkBox;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getLeague_id() {
        return league_id;
    }

    public void setLeague_id(long league_id) {
        this.league_id = league_id;
    }

    public String getGb_short() {
        return gb_short;
    }

    public void setGb_short(String gb_short) {
        this.gb_short = gb_short;
    }

    public String getBig_short() {
        return big_short;
    }

    public void setBig_short(String big_short) {
        this.big_short = big_short;
    }

    public String getEn_short() {
        return en_short;
    }

    public void setEn_short(String en_short) {
        this.en_short = en_short;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getLeague_status() {
        return league_status;
    }

    public void setLeague_status(int league_status) {
        this.league_status = league_status;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }
}
