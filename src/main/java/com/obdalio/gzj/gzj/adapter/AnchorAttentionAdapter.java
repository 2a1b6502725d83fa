/*
 * Binds AnchorAttentionBean rows into the shared item_attention layout. Each row gets the avatar
 * through PicassoTool, the username and weixin text, and a follow-state label, while the layout's
 * max-red block and succession icon are hidden. A tap on the follow area goes to the base class's
 * mClickListener, with the row position carried in the view tag.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseAdapter;
import com.obdalio.gzj.gzj.base.BaseViewHolder;
import com.obdalio.gzj.gzj.bean.AnchorAttentionBean;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IsString;

import java.util.List;

/**
 * 主播列表适配器(未使用)
 */
@Deprecated
public class AnchorAttentionAdapter extends BaseAdapter<AnchorAttentionBean> {


    public AnchorAttentionAdapter(Context context,List datas){
        super(context, R.layout.item_attention, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AnchorAttentionBean item) {
        ImageView ivHeadPortrait=viewHolder.getView(R.id.iv_head_portrait);//头像
        TextView tvAnchorName=viewHolder.getView(R.id.tv_anchor_name);//主播名
        LinearLayout llMaxRed=viewHolder.getView(R.id.ll_maxRed);
        ImageView ivSuccession=viewHolder.getView(R.id.iv_succession);
        TextView tvWeixin=viewHolder.getView(R.id.tv_weixin);//微信号
        TextView tvAttention=viewHolder.getView(R.id.tv_attention);//是否关注
        LinearLayout llAttentionLayout=viewHolder.getView(R.id.ll_attention_layout);//关注按钮

        PicassoTool.setListAvatar(mContext,item.getFace(),ivHeadPortrait);
        tvAnchorName.setText(IsString.isString(item.getUsername()));

        // item_attention also backs AttentionAdapter; both parts are set GONE on every bind so a
        // recycled row never shows them.
        llMaxRed.setVisibility(View.GONE);
        ivSuccession.setVisibility(View.GONE);
        tvWeixin.setText(IsString.isString(item.getWeixin()));//微信号
        // Only is_follow == 1 counts as followed and shows the cancel label; 0 or any other value
        // shows the follow label.
        if (item.getIs_follow() == 1){
            tvAttention.setText("取消");
        }else {
            tvAttention.setText("关注");
        }

        //增加点击事件
        if (mClickListener != null){
            // The position tag lets the single shared listener find the tapped row from the view
            // it receives.
            llAttentionLayout.setTag(viewHolder.getLayoutPosition());
            llAttentionLayout.setOnClickListener(mClickListener);
        }

    }
}
