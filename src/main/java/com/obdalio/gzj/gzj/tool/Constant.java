/*
 * Groups shared string constants. Most are key names whose trailing comments name the setting they
 * tag; COLOR_PATTERN is a regular expression.
 */
package com.obdalio.gzj.gzj.tool;

public interface Constant {
    public static final String BASKET_ATTENTION="basket_attention_new";//篮球选择赛事
    public static final String FOOT_ATTENTION="foot_attention_new";//足球选择赛事
    public static final String BASKET_SELECTION="basket_selection_new";//篮球选择列表
    public static final String FOOT_SELECTION="foot_selection_new";//足球选择列表

    public static final String LOGLIN="LOGIN";
    public static final String LOGLIN_MI="LOGIN_MI";//存密码
    public static final String LOGLIN_ACTION="LOGLIN_ACTION";
    public static final String LANGUAGE="Language";//中英文
    public static final String STATUS_HEIGHT="StatusHeight";//状态栏高度
    public static final String APP_UPGRADE_SAVE="app_upgrade_save";//更新状态
    public static final String SOUND="sound";//声音
    public static final String SELECTION="selection_foot_new";//已选单、篮
    public static final String SELECTION_BASKET="selection_basket_new";//已选单、篮
    public static final String YELLOW_RED="yellow_red";//黄牌红牌选择
    public static final String BA_KEY="BA_key";//ba icno
    public static final String AD="guang_gao";//广告
    /**
     * Matches a hex color with a leading # in six-digit form, such as #1A2B3C, or three-digit
     * form, such as #FFF. Eight-digit values with alpha, or values without the #, do not match.
     */
    public static final String COLOR_PATTERN = "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$";
    public static final String URL_KEY ="url_key" ;
}
