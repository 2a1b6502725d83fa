/*
 * Shows sections, each with an optional title and a nested three-column grid backed by a
 * SelectionAdapter built from the section's list. Taps in a grid are passed up as section
 * position, cell position and checked state through OnClickItem. The section titled "热门赛事" gets a
 * leading icon.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseViewHolder;
import com.obdalio.gzj.gzj.base.MutiLayoutBaseAdapter;
import com.obdalio.gzj.gzj.bean.SelectionListBase;
import com.obdalio.gzj.gzj.ui.SpacesItemDecoration;

public class SelectionListAdapter extends MutiLayoutBaseAdapter<SelectionListBase> {

    private LayoutInflater mLayoutInflater;
    private final Context mContext;
    private OnClickItem onClickItem;

    public SelectionListAdapter(Context context) {
        super(context);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onBinds(final BaseViewHolder holder, SelectionListBase selectionListBase, int position) {

        TextView tv_title = holder.getView(R.id.tv_title);
        // The title is hidden when sort is null or empty.
        tv_title.setVisibility(TextUtils.isEmpty(selectionListBase.getSort())?View.GONE:View.VISIBLE);
        tv_title.setText(selectionListBase.getSort());
        // Only this exact title gets the icon. setCompoundDrawables uses the drawable's current
        // bounds, which is why they are set first. The else branch clears the icon from reused
        // rows.
        if ("热门赛事".equals(selectionListBase.getSort())){
            Drawable drawable= mContext.getResources().getDrawable(R.mipmap.hot_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_title.setCompoundDrawables(drawable,null,null,null);
        }else tv_title.setCompoundDrawables(null,null,null,null);

        RecyclerView mRecyclerView = holder.getView(R.id.rv_recyclerview_list);
        // Keeps the nested grid from taking focus away from the outer list.
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setFocusable(false);

        // A fresh layout manager and inner adapter are built on every bind, so the grid always
        // shows this section's list.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(manager);
        SelectionAdapter selectionAdapter = new SelectionAdapter(mContext);
        selectionAdapter.setData(selectionListBase.getList());
        selectionAdapter.setOnClickItem(new SelectionAdapter.OnClickItem() {
            @Override
            public void onClickItem(int position, boolean isCheck) {
                // The section index is read from the holder at tap time. `position` here is the
                // inner grid cell.
                if (onClickItem!=null)onClickItem.onClickItem(holder.getLayoutPosition(),position,isCheck);
            }
        });
        mRecyclerView.setAdapter(selectionAdapter);
        // the decoration is added only once per recycled view
        if (mRecyclerView.getTag() == null){
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(15));
            mRecyclerView.setTag(true);
        }
    }

    @Override
    protected View getItemView() {
        View view = mLayoutInflater.inflate(R.layout.item_selection_list, null);
        // Set by hand because inflating with a null parent drops the root's XML params; matching
        // the parent's width lets the grid span the row.
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * SubPosition is the cell index within the section's grid.
     */
    public interface OnClickItem{
        void onClickItem(int position,int SubPosition,boolean isCheck);
    }


}
