/*
 * Fetches the goods categories with the stored token, then shows a two-level picker of parent
 * categories and their children, and reports the chosen pair through PickCallBack. The constructor
 * starts the request. On success, initData stores the parents and builds childList from each
 * parent's children, and showPick then opens the picker. canNew becomes true once the request
 * finishes in any way (success, server refusal or network error), and isCanNew exposes that flag.
 */
package com.jalrolin.consignor.utils;

import android.app.Activity;
import android.view.View;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.pulishOrder.GoodsListBean;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.toast.SmartToast;
import com.jalrolin.utils.LogUtils;
import com.jalrolin.utils.SPUtils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.utils.PickViewStyleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择货物数据
 */

public class PickViewGoodsUtils {
    private PickCallBack callBack;
    private Activity mContext;
    private boolean canNew = false;
    private List<GoodsListBean> parentList;//父标题
    /**
     * childList.get(i) holds the children of parentList.get(i), and the picker's selection indices
     * rely on this alignment.
     */
    private List<List<GoodsListBean.ChildListBean>> childList;

    public PickViewGoodsUtils(Activity context, PickCallBack pickCallBack) {
        this.mContext = context;
        this.callBack = pickCallBack;
        chooseGoods();
    }

    public void chooseGoods() {
        getData();
    }

    private void showPick() {

        //弹出选择器
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                callBack.goodsData(parentList.get(options1), childList.get(options1).get(options2));
            }
        });

        OptionsPickerView pvOptions = PickViewStyleUtil.setStyle(mContext, builder).build();
        pvOptions.setPicker(parentList, childList);
        pvOptions.show();
    }

    private void getData() {
        String token = SPUtils.getToken(mContext);
        HttpMethods.getInstance().getGoodsList(token, false, new CallBack<BaseResponse<List<GoodsListBean>>>() {
            @Override
            public void onNext(BaseResponse<List<GoodsListBean>> response) {
                if (response.isOk()) {
                    String content = response.toString();
                    LogUtils.e(PickViewGoodsUtils.class, "MyRegionBean:" + content);
                    initData(response.getData());
                    showPick();
                } else {
                    SmartToast.show(response.getMsg());
                }
                // This is set after both branches, so the flag is also true after a refused
                // response.
                canNew = true;
            }

            @Override
            public void onError(Throwable e) {
                canNew = true;
                SmartToast.show(mContext.getResources().getString(R.string.utils_net_error));
            }
        });
    }

    private void initData(List<GoodsListBean> data) {
        parentList = data;

        childList = new ArrayList<>();
        for (GoodsListBean bean : data) {
            // Each parent adds exactly one entry, which keeps childList aligned with parentList.
            childList.add(bean.getChildList());
        }
    }

    public interface PickCallBack {
        void goodsData(GoodsListBean parent, GoodsListBean.ChildListBean child);
    }

    public boolean isCanNew() {
        return canNew;
    }
}
