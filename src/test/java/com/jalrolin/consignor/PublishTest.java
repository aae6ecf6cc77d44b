/*
 * Robolectric tests of the publish tab: the order form and its checks, the loading and unloading
 * address books, the advance-party and manager pickers, and the map point screen. publishTab()
 * seeds one loading and one unloading place through post() and opens the tab, and placesAndGoods()
 * fills places and goods from the books and the goods picker. After a UI action, the tests read
 * stored values back from the server with AppRun.post(). The view helpers here differ from the
 * order tests': collect() does not descend into a match and keeps hidden views, and confirm()
 * presses 确定 in any dialog on top.
 */
package com.jalrolin.consignor;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.jalrolin.consignor.base.MainActivity;
import com.jalrolin.consignor.bean.MyPoiItem;
import com.jalrolin.consignor.pulishOrder.activity.AddPulishManActivity;
import com.jalrolin.consignor.pulishOrder.activity.AddReceiverActivity;
import com.jalrolin.consignor.pulishOrder.activity.AddressAdvanceManActivity;
import com.jalrolin.consignor.pulishOrder.activity.AddressPulishManActivity;
import com.jalrolin.consignor.pulishOrder.activity.AddressReceiverActivity;
import com.jalrolin.consignor.pulishOrder.activity.ChoiceTargetLocationActivity;
import com.jalrolin.consignor.pulishOrder.activity.DetailAdvanceManActivity;
import com.jalrolin.consignor.pulishOrder.activity.EditPulishManActivity;
import com.jalrolin.consignor.pulishOrder.activity.EditReceiverActivity;
import com.jalrolin.consignor.pulishOrder.activity.ManagerListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Publishing an order (J27), the loading and unloading address books (J28, J29), parties (J30), the map point (J31). */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Calls AppRun.server() once before any test of the class.
     */
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /**
     * A form filled with places, goods, weight, price and dates is stored with state "W" and shows
     * on the home tab.
     */
    @Test
    public void orderFilledThroughTheFormIsStoredAndShowsOnHome() {
        String mobile = AppRun.newMobile();
        String token = AppRun.approvedAccount(mobile);
        MainActivity main = publishTab(mobile, token);
        placesAndGoods(main);
        // Weight and freight are typed directly; the other required fields come from pickers.
        type(main, R.id.et_weight, "30");
        type(main, R.id.et_money, "50");
        // Start one day from today, end three days from today, so the end is after the start.
        pickDate(main, R.id.tv_start_data, 1);
        pickDate(main, R.id.tv_end_data, 3);
        AppRun.click(main, R.id.bt_pulish);
        // Publishing asks for confirmation in an AlertDialog before sending.
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> "发布运单成功".equals(AppRun.toast()));
        // A successful publish switches to the home tab.
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
        // The new order's row shows its goods name with a colon.
        AppRun.until(() -> hasText(main.getWindow().getDecorView(), "铁矿石:"));
        // The form is cleared after publishing, including the chosen loading place.
        assertEquals("", text(main, R.id.tv_address));
        // The first in-transit row is the only order of this fresh account.
        JsonObject order = AppRun.post("member/owner/getOrdering", "page", "1", "pageSize", "10", "token", token, "state", "I")
                .getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("济南钢铁厂", order.get("shipFactory").getAsString());
        assertEquals("南京电厂", order.get("custFactory").getAsString());
        assertEquals("0201", order.get("goodsCode").getAsString());
        assertEquals("30", order.get("weight").getAsString());
        // The stored order has state "W".
        assertEquals("W", order.get("state").getAsString());
    }

    /**
     * The optional arrival time, deposit, shortfall, penalty, private carrier code and advance
     * party are all stored as chosen.
     */
    @Test
    public void arrivalDepositLimitsPrivateCodeAndAdvancePartyAreStored() {
        String mobile = AppRun.newMobile();
        String token = AppRun.approvedAccount(mobile);
        MainActivity main = publishTab(mobile, token);
        placesAndGoods(main);
        type(main, R.id.et_weight, "30");
        type(main, R.id.et_money, "50");
        pickDate(main, R.id.tv_start_data, 1);
        pickDate(main, R.id.tv_end_data, 3);
        // The checkbox enables the arrival time field; the dialog it opens holds a DatePicker and
        // a TimePicker.
        AppRun.click(main, R.id.cb_set_arrive_time);
        AppRun.click(main, R.id.tv_arrive_time);
        // Two days from today, after the end date three days out is not required.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        List<DatePicker> dp = new ArrayList<>();
        List<TimePicker> clock = new ArrayList<>();
        // Both pickers are taken from the latest dialog's tree; each list's first match is used.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class, dp);
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TimePicker.class, clock);
        dp.get(0).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // TimePicker.setHour and setMinute need API 23 or later.
        clock.get(0).setHour(15);
        clock.get(0).setMinute(30);
        confirm();
        // %tF formats the Calendar as year-month-day with hyphens, followed by the fixed time
        // 15:30, matching what the field shows.
        String arrival = String.format("%tF 15:30", day);
        assertEquals(arrival, text(main, R.id.tv_arrive_time));
        // The deposit checkbox is checked before the deposit, shortfall and penalty are typed.
        AppRun.click(main, R.id.cb_deposit);
        type(main, R.id.et_deposit, "800");
        type(main, R.id.et_shortfall, "0.3");
        type(main, R.id.et_penalty, "150");
        // The private carrier option shows the verification code field that is typed next.
        AppRun.click(main, R.id.rb_private);
        type(main, R.id.et_check_code, "QX72A9");
        // Choosing the advance payer shows ll_advance, which opens the party list.
        AppRun.click(main, R.id.rb_advance);
        AppRun.click(main, R.id.ll_advance);
        // Row 0 of the party list; its investor id and contact are asserted below.
        pickRow(AppRun.next(AddressAdvanceManActivity.class), 0);
        AppRun.click(main, R.id.bt_pulish);
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> "发布运单成功".equals(AppRun.toast()));
        // The new order's id comes from the server, and its details are then fetched with it.
        JsonObject order = AppRun.post("member/owner/getOrderDetails", "demindId", AppRun.server().newestOrder(mobile),
                "token", token).getAsJsonObject("data");
        assertEquals(arrival, order.get("arriveTime").getAsString());
        // The deposit is stored in "amount".
        assertEquals("800", order.get("amount").getAsString());
        assertEquals("0.3", order.get("shortfall").getAsString());
        assertEquals("150", order.get("penalty").getAsString());
        assertEquals("QX72A9", order.get("carrierVerificationCode").getAsString());
        assertEquals("I2001", order.get("investorId").getAsString());
        assertEquals("王强", order.get("investorContactName").getAsString());
    }

    /**
     * Four refusals in order: an account under review, a missing loading place, an end before the
     * start, and a zero weight.
     */
    @Test
    public void gateMissingLoadingPlaceZeroWeightAndEndBeforeStartShowTheirMessages() {
        String mobile = AppRun.newMobile();
        // account(), not approvedAccount(), so the account is still under review.
        String token = AppRun.account(mobile);
        MainActivity main = publishTab(mobile, token);
        AppRun.click(main, R.id.ll_pulish_man);
        // The toast appears synchronously, so no wait is needed.
        assertEquals("您的资料正在审核中,该功能暂时不能使用", AppRun.toast());
        // Approves the certification on the server, so the next steps get past the review check.
        AppRun.server().reviewCertification(mobile, true, null);

        // With nothing filled, the missing loading place is the first check to fail.
        AppRun.click(main, R.id.bt_pulish);
        assertEquals("请选择装货地", AppRun.toast());
        // Start three days out, end one day out: the end comes before the start.
        pickDate(main, R.id.tv_start_data, 3);
        pickDate(main, R.id.tv_end_data, 1);
        assertEquals("结束时间不能早于起始时间", AppRun.toast());
        // The refused end date is not kept.
        assertEquals("", text(main, R.id.tv_end_data));
        placesAndGoods(main);
        // Zero is refused as a weight after places and goods pass their checks.
        type(main, R.id.et_weight, "0");
        AppRun.click(main, R.id.bt_pulish);
        assertEquals("请填写有效重量", AppRun.toast());
    }

    /**
     * Runs the shared add, edit and delete flow on the loading-place book.
     */
    @Test
    public void loadingPlaceIsAddedWithAMapPointEditedAndDeleted() {
        String mobile = AppRun.newMobile();
        String token = AppRun.approvedAccount(mobile);
        MainActivity main = publishTab(mobile, token);
        AppRun.click(main, R.id.ll_pulish_man);
        // The book endpoint selects the rows to read back and, through addEditDelete, the delete
        // call to refuse once.
        addEditDelete(AppRun.next(AddressPulishManActivity.class), AddPulishManActivity.class, EditPulishManActivity.class,
                "member/ship/getShipList", token);
    }

    /**
     * Same flow as the loading book, on the unloading-place book.
     */
    @Test
    public void unloadingPlaceIsAddedWithAMapPointEditedAndDeleted() {
        String mobile = AppRun.newMobile();
        String token = AppRun.approvedAccount(mobile);
        MainActivity main = publishTab(mobile, token);
        AppRun.click(main, R.id.ll_receiver);
        addEditDelete(AppRun.next(AddressReceiverActivity.class), AddReceiverActivity.class, EditReceiverActivity.class,
                "member/cust/getCustList", token);
    }

    /**
     * A book with no places shows an add button. With 16 places, both books load through to the
     * last one.
     */
    @Test
    public void emptyLoadingBookOffersItsAddButtonAndBothBooksPageToTheirSixteenthPlace() {
        String mobile = AppRun.newMobile();
        String token = AppRun.approvedAccount(mobile);
        MainActivity main = AppRun.login(mobile, MainActivity.class);
        AppRun.click(main, R.id.tv_tab_publish);
        AppRun.click(main, R.id.ll_pulish_man);
        AddressPulishManActivity empty = AppRun.next(AddressPulishManActivity.class);
        // The empty view's button is shown only while the list has no rows.
        AppRun.until(() -> empty.findViewById(R.id.bt_empty).isShown());
        AppRun.click(empty, R.id.bt_empty);
        AppRun.next(AddPulishManActivity.class);
        // Sixteen places of each kind, added after the empty book was seen; the names end in 0 to
        // 15.
        for (int i = 0; i < 16; i++) {
            AppRun.post("member/ship/addShip", "shipFactory", "厂" + i, "shipName", "赵一", "telephone", "13700000001",
                    "cityCode", "370102", "countyCode", "370102", "address", "工业路1号", "token", token, "latitude", "36.6", "longitude", "117.0");
            AppRun.post("member/cust/addCust", "custFactory", "站" + i, "custName", "钱二", "telephone", "13700000002",
                    "cityCode", "320102", "countyCode", "320102", "address", "江边路2号", "token", token, "latitude", "32.0", "longitude", "118.8");
        }
        // Reopening the book reloads it with the 16 new places.
        AppRun.click(main, R.id.ll_pulish_man);
        lastRowPicked(AppRun.next(AddressPulishManActivity.class));
        // Picking the last row fills the form with "厂15".
        assertEquals("厂15", text(main, R.id.tv_address));
        AppRun.click(main, R.id.ll_receiver);
        lastRowPicked(AppRun.next(AddressReceiverActivity.class));
        assertEquals("站15", text(main, R.id.tv_receiver));
    }

    /** Scrolls the book to its end until all 16 places are in and the list says it has no more, then picks the last. */
    private static void lastRowPicked(Activity list) {
        // The list view of the book screen; the book loads further pages as it is scrolled.
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // The scroll is redone on every poll, so each newly loaded page is scrolled through in
        // turn.
        AppRun.until(() -> {
            // Scrolls to the last loaded row, which makes the list load its next page.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rows(rv) == 16 && hasText(rv, "没有更多数据");
        });
        // After the last scroll, row 15 is laid out and has a view holder.
        rv.findViewHolderForAdapterPosition(15).itemView.performClick();
        AppRun.settle();
    }

    /**
     * The advance-party section is hidden until its option is chosen. The picked party's company
     * and contact, and a picked manager, fill the form.
     */
    @Test
    public void advancePartyAndManagerAreChosenIntoTheForm() {
        String mobile = AppRun.newMobile();
        MainActivity main = publishTab(mobile, AppRun.approvedAccount(mobile));
        // The section starts as View.GONE.
        assertEquals(View.GONE, main.findViewById(R.id.ll_advance).getVisibility());
        AppRun.click(main, R.id.rb_advance);
        AppRun.click(main, R.id.ll_advance);
        AddressAdvanceManActivity advances = AppRun.next(AddressAdvanceManActivity.class);
        RecyclerView rv = advances.findViewById(R.id.rv_list);
        // The party list holds two rows once loaded.
        AppRun.until(() -> rows(rv) == 2 && rv.getChildCount() > 0);
        // The detail icon opens the party detail without choosing the party.
        rv.getChildAt(0).findViewById(R.id.iv_detail).performClick();
        DetailAdvanceManActivity detail = AppRun.next(DetailAdvanceManActivity.class);
        assertEquals("王强", text(detail, R.id.tv_name));
        // The party list is still open under the detail screen, so its row can be picked and the
        // list closes.
        pickRow(advances, 0);
        assertEquals("山东供应链金融有限公司", text(main, R.id.tv_advance_companyName));
        // The contact line is the name, three spaces and the phone.
        assertEquals("王强   13900000001", text(main, R.id.tv_advance_contact));
        AppRun.click(main, R.id.rb_choice_manager);
        AppRun.click(main, R.id.ll_manager);
        pickRow(AppRun.next(ManagerListActivity.class), 1);
        // Row 1 of the manager list.
        assertEquals("李经理", text(main, R.id.tv_manager_name));
    }

    /**
     * The map point screen checks the form for a factory name and a city before it opens. It falls
     * back to the city's places when the search finds nothing, and returns the map centre, not a
     * listed place, after a drag.
     */
    @Test
    public void mapPointScreenReturnsTheMapCentre() {
        String mobile = AppRun.newMobile();
        MainActivity main = publishTab(mobile, AppRun.approvedAccount(mobile));
        AppRun.click(main, R.id.ll_receiver);
        AppRun.click(AppRun.next(AddressReceiverActivity.class), R.id.every_top_bt);
        AddReceiverActivity add = AppRun.next(AddReceiverActivity.class);
        // No factory name yet: the map screen does not open.
        AppRun.click(add, R.id.tv_choice_location);
        assertEquals("请填写工厂名称", AppRun.toast());
        type(add, R.id.et_compy_name, "南京电厂");
        AppRun.click(add, R.id.tv_choice_location);
        // With a name but no city, the map screen still does not open.
        assertEquals("请选择城市名称", AppRun.toast());
        pickArea(add);
        AppRun.click(add, R.id.tv_choice_location);
        ChoiceTargetLocationActivity map = AppRun.next(ChoiceTargetLocationActivity.class);
        // 南京电厂 is no place of 青岛市: the search falls back to the city's places
        AppRun.until(() -> titles(map).equals(Arrays.asList("青岛港务前湾码头", "青岛港务集装箱码头", "黄岛发电厂", "青岛啤酒厂")));
        assertEquals("未搜索到该工厂位置信息", AppRun.toast());
        // The map is centred on the first listed place.
        assertCentre(map, 35.98, 120.2);

        // Collects every MyPoiItem posted on the default EventBus while the map screen confirms.
        List<MyPoiItem> points = new ArrayList<>();
        Object subscriber = new PointCatcher(points);
        // Registered only for this block and removed in finally, so a failed assertion leaves no
        // subscriber on the shared bus for later tests.
        EventBus.getDefault().register(subscriber);
        try {
            // After the drag, a new lookup around the new centre narrows the list to two places.
            drag(map);
            AppRun.until(() -> titles(map).equals(Arrays.asList("青岛港务集装箱码头", "黄岛发电厂")));
            // Camera target after the drag, read before confirming.
            LatLng centre = ((MapView) map.findViewById(R.id.map)).getMap().getCameraPosition().target;
            AppRun.click(map, R.id.tv_right);
            assertEquals("位置选取成功", AppRun.toast());
            // Confirming closes the map screen.
            assertTrue(map.isFinishing());
            // Exactly one point is posted, carrying the camera centre's coordinates to within
            // 1e-9.
            assertEquals(1, points.size());
            assertEquals(centre.latitude, points.get(0).getPoiItem().getLatLonPoint().getLatitude(), 1e-9);
            assertEquals(centre.longitude, points.get(0).getPoiItem().getLatLonPoint().getLongitude(), 1e-9);
            // The centre's longitude must differ from this fixed value.
            assertNotEquals(116.397428, centre.longitude, 1e-6);
        } finally {
            // Always unregisters, even when an assertion above fails.
            EventBus.getDefault().unregister(subscriber);
        }

        // a failed lookup around the dragged centre lists no places; 确定 takes the centre
        AppRun.click(add, R.id.tv_choice_location);
        ChoiceTargetLocationActivity again = AppRun.next(ChoiceTargetLocationActivity.class);
        AppRun.until(() -> titles(again).size() == 4);
        // The next place lookup around a point fails with code 0 and an empty message.
        AppRun.server().answerNext("amap/place/around", 0, "");
        drag(again);
        // A failed lookup clears the list instead of keeping the old places.
        assertTrue(titles(again).isEmpty());
        // Even with nothing listed, 确定 returns the centre and succeeds.
        AppRun.click(again, R.id.tv_right);
        assertEquals("位置选取成功", AppRun.toast());
    }

    /**
     * EventBus subscriber that appends each posted MyPoiItem to the list it was given.
     */
    public static class PointCatcher {
        /**
         * The test's own list; on() adds to it directly.
         */
        private final List<MyPoiItem> points;

        PointCatcher(List<MyPoiItem> points) {
            this.points = points;
        }

        @Subscribe
        public void on(MyPoiItem point) {
            points.add(point);
        }
    }

    // ---- helpers

    /** Logs in, adds one loading and one unloading place to the books, opens the publish tab. */
    private static MainActivity publishTab(String mobile, String token) {
        // Every call seeds both books with one place each; tests that count rows start from one.
        AppRun.post("member/ship/addShip", "shipFactory", "济南钢铁厂", "shipName", "赵一", "telephone", "13700000001",
                "cityCode", "370102", "countyCode", "370102", "address", "工业路1号", "token", token, "latitude", "36.6", "longitude", "117.0");
        AppRun.post("member/cust/addCust", "custFactory", "南京电厂", "custName", "钱二", "telephone", "13700000002",
                "cityCode", "320102", "countyCode", "320102", "address", "江边路2号", "token", token, "latitude", "32.0", "longitude", "118.8");
        // Logs in after the places are added, so the books load them.
        MainActivity main = AppRun.login(mobile, MainActivity.class);
        AppRun.click(main, R.id.tv_tab_publish);
        return main;
    }

    /** Picks the places from the address books and 矿石 / 铁矿石 from the goods picker. */
    private static void placesAndGoods(MainActivity main) {
        AppRun.click(main, R.id.ll_pulish_man);
        pickRow(AppRun.next(AddressPulishManActivity.class), 0);
        AppRun.click(main, R.id.ll_receiver);
        pickRow(AppRun.next(AddressReceiverActivity.class), 0);
        assertEquals("济南钢铁厂", text(main, R.id.tv_address));
        assertEquals("南京电厂", text(main, R.id.tv_receiver));
        AppRun.click(main, R.id.ll_goods);
        // The goods picker is ready once its dialog shows two NumberPickers.
        AppRun.until(() -> pickers().size() == 2);
        List<NumberPicker> goods = pickers();
        // The first column's second entry is 矿石; setting index 1 chooses it.
        assertEquals("矿石", goods.get(0).getDisplayedValues()[1]);
        // Choosing the category refills the second column, whose entry at index 1 is 石灰石. Its
        // current value is left as is, and 铁矿石 is confirmed.
        goods.get(0).setValue(1);
        assertEquals("石灰石", goods.get(1).getDisplayedValues()[1]);
        confirm();
        assertEquals("铁矿石", text(main, R.id.tv_goods));
    }

    /**
     * Adds a place (山东省青岛市黄岛区, a listed map point: stored with its address and coordinates), edits its phone only
     * (saved with the stored point), deletes it.
     */
    private static void addEditDelete(Activity list, Class<? extends Activity> addClass, Class<? extends Activity> editClass,
                                      String book, String token) {
        // The book must hold exactly the one place publishTab() added before the flow starts.
        RecyclerView rv = list.findViewById(R.id.rv_list);
        AppRun.until(() -> rows(rv) == 1 && rv.getChildCount() > 0);
        // Kept so the list can be checked to show the same place again after the delete.
        String first = rowText(rv, 0);
        // The title button opens the add screen.
        AppRun.click(list, R.id.every_top_bt);
        Activity add = AppRun.next(addClass);
        type(add, R.id.et_compy_name, "青岛港务");
        // The area goes into tv_address as province, city and district joined.
        pickArea(add);
        assertEquals("山东省青岛市黄岛区", text(add, R.id.tv_address));
        // Choosing a listed place fills the detail address from it.
        choosePoint(add);
        assertEquals("前湾港路66号", text(add, R.id.et_detail_address));
        type(add, R.id.et_pulish_man_name, "孙三");
        type(add, R.id.et_pulish_phone, "13700000003");
        AppRun.click(add, R.id.bt_complete);
        AppRun.until(add::isFinishing);
        // The list reloads with the new place as the second row.
        AppRun.until(() -> rows(rv) == 2);
        // The row shows the factory name in tv_address.
        assertEquals("青岛港务", rowText(rv, 1));
        assertStored(book, token, "13700000003", "前湾港路66号");

        // The edit icon of the second row opens the edit screen prefilled from the stored place.
        rv.getChildAt(1).findViewById(R.id.iv_edit).performClick();
        Activity edit = AppRun.next(editClass);
        assertEquals("山东省青岛市黄岛区", text(edit, R.id.tv_address));
        assertEquals("前湾港路66号", text(edit, R.id.et_detail_address));
        // Pressed once before the phone is changed; the test then changes the phone and saves.
        AppRun.click(edit, R.id.bt_complete);
        // Only the phone changes, so the stored detail address and coordinates must be kept.
        type(edit, R.id.et_pulish_phone, "13700000004");
        AppRun.click(edit, R.id.bt_complete);
        AppRun.until(edit::isFinishing);
        assertStored(book, token, "13700000004", "前湾港路66号");

        // After the edit screen closes, the list must be back to two rows before the second row is
        // tapped.
        AppRun.until(() -> rows(rv) == 2);
        rv.getChildAt(1).findViewById(R.id.iv_edit).performClick();
        edit = AppRun.next(editClass);
        // a refused delete shows the server's message and keeps the place
        AppRun.server().answerNext(book.replace("/get", "/delete").replace("List", ""), 0, "该地址已被运单使用");
        // The title button of the edit screen deletes, after a confirm dialog.
        AppRun.click(edit, R.id.every_top_bt);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> "该地址已被运单使用".equals(AppRun.toast()));
        // The second delete is not refused; the screen closes and the place is removed.
        AppRun.click(edit, R.id.every_top_bt);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.until(edit::isFinishing);
        AppRun.until(() -> rows(rv) == 1);
        // The seeded place is the one left.
        assertEquals(first, rowText(rv, 0));
    }

    /** Opens the map point screen: the search for 青岛港务 in 青岛市 lists its places, centred on the first; takes the second. */
    private static void choosePoint(Activity form) {
        // The form must already hold the factory name and area, or the map screen does not open.
        AppRun.click(form, R.id.tv_choice_location);
        ChoiceTargetLocationActivity map = AppRun.next(ChoiceTargetLocationActivity.class);
        // Two places match the factory name in the city.
        AppRun.until(() -> titles(map).equals(Arrays.asList("青岛港务前湾码头", "青岛港务集装箱码头")));
        assertCentre(map, 35.98, 120.2);
        RecyclerView rv = map.findViewById(R.id.rv_list);
        // Scrolls row 1 into view so that it has a view holder.
        rv.scrollToPosition(1);
        AppRun.settle();
        // Chooses the second listed place; the centre stays on the first.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.click(map, R.id.tv_right);
        assertEquals("位置选取成功", AppRun.toast());
    }

    /** The place added last to the book is stored with this phone, detail address and the listed point's coordinates. */
    private static void assertStored(String book, String token, String phone, String address) {
        // Row index 1 is the place added after the seeded one; the read expects both on the first
        // page of 10.
        JsonObject place = AppRun.post(book, "token", token, "page", "1", "pageSize", "10").getAsJsonArray("data").get(1).getAsJsonObject();
        assertEquals(phone, place.get("telephone").getAsString());
        assertEquals(address, place.get("address").getAsString());
        // The stored coordinates are those of the chosen listed place, as strings.
        assertEquals("35.9835", place.get("latitude").getAsString());
        assertEquals("120.1948", place.get("longitude").getAsString());
    }

    /** The place names the map point screen lists. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(Activity map) {
        // Names come from the adapter's data, so rows not laid out are included too.
        List<String> out = new ArrayList<>();
        RecyclerView rv = map.findViewById(R.id.rv_list);
        // The unchecked cast assumes the map list's adapter holds MyPoiItem rows.
        for (MyPoiItem row : ((BaseQuickAdapter<MyPoiItem, ?>) rv.getAdapter()).getData()) out.add(row.getPoiItem().getTitle());
        return out;
    }

    /**
     * Compares the camera target, not a marker, with a tolerance of 1e-9.
     */
    private static void assertCentre(Activity map, double latitude, double longitude) {
        LatLng centre = ((MapView) map.findViewById(R.id.map)).getMap().getCameraPosition().target;
        assertEquals(latitude, centre.latitude, 1e-9);
        assertEquals(longitude, centre.longitude, 1e-9);
    }

    /** Picks 山东省 / 青岛市 / 黄岛区 in the area picker. */
    private static void pickArea(Activity form) {
        // The area picker has three NumberPickers: province, city and district.
        AppRun.click(form, R.id.tv_address);
        // Waits for the dialog to show all three columns.
        AppRun.until(() -> pickers().size() == 3);
        // The province column keeps its value; city and district are set to index 1. Per the
        // helper's comment, this gives 山东省 / 青岛市 / 黄岛区.
        pickers().get(1).setValue(1);
        pickers().get(2).setValue(1);
        confirm();
    }

    /** Drags the map with a finger, as a user does. */
    private static void drag(ChoiceTargetLocationActivity map) {
        // Touch events go to the map view itself.
        View v = map.findViewById(R.id.map);
        // All events share one down time t; their event times run from t to t + 150 ms.
        long t = SystemClock.uptimeMillis();
        // Pressed at (100, 100) and lifted at (220, 180): a drag of 120 px across and 80 px down.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 160, 140, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 220, 180, 0));
        // The lift ends the gesture, and settle() lets the lookup around the new centre run.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 220, 180, 0));
        AppRun.settle();
    }

    /**
     * Throws if the id is not a TextView in this activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Counts the adapter's loaded data, including rows that are not laid out.
     */
    private static int rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /**
     * Uses the attached child at that index, so it matches the adapter position only while the
     * list is scrolled to the top.
     */
    private static String rowText(RecyclerView rv, int row) {
        return ((TextView) rv.getChildAt(row).findViewById(R.id.tv_address)).getText().toString();
    }

    /**
     * Clicks the laid-out row at this index, which must return it to the form.
     */
    private static void pickRow(Activity list, int row) {
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // Waits until the row is both loaded and attached as a child.
        AppRun.until(() -> rows(rv) > row && rv.getChildCount() > row);
        rv.getChildAt(row).performClick();
        AppRun.settle();
        // Picking a row must close the list screen.
        assertTrue(list.isFinishing());
    }

    /**
     * Returns an empty list when no dialog is showing, so until() can poll it until a picker
     * opens.
     */
    private static List<NumberPicker> pickers() {
        List<NumberPicker> out = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the dialog on top is searched.
        if (d != null && d.isShowing()) collect(d.getWindow().getDecorView(), NumberPicker.class, out);
        return out;
    }

    /**
     * Depth-first. A view that matches is added and its children are not searched; views are kept
     * whether shown or not.
     */
    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // A matching ViewGroup is taken as a whole, so a NumberPicker's inner views are never
        // collected.
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            // Recurses into children only when v itself did not match.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /**
     * Unlike collect(), this keeps only shown TextViews, and it stops at the first exact match.
     */
    private static boolean hasText(View v, String text) {
        List<TextView> all = new ArrayList<>();
        collect(v, TextView.class, all);
        // Returns true on the first exact match; returns false for an empty tree.
        for (TextView t : all) if (t.isShown() && t.getText().toString().equals(text)) return true;
        return false;
    }

    /** Taps 确定 in the picker dialog on top. */
    private static void confirm() {
        // Works for any dialog on top, not only AlertDialog, by matching the button text.
        List<Button> buttons = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, buttons);
        // Clicks every Button labelled 确定 in the dialog; if none matches, nothing is pressed.
        for (Button b : buttons) if ("确定".contentEquals(b.getText())) b.performClick();
        AppRun.settle();
    }

    /** Taps a date field and picks today + days in the date dialog. */
    private static void pickDate(Activity a, int id, int days) {
        // The field must open a dialog holding a DatePicker as the latest dialog.
        AppRun.click(a, id);
        // Counted from today, so the dates move with the day the test runs.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        List<DatePicker> dp = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class, dp);
        // Calendar.MONTH is 0-based, matching DatePicker.updateDate, so it is passed unchanged.
        dp.get(0).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        confirm();
    }
}
