/*
 * Shows a horizontal white strip of fixed-width blue labels, one per Tv entry, and reports a
 * tapped entry to a VideoSelectCallback. setListData rebuilds the labels from its own copy of the
 * list. A Runnable posted on the shared MainHandler hides the strip after a delay. The visibility
 * override and setDelayedHide both keep the strip hidden unless the list has more than one entry.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.bean.Tv;
import com.obdalio.gzj.gzj.home.balllist.BallInfo.VideoSelectCallback;
import com.obdalio.gzj.gzj.httpbase.MainHandler;
import com.obdalio.gzj.gzj.tool.DensityUtils;
import com.obdalio.gzj.gzj.tool.ScreenTool;

import java.util.ArrayList;
import java.util.List;

public class ZhiBoView extends LinearLayout {
    private VideoSelectCallback mVideoSelect;
    /**
     * Owned by the view: setListData copies entries into it, so later changes to the caller's list
     * do not show here.
     */
    private List<Tv> list = new ArrayList<>();

    public ZhiBoView(Context context) {
        this(context, null);
    }

    public ZhiBoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZhiBoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#ffffff"));
    }


    /**
     * Null data leaves the current labels untouched; a non-null OpenDatum is appended after the
     * others as the last label.
     */
    public void setListData(List<Tv> data, Tv OpenDatum) {
        if (data == null) return;
        list.clear();
        this.list.addAll(data);
        if (OpenDatum != null) {
            list.add(OpenDatum);
        }
        LayoutParams layoutParams;
        if (getChildCount() > 0) {
            // Old labels are removed so each call replaces the row rather than adding to it.
            removeAllViews();
        }
        int screenWidth = ScreenTool.getScreenWidth(getContext());
        for (int i = 0; i < list.size(); i++) {
            final Tv item = list.get(i);
            // Each label is a seventh of the screen width by integer division, for example 1080 px
            // gives 154 px, plus 2 dp margins on each side.
            layoutParams = new LayoutParams(screenWidth / 7, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(DensityUtils.dp2px(getContext(), 2), 0, DensityUtils.dp2px(getContext(), 2), 0);
            TextView view = new TextView(getContext());
            view.setTextSize(11);
            view.setSingleLine();
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            // The length filter cuts the shown username to at most four characters.
            InputFilter[] filters = {new InputFilter.LengthFilter(4)};
            view.setFilters(filters);
            view.setBackgroundColor(Color.parseColor("#05AFF9"));
            view.setText(list.get(i).getUsername());
            // item is a per-iteration final copy, so each label reports its own entry; the
            // callback is looked up at click time and may be set later.
            view.setOnClickListener(v -> {
                if (mVideoSelect != null) {
                    mVideoSelect.videoSelect(item);
                }
            });
            addView(view, layoutParams);
        }
    }

    public interface onClickItem {
        void setClickItem(Tv tv);
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public void setDelayedHide() {
        // Removing first leaves at most one pending hide and restarts the three-second timer on
        // each call.
        MainHandler.getInstance().removeCallbacks(mRunnable);
        if (list == null || list.size() <= 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // After 3000 ms the runnable sets the strip to GONE unless it is cancelled first.
            MainHandler.getInstance().postDelayed(mRunnable, 3000);
        }
    }

    public void setHideView() {
        // The pending hide is cancelled so it does not fire after a later show.
        MainHandler.getInstance().removeCallbacks(mRunnable);
        setVisibility(GONE);
    }

    public void setVideoSelect(VideoSelectCallback videoSelect) {
        mVideoSelect = videoSelect;
    }

    // The strip is only shown when there is more than one entry to choose from
    @Override
    public void setVisibility(int visibility) {
        // GONE and INVISIBLE always pass through, while VISIBLE is ignored when there are zero or
        // one entries.
        if (visibility != VISIBLE || (list != null && list.size() > 1)) {
            super.setVisibility(visibility);
        }
    }

}
