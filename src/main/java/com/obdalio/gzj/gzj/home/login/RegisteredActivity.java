/*
 * Drives the sign-up screen: a picture code is fetched when data is initialised, the phone number
 * and picture code are used to request an SMS code, and then phone, SMS code and two passwords are
 * submitted to register. Every network call goes through HttpRequestTool with this activity as the
 * callback. Results come back to baseOnSucess or baseOnFaild tagged with the request code
 * supplied, which is how the three requests are told apart. Each edit to the five watched fields,
 * and each toggle of the agreement box, re-runs inputIsCorrect, which alone enables the submit
 * button.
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
import android.widget.Toast;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.obdalio.gzj.gzj.home.setting.WebViewActivity;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsTool;
import com.obdalio.gzj.gzj.tool.ToastUtils;
import com.obdalio.gzj.gzj.ui.HeadView;
import com.obdalio.gzj.gzj.ui.NewVerificationCodeView;

import java.util.HashMap;
import java.util.Map;

public class RegisteredActivity extends BaseNewActivity implements BaseRequest, View.OnClickListener, CompoundButton.OnCheckedChangeListener, NewVerificationCodeView.ClickListener, TextWatcher {

    private HeadView mHeadView;
    private CheckBox mCheckBox1;
    private CheckBox mCheckBox2;
    private ImageView mImaCode;
    private EditText mImgCode;
    private EditText mPass1;
    private EditText mPass2;
    private EditText mPhone;
    private TextView mLoginButton;
    private TextView mUserAgreement;
    private CheckBox mAgreement;
    private NewVerificationCodeView mCodeView;

    private static final String TAG = "RegisteredActivity";
    /**
     * Request codes are passed with each call and echoed back to the callbacks; they only need to
     * be distinct within this activity.
     */
    private static final int IMG_CODE = 579;
    private static final int SEND_MOBILE = 577;
    private static final int REGISTER = 581;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
    }

    @Override
    public void initData() {
        // Relies on initView having run first, because it assigns every field used here. The first
        // picture code is requested before the listeners are attached, and its bitmap arrives
        // later in baseOnSucess.
        getImgCode();
        mImaCode.setOnClickListener(this);
        mHeadView.setRightText("登录");
        mHeadView.setRightColor(getResources().getColor(R.color.white));
        mHeadView.setRightSize(18);
        mHeadView.setOnRightClick(this);

        mCheckBox1.setOnCheckedChangeListener(this);
        mCheckBox2.setOnCheckedChangeListener(this);
        mCodeView.setMyOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mUserAgreement.setOnClickListener(this);

        mPass1.addTextChangedListener(this);
        mPass2.addTextChangedListener(this);
        mImgCode.addTextChangedListener(this);
        mPhone.addTextChangedListener(this);
        mCodeView.addTextChangedListener(this);
        // The agreement box gets its own listener instead of this. onCheckedChanged treats any box
        // other than cb_checkbox1 as the second password toggle, so it must never receive this
        // box.
        mAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                inputIsCorrect();
            }
        });
    }

    @Override
    public void initView() {
        mImaCode = (ImageView) findView(R.id.iv_img_code);
        mHeadView = (HeadView) findView(R.id.hv_tilte);
        mCheckBox1 = (CheckBox) findView(R.id.cb_checkbox1);
        mCheckBox2 = (CheckBox) findView(R.id.cb_checkbox2);
        mPass1 = (EditText) findView(R.id.et_pass1);
        mPass2 = (EditText) findView(R.id.et_pass2);
        mCodeView = (NewVerificationCodeView) findView(R.id.nvcv_codeview);
        mImgCode = (EditText) findView(R.id.et_img_code);
        mPhone = (EditText) findView(R.id.et_phone);
        mLoginButton = (TextView) findView(R.id.tv_login_button);
        mUserAgreement = (TextView) findView(R.id.tv_user_agreement);
        mAgreement = (CheckBox) findView(R.id.cb_agreement);
    }

    @Override
    public void baseOnSucess(Object json, int RequestCode) {
        if (RequestCode == IMG_CODE) {
            // The picture-code response is handled as raw image bytes rather than parsed JSON and
            // is decoded straight into a Bitmap.
            byte[] bis = (byte[]) json;
            Bitmap bmpDefaultPic = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            mImaCode.setImageBitmap(bmpDefaultPic);
        } else if (RequestCode == SEND_MOBILE) {
            Toast.makeText(this, "发送成功！", Toast.LENGTH_SHORT).show();
            // Hides the spinner shown when sending began, and starts the resend countdown only
            // after the server accepted the request.
            mCodeView.setLodingVisibility(View.GONE);
            mCodeView.startTimer();
        } else if (RequestCode == REGISTER) {
            Log.e(TAG, "注册成功");
            Bundle bundle = new Bundle();
            bundle.putString("head", "注册成功");
            // Opens LoginSucceed with the header text it should show.
            IntentUtil.get().goActivityKill(this, LoginSucceed.class, bundle);
        }
    }

    @Override
    public void baseOnFaild(String msg, int RequestCode, int state) {
        Log.e(TAG, "baseOnFaild" + state);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
        // A failed SMS send restores the button label and fetches a fresh picture code, so the new
        // picture must be entered before retrying. Other failures only show the message.
        if (RequestCode == SEND_MOBILE) {
            mCodeView.setLodingVisibility(View.GONE);
            mCodeView.setText("重新发送");
            getImgCode();
        }
    }

    private void getImgCode() {
        HttpRequestTool.getInstance().getImgCode(IMG_CODE, this);
    }

    @Override
    public Object baseOnJson(String json, int state) throws Exception {
        Log.e(TAG, json);
        // Nothing is parsed for any request; the SMS and register branches of baseOnSucess do not
        // read their argument.
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_img_code) {
            getImgCode();
        } else if (v.getId() == R.id.rl_right) {
            finish();
        } else if (v.getId() == R.id.tv_login_button) {
            // No checks are repeated here. The button is enabled only after inputIsCorrect has
            // passed, and a disabled view does not deliver clicks.
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mPhone.getText().toString());
            params.put("code", mCodeView.getText().toString());
            params.put("password", mPass1.getText().toString());
            params.put("confirm_password", mPass2.getText().toString());
            HttpRequestTool.getInstance().postRegister(params, this, REGISTER);
        } else if (v.getId() == R.id.tv_user_agreement) {
            Bundle bundle = new Bundle();
            bundle.putString("url", HttpRequestTool.getInstance().addAnimintionUrl("protocol"));
            bundle.putString("head", "用户协议");
            IntentUtil.get().goActivity(this, WebViewActivity.class, bundle);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 显示密码明文
            if (buttonView.getId() == R.id.cb_checkbox1) {
                // HideReturnsTransformationMethod shows the characters as typed;
                // PasswordTransformationMethod below masks them again.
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

    @Override
    public void onClickListener(View v) {
        if (v.getId() == mCodeView.getSendId()) {
            // The picture code is checked before the phone number. With a three-character picture
            // code the picture-code prompt appears even if the phone is valid.
            if (!TextUtils.isEmpty(mImgCode.getText()) && mImgCode.getText().length() >= 4) {
                if (IsTool.isPhoneCode(mPhone.getText().toString())) {
                    mCodeView.setLodingVisibility(View.VISIBLE);
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", mPhone.getText().toString());
                    params.put("img_code", mImgCode.getText().toString());
                    HttpRequestTool.getInstance().postSendCode(SEND_MOBILE, params, this);
                } else {
                    Toast.makeText(this, "手机号码不正确！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请输入图片验证码！", Toast.LENGTH_SHORT).show();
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
        // All five watched fields funnel here, so the button state follows every keystroke.
        inputIsCorrect();
    }

    // 判断是否能登入
    private void inputIsCorrect() {
        // Requires a valid phone, two identical passwords of six or more characters, picture and
        // SMS codes of at least four characters, and the agreement ticked. For example, abc123 and
        // abc124 are both long enough but differ, so the button stays disabled. Until the first
        // edit or toggle, the button keeps its layout state.
        if (!TextUtils.isEmpty(mPhone.getText().toString()) && IsTool.isPhoneCode(mPhone.getText().toString())
                && !TextUtils.isEmpty(mPass1.getText()) && mPass1.getText().length() >= 6
                && !TextUtils.isEmpty(mPass2.getText()) && mPass2.getText().length() >= 6
                && mPass2.getText().toString().equals(mPass1.getText().toString())
                && !TextUtils.isEmpty(mImgCode.getText()) && mImgCode.getText().length() >= 4
                && !TextUtils.isEmpty(mCodeView.getText()) && mCodeView.getText().length() >= 4
                && mAgreement.isChecked()) {
            mLoginButton.setBackgroundResource(R.drawable.login_login_bg);
            mLoginButton.setEnabled(true);
        } else {
            mLoginButton.setEnabled(false);
            mLoginButton.setBackgroundResource(R.drawable.login_line_bg);
        }
    }
}
