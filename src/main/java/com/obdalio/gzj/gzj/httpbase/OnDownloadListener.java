/*
 * Three callbacks reporting a download's progress, its finished file, or its failure.
 */
package com.obdalio.gzj.gzj.httpbase;

import java.io.File;

public interface OnDownloadListener {
    //下载成功
    void onDownloadSuccess(File file);

    //下载进度
    void onDownloading(int progress);

    //下载失败
    void onDownloadFailed(Exception e);
}
