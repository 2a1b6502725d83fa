/*
 * Abstract base that fixes BaseQuickAdapter's holder type to BaseAdapterHelper, leaving subclasses
 * only the item type and the binding to supply. Each constructor passes its arguments straight to
 * the parent, with optional header and footer views. The attach and detach overrides only call
 * through to super.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseAdapterHelper> {

    public QuickAdapter( Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public QuickAdapter( Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    /**
     * Header-only variant; the four-argument form below adds a footer.
     */
    public QuickAdapter(Context context, int layoutResId, List<T> data, View head) {
        super(context, layoutResId, data, head);
    }


    public QuickAdapter(Context context, int layoutResId, List<T> data, View header, View footer) {
        super(context, layoutResId, data, header, footer);
    }

    @Override
    public void onViewDetachedFromWindow(BaseAdapterHelper helper) {
        super.onViewDetachedFromWindow(helper);
    }

    @Override
    public void onViewAttachedToWindow(BaseAdapterHelper helper) {
        super.onViewAttachedToWindow(helper);
    }
}
