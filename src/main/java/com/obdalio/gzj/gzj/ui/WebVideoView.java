/*
 * Shows either a native video player or a web page inside one inflated layout, choosing between
 * them from a match's state and the stream address. setPlay first decides whether a status image
 * should replace playback. It then sends stream addresses to the video view and any other address
 * to the web view, and blanks or stops the one not in use. setStopPlay halts both views but keeps
 * them, while setDestroy releases them.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.bean.FootballInfoBase;
import com.obdalio.gzj.gzj.controller.MyController;
import com.obdalio.gzj.gzj.tool.TimeTools;

public class WebVideoView extends RelativeLayout{
	
	/**播放video*/
	private JieVideoView mVideoView;
	/**播放网页*/
	private LoadWebView mWebView;
	/**播放信息*/
	private RelativeLayout mRlstate;
	private ImageView mIVstate;
	
	/**上下文*/
	private Context mContext;
	
	private MyController myController;

	public WebVideoView(Context context) {
		this(context,null);
	}

	public WebVideoView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public WebVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		View view = View.inflate(context, R.layout.view_webvideo, null);
		mWebView = (LoadWebView) view.findViewById(R.id.lwv_webview);
		mVideoView = (JieVideoView) view.findViewById(R.id.JieVideoView);
		mRlstate = (RelativeLayout) view.findViewById(R.id.rl_state);
		mIVstate = (ImageView) view.findViewById(R.id.iv_state);
		addView(view);
		
	}
	
	/**
	 * 显示本控件并按比赛状态和地址播放视频或网页
	 */
	public void setPlay(String url, FootballInfoBase footballInfo){
		setVisibility(View.VISIBLE);
		if(footballInfo.getState() == 0){//未开始
			// The not-started image appears only while kickoff is more than 20 minutes away, with
			// both sides counted in seconds. For example, a kickoff 1800 s from now gives 1800 -
			// 1200 = 600 > 0, so the image shows; a kickoff 600 s away gives -600, so playback
			// goes ahead.
			if(footballInfo.getMatch_time_int() - ((System.currentTimeMillis()/1000) + 20 * 60) > 0){
				//该比赛还未开始
				mRlstate.setVisibility(View.VISIBLE);
				mIVstate.setImageResource(R.mipmap.video_nostart_bg);
				return;
			}
		}else if(footballInfo.getState() < 0){//已结束
			Log.e("time_gqj", footballInfo.getEnd_time() + "--" + TimeTools.dateToStamp(footballInfo.getEnd_time())/1000 );
			Log.e("time_gqj", footballInfo.getEnd_time() + "--" + (System.currentTimeMillis()/1000 + 45 * 60) );
			Log.e("time_gqj", "---" + (System.currentTimeMillis()/1000 + 45 * 60 - TimeTools.dateToStamp(footballInfo.getEnd_time())/1000) );
			// dateToStamp is divided by 1000 to get seconds, and the match counts as over 45
			// minutes after its end time. An end 3000 s ago gives 2700 - 3000 = -300 < 0, so the
			// end image shows; an end 1000 s ago still plays.
			if((TimeTools.dateToStamp(footballInfo.getEnd_time())/1000 + 45 * 60) - (System.currentTimeMillis()/1000) < 0){//检测该比赛是否完场
				//该比赛已经完赛
				mRlstate.setVisibility(View.VISIBLE);
				mIVstate.setImageResource(R.mipmap.video_end_bg);
				return;
			}
		}
		// Hiding the overlay here stops an image from an earlier call covering the new playback.
		mRlstate.setVisibility(View.GONE);
		if(TextUtils.isEmpty(url)){
			setVisibility(View.GONE);
			// 隐藏播放视频模块
			Toast.makeText(mContext, "没有视频源", Toast.LENGTH_SHORT).show();
			
			return;
		}
		
		// The choice is a plain substring test, so any address containing "rtmp:" or ".m3u8" goes
		// to the native player.
		if(url.contains("rtmp:") || url.contains(".m3u8")){
			
			if(mWebView != null){
				mWebView.setVisibility(View.GONE);
				// Loading a blank page unloads whatever the hidden web view was still running.
				mWebView.setUrlAddress("about:blank");
			}
			
			mVideoView.setVisibility(View.VISIBLE);
			mVideoView.setVideoPath(url);
			mVideoView.videoStart();
			
			
		}else {
			mVideoView.setVisibility(View.GONE);
			mVideoView.videoStop();
			if(mWebView != null){
				mWebView.setVisibility(View.VISIBLE);
				mWebView.setUrlAddress(url);
			}

					
		}
	}

	/**
	 * Unlike setDestroy, this keeps both views, so setPlay can be called again afterwards.
	 */
	public void setStopPlay(){
		if(mVideoView != null){
			mVideoView.videoStop();
		}
		if(mWebView != null){
			mWebView.clearCache(true);
			mWebView.clearHistory();
			mWebView.setUrlAddress("about:blank");
		}
	}
	
	public void setDestroy(){
		if(mVideoView != null){
			mVideoView.release();
		}
		if(mWebView != null){
			mWebView.clearCache(true);
			mWebView.clearHistory();
			mWebView.destroy();
		}
	}
	

	
	public void onPause() {
    }
	public void onResume() {
    }
	/**
	 * Passes configuration changes, such as rotation, on to the video view.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        if (mVideoView != null) {
        	mVideoView.setOnConfigurationChanged(newConfig);
        }
    }
}
