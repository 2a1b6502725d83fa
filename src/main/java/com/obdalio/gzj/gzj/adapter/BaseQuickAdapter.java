/*
 * Maps adapter positions onto a data list, with an optional header at position 0 and footer at the
 * last position. It picks a view type per position and builds the holder from the fixed header or
 * footer view, or from a freshly inflated item layout. Only item rows are bound: convert fills
 * them and a click listener reports the data index.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one item layout, with an optional header row first and footer row
 * last. The data list is kept by reference: change it and call notifyDataSetChanged. Subclasses
 * bind each item in convert.
 */
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends RecyclerView.Adapter<H> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;

    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data;
    private View header;
    private View footer;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        this(context, layoutResId, data, null);
    }

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data, View header) {
        this(context, layoutResId, data, header, null);
    }

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data, View header, View footer) {
        this.context = context;
        this.layoutResId = layoutResId;
        // A null list is replaced by an empty one, so data is never null and getItemCount needs no
        // null check.
        this.data = data == null ? new ArrayList<T>() : data;
        this.header = header;
        this.footer = footer;
    }

    protected abstract void convert(H helper, T item);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * position is the index in the data list, not the adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // Example: 5 items with both header and footer give 7 positions, 0 to 6.
        return data.size() + (header == null ? 0 : 1) + (footer == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (header != null && position == 0) {
            return TYPE_HEADER;
        }
        // The header is checked first, so with no data but both views, position 0 is the header
        // and position 1 the footer.
        if (footer != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @SuppressWarnings("unchecked")
    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = header;
        } else if (viewType == TYPE_FOOTER) {
            view = footer;
        } else {
            view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        }
        // Every view, header and footer included, is wrapped in a plain BaseAdapterHelper and cast
        // to H, so convert receives a BaseAdapterHelper whatever H is declared as.
        return (H) new BaseAdapterHelper(view);
    }

    @Override
    public void onBindViewHolder(final H holder, int position) {
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        // The header shifts items by one: with a header, adapter position 3 binds data index 2.
        final int index = header == null ? position : position - 1;
        convert(holder, data.get(index));
        if (onItemClickListener != null) {
            // The listener is attached only if it was set before this bind; a row bound earlier
            // has no listener until it is rebound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, index);
                }
            });
        }
    }
}
