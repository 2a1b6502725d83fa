/*
 * Shows a football match feed in a list, drawing each row from either a list of Tlive items or a
 * list of EvenBean items, never both at once. When the Tlive list is non-empty it takes precedence
 * in getCount, getItem and getItemViewType; otherwise the EvenBean list is used. getView inflates
 * one shared row layout and fills an icon and a text line. For EvenBean rows, the event key is
 * turned into a case number by stringToInt, and the home or away team name is appended to the
 * text. Callers replace the data through the setters, which trigger a redraw.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.bean.EvenBean;
import com.obdalio.gzj.gzj.bean.Tlive;
import com.obdalio.gzj.gzj.tool.IsString;

import java.util.List;

/**
 * 足球数据的适配器
 */

public class NewFootDataAdapter extends BaseAdapter {
    /**
     * These are tags returned by getItemViewType and compared in getView. They only need to differ
     * from each other.
     */
    private int TYPE_TLIVE = 34;
    private int TYPE_EVEN = 36;
    private Context mContext;
    /**
     * Either list may be null or empty; the null-and-size checks below treat both cases the same.
     */
    private List<Tlive> listTlive = null;
    private List<EvenBean> listEven = null;
    /**
     * This is an icon table read by index. The switches in getView pick entries 0 to 5, so
     * reordering it changes the icon every case shows.
     */
    private int[] arrImage={R.mipmap.szi,R.mipmap.fball,R.mipmap.corner,R.mipmap.rep,R.mipmap.yep,R.mipmap.opinion};
    /**
     * These names are only set through their setters. Java string concatenation renders an unset
     * name as the text null in the EvenBean rows.
     */
    private String homeName,awayName;
    public NewFootDataAdapter(Context mContext, List<Tlive> lists,List<EvenBean> listEven) {
        this.mContext = mContext;
        this.listTlive = lists;
        this.listEven=listEven;
    }

