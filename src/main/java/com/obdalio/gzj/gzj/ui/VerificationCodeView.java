/*
 * A layout with a code input field, a send button and a progress bar. Send clicks go to a
 * ClickListener. startTimer runs a countdown: a java.util.Timer posts a message each second to a
 * Handler, which decrements mTime and shows it on the button. When the count reaches zero,
 * stopTimer resets everything and re-enables the button.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;

import java.util.Timer;
import java.util.TimerTask;

public class VerificationCodeView extends RelativeLayout {
    private Context mContext;
    private EditText etCode;
    private TextView mSend;
    private ProgressBar mLoding;
    /**
     * Seconds left in the countdown. It is reset to 120 by stopTimer.
     */
    private int mTime = 120;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        View inflate = View.inflate(context, R.layout.view_verification_cade, null);
        mSend = inflate.findViewById(R.id.tv_send_ems);
        etCode = inflate.findViewById(R.id.et_code);
        mLoding = inflate.findViewById(R.id.pb_loding);
        addView(inflate);

        mSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(v);
                }
            }
        });
    }

    private Timer timer;
    private MyTimerTask task;
    /**
     * The first tick comes after 1 s, then one tick every 1 s.
     */
    private static int delay = 1000;
    private static int period = 1000;
    /**
     * With no Looper argument, the Handler binds to the looper of the thread that built the view.
     * Button updates therefore run there and not on the Timer's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Starting from 120, the first tick shows 119 and the 120th shows 0. The 121st tick
            // calls stopTimer. Each tick also hides the progress bar and shows the button.
            if (mTime == 0) {
                stopTimer();
            } else {
                mTime--;
                mSend.setText(mTime + "秒");
                setLodingVisibility(View.GONE);
            }
        }
    };

    /**
     * The timer and task are cancelled and nulled because a cancelled Timer or TimerTask cannot be
     * scheduled again. The next startTimer therefore builds fresh ones.
     */
    private void stopTimer() {
        mTime = 120;
        mSend.setEnabled(true);
        mSend.setText("重新发送");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Call this only when no countdown is running. If the timer and task are still set, scheduling
     * the same task again throws IllegalStateException.
     */
    public void startTimer() {
        mSend.setText(mTime + "秒");
        mSend.setEnabled(false);
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new MyTimerTask();
        }
        if (timer != null && task != null) {
            timer.schedule(task, delay, period);
        }
    }

    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // The handler ignores what and treats every message as one tick.
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
        }
    }

    private ClickListener onClickListener;

    public interface ClickListener {
        void onClickListener(View v);
    }

    public void setMyOnClickListener(ClickListener listener) {
        this.onClickListener = listener;
    }

    public void addTextChangedListener(TextWatcher watcher) {
        if (etCode != null) {
            etCode.addTextChangedListener(watcher);
        }
    }

    public String getText() {
        if (etCode != null) {
            return etCode.getText().toString();
        }
        return null;
    }

    /**
     * The progress bar and the send button are shown in turn: making one VISIBLE hides the other.
     */
    public void setLodingVisibility(int type) {
        if (mLoding != null && mSend != null) {
            mLoding.setVisibility(type);
            mSend.setVisibility(type == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Returns 0 when there is no send button.
     */
    public int getSendId() {
        if (mSend == null) {
            return 0;
        }
        return mSend.getId();
    }

    /**
     * Null or empty text is ignored. Otherwise the button is shown again with the new text.
     */
    public void setText(String s) {
        if (mSend != null && !TextUtils.isEmpty(s)) {
            mSend.setVisibility(VISIBLE);
            mSend.setText(s);
        }
    }

}
