/*
 * Shows recent videos as cards with a cover image and title, marking the card whose tv_id matches
 * the stored tvid as now playing. setTvid changes that id and rebinds every card, so one call
 * moves the marker.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseAdapter;
import com.obdalio.gzj.gzj.base.BaseViewHolder;
import com.obdalio.gzj.gzj.bean.PastVideos;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;

import java.util.List;

/**
 * 最近直播
 */

public class GreatGodAdapter extends BaseAdapter<PastVideos> {
    public GreatGodAdapter(Context context, List<PastVideos> datas) {
        super(context, R.layout.item_great_god, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, PastVideos data) {
        ImageView mIv_item_bg = holder.getView(R.id.iv_item_bg);
        TextView mLeagueName = holder.getView(R.id.tv_league_name);
        ImageView mIvNowPlaying = holder.getView(R.id.iv_now_playing);

        // With the default tvid of 0, only a video whose tv_id is 0 gets the marker.
        mIvNowPlaying.setVisibility(tvid == data.getTv_id() ? View.VISIBLE : View.GONE);

        PicassoTool.setQiuTan(getContext(), data.getCover(), mIv_item_bg);
        mLeagueName.setText(data.getTitle());
    }

    private long tvid = 0;

    public void setTvid(long tvid) {
        this.tvid = tvid;
        notifyDataSetChanged();
    }
}
