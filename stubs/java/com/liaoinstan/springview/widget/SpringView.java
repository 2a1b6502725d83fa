// Stand-in for SpringView (com.liaoinstan.springview), which no registry serves: a FrameLayout
// around its content child. A drag down from the top (or up from the bottom, with a footer) past
// a threshold calls onRefresh (onLoadmore); callFresh posts onRefresh; onFinishFreshAndLoad ends it.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {

    public enum Type { OVERLAP, FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** What a header or footer is. */
    public interface DragHander {
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Type type = Type.OVERLAP;
    private DragHander header;
    private DragHander footer;
    private OnFreshListener listener;
    private boolean enableFooter = true;
    private int moveTime = 300;
    private float downY;

    public SpringView(Context context) {
        super(context);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Type getType() { return type; }

    /**
     * This is only stored: the drag code moves the content the same way for OVERLAP and FOLLOW,
     * while the library lays out its header differently for each.
     */
    public void setType(Type type) { this.type = type; }

    public DragHander getHeader() { return header; }

    public void setHeader(DragHander header) { this.header = header; }

    public DragHander getFooter() { return footer; }

    public void setFooter(DragHander footer) { this.footer = footer; }

    public OnFreshListener getListener() { return listener; }

    public void setListener(OnFreshListener listener) { this.listener = listener; }

    public void setEnableFooter(boolean enableFooter) { this.enableFooter = enableFooter; }

    public void setMoveTime(int moveTime) { this.moveTime = moveTime; }

    public void callFresh() {
        callFreshDelay(0);
    }

    public void callFreshDelay() {
        callFreshDelay(200);
    }

    public void callFreshDelay(int delay) {
        handler.postDelayed(() -> {
            if (listener != null) listener.onRefresh();
        }, delay);
    }

    public void onFinishFreshAndLoad() {
        View content = getChildAt(0);
        if (content != null) content.animate().translationY(0).setDuration(moveTime);
    }

    public void onFinishFreshAndLoadDelay() {
        handler.postDelayed(this::onFinishFreshAndLoad, 200);
    }

    private boolean canDrag(float dy) {
        View content = getChildAt(0);
        if (content == null || Math.abs(dy) < 16 * getResources().getDisplayMetrics().density) return false;
        return dy > 0 ? !content.canScrollVertically(-1)
                : enableFooter && footer != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && canDrag(e.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View content = getChildAt(0);
        float dy = e.getY() - downY;
        float limit = 60 * getResources().getDisplayMetrics().density;
        if (content == null || e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            content.setTranslationY(canDrag(dy) ? dy / 2 : 0);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && canDrag(dy) && Math.abs(dy) / 2 > limit) {
            content.setTranslationY(Math.signum(dy) * limit);
            if (listener != null) {
                if (dy > 0) listener.onRefresh(); else listener.onLoadmore();
            }
        } else {
            onFinishFreshAndLoad();
        }
        return true;
    }
}
