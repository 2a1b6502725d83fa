/*
 * Binds OtherBallBean items into item_other_layout rows through MutiLayoutBaseAdapter. Each row
 * shows a sport icon picked from the item's type, the league, the start time as hours and minutes,
 * the two team names and a state label. State 1 counts as live and gives a red label with the
 * video icon. Any other state gives a grey label with the arrow icon. A row tap goes to the
 * ItemClickListener with the position it was bound at.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseViewHolder;
import com.obdalio.gzj.gzj.base.MutiLayoutBaseAdapter;
import com.obdalio.gzj.gzj.bean.OtherBallBean;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.TimeTools;

/**
 * 其他球类 adapter
 */

public class OtherBallAdapter extends MutiLayoutBaseAdapter<OtherBallBean> {
    /**
     * Optional; rows ignore taps while it is null.
     */
    private ItemClickListener mItemClickListener;
    /**
     * Created once in the constructor and reused by getItemView for every row.
     */
    private final LayoutInflater mLayoutInflater;

    public OtherBallAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
    }



    @Override
    protected void onBinds(BaseViewHolder holder, final OtherBallBean item, final int position) {

        TextView title = holder.getView(R.id.tv_title);
        TextView time = holder.getView(R.id.tv_time);
        TextView home_name = holder.getView(R.id.tv_home_name);
        TextView away_name = holder.getView(R.id.tv_away_name);
        TextView tv_type = holder.getView(R.id.tv_type);
        ImageView image = holder.getView(R.id.iv_image);
        ImageView video = holder.getView(R.id.iv_video);
        ImageView go = holder.getView(R.id.iv_go);

        image.setImageResource(selectImage(item.getType()));
        title.setText(IsString.isString(item.getLeague()));
        // The int start time is turned into a string and formatted by TimeTools.timeStamp2Date
        // with the "HH:mm" pattern, so only hour and minute appear.
        time.setText(TimeTools.timeStamp2Date(String.valueOf(item.getStart_time_int()),"HH:mm"));
        home_name.setText(IsString.isString(item.getHome_team_zh()));
        away_name.setText(IsString.isString(item.getAway_team_zh()));

        // Only state 1 counts as live; every other value, 0 included, gets the grey label.
        tv_type.setText(item.getState()==1?"·直播中":"未");
        tv_type.setTextColor(Color.parseColor(item.getState()==1?"#E84D5B":"#999999"));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `position` is the value passed to this bind, captured by the listener.
                if (mItemClickListener != null) mItemClickListener.onItemClick(position, item);
            }
        });

        // Both icons are set on every bind so a reused row never shows both; exactly one of video
        // and arrow is visible.
        if (item.getState()==1){
            video.setVisibility(View.VISIBLE);
            go.setVisibility(View.GONE);
        }else {
            video.setVisibility(View.GONE);
            go.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Types 4 to 8 each get their own icon. Any other type, including 0 or negatives, gets the
     * default icon.
     */
    private int selectImage(int type) {
        switch (type){
            case 4:
                return R.mipmap.other_tennis;
            case 5:
                return R.mipmap.other_volley;
            case 6:
                return R.mipmap.other_iards;
            case 7:
                return R.mipmap.other_badminton;
            case 8:
                return R.mipmap.other_game;
                 default:
                     return R.mipmap.other_other;
        }
    }

    @Override
    protected View getItemView() {
        // Inflating with a null parent means the root's XML layout params are not applied to the
        // returned view.
        return mLayoutInflater.inflate(R.layout.item_other_layout, null);
    }

    /**
     * Replaces any earlier listener; passing null turns off tap handling.
     */
    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, OtherBallBean item);
    }
}
