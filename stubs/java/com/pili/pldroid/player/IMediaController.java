// Stand-in for Qiniu PLDroidPlayer, which no registry serves (a native video renderer): the controller a PLVideoView drives. The
// controls are default no-ops, so an implementor overrides only what it needs.
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {
    default void setMediaPlayer(MediaPlayerControl player) {}

    default void show() {}

    default void show(int timeout) {}

    default void hide() {}

    default boolean isShowing() {
        return false;
    }

    default void setEnabled(boolean enabled) {}

    default void setAnchorView(View view) {}

    interface MediaPlayerControl {
        void start();

        void pause();

        boolean isPlaying();
    }
}
