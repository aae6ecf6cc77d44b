// Stand-in for the AMap trace SDK (com.amap.api.trace; its engine is native code a JVM cannot load and
// its correction service cannot be reached): only the members this app calls.
package com.amap.api.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Trace correction needs AMap's server, which cannot be reached here: every query ends in
 * onRequestFailed, delivered on the main looper.
 */
public class LBSTraceClient {

    private static LBSTraceClient instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private LBSTraceClient() {
    }

    public static synchronized LBSTraceClient getInstance(Context context) {
        if (instance == null) {
            instance = new LBSTraceClient();
        }
        return instance;
    }

    public void queryProcessedTrace(final int lineID, List<TraceLocation> locations, int coordType,
                                    final TraceListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFailed(lineID, "轨迹纠偏服务不可用");
            }
        });
    }
}
