/*
 * Turns numeric match-state codes and start times into short display labels for basketball,
 * football and push text. Every method except setFootballStartTime depends only on its arguments;
 * setFootballStartTime also reads the system clock. Codes that are not listed fall through to an
 * empty string instead of throwing.
 */
package com.obdalio.gzj.gzj.tool;

public class BallTool {


    /**
     * 篮球设置当前状态
     *
     * @param state
     * @return
     */
    public static String isBasketBallState(int state, long sportTypeId) {
        // Starts empty, so any state not listed below, such as 8 or 49, returns "".
        String text = "";
        switch (state) {
            case 0:
                text = "未";
                break;
            case 1:
                // States 1 and 3 use the half labels only when sportTypeId is 8. States 2 and 4
                // keep their quarter labels for every sport type.
                if (sportTypeId == 8) {

                    text = "上  ";
                } else {

                    text = "1st  ";
                }
                break;
            case 2:
                text = "2nd  ";
                break;
            case 3:
                if (sportTypeId == 8) {
                    text = "下  ";
                } else {
                    text = "3rd  ";
                }
                break;
            case 4:
                text = "4th  ";
                break;
            // States 5, 6 and 7 all give the same overtime label, so the label does not show which
            // overtime period it is.
            case 5:
            case 6:
            case 7:
                text = "OT  ";
                break;
            case -5:
                text = "推迟";
                break;
            case -4:
                text = "取消";
                break;
            case -3:
                text = "断";
                break;
            case -2:
                text = "待";
                break;
            case -1:
                text = "完";
                break;
            case 50:
                text = "中场";
                break;
        }
        return text;
    }

    /**
     * 足球设置当前状态
     *
     * @param state
     * @return
     */
    public static String isFootBallState(int state) {
        String text = "";
        // Football codes differ from basketball ones: halftime is 2 here, not 50. States 1 and 3
        // are not listed and return "", while setFootballStartTime handles exactly those two
        // states.
        switch (state) {
            case 0:
                text = "未";
                break;
            case 2:
                text = "中";
                break;
            case 4:
                text = "加";
                break;
            case -1:
                text = "完";
                break;
            case 5:
                text = "点";
                break;
            case -10:
                text = "取消";
                break;
            case -11:
                text = "待定";
                break;
            case -12:
                text = "腰斩";
                break;
            case -13:
                text = "中断";
                break;
            case -14:
                text = "推迟";
                break;

        }
        return text;
    }


    /**
     * 足球比赛开始时间
     *
     * @param state 当前状态
     * @param time  比赛开始时间（秒）
     */

    public static String setFootballStartTime(int state, long time) {

        // The clock is in milliseconds and time is in seconds. startTime is the number of whole
        // minutes elapsed plus one, so the first minute reads 1'. For example, 150 s after time
        // gives 150/60 + 1 = 3.
        long currentTime = System.currentTimeMillis();
        long depTime = currentTime / 1000 - time;
        long startTime = depTime / 60 + 1;

        // Integer division truncates toward zero, so this branch runs only when time is at least
        // 60 s in the future: -30 s gives 0 + 1 = 1, but -60 s gives 0. It returns "1" without the
        // ' mark.
        if (startTime < 1) return "1";
        // State 1 is capped at 45+'. State 3 adds 45 and is capped at 90+': with time 10 minutes
        // ago, startTime 11 becomes 56'. Any other state returns the raw count with no cap.
        if (state == 1) {
            if (startTime > 45) {
                return "45+'";
            } else {
                return startTime + "'";
            }
        } else if (state == 3) {
            startTime += 45;
            if (startTime > 90) {
                return "90+'";
            } else {
                return startTime + "'";
            }
        } else {
            return startTime + "'";
        }
    }


    /**
     * 推送设置当前状态
     *
     * @param state
     * @return
     */
    public static String setPushState(int state) {
        String text = "";
        // Codes 2 and 50 share the halftime text, which covers the football (2) and basketball
        // (50) halftime codes. Any other code, 0 included, yields "".
        switch (state) {

            case 1:
                text = "(上半场开始)";
                break;
            case 3:
                text = "(下半场开始)";
                break;
            case -1:
                text = "(完场)";
                break;
            case 2:
            case 50:
                text = "(中场)";
                break;
        }
        return text;
    }

}
