// Stand-in for the NetEase Yunxin NIM SDK, which no registry serves: the local anti-spam check.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;

public interface MsgService {
    LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement);
}
