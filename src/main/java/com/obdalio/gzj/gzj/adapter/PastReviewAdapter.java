/*
 * Binds PastVideos items into past-review rows. Each row has a cover image loaded through
 * PicassoTool.setQiuTan, the title and a now-playing marker. The marker shows only for items whose
 * isPlay is true.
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

public class PastReviewAdapter  extends BaseAdapter<PastVideos>{
    public PastReviewAdapter(Context mContext, List<PastVideos> mList) {
        super(mContext, R.layout.item_past_review, mList);
    }

    @Override
    protected void convert(BaseViewHolder holder, PastVideos item) {

        ImageView iv_item_bg = holder.getView(R.id.iv_item_bg);
        TextView tv_league_name = holder.getView(R.id.tv_league_name);
        ImageView iv_now_playing = holder.getView(R.id.iv_now_playing);
        // Visibility is set both ways because rows are reused. To move the marker, a caller
        // changes the items' isPlay flags and refreshes the list.
        iv_now_playing.setVisibility(item.isPlay()? View.VISIBLE:View.GONE);
        PicassoTool.setQiuTan(mContext,item.getCover(),iv_item_bg);
        tv_league_name.setText(item.getTitle());

    }
}
