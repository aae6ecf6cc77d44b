// Stand-in for the AMap trace SDK (com.amap.api.trace; its engine is native code a JVM cannot load and
// its correction service cannot be reached): only the members this app calls.
package com.amap.api.trace;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface TraceListener {

    void onRequestFailed(int lineID, String errorInfo);

    void onTraceProcessing(int lineID, int index, List<LatLng> segment);

    void onFinished(int lineID, List<LatLng> linePoints, int distance, int waitingTime);
}
