/*
 * Binds AnchorLiveBean rows into inflated item_anchor_live views for a live-anchor list. The cover
 * image, viewer count and league/match line come from each item, while the anchor name comes from
 * one adapter-wide string set through setUresName. An optional OnItemClick, set through
 * setOnItemClick, receives the position and item when a whole row is tapped.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseViewHolder;
import com.obdalio.gzj.gzj.base.MutiLayoutBaseAdapter;
import com.obdalio.gzj.gzj.bean.AnchorLiveBean;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IsString;

/**
 * 主播列表
 */
public class AnchorLiveAdapter extends MutiLayoutBaseAdapter<AnchorLiveBean>{

    /**
     * One name is shared by every row, so setUresName must run before rows are bound, or rows
     * already bound keep the old text.
     */
    private String mUresName;
    public OnItemClick mOnItemClick;

    public AnchorLiveAdapter(Context context) {
        super(context);
    }


    @Override
    protected View getItemView() {
        return View.inflate(getContext(), R.layout.item_anchor_live, null);
    }

    @Override
    protected void onBinds(BaseViewHolder holder, final AnchorLiveBean item, final int postion) {
        ImageView ivItemBg = (ImageView) holder.getView(R.id.iv_item_bg);//封面
        TextView tv_league_name = (TextView) holder.getView(R.id.tv_league_name);//联赛名称
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);//主播名称
        TextView tv_popularity = (TextView) holder.getView(R.id.tv_popularity);//主播人气指数

        tv_name.setText(IsString.isString(mUresName));
        tv_popularity.setText(IsString.isString(item.getViewer()));
        PicassoTool.setAnchorLive(getContext(),item.getCover(),ivItemBg);
        // The fields are joined before IsString.isString runs, so the check sees the whole string
        // and not each part; for example league L, home H and away A give "L\tH VS A".
        tv_league_name.setText(IsString.isString(item.getLeague_name_zh()+"\t"+item.getHome_team_zh()+" VS "+item.getAway_team_zh()));

        //点击事件
        if (mOnItemClick != null) {
            // The listener is checked at bind time, so setOnItemClick must be called before rows
            // bind for them to become clickable.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClick.OnItemClickListener(postion,item);
                }
            });
        }
    }

    public interface OnItemClick{
        void OnItemClickListener(int position, AnchorLiveBean item);
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClick(OnItemClick onItemClick){
        this.mOnItemClick = onItemClick;
    }

    /**
     * 设置用户名
     */
    public void setUresName(String UresName){
        this.mUresName = UresName;
    }
}
