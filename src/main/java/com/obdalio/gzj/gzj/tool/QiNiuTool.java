package com.obdalio.gzj.gzj.tool;

import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HostSetting;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片上传 through the Qiniu SDK: the app's server gives an upload token and the pictures' domain
 * (qiniu/token, data {token, domain}), then the SDK's UploadManager sends the file to Qiniu; the
 * stored picture's URL is the domain and the key Qiniu answers. Every callback runs on the main
 * thread.
 */
public class QiNiuTool {
    /**
     * Type passed to success() after an upload; upPortraits passes 22.
     */
    private static final int TYPE_UPLOAD = 200;
    private static final int TYPE_PORTRAIT = 22;

    // A fixed zone (East China): the automatic one asks Qiniu's hosts through a client of its own,
    // which the URL converter (the gzj.host setting) does not reach.
    private final UploadManager mUploadManager = new UploadManager(new Configuration.Builder()
            .zone(FixedZone.zone0).urlConverter(HostSetting::rewrite).build());

    private QiNiuTool() {
    }

    private static class SingletonClassInstance {
        private static final QiNiuTool instance = new QiNiuTool();
    }

    public static QiNiuTool getInstance() {
        return SingletonClassInstance.instance;
    }

    /**
     * Uploads the local file at path; success(url, 200) gives the stored picture's URL.
     */
    public void setIsUploadQiNiu(final String path, final QiNiuUpload upload) {
        HttpRequestTool.getInstance().getQiNiu(TYPE_UPLOAD, new BaseRequest() {
            @Override
            public Object baseOnJson(String data, int type) {
                return JSONObject.parseObject(data);
            }

            @Override
            public void baseOnFaild(String msg, int type, int code) {
                upload.failure(msg == null ? "上传失败！" : msg);
            }

            @Override
            public void baseOnSucess(Object msg, int type) {
                final JSONObject reply = (JSONObject) msg;
                UploadOptions options = new UploadOptions(null, null, false,
                        (key, percent) -> upload.progress((int) (percent * 100)), null);
                mUploadManager.put(path, null, reply.getString("token"), (key, info, response) -> {
                    if (info.isOK()) {
                        upload.success(reply.getString("domain") + response.optString("key"), TYPE_UPLOAD);
                    } else {
                        upload.failure("上传失败！");
                    }
                }, options);
            }
        });
    }

    /**
     * Saves url as the logged-in user's avatar (update_user, field "face"); success(url, 22).
     */
    public void upPortraits(final String url, final QiNiuUpload upload) {
        Map<String, String> map = new HashMap<>();
        map.put("face", url);
        HttpRequestTool.getInstance().postModifyData(TYPE_PORTRAIT, map, new BaseRequest() {
            @Override
            public Object baseOnJson(String data, int type) {
                return null;
            }

            @Override
            public void baseOnFaild(String msg, int type, int code) {
                // Transport errors such as a timeout come without a message.
                upload.failure(msg == null ? "上传失败！" : msg);
            }

            @Override
            public void baseOnSucess(Object msg, int type) {
                upload.success(url, TYPE_PORTRAIT);
            }
        });
    }

    public interface QiNiuUpload {
        void success(String url, int type);

        void failure(String msg);

        void progress(int progress);
    }
}
