package com.obdalio.gzj.gzj.controller;

/**
 * What JieController asks of the view that holds the player (ui/JieVideoView).
 */
public interface VideoControl {
    /**
     * Plays and shows the pause icon.
     */
    void videoStart();

    /**
     * Pauses and shows the play icon.
     */
    void videoStop();

    /**
     * Hides the controller bar.
     */
    void videoHide();

    /**
     * Shows the controller bar.
     */
    void videoShow();
}
