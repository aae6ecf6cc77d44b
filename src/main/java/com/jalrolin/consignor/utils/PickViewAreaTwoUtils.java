/*
 * Shows a three-level picker for province, city and district, and reports the chosen names and
 * district code through PickCallBack. chooseArea first asks MyRegionData whether its region data
 * still needs setting up. If it does, the list is fetched with the stored token and stored through
 * initRegionString, and only then is the picker shown. Otherwise the picker opens at once from the
 * stored data.
 */
package com.jalrolin.consignor.utils;

import android.app.Activity;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.utils.net.CallBack;
import com.jalrolin.consignor.utils.net.HttpMethods;
import com.jalrolin.toast.SmartToast;
import com.jalrolin.utils.SPUtils;
import com.bigkoo.pickerview.MyRegionBean;
import com.bigkoo.pickerview.MyRegionData;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.utils.PickViewStyleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省市区数据
 */

public class PickViewAreaTwoUtils {
    public static void chooseArea(Activity context, PickCallBack pickCallBack) {
        if (MyRegionData.isNeedInit()) getData(context, pickCallBack);
        else showPick(context, pickCallBack);
    }

    private static void showPick(Activity context, PickCallBack pickCallBack) {
        // The three lists are indexed in parallel: cityList.get(i) is read as the cities of
        // province i, and districtList.get(i).get(j) as the districts of city j in that province.
        List<MyRegionBean> provinceList = MyRegionData.getRankData1(context);
        ArrayList<ArrayList<String>> cityList = MyRegionData.getRankData2(context);
        ArrayList<ArrayList<ArrayList<String>>> districtList = MyRegionData.getRankData3(context);

        //弹出选择器
        OptionsPickerView<MyRegionBean> pvOptions = PickViewStyleUtil.setStyle(context,
                new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        int code = provinceList.get(options1).getChildList().get(options2).getChildList().get(options3).getCode();
                        //选择的省
                        String province =  provinceList.get(options1).getPickerViewText();
                        //选择的市
                        String city = cityList.get(options1).get(options2);
                        //选择的区
                        String district = districtList.get(options1).get(options2).get(options3);

                        LogUtils.d("选择的省：" + province);
                        LogUtils.d("选择的市：" + city);
                        LogUtils.d("选择的区：" + district);
                        LogUtils.d("选择的区代码：" + code);
                        pickCallBack.areaData(province, city, district, String.valueOf(code));
                    }
                })).build();

        pvOptions.setPicker(provinceList, cityList, districtList);//三级选择器
        pvOptions.show();
    }

    private static void getData(final Activity context, final PickCallBack pickCallBack) {
        String token = SPUtils.getToken(context);
        HttpMethods.getInstance().getAreaList(token, new CallBack<BaseResponse<List<MyRegionBean>>>() {
            @Override
            public void onNext(BaseResponse<List<MyRegionBean>> response) {
                LogUtils.e("获取所有省市区数据：" + response.toString());
                if (response.isOk()) {
                    //初始化json数据
                    MyRegionData.initRegionString(response.getData());
                    showPick(context, pickCallBack);
                } else {
                    SmartToast.show(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a network failure only a generic error toast appears, and no picker is shown.
                SmartToast.show(context.getResources().getString(R.string.utils_net_error));
            }
        });
    }

    /**
     * districtCode is the district's int code converted with String.valueOf.
     */
    public interface PickCallBack {
        void areaData(String province, String city, String district, String districtCode);
    }
}
