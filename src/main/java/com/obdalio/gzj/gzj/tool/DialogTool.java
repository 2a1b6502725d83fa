/*
 * Builds and shows dialogs and popup windows: a spinning loading dialog, confirm and cancel
 * prompts, permission prompts, a menu list, a text input box and two bottom or centered popups.
 * Each method sets a layout or a built view as content on a new RxDialog or RxPopupWindow, wires
 * click listeners, shows it and returns it so the caller can close it later. The listeners dismiss
 * the dialog either before or after calling the caller's callback, depending on the method. The
 * class keeps no state between calls; DETERMINE and CANCEL are the only shared values.
 */
package com.obdalio.gzj.gzj.tool;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.controller.EditTextClick;
import com.obdalio.gzj.gzj.controller.ItemClick;
import com.obdalio.gzj.gzj.ui.Dialog.RxDialog;
import com.obdalio.gzj.gzj.ui.Dialog.RxPopupWindow;

import java.io.File;

public class DialogTool {
    /**
     * selectionDialog puts these values on the clicked view with setTag. A listener reads them
     * back as an Integer through v.getTag().
     */
    public static final int DETERMINE=0;
    public static final int CANCEL=1;

    /**
     * 开启加载对话框
     * @param activity
     * @param canceledOnTouch true可以取消
     * @return
     */
    public static RxDialog startLoadDialog(Context activity, boolean canceledOnTouch){

        // Declared final so the delayed Runnable below can refer to the dialog.
        final RxDialog rxDialog=new RxDialog(activity);
        rxDialog.setCanceledOnTouchOutside(canceledOnTouch);
        rxDialog.setContentView(R.layout.dialog_loding);
        ImageView imageView= (ImageView) rxDialog.findViewById(R.id.iv_loding_animention);
        // Rotates about the image's own center, since both pivots are 0.5 of the view's size.
        Animation operatingAnim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        operatingAnim.setDuration(1000);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setRepeatMode(Animation.RESTART);
        // Spins one full turn every 1000 ms with no end, until stopLoadDialog cancels the
        // animation.
        operatingAnim.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(operatingAnim);
        rxDialog.show();
        // new Handler() binds to the calling thread's Looper, so this method has to be called on a
        // thread that has one, normally the main thread.
        Handler handler=new Handler();
        // Closes the dialog after 15 s even if the caller never calls stopLoadDialog. If the
        // caller closed it earlier, the timer just dismisses an already closed dialog.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopLoadDialog(rxDialog);
            }
        },15*1000);
        return rxDialog;
    }

    /**
     * 关闭加载属相
     * @param rxDialog
     */
    public static RxDialog stopLoadDialog(RxDialog rxDialog){
        // Accepts null, so a caller can pass a reference that was never set.
        if(rxDialog!=null){
            rxDialog.dismiss();
            ImageView imageView= (ImageView) rxDialog.findViewById(R.id.iv_loding_animention);
            if(imageView!=null) {

                // Stops the endless rotation started by startLoadDialog or loginLoadDialog.
                if (imageView.getAnimation()!=null) imageView.getAnimation().cancel();
            }
        }
        // Always returns null, so a caller can write field = stopLoadDialog(field) to close the
        // dialog and clear its reference in one step.
        return null;
    }

    /**
     * 确定和取消对话框
     * @param activity
     * @param text
     * @param onClickListener
     */
    public static RxDialog selectionPromptDialog(Context activity, String text, final View.OnClickListener onClickListener){
        final RxDialog rxDialog=new RxDialog(activity);
        rxDialog.setContentView(R.layout.dialog_prompt_selection);
        TextView tv_content= (TextView) rxDialog.findViewById(R.id.tv_content);

        TextView tv_confirm= (TextView) rxDialog.findViewById(R.id.tv_confirm);

        TextView tv_cancel= (TextView) rxDialog.findViewById(R.id.tv_cancel);

        tv_content.setText(text);

        // The dialog is dismissed before the callback, so the listener runs with the dialog
        // already closed and receives the confirm TextView as v. onClickListener is called without
        // a null check, so it must not be null.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialog.dismiss();
                onClickListener.onClick(v);

            }
        });
        // Cancel only dismisses; the caller's listener is not called, so the caller is never told
        // about a cancel.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialog.dismiss();

            }
        });

        rxDialog.show();
        return  rxDialog;

    }


    /**
     * 仅用于确定对话框
     * @param activity
     * @param text
     * @param onClickListener
     */
    public static RxDialog promptDialog(Context activity, String text, final View.OnClickListener onClickListener){
        final RxDialog rxDialog=new RxDialog(activity);
        rxDialog.setContentView(R.layout.dialog_prompt_selection);
        TextView tv_content= (TextView) rxDialog.findViewById(R.id.tv_content);

        TextView tv_confirm= (TextView) rxDialog.findViewById(R.id.tv_confirm);

        TextView tv_cancel= (TextView) rxDialog.findViewById(R.id.tv_cancel);

        tv_content.setText(text);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialog.dismiss();
                onClickListener.onClick(v);

            }
        });
        // Hides the cancel button, so confirm is the only button that can be clicked. The listener
        // attached below cannot fire while the button is GONE.
        tv_cancel.setVisibility(View.GONE);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rxDialog.dismiss();

            }
        });

        rxDialog.show();
        return  rxDialog;

    }

    /**
     * 确定和取消对话框
     * @param activity
     * @param text
     * @param onClickListener
     */
    public static RxDialog selectionDialog(Context activity, String text, final View.OnClickListener onClickListener){
        final RxDialog rxDialog=new RxDialog(activity);
        rxDialog.setContentView(R.layout.dialog_prompt_selection);
        TextView tv_content= (TextView) rxDialog.findViewById(R.id.tv_content);

        TextView tv_confirm= (TextView) rxDialog.findViewById(R.id.tv_confirm);

        TextView tv_cancel= (TextView) rxDialog.findViewById(R.id.tv_cancel);

        tv_content.setText(text);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialog.dismiss();
                // The tag is set before the callback, so one listener can tell confirm (DETERMINE,
                // 0) from cancel (CANCEL, 1) with (Integer) v.getTag().
                v.setTag(DETERMINE);
                onClickListener.onClick(v);

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialog.dismiss();
                v.setTag(CANCEL);
                onClickListener.onClick(v);

            }
        });

        rxDialog.show();
        return  rxDialog;

    }

    /**
     * 在屏幕底部弹出比赛提示窗
     * @param activity
     */
    public static RxPopupWindow showBall(Activity activity, int line){//line 走马灯的线数
        // Full-width popup with wrapping height, built from the popup layout.
        RxPopupWindow.Builder builder=new RxPopupWindow.Builder(activity);
        builder.setContentView(R.layout.popu_show_ball);
        builder.setheight(WindowManager.LayoutParams.WRAP_CONTENT).setwidth(WindowManager.LayoutParams.MATCH_PARENT);
        RxPopupWindow rxPopupWindow = new RxPopupWindow(builder);
        // Not focusable, so input focus stays with the activity underneath.
        rxPopupWindow.setFocusable(false);
        rxPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM,0,DensityUtils.dp2px(activity,160+line));
        return rxPopupWindow;
    }


    /**
     * 选择今日赛事或者历史赛事
     * @param activity
     * @param onClickListener
     */
    public static RxDialog showDaySelect(Context activity,final View.OnClickListener onClickListener){
        final RxDialog rxDialog=new RxDialog(activity);
        rxDialog.setContentView(R.layout.dialog_day_select);

        TextView tv_day= (TextView) rxDialog.findViewById(R.id.tv_day);

        TextView tv_history= (TextView) rxDialog.findViewById(R.id.tv_history);

        // Listeners are wired only when both views are found. If either id is missing, the dialog
        // still shows but neither text reacts to a click.
        if(tv_day!=null&&tv_history!=null) {

            tv_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss and receives tv_day or tv_history as v, so
                    // the caller can branch on v.getId().
                    onClickListener.onClick(v);
                    rxDialog.dismiss();
                }
            });
            tv_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onClickListener.onClick(v);
                    rxDialog.dismiss();
                }
            });
        }

        rxDialog.show();
        return  rxDialog;

    }

    /**
     * 弹出截屏Dialog让用户选择分享图标
     * @param activity
     * @return
     */
    public static RxPopupWindow showScreenshotShare(Context activity, View parent, String screenshot){

        RxPopupWindow.Builder builder=new RxPopupWindow.Builder(activity);
        builder.setContentView(R.layout.popu_screenshot_share);
        builder.setheight(WindowManager.LayoutParams.WRAP_CONTENT).setwidth(WindowManager.LayoutParams.WRAP_CONTENT);
        final RxPopupWindow Dialog = new RxPopupWindow(builder);

        ImageView iv_image= (ImageView) Dialog.getItemView(R.id.iv_image);
        // The image is set only when the screenshot path exists; otherwise the popup shows without
        // setting an image.
        File file=new File(screenshot);
        if (file.exists()) {
            iv_image.setImageURI(Uri.fromFile(file));
        }

        Dialog.setAlpha(.5f);
        // Centers the popup over the window that holds parent.
        Dialog.showAtLocation(parent, Gravity.CENTER,0,0);

        return Dialog;
    }

    /**
     * Confirm and cancel prompt with relabeled buttons. setCancelable(false) blocks the back key
     * and outside touches, so only the buttons close it. Both buttons dismiss and then call the
     * same listener without setting a tag, so the listener must compare v.getId() with tv_confirm
     * and tv_cancel.
     */
    public static RxDialog selectionPermissionsDialog(Context activity,String text,final  View.OnClickListener onClickListener){
        final RxDialog rxDialog=new RxDialog(activity);
        rxDialog.setContentView(R.layout.dialog_prompt_selection);
        TextView tv_content= (TextView) rxDialog.findViewById(R.id.tv_content);

        TextView tv_confirm= (TextView) rxDialog.findViewById(R.id.tv_confirm);

        TextView tv_cancel= (TextView) rxDialog.findViewById(R.id.tv_cancel);

        tv_content.setText(text);
        tv_confirm.setText("重新授权");
        tv_cancel.setText("以后再说");
        rxDialog.setCancelable(false);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialog.dismiss();
                onClickListener.onClick(v);

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialog.dismiss();
                onClickListener.onClick(v);

            }
        });

        rxDialog.show();
        return  rxDialog;

    }

    /**
     * Single-button variant: the cancel button is hidden and the dialog cannot be canceled, so it
     * closes only through confirm, which dismisses and then calls the listener.
     */
    public static RxDialog permissionsDialog(Context activity,String text,final View.OnClickListener onClickListener){
        final RxDialog rxDialog=new RxDialog(activity);
        rxDialog.setContentView(R.layout.dialog_prompt_selection);
        TextView tv_content= (TextView) rxDialog.findViewById(R.id.tv_content);

        TextView tv_confirm= (TextView) rxDialog.findViewById(R.id.tv_confirm);

        TextView tv_cancel= (TextView) rxDialog.findViewById(R.id.tv_cancel);

        tv_confirm.setText("手动设置");
        rxDialog.setCancelable(false);
        tv_content.setText(text);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialog.dismiss();
                onClickListener.onClick(v);

            }
        });
        tv_cancel.setVisibility(View.GONE);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialog.dismiss();

            }
        });

        rxDialog.show();
        return  rxDialog;
    }
    /**
     * 开启登录中加载对话框
     * @param tipContent 提示内容
     * @return
     */
    public static RxDialog loginLoadDialog(Context activity,String tipContent){

        // Same spinner as startLoadDialog plus a message in tv_loding_content, but with no 15 s
        // auto-close. The caller has to dismiss it, for example with stopLoadDialog.
        RxDialog rxDialog=new RxDialog(activity);
        rxDialog.setContentView(R.layout.dialog_loding);
        final TextView textView= (TextView) rxDialog.findViewById(R.id.tv_loding_content);
        textView.setText(tipContent);
        ImageView imageView= (ImageView) rxDialog.findViewById(R.id.iv_loding_animention);
        Animation operatingAnim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        operatingAnim.setDuration(1000);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setRepeatMode(Animation.RESTART);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(operatingAnim);
        rxDialog.show();
        return rxDialog;
    }


    /**
     * 弹窗选择
     * @param activity 上下文
     * @return
     */
    public static RxDialog showSelect(Context activity, String[] menu, ItemClick itemClick){
        final RxDialog rxDialog=new RxDialog(activity);

        LinearLayout linearLayout=new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.dialog_loding_bg);


        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each row gets its index in menu as its view id, and the click handler passes that id to
        // onPositionClick. An empty array gives a dialog with no rows.
        for(int i=0;i<menu.length;i++){
            TextView textView=new TextView(activity);

            textView.setWidth(DensityUtils.dp2px(activity,200));
            textView.setHeight(DensityUtils.dp2px(activity,50));
            textView.setGravity(Gravity.CENTER);
            textView.setText(menu[i]);
            textView.setId(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClick!=null)itemClick.onPositionClick(v.getId());
                    if(rxDialog!=null)rxDialog.dismiss();
                }
            });
            linearLayout.addView(textView,params);
            // Adds a 1 dp divider between rows but not after the last one; three items give row,
            // divider, row, divider, row.
            if(i<menu.length-1){
                View view=new View(activity);
                LinearLayout.LayoutParams viewparam=new LinearLayout.LayoutParams(DensityUtils.dp2px(activity,200),
                        DensityUtils.dp2px(activity,1));
                view.setBackgroundColor(activity.getResources().getColor(R.color.line));
                view.setLayoutParams(viewparam);
                linearLayout.addView(view);
            }
        }
        rxDialog.setContentView(linearLayout);
        rxDialog.show();
        return  rxDialog;
    }

    /**
     * 点击EditText输入文本
     * @param context 上下文
     * @param text 回显文本文本
     * @param charSequence 最大输入字符
     */
    public static RxDialog edittextDialog(Context context, String text, int charSequence, EditTextClick onEditText){
        final RxDialog rxDialog=new RxDialog(context);
        rxDialog.setContentView(R.layout.dialog_edittext);
        final EditText editText= (EditText) rxDialog.findViewById(R.id.et_input);
        // LengthFilter caps input at charSequence characters. The filter is set before setText, so
        // a longer initial text is cut to that length.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charSequence)});
        editText.setText(text);
        KeyBoardUtils.openKeybord(editText,context);
        TextView tv_cancel= (TextView) rxDialog.findViewById(R.id.tv_cancel);
        TextView tv_determine=(TextView)rxDialog.findViewById(R.id.tv_determine);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(editText,context);
                rxDialog.dismiss();
            }
        });

        tv_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(editText,context);
                // Passes the entered text after closing the keyboard and before dismissing. Cancel
                // also closes the keyboard but does not notify onEditText.
                if(onEditText!=null)onEditText.onClickEditText(editText.getText().toString());
                rxDialog.dismiss();
            }
        });
        rxDialog.show();
        // Focus is requested after show(), once the dialog's window is showing.
        editText.requestFocus();
        return rxDialog;
    }
}
