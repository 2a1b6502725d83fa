/*
 * Lists cast devices by name and reports a tap on a name to the item click listener, passing the
 * row position and the device held by the record.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseAdapter;
import com.obdalio.gzj.gzj.base.BaseViewHolder;
import com.obdalio.gzj.gzj.tool.Cast_screen.device.CastDevice;

import java.util.List;

public class DeviceAdapter extends BaseAdapter<CastDevice> {
    public DeviceAdapter(Context context, List<CastDevice> datas) {
        super(context, R.layout.view_device_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CastDevice item) {
        TextView textView = (TextView) holder.getView(R.id.tv_name);
        textView.setText(item.getName());

        // The listener is checked at bind time, so a listener set later reaches only rows bound
        // after it.
        if (mItemClickListener != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the click happens, so it gives the row's
                    // current place rather than its place when bound.
                    mItemClickListener.onItemClick(holder.getLayoutPosition(), item.getDevice());
                }
            });
        }
    }
}
