// Stand-in for bilibili's ijkplayer, which no registry serves (a native video renderer): a player
// that draws no picture. prepareAsync accepts http, https, rtmp, rtsp and file URLs: on the main
// thread it reports onPrepared, starts (ijkplayer's start-on-prepared, on unless set to 0) and
// reports rendering start; any other URL gets onError(-10000, 0), then onCompletion when the error
// listener returns false. The position advances with the clock while playing; the duration is 0.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Map<String, Object> options = new HashMap<>();
    private String dataSource;
    private Surface surface;
    private float leftVolume = 1f, rightVolume = 1f;
    private boolean prepared, playing;
    private long position, startedAt;
    private int generation;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnVideoSizeChangedListener onVideoSizeChanged;
    private OnErrorListener onError;
    private OnInfoListener onInfo;

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) throw new IOException("empty data source");
        dataSource = path;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * Left and right volumes are only stored and never reach any output, whereas ijkplayer applies
     * them to the audio it plays.
     */
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void prepareAsync() {
        final int gen = generation;
        final String path = dataSource;
        int colon = path == null ? -1 : path.indexOf(':');
        final boolean playable = colon > 0 && Arrays.asList("http", "https", "rtmp", "rtsp", "file")
                .contains(path.substring(0, colon).toLowerCase(Locale.ROOT));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gen != generation) return;
            if (playable) {
                prepared = true;
                if (onPrepared != null) onPrepared.onPrepared(this);
                if (!Long.valueOf(0).equals(options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared"))) {
                    start();
                    if (onInfo != null) onInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            } else if ((onError == null || !onError.onError(this, -10000, 0)) && onCompletion != null) {
                onCompletion.onCompletion(this);
            }
        });
    }

    public void start() {
        if (prepared && !playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        pause();
        prepared = false;
    }

    /**
     * The position changes at once and no seek-complete callback follows, unlike ijkplayer, which
     * seeks asynchronously and reports when the seek is done through its seek-complete listener.
     */
    public void seekTo(long msec) {
        position = msec;
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    /** Back to idle: a pending prepare is dropped. */
    public void reset() {
        generation++;
        dataSource = null;
        prepared = playing = false;
        position = 0;
    }

    public void release() {
        reset();
        surface = null;
        onPrepared = null;
        onCompletion = null;
        onBufferingUpdate = null;
        onVideoSizeChanged = null;
        onError = null;
        onInfo = null;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBufferingUpdate = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onVideoSizeChanged = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }
}
