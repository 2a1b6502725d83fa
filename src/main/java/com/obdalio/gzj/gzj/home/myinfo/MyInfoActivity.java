/*
 * Profile screen for the logged-in user, filled from the LoginBean passed as a serializable intent
 * extra. Name and signature edits go through dialogs to putData, which posts them to the server.
 * On success it updates the views, the "LOGIN" object in SPTool and BaseApplication.loginBean,
 * then sends the ACTION_LOGLIN broadcast. An avatar change runs the camera (request 20) or the
 * gallery (request 25), then a square crop into the cache directory, then a QiNiuTool upload whose
 * callbacks arrive in success, failure and progress. WeChat binding goes through the presenter,
 * which reports back in onWx_Bind_Success and onWx_Un_Success; logout clears the stored login and
 * finishes the screen.
 */
package com.obdalio.gzj.gzj.home.myinfo;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseApplication;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.callback.MvpCallback;
import com.obdalio.gzj.gzj.controller.EditTextClick;
import com.obdalio.gzj.gzj.home.myinfo.MvpPresenter.MyInfoPresenter;
import com.obdalio.gzj.gzj.home.myinfo.MvpView.MyInfoView;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.DialogTool;
import com.obdalio.gzj.gzj.tool.Glide.PicassoTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;
import com.obdalio.gzj.gzj.tool.QiNiuTool;
import com.obdalio.gzj.gzj.tool.SPTool;
import com.obdalio.gzj.gzj.tool.SendReceiverTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.Dialog.MyCameraRollWindow;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.obdalio.gzj.gzj.ui.ProcessImageView;
import com.obdalio.gzj.gzj.ui.crop.UCrop;
import com.obdalio.gzj.gzj.ui.crop.UCropActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyInfoActivity extends BaseNewActivity implements View.OnClickListener, QiNiuTool.QiNiuUpload, MyInfoView {
    private static final String TAG = "MyInfoActivity";
    private RelativeLayout mSignatureItem;//个性签名
    private RelativeLayout mWeiXinItem;//微信绑定
    private ProcessImageView mPortrait;//头像
    private RelativeLayout mNameItem, mPhoneItem;//用户名称，用户手机号
    private TextView mName, mPhone, mExit, mSignature,mWeiXinName;//用户名称，用户手机号，退出登陆
    private HeadView mHeadView;//头
    /**
     * loginBean is the copy passed in the intent and drives the WeChat state; mLoginBean is
     * reloaded from SPTool in putData before each edit.
     */
    private LoginBean mLoginBean,loginBean;
    private MyCameraRollWindow myCameraRollWindow;
    /**
     * Set by startCropActivity before the crop screen opens, and read when the crop result (code
     * 69) comes back.
     */
    private Uri mDestinationUri;//裁剪图片返回的Uri

    private MyInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginBean = (LoginBean) IntentUtil.get().getSerializableExtra(this);
        setContentView(R.layout.activity_my_info);

        // Created here so it is ready for the portrait click and for onActivityResult, which reads
        // the image Uri it holds.
        myCameraRollWindow = new MyCameraRollWindow(this);
    }

    @Override
    public void initData() {
        presenter = new MyInfoPresenter(this);
        mHeadView.setContent("个人资料");
        // Without an intent extra the fields keep their layout text and the WeChat label is not
        // set, though the WeChat row still treats the user as unbound.
        if (loginBean != null) {
            PicassoTool.setAvatar(this, loginBean.getFace(), mPortrait);
            mName.setText(loginBean.getUsername());
            mPhone.setText(IsString.isString(loginBean.getMobile()));
            mSignature.setText(IsString.isString(loginBean.getEnounce()));
            // An empty or null wx_unid means unbound and gets the dark #333333 prompt text; a
            // bound account gets the lighter #999999.
            if (TextUtils.isEmpty(loginBean.getWx_unid())){
                mWeiXinName.setText("绑定微信");
                mWeiXinName.setTextColor(Color.parseColor("#333333"));
            }else {
                mWeiXinName.setText("微信已绑定");
                mWeiXinName.setTextColor(Color.parseColor("#999999"));
            }
        }

        mNameItem.setOnClickListener(this);
        mPhoneItem.setOnClickListener(this);
        mExit.setOnClickListener(this);
        mPortrait.setOnClickListener(this);
        mSignatureItem.setOnClickListener(this);
        mWeiXinItem.setOnClickListener(this);
    }
    /**
     * type is 1 for a signature edit, which sends only enounce; any other type also sends
     * user_name. The name check runs for both, so a signature edit is blocked while the shown name
     * is empty.
     */
    private void putData(final String name,final String enounce,int type){
        mLoginBean = (LoginBean) SPTool.getObject("LOGIN");
        Map<String,String> map = new HashMap<>();
        if (TextUtils.isEmpty(name)){
            ToastUtils.show("名字不能为空！");
            return;
        }
        if (type!=1){
            map.put("user_name",name);
        }
        map.put("enounce",enounce);
        if (map.size()>0){
            HttpRequestTool.getInstance().postModifyData(0, map, new BaseRequest() {
                @Override
                public void baseOnSucess(Object obj, int flag) {
                    // The views are updated from the final values captured when the request was
                    // sent, not from the server reply.
                    mName.setText(name);
                    mSignature.setText(enounce);
                    if (mLoginBean!=null){
                        mLoginBean.setUsername(name);
                        mLoginBean.setEnounce(enounce);
                    }
                    // The updated object is stored and published globally before ACTION_LOGLIN is
                    // broadcast.
                    SPTool.saveObject("LOGIN",mLoginBean);
                    BaseApplication.loginBean = mLoginBean;
                    SendReceiverTool.sendReceiver(MyInfoActivity.this,SendReceiverTool.ACTION_LOGLIN);
                }

                @Override
                public void baseOnFaild(String msg, int flag, int flag2) {
                    // Only failure code 301 is shown, as a name-taken message; other failures are
                    // silent.
                    if (flag2 == 301) {
                        Toast.makeText(MyInfoActivity.this, "名字已被使用！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public Object baseOnJson(String json, int flag) throws Exception {
                    // The raw reply is only logged, and null is returned as the parsed object.
                    Log.e(TAG, json);
                    return null;
                }
            });
        }
    }

    @Override
    public void initView() {
        mPortrait = (ProcessImageView) findView(R.id.iv_head_portrait);
        mNameItem = (RelativeLayout) findView(R.id.rl_name_item);
        mPhoneItem = (RelativeLayout) findView(R.id.rl_phone_item);
        mName = (TextView) findView(R.id.et_name);
        mPhone = (TextView) findView(R.id.et_phone);
        mExit = (TextView) findView(R.id.tv_exit);
        mHeadView = (HeadView) findView(R.id.hv_tilte);
        mSignature = (TextView) findView(R.id.et_input_signature);
        mSignatureItem = (RelativeLayout) findView(R.id.rl_signature_item);
        mWeiXinItem = (RelativeLayout) findView(R.id.rl_weixin_item);
        mWeiXinName = (TextView) findView(R.id.tv_weixin);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_exit) {
            //退出登陆
            DialogTool.selectionPromptDialog(this, "确定退出登录吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseApplication.loginBean = null;
                    SPTool.clear("LOGIN");
                    NIMClient.getService(AuthService.class).logout();
                    SendReceiverTool.sendReceiver(MyInfoActivity.this, SendReceiverTool.ACTION_LOGLIN);
                    finish();
                }
            });
        } else if (view.getId() == R.id.iv_head_portrait) {
            // 打开系统相册
            myCameraRollWindow.showAtLocation(Gravity.BOTTOM, 0, 0);
        } else if (view.getId() == R.id.rl_name_item) {
            // The dialog starts with the current name and gets 10 as its length argument; the
            // signature dialog gets 40.
            DialogTool.edittextDialog(this, mName.getText().toString(),10, new EditTextClick() {
                @Override
                public void onClickEditText(String editText) {
                    // The current signature is sent along so putData can post both values
                    // together.
                    putData(editText,mSignature.getText().toString(),0);
                }
            });
        }else if (view.getId() == R.id.rl_signature_item) {
            DialogTool.edittextDialog(this, mSignature.getText().toString(),40, new EditTextClick() {
                @Override
                public void onClickEditText(String editText) {
                    putData(mName.getText().toString(),editText,1);
                }
            });
        }else if (view.getId() == R.id.rl_weixin_item) {
            // Binding starts when there is no intent bean or it has no unid; otherwise the user
            // must confirm before presenter.un_bind runs.
            if(loginBean == null || TextUtils.isEmpty(loginBean.getWx_unid())){
                setWeiXinAuthorize();
            }else {
                DialogTool.selectionPromptDialog(this, "您确定解除微信绑定吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.un_bind();
                    }
                });
            }
        }
    }


    /**
     * Opens the WeChat login. The returned map goes to presenter.wx_bind, and onWx_Bind_Success
     * later stores the "unid" value from the presenter's reply.
     */
    public void setWeiXinAuthorize() {
        IntentUtil.get().goWeiXinLoginActivity(this, new MvpCallback<Map<String,String>>() {
            @Override
            public void onSuccess(Map<String, String> map) {
                // presenter is null only before initData has run.
                if (presenter!=null){
                    presenter.wx_bind(map);
                }
            }

            @Override
            public void onFailed(String message, int code) {
                ToastUtils.show("授权失败！");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results need RESULT_OK and the Uri saved by the popup; gallery results only need
        // a data Uri. Both lead to the crop screen.
        switch (requestCode) {
            case 20:
                //拍照
                if (resultCode == RESULT_OK && myCameraRollWindow.getImageUri() != null) {
                    startCropActivity(myCameraRollWindow.getImageUri());
                }
                break;
            case 25:
                //相册
                if (data != null && data.getData() != null) {
                    startCropActivity(data.getData());
                }
                break;
        }
        //裁剪
        switch (resultCode) {
            case 96:
                //裁剪出错
                toast("裁剪出错！");
                break;
            case 69:
                PicassoTool.setAvatar(this, mDestinationUri.toString(), mPortrait);
                QiNiuTool.getInstance().setIsUploadQiNiu(mDestinationUri.getPath(), this);
                break;
        }
    }

    /**
     * 裁剪图片
     */
    private void startCropActivity(Uri uri) {
        // Each crop gets a new file named from the current time in milliseconds plus
        // "cropImage.png" in the app cache, so earlier crops are not overwritten.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + "cropImage.png"));
        // The 1:1 ratio keeps the avatar square; start launches UCropActivity for a result that
        // returns to onActivityResult.
        UCrop.of(uri, mDestinationUri)
                .withTargetActivity(UCropActivity.class)
                .withAspectRatio(1, 1)// 设置剪切比例
                .start(this);
    }

    @Override
    public void success(String url, int type) {
        try {
            // Type 200 hands the URL on to upPortraits. Type 22 writes it as the face into the
            // stored login, updates the global bean and broadcasts. Any exception in either branch
            // is caught and ignored, so the screen only keeps the local preview.
            if (type == 22) {
                LoginBean mLoginBean = (LoginBean) SPTool.getObject("LOGIN");
                mLoginBean.setFace(url);
                SPTool.saveObject("LOGIN", mLoginBean);
                BaseApplication.loginBean = mLoginBean;
                SendReceiverTool.sendReceiver(this, SendReceiverTool.ACTION_LOGLIN);
            } else if (type == 200) {
                QiNiuTool.getInstance().upPortraits(url, this);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void failure(String msg) {
        // Upload errors are shown as a toast.
        toast(msg);
    }

    @Override
    public void progress(int progress) {


    }

    @Override
    public void onWx_Un_Success() {
        // Clears the unid on both the intent copy and the global bean, resets the label to the
        // unbound look, and stores the global bean under "LOGIN".
        loginBean.setWx_unid(null);
        BaseApplication.loginBean.setWx_unid(null);
        mWeiXinName.setText("绑定微信");
        mWeiXinName.setTextColor(Color.parseColor("#333333"));
        SPTool.saveObject("LOGIN", BaseApplication.loginBean);
    }

    @Override
    public void onWx_Bind_Success(Map<String, String> map) {
        // Nothing changes when the reply map is null or empty or there is no intent bean;
        // otherwise the "unid" value is copied to both beans and stored.
        if (map != null && map.size() > 0){
            if (loginBean!= null){
                loginBean.setWx_unid(map.get("unid"));
                BaseApplication.loginBean.setWx_unid(map.get("unid"));
                mWeiXinName.setText("微信已绑定");
                mWeiXinName.setTextColor(Color.parseColor("#999999"));
                SPTool.saveObject("LOGIN", BaseApplication.loginBean);
            }
        }
    }

    @Override
    public void onFailure(String message) {

    }
}
