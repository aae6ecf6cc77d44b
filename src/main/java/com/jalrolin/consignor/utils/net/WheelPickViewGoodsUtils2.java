package com.jalrolin.consignor.utils.net;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.utils.PickViewStyleUtil;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.pulishOrder.GoodsListBean;
import com.jalrolin.toast.SmartToast;
import com.jalrolin.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level goods picker (category, sub category). Unlike PickViewGoodsUtils it loads nothing when
 * created: showPicker loads the goods list once and shows the picker, later calls reuse the list.
 */
public class WheelPickViewGoodsUtils2 {
    private Activity mContext;
    private PickCallBack callBack;
    private List<GoodsListBean> parentList;
    private List<List<GoodsListBean.ChildListBean>> childList;

    public WheelPickViewGoodsUtils2(Activity context, PickCallBack pickCallBack) {
        this.mContext = context;
        this.callBack = pickCallBack;
    }

    public void showPicker() {
        if (parentList != null) {
            showPick();
        } else {
            getData();
        }
    }

    private void getData() {
        HttpMethods.getInstance().getGoodsList(SPUtils.getToken(mContext), false, new CallBack<BaseResponse<List<GoodsListBean>>>() {
            @Override
            public void onNext(BaseResponse<List<GoodsListBean>> response) {
                if (response.isOk()) {
                    initData(response.getData());
                    showPick();
                } else {
                    SmartToast.show(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                SmartToast.show(mContext.getResources().getString(R.string.utils_net_error));
            }
        });
    }

    private void initData(List<GoodsListBean> data) {
        parentList = data;
        childList = new ArrayList<>();
        for (GoodsListBean bean : parentList) {
            childList.add(bean.getChildList());
        }
    }

    private void showPick() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                callBack.goodsData(parentList.get(options1), childList.get(options1).get(options2));
            }
        });
        OptionsPickerView pvOptions = PickViewStyleUtil.setStyle(mContext, builder).build();
        pvOptions.setPicker(parentList, childList);
        pvOptions.show();
    }

    public interface PickCallBack {
        void goodsData(GoodsListBean parent, GoodsListBean.ChildListBean child);
    }
}
