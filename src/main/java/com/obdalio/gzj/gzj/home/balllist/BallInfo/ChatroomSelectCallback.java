/*
 * Callback that reports a chat room choice as a name plus a numeric id.
 */
package com.obdalio.gzj.gzj.home.balllist.BallInfo;

public interface ChatroomSelectCallback {
   void ChatroomSelectCallback(String name, long id);
}
