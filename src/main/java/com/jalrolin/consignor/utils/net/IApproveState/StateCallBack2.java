/*
 * Abstract callback with two hooks, inApprove and approveOk, for subclasses to implement.
 */
package com.jalrolin.consignor.utils.net.IApproveState;

public abstract class StateCallBack2 extends StateCallBackBase {
    public abstract void inApprove();
    public abstract void approveOk();
}
