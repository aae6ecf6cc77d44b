/*
 * Shows one bound bank card passed in by the caller and lets the user unbind it after confirming.
 * start() puts the card into the intent as a Serializable extra, and initData reads it back and
 * fills the labels, so initData needs the views that initView looks up. Confirming the dialog
 * sends the unbind request with the card id. On success it posts the same AddCardResult(true)
 * event used after adding a card, then closes the screen.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.mine.BankCarListBean;
import com.jalrolin.consignor.mine.bean.AddCardResult;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.utils.FitTitleUtils;

import org.greenrobot.eventbus.EventBus;

public class BankCardUnbindActivity extends MyBaseActivity {

    private TextView tvTitleName;
    private TextView tvBankName;
    private TextView tvBankType;
    private TextView tvBankNumber;
    private Button btUnbind;
    private BankCarListBean.RowsBean card;
    private static final String CARD = "card";


    public static void start(Activity activity, BankCarListBean.RowsBean card) {
        Intent intent = new Intent(activity, BankCardUnbindActivity.class);
        intent.putExtra(CARD, card);
        activity.startActivity(intent);

    }

    @Override
    protected void initData() {


        // Precondition: the screen must be opened through start() with a card. Without the extra,
        // card is null and the setText calls below throw.
        card = (BankCarListBean.RowsBean) getIntent().getSerializableExtra(CARD);
        tvTitleName.setText(card.getBankTypeName());
        tvBankName.setText(card.getBankTypeName());
        tvBankNumber.setText(card.getBankNoHind());
        // tvBankType holds the holder-name line, prefixed with the label "持卡人姓名:".
        tvBankType.setText("持卡人姓名:" + card.getCustName());
    }



    @Override
    protected void initView() {
        //初始化标题
        FitTitleUtils.getInstance().initTitle(getActivity(), getRootView(), true, "银行卡", R.color.utils_transparent);
        tvTitleName = FitTitleUtils.getInstance().getTvTitleName();

        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        tvBankType = (TextView) findViewById(R.id.tv_bank_type);
        tvBankNumber = (TextView) findViewById(R.id.tv_bank_number);
        btUnbind = (Button) findViewById(R.id.bt_unbind);



    }

    @Override
    protected void initListener() {

        btUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindOKCancel("确定要解绑此银行卡吗？",1);
            }
        });

    }

    /**
     * Runs unbindBankCard for any requestCode; the only confirm dialog shown here uses code 1.
     */
    @Override
    protected void remindOk(int requestCode) {
        super.remindOk(requestCode);
        unbindBankCard();
    }

    private void unbindBankCard() {
        HttpMethods.getInstance().unbindBankCard(getToken(), card.getCardId(), new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData responseNoData) {
                if (responseNoData.isOk()) {
                    showShortToast("解绑成功");
                    EventBus.getDefault().post(new AddCardResult(true));
                    finish();
                } else {
                    showShortToast(responseNoData.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }
    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_unbind_card;
    }


}
