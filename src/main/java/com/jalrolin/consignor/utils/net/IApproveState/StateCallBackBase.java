/*
 * Empty common base class for these callback types; it declares no members.
 */
package com.jalrolin.consignor.utils.net.IApproveState;

public class StateCallBackBase {
}
