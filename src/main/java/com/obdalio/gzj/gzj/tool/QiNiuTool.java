package com.obdalio.gzj.gzj.tool;

import com.alibaba.fastjson.JSONObject;
import com.obdalio.gzj.gzj.httpbase.BaseRequest;
import com.obdalio.gzj.gzj.httpbase.HostSetting;
import com.obdalio.gzj.gzj.httpbase.HttpRequestTool;
import com.obdalio.gzj.gzj.httpbase.MainHandler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传。The Qiniu SDK is not available, so the file goes to the app's own server as a
 * multipart POST (field "file"); the reply is the usual envelope {code, msg, data: {url}}.
 * Every callback runs on the main thread.
 */
public class QiNiuTool {
    private static final String UPLOAD_URL = "https://upload.sports-app.example/qiniu/upload";
    /**
     * Type passed to success() after an upload; upPortraits passes 22.
     */
    private static final int TYPE_UPLOAD = 200;
    private static final int TYPE_PORTRAIT = 22;

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .addInterceptor(new HostSetting())
            .build();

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
    public void setIsUploadQiNiu(String path, final QiNiuUpload upload) {
        File file = new File(path);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(UPLOAD_URL).post(body).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(upload, "上传失败！");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject json = JSONObject.parseObject(response.body().string());
                    if (json.getIntValue("code") == 200) {
                        final String url = json.getJSONObject("data").getString("url");
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                upload.success(url, TYPE_UPLOAD);
                            }
                        });
                    } else {
                        failure(upload, json.getString("msg"));
                    }
                } catch (Exception e) {
                    // A reply that is not the envelope, or has no data.url, counts as a failure.
                    failure(upload, "上传失败！");
                } finally {
                    response.close();
                }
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

    private void failure(final QiNiuUpload upload, final String msg) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                upload.failure(msg);
            }
        });
    }

    public interface QiNiuUpload {
        void success(String url, int type);

        void failure(String msg);

        void progress(int progress);
    }
}
