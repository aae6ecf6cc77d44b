/*
 * Lets the user bind a bank card by typing the holder name and card number, picking the issuing
 * bank from a dialog, then confirming. The bank list is fetched from the server only on the first
 * tap of the bank row and cached in bankNameList, so later taps reopen the dialog without a
 * request. The chosen row is kept in bankBean, which bindCard requires before it sends the inputs
 * with the bank id. A successful bind posts AddCardResult(true) on the default EventBus and closes
 * the activity.
 */
package com.jalrolin.consignor.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.mine.BankCardTypeBean;
import com.jalrolin.consignor.mine.bean.AddCardResult;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.jalrolin.glide.GlideUtil;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.filter.EditTextFilter;
import com.jalrolin.view.BankListDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BankCardAddActivity extends MyBaseActivity implements View.OnClickListener {


    private EditText etName;
    private EditText etNumber;
    private Button btnConfirm;
    private LinearLayout llChoiceCardType;
    private TextView tvCardType;
    private BankListDialog listDialog;
    /**
     * Null until a successful fetch; a null here is what makes the next tap on the bank row fetch
     * again.
     */
    private List<BankCardTypeBean.RowsBean> bankNameList;
    /**
     * Set only by picking a row in the dialog; bindCard refuses to submit while it is null.
     */
    private BankCardTypeBean.RowsBean bankBean;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BankCardAddActivity.class));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        initNormalTitle("添加银行卡");
        etName = (EditText) findViewById(R.id.et_name);
        etNumber = (EditText) findViewById(R.id.et_number);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        llChoiceCardType = (LinearLayout) findViewById(R.id.ll_choice_card_type);
        tvCardType = (TextView) findViewById(R.id.tv_card_type);
        EditTextFilter.filterOnlyText(etName, "持卡人姓名", 15);

    }
    /**
     * On an ok response the list is cached and the dialog opened at once, so the first tap both
     * loads and shows the banks. If the server answers ok with null data, choiceBank shows its "no
     * bank list" toast and bankNameList stays null, so the next tap requests the list again.
     */
    private void getBankCarTypeList() {
        HttpMethods.getInstance().getCardTypeList(getToken(), new CallBack<BaseResponse<List<BankCardTypeBean.RowsBean>>>() {
            @Override
            public void onNext(BaseResponse<List<BankCardTypeBean.RowsBean>> bankCardType) {
                if (bankCardType.isOk()) {
                    bankNameList = bankCardType.getData();
                    choiceBank();
                } else {
                    showShortToast(bankCardType.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                error(e);
            }
        });
    }

    @Override
    protected void initListener() {
        btnConfirm.setOnClickListener(this);
        llChoiceCardType.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_add_bank_card;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // 绑定银行卡
                bindCard();
                break;

            case R.id.ll_choice_card_type:
                if (bankNameList == null) {
                    getBankCarTypeList();
                } else {
                    choiceBank();
                }
                break;
        }
    }

    /**
     * Checks run in the order name, number, bank, and only the first failure is reported: with
     * both fields empty, only the name prompt appears. Text is trimmed, so a field of only spaces
     * counts as empty. On a server refusal the screen stays open and shows the server message.
     */
    private void bindCard() {

        String bankOwner = etName.getText().toString().trim();
        String bankNum = etNumber.getText().toString().trim();
        if (StringUtils.isEmpty(bankOwner)) {
            showShortToast("请输入持卡人姓名");
            return;
        }
        if (StringUtils.isEmpty(bankNum)) {
            showShortToast("请输入银行卡号");
            return;
        }
        if (bankBean == null) {
            showShortToast("请选择所属银行");
            return;
        }
        HttpMethods.getInstance().bindBankCard(getToken(), bankOwner, bankNum, bankBean.getBankId(), new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData responseNoData) {
                if (responseNoData.isOk()) {
                    showShortToast("绑定成功");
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

    private void choiceBank() {
        if (bankNameList == null) {
            showShortToast("没有获取到银行列表");
            return;
        }
        // A new dialog is built on every call and kept in listDialog so the item listener can
        // dismiss it. The field is assigned before show(), so it is set by the time any row is
        // clicked.
        listDialog = new BankListDialog(getActivity(), bankNameList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes bankNameList, the same list handed to the dialog, so the tapped
                // row and the stored bean match.
                bankBean = bankNameList.get(position);
                tvCardType.setText(bankBean.getBankName());
                listDialog.dismiss();
            }
        }) {
            @Override
            protected void bindData(Object data, ImageView iv_bank, TextView bank_name) {
                BankCardTypeBean.RowsBean row = (BankCardTypeBean.RowsBean) data;
                // The icon URL is the server base Url.ip, then "/files/", then the icon name from
                // the row.
                GlideUtil.showImage(getActivity(), Url.ip + "/files/" + row.getBankIcon(), iv_bank);
                bank_name.setText(row.getBankName());
            }
        };

        listDialog.show();
    }
}
