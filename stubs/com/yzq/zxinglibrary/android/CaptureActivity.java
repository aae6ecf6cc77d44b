// Stand-in for the zxing scanner activity of com.yzq:zxing (the camera is a device that is not
// here): it says so and returns RESULT_CANCELED. A run or test hands a scan result
// (String extra "codedContent") back to the caller itself.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "相机不可用，无法扫描二维码", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
