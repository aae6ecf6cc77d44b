/*
 * Declares the client's HTTP calls as a Retrofit interface. Each string constant is a server path,
 * and each abstract method pairs a path, mostly one of those constants, with the form fields it
 * posts and the response type it parses. Every call is a POST to a relative path ending in
 * ".html", and nearly all send url-encoded form fields, with most passing a "token" form field
 * rather than a header. Calls return RxJava Observables, so a request is built per subscription
 * and its outcome arrives through the observer. Page numbers are typed int in some calls and
 * String in others; form encoding turns both into the same text, so page 1 is sent as page=1
 * either way.
 */
package com.jalrolin.consignor.utils.net;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.base.bean.ResponseNoData;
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
import com.jalrolin.consignor.utils.rxhttp.Url;
import com.bigkoo.pickerview.MyRegionBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {

    String HTML = ".html";

    String IP = Url.ip;

    /**
     * Inserted between IP and every path in the absolute addresses; as an empty string it adds
     * nothing. Because it is joined straight after the host, a non-empty value must begin with the
     * colon, as in ":8080", to form a valid authority.
     */
    String PORT = "";

    /**
     * Absolute prefix for member endpoints under the v12 API. It ends in a slash, which Retrofit
     * requires of a base URL. The relative paths in this interface start without a slash, so any
     * of them resolved against such a base is appended below "member/" rather than replacing the
     * path from the host root.
     */
    String BASE_PATH_MEMBER_V12 = IP + PORT + "/dazong/api/v12/member/";

    /**
     * Absolute prefix for the common endpoints of the same v12 API. It differs from
     * BASE_PATH_MEMBER_V12 only in its final segment and keeps the trailing slash for the same
     * reason.
     */
    String BASE_PATH_COMMON = IP + PORT + "/dazong/api/v12/common/";

    /**
     * Despite its name this resolves to the v12 API root, the parent of both the member and common
     * prefixes above. A relative path such as "owner/getOrdering.html" resolved against it lands
     * at "/dazong/api/v12/owner/getOrdering.html".
     */
    String BASE_PATH_V11 = IP + PORT + "/dazong/api/v12/";

    /**
     * Root of the "/dazong/" tree, shared by the API prefixes and by the CONTRACT and AboutUs
     * pages, with none of the API segments. A relative path joined to it stays outside the
     * /api/v12/ tree.
     */
    String IMAGE_PATH_COMMON = IP + PORT + "/dazong/";

    /**
     * 获取货源列表
     */
    String GET_GOODS_LIST = "owner/getGoodsList";

    /**
     * 客户列表分页
     */
    String GET_CUST_LIST = "cust/getCustList";

    /**
     * 获取垫资方列表
     */
    String GET_INVESTOR_LIST = "owner/getInvestorList";

    /**
     * 获取常用地址列表
     */
    String GET_SHIP_LIST_PAGE = "ship/getShipList";

    /**
     * 获取上传图片
     */
    String UPLOAD_IMAGE = "uploadImage";

    /**
     * 创建订单
     */
    String ADD_DEMIND = "owner/addDemind";


    /**
     * 查询进行中的订单列表
     */
    String GET_ORDERING = "owner/getOrdering";

    /**
     * 查询搜索订单列表
     */
    String SEARCH_ORDER_LIST = "owner/searchOrder";

    /**
     * 根据订单ID查询订单详情
     */
    String GET_ORDER_DETAIL = "owner/getOrderDetails";


    /**
     * 更改订单状态为已完成
     */
    String UPDATE_ORDER_STATE = "Car/updateState";

    /**
     * 删除订单
     */
    String DEL_ORDER = "Car/deleteOrder";

    /**
     * 更新订单接口
     */
    String UPDATE_ORDER = "owner/updateOrder";


    /**
     * 查询订单地区列表省市区三级列表
     */
    String GET_AREA_LIST = "getAreaList";

    /**
     * 添加常用地址
     */
    String ADD_SHIP = "ship/addShip";

    /**
     * 添加常用客户
     */
    String ADD_CUST = "cust/addCust";

    /**
     * 编辑常用地址
     */
    String UPDATE_SHIP = "ship/updateShip";

    /**
     * 编辑常用客户
     */
    String UPDATE_CUST = "cust/updateCust";

    /**
     * 删除发货地址
     */
    String DELETE_SHIP = "ship/deleteShip";

    /**
     * 删除常用客户
     */
    String DELETE_CUST = "cust/deleteCust";


    /**
     * 查询某订单运输情况
     */
    String GET_CARRIER = "owner/getCarrier";

    /**
     * 查询某订单车辆列表
     */
    String GET_CARRIER_VEHICLE = "owner/getCarrierVehicle";

    /**
     * 查询某运输单运费列表
     */
    String GET_CARRIER_VEHICLE_FREIGHT = "owner/getCarrierVehicleFreight";

    /**
     * 查询某运输单车辆列表及运费信息
     */
    String GET_FREIGHT_DETAIL_VEHICLE_LIST = "owner/getCarrierVehicleFreight";

    /**
     * 查询某订单承运方运费列表
     */
    String GET_FREIGHT_LIST_CARRIER = "owner/getCarrierFreight";

    /**
     * 请求支付运费接口 按车/吨支付
     */
    String PAY_FREIGHT = "order/payFreight";

    /**
     * 提交运输完成
     */
    String TRANSPORT_COMPLETE = "owner/transportComplete";

    /**
     * 请求上传实名认证信息
     */
    String SUBMIT_REAL_NAME = "baseinfo/submitRealname";

    /**
     * 获取实名认证信息
     */
    String GET_REAL_NAME = "baseinfo/getRealname";


    /**
     * 查询车辆运单详情
     */
    String GET_FREIGHT_DETAILS = "owner/getFreightDetails";

    /**
     * 查询单个车辆预计运费
     */
    String GET_FREIGHT_DETAIL_VEHICLE = "owner/getCarrierVehicleFreightDetails";

    /**
     * 拉取我的信息
     */
    String GET_BASE_INFO = "baseinfo/getBaseinfo";

    /**
     * 修改个人信息
     */
    String UPDATE_BASE_INFO = "baseinfo/updateInforMation";

    /**
     * 拉取个人资料
     */
    String GET_CARRIER_INFO = "baseinfo/getRealNamePlus";

    /**
     * 拉取系统车辆信息
     */
    String GET_SYS_CAR_DETAIL = "MemberInfoV12Controller/selectOtherVehicleDetails";

    /**
     * 修改头像
     */
    String UPDATE_PORTRAIT = "MemberInfoV12Controller/updateMemberPhoto";

    /**
     * 修改登录密码
     */
    String UPDATE_PWD = "baseinfo/updatePwd";


    /**
     * 发送修改绑定手机验证码
     */
    String SEND_CHANGE_SMS = "baseinfo/sendChangeSms";

    /**
     * 修改手机绑定时校验旧手机验证码
     */
    String CHANGE_MOBILE_CHECK = "baseinfo/changeMobileCheck";

    /**
     * 更换绑定新手机
     */
    String CHANGE_MOBILE = "baseinfo/changeMobile";

    /**
     * 查询 款项管理列表接口
     */
    String GET_RECEIPT_MANAGER = "owner/getReceiptManager";

    /**
     * 查询 已结算列表
     */
    String GET_AUDIT_AND_REJECT = "owner/getAuditAndReject";

    /**
     * 查询 结算单审核列表
     */
    String GET_RECEIPT_AUDIT = "owner/getReceiptAudit";

    /**
     * 获取运输情况是否运输完成的标识
     */
    String IS_TRANSPORT_COMPLETE = "owner/isTransportComplete";

    /**
     * 获取历史轨迹定位
     */
    String GET_HISTORY_ROUTE = "VehicleLocateLine/selectCarLine";

    /**
     * 获取我的钱包余额
     */
    String GET_BALANCE = "wallet/getBalance";

    /**
     * 获取账户变动详情列表
     */
    String GET_BILL_LIST = "wallet/getBill";

    /**
     * 获取账户变动详情列表 v12
     */
    String GET_BILL_LIST2 = "wallet/getBillList";

    /**
     * 查询运单对账单
     */
    String GET_DEMIND_RECEIPT = "owner/getDemindReceipt";

    /**
     * 检测版本号
     */
    String QUERY_NEW_APP_VERSION = "app/getAndroid";

    /**
     * 忘记密码
     */
    String SEND_SMS = "account/sendSms";
    /**
     * Path for checking the SMS code during password recovery; the comment above groups it with
     * SEND_SMS and RETRIEVE_PWD, and retrieveCheck posts the mobile number and code here. All
     * three recovery calls (smsCode, retrieveCheck and retrievePwd) declare the same
     * BaseResponse<TokenBean> result, so the response type alone does not show which step produced
     * a token.
     */
    String RETRIEVE_CHECK = "account/retrieveCheck";
    /**
     * Path for setting the new password. retrievePwd posts just "password" and "token", with no
     * mobile number or SMS code, so the account it changes is identified by that token alone.
     */
    String RETRIEVE_PWD = "account/retrievePwd";

    /**
     * 注册
     */
    String REGISTER = "account/register";

    /**
     * 登录
     */
    String LOGIN = "account/login";

    /**
     * 退出登录
     */
    String Logout = "account/logout";

    /**
     * 请求提现申请接口
     */
    String DRAW_CASH = "wallet/drawCash";

    /**
     * 获取银行卡列表
     */
    String BANK_CARD_LIST = "bankcard/getBankcardList";


    /**
     * 添加银行卡
     */
    String BIND_BANK_CARD = "bankcard/addBankcard";


    /**
     * 删除银行卡
     */
    String UNBIND_BANK_CARD = "bankcard/deleteBankcard";


    /**
     * 查询银行卡类型列表
     */
    String GET_BANK_LIST = "bankcard/getBankList";

    /**
     * 发送推送列表
     */
    String PUSH_LIST = "push/getPushList";

    /**
     * 消息未读数
     */
    String PUSH_COUNT = "push/pushCount";;

    /**
     * 消息详情
     */
    String PUSH_DETAIL = "push/updatePush";


    /**
     * 批量查询账单列表
     */
    String CHECK_BILL = "demindReceipt/AuditReceipt";

    /**
     * 查询结算单明细
     */
    String BILL_DETAIL = "demindReceipt/receiptDetails";

    /**
     * 校验运费专用密码
     */
    String CHECK_PAY_PASSWORD = "MemberInfoV12Controller/searchPayPwd";

    /**
     * 设置抽成专用密码
     */
    String PAY_PASSWORD = "MemberInfoV12Controller/updatePaypassword";

    /**
     * 忘记专用密码
     */
    String FORGET_PAY_PASSWORD = "MemberInfoV12Controller/forgetPaypassword";

    /**
     * 查询平台下所有车主
     */
    String GET_ALL_CARRIER = "MemberInfoV12Controller/AllCarrierList";

    /**
     *  审核结算单接口 该接口用来审核已完成运输的结算单，审核后不可更改
     */
    String AUDIT_RECEIPT = "owner/AuditReceipt";

    /**
     *  支付宝下单接口
     */
    String ALI_PAY_ORDER_INFO = "order/getOrderForAlipay";

    /**
     *  微信支付下单接口
     */
    String WX_PAY_ORDER = "order/getOrderForWxpay";

    /**
     * 线上充值接口
     */
    String ALI_RECHARGE = "recharge/getOrderForAlipay";
    /**
     * The recharge paths share their final segments with ALI_PAY_ORDER_INFO and WX_PAY_ORDER but
     * live under "recharge/" rather than "order/", so swapping the prefix would send a top-up to
     * the order-payment endpoint. wxRechargePay posts the same fields as aliRecharge plus
     * "deviceType". It parses a WxOrderInfoBean where the Alipay call parses a PayOrderInfo.
     */
    String WX_RECHARGE = "recharge/getOrderForWxpay";

    /**
     * 查询提现记录详情接口
     */
    String BALANCE_DRAW_DETAIL = "order/withdrawOrderDetails";

    /**
     * 查询充值记录详情接口
     */
    String BALANCE_RECHARGE_DETAIL = "order/RechargeOrderDetails";

    /**
     * 根据订单id查询充值或提现详情，充值 订单状态（orderStates） orderPayType 0为余额充值1为在线充值 提现与结算单订单id（orderId）
     */
    String FREIGHT_ACCOUNT_DETAIL = "order/getCarrierFreightOrder";

    /**
     *查询运单历史车辆实时位置接口
     */
    String GET_LOCATION_LIST = "vehicle/getVehicleLocateList";

    /**
     *查询运单历史车辆实时位置接口 单个车辆的实时位置
     */
    String GET_SINGLE_LOCATION = "vehicle/getVehicleLocate";

    /**
     *查询已付款订单的详情接口
     */
    String ALREALD_PAY_ORDER_DETAIL = "order/getShipperDemindDetails";


    /**
     *主动批量支付运单运费
     */
    String ORDER_MUCH_PAY = "batch/balancePayFreight";
    /**
     * Batch payment by WeChat Pay, used by wxPayMuchFreight. Unlike the balance calls on
     * ORDER_MUCH_PAY, it takes no "payPwd" and posts "orderType" and "deviceType". It also returns
     * a WxOrderInfoBean rather than the ResponseNoData of the balance calls.
     */
    String ORDER_WX_MUCH_PAY = "batch/wxBatchPayFreight";
    /**
     * Batch payment by Alipay, used by aliPayMuchFreight. Its final segment reads "aliPayFreight"
     * where the WeChat path reads "wxBatchPayFreight", so the two do not follow one naming pattern
     * and each must be copied exactly. It posts the WeChat call's fields minus "deviceType" and
     * parses a PayOrderInfo, the same type the single-order aliPay and aliRecharge calls return.
     */
    String ORDER_ALI_MUCH_PAY = "batch/aliPayFreight";

    /**
     *查询要支付的所有运费接口
     */
    String UN_PAID_RECEIPT = "batch/queryUnPaidReceipt";

    /**
     *客户协议
     */
    String CONTRACT = IP + PORT + "/dazong/contract.html";

    /**
     *关于我们
     */
    String AboutUs = IP + PORT + "/dazong/aboutus.html";
    
    //================================ 网络请求接口

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST(SEND_SMS + HTML)
    Observable<BaseResponse<TokenBean>> smsCode(@Field("type") String type
            , @Field("mobile") String mobile);
    /**
     * Posts the mobile number with the SMS code it received. Unlike smsCode it sends no "type",
     * and unlike retrievePwd it carries no token, so this is the step in the recovery trio that
     * ties the code to the number.
     */
    @FormUrlEncoded
    @POST(RETRIEVE_CHECK + HTML)
    Observable<BaseResponse<TokenBean>> retrieveCheck(@Field("mobile") String mobile
            , @Field("smsCode") String smsCode);

    /**
     * Posts the new password with a token. The token is a plain form value, so Retrofit drops a
     * null token from the body rather than sending it empty, and the server then receives no token
     * field at all.
     */
    @FormUrlEncoded
    @POST(RETRIEVE_PWD + HTML)
    Observable<BaseResponse<TokenBean>> retrievePwd(@Field("password") String password
            , @Field("token") String token);

    /**
     * 注册
     *
     * @param accountType 账号类型 2是车主 1是货主
     * @param mobile      手机号
     * @param smsCode     手机验证码
     * @param password    密码
     * @param registerId  设备识别号
     */
    @FormUrlEncoded
    @POST(REGISTER + HTML)
    Observable<BaseResponse<RegisterBean>> register(@Field("accountType") String accountType
            , @Field("mobile") String mobile
            , @Field("smsCode") String smsCode
            , @Field("password") String password
            , @Field("registerId") String registerId);

    /**
     * 登录
     *
     * @param mobile      手机号
     * @param password    密码
     * @param accountType 0 车主 1 货主
     * @param registerId  设备id
     */
    @FormUrlEncoded
    @POST(LOGIN + HTML)
    Observable<BaseResponse<LoginBean>> login(@Field("mobile") String mobile, @Field("password") String password
            , @Field("accountType") String accountType, @Field("registerId") String registerId);

    /**
     * 低版本检测
     * apkType：2
     */
    @FormUrlEncoded
    @POST(QUERY_NEW_APP_VERSION + HTML)
    Observable<BaseResponse<ApkBean>> queryNewAppVersion(@Field("apkType") String apkType);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST(Logout + HTML)
    Observable<BaseResponse<String>> logout(@Field("token") String token);


    /**
     * 上传图片
     *
     * @param file 使用MultipartBody.Part
     * @return
     */
    @Multipart
    @POST(UPLOAD_IMAGE + HTML)
    Observable<BaseResponse<UpLoadImageBean>> uploadImage(@Part("token") String token, @Part List<MultipartBody.Part> file);


    /**
     * 获取货源列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(GET_GOODS_LIST + HTML)
    Observable<BaseResponse<List<GoodsListBean>>> getGoodsList(@Field("token") String token);

    /**
     * 获取客户列表 v12  城市码  县/区码  客户ID  名称
     *
     * @return
     */
    @FormUrlEncoded
    @POST(GET_CUST_LIST + HTML)
    Observable<BaseResponse<List<ReceiverListBean.RowsBean>>> getCustList(@Field("token") String token,
                                                                          @Field("page") int page,
                                                                          @Field("pageSize") int pageSize);

    /**
     * 获取垫资方
     *
     * @return
     */
    @FormUrlEncoded
    @POST(GET_INVESTOR_LIST + HTML)
    Observable<BaseResponse<List<AdvanceListBean>>> getInvestorList(@Field("token") String token,
                                                                    @Field("page") int page,
                                                                    @Field("pageSize") int pageSize);

    /**
     * 获取发货地址
     *
     * @return
     */
    @FormUrlEncoded
    @POST(GET_SHIP_LIST_PAGE + HTML)
    Observable<BaseResponse<List<ShipListBean.RowsBean>>> getShipList(@Field("token") String token,
                                                                      @Field("page") int page,
                                                                      @Field("pageSize") int pageSize);

    /**
     * v12 创建订单
     */
    @FormUrlEncoded
    @POST(ADD_DEMIND + HTML)
    Observable<ResponseNoData> addDemind(@FieldMap Map<String, String> map);

    /**
     * 修改订单v12
     */
    @FormUrlEncoded
    @POST(UPDATE_ORDER + HTML)
    Observable<ResponseNoData> updateOrder(@FieldMap Map<String, String> map);

    /**
     * 获取订单列表 v12
     *
     * @param page      第几页
     * @param pageSize  一页多少个
     * @return
     */
    @FormUrlEncoded
    @POST(GET_ORDERING + HTML)
    Observable<BaseResponse<OrderingListBean>> getOrdering(@Field("page") String page,
                                                           @Field("pageSize") String pageSize,
                                                           @Field("token") String token,
                                                           @Field("state") String state,
                                                           @Field("sts") String sts,
                                                           @Field("sortMode") String sortMode,
                                                           @Field("loadStarttime") String loadStarttime,
                                                           @Field("loadEndtime") String loadEndtime,
                                                           @Field("originCity") String originCity,
                                                           @Field("custCity") String custCity,
                                                           @Field("goodsCode") String goodsCode);


    /**
     * 获取搜索后的订单列表 v12
     *
     * @param page      第几页
     * @param pageSize  一页多少个
     * @return
     */
    @FormUrlEncoded
    @POST(SEARCH_ORDER_LIST + HTML)
    Observable<BaseResponse<OrderingListBean>> searchOrder(@Field("token") String token,
                                                           @Field("custFactory") String custFactory,
                                                           @Field("goodsName") String goodsName,
                                                           @Field("loadStarttime") String loadStarttime,
                                                           @Field("loadEndtime") String loadEndtime,
                                                           @Field("page") int page,
                                                           @Field("pageSize") int pageSize);

    /**
     * Last call of the mobile-rebinding group, after sendChangeSms and changeMobileCheck.
     * sendChangeSms posts a type, mobile and token, and changeMobileCheck posts a code and token
     * and parses a BaseResponse<TokenBean>. This call posts the new mobile, its SMS code, a
     * "changeToken" and the usual "token". It is the only method here that sends a "changeToken"
     * field beside "token", and changeMobileCheck is the one step before it whose result is a
     * TokenBean.
     */
    @FormUrlEncoded
    @POST(CHANGE_MOBILE + HTML)
    Observable<ResponseNoData> changeMobile(@Field("mobile") String mobile,
                                            @Field("smsCode") String smsCode,
                                            @Field("changeToken") String changeToken,
                                            @Field("token") String token);


    /**
     * 根据订单id 查询订单详情
     * @param demindId 订单id
     * @return
     */
    @FormUrlEncoded
    @POST(GET_ORDER_DETAIL + HTML)
    Observable<BaseResponse<OrderingListBean.RowsBean>> getOrderDetail(@Field("token") String token,
                                                                       @Field("demindId") String demindId);


    /**
     * 改变订单状态为已完成
     * demindId token
     */
    @FormUrlEncoded
    @POST(UPDATE_ORDER_STATE + HTML)
    Observable<ResponseNoData> updateOrderState(@Field("token") String token,
                                                @Field("demindId") String demindId);

    /**
     * 删除订单 demindId token
     */
    @FormUrlEncoded
    @POST(DEL_ORDER + HTML)
    Observable<ResponseNoData> delOrder(@Field("demindId") String demindId,
                                        @Field("token") String token);

    /**
     * 查询订单地区列表（省市区三级列表）
     *
     * @return
     */
    @FormUrlEncoded
    @POST(GET_AREA_LIST + HTML)
    Observable<BaseResponse<List<MyRegionBean>>> getAreaList(@Field("token") String token);

    /**
     * 添加常用发货地址
     *
     * @return
     */
    @FormUrlEncoded
    @POST(ADD_SHIP + HTML)
    Observable<ResponseNoData> addShip(@Field("shipFactory") String shipFactory,
                                       @Field("shipName") String shipName,
                                       @Field("telephone") String telephone,
                                       @Field("cityCode") String cityCode,
                                       @Field("countyCode") String countyCode,
                                       @Field("address") String address,
                                       @Field("token") String token,
                                       @Field("latitude") String latitude,
                                       @Field("longitude") String longitude);

    /**
     * 添加常用客户
     *
     * @return
     */
    @FormUrlEncoded
    @POST(ADD_CUST + HTML)
    Observable<ResponseNoData> addCust(@Field("custFactory") String custFactory,
                                       @Field("custName") String custName,
                                       @Field("telephone") String telephone,
                                       @Field("cityCode") String cityCode,
                                       @Field("countyCode") String countyCode,
                                       @Field("address") String address,
                                       @Field("token") String token,
                                       @Field("latitude") String latitude,
                                       @Field("longitude") String longitude);

    /**
     * 编辑常用发货地址
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UPDATE_SHIP + HTML)
    Observable<ResponseNoData> updateShip(@Field("shipId") String shipId,
                                          @Field("shipFactory") String shipFactory,
                                          @Field("shipName") String shipName,
                                          @Field("telephone") String telephone,
                                          @Field("cityCode") String cityCode,
                                          @Field("countyCode") String countyCode,
                                          @Field("address") String address,
                                          @Field("token") String token,
                                          @Field("latitude") String latitude,
                                          @Field("longitude") String longitude);

    /**
     * 编辑常用客户
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UPDATE_CUST + HTML)
    Observable<ResponseNoData> updateCust(@Field("custId") String custId,
                                          @Field("custFactory") String custFactory,
                                          @Field("custName") String custName,
                                          @Field("telephone") String telephone,
                                          @Field("cityCode") String cityCode,
                                          @Field("countyCode") String countyCode,
                                          @Field("address") String address,
                                          @Field("token") String token,
                                          @Field("latitude") String latitude,
                                          @Field("longitude") String longitude);

    /**
     * 删除发货地址
     * shipId token
     */
    @FormUrlEncoded
    @POST(DELETE_SHIP + HTML)
    Observable<ResponseNoData> deleteShip(@Field("shipId") String shipId,
                                          @Field("token") String token);

    /**
     * 删除常用客户
     * custId token
     */
    @FormUrlEncoded
    @POST(DELETE_CUST + HTML)
    Observable<ResponseNoData> deleteCust(@Field("custId") String custId,
                                          @Field("token") String token);

    /**
     * 查询某订单运输情况
     */
    @FormUrlEncoded
    @POST(GET_CARRIER + HTML)
    Observable<BaseResponse<TransportSituationListBean>> getCarrier(@Field("demindId") String demindId,
                                                                       @Field("page") String page,
                                                                       @Field("pageSize") String pageSize,
                                                                       @Field("token") String token);

    /**
     * 查询某订单承运方运费列表
     */
    @FormUrlEncoded
    @POST(GET_FREIGHT_LIST_CARRIER + HTML)
    Observable<BaseResponse<FreightDetailCarrierListBean>> getCarrierFreight(@Field("token") String token,
                                                                             @Field("demindId") String demindId,
                                                                             @Field("page") String page,
                                                                             @Field("pageSize") String pageSize);

    /**
     * 查询某订单车辆列表
     */
    @FormUrlEncoded
    @POST(GET_CARRIER_VEHICLE + HTML)
    Observable<BaseResponse<TransportCarList>> getCarrierVehicle(@Field("token") String token,
                                                                 @Field("page") String page,
                                                                 @Field("pageSize") String pageSize,
                                                                 @Field("demindCarrierId") String demindCarrierId);

    /**
     * 查询某运输单运费列表
     */
    @FormUrlEncoded
    @POST(GET_CARRIER_VEHICLE_FREIGHT + HTML)
    Observable<BaseResponse<List<FreightList>>> getCarrierVehicleFreight(@Field("demindId") String demindId,
                                                                         @Field("page") String page,
                                                                         @Field("pageSize") String pageSize,
                                                                         @Field("token") String token);

    /**
     * 查询某运输单车辆列表及运费信息
     * demindCarrierId 运输id  运输情况中数据id属性
     */
    @FormUrlEncoded
    @POST(GET_CARRIER_VEHICLE_FREIGHT + HTML)
    Observable<BaseResponse<FreightDetailVehicleListBean>> getFreightDetailVehicleList(@Field("token") String token,
                                                                                       @Field("demindCarrierId") String demindCarrierId,
                                                                                       @Field("page") String page,
                                                                                       @Field("pageSize") String pageSize);

    /**
     * 支付运费
     * demindId 运输单ID token payPwd payMode:0-账户余额  amount  orderType:0/1 付运费、抽成  demindId
     */
    @FormUrlEncoded
    @POST(PAY_FREIGHT + HTML)
    Observable<ResponseNoData> payMsgMoney(@Field("token") String token,
                                           @Field("payPwd") String payPwd,
                                           @Field("orderType") String orderType,
                                           @Field("amount") String amount,
                                           @Field("demindId") String demindId,
                                           @Field("payMode") String payMode);

    /**
     * v12支付运费
     * receiptId 结算单ID token payPwd payMode:0-账户余额  amount  orderType:0/1 付运费、抽成
     */
    @FormUrlEncoded
    @POST(PAY_FREIGHT + HTML)
    Observable<ResponseNoData> payMsgMoneyV12(@Field("token") String token,
                                              @Field("payPwd") String payPwd,
                                              @Field("receiptId") String receiptId,
                                              @Field("payMode") String payMode,
                                              @Field("orderType") String orderType,
                                              @Field("amount") String amount);


    /**
     * 运输完成
     * demindId 运单ID token
     */
    @FormUrlEncoded
    @POST(TRANSPORT_COMPLETE + HTML)
    Observable<ResponseNoData> transportComplete(@Field("token") String token,
                                                 @Field("demindId") String demindId);

    /**
     * 实名认证
     * certImages：[ { "type": "身份证正面", "src": "图片路径1" }, { "type": "身份证背面", "src": "图片路径2" } ]
     */
    @FormUrlEncoded
    @POST(SUBMIT_REAL_NAME + HTML)
    Observable<ResponseNoData> submitCompanyRealname(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(SUBMIT_REAL_NAME + HTML)
    Observable<ResponseNoData> submitCompanyRealname(
            @Field("certType") String certType,
            @Field("certName") String certName,
            @Field("certNo") String certNo,
            @Field("telephone") String telephone,
            @Field("contactName") String contactName,
            @Field("certFile") String certFile,
            @Field("fixedTelephone") String fixedTelephone,
            @Field("token") String token);

    /**
     * 获取实名认证信息
     */
    @FormUrlEncoded
    @POST(GET_REAL_NAME + HTML)
    Observable<BaseResponse<RealNameBean>> getRealName(@Field("token") String token);

    /**
     * 查询订单运费
     * demindId 运输单ID
     */
    @FormUrlEncoded
    @POST(GET_FREIGHT_DETAILS + HTML)
    Observable<BaseResponse<List<FreightDetailBean>>> getFreightDetails(@Field("demindId") String demindId,
                                                                        @Field("token") String token,
                                                                        @Field("demindVehicleId") String demindVehicleId);

    /**
     * 查询单个车辆运费
     * token demindCarrierId 运输ID
     * memberId 车主会员ID
     */
    @FormUrlEncoded
    @POST(GET_FREIGHT_DETAIL_VEHICLE + HTML)
    Observable<BaseResponse<List<FreightDetailVehicleBean>>> getFreightDetailsVehicle(@Field("token") String token,
                                                                                      @Field("demindCarrierId") String demindCarrierId,
                                                                                      @Field("memberId") String memberId);

    /**
     * 个人信息首页
     */
    @FormUrlEncoded
    @POST(GET_BASE_INFO + HTML)
    Observable<BaseResponse<BaseInfoBean>> getBaseinfo(@Field("token") String token);

    /**
     * 当前登录车辆详情
     */
    @FormUrlEncoded
    @POST(GET_CARRIER_INFO + HTML)
    Observable<BaseResponse<MyManagerBean.RowsBean>> getCarrierInfo(@Field("token") String token,
                                                                    @Field("memberId") String memberId);

    /**
     * 系统车辆详情
     */
    @FormUrlEncoded
    @POST(GET_SYS_CAR_DETAIL + HTML)
    Observable<BaseResponse<MyCarListBean.CarBean>> getCarDetailSys(@Field("token") String token,
                                                                    @Field("memberId") String memberId);

    /**
     * 修改头像
     */
    @FormUrlEncoded
    @POST(UPDATE_PORTRAIT + HTML)
    Observable<BaseResponse<UpdatePortraitBean>> updatePortrait(@Field("token") String token,
                                                                @Field("memberPhotoFile") String memberPhotoFile);

    /**
     * 编辑基本信息
     */
    @FormUrlEncoded
    @POST(UPDATE_BASE_INFO + HTML)
    Observable<ResponseNoData> updateBaseInfo(@Field("token") String token,
                                              @Field("contactName") String contactName,
                                              @Field("telephone") String telephone,
                                              @Field("fixedTelephone") String fixedTelephone);

    /**
     * 修改登录密码
     */
    @FormUrlEncoded
    @POST(UPDATE_PWD + HTML)
    Observable<BaseResponse<ResponseNoData>> updatePwd(@Field("oldPassword") String oldPassword,
                                                       @Field("password") String password,
                                                       @Field("token") String token);

    /**
     * 发送修改绑定手机验证码
     */
    @FormUrlEncoded
    @POST(SEND_CHANGE_SMS + HTML)
    Observable<ResponseNoData> sendChangeSms(@Field("type") String type,
                                             @Field("mobile") String mobile,
                                             @Field("token") String token);

    /**
     * 修改手机绑定时校验旧手机验证码
     */
    @FormUrlEncoded
    @POST(CHANGE_MOBILE_CHECK + HTML)
    Observable<BaseResponse<TokenBean>> changeMobileCheck(@Field("smsCode") String smsCode,
                                                          @Field("token") String token);


    /**
     * 查询 款项管理列表接口
     */
    @FormUrlEncoded
    @POST(GET_RECEIPT_MANAGER + HTML)
    Observable<BaseResponse<ReceiptManagerListBean>> getReceiptManager(@Field("demindId") String demindId,
                                                                       @Field("page") String page,
                                                                       @Field("pageSize") String pageSize,
                                                                       @Field("token") String token);


    /**
     * 查询已结算列表
     */
    @FormUrlEncoded
    @POST(GET_AUDIT_AND_REJECT + HTML)
    Observable<ResponseBody> getAuditAndReject(@Field("demindId") String demindId,
                                               @Field("page") String page,
                                               @Field("pageSize") String pageSize,
                                               @Field("token") String token);

    /**
     * 查询 结算单审核列表
     */
    @FormUrlEncoded
    @POST(GET_RECEIPT_AUDIT + HTML)
    Observable<BaseResponse<BillListBean>> getReceiptAudit(@Field("demindId") String demindId,
                                                           @Field("auditState") String auditState,
                                                           @Field("page") String page,
                                                           @Field("pageSize") String pageSize,
                                                           @Field("token") String token);

    /**
     * 审核结算单接口 该接口用来审核已完成运输的结算单，审核后不可更改
     */
    @FormUrlEncoded
    @POST(AUDIT_RECEIPT + HTML)
    Observable<ResponseNoData> auditReceipt(@Field("receiptId") String receiptId,
                                            @Field("weight") String weight,
                                            @Field("arrivalTime") String arrivalTime,
                                            @Field("auditState") String auditState,
                                            @Field("token") String token);

    /**
     * 获取运输情况是否运输完成的标识
     * isTransportComplete
     */
    @FormUrlEncoded
    @POST(IS_TRANSPORT_COMPLETE + HTML)
    Observable<ResponseNoData> isTransportComplete(@Field("token") String token,
                                                   @Field("demindId") String demindId);

    /**
     * 历史轨迹
     */
    @FormUrlEncoded
    @POST(GET_HISTORY_ROUTE + HTML)
    Observable<BaseResponse<List<HistoryLocationBean>>> getHistoryRoute(@Field("token") String token,
                                                                        @Field("demindVehicleId") String demindVehicleId);

    /**
     * 我的钱包余额
     */
    @FormUrlEncoded
    @POST(GET_BALANCE + HTML)
    Observable<BaseResponse<BalanceBean>> getBalance(@Field("token") String token);

    /**
     * 账户详情列表
     */
    @FormUrlEncoded
    @POST(GET_BILL_LIST + HTML)
    Observable<BaseResponse<AccountListDataBean>> getAccountDetail(@Field("token") String token,
                                                                   @Field("page") int page,
                                                                   @Field("pageSize") int pageSize);

    /**
     * 账户详情列表
     */
    @FormUrlEncoded
    @POST(GET_BILL_LIST2 + HTML)
    Observable<BaseResponse<AccountListDataBean>> getAccountDetail2(@Field("token") String token,
                                                                   @Field("page") int page,
                                                                   @Field("pageSize") int pageSize);

    /**
     * 提现申请
     * amount: 余额提现金额
     * payPwd：余额提现密码
     */
    @FormUrlEncoded
    @POST(DRAW_CASH + HTML)
    Observable<ResponseNoData> drawCash(@Field("token") String token,
                                        @Field("cardId") String cardId,
                                        @Field("amount") String amount,
                                        @Field("payPwd") String payPwd);

    /**
     * 获取银行卡列表
     */
    @FormUrlEncoded
    @POST(BANK_CARD_LIST + HTML)
    Observable<BaseResponse<BankCarListBean>> getBankCarList(@Field("token") String token,
                                                             @Field("page") int page,
                                                             @Field("pageSize") int pageSize);

    /**
     * 添加银行卡
     * token custName bankType bankNo
     */
    @FormUrlEncoded
    @POST(BIND_BANK_CARD + HTML)
    Observable<ResponseNoData> bindBankCard(@Field("token") String token,
                                            @Field("custName") String custName,
                                            @Field("bankNo") String bankNo,
                                            @Field("bankType") String bankType);

    /**
     * 删除银行卡
     * cardId token
     */
    @FormUrlEncoded
    @POST(UNBIND_BANK_CARD + HTML)
    Observable<ResponseNoData> unbindBankCard(@Field("token") String token,
                                              @Field("cardId") String cardId);

    /**
     * 查询银行卡类型列表
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST(GET_BANK_LIST + HTML)
    Observable<BaseResponse<List<BankCardTypeBean.RowsBean>>> getCardTypeList(@Field("token") String token);

    /**
     * 推送列表
     */
    @FormUrlEncoded
    @POST(PUSH_LIST + HTML)
    Observable<BaseResponse<PushListBean>> pushList(@Field("token") String token,
                                                    @Field("page") int page,
                                                    @Field("pageSize") int pageSize);

    /**
     * 推送未读取数
     */
    @FormUrlEncoded
    @POST(PUSH_COUNT + HTML)
    Observable<BaseResponse<UnreadCount>> pushCount(@Field("token") String token);

    /**
     * 消息详情
     */
    @FormUrlEncoded
    @POST(PUSH_DETAIL + HTML)
    Observable<BaseResponse<PushDetailBean>> pushDetail(@Field("token") String token,
                                                        @Field("memberPushId") String memberPushId);

    /**
     * 批量查询账单列表
     *
     * @param token
     * @param state       状态
     * @param demindNum   订单/运单号
     * @param plateNumber 车牌号
     * @return
     */
    @FormUrlEncoded
    @POST(UN_PAID_RECEIPT + HTML)
    Observable<BaseResponse<List<BillListBean.RowsBean>>> queryUnPaidReceiptV12(@Field("token") String token,
                                                                      @Field("state") String state,
                                                                      @Field("demindNum") String demindNum,
                                                                      @Field("plateNumber") String plateNumber,
                                                                      @Field("firstCreateTime") String firstCreateTime,
                                                                      @Field("secendCreateTime") String secendCreateTime);

    /**
     * 查询结算单明细
     */
    @FormUrlEncoded
    @POST(BILL_DETAIL + HTML)
    Observable<BaseResponse<BillListBean.RowsBean>> getBillDetailV12(@Field("token") String token,
                                                                   @Field("receiptId") String billId);


    /**
     * 校验运费专用密码
     *
     * @return
     */
    @FormUrlEncoded
    @POST(CHECK_PAY_PASSWORD + HTML)
    Observable<BaseResponse<CheckPayPasswordBean>> checkPayPassword(@Field("token") String token);

    /**
     * 设置运费专用密码
     * strType（0 、1）
     * PayPassword（密码）
     */
    @FormUrlEncoded
    @POST(PAY_PASSWORD + HTML)
    Observable<ResponseNoData> setPayPassword(@Field("token") String token,
                                              @Field("strType") String strType,
                                              @Field("PayPassword") String payPassword);


    /**
     * 修改专用密码
     *
     * @param strType     0：修改支付密码 1：修改支付抽成
     * @param OldPaypassword  旧密码
     * @param PayPassword 新密码
     * @return
     */
    @FormUrlEncoded
    @POST(PAY_PASSWORD + HTML)
    Observable<ResponseNoData> changePayPassword(@Field("token") String token,
                                                 @Field("strType") String strType,
                                                 @Field("PayPassword") String PayPassword,
                                                 @Field("OldPaypassword") String OldPaypassword);

    /**
     * 忘记支付抽成密码
     * strType（0 、1 type=1）
     * PayPassword（密码）
     * mobile 要忘记的密码的手机号
     * smsCode 手机验证码
     */
    @FormUrlEncoded
    @POST(FORGET_PAY_PASSWORD + HTML)
    Observable<ResponseNoData> forgetPayPassword(@Field("token") String token,
                                                 @Field("strType") String strType,
                                                 @Field("mobile") String mobile,
                                                 @Field("smsCode") String smsCode,
                                                 @Field("PayPassword") String payPassword);

    /**
     * 查询平台下所有车主
     *
     * @param token
     * @param page
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST(GET_ALL_CARRIER + HTML)
    Observable<BaseResponse<MyManagerBean>> getAllCarrierList(@Field("token") String token,
                                                              @Field("page") int page,
                                                              @Field("pageSize") int pageSize);

    /**
     * 审核结算单接口 该接口用来审核已完成运输的结算单，审核后不可更改
     *
     * @param demindCarrierId 运输ID(就是运输情况下  list的id)
     * @param checkState      审核状态(0付款件1空单2扣单3差异件4延误)
     * @param remark          备注
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST(CHECK_BILL + HTML)
    Observable<BaseResponse<BillFreightBean>> checkBill(@Field("token") String token,
                                                        @Field("receiptId") String demindCarrierId,
                                                        @Field("auditState") String checkState,
                                                        @Field("auditRemark") String remark,
                                                        @Field("receiptCode") String receiptCode);


    /**
     * 支付宝下单接口
     *
     * @param payMode     支付方式  支付宝:0
     * @param orderType   支付类型 0 运费 1 抽成
     * @param receiptId   运单id - orderType = 0 时选传
     * @param amount      金额
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST(ALI_PAY_ORDER_INFO + HTML)
    Observable<BaseResponse<PayOrderInfo>> aliPay(@Field("token") String token,
                                                  @Field("payMode") String payMode,
                                                  @Field("orderType") String orderType,
                                                  @Field("receiptId") String receiptId,
                                                  @Field("amount") String amount);

    /**
     * 微信下单接口
     *
     * @param payMode     支付方式  支付宝:0
     * @param orderType   支付类型 0 运费 1 抽成
     * @param receiptId   运单id - orderType = 0 时选传
     * @param amount      金额
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST(WX_PAY_ORDER + HTML)
    Observable<BaseResponse<WxOrderInfoBean>> wxPay(@Field("token") String token,
                                                    @Field("payMode") String payMode,
                                                    @Field("orderType") String orderType,
                                                    @Field("receiptId") String receiptId,
                                                    @Field("deviceType") String deviceType,
                                                    @Field("amount") String amount);

    /**
     * 获取运力联系方式
     */
    @POST("getSetting.html")
    Observable<BaseResponse<SettingBean>> settingTelGet();

    /**
     * 线上充值接口
     *
     * @param amount      充值的金额
     * @param payMode     以下不能为空支付方式  支付方式  支付宝:0、微信:1、浦发:2、广发:3
     * @param payType     支付类型 因为线上充值 所以默认为1
     * @return
     */
    @FormUrlEncoded
    @POST(ALI_RECHARGE + HTML)
    Observable<BaseResponse<PayOrderInfo>> aliRecharge(@Field("token") String token,
                                                       @Field("amount") String amount,
                                                       @Field("payMode") String payMode,
                                                       @Field("payType") String payType);

    /**
     * 线上充值接口
     *
     * @param amount      充值的金额
     * @param payMode     以下不能为空支付方式  支付方式  支付宝:0、微信:1、浦发:2、广发:3
     * @param payType     支付类型 因为线上充值 所以默认为1
     * @return
     */
    @FormUrlEncoded
    @POST(WX_RECHARGE + HTML)
    Observable<BaseResponse<WxOrderInfoBean>> wxRechargePay(@Field("token") String token,
                                                       @Field("amount") String amount,
                                                       @Field("payMode") String payMode,
                                                       @Field("payType") String payType,
                                                       @Field("deviceType") String deviceType);

    /**
     * 查询提现记录详情接口
     */
    @FormUrlEncoded
    @POST(BALANCE_DRAW_DETAIL + HTML)
    Observable<BaseResponse<AccountDetail>> getBalanceDrawDetail(@Field("token") String token,
                                                                 @Field("billId") String billId);


    /**
     * 查询充值记录详情接口
     */
    @FormUrlEncoded
    @POST(BALANCE_RECHARGE_DETAIL + HTML)
    Observable<BaseResponse<AccountDetail>> getBalanceRechargeDetail(@Field("token") String token,
                                                                     @Field("billId") String billId);

    /**
     * 根据订单id查询充值或提现详情，充值 订单状态（orderStates） orderPayType 0为余额充值1为在线充值 提现与结算单订单id（orderId）
     */
    @FormUrlEncoded
    @POST(FREIGHT_ACCOUNT_DETAIL + HTML)
    Observable<BaseResponse<AccountDetail>> getFreightAccountDetail(@Field("token") String token,
                                                                     @Field("orderId") String orderId);

    /**
     *查询运单历史车辆实时位置接口
     */
    @FormUrlEncoded
    @POST(GET_LOCATION_LIST + HTML)
    Observable<BaseResponse<CarLocationBean>> getLocationList(@Field("token") String token,
                                                              @Field("demindId") String demindId);

    /**
     *查询运单历史车辆实时位置接口 单个车辆的实时位置
     */
    @FormUrlEncoded
    @POST(GET_SINGLE_LOCATION + HTML)
    Observable<BaseResponse<VehicleLocateListBean>> getSingleLocation(@Field("token") String token,
                                                                      @Field("memberId") String memberId);

    /**
     *查询已付款订单的详情接口
     */
    @FormUrlEncoded
    @POST(ALREALD_PAY_ORDER_DETAIL + HTML)
    Observable<BaseResponse<OrderingListBean.RowsBean>> getAlrealdPayOrderDetail(@Field("token") String token,
                                                                                 @Field("demindId") String demindId);

    /**
     * 主动批量支付运单运费
     */
    @FormUrlEncoded
    @POST(ORDER_MUCH_PAY + HTML)
    Observable<ResponseNoData> payMuchFreight(@Field("token") String token,
                                              @Field("payMode") String payMode,
                                              @Field("payType") String payType,
                                              @Field("payPwd") String payPwd,
                                              @Field("demindNumber") String demindNumber);

    /**
     * v12
     * 余额批量支付
     */
    @FormUrlEncoded
    @POST(ORDER_MUCH_PAY + HTML)
    Observable<ResponseNoData> payMuchFreightV12(@Field("token") String token,
                                                 @Field("payMode") String payMode,
                                                 @Field("payType") String payType,
                                                 @Field("payPwd") String payPwd,
                                                 @Field("receiptNumber") String receiptNumber,
                                                 @Field("amount") String amount);

    /**
     * v12
     * 支付宝批量支付
     */
    @FormUrlEncoded
    @POST(ORDER_ALI_MUCH_PAY + HTML)
    Observable<BaseResponse<PayOrderInfo>> aliPayMuchFreight(@Field("token") String token,
                                                             @Field("payMode") String payMode,
                                                             @Field("orderType") String orderType,
                                                             @Field("receiptNumber") String receiptNumber,
                                                             @Field("amount") String amount);

    /**
     * v12
     * 微信批量支付
     */
    @FormUrlEncoded
    @POST(ORDER_WX_MUCH_PAY + HTML)
    Observable<BaseResponse<WxOrderInfoBean>> wxPayMuchFreight(@Field("token") String token,
                                                               @Field("payMode") String payMode,
                                                               @Field("orderType") String orderType,
                                                               @Field("receiptNumber") String receiptNumber,
                                                               @Field("deviceType") String deviceType,
                                                               @Field("amount") String amount);

}
