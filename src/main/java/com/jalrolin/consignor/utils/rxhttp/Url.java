/*
 * Holds the server root, the default API base address that RxHttp puts in front of relative
 * request paths, a base for image paths, and the path of each endpoint.
 */
package com.jalrolin.consignor.utils.rxhttp;

import rxhttp.wrapper.annotation.DefaultDomain;

public class Url {
    // The server address; runs and tests point it at their own server with -Dconsignor.server=http://host:port
    public static final String ip = System.getProperty("consignor.server", "https://203.0.113.10");

    @DefaultDomain
    public static final String baseUrl = ip + "/dazong/api/v12/";

    /**
     * Image paths returned by the server are appended to this root rather than to the API base.
     */
    public static final String baseImgUrl = ip + "/dazong/";

    public static final String getStartPage = "app/StartPage/getStartPage.html?pageType=V";

    // 结束转单
    public static final String transportComplete = "/member/owner/transportComplete.html";

    // 司机端待运行列表详情
    public static final String getIndexDehindDetails = "/member/demindVehicle/getIndexDehindDetails.html";
    // 判断是否有已完成的货源
    public static final String isTransportComplete = "/member/owner/isTransportComplete.html";


    // 货主财务管理-获取各审核状态账单数量
    public static final String getReceiptAuditnum = "/member/owner/getReceiptAuditnum.html";

    // 货主点击运费单进行支付
    public static final String ownerPaySettlement = "/member/owner/ownerPaySettlement.html";

    // 申请发票
    public static final String invoiceApply = "/member/owner/invoiceApply.html";

}
