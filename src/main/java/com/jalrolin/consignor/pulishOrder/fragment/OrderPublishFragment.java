/*
 * Collects the fields of a new shipping order and submits it: the loading party, the unloading
 * party, an optional advance party, a goods category, weight, freight, a transport date window, an
 * optional arrival time, an optional deposit, a payer code and a carrier mode. Party and manager
 * choices are made in other activities and come back as EventBus events, which the main-thread
 * handlers below store in fields and show in the form. Tapping publish runs checkData, which
 * validates the form, checks the account's approval state, asks for confirmation, fills
 * orderParamsMap and calls pulishOrder. On a success code, pulishOrder broadcasts a
 * TakingOrderResult, switches MainActivity to page 0 and resets the form through clearContent.
 * initData loads user before calling initView(View), because initView(View) reads the tax rate
 * from user.
 */
package com.jalrolin.consignor.pulishOrder.fragment;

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

import com.jalrolin.base.BaseActivity;
import com.jalrolin.base.BasePageFragment;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.base.MainActivity;
import com.jalrolin.consignor.bean.base.LoginBean;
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
import com.jalrolin.consignor.utils.EventBusUtil;
import com.jalrolin.consignor.utils.PickViewGoodsUtils;
import com.jalrolin.consignor.utils.UserUtils;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.CheckApproveStateUtil;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.consignor.utils.net.IApproveState.StateCallBack2;
import com.jalrolin.consignor.utils.net.IApproveState.StateCallBack3;
import com.jalrolin.utils.DateFormatUtil;
import com.jalrolin.utils.FitTitleUtils;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.StringUtils;
import com.jalrolin.utils.Utils;
import com.jalrolin.utils.filter.EditTextFilter;
import com.jalrolin.view.GoodsListDialog;
import com.jalrolin.view.MyDialog;
import com.bigkoo.pickerview.dataPicker.DatePickUtil;
import com.bigkoo.pickerview.dataPicker.ResultHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布运单首页
 */
public class OrderPublishFragment extends BasePageFragment implements View.OnClickListener {

    private LinearLayout llPulishMan;// 发货人
    private TextView tvAddress, tvAdvanceCompanyName, tvAdvanceContact, tvManagerName; // 发货地址,垫款地址，经理人
    private LinearLayout llReceiver;// 收货人
    private LinearLayout llAdvance; // 垫款方
    private TextView tvReceiver; // 收货地址
    private LinearLayout llGoods;// 选择货物
    private TextView tvGoods; // 品类
    private EditText etWeight, etMoney, etNote, etDeposit, et_shuilv; // 重量,金额,备注,保证金,税率
    private TextView tvStartDate, tvEndDate;// 开始时间，结束时间
    private CheckBox cbBill;// 是否回单
    private Button btPulish; // 发布
    private LinearLayout llRoot;
    private RadioGroup rgPayer, rgCarryMode;
    private RadioButton rbAdvance, rbPulish, rbReceiver; // 付款方
    private RadioButton rbPublic, rbPrivate, rbChoiceManager;  // 承运方式
    /**
     * Payer code sent as "payer", kept in step with rgPayer: A for the shipper button, B for the
     * receiver button, C for the advance button. The default A matches rbPulish, which initData
     * checks.
     */
    private String payer = "A"; // 付款方
    /**
     * Carrier mode code sent as "carrierMode": A for public, B for private (shows the verification
     * code row), C for a chosen manager (shows the manager row).
     */
    private String carryMode = "A";// 承运方式
    private LinearLayout llManager, llCheckCode; // 经理人,验证码
    private EditText etShortfall, etPenalty; // 亏吨金额,罚款
    private EditText etCheckCode; // 验证码
    private CheckBox cbSetArriveTime, cbDeposit;
    private LinearLayout llSetArriveTime, llDeposit;
    private TextView tvArriveTime;
    /**
     * Rebuilt empty on every publish tap in checkData and filled only after the user confirms,
     * just before pulishOrder reads it.
     */
    private HashMap<String, String> orderParamsMap; // 运单
    /**
     * The party beans below are set only by the EventBus handlers, and only when the incoming
     * bean's isEdit() is false. clearContent nulls all but investor.
     */
    private ShipListBean.RowsBean pulish; // 发货人
    private ReceiverListBean.RowsBean receiver; // 收货人
    private AdvanceListBean advance; // 垫款方
    private InvestorMemberListBean.RowsBean investor; // 投资人
    private MyManagerBean.RowsBean manager; // 经理人
    private GoodsListDialog listDialog;
    private LoginBean user;
    /**
     * The parent and child category are always assigned together by the picker callback in
     * choiceGoods. Their ids become parentGoodsCode and goodsCode.
     */
    private GoodsListBean parentGoods;
    private GoodsListBean.ChildListBean childGoods;
    /**
     * Created on the first tap of the goods row. Later taps replace it only when isCanNew()
     * returns true.
     */
    private PickViewGoodsUtils pickGoods;
    private String note;
    /**
     * Pattern handed to DateFormatUtil.formatDate in both comparison methods. It is also used to
     * format the current time as a bare yyyy-MM-dd day.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Appended to bare dates so they share the "date hh:mm" shape of arrival-time strings before
     * they are compared.
     */
    private String tranTimeSuffix = " 00:00"; // 运输时间后缀
    /**
     * Guards onStart so the fragment registers with EventBus only once, even though onStart runs
     * again each time the fragment becomes visible.
     */
    private boolean isRegistre = false;

