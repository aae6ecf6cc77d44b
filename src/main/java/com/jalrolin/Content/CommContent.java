package com.jalrolin.Content;

import com.jalrolin.consignor.R;

/**
 * Shared constants of the order screens.
 */
public class CommContent {

    /** Home banner pictures (drawable resource ids, BannerItem.image). */
    public static final int[] banner = new int[]{
            R.drawable.utils_banner_1,
            R.drawable.utils_banner_2,
            R.drawable.utils_banner_3
    };

    /**
     * Order list sort bar. sortValues[i] is what getOrdering receives as sortMode for sortTitles[i]:
     * A = 默认 (server's own order), B = 最新发布 (newest published first),
     * C = 装货时间 (by loading start time). Index 1 is the default selection of every list.
     */
    public static final String[] sortTitles = new String[]{"默认", "最新发布", "装货时间"};
    public static final String[] sortValues = new String[]{"A", "B", "C"};

    private CommContent() {
    }
}
