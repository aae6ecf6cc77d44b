package com.jalrolin.consignor.utils;

import com.jalrolin.consignor.base.MyApplication;
import com.jalrolin.consignor.bean.base.WxOrderInfoBean;
import com.jalrolin.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands a WeChat order to the WeChat app. When WeChat cannot take the request (not installed, too
 * old, bad order) a failed PayResp is posted on EventBus, where the pay screens subscribe to
 * BaseResp. A result from WeChat itself would come through a wxapi.WXPayEntryActivity, which this
 * app does not have.
 */
public class WxPayUtil {
    private static final String TAG = "WxPayUtil";
    private static WxPayUtil instance;

    private WxPayUtil() {
    }

    public static synchronized WxPayUtil getInstance() {
        if (instance == null) {
            instance = new WxPayUtil();
        }
        return instance;
    }

    public void payV2(WxOrderInfoBean order) {
        boolean sent;
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getContext(), order.getAppid());
            api.registerApp(order.getAppid());
            PayReq req = new PayReq();
            req.appId = order.getAppid();
            req.partnerId = order.getPartnerid();
            req.prepayId = order.getPrepayid();
            req.packageValue = order.getPackageValue();
            req.nonceStr = order.getNoncestr();
            req.timeStamp = order.getTimestamp();
            req.sign = order.getSign();
            sent = api.sendReq(req);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "sendReq failed: " + e);
            sent = false;
        }
        if (!sent) {
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_COMM;
            resp.errStr = "未安装微信或微信版本过低,无法完成支付";
            EventBus.getDefault().post(resp);
        }
    }
}