    /*初始化视图*/
    public void initView(View view) {
        // Binds every widget used by the listeners, validation and clearContent. It must finish
        // before initData attaches any listener.
        llPulishMan = (LinearLayout) view.findViewById(R.id.ll_pulish_man);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        llReceiver = (LinearLayout) view.findViewById(R.id.ll_receiver);
        tvReceiver = (TextView) view.findViewById(R.id.tv_receiver);
        llGoods = (LinearLayout) view.findViewById(R.id.ll_goods);
        tvGoods = (TextView) view.findViewById(R.id.tv_goods);
        etWeight = (EditText) view.findViewById(R.id.et_weight);
        etMoney = (EditText) view.findViewById(R.id.et_money);
        tvStartDate = (TextView) view.findViewById(R.id.tv_start_data);
        tvEndDate = (TextView) view.findViewById(R.id.tv_end_data);
        cbBill = (CheckBox) view.findViewById(R.id.cb_bill);
        etNote = (EditText) view.findViewById(R.id.et_note);
        btPulish = (Button) view.findViewById(R.id.bt_pulish);
        llRoot = (LinearLayout) view.findViewById(R.id.ll_root);

        // 垫款方
        llAdvance = (LinearLayout) view.findViewById(R.id.ll_advance);
        tvAdvanceCompanyName = (TextView) view.findViewById(R.id.tv_advance_companyName); // 垫款人公司
        tvAdvanceContact = (TextView) view.findViewById(R.id.tv_advance_contact); // 垫款人电话信息

        // 付款方
        rgPayer = (RadioGroup) view.findViewById(R.id.rg_payer);
        rbAdvance = (RadioButton) view.findViewById(R.id.rb_advance);
        rbPulish = (RadioButton) view.findViewById(R.id.rb_pulish);
        rbReceiver = (RadioButton) view.findViewById(R.id.rb_receiver);

        // 承运方式
        rgCarryMode = (RadioGroup) view.findViewById(R.id.rg_carry_mode);
        rbPublic = (RadioButton) view.findViewById(R.id.rb_public);
        rbPrivate = (RadioButton) view.findViewById(R.id.rb_private);
        rbChoiceManager = (RadioButton) view.findViewById(R.id.rb_choice_manager);
        llCheckCode = (LinearLayout) view.findViewById(R.id.ll_check_code);
        etCheckCode = (EditText) view.findViewById(R.id.et_check_code); // 验证码

        // All six radio buttons get the same blue square selector, drawn 30x30 on the right side.
        setRadioButtomDrawable(rbAdvance, rbPulish, rbReceiver, rbPublic, rbPrivate, rbChoiceManager);

        llManager = (LinearLayout) view.findViewById(R.id.ll_manager); // 经理人
        tvManagerName = (TextView) view.findViewById(R.id.tv_manager_name);
        etShortfall = (EditText) view.findViewById(R.id.et_shortfall); // 亏吨上限
        etPenalty = (EditText) view.findViewById(R.id.et_penalty);// 罚款金额

        // 设置输入规则过滤
        EditTextFilter.filterDouble(etWeight, 999999, "吨数");
        EditTextFilter.filterDouble(etMoney, 99999999, "金额");
        // The shortfall is capped at 100, while the money-like fields (freight, penalty, deposit)
        // are capped at 99999999 and weight at 999999. The third argument is a label passed to the
        // filter.
        EditTextFilter.filterDouble(etShortfall, 100, "亏吨限制");
        EditTextFilter.filterDouble(etPenalty, 99999999, "罚款");
        // The verification code allows only digits or letters, up to length 6.
        EditTextFilter.filterOrderCodeText(etCheckCode, "只能输入数字或字母", "验证码", 6); // 验证码

        cbSetArriveTime = (CheckBox) view.findViewById(R.id.cb_set_arrive_time);
        llSetArriveTime = (LinearLayout) view.findViewById(R.id.ll_set_arrive_time);
        tvArriveTime = (TextView) view.findViewById(R.id.tv_arrive_time);
        cbDeposit = (CheckBox) view.findViewById(R.id.cb_deposit);
        llDeposit = (LinearLayout) view.findViewById(R.id.ll_deposit);
        etDeposit = (EditText) view.findViewById(R.id.et_deposit);
        EditTextFilter.filterDouble(etDeposit, 99999999, "金额");
        et_shuilv = (EditText) view.findViewById(R.id.et_shuilv);
        // user was assigned in initData just before this method was called. A null rate shows as
        // empty text rather than "null".
        et_shuilv.setText(user.getRates() == null ? "" : user.getRates());
    }

