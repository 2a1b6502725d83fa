/*
 * Binds chat records to a single TextView row and builds one SpannableString per message, styled
 * by the record's numeric type. Types 0 and 1 put a level badge before the sender, drawn by
 * RoundBackgroundColorSpan in a colour picked from getLv(), then colour the name and the rest of
 * the message. Type 2 shows a welcome line in one colour. The badge colour is a local variable, so
 * every bind starts again from the default.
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
import com.obdalio.gzj.gzj.base.BaseViewHolder;
import com.obdalio.gzj.gzj.bean.ChatAnnalBase;
import com.obdalio.gzj.gzj.tool.DensityUtils;
import com.obdalio.gzj.gzj.ui.RoundBackgroundColorSpan;

import java.util.List;

public class ChatAdapter  extends BaseAdapter<ChatAnnalBase> {
    public ChatAdapter(Context context, List<ChatAnnalBase> datas) {
        // Every row uses the same item layout; the type only changes the text spans.
        super(context, R.layout.item_char_other_view, datas);
        setNullLayout(false);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatAnnalBase item) {

        TextView tvContent=(TextView) holder.getView(R.id.tv_content);

        // This default badge colour stays when getLv() matches none of the switch cases; getLv()
        // must not be null, since a switch on a null string throws.
        String templateColor="#ffd874";
        if (item.getType()==0)
        {   String level="普通";
            // Only levels "2", "5", "6" and "9" replace both the badge colour and the label; any
            // other value keeps the default label and colour.
            switch (item.getLv())
            {
                case "2":templateColor="#b78fff";level="主播";
                    break;
                case "5":templateColor="#94abff";level="客服";
                    break;
                case "6":templateColor="#4fe069";level="老球迷";
                    break;
                case "9":templateColor="#ff919f";level="管理员";
                    break;
            }
            // Example: lv "2", name "Tom" and content "hi" give 主播Tom:hi, so the badge covers
            // 0..2, the name 2..5, and the grey tail 5..8, which includes the colon.
            String msg =level+item.getName()+":"+item.getContent();
            SpannableString spannableString = new SpannableString(msg);
            int color = Color.parseColor("#ffffff");
            // The badge text is white on the level colour; 3 and the 10sp size, converted to
            // pixels, go straight to RoundBackgroundColorSpan.
            RoundBackgroundColorSpan  roundBackgroundColorSpan= new RoundBackgroundColorSpan(Color.parseColor(templateColor), color, 3, DensityUtils.sp2px(mContext, 10.0F));
            spannableString.setSpan(roundBackgroundColorSpan, 0,level.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Span ends come from string lengths, so they stay lined up with msg whatever the
            // label length.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00BAFF")), level.length(), (level+item.getName()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), (level+item.getName()).length(), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
        }else
        if (item.getType()==2)//入場
        {      if(TextUtils.isEmpty(item.getName()))
        {item.setName("   ");
        }
            // A null or empty name becomes three spaces and is written back into the item, so the
            // welcome line never shows "null".
            if(TextUtils.isEmpty(item.getName()))
            {
                item.setName("   ");
            }
            String templates = "欢迎"+item.getName()+item.getContent();
            SpannableString spannableString = new SpannableString(templates);


            // The whole welcome line, name and content included, takes a single orange span.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA200")), 0, + templates.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvContent.setText(spannableString);

        }else
        if (item.getType()==1)
        {   String level="普通";
            switch (item.getLv())
            {
                case "2":templateColor="#b78fff";level="主播";
                    break;
                case "5":templateColor="#94abff";level="客服";
                    break;
                case "6":templateColor="#4fe069";level="老球迷";
                    break;
                case "9":templateColor="#ff919f";level="管理员";
                    break;
            }
            String msg =level+item.getName()+":"+item.getContent();
            SpannableString spannableString = new SpannableString(msg);
            int color = Color.parseColor("#ffffff");
            RoundBackgroundColorSpan  roundBackgroundColorSpan= new RoundBackgroundColorSpan(Color.parseColor(templateColor), color, 3, DensityUtils.sp2px(mContext, 10.0F));
            spannableString.setSpan(roundBackgroundColorSpan, 0,level.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Type 1 differs from type 0 only in this name colour, which is red instead of blue.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E84D5D")), level.length(), (level+item.getName()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), (level+item.getName()).length(), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
        }

    }
}
