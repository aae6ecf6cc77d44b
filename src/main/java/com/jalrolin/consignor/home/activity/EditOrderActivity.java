/*
 * Edits an existing transport order and submits the changes to the server. start() puts the order
 * and a carrier state into an Intent, and initData copies the order into the form and fills the
 * selection fields with its ids. The user can replace the loading place, receiver, advance party
 * and manager through picker screens that send results to the @Subscribe methods, and can replace
 * the goods through GoodsCallBack. All of these write the same fields that checkData reads.
 * checkData validates the form, checks approval state, asks for confirmation and passes a request
 * map to editOrder.
 */
package com.jalrolin.consignor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.MainActivity;
import com.jalrolin.consignor.bean.base.LoginBean;
import com.jalrolin.consignor.bean.home.OrderingListBean;
import com.jalrolin.consignor.bean.home.TransportSituationListBean;
import com.jalrolin.consignor.bean.mine.MyManagerBean;
import com.jalrolin.consignor.bean.pulishOrder.AdvanceListBean;
import com.jalrolin.consignor.bean.pulishOrder.GoodsListBean;
import com.jalrolin.consignor.bean.pulishOrder.InvestorMemberListBean;
import com.jalrolin.consignor.bean.pulishOrder.ReceiverListBean;
import com.jalrolin.consignor.bean.pulishOrder.ShipListBean;
import com.jalrolin.consignor.home.bean.TakingOrderResult;
import com.jalrolin.consignor.pulishOrder.activity.AddressAdvanceManActivity;
import com.jalrolin.consignor.pulishOrder.activity.AddressPulishManActivity;
import com.jalrolin.consignor.pulishOrder.activity.AddressReceiverActivity;
import com.jalrolin.consignor.pulishOrder.activity.ManagerListActivity;
import com.jalrolin.consignor.utils.PickViewGoodsUtils;
import com.jalrolin.consignor.utils.UserUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.CheckApproveStateUtil;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.net.IApproveState.StateCallBack2;
import com.jalrolin.consignor.utils.net.IApproveState.StateCallBack3;
import com.jalrolin.utils.DateFormatUtil;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.Utils;
import com.jalrolin.utils.filter.EditTextFilter;
import com.jalrolin.view.MyDialog;
import com.bigkoo.pickerview.dataPicker.DatePickUtil;
import com.bigkoo.pickerview.dataPicker.ResultHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditOrderActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys: start() writes both and initData reads them back, so the two sides must
     * use the same constants.
     */
    private static final String ORDER = "ORDER";
    private static final String CARRIER_STATE = "carrier_state";
    public static final int NO_CARRIER = 2;
    public static final int ALREADY_CARRIER = 1;
    private LinearLayout llPulishMan;
    private TextView tvAddress;
    private LinearLayout llReceiver;
    private TextView tvReceiver;
    private LinearLayout llGoods;
    private TextView tvGoods;
    private EditText etWeight;
    private EditText etMoney;
    private TextView tvStartDate;
    private TextView tvEndDate;
    private CheckBox cbBill;
    private EditText etNote;
    private Button btPulish;
    private PickViewGoodsUtils pickGoods;
    private RadioGroup rgPayer;
    private RadioButton rbAdvance;
    private RadioButton rbPulish;
    private RadioButton rbReceiver;
    private LinearLayout llAdvance;
    private TextView tvAdvanceCompanyName;
    private TextView tvAdvanceContact;
    private RadioGroup rgCarryMode;
    private RadioButton rbPublic;
    private RadioButton rbPrivate;
    private RadioButton rbChoiceManager;
    private EditText et_shuilv;
    private EditText etCheckCode;
    private LinearLayout llCheckCode;
    private EditText etShortfall;
    private EditText etPenalty;
    private LinearLayout llManager;
    private TextView tvManagerName;
    private CheckBox cbSetArriveTime;
    private LinearLayout llSetArriveTime;
    private TextView tvArriveTime;
    private CheckBox cbDeposit;
    private EditText etDeposit;
    private LinearLayout llDeposit;

    /**
     * Current selections. initData fills pulish, receiver, childGoods and parentGoods with only
     * the ids from the order, and the subscribers or GoodsCallBack later swap in whole objects.
     * This is enough because the request map reads only the ids.
     */
    private ShipListBean.RowsBean pulish;
    private ReceiverListBean.RowsBean receiver;
    private GoodsListBean parentGoods;
    private GoodsListBean.ChildListBean childGoods;
    /**
     * payer codes set by the rgPayer listener: "A" for the loading party, "B" for the receiver,
     * "C" for the advance party. carryMode codes set by the rgCarryMode listener: "A" public, "B"
     * private with a check code, "C" a chosen manager.
     */
    private String payer;
    private String carryMode;
    /**
     * initData never fills advance, so it stays null until getAdvanceAddress runs. With payer "C",
     * checkData therefore blocks until the user picks an advance party again.
     */
    private AdvanceListBean advance;
    /**
     * Set from the first carrier that getCarrier returns, or later by getManager. checkData
     * requires it only in carry mode "C".
     */
    private MyManagerBean.RowsBean manager;
    private OrderingListBean.RowsBean order;
    private LoginBean user;
    private String note;
    private InvestorMemberListBean.RowsBean investor;//垫资方
    private int carrierState;

    /**
     * All date checks parse and format with this minute-precision pattern. tranTimeSuffix adds
     * midnight to a ten-character day string so that the result fits the pattern.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private String tranTimeSuffix = " 00:00";

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        // Reuses the publish form layout. initData relabels its button as the edit-finished
        // action.
        return R.layout.main_fr_pulish;
    }

    @Override
    protected void initView() {
        initNormalTitle("编辑运单");
        llPulishMan = (LinearLayout) findViewById(R.id.ll_pulish_man);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        llReceiver = (LinearLayout) findViewById(R.id.ll_receiver);
        tvReceiver = (TextView) findViewById(R.id.tv_receiver);
        llGoods = (LinearLayout) findViewById(R.id.ll_goods);
        tvGoods = (TextView) findViewById(R.id.tv_goods);
        etWeight = (EditText) findViewById(R.id.et_weight);
        etMoney = (EditText) findViewById(R.id.et_money);
        tvStartDate = (TextView) findViewById(R.id.tv_start_data);
        tvEndDate = (TextView) findViewById(R.id.tv_end_data);
        cbBill = (CheckBox) findViewById(R.id.cb_bill);
        etNote = (EditText) findViewById(R.id.et_note);
        btPulish = (Button) findViewById(R.id.bt_pulish);

        EditTextFilter.filterDouble(etWeight,999999,"吨数");
        EditTextFilter.filterDouble(etMoney,99999999,"金额");

        rgPayer = (RadioGroup) findViewById(R.id.rg_payer);
        rbAdvance = (RadioButton) findViewById(R.id.rb_advance);
        rbPulish = (RadioButton) findViewById(R.id.rb_pulish);
        rbReceiver = (RadioButton) findViewById(R.id.rb_receiver);
        llAdvance = (LinearLayout) findViewById(R.id.ll_advance);
        tvAdvanceCompanyName = (TextView) findViewById(R.id.tv_advance_companyName);
        tvAdvanceContact = (TextView) findViewById(R.id.tv_advance_contact);
        rgCarryMode = (RadioGroup) findViewById(R.id.rg_carry_mode);
        rbPublic = (RadioButton) findViewById(R.id.rb_public);
        rbPrivate = (RadioButton) findViewById(R.id.rb_private);
        rbChoiceManager = (RadioButton) findViewById(R.id.rb_choice_manager);
        llCheckCode = (LinearLayout) findViewById(R.id.ll_check_code);
        etCheckCode = (EditText) findViewById(R.id.et_check_code);

        setRadioButtomDrawable(rbAdvance,rbPulish,rbReceiver,rbPublic,rbPrivate,rbChoiceManager);
        etShortfall = (EditText) findViewById(R.id.et_shortfall);
        etPenalty = (EditText) findViewById(R.id.et_penalty);


        EditTextFilter.filterOrderCodeText(etCheckCode, "只能输入数字或字母", "验证码", 6);
        EditTextFilter.filterDouble(etShortfall, 100, "亏吨限制");
        EditTextFilter.filterDouble(etPenalty, 99999999, "罚款");


        llManager = (LinearLayout) findViewById(R.id.ll_manager);
        tvManagerName = (TextView) findViewById(R.id.tv_manager_name);
        cbSetArriveTime = (CheckBox) findViewById(R.id.cb_set_arrive_time);
        llSetArriveTime = (LinearLayout) findViewById(R.id.ll_set_arrive_time);
        tvArriveTime = (TextView) findViewById(R.id.tv_arrive_time);
        cbDeposit = (CheckBox) findViewById(R.id.cb_deposit);
        llDeposit = (LinearLayout) findViewById(R.id.ll_deposit);
        etDeposit = (EditText) findViewById(R.id.et_deposit);
        EditTextFilter.filterDouble(etDeposit, 99999999, "金额");
        et_shuilv = (EditText) findViewById(R.id.et_shuilv);
    }

    /**
     * Puts the same selector drawable at the end side of each given button. setCompoundDrawables
     * draws at the drawable's own bounds, so the 30x30 bounds must be set first or the icon would
     * have no size.
     */
    public void setRadioButtomDrawable(RadioButton... radioButtons) {
        for (RadioButton radioButton : radioButtons) {
            Drawable btnDrawable = getResources().getDrawable(R.drawable.utils_selector_check_squre_blue);
            btnDrawable.setBounds(0, 0, 30, 30);
            radioButton.setCompoundDrawables(null, null, btnDrawable, null);
        }
    }

    @Override
    protected void initData() {
        btPulish.setText("修改完成");
        // Falls back to 0 when the extra is absent.
        carrierState = getIntent().getIntExtra(CARRIER_STATE, 0);
        // initData needs the order extra that start() supplies, and almost every later step reads
        // from it.
        order = (OrderingListBean.RowsBean) getIntent().getSerializableExtra(ORDER);
        user = UserUtils.getInstance().getUser();
        // Shows empty text when the user has no rate.
        et_shuilv.setText(user.getRates() == null ? "" : user.getRates());

        LogUtils.e(TAG, order.toString());
        // Seeds each selection with only the order's ids, so the request can be submitted
        // unchanged if the user does not pick again.
        pulish = new ShipListBean.RowsBean();
        pulish.setShipId(order.getShipId());
        //收货人
        receiver = new ReceiverListBean.RowsBean();
        receiver.setCustId(order.getCustId());
        childGoods = new GoodsListBean.ChildListBean();
        childGoods.setGoodsId(order.getGoodsCode());
        parentGoods = new GoodsListBean();
        parentGoods.setGoodsId(order.getParentGoodsCode());

        tvAddress.setText(order.getShipFactory());
        tvReceiver.setText(order.getCustFactory());
        tvGoods.setText(order.getGoodsName());
        etWeight.setText(order.getWeight());
        etMoney.setText(order.getFreight());
        etNote.setText(order.getRemark());
        tvStartDate.setText(order.getLoadStarttime());
        tvEndDate.setText(order.getLoadEndtime());
        // "1" means the bill box is checked, matching the "1"/"0" value that checkData sends for
        // bringBill.
        cbBill.setChecked(order.getBringBill().equals("1"));
        etShortfall.setText(order.getShortfall());
        etPenalty.setText(order.getPenalty());

        //付款信息
        cbDeposit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llDeposit.setVisibility(View.VISIBLE);
                } else {
                    etDeposit.setText("");
                    llDeposit.setVisibility(View.GONE);

                }
            }
        });
        cbDeposit.setChecked(order.getAmountState().equals("Y"));
        // Filled after setChecked, so the clearing branch of the listener cannot wipe the loaded
        // amount.
        etDeposit.setText(order.getAmount());

        // Same pattern as the deposit box: the listener goes on first so that restoring "Y" shows
        // the row, and unchecking clears the chosen time.
        cbSetArriveTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llSetArriveTime.setVisibility(View.VISIBLE);
                } else {
                    tvArriveTime.setText("");
                    llSetArriveTime.setVisibility(View.GONE);
                }
            }
        });
        cbSetArriveTime.setChecked(order.getArriveTimeState().equals("Y"));
        tvArriveTime.setText(order.getArriveTime());


        //付款方
        payer = order.getPayer();
        rgPayer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_advance:
                        payer = "C";
                        llAdvance.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_pulish:
                        payer = "A";
                        llAdvance.setVisibility(View.GONE);
                        break;
                    case R.id.rb_receiver:
                        payer = "B";
                        llAdvance.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // Any stored value other than "C" or "A" selects the receiver button. When that changes
        // the group's checked button, the listener rewrites payer to "B".
        if (order.getPayer().equals("C")) {
            rbAdvance.setChecked(true);
        } else if (order.getPayer().equals("A")) {
            rbPulish.setChecked(true);
        } else {
            rbReceiver.setChecked(true);
        }

        //承运方式
        rgCarryMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_public:
                        carryMode = "A";
                        llCheckCode.setVisibility(View.GONE);
                        llManager.setVisibility(View.GONE);
                        break;
                    case R.id.rb_private:
                        carryMode = "B";
                        llCheckCode.setVisibility(View.VISIBLE);
                        llManager.setVisibility(View.GONE);
                        break;
                    case R.id.rb_choice_manager:
                        carryMode = "C";
                        llCheckCode.setVisibility(View.GONE);
                        llManager.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Mode "B" restores the saved verification code. Any value other than "A" or "B" selects
        // manager mode and fetches the current carrier to fill manager.
        if (order.getCarrierMode().equals("B")) {
            rbPrivate.setChecked(true);
            etCheckCode.setText(order.getCarrierVerificationCode());
        } else if (order.getCarrierMode().equals("A")) {
            rbPublic.setChecked(true);
        } else {
            rbChoiceManager.setChecked(true);
            getCarrier();
        }

    }

    /**
     * 获取承运人
     */
    private void getCarrier() {
        // Asks for one page of carriers for this order's demindId, ten rows per page, and uses
        // only the first row. With zero rows, manager stays null and checkData later stops with
        // the "select a manager" message. A response that is not OK shows the server message, and
        // transport errors go to error().
        HttpMethods.getInstance()
                .getCarrier(page + "", "10", getToken(), order.getDemindId(), new CallBack<BaseResponse<TransportSituationListBean>>() {


                    @Override
                    public void onNext(BaseResponse<TransportSituationListBean> data) {
                        if (data.isOk()) {
                            if (data.getData().getRows().size() > 0) {
                                TransportSituationListBean.Carrier carrier = data.getData().getRows().get(0);
                                manager = new MyManagerBean.RowsBean();
                                manager.setMemberId(carrier.getMemberId());
                                manager.setContactName(carrier.getContactName());
                                tvManagerName.setText(manager.getContactName());
                            }

                        } else {
                            showShortToast(data.getMsg());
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
        // Every listed view routes to onClick in this activity.
        llAdvance.setOnClickListener(this);
        llPulishMan.setOnClickListener(this);
        llReceiver.setOnClickListener(this);
        llGoods.setOnClickListener(this);
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        llAdvance.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvArriveTime.setOnClickListener(this);
        llManager.setOnClickListener(this);

        btPulish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pulish_man:
                // Opening a picker screen is gated by the approval check: approveOk starts the
                // screen and inApprove shows the under-review toast. The picked item comes back
                // through one of the @Subscribe methods.
                CheckApproveStateUtil.check(getActivity(), new StateCallBack2() {
                    @Override
                    public void approveOk() {
                        AddressPulishManActivity.start(getActivity(), true);
                    }

                    @Override
                    public void inApprove() {
                        showShortToast("您的资料正在审核中,该功能暂时不能使用");

                    }

                });
                break;
            case R.id.ll_receiver:
                CheckApproveStateUtil.check(getActivity(), new StateCallBack2() {
                    @Override
                    public void approveOk() {
                        AddressReceiverActivity.start(getActivity(), true);
                    }

                    @Override
                    public void inApprove() {
                        showShortToast("您的资料正在审核中,该功能暂时不能使用");

                    }

                });
                break;
            case R.id.ll_goods:
                // Hides the keyboard first. A new goods picker is built on the first tap, and
                // after that only when the existing one's isCanNew returns true.
                Utils.hideInput(getActivity(), llGoods);
                if (pickGoods == null) {
                    choiceGoods();
                } else {
                    if (pickGoods.isCanNew()) {
                        choiceGoods();
                    }
                }
                break;
            case R.id.ll_manager:
                CheckApproveStateUtil.check(getActivity(), new StateCallBack2() {
                    @Override
                    public void approveOk() {
                        ManagerListActivity.start(getActivity(), true);

                    }

                    @Override
                    public void inApprove() {
                        showShortToast("您的资料正在审核中,该功能暂时不能使用");
                    }
                });
                break;
            case R.id.tv_start_data:
                chooseStartData();
                break;
            case R.id.tv_end_data:
                chooseEndtData();
                break;
            case R.id.ll_advance:
                CheckApproveStateUtil.check(getActivity(), new StateCallBack2() {
                    @Override
                    public void approveOk() {
                        AddressAdvanceManActivity.start(getActivity(), true);
                    }

                    @Override
                    public void inApprove() {
                        showShortToast("您的资料正在审核中,该功能暂时不能使用");
                    }

                });
                break;
            case R.id.bt_pulish:
                // Validation and submission both start here.
                checkData();
                break;

            case R.id.tv_arrive_time:
                chooseArriveTime();

                break;

        }
    }

    /**
     * 选择起始时间
     */
    private void chooseStartData() {
        // The picked value is cut to its day part and compared at 00:00 against the current
        // minute. For example, picking today gives today 00:00, which is earlier than now except
        // exactly at midnight, so today is rejected and tomorrow is the earliest accepted day. If
        // an end day is already set, the start must also be on or before it.
        DatePickUtil.startDatePickerInPush(getActivity(), new ResultHandler() {
            @Override
            public void handle(String time) {
                String curTime = timeFormat.format(System.currentTimeMillis());
                String startTime = StringUtils.getTop10(time);
                if (StringUtils.isEmpty(tvEndDate.getText().toString().trim())) {
                    if (compareData(curTime, startTime + tranTimeSuffix)) {
                        tvStartDate.setText(startTime);
                    } else {
                        showShortToast("起始时间不能早于当下时间");
                    }
                } else {
                    if (!compareData(curTime, startTime + tranTimeSuffix)) {
                        showShortToast("起始时间不能早于当下时间");
                    } else if (compareData2(startTime + tranTimeSuffix, tvEndDate.getText().toString().trim() + tranTimeSuffix)) {
                        tvStartDate.setText(startTime);
                    } else {
                        showShortToast("起始时间不能晚于结束时间");

                    }
                }


            }
        });
    }

    /**
     * 选择结束时间
     */
    private void chooseEndtData() {
        // An end day needs a start day to compare against. The end may be the same day as the
        // start, because both are compared at 00:00 and equality passes.
        if (StringUtils.isEmpty(tvStartDate.getText().toString().trim())) {
            showShortToast("请先选择起始时间");
            return;
        }
        DatePickUtil.startDatePickerInPush(getActivity(), new ResultHandler() {
            @Override
            public void handle(String time) {
                String endTime = StringUtils.getTop10(time);
                if (compareData(tvStartDate.getText().toString().trim() + tranTimeSuffix, endTime + tranTimeSuffix)) {
                    tvEndDate.setText(endTime);
                } else {
                    showShortToast("结束时间不能早于起始时间");
                }
            }
        });
    }

    /**
     * 选择 卸货时间
     */
    private void chooseArriveTime() {
        // The arrive picker returns a full minute string, which is not cut down. It must fall
        // between the start day at 00:00 and the end day at 23:59, inclusive. For example, with
        // start and end on the same day, any minute of that day is accepted.
        String startDate = tvStartDate.getText().toString().trim();
        String endDate = tvEndDate.getText().toString().trim();
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            showShortToast("请先选择运输起止时间");
            return;
        }

        DatePickUtil.startDatePickerArriveTime(getActivity(), new ResultHandler() {
            @Override
            public void handle(String endTime) {
                if (!compareData(startDate + tranTimeSuffix, endTime)) {
                    showShortToast("卸货时间不能早于运输起始时间");
                } else if (compareData2(endTime, endDate + " 23:59")) {
                    tvArriveTime.setText(endTime);
                } else {
                    showShortToast("卸货时间不能晚于运输结束时间");
                }
            }
        });

    }


    /**
     * firstTime小
     */
    private boolean compareData(String firstTime, String secondTime) {
        Date firstDate = DateFormatUtil.formatDate(firstTime, timeFormat);
        Date secondDate = DateFormatUtil.formatDate(secondTime, timeFormat);
        return secondDate.after(firstDate) || secondDate.equals(firstDate);
    }/**
     * firstTime小
     */
    private boolean compareData2(String firstTime, String secondTime) {
        Date firstDate = DateFormatUtil.formatDate(firstTime, timeFormat);
        Date secondDate = DateFormatUtil.formatDate(secondTime, timeFormat);
        return firstDate.before(secondDate) || secondDate.equals(firstDate);
    }

    /**
     * 选择货物类型
     */
    private void choiceGoods() {
        // The picker reports the choice to GoodsCallBack.goodsData.
        pickGoods = new PickViewGoodsUtils(getActivity(), new GoodsCallBack());
    }

    /**
     * 货物类型回调
     */
    class GoodsCallBack implements PickViewGoodsUtils.PickCallBack {

        @Override
        public void goodsData(GoodsListBean parentGoods, GoodsListBean.ChildListBean childGoods) {
            // Replaces both goods ids that the request map sends, and shows the child goods name.
            EditOrderActivity.this.parentGoods = parentGoods;
            EditOrderActivity.this.childGoods = childGoods;
            tvGoods.setText(EditOrderActivity.this.childGoods.getGoodsName());
        }
    }

    /**
     * 校验数据
     */
    private void checkData() {
        // The progress dialog starts before validation, so every early return must stop it. Checks
        // run in this order, and only the first failure is shown. For example, with weight and
        // start date both empty, only the weight message appears.
        startProgressDialog();
        if (StringUtils.isEmpty(tvAddress.getText().toString().trim())) {
            showShortToast("请选择装货地信息");
            stopProgressDialog();
            return;
        }
        if (StringUtils.isEmpty(tvReceiver.getText().toString().trim())) {
            showShortToast("请选择卸货地信息");
            stopProgressDialog();
            return;
        }
        if (StringUtils.isEmpty(tvGoods.getText().toString().trim())) {
            showShortToast("请选择货物类型");
            stopProgressDialog();
            return;
        }
        final String weight = etWeight.getText().toString().trim();
        if (StringUtils.isEmpty(weight)) {
            showShortToast("重量不能为空");
            stopProgressDialog();
            return;
        }
        final String startDate = tvStartDate.getText().toString().trim();
        if (StringUtils.isEmpty(startDate)) {
            showShortToast("请选择运输起始时间");
            stopProgressDialog();
            return;
        }
        final String endDate = tvEndDate.getText().toString().trim();
        if (StringUtils.isEmpty(endDate)) {
            showShortToast("请选择运输终止时间");
            stopProgressDialog();
            return;
        }

        // Parsed as a double, so "0", "0.0" and "00" are all rejected as zero.
        if (Double.parseDouble(weight)==0){
            showShortToast("请填写有效重量");
            stopProgressDialog();
            return;
        }
        final String money = etMoney.getText().toString().trim();
        if (StringUtils.isEmpty(money)) {
            showShortToast("运费不能为空");
            stopProgressDialog();
            return;
        }
        if (Double.parseDouble(money)==0){
            showShortToast("请填写有效运费");
            stopProgressDialog();
            return;
        }


        // The null check must come before payer.equals so that an unset payer shows a message
        // instead of being dereferenced.
        if (payer == null) {
            showShortToast("请选择付款方");
            stopProgressDialog();
            return;
        }
        if (payer.equals("C") && advance == null) {
            showShortToast("请选择垫资方");
            stopProgressDialog();
            return;
        }
        if (StringUtils.isEmpty(payer)) {
            showShortToast("请选择付款方");
            stopProgressDialog();
            return;
        }
        final String orderCheckCode = etCheckCode.getText().toString().trim();
        // Mode "B" needs a check code of at least 4 characters, and mode "C" needs a manager. Mode
        // "A" adds no extra check.
        if (carryMode.equals("B")) {
            if (StringUtils.isEmpty(orderCheckCode)) {
                showShortToast("验证码不能为空");
                stopProgressDialog();
                return;
            }
            if (orderCheckCode.length() < 4) {
                showShortToast("验证码不少于4位");
                stopProgressDialog();
                return;
            }
        } else if (carryMode.equals("C") && manager == null) {
            showShortToast("请选择经理人");
            stopProgressDialog();
            return;
        }
        // The deposit is validated only when its box is checked, and it must be greater than 0.
        // When the box is unchecked, its listener has already cleared the text, so "" is sent.
        final String deposit = etDeposit.getText().toString().trim();
        if (cbDeposit.isChecked()) {
            if (StringUtils.isEmpty(deposit)) {
                showShortToast("押金金额不能为空");
                stopProgressDialog();
                return;
            }
            if (Double.parseDouble(deposit)<=0){
                showShortToast("请填写有效押金金额");
                stopProgressDialog();
                return;
            }
        }
        final String arriveTime = tvArriveTime.getText().toString().trim();
        if (cbSetArriveTime.isChecked()) {
            if (StringUtils.isEmpty(arriveTime)) {
                showShortToast("请选择卸货时间");
                stopProgressDialog();
                return;
            }
        }
        // An empty note is sent as a single space rather than as an empty string.
        note = etNote.getText().toString().trim();
        if (StringUtils.isEmpty(note)) {
            note=" ";
        }
        // Every outcome except confirming stops the dialog here. On confirm, the dialog stays up
        // until editOrder gets a response.
        CheckApproveStateUtil.check(getActivity(), new StateCallBack3() {
            @Override
            public void approveOk() {
                // Submission happens only from okCallBack. Cancelling stops the progress dialog
                // and leaves the form as it is.
                remindOKCancel("提交发布后,该运单将只能在经理人未承运情况下修改,请确认无误后点击“确定”。", new MyDialog.DialogOkCancleInterface() {
                    @Override
                    public void okCallBack(Object o) {
                        // Built only after the user confirms, from values captured during
                        // validation. carrierMemberId is "" when no manager is set, and investorId
                        // is "" unless the payer is the advance party.
                        HashMap map = new HashMap();
                        map.put("token", getToken());
                        map.put("demindId", order.getDemindId());
                        map.put("shipId", pulish.getShipId());
                        map.put("custId", receiver.getCustId());
                        map.put("parentGoodsCode", parentGoods.getGoodsId());
                        map.put("goodsCode", childGoods.getGoodsId());
                        map.put("weight", weight);
                        map.put("loadStarttime", startDate);
                        map.put("loadEndtime", endDate);
                        map.put("bringBill", cbBill.isChecked() ? "1" : "0");
                        map.put("remark", note);
                        map.put("payer", payer);
                        map.put("freight", money);
                        map.put("arriveTimeState", cbSetArriveTime.isChecked() ? "Y" : "N");
                        map.put("arriveTime", arriveTime);
                        map.put("amountState", cbDeposit.isChecked() ? "Y" : "N");
                        map.put("amount", deposit);
                        map.put("carrierMemberId", manager != null ? manager.getMemberId() : "");
                        map.put("carrierMode", carryMode);
                        map.put("carrierVerificationCode", orderCheckCode);
                        map.put("investorId", payer.equals("C") ? advance.getInvestorId() : "");
                        map.put("shortfall", etShortfall.getText().toString().trim());
                        map.put("penalty", etPenalty.getText().toString().trim());
                        editOrder(map);
                    }

                    @Override
                    public void cancleCallBack(Object o) {
                        stopProgressDialog();
                    }
                });

            }

            @Override
            public void inApprove() {
                stopProgressDialog();
                showShortToast("您的资料正在审核中,该功能暂时不能使用");
            }

            @Override
            public void down() {
                stopProgressDialog();

            }

        });
    }

    /**
     * 修改订单
     */
    private void editOrder(HashMap<String, String> map) {
        // Stops the dialog on both success and error, and always shows the server message. Only an
        // OK response posts TakingOrderResult(true) and then opens MainActivity.
        HttpMethods.getInstance().updateOrder(map, new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData data) {
                stopProgressDialog();
                showShortToast(data.getMsg());
                if (data.isOk()) {
                    EventBus.getDefault().post(new TakingOrderResult(true));
                    MainActivity.start(getActivity());
                }
            }

            @Override
            public void onError(Throwable e) {
                stopProgressDialog();
                error(e);
            }

        });
    }

    /**
     * Runs on the main thread when a ShipListBean.RowsBean is posted, and replaces the loading
     * place whose shipId is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPulishAddress(ShipListBean.RowsBean pulish) {
        this.pulish = pulish;
        tvAddress.setText(pulish.getShipFactory());
    }

    /**
     * Replaces the receiver whose custId is sent, and shows its factory name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReceiverAddress(ReceiverListBean.RowsBean receiver) {
        this.receiver = receiver;
        tvReceiver.setText(this.receiver.getCustFactory());
    }

    /**
     * Sets the advance party that checkData requires for payer "C" and that supplies investorId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAdvanceAddress(AdvanceListBean advance) {
        this.advance = advance;
        tvAdvanceCompanyName.setText(advance.getCertName());
        // Shows the contact name and phone number separated by three spaces.
        tvAdvanceContact.setText(advance.getContactName() + "   " + advance.getTelephone());
    }

    /**
     * Replaces the manager, including one filled earlier by getCarrier, and so changes the
     * carrierMemberId that is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getManager(MyManagerBean.RowsBean manager) {
        this.manager = manager;
        tvManagerName.setText(manager.getContactName());
    }

    /**
     * Entry point that supplies both extras initData expects.
     */
    public static void start(Activity activity, OrderingListBean.RowsBean rowsBean, int carrierState) {
        Intent intent = new Intent(activity, EditOrderActivity.class);
        intent.putExtra(ORDER, rowsBean);
        intent.putExtra(CARRIER_STATE, carrierState);
        activity.startActivity(intent);
    }
}
