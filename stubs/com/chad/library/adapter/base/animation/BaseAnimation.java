// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central): only the members this app calls.
package com.chad.library.adapter.base.animation;

/**
 * A custom item load animation, the parameter type of BaseQuickAdapter.openLoadAnimation(BaseAnimation);
 * the app only passes null there, so no member is needed.
 */
public interface BaseAnimation {
}
