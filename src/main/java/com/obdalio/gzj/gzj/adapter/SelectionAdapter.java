/*
 * Binds SelectionBase items into grid cells that pair a short name with a SmoothCheckBox mirroring
 * the bean's checkBox flag. Tapping the text toggles the box and reports the cell position and new
 * state to OnClickItem. The box's change listener writes each change back into the bean, so the
 * state survives when the view is reused.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseViewHolder;
import com.obdalio.gzj.gzj.base.MutiLayoutBaseAdapter;
import com.obdalio.gzj.gzj.bean.SelectionBase;
import com.obdalio.gzj.gzj.ui.SmoothCheckBox;

public class SelectionAdapter extends MutiLayoutBaseAdapter<SelectionBase> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private OnClickItem onClickItem;

    public SelectionAdapter(Context context) {
        super(context);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    protected void onBinds(BaseViewHolder holder, final SelectionBase selectionBase,  final int position) {

        final SmoothCheckBox checkBox = holder.getView(R.id.rb_radiobutton);
        TextView tv_content = holder.getView(R.id.tv_content);
        // Concatenating with an empty string turns the value into text for setText.
        tv_content.setText("" + selectionBase.getGb_short());
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback reads isChecked after the toggle, so it reports the new state.
                checkBox.setChecked(!checkBox.isChecked(), true);
                if (onClickItem!=null){
                    onClickItem.onClickItem(position,checkBox.isChecked());
                }
            }
        });

        // The old listener holds the bean this view showed before. Removing it first means
        // restoring the new bean's state cannot reach that listener.
        checkBox.setOnCheckedChangeListener(null);
        // The second argument is true only when the bean's state differs from what the box shows
        // now. A tap passes true there unconditionally.
        checkBox.setChecked(selectionBase.isCheckBox(),selectionBase.isCheckBox()!=checkBox.isChecked());
        checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                selectionBase.setCheckBox(isChecked);
            }
        });

    }

    @Override
    protected View getItemView() {
        return mLayoutInflater.inflate(R.layout.item_selection, null);
    }


    /**
     * Package-private; SelectionListAdapter in the same package implements it to relay taps
     * upward.
     */
    interface OnClickItem{
        void onClickItem(int position,boolean isCheck);
    }
}
