/*
 * Shows an upgrade prompt for the UpgradeBean passed in the intent. It either installs an APK
 * already saved under the external storage root or downloads it first. The start button's tag
 * decides its action: CLICK_INSTALLATION installs the current file, and CLICK_RETRY starts a
 * download. The download callbacks then switch the tag, label and file as progress, success or
 * failure arrive. isDownload stops a second download from starting while one runs, and only a
 * failure clears it. When is_need is 1, the close icon is hidden and the back key is swallowed, so
 * neither can dismiss the prompt.
 */
package com.obdalio.gzj.gzj.home.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;
import com.obdalio.gzj.gzj.bean.UpgradeBean;
import com.obdalio.gzj.gzj.httpbase.HttpDownloadTool;
import com.obdalio.gzj.gzj.httpbase.OnDownloadListener;
import com.obdalio.gzj.gzj.tool.AppUtils;
import com.obdalio.gzj.gzj.tool.IntentUtil;
import com.obdalio.gzj.gzj.tool.IsString;

import java.io.File;

public class UpgradeActivity extends Activity {


    private TextView version;
    private TextView content;
    private ImageView cancel;
    private TextView start;
    private TextView browser;
    private UpgradeBean upgradeBean;
    /**
     * Starts as the expected path built in initData and is replaced by the downloaded file on
     * success.
     */
    private File file;
    private boolean isDownload;
    private static final int CLICK_INSTALLATION = 0;//点击安装
    private static final int CLICK_RETRY = 1;//点击重试

    private static final String TAG = "UpgradeActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bean there is nothing to show, so the screen closes before any layout is set;
        // initView must run before initData, because initData uses every view.
        upgradeBean = (UpgradeBean) IntentUtil.get().getSerializableExtra(this);
        if (upgradeBean != null) {
            setContentView(R.layout.activity_upgrade);
            initView();
            initData();
        } else {
            finish();
        }

    }

    public void initData() {
        version.setText(IsString.isString(upgradeBean.getVer()));
        content.setText(IsString.isString(upgradeBean.getContent()));
        // is_need 1 is TYPE_FORCE, so a forced upgrade offers no close icon.
        cancel.setVisibility(upgradeBean.getIs_need() == 1 ? View.GONE : View.VISIBLE);
        // The name is the version string plus "gqj.apk", the same name setDownload passes to
        // downloadAPP; a version "2.1" gives "2.1gqj.apk".
        file = new File(Environment.getExternalStorageDirectory(), upgradeBean.getVer() + "gqj.apk");
        Log.e(TAG, "file=" + file.getAbsolutePath());
        if (file.exists()) {
            start.setText("安装");
            start.setTag(CLICK_INSTALLATION);
        } else {
            start.setText("下载安装");
            start.setTag(CLICK_RETRY);
        }
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag was set above as a boxed Integer, so the cast unboxes it to compare with
                // the two constants.
                if ((int) v.getTag() == CLICK_INSTALLATION) {
                    if (file != null) AppUtils.installApk(UpgradeActivity.this, file);

                } else if ((int) v.getTag() == CLICK_RETRY) {

                    // The flag is set before the call, so repeated taps during a download start
                    // nothing new; the failure callback clears it to allow a retry.
                    if (!isDownload) {
                        isDownload = true;
                        setDownload(upgradeBean, (TextView) v);
                    }
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {//点击Ｘ
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        browser.setOnClickListener(new View.OnClickListener() {//点击浏览器下载
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Hands the download URL to any app that handles ACTION_VIEW for it, as an
                // alternative to the in-app download.
                intent.setData(Uri.parse(upgradeBean.getUrl()));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        });

    }


    public void initView() {
        version = (TextView) findViewById(R.id.tv_new_version);
        content = (TextView) findViewById(R.id.tv_upgrade_feature);
        cancel = (ImageView) findViewById(R.id.delete_upgrade);
        start = (TextView) findViewById(R.id.tv_upgrade_confirm);
        browser = (TextView) findViewById(R.id.tv_upgrade_browser);
    }

    /**
     * Each callback updates the TextView passed in. Progress changes its text. Success stores the
     * file, sets the install tag and starts the install at once. Failure switches it back to a
     * retry label.
     */
    public synchronized void setDownload(UpgradeBean upgradeBean, TextView textView) {
        HttpDownloadTool.downloadAPP(upgradeBean.getUrl(), upgradeBean.getVer() + "gqj.apk", new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                Log.e(TAG, "file=" + file.getAbsolutePath());
                // Replacing the field makes a later tap on the button install the downloaded file
                // rather than the path built in initData.
                UpgradeActivity.this.file = file;
                textView.setText("安装");
                textView.setTag(CLICK_INSTALLATION);
                AppUtils.installApk(UpgradeActivity.this, file);
            }

            @Override
            public void onDownloading(int progress) {
                // The raw progress number goes into the label, so 42 shows as "下载42%".
                textView.setText("下载" + progress + "%");
            }

            @Override
            public void onDownloadFailed(Exception e) {
                textView.setText("下载错误,重试");
                // Clearing the flag and restoring CLICK_RETRY lets the next tap start a fresh
                // download.
                isDownload = false;
                textView.setTag(CLICK_RETRY);
            }
        });
    }

    private static final int TYPE_RECOMMEND = 0;//建议

    private static final int TYPE_FORCE = 1;//强制

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            if (upgradeBean != null) {
                // Because super is not called, the default back handling is skipped, so a forced
                // upgrade cannot be closed with the back key.
                if (upgradeBean.getIs_need() == TYPE_FORCE) {//强制更新返回键禁用
                    return false;
                } else if (upgradeBean.getIs_need() == TYPE_RECOMMEND) {//建议更新不禁用
                    return super.onKeyDown(keyCode, event);
                }
            }
        }
        // Any other key, a missing bean, or an is_need value other than 0 or 1 gets the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }
}
