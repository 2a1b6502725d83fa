/*
 * Binds MyAnchorAttention rows into inflated item_attention_anchor views for the user's followed
 * anchors, showing avatar, username, weixin number, a live badge and a go-live reminder toggle.
 * Two optional callbacks must be set before rows bind. AttentionClickListener gets taps on the
 * follow button as type 0 and on the reminder toggle as type 1, while OnItemClick gets taps on the
 * whole row. Each callback hands back the position and item bound to that row.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseViewHolder;
import com.obdalio.gzj.gzj.base.MutiLayoutBaseAdapter;
import com.obdalio.gzj.gzj.bean.MyAnchorAttention;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IsString;

/**
 * 我的关注适配器
 */
public class AttentionAnchorAdapter extends MutiLayoutBaseAdapter<MyAnchorAttention> {

    private AttentionClickListener mAttentionClickListener;
    private OnItemClick mOnItemClick;

    public AttentionAnchorAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBinds(BaseViewHolder holder, final MyAnchorAttention item, final int postion) {
        ImageView ivHeadPortrait = (ImageView) holder.getView(R.id.iv_head_portrait);//头像
        TextView tvAnchorName = (TextView) holder.getView(R.id.tv_anchor_name);//主播名
        TextView tvWeixin = (TextView) holder.getView(R.id.tv_weixin);//微信号
        TextView tvSwitchAnchor = (TextView) holder.getView(R.id.tv_switch_anchor);//开播提醒开关
        TextView tvAttention = (TextView) holder.getView(R.id.tv_attention);//关注按钮
        ImageView ivLive = (ImageView) holder.getView(R.id.iv_live);//是否直播
        // Only is_live == 1 shows the live badge; any other value sets it GONE so it takes no
        // space.
        ivLive.setVisibility(item.getIs_live() == 1? View.VISIBLE : View.GONE);
        tvWeixin.setText(IsString.isString(item.getWx_num()));
        PicassoTool.setAvatar(getContext(), item.getFace(),ivHeadPortrait);
        tvAnchorName.setText(IsString.isString(item.getUsername()));
        // is_push 0 means reminders are off, so the toggle offers to turn them on in red #E84D5B;
        // any other value shows the turn-off label in grey.
        if (item.getIs_push() == 0){//不接受
            tvSwitchAnchor.setText("开启开播提醒");
            tvSwitchAnchor.setTextColor(Color.parseColor("#E84D5B"));
        }else {//接受
            tvSwitchAnchor.setText("关闭开播提醒");
            tvSwitchAnchor.setTextColor(Color.parseColor("#CCCCCC"));
        }
        if (mAttentionClickListener != null){
            tvAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Adapter", postion + "");
                    // Type 0 marks the follow button; the toggle below sends 1 with the same
                    // position and item, so one callback serves both.
                    mAttentionClickListener.onAttentionClick(postion,item,0);
                }
            });
            tvSwitchAnchor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Adapter", postion + "");
                    mAttentionClickListener.onAttentionClick(postion,item,1);
                }
            });
        }

        //点击事件
        if (mOnItemClick != null) {
            // Wired only if setmOnItemClick ran before this bind; the two buttons keep their own
            // listeners.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClick.OnItemClickListener(postion,item);
                }
            });
        }
    }
    public interface AttentionClickListener{
        void onAttentionClick(int position,MyAnchorAttention attentionAnchor,int type);
    }
    public void setAttentionClickListener(AttentionClickListener mAttentionClickListener) {
        this.mAttentionClickListener = mAttentionClickListener;
    }

    @Override
    protected View getItemView() {
        View itemView = View.inflate(getContext(), R.layout.item_attention_anchor, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content height.
        // Inflating with a null parent drops the layout's root params, so they are set here.
        itemView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        return itemView;
    }

    public interface OnItemClick{
        void OnItemClickListener(int position, MyAnchorAttention item);
    }
    public void setmOnItemClick(OnItemClick onItemClick){
        this.mOnItemClick = onItemClick;
    }

}
