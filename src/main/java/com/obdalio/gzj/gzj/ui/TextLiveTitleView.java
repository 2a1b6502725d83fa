/*
 * A horizontal RadioGroup of period tabs, one for each non-empty inner list of the given data.
 * Each tab is labelled by isType from the state of that list's first bean. A tab's id is its index
 * in the outer list, and that id is what the click callback receives. isChecked holds the index to
 * mark as checked, and both setListData and setIsChecked read it.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.bean.BasketTvLiveBean;
import com.obdalio.gzj.gzj.tool.ScreenTool;

import java.util.List;

public class TextLiveTitleView extends RadioGroup {
    /**
     * Holds the list passed to setListData as it is, even when no tabs get rebuilt.
     */
    public List<List<BasketTvLiveBean>> mFestivalList;
    private int isChecked;

    public TextLiveTitleView(Context context) {
        this(context, null);
    }

    public TextLiveTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#ffffff"));
    }

    public void setListData(List<List<BasketTvLiveBean>> festivalList, onClickItem clickItem) {
        this.mFestivalList = festivalList;
        // Tabs are rebuilt only for more than one group. With null or a single group, the old tabs
        // stay on screen.
        if (mFestivalList != null && mFestivalList.size() > 1) {
            if (getChildCount() > 0) {
                removeAllViews();
            }
            int screenWidth = ScreenTool.getScreenWidth(getContext());
            for (int i = 0; i < mFestivalList.size(); i++) {
                List<BasketTvLiveBean> basketTvLiveBean = mFestivalList.get(i);
                if(basketTvLiveBean.size()>0){
                    // Each tab is one sixth of the screen width: on a 1080 px screen, a tab is 180
                    // px, so more than six tabs overflow the row.
                    LayoutParams params = new LayoutParams(screenWidth / 6, ViewGroup.LayoutParams.MATCH_PARENT);

                    RadioButton radioButton = new RadioButton(getContext());
                    // The id is the outer index, so skipped empty groups leave gaps. For group
                    // sizes [3, 0, 2], the tabs get ids 0 and 2 but sit at child positions 0 and
                    // 1.
                    radioButton.setId(i);
                    radioButton.setChecked(isChecked == i);
                    radioButton.setText(isType(basketTvLiveBean.get(0).getState()));
                    radioButton.setTextSize(14);
                    radioButton.setGravity(Gravity.CENTER);
                    // A drawable with a null bitmap hides the radio circle, so only the background
                    // selector shows the selection.
                    radioButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
                    radioButton.setBackgroundResource(R.drawable.view_select_tvlive_bg);
                    radioButton.setTextColor(Color.parseColor("#999999"));

                    if (clickItem != null) {
                        radioButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (clickItem != null) {
                                    // Reports the view id, which is the outer list index and not
                                    // the child position.
                                    clickItem.setClickItem(view.getId());
                                }
                            }
                        });
                    } else {
                        radioButton.setOnClickListener(null);
                    }
                    addView(radioButton, params);
                }
            }
            invalidate();
        }
    }

    /**
     * 1:	第一节
     * 2:   第二节
     * 3:   第三节
     * 4:   第四节
     * 5, 6, 7:   加时
     */
    public String isType(String type) {
        String a = "";
        // Codes other than 1 to 7 give an empty label. A null code throws NullPointerException
        // from the string switch.
        switch (type) {
            case "1"://第一节
                a = "第一节";

                break;
            case "2"://第二节
                a = "第二节";
                break;
            case "3"://第三节
                a = "第三节";
                break;
            case "4"://第四节
                a = "第四节";
                break;
            case "5"://加时
            case "6":
            case "7":
                a = "加时";
                break;
        }
        return a;
    }

    public int getIsChecked() {
        return isChecked;
    }

    /**
     * The child is looked up by child position, which matches a tab id only when no group was
     * skipped. With no such child, the index is only stored for the next setListData.
     */
    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
        View childAt = getChildAt(isChecked);
        if (childAt != null) {
            ((RadioButton) childAt).setChecked(true);
        }
    }

    public interface onClickItem {
        void setClickItem(int position);
    }

}
