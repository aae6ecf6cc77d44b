/*
 * Binds order rows for completed and awaiting-payment waybills: route cities and provinces, load
 * dates, company logo, a weight progress bar and total and shipped weights. Each row's four
 * buttons are set up on every bind, and they open the carrier situation, the detail query, the
 * order detail, and the transport bill list for that row's demand id. The detail button first
 * writes the row's owner type to shared preferences before the detail screen is opened.
 */
package com.jalrolin.consignor.home.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.home.OrderingListBean;
import com.jalrolin.consignor.home.activity.BillListActivity;
import com.jalrolin.consignor.home.activity.ManagerAndCarListActivity;
import com.jalrolin.consignor.home.activity.OrderDetailCompleteAndWaitPayActivity;
import com.jalrolin.consignor.home.activity.TransportSituationActivity;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.ProcessBarUtils;
import com.jalrolin.utils.SPUtils;
import com.jalrolin.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 已完成 待支付 --- 发货人 ---  全部运单 --- 带支付的运单
 */

public class OrderCompleteAdapter extends BaseQuickAdapter<OrderingListBean.RowsBean, BaseViewHolder> {
    /**
     * One helper instance is shared by all rows, and bindView is called again on each bind with
     * that row's weights.
     */
    private ProcessBarUtils processBarUtils = new ProcessBarUtils();
    /**
     * Used as the context for every screen the row buttons open.
     */
    private FragmentActivity mActivity;


    public OrderCompleteAdapter(FragmentActivity activity) {
        super(R.layout.main_item_order_complete, null);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderingListBean.RowsBean item) {

        helper.setText(R.id.tv_push_time, item.getCertName());

        String startTime = StringUtils.getTop10(item.getLoadStarttime());
        String endTime = StringUtils.getTop10(item.getLoadEndtime());

        helper.setText(R.id.tv_load_time_start, "装货时间:" + startTime);
        // The end date goes through getEnd5 after getTop10, while the start date is shown after
        // getTop10 only, so the two dates are formatted differently.
        helper.setText(R.id.tv_load_time_end, StringUtils.getEnd5(endTime));
        ImageView imgCompanyLogo = helper.getView(R.id.iv_company_logo);
        // The logo URL follows the same server base plus "/app/" plus relative path pattern used
        // for the other thumbnails.
        GlideUtil.showRoundCornerPortrait(imgCompanyLogo.getContext(), Url.ip + "/app/" + item.getMemberPhotoThumb(), imgCompanyLogo);
        helper.setText(R.id.tv_ship_city, item.getOriginCityName());
        helper.setText(R.id.tv_ship_province, item.getOriginProvinceName());
        helper.setText(R.id.tv_receive_city, item.getCustCityName());
        helper.setText(R.id.tv_receive_province, item.getCustProvName());

        RelativeLayout rlProgressBar = helper.getView(R.id.rl_progress_bar);// 自定义的 progressbar
        // The bar is driven by the total weight and the weight already shipped for this order.
        processBarUtils.bindView(rlProgressBar, item.getWeight(), item.getAlreadyWeight());

        helper.setText(R.id.tv_goods, item.getGoodsName() + ":");

        // Only the total weight goes through removePoint, and the shipped weight is shown exactly
        // as received.
        helper.setText(R.id.tv_totle_weight, StringUtils.removePoint(item.getWeight()) + "吨");
        helper.setText(R.id.tv_already_weight, item.getAlreadyWeight() + "吨");

        Button btnOne = helper.getView(R.id.u_order_bottom_btn_one);
        Button btnTwo = helper.getView(R.id.u_order_bottom_btn_two);
        Button btnThree = helper.getView(R.id.u_order_bottom_btn_three);
        Button btnFour = helper.getView(R.id.u_order_bottom_btn_four);

        // Labels and listeners are set again on every bind, so a reused holder's buttons always
        // act on the item now bound to it.
        btnOne.setText("承运情况");
        btnTwo.setText("明细查询");
        btnThree.setText("查看详情");
        btnFour.setText("运输票据");


        // 承运情况点击事件
        btnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the demand id and owner type that TransportSituationActivity.start puts
                // into its extras.
                TransportSituationActivity.start(mActivity, item.getDemindId(),item.getCarguoOwnerType());
            }
        });

        // 明细查询点击事件
        btnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail query needs only the demand id.
                ManagerAndCarListActivity.start(mActivity, item.getDemindId());
            }
        });

        // 查看详情点击事件
        btnThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner type is written to shared preferences before the detail screen starts,
                // so the value is already stored when that screen opens.
                SPUtils.putSharePre(mActivity, "carguoOwnerType", item.getCarguoOwnerType());
                OrderDetailCompleteAndWaitPayActivity.startOrderDetail(mActivity, item);
            }
        });

        // 运输票据
        btnFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到运单界面
                Intent intent=new Intent(mActivity, BillListActivity.class);
                // The extra keys are plain literals, so BillListActivity must read these exact
                // names.
                intent.putExtra("carguoOwnerType",item.getCarguoOwnerType());
                intent.putExtra("demind_id",item.getDemindId());
                // The title extra sets the bill list's heading; OrderInTranAdapter opens the same
                // screen with a different title.
                intent.putExtra("title","运输票据");
               mActivity.startActivity(intent);
            }
        });

    }

}
