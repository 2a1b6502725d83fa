/*
 * RecyclerView adapter that lays out an optional header at position 0 and an optional footer at
 * the last position. When the data list is null or empty it also shows an EmptyView placeholder,
 * and data rows sit in between. getItemViewType and getCalculationViewNumber use the same header,
 * footer and empty checks, so the row count and the type at each position stay in step.
 * onCreateViewHolder turns a type into a view through getTypeView, and onBindViewHolder binds only
 * data rows once the header offset is removed. Subclasses supply the row view in getItemView and
 * fill it in onBinds.
 */
package com.obdalio.gzj.gzj.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.tool.ScreenTool;
import com.obdalio.gzj.gzj.ui.EmptyView;

import java.util.List;

public abstract class MutiLayoutBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    private List<T> datas;//数据泛型
    protected final LayoutInflater mLayoutInflater;//填充器
    private View mHeadView;//头部
    private View mFooterView;//脚布局
    private EmptyView mEmptyView;//空布局
    /**
     * Field initializers run before the constructor body, so this is still true there and every
     * adapter starts with an empty view.
     */
    private boolean isOpenEmptyView = true;//默认开启
    /**
     * These view types are passed to BaseViewHolder and read back in onBindViewHolder to decide
     * whether a row is data.
     */
    private static final int TYPE_DATA = 0x0;//主要数据
    private static final int TYPE_TOP = 0x1;//头布局
    private static final int TYPE_BOTTOM = 0x2;//脚布局
    private static final int TYPE_EMPTY = 0x3;//空布局
    private static final String TAG = "MutiLayoutBaseAdapter";
    public MutiLayoutBaseAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (isOpenEmptyView) {
            mEmptyView = new EmptyView(mContext);
            addEmptyView(mEmptyView);
        }
    }
    /**
     * 头布局的添加
     */
    public void addHeadView(View view){
        mHeadView = view;
        notifyDataSetChanged();
    }
    /**
     * 空布局的显示
     ***/
    public void isOpenEmptyView(boolean isOpen) {
        this.isOpenEmptyView = isOpen;
        if (isOpenEmptyView) {
            if (mEmptyView==null) {
                mEmptyView = new EmptyView(mContext);
                addEmptyView(mEmptyView);
            }
        } else {
            // Dropping the reference is enough to remove the placeholder row from both
            // getItemCount and getItemViewType.
            mEmptyView = null;
        }
        notifyDataSetChanged();
    }
    /**
     * 脚布局的添加
     ***/
    public void addFooterView(View view){
        mFooterView = view;
        notifyDataSetChanged();
    }

    /**
     * 设置空布局的布局参数
     ***/
    public void addEmptyView(View view) {
        // Width fills the parent and height is set to the value ScreenTool.getScreenWidth returns,
        // so the placeholder's height tracks the screen width.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenTool.getScreenWidth(mContext));
        view.setLayoutParams(param);
    }
    /**
     * 设置错误码
     ***/
    public void setErrorCode(int errorCode) {
        // Only these two codes change the placeholder image; any other code leaves the current
        // image in place.
        switch (errorCode) {
            case 10004:
                setEmptyImg(R.mipmap.data_null_bg);
                break;
            case 10002:
                setEmptyImg(R.mipmap.data_no_net);
                break;
            default:

                break;
        }
    }
    /**
     * 设置显示的图片
     ***/
    public void setEmptyImg(int id) {
        // Once the empty view is switched off, image changes are ignored, and they are not
        // replayed if it is switched on again.
        if (mEmptyView!=null) {
            mEmptyView.setEmptyView(id);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getTypeView(viewType), viewType);
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getViewType()==TYPE_DATA) {
            // Removes the header slot: with a header, adapter position 3 maps to data index 2.
            // Position 0 is always the header type, so the index never goes below 0.
            int index = mHeadView == null ? position : position-1;
            T data = null;
            // An index past the end or a null item leaves the row unbound rather than throwing.
            if (datas != null && datas.size() > 0 && datas.size() > index) {
                data = datas.get(index);
            }
            if (data != null) {
                onBinds(holder,data, index);
            }
        }
    }
    @Override
    public int getItemCount() {
        // With 5 items, a header and a footer this gives 7; with a null list, a header and the
        // empty view it gives 2.
        return datas==null?getCalculationViewNumber(): datas.size()+getCalculationViewNumber();
    }
    protected abstract View getItemView();
    protected abstract void onBinds(BaseViewHolder holder, T t, int position);
    @Override
    public int getItemViewType(int position) {
        // The order of checks matters: for an empty list with header and footer the count is 3, so
        // position 0 is the header, 2 the footer and 1 the empty view.
        if (mHeadView!=null&&position==0) {
            return TYPE_TOP;
        }
        if (mFooterView!=null&&position==getItemCount()-1) {
            return TYPE_BOTTOM;
        }
        if (mEmptyView!=null&&(datas==null||datas.size()<1)) {
            return TYPE_EMPTY;//空布局存在并且内容为空则显示空布局
        }
        return TYPE_DATA;//显示内容文本
    }
    private int getCalculationViewNumber() {
        int number = 0;
        if (mHeadView!=null) {
            number++;
        }
        if (mFooterView!=null) {
            number++;
        }
        // This has to match the empty test in getItemViewType (size() < 1), or the count and the
        // types would disagree.
        if (mEmptyView!=null&&(datas==null||datas.size()==0)) {
            number++;
        }
        return number;

    }

    /**
     * 返回特定类型的View
     */
    protected View getTypeView(int viewType) {
        switch (viewType) {
            case TYPE_BOTTOM:
                return mFooterView;
            case TYPE_TOP:
                return mHeadView;
            case TYPE_EMPTY:
                return mEmptyView;
            case TYPE_DATA:
                return getItemView();
            default:
                // An unknown type falls back to a data row view.
                return getItemView();
        }
    }
    /**
     * 设置数据
     ***/
    public void setData(List<T>datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    /**
     * 获取数据
     ****/
    public List<T> getData(){
        return datas;
    }
    public Context getContext() {
        return mContext;
    }
    /**
     * 刷新数据
     */
    public void notifyItemChangedNew(int position) {
        // position is a data index; with a header it is shifted by one to the adapter position
        // RecyclerView expects.
        if (datas != null && position < datas.size() && getItemCount() > position) {
            if (mHeadView != null) {
                notifyItemChanged(position + 1);
            }else {
                notifyItemChanged(position);
            }
        }
    }
    /**
     * 删除数据源
     */
    public void notifyItemRemovedNew(int position) {
        // RecyclerView requires the item to be gone from the list before this call, so
        // getItemCount here already reflects the shorter list.
        if (getItemCount() > position) {
            if (mHeadView != null) {
                notifyItemRemoved(position + 1);
            }else {
                notifyItemRemoved(position);
            }
        }
    }
}
