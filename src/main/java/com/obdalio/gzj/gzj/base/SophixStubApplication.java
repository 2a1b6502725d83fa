/*
 * Application stub that sets up the Sophix hot-patch manager before the real application starts.
 * attachBaseContext configures and initializes SophixManager with the app's versionName, and
 * onCreate then asks it to query for and load a new patch. The @SophixEntry marker names
 * BaseApplication as the application Sophix hands off to.
 */
package com.obdalio.gzj.gzj.base;

import android.content.Context;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;

public class SophixStubApplication extends SophixApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        SophixManager.getInstance().queryAndLoadNewPatch();
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        initSophix();
    }

    private void initSophix() {
        // Used as the version if the package lookup throws; the exception is dropped without
        // logging.
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(),0).versionName;
        }catch (Exception e) {

        }
        final SophixManager instance = SophixManager.getInstance();
        // In the status callback only code 13 does anything, calling cleanPatches; codes 1, 12 and
        // any other value have no effect.
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData(null, null, null)
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub((mode, code, info, handlePatchVersion) -> {
                    // 补丁加载回调通知
                    if (code == 1) {
                        // 无需处理
                    } else if (code == 12) {
                        // 无需处理
                    } else if (code == 13) {
                        // 清空本地补丁
                        instance.cleanPatches();
                    }
                }).initialize();
    }
    @SophixEntry(BaseApplication.class)
    static class RealApplicationStub {

    }


}
