// Stand-in for the NetEase Yunxin NIM SDK, which no registry serves: the text after the local anti-spam check.
package com.netease.nimlib.sdk.msg.model;

public class LocalAntiSpamResult {
    private final String content;

    public LocalAntiSpamResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
