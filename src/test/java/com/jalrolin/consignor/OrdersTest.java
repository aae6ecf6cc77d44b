/*
 * Robolectric tests that drive the main screen, the in-transit and completed order lists, the
 * filter screen, order details and the edit form. Before each test, account() gives it a fresh
 * approved account and one loading place and one unloading place. Orders are created over HTTP
 * with post() and publish(), and the server from AppRun.server() is used to play the other
 * parties: taking an order, adding a vehicle, uploading a receipt, or refusing the next call. The
 * UI is read and tapped through the static view helpers. Each step waits with until() or settle()
 * before it asserts.
 */
package com.jalrolin.consignor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrolin.consignor.base.MainActivity;
import com.jalrolin.consignor.home.activity.BillDetailActivity;
import com.jalrolin.consignor.home.activity.BillListActivity;
import com.jalrolin.consignor.home.activity.EditOrderActivity;
import com.jalrolin.consignor.home.activity.ManagerAndCarListActivity;
import com.jalrolin.consignor.home.activity.OrderDetailCompleteAndWaitPayActivity;
import com.jalrolin.consignor.home.activity.OrderDetailInTranActivity;
import com.jalrolin.consignor.home.activity.OrderSearchActivity;
import com.jalrolin.consignor.home.activity.TransportSituationActivity;
import com.jalrolin.consignor.home.fragment.OrderCompleteFragment;
import com.jalrolin.consignor.home.fragment.OrderInTranFragment;
import com.jalrolin.consignor.mine.activity.CompleteOrderActivity;
import com.jalrolin.consignor.pulishOrder.activity.AddressAdvanceManActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.jalrolin.consignor.AppRun.click;
import static com.jalrolin.consignor.AppRun.login;
import static com.jalrolin.consignor.AppRun.next;
import static com.jalrolin.consignor.AppRun.post;
import static com.jalrolin.consignor.AppRun.settle;
import static com.jalrolin.consignor.AppRun.toast;
import static com.jalrolin.consignor.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