    /*改变RadioButtom的图标*/
    public void setRadioButtomDrawable(RadioButton... rbControls) {
        for (RadioButton rb : rbControls) {
            // A drawable is fetched for each button so that every button keeps its own checked
            // state. setCompoundDrawables uses the drawable's current bounds, so setBounds must
            // come first or nothing is drawn.
            Drawable drawable = getResources().getDrawable(R.drawable.utils_selector_check_squre_blue);
            drawable.setBounds(0, 0, 30, 30);
            rb.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    protected View initView() {
        // Stores the root in the inherited view field, which initData later passes to
        // initView(View).
        view = View.inflate(getActivity(), getLayoutId(), null);
        FitTitleUtils.getInstance().initTitle(getActivity(), view, false, "发布运单", R.color.maincolorPrimary);
        return view;
    }

    @Override
    protected void initData() {
        LogUtils.e(TAG, "*****************初始化开始**************");
        // Must come before initView(view), which fills the tax-rate field from user.
        user = UserUtils.getInstance().getUser();
        initView(view);

        llPulishMan.setOnClickListener(this);
        llReceiver.setOnClickListener(this);
        llAdvance.setOnClickListener(OrderPublishFragment.this);
        llGoods.setOnClickListener(this);
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvArriveTime.setOnClickListener(this);
        btPulish.setOnClickListener(this);
        btPulish.setOnClickListener(this);
        llManager.setOnClickListener(this);

        // The receipt checkbox starts checked, and clearContent restores it to checked.
        cbBill.setChecked(true);
        // Unchecking clears the arrival time so that a hidden value is not submitted. checkData
        // then sends arriveTimeState N with an empty arriveTime.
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
        // Same pattern for the deposit: unchecking empties etDeposit, so amountState N goes out
        // with an empty amount.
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
        // Only payer C shows the advance party row. Leaving C hides the row but keeps the advance
        // bean, and checkData sends investorId only while payer is C.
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
        // Each mode shows at most one extra row: the private mode shows the code row, the manager
        // mode shows the manager row. The code text and the chosen manager are not cleared when
        // the mode changes.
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
                        llManager.setVisibility(View.VISIBLE);
                        llCheckCode.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // These calls run after the listeners are attached, so they trigger them and set payer and
        // carryMode to A and hide the advance, code and manager rows.
        rbPulish.setChecked(true);
        rbPublic.setChecked(true);
        LogUtils.e(TAG, "*****************初始化结束**************");
    }

    /*清空数据*/
    private void clearContent() {
        // Runs after a successful publish. Resetting the checkboxes and radio buttons fires their
        // listeners, which hide the optional rows and set payer and carryMode back to A.
        tvReceiver.setText("");
        tvAddress.setText("");
        tvGoods.setText("");
        pulish = null;
        receiver = null;
        advance = null;
        llAdvance.setVisibility(View.GONE);
        tvAdvanceCompanyName.setText("");
        tvAdvanceContact.setText("");
        parentGoods = null;
        etMoney.setText("");
        etNote.setText("");
        etWeight.setText("");
        etPenalty.setText("");
        etShortfall.setText("");
        tvStartDate.setText("");
        tvEndDate.setText("");
        tvArriveTime.setText("");
        cbDeposit.setChecked(false);
        cbSetArriveTime.setChecked(false);
        cbBill.setChecked(true);

        rbPulish.setChecked(true);
        rbPublic.setChecked(true);
        tvManagerName.setText("");
        manager = null;
        etCheckCode.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The party and manager pickers open only when the approval check reports approved.
            // Their results come back through the EventBus handlers at the end of this class.
            case R.id.ll_pulish_man: // 切换货源人
                // 判断其审核状态,待审核则不能使用
                CheckApproveStateUtil.check((BaseActivity) getActivity(), new StateCallBack2() {
                    @Override
                    public void approveOk() {
                        AddressPulishManActivity.start(getActivity(), false);
                    }

                    @Override
                    public void inApprove() {
                        showShortToast("您的资料正在审核中,该功能暂时不能使用");
                    }
                });
                break;
            case R.id.ll_receiver: // 切换收货人
                CheckApproveStateUtil.check((BaseActivity) getActivity(), new StateCallBack2() {
                    @Override
                    public void approveOk() {
                        AddressReceiverActivity.start(getActivity(), false);
                    }

                    @Override
                    public void inApprove() {
                        showShortToast("您的资料正在审核中,该功能暂时不能使用");
                    }
                });
                break;
            case R.id.ll_advance: // 垫款方
                CheckApproveStateUtil.check((BaseActivity) getActivity(), new StateCallBack2() {
                    @Override
                    public void approveOk() {
                        AddressAdvanceManActivity.start(getActivity(), false);
                    }

                    @Override
                    public void inApprove() {
                        showShortToast("您的资料正在审核中,该功能暂时不能使用");
                    }
                });
                break;
            case R.id.ll_goods: // 选择货物
                // The keyboard is hidden first so that it does not cover the goods picker.
                Utils.hideInput(getActivity(), llGoods);
                // Example: on the first tap pickGoods is null and a picker is built. On later taps
                // a new one is built only if the current util reports isCanNew().
                if (pickGoods == null) {
                    choiceGoods();
                } else {
                    if (pickGoods.isCanNew()) {
                        choiceGoods();
                    }
                }
                break;
            case R.id.tv_start_data: // 开始时间
                chooseStartData();
                break;
            case R.id.tv_end_data: // 结束时间
                chooseEndtData();
                break;
            case R.id.tv_arrive_time:
                chooseArriveTime();
                break;
            case R.id.bt_pulish: // 发布
                // Validation and submission go through checkData, which ends in pulishOrder only
                // after approval and confirmation.
                checkData();
                break;
            case R.id.ll_manager: // 经理人
                CheckApproveStateUtil.check((BaseActivity) getActivity(), new StateCallBack2() {
                    @Override
                    public void approveOk() {
                        ManagerListActivity.start(getActivity(), false);
                    }

                    @Override
                    public void inApprove() {
                        showShortToast("您的资料正在审核中,该功能暂时不能使用");
                    }
                });
                break;
        }
    }

    /*对数据进行验证*/
    private void checkData() {
        // The progress dialog is shown before any check, so every early return and every callback
        // path below must stop it.
        startProgressDialog();
        orderParamsMap = new HashMap<>();

        // 装货地
        if (StringUtils.isEmpty(tvAddress.getText().toString().trim())) {
            showShortToast("请选择装货地");
            stopProgressDialog();
            return;
        }

        // The checks run in a fixed order (loading place, unloading place, goods, weight, freight,
        // start date, end date), and only the first failure is reported.
        if (StringUtils.isEmpty(tvReceiver.getText().toString().trim())) {
            showShortToast("请选择卸货地");
            stopProgressDialog();
            return;
        }

        if (StringUtils.isEmpty(tvGoods.getText().toString().trim())) {
            showShortToast("请选择货物类型");
            stopProgressDialog();
            return;
        }

        final String weight = etWeight.getText().toString().trim();    // 吨数
        if (StringUtils.isEmpty(weight)) {
            showShortToast("重量不能为空");
            stopProgressDialog();
            return;
        }
        // Parsing relies on the input filter admitting only numeric text. A value such as 0.00
        // parses to 0 and is rejected here, just like an empty field.
        if (Double.parseDouble(weight) == 0) {
            showShortToast("请填写有效重量");
            stopProgressDialog();
            return;
        }

        final String money = etMoney.getText().toString().trim();      // 金额
        if (StringUtils.isEmpty(money)) {
            showShortToast("运费不能为空");
            stopProgressDialog();
            return;
        }
        if (Double.parseDouble(money) == 0) {
            showShortToast("请填写有效运费");
            stopProgressDialog();
            return;
        }

        final String startDate = tvStartDate.getText().toString().trim();  // 开始时间
        if (StringUtils.isEmpty(startDate)) {
            showShortToast("请选择运输起始时间");
            stopProgressDialog();
            return;
        }

        final String endDate = tvEndDate.getText().toString().trim();    // 结束时间
        if (StringUtils.isEmpty(endDate)) {
            showShortToast("请选择运输终止时间");
            stopProgressDialog();
            return;
        }

        // The note is optional, and an empty note is sent as "".
        note = etNote.getText().toString().trim(); // 运输备注
        if (StringUtils.isEmpty(note)) {
            note = "";
        }

        // 判断其审核状态,待审核则不能使用
        CheckApproveStateUtil.check((MainActivity) getActivity(), new StateCallBack3() {
            @Override
            public void approveOk() {
                // The map is filled only in okCallBack, so cancelling only stops the dialog and
                // leaves nothing submitted.
                MyDialog.remindDisenableOKCancel(getActivity(), "提交发布后,该运单将只能在经理人未承运情况下修改,请确认无误后点击“确定”。", new MyDialog.DialogOkCancleInterface() {
                    @Override
                    public void okCallBack(Object obj) {
                        // pulish and receiver are set in the same handlers that fill tvAddress and
                        // tvReceiver, which the checks above required to be non-empty.
                        orderParamsMap.put("shipId", pulish.getShipId());// 发货人
                        orderParamsMap.put("custId", receiver.getCustId()); // 收货人
                        orderParamsMap.put("parentGoodsCode", parentGoods.getGoodsId()); // 品类父类
                        orderParamsMap.put("goodsCode", childGoods.getGoodsId()); // 品类子类
                        orderParamsMap.put("weight", weight); // 吨数
                        orderParamsMap.put("freight", money); // 金额
                        orderParamsMap.put("loadStarttime", startDate); // 开始时间
                        orderParamsMap.put("loadEndtime", endDate); // 结束时间
                        orderParamsMap.put("vehicleNum", "0");
                        // The receipt flag is encoded as 1/0, while arriveTimeState and
                        // amountState use Y/N.
                        orderParamsMap.put("bringBill", cbBill.isChecked() ? "1" : "0");  // 是否回单
                        orderParamsMap.put("payer", payer); // 付款方
                        orderParamsMap.put("remark", note); // 运输备注
                        orderParamsMap.put("token", getToken()); // 登录令牌
                        // Shortfall, penalty, arrival time, deposit and verification code are sent
                        // as typed, with empty strings when blank. None of them is checked above.
                        orderParamsMap.put("shortfall", etShortfall.getText().toString().trim()); // 亏吨金额
                        orderParamsMap.put("penalty", etPenalty.getText().toString().trim()); // 罚款
                        orderParamsMap.put("arriveTimeState", cbSetArriveTime.isChecked() ? "Y" : "N"); // Y :设置, N：没有
                        orderParamsMap.put("arriveTime", tvArriveTime.getText().toString().trim()); // 卸货时间
                        orderParamsMap.put("amountState", cbDeposit.isChecked() ? "Y" : "N"); // 是否需要保证金
                        orderParamsMap.put("amount", etDeposit.getText().toString().trim()); // 保证金
                        // Empty unless a manager was picked. The value is taken from manager
                        // regardless of the current carrier mode.
                        orderParamsMap.put("carrierMemberId", manager == null ? "" : manager.getMemberId()); // 承运人
                        orderParamsMap.put("carrierMode", carryMode); // 承运人方式
                        orderParamsMap.put("carrierVerificationCode", etCheckCode.getText().toString().trim()); // 承运人验证码
                        // An investor id is sent only when the payer is the advance party (C) and
                        // one was picked; otherwise it is "".
                        orderParamsMap.put("investorId", payer.equals("C") && advance != null ? advance.getInvestorId() : ""); // 垫款方
                        pulishOrder();
                    }

                    @Override
                    public void cancleCallBack(Object obj) {
                        stopProgressDialog();
                    }
                });

            }

            @Override
            public void inApprove() {
                // Both non-approved outcomes close the progress dialog, and only inApprove shows a
                // message.
                stopProgressDialog();
                showShortToast("您的资料正在审核中,该功能暂时不能使用");
            }

            @Override
            public void down() {
                stopProgressDialog();
            }
        });
    }

    /*发布一个订单*/
    private void pulishOrder() {
        // 日志中不输出登录令牌
        HashMap<String, String> logParams = new HashMap<>(orderParamsMap);
        // Only a copy loses the token, for logging. orderParamsMap still carries it to the
        // request.
        logParams.remove("token");
        LogUtils.e(TAG, logParams.toString());
        HttpMethods.getInstance().addDemind(orderParamsMap, new CallBack<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData responseBean) {
                stopProgressDialog();
                // A response code of 1 means success. Any other code shows the server's message
                // and leaves the form filled so the user can retry.
                if (responseBean.getCode() == 1) {
                    showShortToast("发布运单成功");
                    // Tells other EventBus subscribers that an order was published, before leaving
                    // this page.
                    EventBusUtil.post(new TakingOrderResult(true));
                    ((MainActivity) getActivity()).turnPage(0);
                    // Runs after the page switch, so the form is blank when the user returns to
                    // it.
                    clearContent();
                } else {
                    stopProgressDialog();
                    showShortToast(responseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network failures also close the dialog before error(e) reports them, and the
                // form keeps its contents.
                stopProgressDialog();
                error(e);
            }
        });
    }

    /*选择开始时间*/
    private void chooseStartData() {
        // 选择日期
        DatePickUtil.startDatePickerInPush(getActivity(), new ResultHandler() {
            @Override
            public void handle(String time) {
                // The current time is later formatted as a bare day, so choosing today passes the
                // not-earlier-than-now check.
                long curry = System.currentTimeMillis(); // 系统当前时间
                String startTime = StringUtils.getTop10(time);
                // tvEndDate 没有设置时间,只要大于等于系统时间即可
                if (StringUtils.isEmpty(tvEndDate.getText().toString().trim())) {
                    // With no end date yet, the only rule is that the start day is not before
                    // today. Example: today is day D, and picking D gives "D 00:00" against "D",
                    // which count as equal, so it is accepted.
                    if (compareData(timeFormat.format(curry), startTime + tranTimeSuffix)) {
                        tvStartDate.setText(startTime);
                    } else {
                        showShortToast("起始时间不能早于当下时间");
                    }
                } else {
                    // 已经选择了tvEndDate时间,比较时间关系
                    if (compareData(timeFormat.format(curry), startTime + tranTimeSuffix)) {
                        // When an end date already exists, the start must also be on or before
                        // that end day.
                        if (compareData2(startTime + tranTimeSuffix, tvEndDate.getText().toString().trim())) {
                            tvStartDate.setText(startTime);
                        } else {
                            showShortToast("起始时间不能晚于结束时间");
                        }
                    } else {
                        showShortToast("起始时间不能早于当下时间");
                    }
                }
            }
        });
    }

    /*选择结束时间*/
    private void chooseEndtData() {
        // The end date needs a start date to compare against, so it cannot be picked first.
        if (StringUtils.isEmpty(tvStartDate.getText().toString().trim())) {
            showShortToast("请先选择起始时间");
        } else {
            // 选择日期
            DatePickUtil.startDatePickerInPush(getActivity(), new ResultHandler() {
                @Override
                public void handle(String time) {
                    String endTime = StringUtils.getTop10(time);
                    // Both sides get the same suffix, so a single-day window (end equal to start)
                    // is accepted.
                    if (compareData(tvStartDate.getText().toString().trim() + tranTimeSuffix, endTime + tranTimeSuffix)) {
                        tvEndDate.setText(endTime);
                    } else {
                        showShortToast("结束时间不能早于起始时间");
                    }
                }
            });
        }
    }

    /*选择卸货时间*/
    private void chooseArriveTime() {
        final String startDate = tvStartDate.getText().toString().trim();
        final String endDate = tvEndDate.getText().toString().trim();
        // Both dates are read once here and captured by the callback, so the arrival time is
        // checked against the window as it was when the picker opened.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            showShortToast("请先选择运输起止时间");
        } else {
            DatePickUtil.startDatePickerArriveTime(getActivity(), new ResultHandler() {
                @Override
                public void handle(String time) {
                    // The lower bound is the start day at 00:00, and the upper bound is the end
                    // day plus " 23:59". Any time on the first or last day of the window passes,
                    // and only times outside the window are refused.
                    if (compareData(startDate + tranTimeSuffix, time)) {
                        // 判断卸货时间是否比结束时间早
                        if (compareData2(time, endDate + " 23:59")) {
                            tvArriveTime.setText(time);
                        } else {
                            showShortToast("卸货时间不能晚于运输结束时间");
                        }
                    } else {
                        showShortToast("卸货时间不能早于运输起始时间");
                    }
                }
            });
        }
    }

