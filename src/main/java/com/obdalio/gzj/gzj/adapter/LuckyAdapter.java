/*
 * Binds FinepushBase items to rows of item_lucky_layout through BaseAdapter. The convert override
 * looks up each row's views from the holder. It picks football or basketball logos and a header
 * background from the item's type and state, then fills match, league and analyst text. An
 * optional listener, stored through a setter, receives the row's item when the analyst avatar is
 * tapped.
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
import com.obdalio.gzj.gzj.bean.FinepushBase;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IsString;

import java.util.List;

public class LuckyAdapter extends BaseAdapter<FinepushBase> {

    /**
     * Kept as a raw type, so onItemClick takes the item with no checked element type; it is null
     * until setItemHeadPortraitClickListener is called.
     */
    private ItemHeadPortraitClickListener itemHeadPortraitClickListener;
    public LuckyAdapter(Context mContext, List<FinepushBase> datas) {
        // Hands item_lucky_layout and the data list to BaseAdapter; every view id looked up in
        // convert must exist in that layout.
        super(mContext, R.layout.item_lucky_layout, datas);
    }

    /**
     * The item is final so the avatar click callback below can capture it.
     */
    @Override
    protected void convert(BaseViewHolder holder, final FinepushBase item) {
        TextView tv_start_time = holder.getView(R.id.tv_start_time);
        ImageView iv_home_head_portrait = holder.getView(R.id.iv_home_head_portrait);
        ImageView iv_away_head_portrait = holder.getView(R.id.iv_away_head_portrait);
        ImageView iv_head_portrait = holder.getView(R.id.iv_head_portrait);
        TextView tv_home_team_name = holder.getView(R.id.tv_home_team_name);
        TextView tv_away_team_name = holder.getView(R.id.tv_away_team_name);
        TextView tv_league_name = holder.getView(R.id.tv_league_name);
        TextView tv_maxRed = holder.getView(R.id.tv_maxRed);
        TextView tv_introduction = holder.getView(R.id.tv_introduction);
        TextView tv_content = holder.getView(R.id.tv_content);
        LinearLayout ll_head_bg = holder.getView(R.id.ll_head_bg);
        TextView tv_state_type = holder.getView(R.id.tv_state_type);
        TextView tv_name = holder.getView(R.id.tv_name);

        // Type 1 selects football logos and backgrounds; every other type, including 0 or unknown
        // values, falls through to the basketball ones.
        if(item.getType()==1){
            PicassoTool.setFootTeamLogo(getContext(),item.getHome_logo(),iv_home_head_portrait);
            PicassoTool.setFootTeamLogo(getContext(),item.getAway_logo(),iv_away_head_portrait);
            // A negative state picks the stop background, while zero and positive states keep the
            // normal one.
            if(item.getState()>=0){
                ll_head_bg.setBackgroundResource(R.mipmap.lucky_football_bg);
            }else {
                ll_head_bg.setBackgroundResource(R.mipmap.lucky_football_stop);
            }
        }else {
            PicassoTool.setBasketTeamLogo(getContext(),item.getHome_logo(),iv_home_head_portrait);
            PicassoTool.setBasketTeamLogo(getContext(),item.getAway_logo(),iv_away_head_portrait);
            if(item.getState()>=0){
                ll_head_bg.setBackgroundResource(R.mipmap.lucky_basket_bg);
            }else {
                ll_head_bg.setBackgroundResource(R.mipmap.lucky_basket_stop);
            }
        }

        // Only a strictly positive state shows Live. For example, state 2 gives "Live", state 0
        // gives an empty label with the normal background, and state -1 gives an empty label with
        // the stop background.
        tv_state_type.setText(item.getState()>0?"Live":"");
        tv_name.setText(IsString.isString(item.getAnalyst_name()));
        tv_content.setText(IsString.isString(item.getContent()));
        tv_introduction.setText(IsString.isString(item.getAnalyst_content()));
        tv_maxRed.setText(IsString.isString(item.getMaxred()));
        tv_league_name.setText(IsString.isString(item.getLeague_name_zh()));
        tv_home_team_name.setText(IsString.isString(item.getHome_name_zh()));
        tv_away_team_name.setText(IsString.isString(item.getAway_name_zh()));
        PicassoTool.setListAvatar(getContext(),item.getAnalyst_face(),iv_head_portrait);
        tv_start_time.setText(IsString.isString(item.getMatch_time()));
        // The handler is attached only if a listener was already set when this row is bound, so
        // setting one later leaves rows converted earlier without it.
        if(itemHeadPortraitClickListener!=null){
            iv_head_portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemHeadPortraitClickListener.onItemClick(item);
                }
            });
        }
    }

    /**
     * Call this before rows are bound, since convert reads the field at bind time.
     */
    public void setItemHeadPortraitClickListener(ItemHeadPortraitClickListener itemHeadPortraitClickListener){
        this.itemHeadPortraitClickListener=itemHeadPortraitClickListener;
    }

    public interface ItemHeadPortraitClickListener<T>{
        void onItemClick(T item);
    }
}
