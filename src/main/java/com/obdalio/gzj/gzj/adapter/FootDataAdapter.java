/*
 * Fills match live-text rows. Each row shows the event time and content, with an icon chosen by
 * the record's integer type from a fixed table of six images.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.ListviewAdapter.ListViewAdapter;
import com.obdalio.gzj.gzj.base.ListviewAdapter.ViewHolder;
import com.obdalio.gzj.gzj.bean.Tlive;

import java.util.List;

public class FootDataAdapter extends ListViewAdapter<Tlive> {
    /**
     * The order matters: the switch in convert reads these by index 0 to 5.
     */
    private   int arrImage[]={R.mipmap.szi,R.mipmap.fball
            ,R.mipmap.corner,R.mipmap.rep,R.mipmap.yep,R.mipmap.opinion};
    public FootDataAdapter(Context context, List<Tlive> datas) {
        super(context, datas, R.layout.foot_data_item);
    }

    @Override
    protected void convert(ViewHolder holder, final Tlive item, int position) {
        ImageView iv=(ImageView) holder.getView(R.id.iv_type);
        TextView textView=(TextView) holder.getView(R.id.tv_text_live);
        // Null or empty content prints as an empty string, so such a row shows only the time
        // followed by a tab and a space.
        textView.setText(item.getTime()+"\t "+isString(item.getContent()));
        // Several types share icons: 1, 8, 9 and 10 use index 0, and 2, 3 and 5 use index 1; a
        // type outside 0..10 sets no image.
        switch (item.getType())
        {
            case 0:
                iv.setImageResource(arrImage[5]);
                break;
            case 1:
            case 8:
            case 9:
            case 10:
                iv.setImageResource(arrImage[0]);
                break;
            case 2:
            case 3:
            case 5:
                iv.setImageResource(arrImage[1]);
                break;
            case 4://角球
                iv.setImageResource(arrImage[2]);
                break;
            case 6:
                iv.setImageResource(arrImage[3]);
                break;
            case 7:
                iv.setImageResource(arrImage[4]);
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
