/*
 * Robolectric tests that drive the Mine tab, wallet, withdrawal, recharge, bank-card and
 * account-detail screens against AppRun's test server. Each test takes a new mobile number and
 * account from AppRun. It seeds the state it is not testing (a balance, a bound card, a pay
 * password, a paid bill) with direct posts or server() calls. Then it logs in, opens the Mine tab,
 * clicks through the screens and asserts on view texts, toasts and started intents. started()
 * takes intents off the application's started-activity list one at a time, so a test must take
 * each start it expects before checking the next one. Results that come back from the server are
 * polled with until().
 */
package com.jalrolin.consignor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.jalrolin.codeView.CodeView;
import com.jalrolin.consignor.base.MainActivity;
import com.jalrolin.consignor.home.activity.BillDetailActivity;
import com.jalrolin.consignor.mine.activity.AccountDetailActivity;
import com.jalrolin.consignor.mine.activity.AccountDetailListActivity;
import com.jalrolin.consignor.mine.activity.AccountOrderDetailActivity;
import com.jalrolin.consignor.mine.activity.BankCardActivity;
import com.jalrolin.consignor.mine.activity.BankCardAddActivity;
import com.jalrolin.consignor.mine.activity.BankCardUnbindActivity;
import com.jalrolin.consignor.mine.activity.BaseInfoActivity;
import com.jalrolin.consignor.mine.activity.CompleteOrderActivity;
import com.jalrolin.consignor.mine.activity.GetMoneyActivity;
import com.jalrolin.consignor.mine.activity.MessageListActivity;
import com.jalrolin.consignor.mine.activity.NewUserReadActivity;
import com.jalrolin.consignor.mine.activity.PayPasswordSetActivity;
import com.jalrolin.consignor.mine.activity.PutMoneyActivity;
import com.jalrolin.consignor.mine.activity.RealNameActivity;
import com.jalrolin.consignor.mine.activity.SettingActivity;
import com.jalrolin.consignor.mine.activity.WalletActivity;
import com.jalrolin.consignor.mine.activity.WorkTogetherActivity;
import com.jalrolin.consignor.utils.UserUtils;
import com.jalrolin.utils.PassWordUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static com.jalrolin.consignor.AppRun.click;
import static com.jalrolin.consignor.AppRun.next;
import static com.jalrolin.consignor.AppRun.post;
import static com.jalrolin.consignor.AppRun.server;
import static com.jalrolin.consignor.AppRun.toast;
import static com.jalrolin.consignor.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab, wallet, withdraw, recharge, bank cards and account details (J32-J36), from the main screen's Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Six digits, typed into the CodeView one character at a time at the withdrawal step.
     * payPassword() sets the same value on the server, encrypted with PassWordUtil.myEncrypt, and
     * paidBill() sends it the same way when it pays.
     */
    private static final String PAY_PASSWORD = "135790";

    @BeforeClass
    public static void start() {
        server();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mineTabShowsAccountAndChangesPortrait() throws Exception {
        String mobile = AppRun.newMobile();
        AppRun.approvedAccount(mobile);
        MainActivity main = mine(mobile);
        assertEquals("测试物流有限公司", text(main, R.id.tv_name));
        assertEquals("ID:" + mobile, text(main, R.id.tv_user_name));

        click(main, R.id.ll_call);
        // The call row starts a dial intent. started() removes it from the list, so the next
        // started() call sees the next start.
        assertEquals("tel:4000000000", started().getDataString());
        click(main, R.id.ll_update);
        // The update check answers asynchronously, so the toast is polled rather than read once.
        until(() -> "已是最新版本".equals(toast()));
        Object[][] rows = {{R.id.ll_mine_info, BaseInfoActivity.class}, {R.id.ll_real_name, RealNameActivity.class},
                {R.id.rl_complet_order, CompleteOrderActivity.class}, {R.id.rl_work_together_company, WorkTogetherActivity.class},
                {R.id.rl_wallet, WalletActivity.class}, {R.id.ll_my_msg, MessageListActivity.class},
                {R.id.ll_setting, SettingActivity.class}, {R.id.ll_new_read, NewUserReadActivity.class}};
        // Each click is checked against the next start on the application's list. started()
        // asserts that a start exists and removes it, so a row that starts nothing fails here and
        // cannot shift the checks of later rows.
        for (Object[] row : rows) {
            click(main, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), started().getComponent().getClassName());
        }

        File png = File.createTempFile("portrait", ".png");
        BufferedImage red = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        // 0xFF0000 is red in TYPE_INT_RGB, which has no alpha channel; decoded on Android as an
        // opaque PNG it reads back as Color.RED, 0xFFFF0000.
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) red.setRGB(x, y, 0xFF0000);
        ImageIO.write(red, "png", png);
        click(main, R.id.im_user_photo);
        // The portrait click starts a content picker for a result. Robolectric records that start
        // both in the activity's for-result list and in the application's started list.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // Takes the same picker start off the application's list, so later started() calls do not
        // see it.
        started();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands the PNG back as the picked content with RESULT_OK, as a real picker would.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        until(() -> !UserUtils.getInstance().getUser().getMemberPhotoThumb().isEmpty());
        String thumb = UserUtils.getInstance().getUser().getMemberPhotoThumb();
        // The thumb value carries the stored path from "upload/" onwards after a prefix. That tail
        // is what server().file is asked for, and its bytes must equal the PNG written above, byte
        // for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(png.toPath()), server().file(thumb.substring(thumb.indexOf("upload/")))));
        ImageView portrait = main.findViewById(R.id.im_user_photo);
        // The portrait is set asynchronously. Its centre pixel must be red, for example (24, 24)
        // for a 48 by 48 bitmap, which shows that the picked image is displayed.
        until(() -> portrait.getDrawable() instanceof BitmapDrawable
                && centre(((BitmapDrawable) portrait.getDrawable()).getBitmap()) == Color.RED);
    }

    @Test
    public void walletWithdrawsToBoundCard() {
        String mobile = AppRun.newMobile();
        String token = AppRun.approvedAccount(mobile);
        // Seeds a balance of 500 and binds a card through the API, so the test reaches the
        // withdrawal form with a card ready to pick.
        server().credit(mobile, "500");
        post("member/bankcard/addBankcard", "token", token, "custName", "张三", "bankNo", "6222020200001234567", "bankType", "1");
        MainActivity main = mine(mobile);
        WalletActivity wallet = wallet(main);
        assertEquals("¥500.00", text(wallet, R.id.tv_money));

        click(wallet, R.id.fl_get_money);
        GetMoneyActivity getMoney = next(GetMoneyActivity.class);
        assertEquals("当前可用余额为:500.00元", text(getMoney, R.id.tv_can_use_money));
        // Tapping the total fills the amount field with the whole available balance, 500.00.
        click(getMoney, R.id.tv_totle_money);
        assertEquals("500.00", text(getMoney, R.id.et_money));
        click(getMoney, R.id.ll_bank_card);
        BankCardActivity cards = next(BankCardActivity.class);
        // Picking row 0 hands the card bound above back to GetMoneyActivity. The card is shown by
        // bank name, and only its last four digits, 4567, stay visible.
        row(cards, 0);
        assertEquals("中国工商银行", text(getMoney, R.id.tv_card_type));
        assertEquals("**** **** **** 4567", text(getMoney, R.id.tv_card_number));

        ((EditText) getMoney.findViewById(R.id.et_money)).setText("500.01");
        // 500.01 is one cent over the 500.00 balance, so the form refuses it before asking for a
        // password.
        click(getMoney, R.id.bt_next);
        assertEquals("金额已超过可提现金额", toast());

        ((EditText) getMoney.findViewById(R.id.et_money)).setText("120.5");
        // A valid amount with no pay password set yet: the app shows a prompt and opens the
        // password screen, whose start started() removes.
        click(getMoney, R.id.bt_next);
        assertEquals("请设置支付密码", toast());
        assertEquals(PayPasswordSetActivity.class.getName(), started().getComponent().getClassName());
        // Sets the pay password through the API instead of driving PayPasswordSetActivity, then
        // retries the same amount.
        payPassword(token);
        click(getMoney, R.id.bt_next);
        // The password prompt is a popup window, so its CodeView is found through the
        // application's latest popup, not the activity's own views.
        CodeView code = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.password_view);
        for (char c : PAY_PASSWORD.toCharArray()) code.input(String.valueOf(c));
        // Entering the sixth digit submits the withdrawal, and success finishes the form.
        until(getMoney::isFinishing);
        assertEquals("提现申请已提交", toast());
        // A newly opened wallet shows the balance after the withdrawal: 500.00 - 120.50 = 379.50.
        assertEquals("¥379.50", text(wallet(main), R.id.tv_money));
    }

    @Test
    public void walletStaysClosedWhileCertificationIsInReview() {
        String mobile = AppRun.newMobile();
        // The account comes from account() rather than approvedAccount(), and the wallet row
        // answers it with the in-review toast.
        AppRun.account(mobile);
        MainActivity main = mine(mobile);
        click(main, R.id.rl_wallet);
        assertEquals("您的资料正在审核中,该功能暂时不能使用", toast());
        // A null here means the refused click opened no screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wechatAndAlipayRechargeLeaveBalance() {
        String mobile = AppRun.newMobile();
        AppRun.approvedAccount(mobile);
        // A balance of 80 lets the test show that both failed recharges of 200 leave it unchanged.
        server().credit(mobile, "80");
        MainActivity main = mine(mobile);
        WalletActivity wallet = wallet(main);
        click(wallet, R.id.fl_put_money);
        PutMoneyActivity put = next(PutMoneyActivity.class);
        assertEquals("当前可用余额为:80.00元", text(put, R.id.tv_balance));
        ((EditText) put.findViewById(R.id.et_money)).setText("200");
        // Each channel reports its failure with its own toast text, and each toast is polled after
        // its own pay click.
        click(put, R.id.rl_we_chat_pay);
        click(put, R.id.tv_pay_now);
        until(() -> "充值失败".equals(toast()));
        click(put, R.id.rl_we_ali_pay);
        click(put, R.id.tv_pay_now);
        until(() -> "支付失败".equals(toast()));
        // A newly opened wallet still shows the seeded 80.
        assertEquals("¥80.00", text(wallet(main), R.id.tv_money));
    }

    @Test
    public void cardIsAddedListedAndUnbound() {
        String mobile = AppRun.newMobile();
        AppRun.approvedAccount(mobile);
        MainActivity main = mine(mobile);
        click(wallet(main), R.id.rl_bank_card);
        BankCardActivity cards = next(BankCardActivity.class);
        click(cards, R.id.every_top_bt);
        BankCardAddActivity add = next(BankCardAddActivity.class);
        ((EditText) add.findViewById(R.id.et_number)).setText("6217000010002345");
        // The card number is set but the holder name is not, so the form stops at the name check.
        click(add, R.id.btn_confirm);
        assertEquals("请输入持卡人姓名", toast());

        ((EditText) add.findViewById(R.id.et_name)).setText("李四");
        click(add, R.id.ll_choice_card_type);
        // The bank type picker is a dialog holding a ListView. Item 1, the second entry, is
        // expected to be the bank asserted next.
        ListView banks = ShadowDialog.getLatestDialog().findViewById(R.id.utils_lv_bank);
        shadowOf(banks).performItemClick(1);
        assertEquals("中国建设银行", text(add, R.id.tv_card_type));
        click(add, R.id.btn_confirm);
        assertEquals("绑定成功", toast());
        // This is the list of the BankCardActivity opened before the add screen, so it must
        // refresh itself after the add succeeds.
        RecyclerView list = cards.findViewById(R.id.rv_list);
        // rows() counts the adapter's data, not laid-out child views.
        until(() -> rows(list) == 1);
        assertEquals("中国建设银行", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bank_name)).getText().toString());
        // Only the last four digits of 6217000010002345 are shown.
        assertEquals("**** **** **** 2345", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bank_number)).getText().toString());

        row(cards, 0);
        BankCardUnbindActivity unbind = next(BankCardUnbindActivity.class);
        assertEquals("持卡人姓名:李四", text(unbind, R.id.tv_bank_type));
        click(unbind, R.id.bt_unbind);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(unbind::isFinishing);
        assertEquals("解绑成功", toast());
        // Back in the card list, the unbound card is gone.
        until(() -> rows(list) == 0);
    }

    @Test
    public void paymentShowsInAccountDetailsAndOpensItsOrder() {
        String mobile = AppRun.newMobile();
        String token = AppRun.approvedAccount(mobile);
        // A credit of 2000 and a freight payment of 1500 give exactly two account entries.
        server().credit(mobile, "2000");
        payPassword(token);
        // The order is created and paid through the API before the app logs in.
        String demindNum = paidBill(mobile, token, "1500");
        MainActivity main = mine(mobile);
        click(wallet(main), R.id.rl_account_detail);
        AccountDetailListActivity details = next(AccountDetailListActivity.class);
        RecyclerView list = details.findViewById(R.id.rv_list);
        until(() -> rows(list) == 2);
        // Newest first: the payment is at index 0 as -1500.00, and the credit is at index 1 as
        // +2000.00.
        assertEquals("运费支付", ((TextView) list.getChildAt(0).findViewById(R.id.tv_account_name)).getText().toString());
        assertEquals("-1500.00元", ((TextView) list.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
        assertEquals("+2000.00元", ((TextView) list.getChildAt(1).findViewById(R.id.tv_money)).getText().toString());

        // The payment entry links to its order, whose number must match the one paidBill returned.
        list.getChildAt(0).performClick();
        AccountDetailActivity detail = next(AccountDetailActivity.class);
        assertEquals(demindNum, text(detail, R.id.tv_order_number));
        click(detail, R.id.ll_bill_detail);
        // The bill row only has to start BillDetailActivity; that screen itself is not checked.
        assertEquals(BillDetailActivity.class.getName(), started().getComponent().getClassName());
        click(detail, R.id.ll_order_number);
        AccountOrderDetailActivity order = next(AccountOrderDetailActivity.class);
        // The order detail loads asynchronously, and getOrder() stays null until it arrives.
        until(() -> order.getOrder() != null);
        assertEquals(demindNum, order.getOrder().getDemindNum());
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** Logs in and opens the main screen's Mine tab. */
    private static MainActivity mine(String mobile) {
        MainActivity main = AppRun.login(mobile, MainActivity.class);
        click(main, R.id.tv_tab_mine);
        return main;
    }

    private static WalletActivity wallet(MainActivity main) {
        // Every call opens a new WalletActivity, so the balance it shows is the one that screen
        // loads. The tests rely on this to see a balance change.
        click(main, R.id.rl_wallet);
        return next(WalletActivity.class);
    }

    private static void row(Activity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Waits until the row exists as a child view, because performClick needs a view rather
        // than an adapter item.
        until(() -> list.getChildCount() > index);
        list.getChildAt(index).performClick();
        AppRun.settle();
    }

    /** The next activity the app started (taken off the host's list, not built). */
    private static Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails the test when nothing was started, instead of handing null to the caller.
        assertTrue(intent != null);
        return intent;
    }

    private static int centre(Bitmap bitmap) {
        // The pixel at half width and half height, for example (24, 24) in a 48 by 48 bitmap.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int rows(RecyclerView list) {
        // Throws ClassCastException if the list's adapter is not a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView, or a subclass such as EditText, in the activity's current
        // layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void payPassword(String token) {
        // The password is sent encrypted with myEncrypt, just as paidBill sends payPwd to
        // payFreight.
        post("MemberInfoV12Controller/updatePaypassword", "token", token, "strType", "0", "PayPassword", PassWordUtil.myEncrypt(PAY_PASSWORD));
    }

    /** An order of this account taken, carried, its bill passed and paid from the wallet; returns the order number. */
    private static String paidBill(String mobile, String token, String freight) {
        post("member/ship/addShip", "token", token, "shipFactory", "济南钢厂", "shipName", "赵装", "telephone", "13600000001",
                "address", "工业路1号", "countyCode", "370102", "latitude", "36.66", "longitude", "117.02");
        post("member/cust/addCust", "token", token, "custFactory", "南京码头", "custName", "钱卸", "telephone", "13600000002",
                "address", "江边路2号", "countyCode", "320102", "latitude", "32.05", "longitude", "118.79");
        // first() takes entry 0 of each list, which relies on the new account holding only the
        // ship and cust entries just added.
        String shipId = first(post("member/ship/getShipList", "token", token, "page", "1", "pageSize", "10"), "shipId");
        String custId = first(post("member/cust/getCustList", "token", token, "page", "1", "pageSize", "10"), "custId");
        // The order's own freight field is 50. The amount actually paid, and shown in account
        // details, is the freight argument passed to uploadReceipt and payFreight.
        post("member/owner/addDemind", "token", token, "shipId", shipId, "custId", custId, "parentGoodsCode", "01",
                "goodsCode", "0101", "weight", "100", "freight", "50", "loadStarttime", "2030-01-01", "loadEndtime", "2030-01-05");
        // The order is taken, a vehicle is added to it and its receipt is uploaded through
        // server(), outside the app under test.
        String demindId = server().newestOrder(mobile);
        String vehicle = server().addVehicle(server().takeOrder(demindId, "M1001", "100"), "鲁A12345", "王师傅", "13700000000", "P");
        String receiptId = server().uploadReceipt(vehicle, "30", "30", freight);
        post("member/demindReceipt/AuditReceipt", "token", token, "receiptId", receiptId, "auditState", "P");
        JsonObject paid = post("member/order/payFreight", "token", token, "payPwd", PassWordUtil.myEncrypt(PAY_PASSWORD),
                "receiptId", receiptId, "payMode", "B", "orderType", "B", "amount", freight);
        // The whole reply is the assertion message, so a failed payment shows the server's answer.
        assertEquals(paid.toString(), 1, paid.get("code").getAsInt());
        // Returns demindNum from the order details, the value that the account detail and order
        // screens display.
        return post("member/owner/getOrderDetails", "token", token, "demindId", demindId).getAsJsonObject("data").get("demindNum").getAsString();
    }

    private static String first(JsonObject reply, String key) {
        // Fails if data is empty or its first entry lacks the key.
        return reply.getAsJsonArray("data").get(0).getAsJsonObject().get(key).getAsString();
    }
}
