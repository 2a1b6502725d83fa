/*
 * Shows a list of company names and highlights the row whose company_id equals the id held in this
 * adapter. Tapping a row passes its layout position and item to the mItemClickListener, which
 * comes from BaseAdapter. Calling setCompany_id moves the highlight.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseAdapter;
import com.obdalio.gzj.gzj.base.BaseViewHolder;
import com.obdalio.gzj.gzj.bean.OddsInfoName;

import java.util.List;

public class OddsLeftAdapter extends BaseAdapter<OddsInfoName> {

    /**
     * Defaults to 0, so no row is highlighted until it is set, unless an item's own company_id is
     * 0.
     */
    private long company_id;

    public OddsLeftAdapter(Context mContext, List<OddsInfoName> mList) {
        super(mContext, R.layout.item_odds_left, mList);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final OddsInfoName item) {
        TextView textView = holder.getView(R.id.tv_odds_name);
        textView.setText(item.getName());

        // Both branches set the background and text colour, because reused holders must drop the
        // previous row's highlight.
        if (company_id==item.getCompany_id()){
            textView.setBackgroundResource(R.drawable.odds_name_a_bg);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            // Resource id 0 removes the background.
            textView.setBackgroundResource(0);
            textView.setTextColor(mContext.getResources().getColor(R.color.theme));
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.getLayoutPosition(), item);
                }
            }
        });
    }

    public long getCompany_id() {
        return company_id;
    }

    /**
     * Rebinding every row clears the old highlight and applies the new one in a single pass.
     */
    public void setCompany_id(long company_id) {
        this.company_id = company_id;
        notifyDataSetChanged();
    }
}
