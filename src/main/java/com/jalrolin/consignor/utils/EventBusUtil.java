/*
 * Posts an event on the default EventBus shared by all subscribers.
 */
package com.jalrolin.consignor.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
