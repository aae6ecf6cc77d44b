package com.jalrolin.utils.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Input limits for EditTexts, built from InputFilters. Each call replaces the EditText's filters.
 * Where a field name is given, rejected input shows a short toast naming the field.
 */
public class EditTextFilter {

    private EditTextFilter() {
    }

    /** Decides whether one character may be typed. */
    interface CharRule {
        boolean accept(int codePoint);
    }

    /** Only digits and letters (verification codes). */
    private static final CharRule NUM_AND_LETTER = new CharRule() {
        @Override
        public boolean accept(int c) {
            return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
        }
    };

    /** Only digits and capital letters (licence numbers). */
    private static final CharRule NUM_AND_CAPITAL = new CharRule() {
        @Override
        public boolean accept(int c) {
            return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
        }
    };

    /** Anything but emoji. */
    private static final CharRule NO_EMOJI = new CharRule() {
        @Override
        public boolean accept(int c) {
            return !isEmoji(c);
        }
    };

    /**
     * Text of names and addresses: Chinese characters, letters, digits, and the few marks those
     * use (space, middle dot, hyphen, brackets, '#', commas, '.'). No emoji or other symbols.
     */
    private static final CharRule TEXT = new CharRule() {
        @Override
        public boolean accept(int c) {
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                return true;
            }
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                return true;
            }
            return " ·-()（）#,，、.".indexOf(c) >= 0;
        }
    };

    // ---------------------------------------------------------------- public filters

    /** Length limit with a toast "<name>最多输入<max>位". */
    public static void filterLength(EditText editText, String name, int max) {
        editText.setFilters(new InputFilter[]{new LengthFilter(editText.getContext(), name, max)});
    }

    /** Plain length limit, no toast. */
    public static void filterLength(EditText editText, int max) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    /** Rejects emoji; length limit. */
    public static void filterEmoji(EditText editText, String name, int max) {
        setCharAndLength(editText, NO_EMOJI, name + "不能输入表情", name, max);
    }

    /** Only Chinese, letters, digits and common name/address marks; length limit. */
    public static void filterOnlyText(EditText editText, String name, int max) {
        setCharAndLength(editText, TEXT, name + "只能输入中文、字母或数字", name, max);
    }

    /** Only digits and capital letters (lower-case letters are turned to capitals); length limit. */
    public static void filterOnlyNumAndCapital(EditText editText, String name, int max) {
        Context context = editText.getContext();
        editText.setFilters(new InputFilter[]{
                new InputFilter.AllCaps(),
                new CharFilter(context, NUM_AND_CAPITAL, name + "只能输入数字或大写字母"),
                new LengthFilter(context, name, max)});
    }

    /** Decimal with at most two decimals and at most max (see EditDoubleInputFilter). */
    public static void filterDouble(EditText editText, int max, String name) {
        EditDoubleInputFilter.getInstance().setFilter(editText, max, name);
    }

    /**
     * Only digits and letters; rejected characters show msg (e.g. "只能输入数字或字母"),
     * too long input shows "<name>最多输入<max>位".
     */
    public static void filterOrderCodeText(EditText editText, String msg, String name, int max) {
        setCharAndLength(editText, NUM_AND_LETTER, msg, name, max);
    }

    // ---------------------------------------------------------------- internals

    private static void setCharAndLength(EditText editText, CharRule rule, String rejectMsg, String name, int max) {
        Context context = editText.getContext();
        editText.setFilters(new InputFilter[]{
                new CharFilter(context, rule, rejectMsg),
                new LengthFilter(context, name, max)});
    }

    private static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    static boolean isEmoji(int c) {
        return c >= 0x1F000                       // emoji and pictographs (supplementary planes)
                || (c >= 0x2600 && c <= 0x27BF)   // misc symbols, dingbats
                || (c >= 0x2B00 && c <= 0x2BFF)   // arrows and stars
                || (c >= 0x2190 && c <= 0x21FF)   // arrows
                || (c >= 0x2300 && c <= 0x23FF)   // misc technical (watch, hourglass ...)
                || (c >= 0x25A0 && c <= 0x25FF)   // geometric shapes
                || (c >= 0xFE00 && c <= 0xFE0F)   // variation selectors
                || (c >= 0xD800 && c <= 0xDFFF)   // lone surrogates
                || c == 0x200D || c == 0x20E3 || c == 0x203C || c == 0x2049
                || c == 0x2122 || c == 0x2139 || c == 0x24C2 || c == 0x3030
                || c == 0x303D || c == 0x3297 || c == 0x3299 || c == 0x00A9 || c == 0x00AE;
    }

    /** Drops characters the rule refuses and toasts once when something was dropped. */
    static class CharFilter implements InputFilter {
        private final Context context;
        private final CharRule rule;
        private final String rejectMsg;

        CharFilter(Context context, CharRule rule, String rejectMsg) {
            this.context = context;
            this.rule = rule;
            this.rejectMsg = rejectMsg;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            boolean dropped = false;
            String text = source.subSequence(start, end).toString();
            int i = 0;
            while (i < text.length()) {
                int cp = text.codePointAt(i);
                if (rule.accept(cp)) {
                    kept.appendCodePoint(cp);
                } else {
                    dropped = true;
                }
                i += Character.charCount(cp);
            }
            if (!dropped) {
                return null;
            }
            toast(context, rejectMsg);
            return kept.toString();
        }
    }

    /** Length limit that toasts "<name>最多输入<max>位" when input is cut. */
    static class LengthFilter implements InputFilter {
        private final Context context;
        private final String name;
        private final int max;

        LengthFilter(Context context, String name, int max) {
            this.context = context;
            this.name = name;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int keep = max - (dest.length() - (dend - dstart));
            if (keep >= end - start) {
                return null;
            }
            toast(context, name + "最多输入" + max + "位");
            if (keep <= 0) {
                return "";
            }
            int cut = start + keep;
            if (Character.isHighSurrogate(source.charAt(cut - 1))) {
                cut--;
                if (cut == start) {
                    return "";
                }
            }
            return source.subSequence(start, cut);
        }
    }
}
