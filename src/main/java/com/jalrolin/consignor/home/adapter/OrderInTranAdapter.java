/*
 * Binds in-transit order rows with the same route, date, logo and weight fields as the
 * completed-order rows, plus four actions: carrier situation, bill view, order detail, and marking
 * transport complete. Completion takes two server calls. isTransportComplete is asked first, and
 * only if it answers ok is the server's message shown in a confirm dialog. Confirming then posts
 * transportComplete, and on success a TakingOrderResult(true) event is sent over EventBus. A
 * loading dialog covers the first request, and both requests report their failures as a toast with
 * the server message or the error text.
 */
package com.jalrolin.consignor.home.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.home.OrderingListBean;
import com.jalrolin.consignor.home.activity.BillListActivity;
import com.jalrolin.consignor.home.activity.OrderDetailInTranActivity;
import com.jalrolin.consignor.home.activity.TransportSituationActivity;
import com.jalrolin.consignor.home.bean.TakingOrderResult;
import com.jalrolin.consignor.utils.rxhttp.RxBaseM;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.ProcessBarUtils;
import com.jalrolin.utils.SPUtils;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.view.LoadingDialog;
import com.jalrolin.view.MyDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rxjava.rxlife.RxLife;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * 发货人 ---  进行中 --- 运输中的运单
 */

public class OrderInTranAdapter extends BaseQuickAdapter<OrderingListBean.RowsBean, BaseViewHolder> {
    /**
     * One progress-bar helper is shared by all rows and is rebound on each bind.
     */
    private ProcessBarUtils processBarUtils = new ProcessBarUtils();
    /**
     * Used as the context for new screens, dialogs and loading indicators, and as the lifecycle
     * owner for both requests.
     */
    private FragmentActivity mActivity;


