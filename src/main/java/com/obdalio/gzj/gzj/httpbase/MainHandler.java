package com.obdalio.gzj.gzj.httpbase;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main thread, for posting results from the OkHttp threads to the views.
 */
public class MainHandler extends Handler {
    private static MainHandler mainHandler;

    public static MainHandler getInstance() {
        if (mainHandler == null) {
            mainHandler = new MainHandler();
        }
        return mainHandler;
    }

    private MainHandler() {
        super(Looper.getMainLooper());
    }
}
