/*
 * Base ListView adapter where a subclass only fills a row in convert(). getView gets a ViewHolder,
 * reused from a recycled convertView or newly inflated from layoutId, and passes it the item at
 * that position. The list is held by reference. setDatas swaps it and setDataClear empties it in
 * place, and each then calls notifyDataSetChanged so the list redraws.
 */
package com.obdalio.gzj.gzj.base.ListviewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用的ListView适配器
 * 各种列表可以在此基础上实现
 *
 */
public abstract class ListViewAdapter<T> extends BaseAdapter{

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDatas;
    private int layoutId;

    public ListViewAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never calls getItem or getView while
        // mDatas is null.
        return mDatas==null?0: mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id is not stable once items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is non-null only when the ListView hands back a row to recycle;
        // ViewHolder.get then reuses that row's inflated views.
        final ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(viewHolder, getItem(position),position);
        return viewHolder.getConvertView();

    }
    //数据适配
    protected abstract void convert(ViewHolder viewHolder, T item,int position);
    public void setDatas(List<T> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }
    public void setDataClear() {
        if (mDatas!=null) {
            // This clears the very list passed to the constructor or setDatas, so any caller still
            // holding that list sees it emptied too.
            mDatas.clear();
        }
        notifyDataSetChanged();
    }
}
