package com.jalrolin.utils.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Decimal input for amounts and weights: digits with at most two decimals and a maximum value.
 * Rejected input leaves the text unchanged and shows a short toast naming the field.
 */
public class EditDoubleInputFilter {

    private static final EditDoubleInputFilter INSTANCE = new EditDoubleInputFilter();

    private EditDoubleInputFilter() {
    }

    public static EditDoubleInputFilter getInstance() {
        return INSTANCE;
    }

    /**
     * @param max  largest value allowed
     * @param name field name used in the toast
     */
    public void setFilter(EditText editText, int max, String name) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{new DecimalFilter(editText.getContext(), max, name)});
    }

    /** The filter itself; one per EditText. */
    static class DecimalFilter implements InputFilter {

        /** No leading zeros ("01"), at most two decimals; "" and "12." are valid while typing. */
        private static final Pattern VALID = Pattern.compile("^(0|[1-9]\\d*)?(\\.\\d{0,2})?$");
        private static final Pattern DECIMALS_TOO_LONG = Pattern.compile("^\\d*\\.\\d{3,}$");

        private final Context context;
        private final int max;
        private final String name;

        DecimalFilter(Context context, int max, String name) {
            this.context = context;
            this.max = max;
            this.name = name;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (end - start == 0) {
                return null; // deletions are always fine
            }
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            if (result.startsWith(".")) {
                toast(name + "请以数字开头");
                return "";
            }
            if (!VALID.matcher(result).matches()) {
                if (DECIMALS_TOO_LONG.matcher(result).matches()) {
                    toast(name + "最多保留两位小数");
                } else {
                    toast(name + "请输入正确的数字");
                }
                return "";
            }
            String number = result.endsWith(".") ? result.substring(0, result.length() - 1) : result;
            if (number.length() > 0 && new BigDecimal(number).compareTo(BigDecimal.valueOf(max)) > 0) {
                toast(name + "不能超过" + max);
                return "";
            }
            return null;
        }

        private void toast(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
