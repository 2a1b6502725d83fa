/*
 * Renders chatroom records, keyed by a string type, into a one-line coloured TextView. "login"
 * records become an orange welcome line. "say" records show the sender, a colon and the message,
 * with the sender in red when the record's keys match those of the logged-in user in
 * BaseApplication.loginBean and in blue otherwise. Other types set no text.
 */
package com.obdalio.gzj.gzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseAdapter;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseViewHolder;
import com.obdalio.gzj.gzj.bean.CharAnnalBase;

import java.util.List;

public class ChatroomAdapter extends BaseAdapter<CharAnnalBase> {
     public ChatroomAdapter(Context context, List<CharAnnalBase> datas) {
        super(context, R.layout.item_char_other_view, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, CharAnnalBase item) {

        TextView tvContent=(TextView) holder.getView(R.id.tv_content);
        // equals is called on the literal, so a null type falls through both branches without
        // throwing.
        if ("login".equals(item.getType()))
        {
            String templates = "欢迎"+item.getClient_name()+item.getContent();
            SpannableString spannableString = new SpannableString(templates);


            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA200")), 0, + templates.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

           tvContent.setText(spannableString);

        }else if ("say".equals(item.getType()))
        {
            String templates = item.getClient_name()+":"+item.getContent();
            SpannableString spannableString = new SpannableString(templates);
            // A missing logged-in user or empty keys counts as a different sender, which gives the
            // blue colour.
            if (BaseApplication.loginBean!=null&&(!TextUtils.isEmpty(BaseApplication.loginBean.getKeys()))&&(BaseApplication.loginBean.getKeys().equals(item.getKeys())))
            {
                // The length+1 end also covers the colon: name "Ann" and content "yo" give Ann:yo,
                // coloured 0..4 with the grey tail 4..6.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E84D5D")), 0, item.getClient_name().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }else
            {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00BAFF")), 0, item.getClient_name().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), item.getClient_name().length()+1, templates.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvContent.setText(spannableString);
        }



    }
}
