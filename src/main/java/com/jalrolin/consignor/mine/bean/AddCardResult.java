/*
 * Holds whether adding a bank card succeeded, as a single public flag set at construction.
 */
package com.jalrolin.consignor.mine.bean;

/**
 * 添加银行卡成功或者失败的消息结果
 */
public class AddCardResult {

    public boolean isSuccess;

    public AddCardResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
