/*
 * Fills odds-history rows with home odds (B), handicap (A), away odds (C) and change time, each
 * passed through IsString.isString. Rows take alternating backgrounds by adapter position. Whether
 * the handicap column shows depends on the isCenter flag.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseAdapter;
import com.obdalio.gzj.gzj.base.BaseViewHolder;
import com.obdalio.gzj.gzj.bean.OddsInfoDataBean;
import com.obdalio.gzj.gzj.tool.IsString;

import java.util.List;

public class OddsRightAdapter extends BaseAdapter<OddsInfoDataBean> {

    /**
     * Starts true. setCenter does not refresh the list, so a change only shows on rows bound after
     * it.
     */
    private boolean isCenter = true;

    public OddsRightAdapter(Context mContext, List<OddsInfoDataBean> mList) {
        super(mContext, R.layout.item_odds_right, mList);
    }

    @Override
    protected void convert(BaseViewHolder holder, OddsInfoDataBean item) {

        TextView home_odds = holder.getView(R.id.tv_home_odds);
        TextView handicap = holder.getView(R.id.tv_handicap);
        TextView away_odds = holder.getView(R.id.tv_away_odds);
        TextView time = holder.getView(R.id.tv_time);
        home_odds.setText(IsString.isString(item.getB()));
        handicap.setText(IsString.isString(item.getA()));
        away_odds.setText(IsString.isString(item.getC()));
        // Each '#' in the change time becomes a line break, so the value wraps onto several lines
        // in its cell.
        time.setText(IsString.isString(item.getChange_time()).replace("#","\n"));


        // Even adapter positions are white and odd ones light grey: position 0 is white, 1 grey, 2
        // white.
        holder.getConvertView().setBackgroundColor(holder.getAdapterPosition()%2==0?Color.WHITE: Color.parseColor("#eeeeee"));
        //判断是否水平居中
        handicap.setVisibility(isCenter? View.VISIBLE: View.INVISIBLE);

    }


    public boolean isCenter() {
        return isCenter;
    }

    public void setCenter(boolean center) {
        isCenter = center;
    }
}