    /*判断后一个时间是否不早于前一个时间*/
    private boolean compareData(String str1, String str2) {
        // Returns true when str2 is at or after str1. Equal values count as passing.
        Date startTime = DateFormatUtil.formatDate(str1, timeFormat);
        Date endTime = DateFormatUtil.formatDate(str2, timeFormat);
        return endTime.after(startTime) || endTime.equals(startTime);
    }

    /*判断时间是否早于*/
    private boolean compareData2(String str1, String str2) {
        Date startTime = DateFormatUtil.formatDate(str1, timeFormat);
        Date endTime = DateFormatUtil.formatDate(str2, timeFormat);
        // The same inclusive test with the roles reversed: true when str1 is at or before str2.
        return startTime.before(endTime) || endTime.equals(startTime);
    }

    /*注册EventBus，只注册一次*/
    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times over the fragment's life, and the flag keeps registration to
        // a single call.
        if (!isRegistre) {
            EventBus.getDefault().register(this);
            isRegistre = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters when the fragment is destroyed, ending delivery of the selection events
        // below.
        EventBus.getDefault().unregister(this);
    }

    /*获取发货人**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPulishAddress(ShipListBean.RowsBean pulish) {
        // Only beans whose isEdit() is false are taken. The bean supplies shipId at publish time,
        // and its factory name fills tvAddress, which checkData tests.
        if (!pulish.isEdit()) {
            this.pulish = pulish;
            tvAddress.setText(pulish.getShipFactory());
        }
    }

    /*获取收货人*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReceiverAddress(ReceiverListBean.RowsBean address) {
        // Same rule as the shipper: the receiver bean's custId is sent, and its factory name fills
        // tvReceiver.
        if (!address.isEdit()) {
            receiver = address;
            tvReceiver.setText(receiver.getCustFactory());
        }
    }

    /*获取垫款方*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAdvanceAddress(AdvanceListBean address) {
        // The advance bean's investor id is used only when the payer is C. The contact name and
        // phone are shown separated by three spaces.
        if (!address.isEdit()) {
            advance = address;
            tvAdvanceCompanyName.setText(address.getCertName());
            tvAdvanceContact.setText(address.getContactName() + "   " + address.getTelephone());
        }
    }

    /*获取经理人*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getManager(MyManagerBean.RowsBean address) {
        if (!address.isEdit()) {
            // The manager's member id becomes carrierMemberId, and the contact name is shown in
            // the manager row.
            manager = address;
            tvManagerName.setText(manager.getContactName());
        }
    }

    /*选择货物信息*/
    private void choiceGoods() {
        // Each call replaces pickGoods. The callback stores both category levels and shows the
        // child name in tvGoods, which is the field checkData tests for a goods choice.
        pickGoods = new PickViewGoodsUtils(getActivity(), new PickViewGoodsUtils.PickCallBack() {
            @Override
            public void goodsData(GoodsListBean parentGoods, GoodsListBean.ChildListBean childGoods) {
                OrderPublishFragment.this.parentGoods = parentGoods;
                OrderPublishFragment.this.childGoods = childGoods;
                tvGoods.setText(OrderPublishFragment.this.childGoods.getGoodsName());
            }
        });
    }

    protected int getLayoutId() {
        // Read by initView() when inflating the page.
        return R.layout.main_fr_pulish;
    }
}
