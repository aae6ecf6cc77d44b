/*
 * Wraps backend requests behind one shared HttpMethods instance: each public method asks a
 * Retrofit ApiService proxy for an RxJava Observable, runs the call on the IO scheduler, delivers
 * its events on the Android main thread, and subscribes an anonymous Observer. There are three
 * proxies, one per base path (member V12, common and V11), and the private constructor builds all
 * of them from the same OkHttp settings. Every Observer sends its events through the same private
 * helpers. subscribe and complete only log, and error logs before the caller's CallBack.onError
 * runs. next drops nulls, logs the value as JSON, and sends a ResponseNoData with code 9000 to
 * LoginActivity instead of CallBack.onNext.
 */
package com.jalrolin.consignor.utils.net;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
import com.jalrolin.consignor.base.MyApplication;
import com.jalrolin.consignor.bean.OrderSearchParam;
import com.jalrolin.consignor.bean.SettingBean;
import com.jalrolin.consignor.bean.TokenBean;
import com.jalrolin.consignor.bean.UpLoadImageBean;
import com.jalrolin.consignor.bean.base.ApkBean;
import com.jalrolin.consignor.bean.base.CheckPayPasswordBean;
import com.jalrolin.consignor.bean.base.LoginBean;
import com.jalrolin.consignor.bean.base.PayOrderInfo;
import com.jalrolin.consignor.bean.base.RealNameBean;
import com.jalrolin.consignor.bean.base.RegisterBean;
import com.jalrolin.consignor.bean.base.WxOrderInfoBean;
import com.jalrolin.consignor.bean.home.BillFreightBean;
import com.jalrolin.consignor.bean.home.BillListBean;
import com.jalrolin.consignor.bean.home.CarLocationBean;
import com.jalrolin.consignor.bean.home.FreightDetailBean;
import com.jalrolin.consignor.bean.home.FreightDetailCarrierListBean;
import com.jalrolin.consignor.bean.home.FreightDetailVehicleBean;
import com.jalrolin.consignor.bean.home.FreightDetailVehicleListBean;
import com.jalrolin.consignor.bean.home.FreightList;
import com.jalrolin.consignor.bean.home.HistoryLocationBean;
import com.jalrolin.consignor.bean.home.MyCarListBean;
import com.jalrolin.consignor.bean.home.OrderingListBean;
import com.jalrolin.consignor.bean.home.ReceiptManagerListBean;
import com.jalrolin.consignor.bean.home.TransportCarList;
import com.jalrolin.consignor.bean.home.TransportSituationListBean;
import com.jalrolin.consignor.bean.home.VehicleLocateListBean;
import com.jalrolin.consignor.bean.mine.AccountDetail;
import com.jalrolin.consignor.bean.mine.AccountListDataBean;
import com.jalrolin.consignor.bean.mine.BalanceBean;
import com.jalrolin.consignor.bean.mine.BankCarListBean;
import com.jalrolin.consignor.bean.mine.BankCardTypeBean;
import com.jalrolin.consignor.bean.mine.BaseInfoBean;
import com.jalrolin.consignor.bean.mine.MyManagerBean;
import com.jalrolin.consignor.bean.mine.PushDetailBean;
import com.jalrolin.consignor.bean.mine.PushListBean;
import com.jalrolin.consignor.bean.mine.UnreadCount;
import com.jalrolin.consignor.bean.mine.UpdatePortraitBean;
import com.jalrolin.consignor.bean.pulishOrder.AdvanceListBean;
import com.jalrolin.consignor.bean.pulishOrder.GoodsListBean;
import com.jalrolin.consignor.bean.pulishOrder.ReceiverListBean;
import com.jalrolin.consignor.bean.pulishOrder.ShipListBean;
import com.jalrolin.consignor.login.activity.LoginActivity;
import com.jalrolin.toast.SmartToast;
import com.jalrolin.utils.MActivityManager;
import com.bigkoo.pickerview.MyRegionBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpMethods {
    private final String TAG = getClass().getSimpleName();
    /**
     * One Retrofit instance per base path. commonRetrofit is also kept as a field because
     * getAreaList reads its base URL for logging.
     */
    private Retrofit retrofit, commonRetrofit,v11Retrofit;
    /**
     * Service proxies bound to those instances. api uses BASE_PATH_MEMBER_V12 and serves most
     * methods. commonApi uses BASE_PATH_COMMON for uploadImage, getAreaList and getKeFuTell. apiL
     * uses BASE_PATH_V11 for the pay-password calls, the version check, the portrait update, the
     * car detail lookup and the carrier invitation list.
     */
    private ApiService api, commonApi,apiL;

    /**
     * Connect timeout in seconds. It is the only timeout set, so read and write timeouts stay at
     * OkHttp's defaults. A server that accepts the connection within 5 seconds but answers slowly
     * is limited by those defaults, not by this value.
     */
    private static final int DEFAULT_TIMEOUT = 5;

    /**
     * Private, so the only instance comes from SingletonHolder. The body runs once per process and
     * builds all three proxies before getInstance can return them.
     */
    private HttpMethods() {
        // One builder feeds all three Retrofit instances. Each build() call makes a client with
        // the same connect timeout and LogInterceptor, so a change here applies to every base path
        // at once.
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // Added as an application interceptor, so OkHttp runs it once per call, outside its retry
        // and redirect handling.
        httpBuilder.addInterceptor(new LogInterceptor());

        // 主账号
        retrofit = new Retrofit.Builder()
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiService.BASE_PATH_MEMBER_V12)
                .build();
        // With the Gson converter, JSON bodies become the response beans. The RxJava2 adapter lets
        // ApiService methods return Observable. Every call made through api is resolved against
        // BASE_PATH_MEMBER_V12.
        api = retrofit.create(ApiService.class);

        // Builds the common-path Retrofit with the same client settings, converter and call
        // adapter as api; only the base URL differs.
        if (commonApi == null) {
            commonRetrofit = new Retrofit.Builder()
                    .client(httpBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(ApiService.BASE_PATH_COMMON)
                    .build();

            // Proxy for the common base path, used by the upload, region list and service phone
            // calls.
            commonApi = commonRetrofit.create(ApiService.class);
        }

        // Same construction for the V11 base path. The resulting apiL proxy serves the calls
        // listed on the field.
        if (apiL == null) {
            v11Retrofit = new Retrofit.Builder()
                    .client(httpBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(ApiService.BASE_PATH_V11)
                    .build();

            apiL = v11Retrofit.create(ApiService.class);
        }
    }

    /**
     * Initialization-on-demand holder. The JVM initializes this class only when getInstance first
     * reads INSTANCE, and it does so under its class-initialization lock. As a result the
     * constructor runs exactly once, and concurrent first calls all see the same object.
     */
    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    /**
     * The first call triggers SingletonHolder's initialization and with it the constructor, so the
     * first caller pays the cost of building the three clients.
     */
    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /***************************************************主账号**************************************************************************/

    /**
     * 登录
     */
    public void login(String mobile, String password, String deviceid, CallBack<BaseResponse<LoginBean>> callBack) {
        // The account type is not a parameter. It is read from MyApplication at call time and sent
        // as the third field, between password and deviceid, so the user type must be available
        // before login is called.
        Observable<BaseResponse<LoginBean>> login = api.login(mobile, password, MyApplication.getUserType().getUerType(), deviceid);
        // The Retrofit Observable is cold, so subscribing here is what starts the network call.
        // switchThread moves the call to Schedulers.io and the events to the main thread.
        switchThread(login).subscribe(new Observer<BaseResponse<LoginBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable is not kept, so nothing in this class can cancel the request once
                // it starts. subscribe() only writes a start marker to the log.
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<LoginBean> value) {
                // next returns without calling the callback for a null value or a session-expired
                // ResponseNoData. Otherwise the bean reaches callBack.onNext on the main thread.
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                // Connection failures, timeouts and conversion errors arrive here. The throwable
                // is logged first and then handed to the caller's onError, which is the caller's
                // only failure signal.
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                // complete() only logs, and no CallBack method is called on completion. Callers
                // learn the outcome only from onNext or onError.
                complete();
            }
        });
    }

    /**
     * 注册
     */
    public void register(String accountType, String mobile, String smsCode, String password, String deviceId, CallBack<BaseResponse<RegisterBean>> callBack) {
        // Builds the registration request from the five caller values. Unlike login, the account
        // type comes from the caller as the first argument.
        Observable<BaseResponse<RegisterBean>> register = api.register(accountType, mobile, smsCode, password, deviceId);

        // Applies the same two schedulers as switchThread, written inline. Because this chain
        // keeps its generic type, the compiler checks that the Observer's element type matches the
        // service's response type.
        register
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<RegisterBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscribe();
                    }

                    @Override
                    public void onNext(BaseResponse<RegisterBean> value) {
                        next(value, callBack);
                    }

                    @Override
                    public void onError(Throwable e) {
                        error(e);
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        complete();
                    }
                });
    }

    /**
     * 发送短信验证码
     *
     * @param type
     * @param mobile
     * @param callBack
     */
    public void smsCode(String type, String mobile, CallBack<BaseResponse<TokenBean>> callBack) {
        // Both arguments are forwarded as given and the mobile number is not validated here. An
        // empty or malformed number reaches the server, and any rejection comes back in the
        // server's reply or through onError.
        Observable<BaseResponse<TokenBean>> observable = api.smsCode(type, mobile);
        switchThread(observable).subscribe(new Observer<BaseResponse<TokenBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<TokenBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 修改密码
     */
    public void updatePwd(String oldPassword, String password, String token, CallBack<ResponseNoData> callBack) {
        // The old password, new password and session token are sent in that order. The two
        // passwords are not compared with each other here.
        Observable<BaseResponse<ResponseNoData>> updatePwd = api.updatePwd(oldPassword, password, token);
        switchThread(updatePwd).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 找回密码-验证用户信息
     */
    public void retrieveCheck(String mobile, String smsCode, CallBack<BaseResponse<TokenBean>> callBack) {
        // Sends the mobile and SMS code. A successful reply carries a TokenBean, which the caller
        // reads in callBack.onNext.
        Observable<BaseResponse<TokenBean>> retrieveCheck = api.retrieveCheck(mobile, smsCode);
        switchThread(retrieveCheck).subscribe(new Observer<BaseResponse<TokenBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<TokenBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 忘记密码
     */
    public void retrievePwd(String password, String token, CallBack<BaseResponse> callBack) {
        // Sends the new password together with the token the caller supplies. The callback is
        // declared with a raw BaseResponse, so the caller reads the payload without a generic
        // type.
        Observable<BaseResponse<TokenBean>> retrievePwd = api.retrievePwd(password, token);
        switchThread(retrievePwd).subscribe(new Observer<BaseResponse<TokenBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 获取船舶列表
     */
    public void getShipList(String token, int currentPage, int pageSize, CallBack<BaseResponse<List<ShipListBean.RowsBean>>> callBack) {
        // Paging values are passed through untouched. The conventions for the first page number
        // and page size belong to the server, and zero or negative values are not rejected here.
        Observable<BaseResponse<List<ShipListBean.RowsBean>>> observable = api.getShipList(token, currentPage, pageSize);
        switchThread(observable).subscribe(new Observer<BaseResponse<List<ShipListBean.RowsBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<ShipListBean.RowsBean>> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 获取垫款人(投资者)列表
     */
    public void getInvestorList(String token, int currentPage, int pageSize, CallBack<BaseResponse<List<AdvanceListBean>>> callBack) {
        // Same paging contract as getShipList, but the rows come back as a list of
        // AdvanceListBean.
        Observable<BaseResponse<List<AdvanceListBean>>> investorList = api.getInvestorList(token, currentPage, pageSize);
        switchThread(investorList).subscribe(new Observer<BaseResponse<List<AdvanceListBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<AdvanceListBean>> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 新增船信息
     */
    public void addShip(String shipFactory, String shipName, String telephone, String cityCode, String countyCode, String address,
                        String token, String latitude, String longitude, boolean isShowMsg, final CallBack<ResponseNoData> callBack) {
        // Appending "" to a String yields the same text, except that a null latitude or longitude
        // becomes the four-character string "null".
        Observable<ResponseNoData> observable = api.addShip(shipFactory, shipName, telephone, cityCode, countyCode, address, token, latitude + "", longitude + "");
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
                // The server message is toasted only when isShowMsg is true, and only after next
                // has run. For a code-9000 reply, next has already toasted the same message, so
                // with isShowMsg true it appears twice.
                showMessage(isShowMsg, value.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                // Errors are toasted whatever isShowMsg says, using the throwable's message,
                // before the callback's onError runs.
                showShortToast(e.getMessage());
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 修改船信息
     */
    public void updateShip(String shipid, String shipcompany, String shipname, String phone, String cityCode, String countyCode,
                           String address, String token, String latitude, String longitude, boolean isShowMsg, final CallBack<ResponseNoData> callBack) {
        // Logs the update fields at error level. The token and countyCode are left out of this
        // line.
        LogUtils.e("shipId==" + shipid + "" +
                " shipFactory==" + shipcompany +
                " shipName==" + shipname +
                " telephone==" + phone +
                " cityCode==" + cityCode +
                " address==" + address +
                " latitude==" + latitude +
                " longitude==" + longitude);
        // Latitude and longitude go out exactly as given, without the concatenation addShip
        // applies, so a null argument stays null.
        Observable<ResponseNoData> observable = api.updateShip(shipid, shipcompany, shipname, phone, cityCode, countyCode, address, token, latitude, longitude);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 删除船信息
     */
    public void deleteShip(String shipId, String token, boolean isShowMsg, final CallBack<ResponseNoData> callBack) {

        // Only the ship id and session token are sent, and this method shows no toast. The reply
        // reaches the caller through next.
        Observable<ResponseNoData> observable = api.deleteShip(shipId, token);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 获取货主列表
     */
    public void getCustListPage(String token, int currentPage, int pageSize, final CallBack<BaseResponse<List<ReceiverListBean.RowsBean>>> callBack) {
        // Loads one page of customer rows through api.getCustList. The paging arguments behave as
        // in getShipList.
        Observable<BaseResponse<List<ReceiverListBean.RowsBean>>> observable = api.getCustList(token, currentPage, pageSize);
        switchThread(observable).subscribe(new Observer<BaseResponse<List<ReceiverListBean.RowsBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<ReceiverListBean.RowsBean>> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }

        });
    }

    /**
     * 修改货主信息
     */
    public void updateCust(String custId, String custFactory, String custName, String telephone, String cityCode, String countyCode, String address, String token
            , String latitude, String longitude, boolean isShowMsg, final CallBack<ResponseNoData> callBack) {
        // All ten values are forwarded in declaration order, with the coordinates already as
        // strings. This method shows no toast.
        Observable<ResponseNoData> observable = api.updateCust(custId, custFactory, custName, telephone, cityCode, countyCode, address, token, latitude, longitude);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 删除货主信息
     */
    public void deleteCust(String custId, String token, boolean isShowMsg, final CallBack<ResponseNoData> callBack) {

        // Deletes by customer id. Like deleteShip, it forwards only the id and the token.
        Observable<ResponseNoData> observable = api.deleteCust(custId, token);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 新增货主信息
     */
    public void addCust(String custFactory, String custName, String telephone, String cityCode, String countyCode, String address, String token, double latitude,
                        double longitude, boolean isShowMsg, final CallBack<ResponseNoData> callBack) {
        // The coordinates are doubles here, so appending "" applies Double.toString. For example,
        // 31.5 becomes "31.5", 120.0 becomes "120.0", and 0.0001 becomes "1.0E-4" in scientific
        // notation.
        Observable<ResponseNoData> observable = api.addCust(custFactory, custName, telephone, cityCode, countyCode, address, token, latitude + "", longitude + "");
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
                // Same toast rules as addShip: the server message is shown only with isShowMsg,
                // while error text is always shown.
                showMessage(isShowMsg, value.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                showShortToast(e.getMessage());
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 修改订单
     */
    public void updateOrder(Map<String, String> map, CallBack<ResponseNoData> callBack) {
        // Logs every entry of the order map before sending. The map then goes whole to
        // api.updateOrder, so the caller's keys and values reach the service unchanged.
        printMap(map);
        Observable<ResponseNoData> observable = api.updateOrder(map);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * A null map returns quietly and logs nothing. Otherwise one "key:value" line is built per
     * entry, in the map's iteration order. A map holding weight=12 and unit=t logs
     * "weight:12\nunit:t\n", with the line order set by the map type. An empty map logs an empty
     * string.
     */
    private void printMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        Set<String> keySet = map.keySet();
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : keySet) {
            // A key mapped to null prints as "key:null", because string concatenation renders null
            // as "null".
            stringBuilder.append(key + ":" + map.get(key) + "\n");
        }
        LogUtils.e(stringBuilder.toString());
    }

    /**
     * 更改订单状态(关闭订单)
     */
    public void updateOrderSts(String token, String orderId, CallBack<ResponseNoData> callBack) {
        // Only the token and the order id are sent. The state change is picked by the endpoint,
        // not by an argument.
        Observable<ResponseNoData> observable = api.updateOrderState(token, orderId);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 删除订单
     */
    public void delOrder(String orderId, String token, CallBack<ResponseNoData> callBack) {
        // The argument order differs from updateOrderSts: order id first, token second, matching
        // api.delOrder.
        Observable<ResponseNoData> observable = api.delOrder(orderId, token);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 获取企业认证信息
     */
    public void getRealName(String token, CallBack<BaseResponse<RealNameBean>> callBack) {
        // Fetches the company certification record for this session. The RealNameBean reaches the
        // caller through next.
        Observable<BaseResponse<RealNameBean>> observable = api.getRealName(token);
        switchThread(observable).subscribe(new Observer<BaseResponse<RealNameBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<RealNameBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 发送修改手机号 短信验证码
     */
    public void sendChangeSms(String type, String mobile, String token, boolean isShowMsg, CallBack<ResponseNoData> callBack) {
        // The type code and mobile are forwarded with the token. On a reply, the server message is
        // toasted only with isShowMsg, while failures are always toasted.
        Observable<ResponseNoData> observable = api.sendChangeSms(type, mobile, token);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
                showMessage(isShowMsg, value.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                showShortToast(e.getMessage());
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 更改手机前校验原手机号
     */
    public void changeMobileCheck(String smsCode, String token, boolean isShowMsg, CallBack<BaseResponse<TokenBean>> callBack) {
        // Sends the SMS code with the session token. The reply carries a TokenBean for the caller,
        // and this method shows no toast.
        Observable<BaseResponse<TokenBean>> observable = api.changeMobileCheck(smsCode, token);
        switchThread(observable).subscribe(new Observer<BaseResponse<TokenBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<TokenBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 更改手机号
     */
    public void changeMobile(String mobile, String smsCode, String changeToken, String token, boolean isShowMsg, CallBack<ResponseNoData> callBack) {
        // changeToken and token are separate arguments, sent in that order after mobile and
        // smsCode. Toasting follows the same rules as sendChangeSms.
        Observable<ResponseNoData> observable = api.changeMobile(mobile, smsCode, changeToken, token);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
                showMessage(isShowMsg, value.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                showShortToast(e.getMessage());
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /******************************************************垫款***************************************************************/

    /** 获取货物信息*/
    public void getGoodsList(String token, boolean isShowMsg, CallBack<BaseResponse<List<GoodsListBean>>> callBack) {
        // Fetches the goods list for the session in a single reply; there are no paging arguments.
        Observable<BaseResponse<List<GoodsListBean>>> observable = api.getGoodsList(token);
        switchThread(observable).subscribe(new Observer<BaseResponse<List<GoodsListBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<GoodsListBean>> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 请求线上发单
     */
    public void addDemind(Map<String, String> map, CallBack<ResponseNoData> callBack) {
        // Unlike updateOrder, the map is not logged before sending. Its entries go to
        // api.addDemind unchanged.
        Observable<ResponseNoData> observable = api.addDemind(map);

        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 推送消息列表
     */
    public void pushList(String token, int page, int pageSize, CallBack<BaseResponse<PushListBean>> callBack) {
        // Page number and size are forwarded as ints. The reply is a single PushListBean for that
        // page.
        Observable<BaseResponse<PushListBean>> observable = api.pushList(token, page, pageSize);
        switchThread(observable).subscribe(new Observer<BaseResponse<PushListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<PushListBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 推送消息详情
     */
    public void pushDetail(String token, String id, CallBack<BaseResponse<PushDetailBean>> callBack) {
        // Fetches one push entry by id, with the token placed first in the service call.
        Observable<BaseResponse<PushDetailBean>> observable = api.pushDetail(token, id);
        switchThread(observable).subscribe(new Observer<BaseResponse<PushDetailBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<PushDetailBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 获取线上订单（我的订单）详情*/
    public void getOrderDetail(String token, String demindId, CallBack<BaseResponse<OrderingListBean.RowsBean>> callBack){
        // Fetches one order by demindId. The reply uses OrderingListBean's nested RowsBean type.
        Observable<BaseResponse<OrderingListBean.RowsBean>> observable = api.getOrderDetail(token, demindId);
        switchThread(observable).subscribe(new Observer<BaseResponse<OrderingListBean.RowsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<OrderingListBean.RowsBean> value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 获取未支付账单列表*/
    public void queryUnPaidReceiptV12(String token, String state, String demindNum, String plateNumber, String startTime, String endTime, CallBack<BaseResponse<List<BillListBean.RowsBean>>> callBack){
        // The six filter strings are passed through in order. How an empty or null filter is
        // treated is decided by the server.
        Observable<BaseResponse<List<BillListBean.RowsBean>>> observable = api.queryUnPaidReceiptV12(token, state, demindNum, plateNumber, startTime, endTime);
        switchThread(observable).subscribe(new Observer<BaseResponse<List<BillListBean.RowsBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<BillListBean.RowsBean>> value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 获取线上订单（我的订单）列表*/
    public void getOrderingV12(String page, String pageSize, String token, String state, String sts, String sortMode,  OrderSearchParam param, CallBack<BaseResponse<OrderingListBean>> callBack){
        // Three values are read from param's nested objects, so param, its start address, end
        // address and goods must all be non-null. A missing one throws NullPointerException on the
        // caller's thread before any request is built or started.
        Observable<BaseResponse<OrderingListBean>> observable = api.getOrdering(page, pageSize, token, state, sts, sortMode, param.getLoadStarttime(), param.getLoadEndtime(), param.getStartAddress().getCode(), param.getEndAddress().getCode(), param.getGoods().getGoodsId());
        switchThread(observable).subscribe(new Observer<BaseResponse<OrderingListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<OrderingListBean> value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 货主添加/修改收货人*/
    public void getReceiptManager(String page, String pageSize, String token, String demindId, CallBack<BaseResponse<ReceiptManagerListBean>> callBack){
        // The service takes demindId first, so the caller's order (page, pageSize, token,
        // demindId) is rearranged here.
        Observable<BaseResponse<ReceiptManagerListBean>> observable = api.getReceiptManager(demindId, page, pageSize, token);
        switchThread(observable).subscribe(new Observer<BaseResponse<ReceiptManagerListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<ReceiptManagerListBean> value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**承运商查询车辆*/
    public void getCarrier(String currentPage, String pageSize, String token, String demindId, CallBack<BaseResponse<TransportSituationListBean>> callBack){
        // Same rearrangement as getReceiptManager: demindId moves to the front of the service
        // call.
        Observable<BaseResponse<TransportSituationListBean>> observable = api.getCarrier(demindId, currentPage, pageSize, token);
        switchThread(observable).subscribe(new Observer<BaseResponse<TransportSituationListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<TransportSituationListBean> value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //货主确运费 查询全部 车辆的金额
    public void getCarrierVehicleFreight(String page, String pageSize, String token, String demindId, CallBack<BaseResponse<List<FreightList>>> callBack) {
        // demindId again moves to the front. The reply is a list of FreightList entries.
        Observable<BaseResponse<List<FreightList>>> observable = api.getCarrierVehicleFreight(demindId, page, pageSize, token);

        switchThread(observable).subscribe(new Observer<BaseResponse<List<FreightList>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<FreightList>> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //新版货主确运费 运费详情
    public void getCarrierFreight(String token, String demindId, String pageNum, String pageSize, CallBack<BaseResponse<FreightDetailCarrierListBean>> callBack) {
        // Logs only demindId. The token, demindId and paging strings keep the caller's order in
        // the service call.
        LogUtils.e("demindId=" + demindId);
        Observable<BaseResponse<FreightDetailCarrierListBean>> observable = api.getCarrierFreight(token, demindId, pageNum, pageSize);

        switchThread(observable).subscribe(new Observer<BaseResponse<FreightDetailCarrierListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<FreightDetailCarrierListBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //运费详情
    public void getFreightDetailVehicleList(String token, String demindCarrierId, int currentPage, int pageSize, CallBack<BaseResponse<FreightDetailVehicleListBean>> callBack) {
        // The paging ints become strings by concatenation, so page 1 with size 20 is sent as "1"
        // and "20".
        Observable<BaseResponse<FreightDetailVehicleListBean>> observable = api.getFreightDetailVehicleList(token, demindCarrierId, currentPage + "", pageSize + "");

        switchThread(observable).subscribe(new Observer<BaseResponse<FreightDetailVehicleListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<FreightDetailVehicleListBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 查看运费明细*/
    public void getFreightDetailsVehicle(String token, String demindCarrierId, String memberId, CallBack<BaseResponse<List<FreightDetailVehicleBean>>> callBack){
        // Logs both identifiers before the request. The reply is a list of
        // FreightDetailVehicleBean.
        LogUtils.e("demindCarrierId=" + demindCarrierId + "   memberId=" + memberId);
        Observable<BaseResponse<List<FreightDetailVehicleBean>>> observable = api.getFreightDetailsVehicle(token, demindCarrierId, memberId);
        switchThread(observable).subscribe(new Observer<BaseResponse<List<FreightDetailVehicleBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<FreightDetailVehicleBean>> value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }


    //单个车辆查询
    public void getCarrierVehicle(String token, String page, String pageSize, String demindCarrierId, CallBack<BaseResponse<TransportCarList>> callBack){
        // The paging strings and demindCarrierId are forwarded in the caller's order. The reply is
        // a TransportCarList.
        Observable<BaseResponse<TransportCarList>> observable = api.getCarrierVehicle(token, page, pageSize, demindCarrierId);
        switchThread(observable).subscribe(new Observer<BaseResponse<TransportCarList>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<TransportCarList> value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 查询账单*/
    public void getReceiptAudit(String page, String pageSize, String token, String demindId, String auditState, CallBack<BaseResponse<BillListBean>> callBack){
        // demindId and auditState move to the front and token to the end, matching
        // api.getReceiptAudit.
        Observable<BaseResponse<BillListBean>> observable = api.getReceiptAudit(demindId, auditState, page, pageSize, token);
        switchThread(observable).subscribe(new Observer<BaseResponse<BillListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<BillListBean> value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 审核和驳回*/
    public void getAuditAndReject(String pageNum, String pageSize, String token, String demindId, CallBack<ResponseBody> callBack){
        // The reply is a raw okhttp ResponseBody, not a parsed bean. Its content is not read here,
        // so the callback has to read the body itself.
        Observable<ResponseBody> observable = api.getAuditAndReject(demindId, pageNum, pageSize, token);
        switchThread(observable).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseBody value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //运费详情
    public void getFreightDetails(String token, String demindId, String demindVehicleId, CallBack<BaseResponse<List<FreightDetailBean>>> callBack) {
        // demindId goes before token in the service call, and demindVehicleId comes last.
        Observable<BaseResponse<List<FreightDetailBean>>> observable = api.getFreightDetails(demindId, token, demindVehicleId);

        switchThread(observable).subscribe(new Observer<BaseResponse<List<FreightDetailBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<FreightDetailBean>> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 上传图片
     */
    public void uploadImage(String token, List<MultipartBody.Part> parts, CallBack<BaseResponse<UpLoadImageBean>> callBack) {
        // Uses commonApi, so the upload goes to the common base path. The multipart parts are sent
        // exactly as the caller prepared them.
        Observable<BaseResponse<UpLoadImageBean>> observable = commonApi.uploadImage(token, parts);
        switchThread(observable).subscribe(new Observer<BaseResponse<UpLoadImageBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<UpLoadImageBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    public void getAreaList(String token, CallBack<BaseResponse<List<MyRegionBean>>> callBack) {
        // Logs the common base URL, which is the host that serves the region list.
        LogUtils.e("baseUrl==" + commonRetrofit.baseUrl().toString());
        Observable<BaseResponse<List<MyRegionBean>>> observable = commonApi.getAreaList(token);
        switchThread(observable).subscribe(new Observer<BaseResponse<List<MyRegionBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<MyRegionBean>> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 新版货主确认账单
     */
    public void checkBillV12(String token, String id, String confirmedState, String remark, String code, CallBack<BaseResponse<BillFreightBean>> callBack) {
        // Logs the bill id, confirmation state, remark and code under the server-side field names.
        // The token is not logged.
        LogUtils.e("receiptId=" + id + "   auditState=" + confirmedState + "   auditRemark=" + remark + "   receiptCode=" + code);
        // The confirmation goes through api.checkBill, and a successful reply carries a
        // BillFreightBean.
        Observable<BaseResponse<BillFreightBean>> observable = api.checkBill(token, id, confirmedState, remark, code);
        switchThread(observable).subscribe(new Observer<BaseResponse<BillFreightBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<BillFreightBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 判断能否转移用户余额 该方法保留 在承运商结算之后 即可为 0
     */
    public void isTransportComplete(String token, String id, CallBack<ResponseNoData> callBack) {
        // Asks the server about the balance transfer for id. The answer comes back as a
        // ResponseNoData whose code and message the caller interprets.
        Observable<ResponseNoData> observable = api.isTransportComplete(token, id);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 新版判断能否转移用户余额 该方法保留 在承运商结算之后 即可为 0
     */
    public void isTransportCompleteV12(String token, String id, CallBack<ResponseNoData> callBack) {
        // Calls api.isTransportComplete with the same arguments as isTransportComplete, so both
        // methods send an identical request.
        Observable<ResponseNoData> observable = api.isTransportComplete(token, id);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 转移用户余额
     */
    public void transportComplete(String token, String id, CallBack<ResponseNoData> callBack) {
        // Requests the transfer for id. The reply is a plain ResponseNoData.
        Observable<ResponseNoData> observable = api.transportComplete(token, id);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 新版转移用户余额
     */
    public void transportCompleteV12(String token, String id, CallBack<ResponseNoData> callBack) {
        // Calls api.transportComplete with the same arguments as transportComplete, so both
        // methods send an identical request.
        Observable<ResponseNoData> observable = api.transportComplete(token, id);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 我的余额
     */
    public void getBalance(String token, CallBack<BaseResponse<BalanceBean>> callBack) {
        // Fetches the balance for the session token as a BalanceBean.
        Observable<BaseResponse<BalanceBean>> observable = api.getBalance(token);
        switchThread(observable).subscribe(new Observer<BaseResponse<BalanceBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<BalanceBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 余额支付运费*/
    public void payFreight(String token, String payPwd, String demindId, String amount, CallBack<ResponseNoData> callBack) {
        // Logs demindId and amount. The token and payPwd are left out of the log line.
        LogUtils.e("   demindId:" + demindId + "   amount:" + amount);
        // Fixed "B" literals fill the third and sixth service fields. Only the token, payPwd,
        // amount and demindId come from the caller.
        Observable<ResponseNoData> observable = api.payMsgMoney(token, payPwd, "B", amount, demindId, "B");
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 新版余额支付单笔运费*/
    public void payFreightV12(String token, String payPwd, String receiptId, String payMode, String orderType, String amount, CallBack<ResponseNoData> callBack){
        LogUtils.e("   receiptId:" + receiptId);
        // payMode and orderType come from the caller here instead of being fixed literals. Only
        // receiptId is logged.
        Observable<ResponseNoData> observable = api.payMsgMoneyV12(token, payPwd, receiptId, payMode, orderType, amount);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //余额支付多笔运费
    public void payMuchFreight(String token, String payPwd, String batchData, CallBack<ResponseNoData> callBack) {
        // Two fixed "B" literals follow the token. batchData carries the whole batch as one string
        // built by the caller.
        Observable<ResponseNoData> observable = api.payMuchFreight(token, "B", "B", payPwd, batchData);

        switchThread(observable).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 新版余额支付多笔运费*/
    public void payMuchFreightV12(String token, String payPwd, String batchData, String amount, CallBack<ResponseNoData> callBack){
        // Same fixed literals as payMuchFreight, with amount added as the sixth field.
        Observable<ResponseNoData> observable = api.payMuchFreightV12(token, "B", "B", payPwd, batchData, amount);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 微信支付多笔运费*/
    public void payWxMuchFreight(String token, String batchData, String totalAmount, CallBack<BaseResponse<WxOrderInfoBean>> callBack){
        // Fixed "D" and "B" follow the token, and a fixed "A" sits between batchData and
        // totalAmount. The reply is a WxOrderInfoBean.
        Observable<BaseResponse<WxOrderInfoBean>> observable = api.wxPayMuchFreight(token, "D", "B", batchData, "A", totalAmount);
        switchThread(observable).subscribe(new Observer<BaseResponse<WxOrderInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<WxOrderInfoBean> value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 支付宝支付多笔运费*/
    public void payAliMuchFreight(String token, String batchData, String amount, CallBack<BaseResponse<PayOrderInfo>> callBack){
        // amount is already a String, so appending "" sends the same text and changes only a null
        // into "null".
        Observable<BaseResponse<PayOrderInfo>> observable = api.aliPayMuchFreight(token, "C", "B", batchData, amount+"");
        switchThread(observable).subscribe(new Observer<BaseResponse<PayOrderInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<PayOrderInfo> value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 设置密码
     *
     * @param callBack
     */
    public void setPayPassword(String tonken, String password, CallBack<ResponseNoData> callBack) {
        // Goes through apiL, so the request uses the V11 base path, with a fixed "A" between the
        // token and the password.
        Observable<ResponseNoData> observable = apiL.setPayPassword(tonken, "A", password);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData t) {
                next(t, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 修改支付密码
     *
     * @param tonken
     * @param newPassword
     * @param callBack
     */
    public void changePayPassword(String tonken, String newPassword, String oldPayPwd, CallBack<ResponseNoData> callBack) {
        // Also goes through apiL with the fixed "A". newPassword is sent before oldPayPwd, the
        // reverse of updatePwd, which sends the old password first.
        Observable<ResponseNoData> observable = apiL.changePayPassword(tonken, "A", newPassword, oldPayPwd);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData t) {
                next(t, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 忘记支付密码
     *
     * @param tonken
     * @param newPassword
     * @param smsCode
     * @param callBack
     */
    public void forgetPayPassword(String tonken, String mobile, String smsCode, String newPassword, CallBack<ResponseNoData> callBack) {
        // apiL with the fixed "A", followed by the mobile, the SMS code and the new password. No
        // old password is part of this request.
        Observable<ResponseNoData> observable = apiL.forgetPayPassword(tonken, "A", mobile, smsCode, newPassword);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData t) {
                next(t, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 查询是否设置了支付密码
     *
     * @param tonken
     * @param callBack
     */
    public void checkPayPassword(String tonken, CallBack<BaseResponse<CheckPayPasswordBean>> callBack) {
        // Asks apiL about the pay password. The CheckPayPasswordBean reply carries the answer.
        Observable<BaseResponse<CheckPayPasswordBean>> observable = apiL.checkPayPassword(tonken);
        switchThread(observable).subscribe(new Observer<BaseResponse<CheckPayPasswordBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<CheckPayPasswordBean> t) {
                next(t, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 我的账户
     *
     * @param tonken
     * @param pageNumber
     * @param pageSize
     * @param callBack
     */
    public void getAccountDetail(String tonken, int pageNumber, int pageSize, CallBack<BaseResponse<AccountListDataBean>> callBack) {
        // The paging ints go straight into api.getAccountDetail.
        Observable<BaseResponse<AccountListDataBean>> observable = api.getAccountDetail(tonken, pageNumber, pageSize);
        switchThread(observable).subscribe(new Observer<BaseResponse<AccountListDataBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<AccountListDataBean> t) {
                next(t, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 资金流水
     *
     * @param tonken
     * @param pageNumber
     * @param pageSize
     * @param callBack
     */
    public void getAccountDetail2(String tonken, int pageNumber, int pageSize, CallBack<BaseResponse<AccountListDataBean>> callBack) {
        // Same arguments and reply type as getAccountDetail, but calls the separate service method
        // getAccountDetail2.
        Observable<BaseResponse<AccountListDataBean>> observable = api.getAccountDetail2(tonken, pageNumber, pageSize);
        switchThread(observable).subscribe(new Observer<BaseResponse<AccountListDataBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<AccountListDataBean> t) {
                next(t, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 银行卡列表
     *
     * @param tonken
     * @param pageNumber
     * @param pageSize
     * @param callBack
     */
    public void getBankCarList(String tonken, int pageNumber, int pageSize, CallBack<BaseResponse<BankCarListBean>> callBack) {
        // Pages through bound cards, with the paging ints forwarded as given.
        Observable<BaseResponse<BankCarListBean>> observable = api.getBankCarList(tonken, pageNumber, pageSize);
        switchThread(observable).subscribe(new Observer<BaseResponse<BankCarListBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<BankCarListBean> t) {
                next(t, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 银行卡类型
     *
     * @param tonken
     * @param callBack
     */
    public void getCardTypeList(String tonken, CallBack<BaseResponse<List<BankCardTypeBean.RowsBean>>> callBack) {
        // Fetches the card types as a list of rows in one reply, with no paging.
        Observable<BaseResponse<List<BankCardTypeBean.RowsBean>>> observable = api.getCardTypeList(tonken);
        switchThread(observable).subscribe(new Observer<BaseResponse<List<BankCardTypeBean.RowsBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<BankCardTypeBean.RowsBean>> t) {
                next(t, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 绑定银行卡
     *
     * @param tonken
     * @param custName
     * @param bankNo
     * @param callBack
     */
    public void bindBankCard(String tonken, String custName, String bankNo, String bankType, CallBack<ResponseNoData> callBack) {
        // Sends the holder name, card number and card type with the token. bankNo is not
        // format-checked here.
        Observable<ResponseNoData> observable = api.bindBankCard(tonken, custName, bankNo, bankType);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData t) {
                next(t, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });

    }

    /**
     * 解绑银行卡
     *
     * @param tonken
     * @param callBack
     */
    public void unbindBankCard(String tonken, String cardId, CallBack<ResponseNoData> callBack) {
        // Unbinds by cardId. The reply is a plain ResponseNoData.
        Observable<ResponseNoData> observable = api.unbindBankCard(tonken, cardId);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData t) {
                next(t, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 提现
     *
     * @param tonken
     * @param callBack
     */
    public void drawCash(String tonken, String cardId, String amount, String payPassword, CallBack<ResponseNoData> callBack) {
        // Sends the card, amount and pay password. amount is a String, so its formatting is
        // exactly what the caller produced.
        Observable<ResponseNoData> observable = api.drawCash(tonken, cardId, amount, payPassword);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData t) {
                next(t, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }


    /**
     * 设置页面-获取基本信息
     *
     * @param tonken
     * @param callBack
     */
    public void getBaseinfo(String tonken, CallBack<BaseResponse<BaseInfoBean>> callBack) {
        // Loads the basic account info for the session as a BaseInfoBean.
        Observable<BaseResponse<BaseInfoBean>> observable = api.getBaseinfo(tonken);
        switchThread(observable).subscribe(new Observer<BaseResponse<BaseInfoBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<BaseInfoBean> t) {
                next(t, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 设置页面-修改基本信息
     *
     * @param tonken
     * @param callBack
     */
    public void updateBaseInfo(String tonken, String contactName, String telephone, String fixedTelephone, CallBack<ResponseNoData> callBack) {
        // Sends the three contact fields with the token. Each is forwarded unchanged, empty
        // strings included.
        Observable<ResponseNoData> observable = api.updateBaseInfo(tonken, contactName, telephone, fixedTelephone);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData t) {
                next(t, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 提交企业实名认证信息
     */
    public void submitRealname(String certType, String certName, String certNo, String telephone, String contactName, String certFile, String fixedTelephone, String token, CallBack<ResponseNoData> callBack) {
        // Field-by-field form of the certification submit. certFile is passed as a string value,
        // not as multipart data.
        Observable<ResponseNoData> observable = api.submitCompanyRealname(certType, certName, certNo, telephone, contactName, certFile, fixedTelephone, token);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData t) {
                next(t, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });

    }

    /**
     * @desc 提交公司实名制认证信息
     */
    public void submitRealname(Map<String, String> map, CallBack<ResponseNoData> callBack) {

        // Map form of the same submit. The caller chooses the keys and values, which go to
        // api.submitCompanyRealname unchanged and are not logged.
        Observable<ResponseNoData> observable = api.submitCompanyRealname(map);
        switchThread(observable).subscribe(new Observer<ResponseNoData>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(ResponseNoData t) {
                next(t, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }


    //获取车辆列表
    public void getLocationList(String token, String demindId, final CallBack<BaseResponse<CarLocationBean>> callBack) {
        // Logs the demindId, then requests the locations for it. The reply is a CarLocationBean.
        LogUtils.e("  demindId=" + demindId);

        Observable<BaseResponse<CarLocationBean>> listObservable = api.getLocationList(token, demindId);
        switchThread(listObservable).subscribe(new Observer<BaseResponse<CarLocationBean>>() {


            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<CarLocationBean> value) {
                next(value, callBack);
            }


            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //单个车辆具体信息查询
    public void getSingleLocation(String tonken, String memberId, final CallBack<BaseResponse<VehicleLocateListBean>> callBack) {
        // Looks up by memberId after logging it. The reply is a VehicleLocateListBean.
        LogUtils.e("  memberId=" + memberId);

        Observable<BaseResponse<VehicleLocateListBean>> singleLocation = api.getSingleLocation(tonken, memberId);

        switchThread(singleLocation).subscribe(new Observer<BaseResponse<VehicleLocateListBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<VehicleLocateListBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    //货主订单查询
    public void searchOrder(String token, String custFactory, String goodsName, String loadStarttime, String loadEndtime, int currentPage, int pageSize, final CallBack<BaseResponse<OrderingListBean>> callBack) {
        // Logs every filter and the paging values, then sends them after the token in the same
        // order. The reply type is the OrderingListBean that getOrderingV12 also returns.
        LogUtils.e("  custFactory=" + custFactory + "  goodsName=" + goodsName + "  loadStarttime=" + loadStarttime + "  loadEndtime=" + loadEndtime + "  page=" + currentPage + "  pageSize=" + pageSize);
        Observable<BaseResponse<OrderingListBean>> observable = api.searchOrder(token, custFactory, goodsName, loadStarttime, loadEndtime, currentPage, pageSize);
        switchThread(observable).subscribe(new Observer<BaseResponse<OrderingListBean>>() {


            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<OrderingListBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }


    /***********************************************************基础通用***********************************************************/


    /**
     * 检查更新
     */
    public void queryNewAppVersion(CallBack<BaseResponse<ApkBean>> callBack) {
        // The value logged after "token=" is the user type code, the same value sent as the only
        // argument of the version query.
        LogUtils.e("token=" + MyApplication.userType.getUerType());
        // Uses apiL and reads MyApplication.userType directly, so that field must be set before
        // this call.
        Observable<BaseResponse<ApkBean>> observable = apiL.queryNewAppVersion(MyApplication.userType.getUerType());
        switchThread(observable).subscribe(new Observer<BaseResponse<ApkBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<ApkBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 获取客服电话
     */
    public void getKeFuTell(CallBack<BaseResponse<SettingBean>> callBack) {
        // Uses commonApi and sends no token or other argument.
        Observable<BaseResponse<SettingBean>> observable = commonApi.settingTelGet();
        switchThread(observable).subscribe(new Observer<BaseResponse<SettingBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<SettingBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }


    /**
     * 推送消息在列表的未读数量
     */
    public void getPushCunt(String token, CallBack<BaseResponse<UnreadCount>> callBack) {
        // Fetches the unread count through api.pushCount for the token.
        Observable<BaseResponse<UnreadCount>> observable = api.pushCount(token);
        switchThread(observable).subscribe(new Observer<BaseResponse<UnreadCount>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<UnreadCount> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 支付宝支付单笔运费*/
    public void aliPay(String token, String receiptId, String amount, CallBack<BaseResponse<PayOrderInfo>> callBack){
        // Fixed "C" and "B" follow the token, and receiptId and amount close the call.
        Observable<BaseResponse<PayOrderInfo>> observable = api.aliPay(token, "C", "B", receiptId, amount);
        switchThread(observable).subscribe(new Observer<BaseResponse<PayOrderInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<PayOrderInfo> value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 微信支付单笔运费*/
    public void wxPay(String token, String receiptId, String amount, CallBack<BaseResponse<WxOrderInfoBean>> callBack){
        // Same literal layout as payWxMuchFreight, but for one receipt: "D", "B", receiptId, "A",
        // amount.
        Observable<BaseResponse<WxOrderInfoBean>> observable = api.wxPay(token, "D", "B", receiptId, "A", amount);
        switchThread(observable).subscribe(new Observer<BaseResponse<WxOrderInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<WxOrderInfoBean> value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 微信支付充值*/
    public void wxRecharge(String token, String amount,  String payMode, String payType, CallBack<BaseResponse<WxOrderInfoBean>> callBack){
        // payMode and payType come from the caller, and a fixed "A" is appended after them.
        Observable<BaseResponse<WxOrderInfoBean>> observable = api.wxRechargePay(token, amount, payMode, payType, "A");
        switchThread(observable).subscribe(new Observer<BaseResponse<WxOrderInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<WxOrderInfoBean> value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 支付宝支付充值*/
    public void aliRecharge(String token, String amount, String payMode, String payType, CallBack<BaseResponse<PayOrderInfo>> callBack){
        // Unlike wxRecharge, no fixed literal is added: the four caller values go through as
        // given.
        Observable<BaseResponse<PayOrderInfo>> observable = api.aliRecharge(token, amount, payMode, payType);
        switchThread(observable).subscribe(new Observer<BaseResponse<PayOrderInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<PayOrderInfo> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });

    }

    /** 提现成功 详情*/
    public void getBalanceDrawDetail(String token, String cashId, CallBack<BaseResponse<AccountDetail>> callBack){
        // Fetches the detail by cashId as an AccountDetail.
        Observable<BaseResponse<AccountDetail>> observable = api.getBalanceDrawDetail(token, cashId);
        switchThread(observable).subscribe(new Observer<BaseResponse<AccountDetail>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<AccountDetail> value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 退款详情    充值失败详情*/
    public void getBalanceRechargeDetail(String token, String payrecordId, CallBack<BaseResponse<AccountDetail>> callBack){
        // Same AccountDetail reply type as getBalanceDrawDetail, keyed by payrecordId instead.
        Observable<BaseResponse<AccountDetail>> observable = api.getBalanceRechargeDetail(token, payrecordId);
        switchThread(observable).subscribe(new Observer<BaseResponse<AccountDetail>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<AccountDetail> value) {
                next(value,callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 获取单笔货主消费详情*/
    public void getFreightAccountDetail(String token, String consumeId, CallBack<BaseResponse<AccountDetail>> callBack){
        // Keyed by consumeId. All three detail lookups share the AccountDetail reply type.
        Observable<BaseResponse<AccountDetail>> observable = api.getFreightAccountDetail(token, consumeId);
        switchThread(observable).subscribe(new Observer<BaseResponse<AccountDetail>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<AccountDetail> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 我的订单 已支付 单笔订单运费详情*/
    public void getAlrealdPayOrderDetail(String token, String id, CallBack<BaseResponse<OrderingListBean.RowsBean>> callBack){
        // Keyed by id, and returns the same OrderingListBean.RowsBean type as getOrderDetail.
        Observable<BaseResponse<OrderingListBean.RowsBean>> observable = api.getAlrealdPayOrderDetail(token, id);
        switchThread(observable).subscribe(new Observer<BaseResponse<OrderingListBean.RowsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<OrderingListBean.RowsBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 新版账单详情*/
    public void getBillDetail(String token, String billId, CallBack<BaseResponse<BillListBean.RowsBean>> callBack){
        // Calls api.getBillDetailV12 and returns BillListBean's nested row type.
        Observable<BaseResponse<BillListBean.RowsBean>> observable = api.getBillDetailV12(token, billId);
        switchThread(observable).subscribe(new Observer<BaseResponse<BillListBean.RowsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<BillListBean.RowsBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /** 车辆历史轨迹*/
    public void getCarHistoryRoute(String token, String demindVehicleId, CallBack<BaseResponse<List<HistoryLocationBean>>> callBack){
        // The reply is a list of HistoryLocationBean for demindVehicleId, delivered in the order
        // the server sends it.
        Observable<BaseResponse<List<HistoryLocationBean>>> observable = api.getHistoryRoute(token, demindVehicleId);
        switchThread(observable).subscribe(new Observer<BaseResponse<List<HistoryLocationBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<List<HistoryLocationBean>> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 更换头像
     */
    public void updatePortrait(String tonken, String memberPhotoFile, CallBack<BaseResponse<UpdatePortraitBean>> callBack) {
        // Logs the file value, then sends it through apiL. memberPhotoFile is a string, not
        // multipart data.
        LogUtils.e("memberphotoFile=" + memberPhotoFile);
        Observable<BaseResponse<UpdatePortraitBean>> observable = apiL.updatePortrait(tonken, memberPhotoFile);
        switchThread(observable).subscribe(new Observer<BaseResponse<UpdatePortraitBean>>() {


            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<UpdatePortraitBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 获取对方车源详情
     */
    public void getCarDetailSys(String tonken, String carid, CallBack<BaseResponse<MyCarListBean.CarBean>> callBack) {
        // Looks up carid through apiL. The reply is a MyCarListBean.CarBean.
        Observable<BaseResponse<MyCarListBean.CarBean>> observable = apiL.getCarDetailSys(tonken, carid);
        switchThread(observable).subscribe(new Observer<BaseResponse<MyCarListBean.CarBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<MyCarListBean.CarBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 我的 承运人 邀请列表
     */
    public void getAllCarrierList(String tonken, int currentPage, int pageSize, CallBack<BaseResponse<MyManagerBean>> callBack) {
        // apiL call with int paging. The reply is a MyManagerBean, whose RowsBean type
        // getCarrierInfo returns one at a time.
        Observable<BaseResponse<MyManagerBean>> observable = apiL.getAllCarrierList(tonken, currentPage, pageSize);
        switchThread(observable).subscribe(new Observer<BaseResponse<MyManagerBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<MyManagerBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 我的 承运人 获取承运人的基本信息
     */
    public void getCarrierInfo(String tonken, String carrierId, CallBack<BaseResponse<MyManagerBean.RowsBean>> callBack) {
        // Goes through api, not apiL like the list call, and returns a single
        // MyManagerBean.RowsBean.
        Observable<BaseResponse<MyManagerBean.RowsBean>> observable = api.getCarrierInfo(tonken, carrierId);
        switchThread(observable).subscribe(new Observer<BaseResponse<MyManagerBean.RowsBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<MyManagerBean.RowsBean> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /**
     * 退出登录
     */
    public void logout(String tonken, CallBack<BaseResponse<String>> callBack) {
        // Sends the token to the logout endpoint. The reply is typed BaseResponse<String>.
        Observable<BaseResponse<String>> observable = api.logout(tonken);
        switchThread(observable).subscribe(new Observer<BaseResponse<String>>() {

            @Override
            public void onSubscribe(Disposable d) {
                subscribe();
            }

            @Override
            public void onNext(BaseResponse<String> value) {
                next(value, callBack);
            }

            @Override
            public void onError(Throwable e) {
                error(e);
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                complete();
            }
        });
    }

    /*************************************************************************************************************************/

    private Observable switchThread(Observable observable) {
        // subscribeOn runs the network call on the IO pool. observeOn delivers onNext, onError and
        // onComplete on the main thread, so callbacks can touch views. The parameter and result
        // are raw types, so the compiler does not check each Observer's element type against the
        // service's response type.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void subscribe() {
        // Logs the start marker at error level, so it shows even when lower log levels are
        // filtered.
        LogUtils.e("开始请求☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆");
    }

    /**
     * Shared onNext handler, and the only place a result reaches a CallBack. Null values are
     * dropped. A ResponseNoData with code 9000 is turned into a redirect to login, and every other
     * value is passed to callBack.onNext.
     */
    private void next(Object value, CallBack callBack) {
        // A null value returns before logging, and the callback never hears about it.
        if (value == null) {
            return;
        }
        // Serializes the whole value with fastjson for the debug log. This runs on the main thread
        // because of observeOn, so large replies are serialized there.
        LogUtils.d("请求结果：" + JSON.toJSONString(value));
        // Only ResponseNoData values get the session check. Values of any other type go straight
        // to callBack.onNext.
        if (value instanceof ResponseNoData) {
            ResponseNoData responseNoData = (ResponseNoData) value;
            // 登录失效，跳转登录页
            if (responseNoData.getCode() == 9000) {
                // Shows the server's message first, so the user sees why the login screen is
                // appearing.
                SmartToast.show(responseNoData.getMsg());
                Intent intent = new Intent(MyApplication.getContext(), LoginActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context rather than from an Activity. Android rejects such a start
                // without the flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getContext().startActivity(intent);
                // Called after startActivity, so the login screen has been requested before the
                // other activities are finished.
                MActivityManager.getInstance().finishOtherActivity(LoginActivity.class);
                // Returning here means neither callBack.onNext nor callBack.onError runs for this
                // request.
                return;
            }
        }
        // Every other value goes to the callback, including a ResponseNoData with a non-9000 code,
        // so judging success from the code is left to the caller. The raw CallBack type means no
        // cast is checked here.
        callBack.onNext(value);
    }

    public void getOrdering(String token, String pageNum, String pageSize, String isNull, CallBack<BaseResponse<OrderingListBean>> back) {
    }

    /**
     * Logs only the localized message, not the stack trace. Each Observer passes the throwable
     * itself on to callBack.onError after this call.
     */
    private void error(Throwable e) {
        LogUtils.e("请求失败：" + e.getLocalizedMessage());
    }

    private void complete() {
        // Logs the end marker at info level. It runs only after a normal completion, never after
        // onError.
        LogUtils.i("请求完成☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆");
    }

    /**
     * Toasts the message only when the caller's flag is true. With false, the message is dropped
     * silently.
     */
    private void showMessage(boolean isShowMsg, String message) {
        if (isShowMsg) {
            SmartToast.show(message);
        }
    }

    /**
     * Always toasts, with no flag. The error paths of addShip, addCust, sendChangeSms and
     * changeMobile use it.
     */
    private void showShortToast(String message) {
        SmartToast.show(message);
    }

}
