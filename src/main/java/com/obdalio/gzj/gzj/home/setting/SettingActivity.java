/*
 * Lets the user toggle the red/yellow card and sound options, choose one of three language labels,
 * and open notification settings. Every change follows one order. First the static field on
 * BaseApplication is updated, then the value is saved through SPTool, and last an action is
 * broadcast through SendReceiverTool so that registered receivers can react. initData sets the
 * switches and label from those static fields, not from the saved preferences. It also depends on
 * initView having already looked up every view it touches.
 */
package com.obdalio.gzj.gzj.home.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.controller.ItemClick;
import com.obdalio.gzj.gzj.tool.AppUtils;
import com.obdalio.gzj.gzj.tool.DialogTool;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.ui.Dialog.RxDialog;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.obdalio.gzj.gzj.ui.Switch;

/**
 * 设置
 */

public class SettingActivity extends BaseNewActivity implements View.OnClickListener {
    //音乐
    private Switch mMusic;
    //黄牌
    private Switch mYellow;
    //通知
    private RelativeLayout mRelativeLayout;
    //语言
    private RelativeLayout mLanguage;
    private HeadView mHeadView;
    private RxDialog mRxDialog;
    private TextView mEventImage;
    /**
     * The position in this array is the language index stored in BaseApplication.mLanguage and
     * under the "Language" key, so the entries must keep their order.
     */
    private String[] arr = new String[]{"简体", "皇冠体", "繁体"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Both reads default to false when nothing has been saved yet; they only log the stored
        // values at startup.
        Log.e("state", "红黄牌保存open=" + SPTool.getBoolean("yellow_red", false));
        Log.e("state", "声音保存open=" + SPTool.getBoolean("sound", false));
    }


    @Override
    public void initData() {
        mHeadView.setContent("设置");
        // BaseApplication.mLanguage indexes arr directly, so it must stay between 0 and 2; a
        // stored 1, for example, shows the second label, and anything outside that range throws.
        mEventImage.setText(arr[BaseApplication.mLanguage]);
        // The switch states come from the in-memory flags, so if these ever differ from what
        // SPTool holds, the in-memory value is what the user sees.
        if (BaseApplication.mSound) {
            mMusic.open();
        } else {
            mMusic.close();
        }
        if (BaseApplication.mYellow) {
            mYellow.open();
        } else {
            mYellow.close();
        }
        mRelativeLayout.setOnClickListener(this);
        mYellow.setClick(new Switch.OnClickOpen() {
            @Override
            public void onClick(boolean open) {
                BaseApplication.mYellow = open;
                Log.e("state", "红黄牌open=" + open);
                // Saving keeps the choice across restarts; the broadcast comes last so that any
                // receiver reading BaseApplication.mYellow sees the new value.
                SPTool.saveBoolean("yellow_red", open);
                Log.e("state", "红黄牌保存open=" + SPTool.getBoolean("yellow_red", false));
                SendReceiverTool.sendReceiver(SettingActivity.this, SendReceiverTool.ACTION_YELLOW);
            }
        });
        mMusic.setClick(new Switch.OnClickOpen() {
            @Override
            public void onClick(boolean open) {
                BaseApplication.mSound = open;
                Log.e("state", "声音open=" + open);
                // Same order as the card switch: static flag, then saved value, then the
                // ACTION_MUSIC broadcast.
                SPTool.saveBoolean("sound", open);
                Log.e("state", "声音保存open=" + SPTool.getBoolean("sound", false));
                SendReceiverTool.sendReceiver(SettingActivity.this, SendReceiverTool.ACTION_MUSIC);
            }
        });
        mLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen position doubles as the language index, so tapping the third entry
                // shows "繁体" and stores 2 before ACTION_LANGUAGE is sent.
                mRxDialog = DialogTool.showSelect(SettingActivity.this, arr, new ItemClick() {
                    @Override
                    public void onPositionClick(int whichButton) {
                        mEventImage.setText(arr[whichButton]);
                        BaseApplication.mLanguage = whichButton;
                        SPTool.saveInt("Language", whichButton);
                        SendReceiverTool.sendReceiver(SettingActivity.this, SendReceiverTool.ACTION_LANGUAGE);
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        mYellow = findView(R.id.s_yellow_card);
        mMusic = findView(R.id.s_music_switck);
        mRelativeLayout = findView(R.id.rl_notice);
        mHeadView = findView(R.id.hv_headview);
        mLanguage = findView(R.id.rl_language);
        mEventImage = findView(R.id.it_event_imagetext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_notice:
                // The notice row is the only view routed to this listener; the other controls have
                // their own callbacks.
                AppUtils.goToSet(this);
                break;
        }
    }
}
