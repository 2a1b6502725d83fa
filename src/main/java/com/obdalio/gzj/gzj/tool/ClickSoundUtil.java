/*
 * Plays a sound resource when the app-wide flag BaseApplication.mSound is on, creating one shared
 * SoundPool of up to 10 streams on first use. Each call loads the resource again and plays it from
 * the load-complete callback, because a SoundPool sample cannot play until its load finishes.
 */
package com.obdalio.gzj.gzj.tool;

import android.content.Context;
import android.media.SoundPool;
import android.os.Build;

import com.obdalio.gzj.gzj.base.BaseApplication;

public class ClickSoundUtil {
    private Context context;
    private static SoundPool soundPool;
    private static int soundID;

    public static void play(Context con,int sound){
        if(!BaseApplication.mSound) return;
        if(soundPool==null){
            if (Build.VERSION.SDK_INT >= 21) {
                soundPool = new SoundPool.Builder().setMaxStreams(10).build();
            }else{
                soundPool = new SoundPool(10,3,1);
            }
        }
        soundID=soundPool.load(con,sound,1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(soundID, 1, 1, 1, 0, 1.0f);
            }
        });

    }
}
