/*
 * Caches the child views of one inflated row so each id is searched with findViewById once. The
 * constructor inflates the layout and stores the holder as the root view's tag. get() later reads
 * that tag back from a recycled convertView and updates only the position.
 */
package com.obdalio.gzj.gzj.base.ListviewAdapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {

    private SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    /**
     * 复用或创建指定位置的view holder
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position)
    {
        if (convertView == null)
        {
            return new ViewHolder(context, parent, layoutId, position);
        } else
        {
            // This expects every convertView to have come from this class, since only the
            // constructor sets the tag; the layout id is not checked again.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.mPosition=position;
            return holder;
        }
    }

    /**
     * 创建view holder 并设置layout内容
     */
    public ViewHolder(Context context, ViewGroup parent, int layoutId,int mPosition)
    {
        this.mPosition=mPosition;
        mViews = new SparseArray<View>();
        // attachToRoot is false: the AdapterView adds the row itself, but parent still supplies
        // the layout params.
        mConvertView = LayoutInflater.from(context).inflate(layoutId,parent,false);
        mConvertView.setTag(this);
    }

    /**
     * 通过id获取指定控件
     */
    public <T extends View> T getView(int viewId)
    {
        View view = mViews.get(viewId);
        if (view == null)
        {
            // First request for this id searches the view tree; later requests hit the
            // SparseArray. If the id is absent, null is cached, so that search repeats on every
            // call.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller picks T, and a wrong type fails with ClassCastException where
        // the result is assigned.
        return (T) view;
    }
    public View getConvertView()
    {
        return mConvertView;
    }

}
