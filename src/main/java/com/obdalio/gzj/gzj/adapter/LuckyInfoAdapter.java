/*
 * Binds FinepushBase items to item_lucky_info rows for a ListView through ListViewAdapter. The
 * convert override sets the live label, then chooses football or basketball logos and a header
 * background from the type and state. It then fills the match time, team, league and content text.
 * Compared with LuckyAdapter, it shows no analyst avatar, name or introduction and offers no click
 * callback.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.ListviewAdapter.ListViewAdapter;
import com.obdalio.gzj.gzj.base.ListviewAdapter.ViewHolder;
import com.obdalio.gzj.gzj.bean.FinepushBase;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IsString;

import java.util.List;

public class LuckyInfoAdapter extends ListViewAdapter<FinepushBase> {

    /**
     * The layout id comes after the data list here, the reverse of the argument order LuckyAdapter
     * passes to BaseAdapter.
     */
    public LuckyInfoAdapter(Context mContext, List<FinepushBase> mDatas) {
        super(mContext, mDatas, R.layout.item_lucky_info);
    }

    /**
     * The position is not used, so each row depends only on the FinepushBase passed in.
     */
    @Override
    protected void convert(ViewHolder holder, final FinepushBase base, int position) {
        TextView tv_start_time = holder.getView(R.id.tv_start_time);
        TextView tv_home_team_name = holder.getView(R.id.tv_home_team_name);
        TextView tv_away_team_name = holder.getView(R.id.tv_away_team_name);
        ImageView iv_home_head_portrait = holder.getView(R.id.iv_home_head_portrait);
        ImageView iv_away_head_portrait = holder.getView(R.id.iv_away_head_portrait);
        TextView tv_league_name =  holder.getView(R.id.tv_league_name);
        TextView tv_content = holder.getView(R.id.tv_content);
        LinearLayout ll_head_bg = holder.getView(R.id.ll_head_bg);
        TextView tv_state_type = holder.getView(R.id.tv_state_type);
        // Live appears only when the state is above 0; state 0 and negative states leave the label
        // empty.
        tv_state_type.setText(base.getState()>0?"Live":""); //状态
        // Type 1 loads football logos using the mContext inherited from ListViewAdapter, and any
        // other type uses the basketball variants. Within each, a negative state swaps in the stop
        // background.
        if(base.getType()==1){
            PicassoTool.setFootTeamLogo(mContext,base.getHome_logo(),iv_home_head_portrait);
            PicassoTool.setFootTeamLogo(mContext,base.getAway_logo(),iv_away_head_portrait);
            if(base.getState()>=0){
                ll_head_bg.setBackgroundResource(R.mipmap.lucky_football_bg);
            }else {
                ll_head_bg.setBackgroundResource(R.mipmap.lucky_football_stop);
            }
        }else {
            PicassoTool.setBasketTeamLogo(mContext,base.getHome_logo(),iv_home_head_portrait);
            PicassoTool.setBasketTeamLogo(mContext,base.getAway_logo(),iv_away_head_portrait);
            if(base.getState()>=0){
                ll_head_bg.setBackgroundResource(R.mipmap.lucky_basket_bg);
            }else {
                ll_head_bg.setBackgroundResource(R.mipmap.lucky_basket_stop);
            }
        }
        // The time comes from getMatches_time, a different getter from the getMatch_time that
        // LuckyAdapter reads.
        tv_start_time.setText(IsString.isString(base.getMatches_time()));
        tv_home_team_name.setText(IsString.isString(base.getHome_name_zh()));
        tv_away_team_name.setText(IsString.isString(base.getAway_name_zh()));
        tv_league_name.setText(IsString.isString(base.getLeague_name_zh()));
        // Two leading tab characters indent the first line of the content text.
        tv_content.setText("\t\t"+IsString.isString(base.getContent()));

    }
}
