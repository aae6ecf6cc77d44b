/*
 * Extends StateCallBack2 with a third abstract hook, down, that implementers must also supply.
 */
package com.jalrolin.consignor.utils.net.IApproveState;

public abstract class StateCallBack3 extends StateCallBack2 {
    public abstract void down();
}
