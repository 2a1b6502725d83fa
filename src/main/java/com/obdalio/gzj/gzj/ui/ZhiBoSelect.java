/*
 * A centred horizontal row of avatar items built from a video list plus an optional live entry
 * added at the end. Each item shows an avatar and a name, plus a heart and a stroke only when the
 * skin is "recommend". A click on an avatar goes to both the TextClick and the VideoSelectCallback
 * listeners.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.bean.Tv;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.VideoSelectCallback;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.ScreenTool;

import java.util.ArrayList;
import java.util.List;

public class ZhiBoSelect extends LinearLayout {

    public ZhiBoSelect(Context context) {
        this(context, null);
    }

    public ZhiBoSelect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZhiBoSelect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setListData(List<Tv> mVideoList, Tv live) {
        // A copy is made so adding the live entry leaves the caller's list unchanged. A null
        // mVideoList throws from addAll.
        List<Tv> list = new ArrayList<>();
        list.addAll(mVideoList);
        if (live != null) {
            list.add(live);
        }
        // With an empty combined list, the old items stay on screen.
        if (list.size() > 0) {
            if (getChildCount() > 0) {
                removeAllViews();
            }
            // The item width is a sixth of the screen, rounded: for 1078 px, 179.67 + 0.5
            // truncates to 180.
            int i = (int) ((float) ScreenTool.getScreenWidth(getContext()) / 6f + 0.5f);
            for (int j = 0; j < list.size(); j++) {
                final Tv tv = list.get(j);
                LayoutParams params = new LayoutParams(i, LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                View zhibo_item = View.inflate(getContext(), R.layout.view_zhibo_item, null);
                ImageView eIv_img = zhibo_item.findViewById(R.id.iv_portrait);
                PicassoTool.setListAvatar(getContext(), tv.getFace(), eIv_img);

                TextView tv_name = zhibo_item.findViewById(R.id.tv_name);
                View ivVipHeart = zhibo_item.findViewById(R.id.ivVipHeart);
                View viewStroke = zhibo_item.findViewById(R.id.viewStroke);
                // The decorations show only for the exact skin "recommend". An empty or any other
                // skin hides both.
                if (TextUtils.isEmpty(tv.getSkin()) ) {
                    viewStroke.setVisibility(GONE);
                    ivVipHeart.setVisibility(GONE);
                } else {
                    if ("recommend".equals(tv.getSkin())) {
                        ivVipHeart.setVisibility(VISIBLE);
                        viewStroke.setVisibility(VISIBLE);
                    } else {
                        viewStroke.setVisibility(GONE);
                        ivVipHeart.setVisibility(GONE);
                    }
                }
                tv_name.setText(IsString.isString(tv.getUsername()));
                zhibo_item.setLayoutParams(params);
                // The tag holds the item's position but is not read in this class.
                eIv_img.setTag(j);
                // Only the avatar is clickable. TextClick is called before the video callback, and
                // each is skipped when null.
                eIv_img.setOnClickListener(v -> {
                    if (textClick != null) {
                        textClick.onItemClick(tv);
                    }
                    if (onItemClick != null ) {
                        onItemClick.videoSelect(tv);
                    }
                });
                addView(zhibo_item);
            }
            invalidate();
        }
    }

    private TextClick textClick;

    public void setTextClick(TextClick click) {
        this.textClick = click;
    }

    private VideoSelectCallback onItemClick;

    public void setVideoSelect(VideoSelectCallback slectCallback) {
        onItemClick = slectCallback;
    }

    public interface TextClick {
        void onItemClick(Tv data);
    }
}
