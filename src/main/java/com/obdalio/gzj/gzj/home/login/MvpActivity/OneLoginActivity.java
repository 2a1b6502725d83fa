/*
 * Runs the SecVerify one-tap verification flow. onCreate sets a layout and starts preVerify, and
 * login() then calls verify whether preVerify succeeds or fails. Every verify outcome is only
 * logged. getMD5 is a separate static helper that returns the MD5 of the app's first signing
 * certificate as lowercase hex.
 */
package com.obdalio.gzj.gzj.home.login.MvpActivity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.base.BaseNewActivity;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;

import java.security.MessageDigest;

public class OneLoginActivity extends BaseNewActivity {

    private static final String TAG = "OneLoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // Both the success and the failure callback go on to login(), so verify is attempted even
        // when preVerify fails.
        SecVerify.preVerify(new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                Log.e(TAG, "TODO处理成功的结果");
                login();
            }
            @Override
            public void onFailure(VerifyException e) {
                Log.e(TAG, "TODO处理失败的结果"+e.toString()+"e"+e.getCause());
                login();
            }
        });

    }
    private void login() {
        // Each of the four callbacks (other login, user cancel, complete, failure) only writes a
        // log line, and none of them finishes the activity.
        SecVerify.verify(new VerifyCallback() {
            @Override
            public void onOtherLogin() {
                //用户点击“其他登录方式”，处理自己的逻辑
                Log.e(TAG, "用户点击“其他登录方式”，处理自己的逻辑");
            }
            @Override
            public void onUserCanceled() {
                //用户点击“关闭按钮”或“物理返回键”取消登录，处理自己的逻辑
                Log.e(TAG, "用户点击“关闭按钮”或“物理返回键”取消登录，处理自己的逻辑");
            }
            @Override
            public void onComplete(VerifyResult data) {
                //获取授权码成功，将token信息传给应用服务端，再由应用服务端进行登录验证，此功能需由开发者自行实现
                Log.e(TAG, " 获取授权码成功，将token信息传给应用服务端，再由应用服务端进行登录验证，此功能需由开发者自行实现");
            }
            @Override
            public void onFailure(VerifyException e) {
                //TODO 处理失败的结果
                Log.e(TAG, " TODO处理失败的结果");
            }
        });
    }

    /**
     * Hashes only the first entry of the signatures array. If anything throws, the exception is
     * printed and the still-empty buffer is returned as an empty string.
     */
    public static String getMD5(Context context){
        StringBuffer sb = new StringBuffer();
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            Signature signature = signatures[0];
            byte[] bytes = signature.toByteArray();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(bytes);
            byte[] digest  = md.digest();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so byte -1 gives "ff" and
                // byte 10 gives "a", which is padded to "0a"; a 16-byte digest yields 32
                // characters.
                String s = Integer.toHexString(digest[i] & 0xFF);
                if (s.length() == 1) {
                    sb.append("0");
                }
                sb.append(s);
            }
            Log.e("getMD5", sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  sb.toString();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
