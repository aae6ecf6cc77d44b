/*
 * Checks that broadcasts shaped like the push SDK's deliveries change what open screens show. Each
 * test builds state on the shared fake server through AppRun posts and server-side actions, drives
 * real screens under Robolectric, then sends a broadcast through message(), which settles the main
 * looper before returning. Changes that land later are awaited with AppRun.until. The helpers find
 * the in-transit list inside nested fragments, read adapter data, and publish orders from the
 * account's first saved places.
 */
package com.jalrolin.consignor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.partvoice.utils.VoiceUtils;
import com.jalrolin.consignor.base.MainActivity;
import com.jalrolin.consignor.home.activity.OrderDetailInTranActivity;
import com.jalrolin.consignor.home.fragment.OrderInTranFragment;
import com.jalrolin.consignor.login.activity.ApproveStateActivity;
import com.jalrolin.consignor.login.activity.CompanyApproveActivity;
import com.jalrolin.consignor.login.activity.CompanyApproveDownActivity;
import com.jalrolin.consignor.mine.activity.NotifyDetailActivity;
import com.jalrolin.consignor.utils.UserUtils;
import com.jalrolin.utils.PassWordUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J42: push broadcasts, sent to the running app as the push SDK delivers them, change what the screens show. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @BeforeClass
    public static void server() {
        // Runs once, before any test in the class, so whatever AppRun.server() sets up is in place
        // before the first request.
        AppRun.server();
    }

    /** The push SDK's broadcast of a custom message with its extras. */
    private static void message(String extras) {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcast inside this app. The extras JSON carries htmlName, and
        // the tests show that this value picks the app's reaction.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "").putExtra("cn.jpush.android.EXTRA", extras));
        // Lets the queued receiver work run, so its effects are visible when the caller asserts.
        AppRun.settle();
    }

    private static RecyclerView inTransitList(MainActivity main) {
        // The in-transit fragment is a child of a top-level fragment, so both fragment managers
        // are searched and the first match wins.
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof OrderInTranFragment) return f.getView().findViewById(R.id.rv_list);
            }
        }
        // Fails loudly if the fragment has not been created yet.
        throw new AssertionError("no in-transit list");
    }

    private static List<?> rows(RecyclerView list) {
        // Assumes the list's adapter is a BaseQuickAdapter; the size of its data list is the row
        // count.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Publishes an order from the account's first loading and unloading places; returns its id. */
    private static String publish(String mobile, String token, String weight) {
        // Precondition: the account has at least one loading place, or get(0) throws.
        String shipId = AppRun.post("member/ship/getShipList", "token", token, "page", "1", "pageSize", "10")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("shipId").getAsString();
        String custId = AppRun.post("member/cust/getCustList", "token", token, "page", "1", "pageSize", "10")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("custId").getAsString();
        // Today's date is used as both the start and the end of the loading window.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        AppRun.post("member/owner/addDemind", "shipId", shipId, "custId", custId, "parentGoodsCode", "01", "goodsCode", "0101",
                "weight", weight, "freight", "50", "loadStarttime", day, "loadEndtime", day, "vehicleNum", "0", "bringBill", "1",
                "payer", "A", "remark", "", "token", token, "arriveTimeState", "N", "amountState", "N", "carrierMode", "A");
        // The addDemind response is not read; the id comes from the server's newest order for this
        // mobile.
        return AppRun.server().newestOrder(mobile);
    }

    @Test
    public void orderTakenPushRefreshesInTransitListAndDetail() {
        // A fresh number keeps accounts from colliding across tests.
        String mobile = AppRun.newMobile();
        String token = AppRun.approvedAccount(mobile);
        // One loading place and one unloading place are saved, so publish has a first entry of
        // each to pick.
        AppRun.post("member/ship/addShip", "shipFactory", "历下钢厂", "shipName", "王装", "telephone", "13900000001",
                "address", "经十路1号", "latitude", "36.66", "longitude", "117.02", "countyCode", "370102", "token", token);
        AppRun.post("member/cust/addCust", "custFactory", "玄武电厂", "custName", "李卸", "telephone", "13900000002",
                "address", "中山路2号", "latitude", "32.05", "longitude", "118.79", "countyCode", "320102", "token", token);
        String first = publish(mobile, token, "100");
        MainActivity main = AppRun.login(mobile, MainActivity.class);
        RecyclerView list = inTransitList(main);
        // Only the first order exists at login.
        assertEquals(1, rows(list).size());
        // The third bottom button on the first row opens the order's detail screen.
        list.getChildAt(0).findViewById(R.id.u_order_bottom_btn_three).performClick();
        OrderDetailInTranActivity detail = AppRun.next(OrderDetailInTranActivity.class);
        ListView goods = detail.findViewById(R.id.lv_goods_detail);
        // Goods row 2 reads "0吨" before any of the 100 is taken.
        assertEquals("0吨", goodsValue(goods, 2));

        // a manager takes the order, and a second order is published, while both screens are open
        AppRun.server().takeOrder(first, "M1001", "40");
        // This second order can reach the list only through a refresh.
        publish(mobile, token, "60");
        message("{\"htmlName\":\"manager_carryOnDemind\",\"demindId\":\"" + first + "\"}");
        // A single push naming the first order has to refresh both screens: the list grows to 2
        // rows and the detail row shows the 40 that was taken.
        AppRun.until(() -> rows(list).size() == 2);
        AppRun.until(() -> "40吨".equals(goodsValue(goods, 2)));
    }

    private static String goodsValue(ListView goods, int row) {
        // Passing a null convertView builds a fresh row from the adapter's current data rather
        // than reading a stale laid-out view.
        View item = goods.getAdapter().getView(row, null, goods);
        return ((TextView) item.findViewById(R.id.tv_value)).getText().toString();
    }

    /** Registers, logs in and submits the company certification through the screens; returns the review page. */
    private static ApproveStateActivity underReview(String mobile) throws Exception {
        AppRun.post("member/account/sendSms", "type", "A", "mobile", mobile);
        // The SMS code is read back from the server, so registration passes without a phone.
        AppRun.post("member/account/register", "accountType", "1", "mobile", mobile, "smsCode", AppRun.server().smsCode(mobile),
                "password", PassWordUtil.myEncrypt(AppRun.PASSWORD), "registerId", "test");
        // An account with no certification lands on the certification form after login.
        CompanyApproveActivity form = AppRun.login(mobile, CompanyApproveActivity.class);
        ((EditText) form.findViewById(R.id.et_1)).setText("测试物流有限公司");
        ((EditText) form.findViewById(R.id.et_2)).setText("91370100MA3C00001X");
        ((EditText) form.findViewById(R.id.et_3)).setText("测试员");
        ((EditText) form.findViewById(R.id.et_4)).setText(mobile);
        // Tapping the image starts a picker for a result, which is captured below.
        form.findViewById(R.id.iv_yunshu).performClick();
        File photo = new File(form.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40×30 PNG in the cache directory serves as the chosen picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // Returns the file's URI to the form as if the user had picked it.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppRun.click(form, R.id.btn_next);
        return AppRun.next(ApproveStateActivity.class);
    }

    @Test
    public void certificationPushesMoveTheReviewPageOn() throws Exception {
        String passed = AppRun.newMobile();
        underReview(passed);
        AppRun.server().reviewCertification(passed, true, null);
        message("{\"htmlName\":\"realName_passed_H\"}");
        // The push alone updates the cached user's approval state to "P".
        assertEquals("P", UserUtils.getInstance().getUser().getCheckApproveState());
        AppRun.next(MainActivity.class);
        assertEquals("审核通过", AppRun.toast());

        String rejected = AppRun.newMobile();
        ApproveStateActivity review = underReview(rejected);
        AppRun.server().reviewCertification(rejected, false, "营业执照不清晰");
        message("{\"htmlName\":\"realName_unpassed_H\"}");
        assertEquals("R", UserUtils.getInstance().getUser().getCheckApproveState());
        // A rejection opens the resubmission form, finishes the review page, and pre-fills the
        // company name entered earlier.
        CompanyApproveDownActivity down = AppRun.next(CompanyApproveDownActivity.class);
        AppRun.until(review::isFinishing);
        assertEquals("测试物流有限公司", ((EditText) down.findViewById(R.id.et_1)).getText().toString());
    }

    @Test
    public void pushWithSpeechIsSpokenUnlessVoiceIsOff() {
        Context app = RuntimeEnvironment.getApplication();
        // needSpeech "1" asks for the speech text to be spoken.
        message("{\"htmlName\":\"vehicle_startTransport\",\"needSpeech\":\"1\",\"speech\":\"车辆开始运输\"}");
        // the platform engine reports ready
        TextToSpeech tts = ReflectionHelpers.getStaticField(VoiceUtils.class, "tts");
        ShadowTextToSpeech engine = shadowOf(tts);
        // Robolectric's engine never initializes by itself; reporting SUCCESS lets the pending
        // speech go out.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AppRun.settle();
        assertEquals("车辆开始运输", engine.getLastSpokenText());

        // Clearing the last text means the null check below sees only the next push.
        engine.clearLastSpokenText();
        VoiceUtils.putVoiceState(app, false);
        message("{\"htmlName\":\"Vehicle_completeDemind\",\"needSpeech\":\"1\",\"speech\":\"运单已完成\"}");
        // With voice turned off, the speaking push produces no speech.
        assertNull(engine.getLastSpokenText());
    }

    @Test
    public void notificationTapOpensItsText() {
        Context app = RuntimeEnvironment.getApplication();
        // A tapped notification carries its text in the alert extra, with no JSON.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.ALERT", "您的运单已被经理人承运"));
        AppRun.settle();
        NotifyDetailActivity detail = AppRun.next(NotifyDetailActivity.class);
        // Trimmed, so padding in the layout text does not matter.
        assertEquals("您的运单已被经理人承运", ((TextView) detail.findViewById(R.id.tv_message)).getText().toString().trim());
    }
}
