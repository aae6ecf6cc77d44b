package com.jalrolin.consignor.bean.mine;

/**
 * Reply type of the uncalled recharge/withdrawal/freight detail wrappers in HttpMethods; no screen
 * reads it (AccountDetailActivity shows the AccountListBaseBean it is given).
 */
public class AccountDetail {
}
