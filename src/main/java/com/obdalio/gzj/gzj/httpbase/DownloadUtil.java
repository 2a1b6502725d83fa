/*
 * Downloads a URL to a file with OkHttp and reports progress, success or failure to an
 * OnDownloadListener. download streams the body into saveDir/destFileName on OkHttp's callback
 * thread. downloadFile targets the external storage root and wraps the listener so each event is
 * posted through MainHandler and logged. Both paths share one client, held by the lazily created
 * instance from get.
 */
package com.obdalio.gzj.gzj.httpbase;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    private static final String TAG = "DownloadUtil";
    /**
     * Created on the first get call and reused afterwards; downloadFile also goes through get
     * rather than through the object it is called on.
     */
    private static DownloadUtil downloadUtil;
    private final okhttp3.OkHttpClient okHttpClient;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * A connect, read or write that stalls for 5 seconds fails the call; TLS uses the socket
     * factory and trust manager from SSL, and every request passes through the HostSetting
     * interceptor.
     */
    public DownloadUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS);
        builder.sslSocketFactory(SSL.sslSocketFactory(),
                SSL.trustManager());
        builder.sslSocketFactory(com.obdalio.gzj.gzj.httpbase.SSL.sslSocketFactory(),
                SSL.trustManager());
        builder.addInterceptor(new HostSetting());
        okHttpClient = builder.build();
    }

    /**
     * The call is enqueued, so listener methods run on OkHttp's worker thread, not the caller's;
     * listener is used without a null check.
     */
    public void download(final String url, final String saveDir,final String destFileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            // 下载失败
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                //判断文件夹是否存在，不存在则创建
                File folder = new File(saveDir);
                // Missing parent folders are created before the file is opened, since the
                // FileOutputStream constructor cannot create them.
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                File file = new File(folder, destFileName);
                try {
                    // A status outside 200 to 299 becomes an IOException, so it takes the same
                    // delete-and-report path as a failed read.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // contentLength is -1 when the size is unknown, and then no progress is
                        // reported; with 1024 of 4096 bytes read, progress is 1024 / 4096 * 100 =
                        // 25.
                        if (total > 0) {
                            int progress = (int) (sum * 1.0f / total * 100);
                            //下载中...
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Any failure after the file was opened deletes it, leaving no partial
                    // download behind, before the exception is reported.
                    file.delete();
                    listener.onDownloadFailed(e);
                } finally {
                    // Both streams are closed on every path; errors while closing are ignored.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
    /**
     * Saves url under mFileName in the external storage root; when storage is not mounted it only
     * logs and returns, without calling the listener.
     */
    public void downloadFile(String url,String mFileName,final OnDownloadListener listener){
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            Log.i(TAG, " 未安装 SD 卡");
            return;
        }
        if (TextUtils.isEmpty(mFileName)){
            Log.i(TAG, " 文件名称为空");
        }
        File sdCardDir = Environment.getExternalStorageDirectory();
        get().download(url, sdCardDir.getAbsolutePath(),mFileName, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File file) {
                // Each event is reposted through MainHandler so the caller's listener does not run
                // on OkHttp's thread; the log line runs right away on that thread.
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadSuccess(file);
                    }
                });
                Log.i(TAG, " file="+file);
            }
            @Override
            public void onDownloading(final int progress) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloading(progress);
                    }
                });
                Log.i(TAG, " progress="+progress);
            }
            @Override
            public void onDownloadFailed(final Exception e) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadFailed(e);
                    }
                });
                Log.i(TAG, " e="+e.getMessage());
            }
        });
    }
}
