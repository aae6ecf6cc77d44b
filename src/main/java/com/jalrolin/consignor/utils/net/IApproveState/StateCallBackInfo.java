/*
 * Abstract callback whose single hook, info, receives a BaseResponse carrying a RealNameBean.
 */
package com.jalrolin.consignor.utils.net.IApproveState;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.bean.base.RealNameBean;

public abstract class StateCallBackInfo extends StateCallBackBase {
    public abstract void info(BaseResponse<RealNameBean> baseResponse);
}
