/*
 * Builds a PopupWindow from a layout id, size and animation style collected by the nested Builder,
 * then offers showing, dismissing and child-view lookup on it. The constructor inflates the layout
 * once and wires a dismiss listener that restores the Activity window alpha to 1.0, so a caller
 * that dims the window through setAlpha before showing gets it undimmed on any dismissal. Builder
 * setters return the builder for chaining, and build() passes it to the constructor, which copies
 * its fields.
 */
package com.obdalio.gzj.gzj.ui.Dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class RxPopupWindow {
    /**
     * This context belongs to this popup and comes from the Builder that built it, so inflation and
     * setAlpha use that Builder's context.
     */
    private Context mContext;
    private PopupWindow mPopupWindow;
    /**
     * Kept so getItemView and setOnClickListener can look up children of the inflated layout.
     */
    private View contentView;


    public RxPopupWindow(Builder builder) {
        mContext = builder.context;
        // contentViewId is 0 unless setContentView was called on the Builder.
        contentView = LayoutInflater.from(mContext).inflate(builder.contentViewId, null);
        // An unset width or height stays 0, so callers set both, for example to MATCH_PARENT and
        // WRAP_CONTENT.
        mPopupWindow = new PopupWindow(contentView, builder.width, builder.height);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        // An animStyle of 0 is used when setAnimationStyle was never called.
        mPopupWindow.setAnimationStyle(builder.animStyle);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1.0f);
            }
        });
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            // The isShowing check makes dismiss callable at any time, even when nothing is shown.
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    public static class Builder {
        private Context context;
        private int contentViewId;
        private int width;
        private int height;
        private int animStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setwidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setheight(int height) {
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public RxPopupWindow build() {
            return new RxPopupWindow(this);
        }
    }

    public RxPopupWindow showAtLocation(View parent, int gravity, int x, int y) {
        try {
            // An already showing popup is not shown again; any exception thrown while showing is
            // swallowed, and nothing is displayed.
            if (mPopupWindow != null && parent != null && !mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(parent, gravity, x, y);
            }
        } catch (Exception e) {

        }
        return this;
    }

    public RxPopupWindow showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (mPopupWindow != null) {
            // Unlike showAtLocation, this has no isShowing guard and does not catch exceptions.
            mPopupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
        }
        return this;
    }

    public RxPopupWindow showAsDropDown(View anchor) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor);
        }
        return this;
    }

    public View getItemView(int resId) {
        if (mPopupWindow != null) {
            // Only the inflated content view is searched, so an id outside that layout gives null.
            return contentView.findViewById(resId);
        } else {
            return null;
        }
    }

    public void setOnClickListener(int resId, View.OnClickListener listener) {
        // resId must name a view inside the content layout, because the lookup result is used
        // without a check.
        View view = getItemView(resId);
        view.setOnClickListener(listener);
    }

    public void setFocusable(boolean flag) {
        if (mPopupWindow != null) {
            // Focus and outside-touch dismissal change together; the transparent background is set
            // again along with them.
            mPopupWindow.setFocusable(flag);
            mPopupWindow.setOutsideTouchable(flag);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public void setAlpha(float alpha) {
        // The cast requires the Builder's context to be an Activity.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }
}
