/*
 * Checks the user's approval state and routes it to the caller's callback. check first tries the
 * state cached in UserUtils. Otherwise it requests real-name data with the user token and passes
 * the reply to one of three callBack overloads, chosen by the callback's runtime type. Each
 * overload saves the returned audit state back to the stored user, so later checks can take the
 * cached shortcut. Server-side failures become toasts, and network errors go to activity.error.
 */
package com.jalrolin.consignor.utils.net;

import android.support.annotation.NonNull;

import com.jalrolin.base.BaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.bean.base.LoginBean;
import com.jalrolin.consignor.bean.base.RealNameBean;
import com.jalrolin.consignor.login.activity.CompanyApproveDownActivity;
import com.jalrolin.consignor.utils.UserUtils;
import com.jalrolin.consignor.utils.net.IApproveState.StateCallBack2;
import com.jalrolin.consignor.utils.net.IApproveState.StateCallBack3;
import com.jalrolin.consignor.utils.net.IApproveState.StateCallBackBase;
import com.jalrolin.consignor.utils.net.IApproveState.StateCallBackInfo;
import com.jalrolin.utils.LogUtils;

public class CheckApproveStateUtil {
    private static String TAG = "CheckApproveStateUtil";

    private static String getToken() {
        return UserUtils.getInstance().getUser().getToken();
    }

    private static String getState() {
        return UserUtils.getInstance().getUser().getCheckApproveState();
    }

    public static <T extends StateCallBackBase> void check(final BaseActivity activity, @NonNull final T callBack) {
        // Shortcut: a StateCallBack2, and so also a StateCallBack3, with a cached "P" gets
        // approveOk() without a request. Any other callback or cached state goes to the server.
        // Example: a first check returns "P" and saveApproveState stores it, so the next check
        // with a StateCallBack2 returns at once.
        if (callBack instanceof StateCallBack2 && getState().equals("P")) {//通过
            ((StateCallBack2) callBack).approveOk();
            return;
        }
        final String token = getToken();
        LogUtils.e(CheckApproveStateUtil.class, "token=" + token);
        HttpMethods.getInstance().getRealName(getToken(), new CallBack<BaseResponse<RealNameBean>>() {

            @Override
            public void onNext(BaseResponse<RealNameBean> response) {
                // Dispatch is by runtime type, checked in this order (StateCallBack3 extends
                // StateCallBack2, so it comes first). A callback that implements none of the three
                // gets no reply.
                if (callBack instanceof StateCallBack3)
                    callBack((StateCallBack3) callBack, response, activity);
                else if (callBack instanceof StateCallBack2)
                    callBack((StateCallBack2) callBack, response, activity);
                else if (callBack instanceof StateCallBackInfo)
                    callBack((StateCallBackInfo) callBack, response, activity);
            }

            @Override
            public void onError(Throwable e) {
                // A network failure is handed only to the activity, and the callback is not
                // called.
                activity.error(e);
            }
        });

    }

    /**
     * Maps audit states for a plain StateCallBack2. "A" calls inApprove(). "R" opens
     * CompanyApproveDownActivity with the returned data instead of notifying the callback. "P"
     * calls approveOk(). Any other value shows a contact-support toast. A non-ok response shows
     * the server message.
     */
    private static void callBack(StateCallBack2 callBack, BaseResponse<RealNameBean> response, BaseActivity activity) {
        if (response.isOk()) {
            String auditState = response.getData().getAuditState();
            LogUtils.e(TAG, response.toString());
            // The state is saved before branching, so even an unrecognised value replaces the
            // cached one.
            saveApproveState(auditState);
            if (auditState.equals("A")) {// 审核中
                if (callBack != null) callBack.inApprove();
            } else if (auditState.equals("R")) {// 审核不通过
                CompanyApproveDownActivity.start(activity, response.getData());
            } else if (auditState.equals("P")) {// 审核通过
                if (callBack != null) callBack.approveOk();
            } else {
                activity.showShortToast("审核状态异常,请联系客服");
            }
        } else
            activity.showShortToast(response.getMsg());
    }

    /**
     * Same mapping as the StateCallBack2 overload, except that "R" calls down() and leaves
     * navigation to the caller.
     */
    private static void callBack(StateCallBack3 callBack, BaseResponse<RealNameBean> response, BaseActivity activity) {
        if (response.isOk()) {
            String auditState = response.getData().getAuditState();
            saveApproveState(auditState);
            if (auditState.equals("A")) {// 审核中
                if (callBack != null) callBack.inApprove();
            } else if (auditState.equals("R")) {// 审核不通过
                if (callBack != null) callBack.down();
            } else if (auditState.equals("P")) {// 审核通过
                if (callBack != null) callBack.approveOk();
            } else {
                activity.showShortToast("审核状态异常,请联系客服");
            }
        } else
            activity.showShortToast(response.getMsg());
    }

    /**
     * Saves the state and hands the whole response to info(), leaving all interpretation of it to
     * the caller.
     */
    private static void callBack(StateCallBackInfo callBack, BaseResponse<RealNameBean> response,
                                 BaseActivity activity) {
        if (response.isOk()) {
            String auditState = response.getData().getAuditState();
            saveApproveState(auditState);
            callBack.info(response);
        } else
            activity.showShortToast(response.getMsg());
    }

    /**
     * Reads the stored user, changes only its approve state, and saves it again. check's cached
     * shortcut reads this value.
     */
    private static void saveApproveState(String auditState) {
        LoginBean user = UserUtils.getInstance().getUser();
        user.setCheckApproveState(auditState);
        UserUtils.getInstance().save(user);
    }


}
