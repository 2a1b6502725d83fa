// Stand-in for MobPush's MobPushNotifyMessage (com.mob.pushsdk), which no registry serves:
// a pushed notification, filled by its setters.
package com.mob.pushsdk;

import java.util.HashMap;
import java.util.Map;

public class MobPushNotifyMessage {
    private String title;
    private String content;
    private Map<String, String> extrasMap = new HashMap<>();
    private long timestamp = System.currentTimeMillis();
    /**
     * These have no setters here, so they stay false and the style texts stay null. MobPush's own
     * message lets them be set.
     */
    private boolean voice, shake, light;
    private int style;
    private String styleContent;
    private String[] inboxStyleContent;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public Map<String, String> getExtrasMap() { return extrasMap; }

    public void setExtrasMap(Map<String, String> extrasMap) { this.extrasMap = extrasMap; }

    public long getTimestamp() { return timestamp; }

    public boolean isVoice() { return voice; }

    public boolean isShake() { return shake; }

    public boolean isLight() { return light; }

    public int getStyle() { return style; }

    public void setStyle(int style) { this.style = style; }

    public String getStyleContent() { return styleContent; }

    public String[] getInboxStyleContent() { return inboxStyleContent; }

}
