/*
 * Shows the anchor application screen inside one frame container, choosing between an editable
 * form and a result panel from the status of the user's application. It first asks the server for
 * any existing application, and the reply decides the layout: status 4 gets the form, any other
 * status gets the result panel. On the form, each of the three ID photo slots opens a camera or
 * gallery popup and uploads the picked image through QiNiuTool. The uploaded path is stored in the
 * slot that selectImg names. Text edits, the agreement checkbox and finished uploads all re-run
 * isInput, which enables or disables the submit button. A successful submit swaps in a locally
 * built "under review" result panel.
 */
package com.obdalio.gzj.gzj.home.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.ApplyForPlanBean;
import com.obdalio.gzj.gzj.home.setting.WebViewActivity;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.FileTool;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.QiNiuTool;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.ui.Dialog.MyCameraRollWindow;
import com.obdalio.gzj.gzj.ui.HeadView;

import java.util.HashMap;
import java.util.Map;

/**
 * 主播申请页面
 */
public class ApplyForAnchorActivity extends BaseNewActivity implements View.OnClickListener, QiNiuTool.QiNiuUpload, TextWatcher, CompoundButton.OnCheckedChangeListener, BaseRequest {
    /**
     * Request tags passed to HttpRequestTool and handed back to baseOnJson, baseOnSucess and
     * baseOnFaild, which use them to tell the plan query from the submission.
     */
    private static final int DATA_UP = 22;
    private static final int PLAN_RESULT = 23;
    private HeadView mHeadView;
    private TextView mAnchorAgreement, mNext;
    private FrameLayout mLayout;
    private EditText mName, mIdentity, mWeChat;
    private CheckBox mAnchor;
    private LinearLayout mIdentityCard1, mIdentityCard2, mIdentityCard3;
    private ImageView mIdentity1, mIdentity2, mIdentity3;
    /**
     * Created anew in initData1, so it exists only after the form layout has been shown;
     * onActivityResult reads its captured image uri and path for a camera result.
     */
    private MyCameraRollWindow myCameraRollWindow;
    //    图片选择标记
    private int selectImg;
    //    图片选择
    private String image_1, image_2, image_3;
    /**
     * Holds whichever layout setLayout inflated last.
     */
    private View view;
    private ImageView mResultImg;
    private TextView mResultText, mResultContent;
    private TextView mResultNext;
    /**
     * The application returned by the plan query; initData1 uses it to prefill the form, and a
     * status 3 retry edits this same object.
     */
    private ApplyForPlanBean afpb;
    private static final String TAG = "ApplyForAnchorActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyfor_anchor);
    }

    @Override
    public void initView() {
        mLayout = findView(R.id.fl_layout);
        mHeadView = findView(R.id.hv_tilte);
    }

    @Override
    public void initData() {
        mHeadView.setContent("主播申请");
        // The reply reaches baseOnSucess with tag PLAN_RESULT, which builds the layout and hides
        // the loading indicator started below; baseOnFaild also hides it.
        HttpRequestTool.getInstance().getAnchorPlan(this,PLAN_RESULT);
        starteLoding();

    }

    /**
     * 初始化控件 1
     *
     * @param view
     */
    private void initView1(View view) {
        // The ids belong to activity_anchor_1, and this must run before initData1, which uses
        // every field bound here.
        mIdentityCard1 = view.findViewById(R.id.ll_identity_card_1);
        mIdentityCard2 = view.findViewById(R.id.ll_identity_card_2);
        mIdentityCard3 = view.findViewById(R.id.ll_identity_card_3);
        mIdentity1 = view.findViewById(R.id.iv_identity_card_1);
        mIdentity2 = view.findViewById(R.id.iv_identity_card_2);
        mIdentity3 = view.findViewById(R.id.iv_identity_card_3);
        mName = view.findViewById(R.id.et_name);
        mIdentity = view.findViewById(R.id.et_identity_card);
        mWeChat = view.findViewById(R.id.et_we_chat);
        mAnchor = view.findViewById(R.id.cb_anchor);
        mAnchorAgreement = view.findViewById(R.id.tv_anchor_agreement);
        mNext = view.findViewById(R.id.tv_next_button);
    }

    /**
     * 初始化控件 2
     */
    private void initView2(View view) {
        // Both layouts use tv_next_button; here it binds to mResultNext, while mNext is bound only
        // from the form layout.
        mResultNext = view.findViewById(R.id.tv_next_button);
        mResultImg = view.findViewById(R.id.iv_result_img);
        mResultText = view.findViewById(R.id.tv_result_text);
        mResultContent = view.findViewById(R.id.tv_content);
    }


    /**
     * 数据初始化1
     */
    private void initData1() {
        myCameraRollWindow = new MyCameraRollWindow(this);
        mIdentityCard1.setOnClickListener(this);
        mIdentityCard2.setOnClickListener(this);
        mIdentityCard3.setOnClickListener(this);
        mName.addTextChangedListener(this);
        mIdentity.addTextChangedListener(this);
        mWeChat.addTextChangedListener(this);
        mAnchor.setOnCheckedChangeListener(this);
        mAnchorAgreement.setOnClickListener(this);
        mNext.setOnClickListener(this);
        // setText fires the text watchers added above, so isInput already runs during prefill, but
        // the images are stored afterwards, so the final isInput call is the one that sees them.
        if (afpb != null) {
            mName.setText(IsString.isString(afpb.getName()));
            mIdentity.setText(IsString.isString(afpb.getCard_id()));
            mWeChat.setText(IsString.isString(afpb.getContact_num()));
            PicassoTool.setIdentity(this, afpb.getCard_img_front(), mIdentity1);
            image_1 = afpb.getCard_img_front();
            PicassoTool.setIdentity(this, afpb.getCard_img_obverse(), mIdentity2);
            image_2 = afpb.getCard_img_obverse();
            PicassoTool.setIdentity(this, afpb.getCard_img_holding(), mIdentity3);
            image_3 = afpb.getCard_img_holding();
            isInput();
        }
    }

    /**
     * 数据初始化2
     */
    private void initData2(ApplyForPlanBean applyForPlanBean) {
        // Status 1 is approved, 2 pending and 3 rejected, going by the texts set; 4 never reaches
        // here because setLayout sends it to the form, and any other value keeps the layout
        // defaults and leaves the button without a listener.
        switch (applyForPlanBean.getStatus()) {
            case 1:
                mResultImg.setImageResource(R.mipmap.review_success);
                mResultContent.setText("审核通过，直播请遵守网络直播协议。");
                mResultText.setText("恭喜成为主播！");
                mResultNext.setText("确定");
                // On approval the cached login bean is set to type 2, saved under "LOGIN" and
                // announced with ACTION_LOGLIN.
                BaseApplication.loginBean.setType(2);
                SPTool.saveObject("LOGIN", BaseApplication.loginBean);
                SendReceiverTool.sendReceiver(this,SendReceiverTool.ACTION_LOGLIN);
                mResultNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            case 2:
                mResultImg.setImageResource(R.mipmap.review_processing);
                mResultNext.setText("确定");
                mResultText.setText("审核中...");
                mResultContent.setText("提交成功，工作人员将会尽快审核\n并告知审核结果。");
                mResultNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            case 3:
                mResultImg.setImageResource(R.mipmap.review_failure);
                mResultNext.setText("再次上传");
                mResultText.setText("审核失败！");
                mResultContent.setText("请重新提交申请资料。");
                mResultNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When this bean is afpb, setting status 4 makes setLayout show the form,
                        // and initData1 prefills it with the rejected submission's values.
                        if (applyForPlanBean != null) {
                            applyForPlanBean.setStatus(4);
                            setLayout(applyForPlanBean);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map;
        Bundle bundle;
        switch (v.getId()) {
//            上传身份证正面
            case R.id.ll_identity_card_1:
                // success reads selectImg when an upload finishes, so it is set before the popup
                // opens; for example, tapping slot 2 and then finishing an upload stores the path
                // in image_2.
                selectImg = 1;
                myCameraRollWindow.showAtLocation(80, 0, 0);
                break;
//            上传身份证背面
            case R.id.ll_identity_card_2:
                selectImg = 2;
                myCameraRollWindow.showAtLocation(80, 0, 0);
                break;
//            上传手持身份证
            case R.id.ll_identity_card_3:
                selectImg = 3;
                myCameraRollWindow.showAtLocation(80, 0, 0);
                break;
//            主播协议
            case R.id.tv_anchor_agreement:
                bundle = new Bundle();
                bundle.putString("head", "主播协议");
                bundle.putString("url", HttpRequestTool.getInstance().addAnimintionUrl("anchorProtocol"));
                IntentUtil.get().goActivity(this, WebViewActivity.class, bundle);
                break;
//            提交资料
            case R.id.tv_next_button:
                // Reached only while the button is enabled; image_3 may still be null here because
                // isInput does not require it.
                map = new HashMap<>();
                map.put("name", mName.getText().toString());
                map.put("card_id", mIdentity.getText().toString());
                map.put("contact_num", mWeChat.getText().toString());
                map.put("card_img_front", image_1);
                map.put("card_img_obverse", image_2);
                map.put("card_img_holding", image_3);
                // The reply comes back to baseOnSucess under DATA_UP, or to baseOnFaild.
                HttpRequestTool.getInstance().postAnchorApplication(map,ApplyForAnchorActivity.this,DATA_UP);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
//            拍摄返回
            case 20:
                // A camera result uploads the path stored by the popup; the returned intent is not
                // consulted.
                if (myCameraRollWindow.getImageUri() != null && resultCode == Activity.RESULT_OK) {
                    starteLoding(false);
                    QiNiuTool.getInstance().setIsUploadQiNiu(myCameraRollWindow.getImagePath(), this);
                }
                break;
//            相册返回
            case 25:
                // A gallery result carries a content uri, which FileTool turns into a file path
                // before the upload.
                if (data != null && data.getData() != null) {
                    starteLoding(false);
                    String strPath = FileTool.getRealFilePath(this, data.getData());
                    QiNiuTool.getInstance().setIsUploadQiNiu(strPath, this);
                }
                break;
        }
    }

    @Override
    public void success(String path, int tag) {
        toast("上传成功");
        Log.e(TAG,path);
        switch (selectImg) {
            case 1:
                PicassoTool.setIdentity(this, path, mIdentity1);
                image_1 = path;
                break;
            case 2:
                PicassoTool.setIdentity(this, path, mIdentity2);
                image_2 = path;
                break;
            case 3:
                PicassoTool.setIdentity(this, path, mIdentity3);
                image_3 = path;
                break;
        }
        stopLoding();
        isInput();
    }

    @Override
    public void progress(int progress) {
    }

    @Override
    public void failure(String error) {
        // Any earlier path in the slot is kept, so a failed replacement leaves the previous image
        // in place.
        stopLoding();
        toast(error);
    }

    @Override
    public void afterTextChanged(Editable s) {
        isInput();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 检测输入
     */
    private void isInput() {
        // The button needs name, ID number, contact, the front and back images and the checked
        // agreement; the handheld photo is not required.
        if (!TextUtils.isEmpty(mName.getText()) && !TextUtils.isEmpty(mIdentity.getText())
                && !TextUtils.isEmpty(mWeChat.getText()) && !TextUtils.isEmpty(image_1)
                && !TextUtils.isEmpty(image_2) && mAnchor.isChecked()) {
            mNext.setBackgroundResource(R.drawable.login_login_bg);
            mNext.setEnabled(true);
        }else {
            mNext.setBackgroundResource(R.drawable.login_line_bg);
            mNext.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isInput();
    }

    @Override
    public void baseOnSucess(Object object, int type) {
        if(PLAN_RESULT == type){
            afpb = (ApplyForPlanBean) object;
            setLayout(afpb);
            stopLoding();
        }else if(DATA_UP == type){
            // Instead of querying the server again, a local status 2 bean drives the result panel;
            // afpb keeps the old reply.
            ApplyForPlanBean applyForPlanBean = new ApplyForPlanBean();
            applyForPlanBean.setMsg("审核中...");
            applyForPlanBean.setStatus(2);
            setLayout(applyForPlanBean);
        }
    }

    @Override
    public void baseOnFaild(String errorMessage, int type, int errorCode) {
        Log.e(TAG,"错误" + errorMessage);
        toast(errorMessage + "");
        stopLoding();
    }

    @Override
    public Object baseOnJson(String json, int type) throws Exception {
        // Runs before baseOnSucess and supplies its object; the submission reply body is not used,
        // so an empty string stands in for it.
        if(PLAN_RESULT == type){
            return JSON.parseObject(json,ApplyForPlanBean.class);
        }else if(DATA_UP == type){
            return "" ;
        }else {
            Log.e(TAG,json);
            return null;
        }
    }

    /**
     * 设置页面
     * @param afpb
     */
    private void setLayout(ApplyForPlanBean afpb){
        // Clearing the container keeps a single layout on screen; the fields still point to the
        // removed views until the next initView call rebinds them.
        if(mLayout.getChildCount() > 0){
            mLayout.removeAllViews();
        }
        if(afpb.getStatus() == 4) {
            view = View.inflate(this, R.layout.activity_anchor_1, null);
            initView1(view);
            initData1();
            mLayout.addView(view);
        }else {
            view = View.inflate(this, R.layout.activity_anchor_2, null);
            initView2(view);
            initData2(afpb);
            mLayout.addView(view);
        }
    }
}
