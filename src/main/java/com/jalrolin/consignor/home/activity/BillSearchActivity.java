/*
 * Lets the user edit the BillSearchBean passed in through start: the order number and plantNumber
 * are typed, and the start and end times are picked from a date picker. Text watchers and the
 * pickers write into billSearch as the user goes, and refreshView copies billSearch back into the
 * four fields. Search posts billSearch on the default EventBus, where BillMorePayActivity's
 * pushOrderResult picks it up and reloads, and then closes this screen.
 */
package com.jalrolin.consignor.home.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalrolin.base.MyBaseActivity;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.home.BillSearchBean;
import com.jalrolin.utils.DateFormatUtil;
import com.jalrolin.utils.LogUtils;
import com.bigkoo.pickerview.dataPicker.DatePickUtil;
import com.bigkoo.pickerview.dataPicker.ResultHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 账单列表-搜索账单
 */
public class BillSearchActivity extends MyBaseActivity implements View.OnClickListener {

    private Button btSearch;
    private EditText etStartDate, etEndDate, etPlantNumber, etOrderNum;
    /**
     * Intent extra key under which start stores the filter and initData reads it.
     */
    private static String BILL_SEARCH = "BILL_SEARCH";
    private BillSearchBean billSearch;

    @Override
    protected int getLayoutId() {
        setImgTransparent();
        return R.layout.main_activity_bill_search;
    }

    @Override
    protected void initView() {
        initNormalTitle("搜索");
        btSearch = (Button) findViewById(R.id.bt_search);
        etStartDate = (EditText) findViewById(R.id.et_start_date);
        etEndDate = (EditText) findViewById(R.id.et_end_date);
        etPlantNumber = (EditText) findViewById(R.id.et_plant_number);
        etOrderNum = (EditText) findViewById(R.id.et_order_num);
    }

    @Override
    protected void initData() {
        billSearch = (BillSearchBean) getIntent().getSerializableExtra(BILL_SEARCH);
        LogUtils.e(TAG, "初始BillSearch=" + billSearch.toString());
        // Fills the fields with whatever the caller's filter already held, so a second search
        // starts from the previous one.
        refreshView();
    }

    @Override
    protected void initListener() {
        etStartDate.setOnClickListener(this);
        etEndDate.setOnClickListener(this);
        btSearch.setOnClickListener(this);
        etPlantNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps billSearch in step with typing. The setText calls in refreshView also fire
                // these watchers and write the same values back.
                if (editable != null) {
                    billSearch.setPlantNumber(editable.toString());
                } else {
                    billSearch.setPlantNumber("");
                }
            }
        });
        etOrderNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    billSearch.setOrderNumber(editable.toString());
                } else {
                    billSearch.setOrderNumber("");
                }
            }
        });
    }


    public static void start(FragmentActivity activity, BillSearchBean billSearch) {
        Intent intent = new Intent(activity, BillSearchActivity.class);
        intent.putExtra(BILL_SEARCH, billSearch);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.et_start_date) {

            chooseStartData();
        } else if (id == R.id.et_end_date) {
            chooseEndtData();
        } else if (id == R.id.bt_search) {
            search();
        }
    }

    /**
     * 搜索
     */
    private void search() {
        // Trims both fields before storing them, while the watchers store the text untrimmed, so
        // surrounding spaces never reach the posted filter.
        String plantNumber = etPlantNumber.getText().toString().trim();
        String orderNumber = etOrderNum.getText().toString().trim();
        billSearch.setOrderNumber(orderNumber);
        billSearch.setPlantNumber(plantNumber);
        // Posted on the default bus; subscribers that take a BillSearchBean receive this object.
        EventBus.getDefault().post(billSearch);
        finish();
    }

    /**
     * 选择开始的时间
     */
    private void chooseStartData() {
        // The picker returns "yyyy-MM-dd HH:mm", which is turned into a number for comparison. An
        // end value of 0 is taken as no end time chosen. A start later than the chosen end only
        // shows a toast and keeps the old start.
        DatePickUtil.startDatePicker(getActivity(), new ResultHandler() {
            @Override
            public void handle(String time) {
                // 把时间转为毫秒,进行比较
                Integer timeMill = DateFormatUtil.transForMilliSecondByTim(time, "yyyy-MM-dd HH:mm");
                //有结束时间的话 需要进行比较  开始时间晚于结束时间不可以
                if (billSearch.getEndMill() != 0 && timeMill > billSearch.getEndMill()) {
                    showShortToast("起始时间不能晚于结束时间");
                    return;
                }
                //需要更新最新的时间
                billSearch.setStartSubDate(time + ":00");
                // Three forms are kept: the submitted form has ":00" added, so HH:mm becomes
                // HH:mm:00; the shown form has no seconds; and the numeric form is what the end
                // picker compares against.
                billSearch.setStartShowDate(time);
                billSearch.setStartMill(timeMill);
                refreshView();
            }
        });
    }

    /**
     * Writes all four fields from billSearch, so the pickers' results appear and typed values
     * survive each redraw.
     */
    private void refreshView() {
        //还原点击按钮触发搜索前的状态
        etOrderNum.setText(billSearch.getOrderNumber());
        etPlantNumber.setText(billSearch.getPlantNumber());
        etStartDate.setText(billSearch.getStartShowDate());
        etEndDate.setText(billSearch.getEndShowDate());
    }


    /**
     * 选择结束的时间
     */
    private void chooseEndtData() {
        // Mirrors chooseStartData: a start value of 0 means no start chosen, and an end earlier
        // than the start only shows a toast. Otherwise the end time is stored in the same three
        // forms.
        DatePickUtil.startDatePicker(getActivity(), new ResultHandler() {
            @Override
            public void handle(String time) {
                // 把时间转为毫秒,进行比较
                Integer timeMill = DateFormatUtil.transForMilliSecondByTim(time, "yyyy-MM-dd HH:mm");
                //有开始时间的话 需要进行比较  结束时间早于开始时间不可以
                if (billSearch.getStartMill() != 0 && timeMill < billSearch.getStartMill()) {
                    showShortToast("结束时间不能早于起始时间");
                    return;
                }
                //需要更新最新的时间
                billSearch.setEndSubDate(time + ":00");
                billSearch.setEndShowDate(time);
                billSearch.setEndMill(timeMill);
                refreshView();
            }
        });
    }
}
