/*
 * Shows match events as text rows in the live-text layout. convert first maps the event name to an
 * index, then uses that index to pick the text. The state event shows its text alone. Corner,
 * score and card events put the time before the text.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.ListviewAdapter.ListViewAdapter;
import com.obdalio.gzj.gzj.base.ListviewAdapter.ViewHolder;
import com.obdalio.gzj.gzj.bean.EvenBean;
import com.obdalio.gzj.gzj.tool.IsString;

import java.util.List;

public class FootEvenAdapter extends ListViewAdapter<EvenBean> {

    public FootEvenAdapter(Context context, List<EvenBean> datas) {
        super(context, datas, R.layout.foot_data_item);
    }

    @Override
    protected void convert(ViewHolder holder, final EvenBean item, int position) {
        TextView textView=(TextView) holder.getView(R.id.tv_text_live);
        // -1 marks an event name that matches no case; getEven() must not be null, since a switch
        // on a null string throws.
        int index=-1;
        String  trimStr=item.getEven();
        switch (trimStr)
        {case  "state":index=0;// 状态 text
            break;
            case    "home_corner":index=1;//主队角球 角球
            break;
            case    "away_corner":index=2;//客队角球
            break;
            case    "home_score":index=3;//主队分数
            break;
            case    "away_score":index=4;//客队分数
            break;
            case    "home_yellow":index=5;//主队黄牌
            break;
            case    "away_yellow":index=6;//客队黄牌
            break;
            case    "home_red":index=7;//主队红牌
            break;
            case    "away_red":index=8;//客队红牌
            break;
        }
        // Only "state" and the corner, score and card events set text; an unknown index leaves the
        // TextView as it was.
        switch (index)
        { case  0 ://状态
            textView.setText(IsString.isString(item.getText()));
            break;
            case 1://主队角球
            case 2: case 3: case 4: case 5: case 6: case 7: case 8:
                // Time and text are joined before the empty check, so the empty fallback applies
                // only when both are empty strings; time "45'" and text "Corner" give 45'Corner.
                textView.setText(IsString.isString(item.getTime()+item.getText()));
         break;

        }

    }
    /**
     * Returns "" for null or empty input and the input unchanged otherwise.
     */
    public  String isString(String str)
    {
        if(  TextUtils.isEmpty(str))
            return "";
        else return  str;
    }
}
