/*
 * Static entry for app downloads that forwards to the shared DownloadUtil's downloadFile.
 */
package com.obdalio.gzj.gzj.httpbase;

public class HttpDownloadTool {
    private static final String TAG = "HttpDownloadTool";

    public static void downloadAPP(String url,String mFileName,OnDownloadListener onDownloadListener){
        DownloadUtil.get().downloadFile(url,mFileName,onDownloadListener);
    }
}
