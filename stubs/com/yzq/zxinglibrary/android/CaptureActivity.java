// Stand-in for the zxing scanner activity of com.yzq:zxing (the camera is a device that is not
// here): it says so and returns RESULT_CANCELED. A run or test hands a scan result
// (String extra "codedContent") back to the caller itself.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class CaptureActivity extends Activity {

    private static final String NO_CAMERA = "相机不可用，无法扫描二维码";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(NO_CAMERA);
        setContentView(text);
        Toast.makeText(this, NO_CAMERA, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