/** J9-J14: main screen, order lists (sort, filter), finish transport, order detail, edit order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrdersTest {
    /**
     * Phone number of this test's account, set anew in account() before every test; the server
     * looks up the newest order by it.
     */
    private String mobile;
    /**
     * Login token for the fresh approved account; every post() call sends it.
     */
    private String token;
    /**
     * Ids the server gave the loading place and the unloading place that account() creates;
     * publish() uses them as shipId and custId.
     */
    private String jinan;
    private String qingdao;

    /**
     * Calls AppRun.server() once before any test of the class, so the server exists before the
     * first login or post.
     */
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /** Each test: an approved account of its own, a loading place in 济南 and an unloading place in 青岛. */
    @Before
    public void account() {
        // Each test gets its own mobile number, so orders and addresses from other tests never
        // show in its lists.
        mobile = AppRun.newMobile();
        token = AppRun.approvedAccount(mobile);
        // The district code goes into both cityCode and countyCode; the list screens use it to
        // show the city names (济南市, 青岛市).
        jinan = address("ship", "济南钢厂", "370102");
        qingdao = address("cust", "青岛港", "370202");
    }

    /** An address in a district of data.json, as the address screens send it; returns its id. */
    private String address(String kind, String factory, String county) {
        // Any kind other than "ship" is treated as "Cust". With "ship", the add call goes to
        // "member/ship/addShip" and sends the fields shipFactory and shipName.
        String k = kind.equals("ship") ? "Ship" : "Cust";
        post("member/" + kind + "/add" + k, kind + "Factory", factory, kind + "Name", "联系人" + factory,
                "telephone", "13800000001", "cityCode", county, "countyCode", county, "address", factory + "路1号",
                "latitude", "36.65", "longitude", "117.12", "token", token);
        // Reads back at most 100 rows of that book. The one just added is taken to be the last
        // row, so a book with more than 100 places would return the wrong id.
        JsonArray rows = post("member/" + kind + "/get" + k + "List", "page", "1", "pageSize", "100", "token", token)
                .getAsJsonArray("data");
        // The id field follows the kind too, for example "shipId" for "ship".
        return rows.get(rows.size() - 1).getAsJsonObject().get(kind + "Id").getAsString();
    }

    /** An order (loading days in 2030) with the form keys of the publish tab; returns its demindId. */
    private String publish(String ship, String cust, String goods, String start, String end, String weight) {
        // The parent goods code is the first two characters of the goods code, so "0101" gives
        // "01"; goods must have at least two characters. start and end are month-day strings that
        // get the year prefixed. The remark is "备注" plus the weight so a detail screen can be
        // matched to its order. A response code other than 1 fails the test.
        assertEquals(1, post("member/owner/addDemind", "shipId", ship, "custId", cust,
                "parentGoodsCode", goods.substring(0, 2), "goodsCode", goods, "weight", weight, "freight", "50",
                "loadStarttime", "2030-" + start, "loadEndtime", "2030-" + end, "vehicleNum", "0", "bringBill", "1",
                "payer", "A", "remark", "备注" + weight, "token", token, "shortfall", "", "penalty", "",
                "arriveTimeState", "N", "arriveTime", "", "amountState", "N", "amount", "", "carrierMemberId", "",
                "carrierMode", "A", "carrierVerificationCode", "", "investorId", "").get("code").getAsInt());
        // The new order's id comes from the server's newest order for this mobile, not from the
        // addDemind response.
        return AppRun.server().newestOrder(mobile);
    }

    /**
     * Looks only among the child fragments of the "main_home" fragment and returns the view of the
     * first one that is an instance of cls.
     */
    private static View page(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("main_home").getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        // Reached when the home tab holds no such fragment, for example if the page was never
        // created.
        throw new AssertionError("no " + cls);
    }

    /** Every view of a type in the tree (TextViews: those shown). */
    private static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Collects depth-first, with parents before their children and the root included. The
        // isShown filter applies only when exactly TextView.class is asked for; asking for a
        // subclass such as EditText returns hidden views too.
        if (type.isInstance(v) && (type != TextView.class || v.isShown())) out.add(type.cast(v));
        // The loop runs only while v is a ViewGroup; a leaf view ends the recursion after the
        // check above.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }

    /**
     * Texts of the shown TextViews under v, in tree order.
     */
    private static List<String> texts(View v) {
        return all(v, TextView.class).stream().map(tv -> tv.getText().toString()).collect(Collectors.toList());
    }

    /**
     * Clicks every shown TextView with exactly this text, so duplicates are all clicked. When
     * nothing matches, nothing is clicked and the method only settles.
     */
    private static void tap(View root, String text) {
        for (TextView tv : all(root, TextView.class)) if (tv.getText().toString().equals(text)) tv.performClick();
        settle();
    }

    /**
     * Whole-window variant, starting from the activity's decor view so that toolbars and lists are
     * included.
     */
    private static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Throws ClassCastException or NullPointerException when the id is not a TextView in this
     * activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without typing key events.
     */
    private static void text(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The total weights the list's rows show, top to bottom. */
    private static List<String> weights(View root) {
        // Only TextViews with id tv_totle_weight inside rv_list count, one per row, in the order
        // the rows are laid out. Rows scrolled off screen are not children and do not appear.
        return all(root.findViewById(R.id.rv_list), TextView.class).stream().filter(t -> t.getId() == R.id.tv_totle_weight)
                .map(t -> t.getText().toString()).collect(Collectors.toList());
    }

    private static void waitRows(View root, String... expected) {
        // Polls until the list matches exactly, order included; a missing, extra or reordered row
        // keeps it waiting.
        until(() -> weights(root).equals(Arrays.asList(expected)));
    }

    /**
     * The row is found by the position of its weight in weights(), so weights must be unique on
     * screen. An unknown weight gives index -1, getChildAt returns null and the call throws.
     */
    private static void tapRow(View root, String weight, int button) {
        ((ViewGroup) root.findViewById(R.id.rv_list)).getChildAt(weights(root).indexOf(weight)).findViewById(button).performClick();
        settle();
    }

    /**
     * Tags seen in the tests are "sort_0", "sort_2" and "search"; "search" opens the filter
     * screen.
     */
    private static void sortBar(View root, String tag) {
        root.findViewById(R.id.sort_view).findViewWithTag(tag).performClick();
        settle();
    }

    /** Chooses these indexes in the option picker now showing and presses 确定. */
    private static void pick(int... values) {
        // The picker dialog may open after a delay, so this waits until the latest dialog exists
        // and is showing.
        until(() -> getLatestDialog() != null && getLatestDialog().isShowing());
        View root = dialog();
        // values[i] goes to the i-th NumberPicker in tree order, for example province, city, then
        // district. Pickers beyond values.length keep their value.
        for (int i = 0; i < values.length; i++) all(root, NumberPicker.class).get(i).setValue(values[i]);
        tap(root, "确定");
    }

    /**
     * Root view of whatever dialog opened last; throws when no dialog has opened.
     */
    private static View dialog() {
        return getLatestDialog().getWindow().getDecorView();
    }

    private static void confirm() {
        // Waits for an AlertDialog and presses its positive button; a picker dialog that is not an
        // AlertDialog would keep it waiting.
        until(() -> getLatestDialog() instanceof AlertDialog && getLatestDialog().isShowing());
        ((AlertDialog) getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Taps a tab (0 运输中, 1 已完成) of the home tab. */
    private static void homeTab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(index).performClick();
        // Settles so the fragment swap is done before the next lookup.
        settle();
    }

    /**
     * The empty in-transit page offers a publish button that switches to the publish tab; the
     * bottom tabs switch between the three pages.
     */
    @Test
    public void tabsAndTurnPageSwitchTheMainScreen() {
        MainActivity main = login(mobile, MainActivity.class);
        // Exactly one visible fragment is expected at a time, so hidden pages must not stay
        // visible.
        assertEquals(Arrays.asList("main_home"), shown(main));
        View inTran = page(main, OrderInTranFragment.class);
        // The button only appears while the list is empty; the account has no orders yet.
        until(() -> texts(inTran).contains("去发布运单"));       // no order yet
        tap(inTran, "去发布运单");                               // turnPage(1)
        assertEquals(Arrays.asList("main_publish"), shown(main));
        click(main, R.id.tv_tab_mine);
        assertEquals(Arrays.asList("main_mine"), shown(main));
        click(main, R.id.tv_tab_home);
        assertEquals(Arrays.asList("main_home"), shown(main));
    }

    /** The tags of the main screen's pages now shown. */
    private static List<String> shown(MainActivity main) {
        // Filters on isVisible, so hidden tab fragments are left out; the tags are the ones the
        // main screen adds them with.
        return main.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).map(Fragment::getTag)
                .collect(Collectors.toList());
    }

    /**
     * Three in-transit orders check the sort bar, a filter on unloading city and goods, the reset,
     * and an empty completed tab.
     */
    @Test
    public void ordersAppearInTheirTabSortedAndFilteredAndAnEmptySearchResets() {
        // A third place, in another province, gives the filter something to exclude.
        String nanjing = address("cust", "南京仓", "320102");
        // Published in the order 100, 200, 300. By loading start the 200 order comes first, then
        // 100, then 300, so each sort gives a different order.
        publish(jinan, qingdao, "0101", "03-05", "03-07", "100");
        publish(jinan, nanjing, "0201", "03-01", "03-03", "200");
        publish(jinan, nanjing, "0101", "03-09", "03-11", "300");
        MainActivity main = login(mobile, MainActivity.class);
        View inTran = page(main, OrderInTranFragment.class);
        // Newest first puts the last published order, 300, at the top.
        waitRows(inTran, "300吨", "200吨", "100吨");           // default 最新发布: newest first
        assertTrue(texts(inTran).containsAll(Arrays.asList("济南市", "青岛市", "南京市", "原煤:", "铁矿石:")));
        sortBar(inTran, "sort_2");                              // 装货时间
        // The 装货时间 sort orders by loading start: 200 loads earliest and 300 latest.
        waitRows(inTran, "200吨", "100吨", "300吨");
        sortBar(inTran, "sort_0");                              // 默认
        // Default order is publishing order, oldest first.
        waitRows(inTran, "100吨", "200吨", "300吨");

        // 筛选: unloading in 江苏省 南京市, goods 煤炭 原煤
        sortBar(inTran, "search");
        // next() returns the activity the tap started, so the filter screen is driven directly.
        OrderSearchActivity search = next(OrderSearchActivity.class);
        click(search, R.id.tv_end_city);
        // Picker indexes for province, city and district; per the comment above they select 江苏省
        // 南京市.
        pick(1, 0, 0);
        click(search, R.id.ll_goods);
        // The first goods column and the first goods in it give 原煤, as the next assertion checks.
        pick(0, 0);
        assertEquals("原煤", text(search, R.id.tv_goods));
        click(search, R.id.tv_search);
        // Only the 300 order unloads in 南京 with goods 0101. The 200 order goes to 南京 but has other
        // goods, and the 100 order goes to 青岛.
        waitRows(inTran, "300吨");
        // The search tag stays selected while a filter is in force.
        assertTrue(main.findViewById(R.id.sort_view).findViewWithTag("search").isSelected());
        // the search screen opens again on the filter in force; 重置 (an empty search) clears it
        sortBar(inTran, "search");
        search = next(OrderSearchActivity.class);
        // The province and city are shown joined without a separator.
        assertEquals("江苏省南京市", text(search, R.id.tv_end_city));
        click(search, R.id.tv_reset);
        // Reset brings back all three rows in default order and unselects the search tag.
        waitRows(inTran, "100吨", "200吨", "300吨");
        assertFalse(main.findViewById(R.id.sort_view).findViewWithTag("search").isSelected());

        // nothing is finished yet: 已完成 is empty
        homeTab(main, 1);
        // "暂无数据" is the empty-list text of the completed page.
        until(() -> texts(page(main, OrderCompleteFragment.class)).contains("暂无数据"));
    }

    /**
     * Two of three orders are completed on the server; the mine tab's completed list must show
     * only those two and filter them by loading date.
     */
    @Test
    public void completedOrdersShowInMineSortedAndFiltered() {
        String a = publish(jinan, qingdao, "0101", "03-05", "03-07", "100");
        String b = publish(jinan, qingdao, "0201", "04-10", "04-12", "200");
        // This order stays in transit, so it must never appear in the completed list.
        publish(jinan, qingdao, "0201", "04-10", "04-12", "300");
        post("member/owner/transportComplete", "demindId", a, "token", token);
        post("member/owner/transportComplete", "demindId", b, "token", token);
        MainActivity main = login(mobile, MainActivity.class);
        click(main, R.id.tv_tab_mine);
        main.getSupportFragmentManager().findFragmentByTag("main_mine").getView().findViewById(R.id.rl_complet_order).performClick();
        View done = next(CompleteOrderActivity.class).getWindow().getDecorView();
        // Newest first: b was published after a.
        waitRows(done, "200吨", "100吨");
        // sort_0 gives publishing order, oldest first.
        sortBar(done, "sort_0");
        waitRows(done, "100吨", "200吨");
        // 筛选: loading from 2030-04-01 on
        sortBar(done, "search");
        OrderSearchActivity search = next(OrderSearchActivity.class);
        click(search, R.id.tv_start_date);
        DatePickerDialog date = (DatePickerDialog) getLatestDialog();
        // DatePickerDialog months count from 0, so month 3 is shown as 04 in the field.
        date.updateDate(2030, 3, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("2030-04-01", text(search, R.id.tv_start_date));
        click(search, R.id.tv_search);
        // Only b loads in the fourth month; a loads earlier and is filtered out.
        waitRows(done, "200吨");
    }

    /**
     * A refused completion leaves the order and shows the server's message; an accepted one moves
     * it to the completed tab.
     */
    @Test
    public void finishingATransportMovesTheOrderOutOfInTransit() {
        publish(jinan, qingdao, "0101", "03-05", "03-07", "100");
        publish(jinan, qingdao, "0201", "03-01", "03-03", "200");
        MainActivity main = login(mobile, MainActivity.class);
        View inTran = page(main, OrderInTranFragment.class);
        waitRows(inTran, "200吨", "100吨");
        // a refused completion shows the server's message
        AppRun.server().answerNext("member/owner/transportComplete", 0, "车辆尚未卸货");
        // Button four of a row is 运输完成, which asks for confirmation first.
        tapRow(inTran, "200吨", R.id.u_order_bottom_btn_four);
        until(() -> getLatestDialog() instanceof AlertDialog && getLatestDialog().isShowing());
        confirm();
        // The refused order must stay in the list, which the later waitRows on "200吨" confirms.
        until(() -> "车辆尚未卸货".equals(toast()));
        tapRow(inTran, "100吨", R.id.u_order_bottom_btn_four);   // 运输完成
        until(() -> getLatestDialog() instanceof AlertDialog && getLatestDialog().isShowing());
        assertTrue(texts(dialog()).contains("确定该运单运输完成吗?"));
        confirm();
        // The success toast comes before the list reloads, so the row check waits separately.
        until(() -> "运输已完成".equals(toast()));
        // The finished 100 order leaves in-transit and shows up under 已完成.
        waitRows(inTran, "200吨");
        homeTab(main, 1);
        waitRows(page(main, OrderCompleteFragment.class), "100吨");
    }

    /**
     * A taken order with one vehicle and one receipt: the in-transit detail shows the published
     * fields, the call button dials, a scan opens only a bill of this order, and the completed
     * detail links to its subscreens.
     */
    @Test
    public void detailShowsWhatWasPublishedAndOpensTheScannedBill() {
        // Published first, so it sits below id in the newest-first list.
        String other = publish(jinan, qingdao, "0201", "03-01", "03-03", "200");
        String id = publish(jinan, qingdao, "0101", "03-05", "03-07", "100");
        StandInServer server = AppRun.server();
        // takeOrder returns something addVehicle uses to attach a vehicle to the taken order;
        // addVehicle returns the vehicle's id.
        String vehicle = server.addVehicle(server.takeOrder(id, "M1001", "60"), "鲁A12345", "王师傅", "13900000009", "T");
        // The receipt's id is what a scanned bill code must carry as receiptId.
        String bill = server.uploadReceipt(vehicle, "30", "29.5", "1475");
        MainActivity main = login(mobile, MainActivity.class);
        View inTran = page(main, OrderInTranFragment.class);
        waitRows(inTran, "100吨", "200吨");
        tapRow(inTran, "100吨", R.id.u_order_bottom_btn_three);  // 查看详情
        OrderDetailInTranActivity detail = next(OrderDetailInTranActivity.class);
        List<String> shown = texts(detail);
        // The taken weight ("60吨"), the second receipt figure ("29.5吨") and the freight per ton
        // ("50元/吨") must all be shown. Printing the list on failure shows what was on screen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("运输中", "测试物流有限公司", "济南市", "青岛市",
                "联系人济南钢厂", "联系人青岛港", "原煤", "100吨", "60吨", "29.5吨", "50元/吨", "2030-03-05 —— 03-07", "备注100")));
        click(detail, R.id.iv_receiver_call);
        // The call button starts an intent with a tel: URI built from the unloading contact's
        // phone. started() takes that intent off the queue.
        assertEquals("tel:13800000001", started().getDataString());

        // a scanned bill code of another order is refused, one of this order opens that bill
        scan(detail, "B0", other);
        // Receipt "B0" paired with the other order's id is refused. The message is the same one
        // used for unreadable codes.
        assertEquals("当前运单下没有该票据，请重新扫描", toast());
        // Nothing else was started after the scanner, whose intent scan() already consumed.
        assertNull(started());
        scan(detail, bill, id);
        BillDetailActivity billDetail = next(BillDetailActivity.class);
        until(() -> texts(billDetail).contains("鲁A12345"));

        // finished with a bill unpaid: 未支付; the bottom bar opens carriers, freight details and bills, and scanning works
        post("member/owner/transportComplete", "demindId", id, "token", token);
        homeTab(main, 1);
        View complete = page(main, OrderCompleteFragment.class);
        waitRows(complete, "100吨");
        tapRow(complete, "100吨", R.id.u_order_bottom_btn_three);
        OrderDetailCompleteAndWaitPayActivity done = next(OrderDetailCompleteAndWaitPayActivity.class);
        until(() -> texts(done).contains("未支付"));
        click(done, R.id.tv_tran_situation);
        // The transport screen gets the order id in the "demind_id" extra.
        assertEquals(id, next(TransportSituationActivity.class).getIntent().getStringExtra("demind_id"));
        click(done, R.id.tv_see_detail);
        next(ManagerAndCarListActivity.class);
        click(done, R.id.tv_bill);
        next(BillListActivity.class);
        scan(done, bill, id);
        // From the completed detail too, a matching scan opens the bill, with its id in the
        // "receipt_id" extra.
        assertEquals(bill, next(BillDetailActivity.class).getIntent().getStringExtra("receipt_id"));
    }

    /**
     * Editing weight, price, remark and start date is saved and shown again. An order taken while
     * its edit is open cannot be saved.
     */
    @Test
    public void anEditIsResubmittedAndShows() {
        String id = publish(jinan, qingdao, "0101", "03-05", "03-07", "100");
        MainActivity main = login(mobile, MainActivity.class);
        View inTran = page(main, OrderInTranFragment.class);
        waitRows(inTran, "100吨");
        tapRow(inTran, "100吨", R.id.u_order_bottom_btn_three);
        EditOrderActivity edit = openEdit(next(OrderDetailInTranActivity.class));
        // The form is prefilled from the stored order.
        assertEquals("100", text(edit, R.id.et_weight));
        // The field is prefilled with this value, which publish() does not send.
        assertEquals("9", text(edit, R.id.et_shuilv));
        text(edit, R.id.et_weight, "150");
        text(edit, R.id.et_money, "60");
        text(edit, R.id.et_note, "改后备注");
        click(edit, R.id.tv_start_data);
        // DatePicker months count from 0, so 2 is the third month.
        all(dialog(), DatePicker.class).get(0).updateDate(2030, 2, 6);
        tap(dialog(), "确定");
        assertEquals("2030-03-06", text(edit, R.id.tv_start_data));
        click(edit, R.id.bt_pulish);
        confirm();
        until(() -> "修改成功".equals(toast()));
        // After a saved edit the app returns to the main screen; the in-transit list reloads with
        // the new weight.
        next(MainActivity.class);
        waitRows(inTran, "150吨");
        tapRow(inTran, "150吨", R.id.u_order_bottom_btn_three);
        OrderDetailInTranActivity again = next(OrderDetailInTranActivity.class);
        until(() -> texts(again).containsAll(Arrays.asList("150吨", "60元/吨", "改后备注", "2030-03-06 —— 03-07")));

        // a manager takes the order while it is being edited: the edit is refused
        EditOrderActivity late = openEdit(again);
        // Taken after the form opened, so the form was prefilled but the save is refused.
        AppRun.server().takeOrder(id, "M1001", "50");
        text(late, R.id.et_weight, "80");
        click(late, R.id.bt_pulish);
        confirm();
        until(() -> "该运单已有经理人承运,不能修改".equals(toast()));
        // A refused edit starts no screen.
        assertNull(started());
    }

    /**
     * The order is posted with advance-party fields. The edit screen changes the party and the
     * limits, and fields it does not show are kept.
     */
    @Test
    public void anAdvancePartyOrderIsEditedToAnotherPartyWithNewLimits() {
        // Posted directly because publish() fixes payer "A", carrierMode "A" and empty limits.
        assertEquals(1, post("member/owner/addDemind", "shipId", jinan, "custId", qingdao, "parentGoodsCode", "01",
                "goodsCode", "0101", "weight", "100", "freight", "50", "loadStarttime", "2030-03-05", "loadEndtime", "2030-03-07",
                "vehicleNum", "0", "bringBill", "1", "payer", "C", "remark", "", "token", token, "shortfall", "0.3",
                "penalty", "150", "arriveTimeState", "N", "arriveTime", "", "amountState", "Y", "amount", "800",
                "carrierMemberId", "", "carrierMode", "B", "carrierVerificationCode", "QX72A9", "investorId", "I2001").get("code").getAsInt());
        // Id of the order just posted.
        String id = AppRun.server().newestOrder(mobile);
        MainActivity main = login(mobile, MainActivity.class);
        View inTran = page(main, OrderInTranFragment.class);
        waitRows(inTran, "100吨");
        tapRow(inTran, "100吨", R.id.u_order_bottom_btn_three);
        EditOrderActivity edit = openEdit(next(OrderDetailInTranActivity.class));
        // The limit fields are prefilled from the stored order.
        assertEquals("0.3", text(edit, R.id.et_shortfall));
        assertEquals("150", text(edit, R.id.et_penalty));
        click(edit, R.id.ll_advance);
        // Row 1 of the advance-party list is a different party from the stored one.
        RecyclerView parties = next(AddressAdvanceManActivity.class).findViewById(R.id.rv_list);
        // Waits for at least two rows to be laid out before tapping the second.
        until(() -> parties.getChildCount() > 1);
        // Tapping a row returns the party to the edit form and closes the list.
        parties.getChildAt(1).performClick();
        settle();
        assertEquals("济南商业保理有限公司", text(edit, R.id.tv_advance_companyName));
        text(edit, R.id.et_shortfall, "0.5");
        text(edit, R.id.et_penalty, "200");
        click(edit, R.id.bt_pulish);
        confirm();
        until(() -> "修改成功".equals(toast()));
        JsonObject order = post("member/owner/getOrderDetails", "demindId", id, "token", token).getAsJsonObject("data");
        // Read back from the server. payer, amount and the verification code were not touched by
        // the edit and must keep their posted values; investor and limits must take the new ones.
        assertEquals("C", order.get("payer").getAsString());
        assertEquals("I2002", order.get("investorId").getAsString());
        assertEquals("刘敏", order.get("investorContactName").getAsString());
        assertEquals("0.5", order.get("shortfall").getAsString());
        assertEquals("200", order.get("penalty").getAsString());
        assertEquals("800", order.get("amount").getAsString());
        assertEquals("QX72A9", order.get("carrierVerificationCode").getAsString());
    }

    private static Intent started() {
        // getNextStartedActivity removes the intent it returns, so each started intent is seen
        // once; it returns null when none is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Title scan button: the scanner (a device stand-in) hands this code back as the host would. */
    private static void scan(Activity detail, String receiptId, String demindId) {
        // Builds the code as the JSON the detail screens read, with receiptId and demindId as
        // strings. The ids must not contain quotes, since they are not escaped.
        scan(detail, "{\"receiptId\":\"" + receiptId + "\",\"demindId\":\"" + demindId + "\"}");
    }

    /** Detail title menu → 编辑运单. */
    private static EditOrderActivity openEdit(OrderDetailInTranActivity detail) {
        // The title button appears only once the detail has loaded.
        until(() -> detail.findViewById(R.id.every_top_bt).isShown());
        click(detail, R.id.every_top_bt);
        // The title button opens a dialog holding a menu list.
        ListView menu = getLatestDialog().findViewById(R.id.utils_lv_menu);
        // Item 1 must be 编辑运单; a menu whose items moved would fail here rather than open something
        // else.
        assertEquals("编辑运单", menu.getAdapter().getItem(1));
        // Position 1 and id 1 are passed as a real tap would, with the adapter's view for that
        // row.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        return next(EditOrderActivity.class);
    }

    /** Title scan button: the scanner hands this text back. */
    private static void scan(Activity detail, String content) {
        // The second title button starts the scanner.
        click(detail, R.id.every_top_bt_2);
        // started() consumes the scanner intent, so a later started() sees only what the scan
        // result opened.
        Intent scan = started();
        // The scanner must be the zxing CaptureActivity.
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Delivers RESULT_OK with the text in the "codedContent" extra to the detail's
        // onActivityResult, as the scanner would.
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", content));
        settle();
    }

    /**
     * Three malformed codes are refused with the same message on both detail screens.
     */
    @Test
    public void aScannedTextThatIsNoBillCodeAsksForARescan() {
        String id = publish(jinan, qingdao, "0101", "03-05", "03-07", "100");
        login(mobile, MainActivity.class);
        // Both detail screens run the same checks.
        for (Class<? extends Activity> cls : Arrays.asList(OrderDetailInTranActivity.class, OrderDetailCompleteAndWaitPayActivity.class)) {
            // Launched directly with the order id in "DEMIND_ID", bypassing the lists.
            Activity detail = AppRun.launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("DEMIND_ID", id));
            // plain text, a code without its receiptId, a receiptId that is no text
            for (String code : new String[]{"鲁A12345", "{\"demindId\":\"" + id + "\"}", "{\"receiptId\":7,\"demindId\":\"" + id + "\"}"}) {
                // Clears earlier toasts so the check sees only this scan's toast.
                ShadowToast.reset();
                scan(detail, code);
                // The code is the assertion message, so a failure names the code that let through.
                assertEquals(code, "当前运单下没有该票据，请重新扫描", toast());
                // A refused code opens no screen.
                assertNull(code, started());
            }
        }
    }

    /** Picks this day (month from 0) in the date dialog of the view. */
    private static void date(Activity a, int id, int year, int month, int day) {
        // The view must open a DatePickerDialog as the latest dialog; any other dialog fails the
        // cast below.
        click(a, id);
        // Month is 0-based here, as in Calendar.
        DatePickerDialog date = (DatePickerDialog) getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * A reopened filter screen shows the start date in force; an end date before it is refused and
     * left empty.
     */
    @Test
    public void aSearchOpenedAgainKeepsItsDateRangeChecked() {
        MainActivity main = login(mobile, MainActivity.class);
        View inTran = page(main, OrderInTranFragment.class);
        // No orders are needed; only the filter screen's own state is checked.
        sortBar(inTran, "search");
        OrderSearchActivity search = next(OrderSearchActivity.class);
        // Month index 3 is the fourth month, so the field shows 04.
        date(search, R.id.tv_start_date, 2030, 3, 5);
        click(search, R.id.tv_search);
        sortBar(inTran, "search");
        OrderSearchActivity again = next(OrderSearchActivity.class);
        // The start date chosen in the first search is shown again.
        assertEquals("2030-04-05", text(again, R.id.tv_start_date));
        // An end date earlier in the same month than the kept start is refused.
        date(again, R.id.tv_end_date, 2030, 3, 1);
        assertEquals("结束时间不能早于起始时间", toast());
        // The refused end date is not kept, so the field stays empty.
        assertEquals("", text(again, R.id.tv_end_date));
    }
}
