// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central): only the members this app calls.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/**
 * A custom item load animation for BaseQuickAdapter.openLoadAnimation(BaseAnimation).
 */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
