/*
 * Robolectric tests of the owner's bill screens: list tabs with counts, detail, audit, web
 * payment, invoicing, unpaid bills, batch pay with search, and wallet payment. Each test first
 * builds server state through the static helpers, in a fixed order: order() makes an account and a
 * taken order, bill() uploads a receipt for its carrier, and pass() audits that receipt to state
 * P. payPassword() and a credit come before a wallet payment that is meant to succeed. The test
 * then drives activities by clicks and uses AppRun.until to poll for the asynchronous loads. It
 * checks screen text, toasts, and the receipt's auditState read back from the server. Row and view
 * lookups walk the view tree instead of relying on a single findViewById.
 */
package com.jalrolin.consignor;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolin.consignor.base.MainActivity;
import com.jalrolin.consignor.base.ShowImageActivity;
import com.jalrolin.consignor.home.activity.*;
import com.jalrolin.consignor.mine.activity.PayPasswordSetActivity;
import com.jalrolin.consignor.view.SimpleWebActivity;
import com.jalrolin.utils.PassWordUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.jalrolin.consignor.AppRun.click;
import static com.jalrolin.consignor.AppRun.login;
import static com.jalrolin.consignor.AppRun.next;
import static com.jalrolin.consignor.AppRun.post;
import static com.jalrolin.consignor.AppRun.toast;
import static com.jalrolin.consignor.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19-J26: bill lists, detail, check, web payment, invoice, unpaid bills, batch pay with search, pay freight. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    /**
     * Used twice: encrypted with PassWordUtil.myEncrypt when set on the server, and typed key by
     * key on the popup keyboard. walletPay finds each key by a tag equal to one character, so
     * every character here needs a matching key tag.
     */
    private static final String PAY_PASSWORD = "135790";

    @BeforeClass
    public static void start() {
        // Runs once before any test. Later calls to AppRun.server() return the object whose
        // methods take orders, add vehicles, upload receipts, credit wallets and script the next
        // reply of an endpoint.
        AppRun.server();
    }

    /** An approved account's order that a manager took: {mobile, token, demindId, demindCarrierId}. */
    private static String[] order() {
        String mobile = AppRun.newMobile();
        String token = AppRun.approvedAccount(mobile);
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++) {
            // Pass 0 gives kind "ship" and cap "Ship", so the paths are member/ship/addShip and
            // member/ship/getShipList and the id field is shipId. Pass 1 gives the cust
            // equivalents.
            String kind = i == 0 ? "ship" : "cust", cap = i == 0 ? "Ship" : "Cust";
            post("member/" + kind + "/add" + cap, kind + "Factory", "厂" + i, kind + "Name", "联系人", "telephone", "13800000001",
                    "countyCode", "370102", "address", "路1号", "latitude", "36.65", "longitude", "117.12", "token", token);
            // Takes element 0 of the first page. The account was just created, so the place added
            // on the line above is expected to be the only entry.
            ids[i] = post("member/" + kind + "/get" + cap + "List", "page", "1", "pageSize", "10", "token", token)
                    .getAsJsonArray("data").get(0).getAsJsonObject().get(kind + "Id").getAsString();
        }
        // The order's weight of 300 is the same amount the manager takes on the return line below.
        // All tests depend on the shipId in ids[0] and the custId in ids[1].
        post("member/owner/addDemind", "shipId", ids[0], "custId", ids[1], "parentGoodsCode", "01",
                "goodsCode", "0101", "weight", "300", "freight", "50", "loadStarttime", "2030-03-01", "loadEndtime", "2030-03-09",
                "payer", "A", "carrierMode", "A", "token", token);
        // Read right after addDemind so that the newest order of this mobile is the one just
        // posted.
        String demindId = AppRun.server().newestOrder(mobile);
        // Callers index this array by position: 0 mobile (login), 1 token (posts), 2 demindId
        // (BillWaitPayActivity.start), 3 the carrier id from takeOrder (bill()).
        return new String[]{mobile, token, demindId, AppRun.server().takeOrder(demindId, "M1001", "300")};
    }

    /** A driver uploads a bill (state A), weights 30.5 / 30.2; returns its receiptId. */
    private static String bill(String[] order, String plate, String freight) {
        // Each bill gets its own vehicle on the order's carrier, in state "T". The plate is what
        // rows show in tv_transport_account, and tests find rows by it.
        String vehicle = AppRun.server().addVehicle(order[3], plate, "李师傅", "13900000002", "T");
        return AppRun.server().uploadReceipt(vehicle, "30.5", "30.2", freight);
    }

    /** Setup: the owner's audit passes a bill (state P) as BillCheckActivity sends it. */
    private static String pass(String[] order, String receiptId) {
        // Sends the same fields as the audit screen. receiptCode reuses the receiptId, and
        // auditState "P" moves the bill to the 待支付 tab.
        post("member/demindReceipt/AuditReceipt", "token", order[1], "receiptId", receiptId, "auditState", "P", "receiptCode", receiptId);
        return receiptId;
    }

    private static void payPassword(String[] order) {
        // strType "A" sets the password from scratch.
        // walletPaymentNeedsAPayPasswordTheRightOneAndEnoughBalance skips this call so that
        // pressing pay opens PayPasswordSetActivity.
        post("MemberInfoV12Controller/updatePaypassword", "token", order[1], "strType", "A", "PayPassword", PassWordUtil.myEncrypt(PAY_PASSWORD));
    }

    private static String state(String[] order, String receiptId) {
        // The states these tests check are A (uploaded), R (rejected), P (passed), B (after
        // payFreight or a wallet payment) and D (after an invoice request).
        return post("member/demindReceipt/receiptDetails", "token", order[1], "receiptId", receiptId)
                .getAsJsonObject("data").get("auditState").getAsString();
    }

    private static String balance(String[] order) {
        // Returned as text, for example "4000.00", so asserts compare the server's two-decimal
        // string exactly.
        return post("member/wallet/getBalance", "token", order[1]).getAsJsonObject("data").get("drawAmounts").getAsString();
    }

    private static PopupWindow pop() {
        // The application-wide latest popup. walletPay waits on it, because the pay password
        // keyboard is a PopupWindow, not a dialog.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Logs in and taps 票据查看 on the order's row of the home tab's 运输中 list. */
    private static BillListActivity billList(String[] order) {
        // The home tab is reached through MainActivity's fragment tagged "main_home". Its order
        // list loads asynchronously, so the 票据查看 button is polled for before it is clicked.
        View home = login(order[0], MainActivity.class).getSupportFragmentManager().findFragmentByTag("main_home").getView();
        until(() -> home.findViewById(R.id.u_order_bottom_btn_two) != null);
        home.findViewById(R.id.u_order_bottom_btn_two).performClick();
        return next(BillListActivity.class);
    }

    /** Opens the unpaid bills by the screen's own start (the app hides the button that opens it). */
    private static BillWaitPayActivity waitPay(String[] order) {
        // The activity's static start takes the demindId (order[2]). next() then returns the
        // activity that start launched.
        BillWaitPayActivity.start(login(order[0], MainActivity.class), order[2]);
        return next(BillWaitPayActivity.class);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView or a subclass of it, such as
        // Button or EditText.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View page(BillListActivity list) {
        // The current tab decides which pager page is searched. Clicking ll_tab1..ll_tab4 changes
        // it.
        int page = ((ViewPager) list.findViewById(R.id.view_pager)).getCurrentItem();
        // Builds the tag FragmentPagerAdapter gives its fragments: for pager id X on page 1 it is
        // "android:switcher:X:1".
        return list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page).getView();
    }

    /** The bill rows shown (on the bill list: of its current page). */
    private static List<View> rows(Activity a) {
        List<View> out = new ArrayList<>();
        // On the bill list only the current page is walked, so rows on pages the pager keeps alive
        // beside it are not counted. Other activities search their whole window.
        for (View v : views(a instanceof BillListActivity ? page((BillListActivity) a) : a.getWindow().getDecorView(), RecyclerView.class)) {
            // Hidden RecyclerViews are skipped, so lists in a layout that is not showing add no
            // rows.
            if (!v.isShown()) continue;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Only children holding tv_transport_account count as bill rows. Other children of
                // the list, such as headers or loading footers, are left out.
                if (((ViewGroup) v).getChildAt(i).findViewById(R.id.tv_transport_account) != null) out.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return out;
    }

    private static List<String> plates(Activity a) {
        List<String> out = new ArrayList<>();
        for (View row : rows(a)) out.add(((TextView) row.findViewById(R.id.tv_transport_account)).getText().toString());
        return out;
    }

    private static List<View> views(View v, Class<?> cls) {
        List<View> out = new ArrayList<>();
        if (cls.isInstance(v)) out.add(v);
        // Depth-first and in child order, root included. pick() relies on this order to match its
        // values to the pickers from first to last.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), cls));
        return out;
    }

    /** Chooses these indexes in the option picker shown and presses 确定. */
    private static void pick(int... values) {
        // The dialog must be showing and must already contain its NumberPickers, since the pickers
        // can appear after the dialog opens.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).isEmpty());
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // values[i] goes to the i-th picker in tree order. The invoice form's region picker takes
        // three values (province, city, district), and its attachment picker takes one.
        for (int i = 0; i < values.length; i++) ((NumberPicker) views(root, NumberPicker.class).get(i)).setValue(values[i]);
        // Clicks every visible-text match of 确定 in the dialog. Buttons with any other label are
        // ignored.
        for (View b : views(root, Button.class)) if ("确定".equals(((Button) b).getText().toString())) b.performClick();
        AppRun.settle();
    }

    /** 确认支付 with the wallet chosen, then the pay password on the popup's keyboard. */
    private static void walletPay(PayFreightActivity pay, String password) {
        // With the wallet chosen, bt_pay opens the password popup, as long as a pay password
        // exists and the balance suffices.
        click(pay, R.id.bt_pay);
        until(() -> pop() != null && pop().isShowing());
        // For "135790" this clicks the keys tagged "1", "3", "5", "7", "9", "0" in turn. A
        // character with no matching tag fails with a NullPointerException.
        for (char c : password.toCharArray()) pop().getContentView().findViewWithTag(String.valueOf(c)).performClick();
        AppRun.settle();
    }

    @Test
    public void uploadedBillsShowInTheirTabsWithCounts() {
        String[] order = order();
        // The first two bills stay in state A (待审核). The third is passed, so the counts expected
        // are 待审核(2) and 待支付(1).
        bill(order, "鲁A10001", "1500");
        bill(order, "鲁A10002", "1540");
        pass(order, bill(order, "鲁A10003", "1445"));
        BillListActivity list = billList(order);
        until(() -> text(list, R.id.tv_tab1).equals("待审核(2)") && plates(list).size() == 2);
        assertTrue(plates(list).contains("鲁A10001") && plates(list).contains("鲁A10002"));
        assertEquals("待支付(1)", text(list, R.id.tv_tab2));
        click(list, R.id.ll_tab2);
        until(() -> plates(list).equals(Collections.singletonList("鲁A10003")));
        // a refused reload shows the server's message and the error page
        AppRun.server().answerNext("member/owner/getReceiptAudit", 0, "账单暂不可查");
        // Going back to tab 1 makes the list reload from getReceiptAudit, which is the request the
        // scripted refusal answers.
        click(list, R.id.ll_tab1);
        until(() -> "账单暂不可查".equals(toast()) && page(list).findViewById(R.id.bt_loading_error).isShown());
    }

    @Test
    public void aReloadOfUnpaidBillsDropsTheirTicks() {
        String[] order = order();
        pass(order, bill(order, "鲁A11001", "1500"));
        BillListActivity list = billList(order);
        click(list, R.id.ll_tab2);
        until(() -> rows(list).size() == 1);
        // Ticks the only unpaid bill. The next two clicks leave the tab and come back, which
        // reloads it.
        rows(list).get(0).findViewById(R.id.item_daizhifu_check).performClick();
        click(list, R.id.ll_tab1);
        click(list, R.id.ll_tab2);
        until(() -> rows(list).size() == 1 && !((CheckBox) rows(list).get(0).findViewById(R.id.item_daizhifu_check)).isChecked());
        // The reloaded row is unticked, so committing reports that nothing is selected instead of
        // opening the payment page.
        page(list).findViewById(R.id.commit_btn).performClick();
        assertEquals("请选择要支付的票据信息", toast());
    }

    @Test
    public void detailShowsTheWeightsStateAndPhotos() {
        String[] order = order();
        pass(order, bill(order, "鲁A20001", "1500"));
        BillListActivity list = billList(order);
        click(list, R.id.ll_tab2);
        until(() -> rows(list).size() == 1);
        rows(list).get(0).findViewById(R.id.daizhifu_rel).performClick();
        BillDetailActivity detail = next(BillDetailActivity.class);
        until(() -> text(detail, R.id.tv_check_state).equals("审核通过"));
        assertEquals("30.5", text(detail, R.id.tv_weight_start));
        assertEquals("30.2", text(detail, R.id.tv_weight_end));
        // The uploaded freight "1500" is shown with two decimals.
        assertEquals("1500.00", text(detail, R.id.tv_freight));
        click(detail, R.id.iv_bill_end);
        next(ShowImageActivity.class);
    }

    /** Taps the plate's row on the 待审核 tab: choose 通过 (0) or 驳回 (1), submit. */
    private static BillCheckActivity check(BillListActivity list, String plate, int choice) {
        // Rows and plates are read in the same order, so the plate's index picks its row.
        rows(list).get(plates(list).indexOf(plate)).performClick();
        BillCheckActivity check = next(BillCheckActivity.class);
        // Waits for the bill to load before opening the picker, because the screen fills its
        // fields asynchronously.
        until(() -> !text(check, R.id.tv_plante_number).isEmpty());
        click(check, R.id.ll_check_state);
        // Index 0 selects 通过 and index 1 selects 驳回, as the assert on the next line checks.
        pick(choice);
        assertEquals(choice == 0 ? "通过" : "驳回", text(check, R.id.tv_check_state));
        click(check, R.id.bt_complete);
        return check;
    }

    @Test
    public void checkPassesABillToWaitPayAndARejectNeedsItsReason() {
        String[] order = order();
        String rejected = bill(order, "鲁A30001", "1490");
        String passed = bill(order, "鲁A30002", "1495");
        BillListActivity list = billList(order);
        until(() -> plates(list).size() == 2);
        BillCheckActivity check = check(list, "鲁A30001", 1);
        // A rejection with an empty remark is refused on the screen and never reaches the server,
        // so the state is still A.
        assertEquals("请在审核备注填写驳回原因", toast());
        assertEquals("A", state(order, rejected));
        type(check, R.id.et_remark, "磅单模糊");
        click(check, R.id.bt_complete);
        until(check::isFinishing);
        assertEquals("R", state(order, rejected));
        // check(...) runs once, when the bound method reference is created. until then polls
        // isFinishing on the BillCheckActivity that call returned.
        until(check(list, "鲁A30002", 0)::isFinishing);
        assertEquals("P", state(order, passed));
        // The rejected bill leaves the pending tab and the passed one moves to 待支付, so both
        // pending bills are gone: 待审核(0), 待支付(1).
        until(() -> text(list, R.id.tv_tab1).equals("待审核(0)") && text(list, R.id.tv_tab2).equals("待支付(1)") && plates(list).isEmpty());
        click(list, R.id.ll_tab2);
        until(() -> plates(list).equals(Collections.singletonList("鲁A30002")));
    }

    @Test
    public void webPaymentPageLeavesTheBillUnpaid() {
        String[] order = order();
        String id = pass(order, bill(order, "鲁A40001", "1495"));
        BillListActivity list = billList(order);
        click(list, R.id.ll_tab2);
        until(() -> rows(list).size() == 1);
        rows(list).get(0).findViewById(R.id.item_daizhifu_check).performClick();
        page(list).findViewById(R.id.commit_btn).performClick();
        SimpleWebActivity web = next(SimpleWebActivity.class);
        // The first WebView inside simple_web_line is the one showing the payment page.
        String url = shadowOf((WebView) views(web.findViewById(R.id.simple_web_line), WebView.class).get(0)).getLastLoadedUrl();
        assertTrue(url, url.contains("/app/pay.html"));
        click(web, R.id.tv_right);
        assertTrue(web.isFinishing());
        // Closing the web page through tv_right leaves the bill passed, not paid.
        assertEquals("P", state(order, id));

        // The bill list is still underneath, and its row still exists because the bill was not
        // paid.
        rows(list).get(0).findViewById(R.id.daizhifu_rel).performClick();
        BillDetailActivity detail = next(BillDetailActivity.class);
        until(() -> text(detail, R.id.tv_check_state).equals("审核通过"));
        // Only the next ownerPaySettlement call is refused. The first press shows the message, and
        // the second press opens the web page.
        AppRun.server().answerNext("member/owner/ownerPaySettlement", 0, "支付通道维护中");
        click(detail, R.id.bt_complete);
        until(() -> "支付通道维护中".equals(toast()));
        click(detail, R.id.bt_complete);
        next(SimpleWebActivity.class);
        assertEquals("P", state(order, id));
    }

    /** Ticks these plates on the 待开票 tab, presses 立即开票, fills the form and sends it. */
    private static void invoice(BillListActivity list, String... ticked) {
        // Plates are looked up on the current page, so the 待开票 tab must already be showing.
        for (String plate : ticked) rows(list).get(plates(list).indexOf(plate)).findViewById(R.id.item_daikaipiao_check).performClick();
        page(list).findViewById(R.id.commit_btn).performClick();
        MakeInvoiceActivity invoice = next(MakeInvoiceActivity.class);
        type(invoice, R.id.et_shoujianren, "王会计");
        type(invoice, R.id.et_shoujianren_phone, "13800000009");
        click(invoice, R.id.tv_xingzheng);
        // The test expects the first entry of each of the three pickers to give 山东省济南市历下区.
        pick(0, 0, 0);
        assertEquals("山东省济南市历下区", text(invoice, R.id.tv_xingzheng));
        type(invoice, R.id.et_shouhuodizhi, "经十路1号");
        click(invoice, R.id.et_fujian);
        // Index 1 of the attachment picker gives 对账单.
        pick(1);
        assertEquals("对账单", text(invoice, R.id.et_fujian));
        type(invoice, R.id.et_beizhu, "三月运费");
        type(invoice, R.id.et_qita, "请加急");
        click(invoice, R.id.bt_complete);
        until(invoice::isFinishing);
    }

    @Test
    public void invoiceRequestsMoveTheirOwnPaidBillsToInvoicing() {
        String[] order = order();
        payPassword(order);
        // 5000 covers the three payments below: 3 × 1495 = 4485.
        AppRun.server().credit(order[0], "5000");
        String[] ids = new String[3];
        for (int i = 0; i < 3; i++) {
            ids[i] = pass(order, bill(order, "鲁A5000" + (i + 1), "1495"));
            // Pays each passed bill straight through the endpoint (payMode B, the same encrypted
            // password), moving it to state B and onto the 待开票 tab.
            post("member/order/payFreight", "token", order[1], "payPwd", PassWordUtil.myEncrypt(PAY_PASSWORD), "receiptId", ids[i],
                    "payMode", "B", "orderType", "B", "amount", "1495.00");
        }
        BillListActivity list = billList(order);
        click(list, R.id.ll_tab3);
        until(() -> text(list, R.id.tv_tab3).equals("待开票(3)") && plates(list).contains("鲁A50002"));
        invoice(list, "鲁A50001", "鲁A50002");
        // Two of the three bills go to invoicing: 待开票 goes from 3 to 1 and 开票中 from 0 to 2. Only
        // the plate left unticked remains.
        until(() -> text(list, R.id.tv_tab3).equals("待开票(1)") && text(list, R.id.tv_tab4).equals("开票中(2)")
                && plates(list).equals(Collections.singletonList("鲁A50003")));
        assertEquals("D", state(order, ids[1]));
        // The bill that was not in the request is untouched and still in state B.
        assertEquals("B", state(order, ids[2]));
        invoice(list, "鲁A50003");
        assertEquals("D", state(order, ids[2]));
        until(() -> text(list, R.id.tv_tab3).equals("待开票(0)") && text(list, R.id.tv_tab4).equals("开票中(3)") && plates(list).isEmpty());
        click(list, R.id.ll_tab4);
        until(() -> plates(list).contains("鲁A50001"));
    }

    @Test
    public void walletPaysOneBillThenSeveralAndDebitsTheBalance() {
        String[] order = order();
        // Freights 1000, 1840.10 and 2006.80 are used for balance arithmetic: 5000 − 1000 =
        // 4000.00, then 4000 − 3846.90 = 153.10.
        String one = pass(order, bill(order, "鲁A60001", "1000"));
        String two = pass(order, bill(order, "鲁A60002", "1840.10"));
        String three = pass(order, bill(order, "鲁A60003", "2006.80"));
        payPassword(order);
        AppRun.server().credit(order[0], "5000");
        BillWaitPayActivity bills = waitPay(order);
        until(() -> plates(bills).contains("鲁A60001"));
        rows(bills).get(plates(bills).indexOf("鲁A60001")).findViewById(R.id.bt_pay).performClick();
        PayFreightActivity pay = next(PayFreightActivity.class);
        walletPay(pay, PAY_PASSWORD);
        PaySuccessActivity done = next(PaySuccessActivity.class);
        assertEquals("1000.00元", text(done, R.id.tv_pay_money));
        assertEquals("B", state(order, one));
        assertEquals("4000.00", balance(order));

        // After the first payment the unpaid list reloads with the two remaining bills.
        until(() -> plates(bills).size() == 2);
        // ib_pay_much switches the screen to batch mode, where cb_check_all and the bottom pay bar
        // apply.
        click(bills, R.id.ib_pay_much);
        click(bills, R.id.cb_check_all);
        // Looked up inside ll_more_pay_bar, because each row also has a view with the id bt_pay,
        // and the activity-wide lookup could return a row's button.
        TextView settle = bills.findViewById(R.id.ll_more_pay_bar).findViewById(R.id.bt_pay);
        assertEquals("结算(2)", settle.getText().toString());
        settle.performClick();
        PayFreightActivity payMore = next(PayFreightActivity.class);
        // 1840.10 + 2006.80 = 3846.90, which this screen shows as ¥3846.9, without the trailing
        // zero.
        assertEquals("¥3846.9", text(payMore, R.id.tv_money));
        walletPay(payMore, PAY_PASSWORD);
        assertEquals("3846.9元", text(next(PaySuccessActivity.class), R.id.tv_pay_money));
        assertEquals("B", state(order, two));
        assertEquals("B", state(order, three));
        assertEquals("153.10", balance(order));
        until(() -> plates(bills).isEmpty());
        // Once the list is empty after paying, check-all is left cleared.
        assertTrue(!((CheckBox) bills.findViewById(R.id.cb_check_all)).isChecked());
    }

    @Test
    public void ticksStayWhenTheNextPageOfUnpaidBillsLoads() {
        String[] order = order();
        // Eleven bills of 100 with plates 鲁H90010 to 鲁H90020. (10 + i) keeps every suffix two
        // digits long.
        for (int i = 0; i < 11; i++) pass(order, bill(order, "鲁H900" + (10 + i), "100"));
        BillWaitPayActivity bills = waitPay(order);
        until(() -> !rows(bills).isEmpty());
        click(bills, R.id.ib_pay_much);
        // Ticks one bill on the first page before the rest is loaded.
        rows(bills).get(0).findViewById(R.id.fl_check).performClick();
        RecyclerView list = bills.findViewById(R.id.rv_list);
        until(() -> {
            // Each poll scrolls to the last loaded item, which asks for the next page. Polling
            // stops once all 11 bills are in the adapter's data.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 11;
        });
        // The loaded page leaves the earlier tick in place: the total is the one bill of 100, in
        // this screen's ￥ form.
        assertEquals("￥100.0", text(bills, R.id.tv_totle_money));
    }

    @Test
    public void walletPaymentNeedsAPayPasswordTheRightOneAndEnoughBalance() {
        String[] order = order();
        String small = pass(order, bill(order, "鲁A70001", "800"));
        String big = pass(order, bill(order, "鲁A70002", "1500"));
        // No pay password is set, and the balance of 1000 is enough for the 800 bill but not for
        // the 1500 one.
        AppRun.server().credit(order[0], "1000");
        BillWaitPayActivity bills = waitPay(order);
        until(() -> plates(bills).size() == 2);
        rows(bills).get(plates(bills).indexOf("鲁A70001")).findViewById(R.id.bt_pay).performClick();
        PayFreightActivity pay = next(PayFreightActivity.class);
        // With no pay password, bt_pay opens PayPasswordSetActivity instead of the keyboard popup.
        click(pay, R.id.bt_pay);
        PayPasswordSetActivity set = next(PayPasswordSetActivity.class);
        type(set, R.id.et_password1, PAY_PASSWORD);
        type(set, R.id.et_password2, PAY_PASSWORD);
        click(set, R.id.btn_confirm);
        until(set::isFinishing);
        // A wrong password is refused by the server with a toast, and the bill stays P.
        walletPay(pay, "111111");
        until(() -> "支付密码错误".equals(toast()));
        assertEquals("P", state(order, small));
        pay.onBackPressed();

        rows(bills).get(plates(bills).indexOf("鲁A70002")).findViewById(R.id.bt_pay).performClick();
        PayFreightActivity payBig = next(PayFreightActivity.class);
        // The shortage warning shows as soon as the screen opens (1500 > 1000). Pressing pay then
        // only toasts, so walletPay is not used here.
        assertEquals(View.VISIBLE, payBig.findViewById(R.id.tv_no_enough_money).getVisibility());
        click(payBig, R.id.bt_pay);
        assertEquals("余额不足,请充值", toast());
        assertEquals("P", state(order, big));
    }

    @Test
    public void alipayAndWechatLeaveTheBillUnpaid() {
        String[] order = order();
        String id = pass(order, bill(order, "鲁A80001", "900"));
        BillWaitPayActivity bills = waitPay(order);
        until(() -> rows(bills).size() == 1);
        rows(bills).get(0).findViewById(R.id.bt_pay).performClick();
        PayFreightActivity pay = next(PayFreightActivity.class);
        for (int mode : new int[]{R.id.rl_we_chat_pay, R.id.rl_we_ali_pay}) {
            // The toast count is taken before each mode, so the 支付失败 left over from the previous
            // pass cannot satisfy the wait.
            int toasts = ShadowToast.shownToastCount();
            click(pay, mode);
            click(pay, R.id.bt_pay);
            until(() -> ShadowToast.shownToastCount() > toasts && "支付失败".equals(toast()));
            assertEquals("P", state(order, id));
            // A failed WeChat or Alipay attempt starts no activity, so PaySuccessActivity is never
            // opened.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void searchNarrowsTheBatchPayList() {
        String[] order = order();
        pass(order, bill(order, "鲁B90001", "1840.10"));
        pass(order, bill(order, "鲁B90002", "2006.80"));
        BillMorePayActivity.start(login(order[0], MainActivity.class));
        BillMorePayActivity more = next(BillMorePayActivity.class);
        until(() -> plates(more).size() == 2);
        for (View row : rows(more)) row.findViewById(R.id.fl_check).performClick();
        // Both bills are ticked: 1840.10 + 2006.80 shows as ￥3846.9.
        assertEquals("￥3846.9", text(more, R.id.tv_totle_money));
        // The first search matches nothing and the second matches one plate. Each search returns
        // to the batch screen by finishing BillSearchActivity.
        for (String plate : new String[]{"鲁B99999", "鲁B90002"}) {
            click(more, R.id.every_top_bt);
            BillSearchActivity search = next(BillSearchActivity.class);
            type(search, R.id.et_plant_number, plate);
            click(search, R.id.bt_search);
            assertTrue(search.isFinishing());
            // Nothing matches: the ticked bills go with the rows.
            if (plate.equals("鲁B99999")) until(() -> plates(more).isEmpty() && text(more, R.id.bt_pay).equals("结算(0)"));
        }
        until(() -> plates(more).equals(Collections.singletonList("鲁B90002")));
        // a refused query shows the server's message
        AppRun.server().answerNext("member/batch/queryUnPaidReceipt", 0, "账单暂不可查");
        click(more, R.id.every_top_bt);
        // A search with an empty plate is sent to queryUnPaidReceipt, which meets the scripted
        // refusal.
        click(next(BillSearchActivity.class), R.id.bt_search);
        until(() -> "账单暂不可查".equals(toast()));
        // The earlier ticks went away with the empty result, so this row is ticked again before
        // paying. Only the one 2006.80 bill reaches PayFreightActivity.
        rows(more).get(0).findViewById(R.id.fl_check).performClick();
        click(more, R.id.bt_pay);
        assertEquals("¥2006.8", text(next(PayFreightActivity.class), R.id.tv_money));
    }

    @Test
    public void aWalletBalanceEqualToTheFreightPaysIt() {
        String[] order = order();
        String id = pass(order, bill(order, "鲁A71001", "800"));
        payPassword(order);
        // The credit equals the freight exactly, to check the boundary: equal balance counts as
        // enough, so the warning is GONE and the balance ends at 0.00.
        AppRun.server().credit(order[0], "800");
        BillWaitPayActivity bills = waitPay(order);
        until(() -> rows(bills).size() == 1);
        rows(bills).get(0).findViewById(R.id.bt_pay).performClick();
        PayFreightActivity pay = next(PayFreightActivity.class);
        assertEquals(View.GONE, pay.findViewById(R.id.tv_no_enough_money).getVisibility());
        walletPay(pay, PAY_PASSWORD);
        next(PaySuccessActivity.class);
        assertEquals("B", state(order, id));
        assertEquals("0.00", balance(order));
    }

    @Test
    public void aRecreatedBillListKeepsShowingAndRefreshingTheOrdersBills() {
        String[] order = order();
        // One pending bill and one passed bill, so the 待审核 and 待支付 pages each show a single plate.
        bill(order, "鲁A12001", "1500");
        pass(order, bill(order, "鲁A12002", "1445"));
        BillListActivity first = billList(order);
        until(() -> plates(first).equals(Collections.singletonList("鲁A12001")));
        // as after a rotation: the pages come back from the saved state
        ActivityController<BillListActivity> controller = Robolectric.buildActivity(BillListActivity.class, first.getIntent()).setup().recreate();
        BillListActivity list = controller.get();
        until(() -> plates(list).equals(Collections.singletonList("鲁A12001")));
        click(list, R.id.ll_tab2);
        until(() -> plates(list).equals(Collections.singletonList("鲁A12002")));
        // This controller was built here, not through next(), so the test drives it to destroy
        // itself.
        controller.pause().stop().destroy();
    }
}
