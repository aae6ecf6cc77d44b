// Stand-in for AgentWeb (not served by Maven Central): only the members this app calls.
package com.just.agentweb;

/**
 * What a screen calls on its AgentWeb as the screen's own life cycle goes on.
 */
public interface WebLifeCycle {

    void onDestroy();
}
