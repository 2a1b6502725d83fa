/*
 * Chooses per position between a full-width empty placeholder and a data row. With isNullLayout on
 * and no data, the count is 1 and the type is empty; otherwise the count is the list size. Data
 * rows are inflated from one layout and given a click handler that reports the row's current
 * layout position and item, then filled by the subclass's convert. setData and setNullLayout both
 * call notifyDataSetChanged.
 */
package com.obdalio.gzj.gzj.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdalio.gzj.gzj.tool.ScreenTool;
import com.obdalio.gzj.gzj.ui.EmptyView;

import java.util.List;

/**
 * One-layout RecyclerView adapter. A row click goes to the ItemClickListener with the row's item;
 * while the list is null or empty an empty view is shown, unless setNullLayout(false).
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    private int mLayoutId;
    private List<T> mDatas;//数据
    private boolean isNullLayout = true;//默认开启空布局
    protected View.OnClickListener mClickListener;
    // Raw on purpose: DeviceAdapter hands it a cling Device instead of its item.
    protected ItemClickListener mItemClickListener;
    private static final int TYPE_DATA = 0x0;//主要数据
    private static final int TYPE_EMPTY = 0x1;//空布局

    public interface ItemClickListener<T> {
        void onItemClick(int position, T t);
    }

    public BaseAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        // The list is kept by reference and may be null; null counts as empty.
        this.mDatas = datas;
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            EmptyView emptyView = new EmptyView(mContext);
            // The placeholder's height is set to the screen width, so it is as tall as the screen
            // is wide.
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, ScreenTool.getScreenWidth(mContext)));
            return new BaseViewHolder(emptyView, viewType);
        }
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new BaseViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // The placeholder has no item, so binding stops before mDatas.get, which would fail on an
        // empty or null list.
        if (holder.getViewType() == TYPE_EMPTY) {
            return;
        }
        final T item = mDatas.get(position);
        // Set before convert, so a listener that convert sets on the row wins.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // getLayoutPosition is read at click time, so it reflects moves since binding,
                    // while item is the one captured at bind.
                    mItemClickListener.onItemClick(holder.getLayoutPosition(), item);
                }
            }
        });
        convert(holder, item);
    }

    @Override
    public int getItemViewType(int position) {
        // With isNullLayout off and no data, getItemCount returns 0, so this type is never
        // requested.
        if (isNullLayout && (mDatas == null || mDatas.size() == 0)) {
            return TYPE_EMPTY;
        }
        return TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        if (mDatas == null || mDatas.size() == 0) {
            return isNullLayout ? 1 : 0;
        }
        return mDatas.size();
    }

    /**
     * 设置数据
     */
    public void setData(List<T> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * 空布局的显示
     */
    public void setNullLayout(boolean show) {
        this.isNullLayout = show;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mClickListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
