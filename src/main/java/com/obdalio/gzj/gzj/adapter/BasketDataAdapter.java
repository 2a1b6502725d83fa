/*
 * Binds BasketTvLiveBean entries into basket_data_item rows of a ListView for basketball text
 * commentary. One text shows last_time and the other shows the score followed by the content, each
 * passed through isString.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.ListviewAdapter.ListViewAdapter;
import com.obdalio.gzj.gzj.base.ListviewAdapter.ViewHolder;
import com.obdalio.gzj.gzj.bean.BasketTvLiveBean;

import java.util.List;

/**
 * 篮球数据
 */
public class BasketDataAdapter extends ListViewAdapter<BasketTvLiveBean> {

    private  int[] arrImage={R.mipmap.szi,R.mipmap.fball,R.mipmap.corner,R.mipmap.rep,R.mipmap.yep,R
            .mipmap.opinion};


    public BasketDataAdapter(Context mContext, List<BasketTvLiveBean> mDatas) {
        super(mContext, mDatas, R.layout.basket_data_item);
    }
    @Override
    protected void convert(ViewHolder holder, BasketTvLiveBean item, int position) {
        TextView tvTimeType = holder.getView(R.id.tv_time_type);//时间以及赛事
        TextView tvTextLive = holder.getView(R.id.tv_text_live);//文字
        // The parts are joined before the check; for example scores 12 and 10 with content X give
        // "12-10\t\tX", and trim only strips the ends.
        tvTextLive.setText(isString(item.getHome_score()+"-"+item.getAway_score()+"\t\t"+item.getContent()));
        tvTimeType.setText(isString(item.getLast_time()));
    }

    /**
     * 判断字符串是否为空
     */
    public  String isString(String value){
        // TextUtils.isEmpty treats null and "" alike, so both give ""; other text loses its
        // leading and trailing whitespace.
        return TextUtils.isEmpty(value) ? "" : value.trim();
    }
}
