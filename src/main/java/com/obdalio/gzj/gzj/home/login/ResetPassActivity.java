/*
 * Drives the password-reset screen with the same flow as sign-up. It fetches a picture code, uses
 * it with the phone number to request an SMS code, then submits the phone, SMS code and the new
 * password twice. Results return to baseOnSucess and baseOnFaild tagged with the request code
 * supplied, which separates the three requests. afterTextChanged re-validates all five inputs on
 * each edit and alone enables the submit button; there is no agreement box here. A successful
 * reset opens LoginSucceed.
 */
package com.obdalio.gzj.gzj.home.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.bean.LoginBean;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.NewVerificationCodeView;

import java.util.HashMap;
import java.util.Map;

public class ResetPassActivity extends BaseNewActivity implements View.OnClickListener, BaseRequest, NewVerificationCodeView.ClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "ResetPassActivity";
    private static final int IMG_CODE = 579;
    private static final int SEND_MOBILE = 577;
    /**
     * RESET_PASS has the same value as REGISTER in the sign-up screen; codes only need to be
     * unique within one activity.
     */
    private static final int RESET_PASS = 581;

    private ImageView mImaCode;
    private NewVerificationCodeView mCodeView;
    private EditText mPhone;
    private EditText mImgCode;
    private EditText mPass1;
    private EditText mPass2;
    private TextView mLoginButton;
    private CheckBox mCheckBox1;
    private CheckBox mCheckBox2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass);
    }

    @Override
    public void initData() {
        // Relies on initView having run first, since it assigns every view used here. The first
        // picture code is requested before the listeners are attached.
        getImgCode();
        mImaCode.setOnClickListener(this);
        mCodeView.setMyOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mPhone.addTextChangedListener(this);
        mImgCode.addTextChangedListener(this);
        mCodeView.addTextChangedListener(this);
        mPass1.addTextChangedListener(this);
        mPass2.addTextChangedListener(this);
        mCheckBox1.setOnCheckedChangeListener(this);
        mCheckBox2.setOnCheckedChangeListener(this);
    }

    @Override
    public void initView() {
        mImaCode = (ImageView) findView(R.id.iv_img_code);
        mCodeView = (NewVerificationCodeView) findView(R.id.nvcv_codeview);
        mPhone = (EditText) findView(R.id.et_phone);
        mImgCode = (EditText) findView(R.id.et_img_code);
        mPass1 = (EditText) findView(R.id.et_pass1);
        mPass2 = (EditText) findView(R.id.et_pass2);
        mLoginButton = (TextView) findView(R.id.tv_login_button);
        mCheckBox1 = (CheckBox) findView(R.id.cb_checkbox1);
        mCheckBox2 = (CheckBox) findView(R.id.cb_checkbox2);
    }

    @Override
    public void onClick(View v) {
        // There is no header action here, so only the picture and the submit button are handled.
        if (v.getId() == R.id.iv_img_code) {
            getImgCode();
        } else if (v.getId() == R.id.tv_login_button) {
            // Submits without re-checking; the button is enabled only when afterTextChanged has
            // accepted all inputs.
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mPhone.getText().toString());
            params.put("code", mCodeView.getText().toString());
            params.put("password", mPass1.getText().toString());
            params.put("confirm_password", mPass2.getText().toString());
            HttpRequestTool.getInstance().postResetPW(params, this, RESET_PASS);
        }
    }

    private void getImgCode() {
        HttpRequestTool.getInstance().getImgCode(IMG_CODE, this);
    }

    @Override
    public void baseOnSucess(Object json, int RequestCode) {
        if (RequestCode == IMG_CODE) {
            byte[] bis = (byte[]) json;
            // The picture-code response is treated as raw image bytes and decoded directly into a
            // Bitmap.
            Bitmap bmpDefaultPic = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            mImaCode.setImageBitmap(bmpDefaultPic);
        } else if (RequestCode == SEND_MOBILE) {
            ToastUtils.show("发送成功！");
            mCodeView.setLodingVisibility(View.GONE);
            // The spinner is hidden and the resend countdown starts only once the send succeeded.
            mCodeView.startTimer();
        } else if (RequestCode == RESET_PASS) {
            ToastUtils.show("重置密码成功！");
            Bundle bundle = new Bundle();
            bundle.putString("head", "已重新设置密码");
            // Opens LoginSucceed with a header saying the password was reset.
            IntentUtil.get().goActivityKill(this, LoginSucceed.class, bundle);
        }
    }

    @Override
    public void baseOnFaild(String msg, int RequestCode, int state) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
        // A failed SMS send restores the button label and loads a new picture code that must be
        // entered before retrying.
        if (RequestCode == SEND_MOBILE) {
            mCodeView.setLodingVisibility(View.GONE);
            mCodeView.setText("重新发送");
            getImgCode();
        }
    }

    @Override
    public Object baseOnJson(String json, int state) throws Exception {
        Log.e(TAG, json);
        // The body is parsed into LoginBean only when state matches RESET_PASS; the picture-code
        // and SMS requests get null here.
        if (state == RESET_PASS) {
            return JSON.parseObject(json, LoginBean.class);
        }
        return null;
    }

    @Override
    public void onClickListener(View v) {
        if (v.getId() == mCodeView.getSendId()) {
            // The phone is checked first, the reverse of sign-up. An invalid phone shows the phone
            // message even if the picture code is also missing.
            if (IsTool.isPhoneCode(mPhone.getText().toString())) {
                if (!TextUtils.isEmpty(mImgCode.getText()) && mImgCode.getText().length() >= 4) {
                    mCodeView.setLodingVisibility(View.VISIBLE);
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", mPhone.getText().toString());
                    params.put("img_code", mImgCode.getText().toString());
                    HttpRequestTool.getInstance().postSendCode(SEND_MOBILE, params, this);
                } else {
                    ToastUtils.show("请输入图片验证码！");
                }
            } else {
                ToastUtils.show("手机号码不正确！");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the same rules as sign-up without the agreement box: a valid phone, picture and SMS
        // codes of four or more characters, and matching passwords of at least six. With 12345 in
        // both password fields the length test fails, so the button stays disabled. Background and
        // enabled state are always set together.
        if (!TextUtils.isEmpty(mPhone.getText().toString()) && IsTool.isPhoneCode(mPhone.getText().toString())
                && !TextUtils.isEmpty(mImgCode.getText()) && mImgCode.getText().length() >= 4
                && !TextUtils.isEmpty(mCodeView.getText()) && mCodeView.getText().length() >= 4
                && !TextUtils.isEmpty(mPass1.getText()) && mPass1.getText().length() >= 6
                && !TextUtils.isEmpty(mPass2.getText()) && mPass2.getText().length() >= 6
                && mPass2.getText().toString().equals(mPass1.getText().toString())) {
            mLoginButton.setBackgroundResource(R.drawable.login_login_bg);
            mLoginButton.setEnabled(true);
        } else {
            mLoginButton.setBackgroundResource(R.drawable.login_line_bg);
            mLoginButton.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both boxes are wired to this in initData, and any box other than cb_checkbox1 toggles
        // the second password field.
        if (isChecked) {
            // 显示密码明文
            if (buttonView.getId() == R.id.cb_checkbox1) {
                mPass1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mPass2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else {
            if (buttonView.getId() == R.id.cb_checkbox1) {
                mPass1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                mPass2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

}
