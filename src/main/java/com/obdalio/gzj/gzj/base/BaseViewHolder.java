/*
 * Caches child views by id so each id costs one findViewById per holder, and records the view type
 * passed at creation (0 with the one-argument constructor).
 */
package com.obdalio.gzj.gzj.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerView holder that caches its child views by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = new SparseArray<View>();
    private int mViewType;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(View itemView, int viewType) {
        super(itemView);
        this.mViewType = viewType;
    }

    public int getViewType() {
        return mViewType;
    }

    /**
     * 通过id获取指定控件
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id is cached as null too, so a later call for it searches the view tree
            // again.
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }
}
