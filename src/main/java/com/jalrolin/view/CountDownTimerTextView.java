package com.jalrolin.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down on a "get verification code" button: disabled and showing the seconds left while
 * running, then "重新获取" and enabled again.
 */
public class CountDownTimerTextView {

    private final TextView textView;
    private final long millisInFuture;
    private final CountDownTimer timer;

    public CountDownTimerTextView(final TextView textView, long millisInFuture, long countDownInterval) {
        this.textView = textView;
        this.millisInFuture = millisInFuture;
        this.timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                showSeconds(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                textView.setText("重新获取");
                textView.setEnabled(true);
            }
        };
    }

    public void start() {
        textView.setEnabled(false);
        showSeconds(millisInFuture);
        timer.start();
    }

    private void showSeconds(long millisUntilFinished) {
        // round up so the first tick shows "60s", not "59s"
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }
}