    public OrderInTranAdapter(FragmentActivity activity) {
        super(R.layout.main_item_order_in_tran, null);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderingListBean.RowsBean item) {

        helper.setText(R.id.tv_push_time, item.getCertName());

        String startTime = StringUtils.getTop10(item.getLoadStarttime());
        String endTime = StringUtils.getTop10(item.getLoadEndtime());

        helper.setText(R.id.tv_load_time_start, "装货时间:" + startTime);
        helper.setText(R.id.tv_load_time_end, StringUtils.getEnd5(endTime));
        ImageView imgCompanyLogo = helper.getView(R.id.iv_company_logo);
        GlideUtil.showRoundCornerPortrait(imgCompanyLogo.getContext(), Url.ip + "/app/" + item.getMemberPhotoThumb(), imgCompanyLogo);
        helper.setText(R.id.tv_ship_city, item.getOriginCityName());
        helper.setText(R.id.tv_ship_province, item.getOriginProvinceName());
        helper.setText(R.id.tv_receive_city, item.getCustCityName());
        helper.setText(R.id.tv_receive_province, item.getCustProvName());

        RelativeLayout rlProgressBar = helper.getView(R.id.rl_progress_bar);// 自定义的 progressbar
        processBarUtils.bindView(rlProgressBar, item.getWeight(), item.getAlreadyWeight());

        helper.setText(R.id.tv_goods, item.getGoodsName() + ":");
        helper.setText(R.id.tv_totle_weight, StringUtils.removePoint(item.getWeight()) + "吨");
        helper.setText(R.id.tv_already_weight, item.getAlreadyWeight() + "吨");

        Button btnOne = helper.getView(R.id.u_order_bottom_btn_one);
        Button btnTwo = helper.getView(R.id.u_order_bottom_btn_two);
        Button btnThree = helper.getView(R.id.u_order_bottom_btn_three);
        Button btnFour = helper.getView(R.id.u_order_bottom_btn_four);

        btnOne.setText("承运情况");
        // Button labels and listeners are reset on each bind, so reused holders always act on
        // their current item.
        btnTwo.setText("票据查看");
        btnThree.setText("查看详情");
        btnFour.setText("运输完成");

        // 承运情况点击事件
        btnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransportSituationActivity.start(mActivity, item.getDemindId(),item.getCarguoOwnerType());
            }
        });

        // 票据查看点击事件
        btnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到运单界面
                Intent intent=new Intent(mActivity, BillListActivity.class);
                intent.putExtra("carguoOwnerType",item.getCarguoOwnerType());
                intent.putExtra("demind_id",item.getDemindId());
                // The same bill list screen is opened as from completed orders, but with the title
                // "票据查看".
                intent.putExtra("title","票据查看");
                mActivity.startActivity(intent);
            }
        });

        // 查看详情点击事件
        btnThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner type is stored in shared preferences before the in-transit detail
                // screen starts.
                SPUtils.putSharePre(mActivity, "carguoOwnerType", item.getCarguoOwnerType());
                OrderDetailInTranActivity.startOrderDetail(mActivity, item);
            }
        });

        // 运输完成
        btnFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loading dialog is shown before the check request, and both the result and
                // the error paths of that request close it.
                LoadingDialog.showDialogForLoading(mActivity);
                // RxLife.asOnMain delivers the result on the main thread and ties the subscription
                // to the activity's lifecycle.
                RxHttp.postForm("/member/owner/isTransportComplete.html")
                        .add("demindId", item.getDemindId())
                        .asObject(RxBaseM.class)
                        .as(RxLife.asOnMain(mActivity))
                        .subscribe(new Consumer<RxBaseM>() {
                            @Override
                            public void accept(RxBaseM result) throws Exception {
                                // The dialog is closed first, so it is gone whether or not the
                                // check passes.
                                LoadingDialog.cancelDialogForLoading();
                                if (result.isOk()) {// 继续询问  是否运输完成
                                    // The check's own message is used as the confirm question, and
                                    // nothing is sent until the user taps OK.
                                    MyDialog.remindOkCancle(mActivity, result.getMsg(), new MyDialog.DialogOkCancleInterface() {
                                        @Override
                                        public void okCallBack(Object object) {

                                            // 确认运输完成
                                            RxHttp.postForm("/member/owner/transportComplete.html")
                                                    .add("demindId", item.getDemindId())
                                                    .asObject(RxBaseM.class)
                                                    .as(RxLife.asOnMain(mActivity))
                                                    .subscribe(new Consumer<RxBaseM>() {
                                                        @Override
                                                        public void accept(RxBaseM result) throws Exception {
                                                            LoadingDialog.cancelDialogForLoading();
                                                            // Only an ok answer counts as completed; any other
                                                            // answer shows the server's message and posts no
                                                            // event.
                                                            if (result.isOk()) {

                                                                RxToast.showToast("运输已完成");
                                                                // Subscribers to TakingOrderResult can refresh their
                                                                // lists; TransportSituationActivity subscribes to
                                                                // TranSituationChange, so it does not receive this
                                                                // event.
                                                                EventBus.getDefault().post(new TakingOrderResult(true));

                                                            } else {
                                                                RxToast.showToast(result.getMsg());
                                                            }
                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        @Override
                                                        public void accept(Throwable throwable) throws Exception {
                                                            LoadingDialog.cancelDialogForLoading();
                                                            LogUtils.d("请求失败：" + throwable.getLocalizedMessage());
                                                            RxToast.showToast(throwable.getLocalizedMessage());
                                                        }
                                                    });

                                        }

                                        // Cancelling the dialog sends no request and changes
                                        // nothing.
                                        @Override
                                        public void cancleCallBack(Object object) {

                                        }
                                    });

                                } else {// 不可完成
                                    // When the server says the order cannot be completed yet, its
                                    // reason is shown and no dialog appears.
                                    RxToast.showToast(result.getMsg());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On a network failure the loading dialog is closed and the
                                // error's message is both logged and shown.
                                LoadingDialog.cancelDialogForLoading();
                                LogUtils.d("请求失败：" + throwable.getLocalizedMessage());
                                RxToast.showToast(throwable.getLocalizedMessage());
                            }
                        });


            }
        });


    }

}