    @Override
    public int getCount() {
        // This uses the same precedence as getItem and getItemViewType, so the row count always
        // matches the list that getView reads.
        if (listTlive != null&&listTlive.size()>0) {
            return listTlive.size();
        } else if (listEven!=null&&listEven.size()>0){
            return listEven.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (listTlive != null&&listTlive.size()>0) {
            return listTlive.get(i);
        } else if (listEven!=null&&listEven.size()>0){
            return listEven.get(i);

        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // The result depends only on which list is non-empty, not on the position, so every row in
        // one pass has the same type.
        int item = getItemViewType(i);
        // A new row is inflated only when no recycled view is offered. Otherwise the cached
        // ViewHolder from the tag avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.foot_data_item, null);
            holder.mType=(ImageView)convertView.findViewById(R.id.iv_type);
            holder.mTextLive=(TextView)convertView.findViewById(R.id.tv_text_live);
            convertView.setTag(holder);
        } else {
            holder=(ViewHolder)convertView.getTag();

        }
        if (item == TYPE_TLIVE) {
            Tlive tLiveBean = listTlive.get(i);
            String content = IsString.isString(tLiveBean.getContent());
            holder.mTextLive.setText(content);
            // The Tlive type maps to an icon as follows: 0 gives arrImage[5]; 1, 8, 9 and 10 give
            // arrImage[0]; 2, 3 and 5 give arrImage[1]; 4 gives arrImage[2]; 6 gives arrImage[3];
            // 7 gives arrImage[4]. Any other type sets only the text.
            switch (tLiveBean.getType()) {
                case 0:
                    holder.mType.setImageResource(arrImage[5]);
                    break;
                case 1:
                case 8:
                case 9:
                case 10:
                    holder.mType.setImageResource(arrImage[0]);
                    break;
                case 2:
                case 3:
                case 5:
                    holder.mType.setImageResource(arrImage[1]);
                    break;
                case 4:
                    holder.mType.setImageResource(arrImage[2]);
                    break;
                case 6:
                    holder.mType.setImageResource(arrImage[3]);
                    break;
                case 7:
                    holder.mType.setImageResource(arrImage[4]);
                    break;
                default:

                    break;
            }
        } else if(item==TYPE_EVEN){
            EvenBean evenBean=listEven.get(i);
            // The text starts empty, so a key that stringToInt maps to -1 matches no case and
            // shows blank text.
            String s ="";
            String isEven = evenBean.getEven();
            int result = stringToInt(isEven);
            // Take the key "home_score" as an example. It maps to 3, so the row reads the time, a
            // tab, the text and "-(homeName)", with icon arrImage[1]. Case 0 ("state") shows the
            // text alone, with no time or team.
            switch (result) {
                case 0:
                    s=IsString.isString(evenBean.getText());
                    holder.mType.setImageResource(arrImage[0]);
                    break;
                case 1:
                    s= evenBean.getTime()+"\t "+IsString.isString(evenBean.getText())+"-("+awayName+")";
                    holder.mType.setImageResource(arrImage[2]);
                    break;
                case 2:
                    s=evenBean.getTime()+"\t "+IsString.isString(evenBean.getText())+"-("+homeName+")";
                    holder.mType.setImageResource(arrImage[2]);
                    break;
                case 3:
                    s=evenBean.getTime()+"\t "+IsString.isString(evenBean.getText())+"-("+homeName+")";
                    holder.mType.setImageResource(arrImage[1]);
                    break;
                case 4:
                    s=evenBean.getTime()+"\t "+IsString.isString(evenBean.getText())+"-("+awayName+")";
                    holder.mType.setImageResource(arrImage[1]);
                    break;
                case 5:
                    s=evenBean.getTime()+"\t "+IsString.isString(evenBean.getText())+"-("+homeName+")";
                    holder.mType.setImageResource(arrImage[4]);
                    break;
                case 6:
                    s=evenBean.getTime()+"\t "+IsString.isString(evenBean.getText())+"-("+awayName+")";
                    holder.mType.setImageResource(arrImage[4]);
                    break;
                case 7:
                    s=evenBean.getTime()+"\t "+IsString.isString(evenBean.getText())+"-("+homeName+")";
                    holder.mType.setImageResource(arrImage[3]);
                    break;
                case 8:
                    s=evenBean.getTime()+"\t "+IsString.isString(evenBean.getText())+"-("+awayName+")";
                    holder.mType.setImageResource(arrImage[3]);
                    break;

            }
            holder.mTextLive.setText(s);
        }


        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        if (listTlive != null&&listTlive.size()>0) {
            return TYPE_TLIVE;
        } else if (listEven!=null&&listEven.size()>0){
            return TYPE_EVEN;
        }
        // This is reached only when both lists are empty, and getCount is then 0, so no row asks
        // for it.
        return TYPE_TLIVE;
    }

    class ViewHolder{
        ImageView mType;
        TextView mTextLive;
    }

    /**
     * 只更新适配器
     * @param sLiveList
     */
    public void setListTlive(List<Tlive> sLiveList) {
        // The Tlive list is swapped and a redraw is triggered. A non-empty list here hides the
        // EvenBean rows entirely.
        listTlive = sLiveList;
        notifyDataSetChanged();
    }
    public void setListEven(List<EvenBean> listEven) {
        this.listEven = listEven;
        notifyDataSetChanged();
    }
    public void setHomeName(String homeName) {
        // This does not call notifyDataSetChanged, so the name appears only on the next redraw,
        // such as after setListEven.
        this.homeName = homeName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    // maps an event key to the display case used in getView, -1 if unknown
    private int stringToInt(String s){
        int i=-1;
        // The numbers must stay paired with the cases in getView. Corner keys give away 1 and home
        // 2, while score keys give home 3 and away 4. Yellow keys give home 5 and away 6, and red
        // keys give home 7 and away 8.
        switch (s){
            case "state":
                i=0;
                break;
            case "away_corner":
                i=1;
                break;
            case "home_corner":
                i=2;
                break;
            case "away_score":
                i=4;
                break;
            case "home_score":
                i=3;
                break;
            case "home_yellow":
                i=5;
                break;
            case "away_yellow":
                i=6;
                break;
            case "home_red":
                i=7;
                break;
            case "away_red":
                i=8;
                break;

        }

        return i;
    }
}
