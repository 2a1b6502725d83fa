/*
 * Shows a send-SMS control that switches between a loading spinner and a seconds countdown.
 * setLoding disables the control and shows the spinner. startTimer shows the count and starts a
 * Timer whose task posts a message each second to a Handler, which decrements mTime and updates
 * the text. When a tick finds mTime at zero, stopTimer shows "重新发送", re-enables the view, resets
 * mTime to 120 and cancels the timer and task.
 */
package com.obdalio.gzj.gzj.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdalio.gzj.gzj.R;

import java.util.Timer;
import java.util.TimerTask;

public class SendSmsView extends RelativeLayout {
    private TextView mSendSms;
    private ProgressBar mLoding;
    private Timer timer;
    private int mTime = 120;
    /**
     * Bound to the constructing thread's Looper, so ticks from the Timer thread update the text on
     * that thread. With a 1-second delay and period, the text reads 119 after 1 second and 0 after
     * 120 seconds, and the tick at 121 seconds stops the countdown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mTime == 0) {
                stopTimer();
            } else {
                mTime--;
                String timeNum = mTime + "秒";
                mSendSms.setText(timeNum);
            }
        }
    };

    public SendSmsView(Context context) {
        this(context, null);
    }

    public SendSmsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendSmsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_sendsms, this);
        initView(this);
    }

    private void initView(View view) {
        mSendSms = (TextView) view.findViewById(R.id.tv_send_sms);
        mLoding = (ProgressBar) view.findViewById(R.id.pb_loding);
    }

    public void setLoding() {
        setEnabled(false);
        mSendSms.setVisibility(GONE);
        mLoding.setVisibility(VISIBLE);
    }

    /**
     * Can also be called from outside to end the countdown early. Both timer and task are nulled
     * because a cancelled Timer or TimerTask can't be scheduled again, so the next startTimer
     * builds new ones.
     */
    public void stopTimer() {
        mSendSms.setVisibility(VISIBLE);
        mLoding.setVisibility(GONE);
        mTime = 120;
        setEnabled(true);
        mSendSms.setText("重新发送");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private MyTimerTask task;
    private static int delay = 1000;  //1s
    private static int period = 1000;  //1s


    public void startTimer() {
        mSendSms.setVisibility(VISIBLE);
        mLoding.setVisibility(GONE);
        // Shows the current count right away, since the first tick only arrives after delay.
        String time = mTime + "秒";
        mSendSms.setText(time);
        setEnabled(false);
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new MyTimerTask();
        }
        if (timer != null && task != null)
            timer.schedule(task, delay, period);
    }

    /**
     * Runs on the Timer's own thread, so it only posts a message; the handler does not read what.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {

            //需要做的事:发送消息
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
        }

    }

}
