/*
 * Opens a one-level picker of two review outcomes as soon as the object is built, and reports the
 * choice through PickCallBack. The picker shows the labels in stateDes, and the code returned is
 * the entry in states at the same index, so picking the second entry returns "R" with its label.
 * When the picker is dismissed, dismiss is called on the callback.
 */
package com.jalrolin.consignor.utils;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.utils.PickViewStyleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择审核状态数据
 */

public class PickViewAudioStateUtils {
    private PickCallBack callBack;
    private Activity mContext;
    /**
     * This array must keep the same length and order as states, because the selected index is used
     * in both.
     */
    private String[] stateDes = {"通过","驳回"};
    private String[] states = {"P","R"};
    public PickViewAudioStateUtils(Activity context, PickCallBack pickCallBack) {
        this.mContext = context;
        this.callBack = pickCallBack;
        // The picker opens from the constructor, so mContext and callBack must be set before this
        // call.
        chooseState();
    }

    public void chooseState() {
        getData();
    }

    private void showPick(final List<String> stateList) {

        //弹出选择器
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        //选择的状态码
                        String code = states[options1];

                        callBack.stateData(code, stateDes[options1]);
                    }
                });

        OptionsPickerView pvOptions = PickViewStyleUtil.setStyle(mContext, builder).build();

        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                callBack.dismiss();
            }
        });

        pvOptions.setPicker(stateList);//一级选择器
        pvOptions.show();
    }

    private void getData() {
        List<String> stateList = new ArrayList<>();
        for(String name:stateDes) {
            stateList.add(name);
        }
        showPick(stateList);
    }

    public interface PickCallBack {
        void stateData(String code, String name);

        void dismiss();
    }
}
