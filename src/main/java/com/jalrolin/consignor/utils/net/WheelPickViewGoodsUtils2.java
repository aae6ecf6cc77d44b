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
    private boolean loading = false;

    public WheelPickViewGoodsUtils2(Activity context, PickCallBack pickCallBack) {
        this.mContext = context;
        this.callBack = pickCallBack;
    }

    public void showPicker() {
        if (parentList != null) {
            showPick();
        } else if (!loading) {
            getData();
        }
    }

    private void getData() {
        loading = true;
        HttpMethods.getInstance().getGoodsList(SPUtils.getToken(mContext), false, new CallBack<BaseResponse<List<GoodsListBean>>>() {
            @Override
            public void onNext(BaseResponse<List<GoodsListBean>> response) {
                loading = false;
                if (response.isOk()) {
                    initData(response.getData());
                    showPick();
                } else {
                    SmartToast.show(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                SmartToast.show(mContext.getResources().getString(R.string.utils_net_error));
            }
        });
    }

    private void initData(List<GoodsListBean> data) {
        parentList = data == null ? new ArrayList<GoodsListBean>() : data;
        childList = new ArrayList<>();
        for (GoodsListBean bean : parentList) {
            // one (possibly empty) child list per parent keeps the indexes aligned
            List<GoodsListBean.ChildListBean> children = bean.getChildList();
            childList.add(children == null ? new ArrayList<GoodsListBean.ChildListBean>() : children);
        }
    }

    private void showPick() {
        if (parentList.isEmpty()) {
            SmartToast.show("暂无货物分类");
            return;
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                List<GoodsListBean.ChildListBean> children = childList.get(options1);
                if (options2 < 0 || options2 >= children.size()) {
                    SmartToast.show("该分类下没有货物");
                    return;
                }
                callBack.goodsData(parentList.get(options1), children.get(options2));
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
