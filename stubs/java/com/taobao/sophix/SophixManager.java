// Stand-in for Sophix's SophixManager (com.taobao.sophix, Aliyun hot fix), which no registry
// serves: records its settings; a patch query always answers "no patch".
package com.taobao.sophix;

import android.app.Application;
import android.util.Log;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {
    /** The code a patch query reports: there is no new patch. */
    public static final int CODE_NO_PATCH = 6;
    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private boolean debug;
    private boolean fullLog;
    private boolean initialized;
    private PatchLoadStatusListener listener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /**
     * Ignores all three secrets, which the real SDK needs for its patch service.
     */
    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setEnableDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public SophixManager setEnableFullLog() {
        fullLog = true;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        initialized = true;
    }

    /**
     * Answers at once on the calling thread with no server query, unlike the SDK, which asks its
     * server.
     */
    public void queryAndLoadNewPatch() {
        Log.i("Sophix", "queryAndLoadNewPatch: no patch, code " + CODE_NO_PATCH);
        if (listener != null) listener.onLoad(0, CODE_NO_PATCH, "no patch", 0);
    }

    public void cleanPatches() {
    }
}
