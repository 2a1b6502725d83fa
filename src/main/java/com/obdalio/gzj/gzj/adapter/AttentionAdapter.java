/*
 * Binds AttentionBean rows into item_attention for the user's followed list: avatar, username,
 * max-red and weixin texts, plus a follow button whose label, background and colour switch on
 * isAttention(). Taps on the follow area go to the base class's mClickListener, with the row
 * position stored as the view tag.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseAdapter;
import com.obdalio.gzj.gzj.base.BaseViewHolder;
import com.obdalio.gzj.gzj.bean.AttentionBean;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IsString;

import java.util.List;

/**
 * 我的关注列表
 */
public class AttentionAdapter extends BaseAdapter<AttentionBean> {

    public AttentionAdapter(Context context,List<AttentionBean> datas){
        super(context, R.layout.item_attention, datas);
    }
    @Override
    protected void convert(BaseViewHolder viewHolder, AttentionBean item) {
        ImageView ivHeadPortrait=viewHolder.getView(R.id.iv_head_portrait);
        TextView tvAnchorName=viewHolder.getView(R.id.tv_anchor_name);
        TextView tvMaxRed=viewHolder.getView(R.id.tv_maxRed);
        TextView tvWeixin=viewHolder.getView(R.id.tv_weixin);
        TextView tvAttention=viewHolder.getView(R.id.tv_attention);
        LinearLayout llAttentionLayout=viewHolder.getView(R.id.ll_attention_layout);
        PicassoTool.setListAvatar(mContext,item.getFace(),ivHeadPortrait);
        tvAnchorName.setText(IsString.isString(item.getUsername()));
        tvMaxRed.setText(IsString.isString(item.getMaxred()));
        tvWeixin.setText(IsString.isString(item.getWeixin()));
       // Both branches set the text, background and colour, so a recycled row never keeps the
       // other state's styling; followed is grey #CCCCCC and not followed is red #DF4655.
       if (item.isAttention()){
           tvAttention.setText("已关注");
           tvAttention.setBackgroundResource(R.drawable.chat_avatar_shut);
           tvAttention.setTextColor(Color.parseColor("#CCCCCC"));
       }else {
           tvAttention.setBackgroundResource(R.drawable.shape_stroke_r_12_red);
           tvAttention.setText("+关注");
           tvAttention.setTextColor(Color.parseColor("#DF4655"));
       }

        if (mClickListener != null){
            // The shared listener reads this tag to learn which row was tapped; it is wired only
            // when mClickListener is already set at bind time.
            llAttentionLayout.setTag(viewHolder.getLayoutPosition());
            llAttentionLayout.setOnClickListener(mClickListener);
        }
    }
}
