/*
 * Builds four rows of three keys from KEYS in reading order at index row*3+col, so index 9 is the
 * blank cell and 10 and 11 are 0 and delete. One shared click listener reads a key's tag and
 * forwards it to the CodeView given by setCodeView, which has to be set before the first tap. The
 * gaps between keys are margins that let this layout's background colour show through as grid
 * lines.
 */
package com.jalrolin.codeView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.consignor.R;

/**
 * Numeric keypad (1-9, 0 and 删除) that types into a CodeView. Digit keys carry their digit as
 * text; the delete key has the text "删除" and the tag "delete".
 */
public class KeyboardView extends LinearLayout {

    private static final String DELETE = "delete";
    /**
     * The twelve entries fill the 4x3 grid exactly, and the empty string marks the cell left
     * blank.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};

    private CodeView codeView;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.utils_view_line));
        // The gap is one density-scaled pixel and at least 1 px; a density of 2.75 truncates to 2.
        int gap = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        int keyHeight = (int) (52 * context.getResources().getDisplayMetrics().density);
        OnClickListener keyListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read rather than the text because the delete key shows 删除 while its
                // tag is "delete".
                Object key = v.getTag();
                if (DELETE.equals(key)) {
                    codeView.delete();
                } else {
                    codeView.input((String) key);
                }
            }
        };
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight);
            lineParams.topMargin = gap;
            addView(line, lineParams);
            for (int col = 0; col < 3; col++) {
                String key = KEYS[row * 3 + col];
                TextView keyView = new TextView(context);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextColor(ContextCompat.getColor(context, R.color.utils_view_text_dark));
                // Zero width with weight 1 splits each row into three equal keys.
                LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                // Only the second and third keys get a left margin, so the gaps fall between keys
                // and not at the row edges.
                if (col > 0) {
                    keyParams.leftMargin = gap;
                }
                // This cell gets neither a tag nor a listener, so a tap there never reaches the
                // CodeView.
                if (key.length() == 0) {
                    // empty corner, no key
                    keyView.setBackgroundColor(ContextCompat.getColor(context, R.color.utils_view_key_bg));
                } else {
                    keyView.setTag(key);
                    keyView.setText(DELETE.equals(key) ? "删除" : key);
                    keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DELETE.equals(key) ? 16 : 22);
                    keyView.setBackgroundResource(R.drawable.utils_view_key_bg);
                    keyView.setOnClickListener(keyListener);
                }
                line.addView(keyView, keyParams);
            }
        }
    }

    public void setCodeView(CodeView codeView) {
        this.codeView = codeView;
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
