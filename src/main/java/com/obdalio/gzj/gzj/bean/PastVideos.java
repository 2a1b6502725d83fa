package com.obdalio.gzj.gzj.bean;

import java.io.Serializable;

/**
 * One past video of a room (OtherInfoBean.past_videos). Serializable because the list is put
 * in a Bundle.
 */
public class PastVideos implements Serializable {

    private long tv_id;
    private String title;
    private String cover;
    private String video_url;
    /**
     * True for the video now playing.
     */
    private boolean play;

    public long getTv_id() {
        return tv_id;
    }

    public void setTv_id(long tv_id) {
        this.tv_id = tv_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
