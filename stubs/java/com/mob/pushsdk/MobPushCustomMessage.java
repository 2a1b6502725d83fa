// Stand-in for MobPush's MobPushCustomMessage (com.mob.pushsdk), which no registry serves:
// a silent (custom) message.
package com.mob.pushsdk;

public class MobPushCustomMessage {
    private String content;

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }
}
