/*
 * Robolectric tests of the carrier views of an owner's order: transport situation with expandable
 * vehicle lists, freight per manager and per trip, the map screens, and their error and empty
 * pages. Each test makes an approved account with one published order through order(mobile). It
 * then uses AppRun.server() calls to take the order, add vehicles, upload receipts or report
 * positions before logging in. tapRowButton opens a screen from a home-tab row by the button's
 * visible text, and expand opens the first carrier row's vehicle list. Map checks read markers,
 * camera target and polylines from the AMap of the screen's MapView. Refusals come from
 * answerNext, which scripts an endpoint's next reply.
 */
package com.jalrolin.consignor;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.jalrolin.consignor.base.MainActivity;
import com.jalrolin.consignor.base.ShowImageActivity;
import com.jalrolin.consignor.home.activity.CarHistoryRouteActivity;
import com.jalrolin.consignor.home.activity.CarInfoTranActivity;
import com.jalrolin.consignor.home.activity.FactoryLocationActivity;
import com.jalrolin.consignor.home.activity.LocationAllActivity;
import com.jalrolin.consignor.home.activity.LocationSingleCarActivity;
import com.jalrolin.consignor.home.activity.ManagerAndCarListActivity;
import com.jalrolin.consignor.home.activity.ManagerInfoActivity;
import com.jalrolin.consignor.home.activity.OrderDetailInTranActivity;
import com.jalrolin.consignor.home.activity.TransportSituationActivity;
import com.jalrolin.consignor.view.FreightDetailDialog;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16 transport situation, J17 freight details, J18 vehicles and places on the map. */
@RunWith(RobolectricTestRunner.class)
public class CarriersTest {
    @BeforeClass
    public static void server() {
        // Runs once before any test. Each test then takes its own mobile from AppRun.newMobile().
        AppRun.server();
    }

    /** An approved account with one published order (Jinan to Nanjing); returns its token. */
    private static String order(String mobile) {
        String token = AppRun.approvedAccount(mobile);
        // The loading place is at 36.651 / 117.120. loadingPlaceShowsAtItsCoordinates expects its
        // marker and camera exactly there, with the address containing 经十路1号.
        AppRun.post("member/ship/addShip", "shipFactory", "历下煤场", "shipName", "王装货", "telephone", "13700000001",
                "address", "经十路1号", "countyCode", "370102", "latitude", "36.651", "longitude", "117.120", "token", token);
        AppRun.post("member/cust/addCust", "custFactory", "玄武电厂", "custName", "赵收货", "telephone", "13700000002",
                "address", "中山路2号", "countyCode", "320102", "latitude", "32.060", "longitude", "118.790", "token", token);
        // Element 0 of each list is taken, since the account is new and holds only the place just
        // added.
        String shipId = AppRun.post("member/ship/getShipList", "page", "1", "pageSize", "10", "token", token)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("shipId").getAsString();
        String custId = AppRun.post("member/cust/getCustList", "page", "1", "pageSize", "10", "token", token)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("custId").getAsString();
        // Posts every field of the order form, with the optional ones empty. The order weighs 100,
        // and the later takeOrder calls take 60 of it.
        AppRun.post("member/owner/addDemind", "shipId", shipId, "custId", custId, "parentGoodsCode", "01", "goodsCode", "0101",
                "weight", "100", "freight", "50", "loadStarttime", "2030-01-01", "loadEndtime", "2030-01-10", "vehicleNum", "0",
                "bringBill", "1", "payer", "A", "remark", "", "token", token, "shortfall", "", "penalty", "",
                "arriveTimeState", "N", "arriveTime", "", "amountState", "N", "amount", "", "carrierMemberId", "",
                "carrierMode", "A", "carrierVerificationCode", "", "investorId", "");
        // Only the token is returned. Callers keep the mobile themselves for login and
        // newestOrder.
        return token;
    }

    private static Button button(View root, String text) {
        // Matches need the exact text and a visible button, so same-labelled buttons on hidden
        // tabs are skipped.
        if (root instanceof Button && text.equals(((Button) root).getText().toString()) && root.isShown()) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                // Depth-first, so the first visible match in layout order wins, which means the
                // first order row's button.
                if (found != null) return found;
            }
        }
        // Null means the button is not showing yet. tapRowButton polls until it is.
        return null;
    }

    /** Logs in and taps the row button with this text on the home tab (tab 0 运输中, tab 1 已完成). */
    private static void tapRowButton(String mobile, int tab, String text) {
        MainActivity main = AppRun.login(mobile, MainActivity.class);
        if (tab > 0) {
            ((LinearLayout) main.findViewById(R.id.ll_tab)).getChildAt(tab).performClick();
            AppRun.settle();
        }
        View root = main.getWindow().getDecorView();
        // The row list loads asynchronously, so the button is polled for before clicking.
        AppRun.until(() -> button(root, text) != null);
        button(root, text).performClick();
    }

    /** Expands the first carrier row of the list and returns its vehicle list once it holds n vehicles. */
    private static ListView expand(RecyclerView rv, int seeId, int n) {
        AppRun.until(() -> rv.getChildCount() > 0);
        View row = rv.getChildAt(0);
        // Only the first carrier row is expanded. Every test here has at most one carrier.
        row.findViewById(seeId).performClick();
        ListView cars = row.findViewById(R.id.list_view);
        // Waits for both the adapter count and the laid-out child count to reach n, so callers can
        // use getChildAt(i) for 0 ≤ i < n.
        AppRun.until(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == n && cars.getChildCount() == n);
        return cars;
    }

    private static AMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void transportSituationShowsManagerAndVehicles() {
        String mobile = AppRun.newMobile();
        order(mobile);
        String demindId = AppRun.server().newestOrder(mobile);
        String carrierId = AppRun.server().takeOrder(demindId, "M1001", "60");
        AppRun.server().addVehicle(carrierId, "鲁A12345", "孙司机", "13600000001", "T");
        // The second vehicle is in state "P" and gets one receipt (weights 26 and 25, freight
        // 1250). The first, in state "T", has none.
        String done = AppRun.server().addVehicle(carrierId, "鲁A67890", "周司机", "13600000002", "P");
        AppRun.server().uploadReceipt(done, "26", "25", "1250");

        tapRowButton(mobile, 0, "承运情况");
        TransportSituationActivity situation = AppRun.next(TransportSituationActivity.class);
        RecyclerView rv = situation.findViewById(R.id.rv_list);
        ListView cars = expand(rv, R.id.tv_see, 2);
        View row = rv.getChildAt(0);
        assertEquals("张经理", text(row, R.id.tv_name));
        // 60 is the weight the manager took. 25 is the second weight of the only receipt, which
        // the row shows as already carried.
        assertEquals("60", text(row, R.id.tv_weight));
        assertEquals("25", text(row, R.id.tv_alreay_weight));
        assertEquals("2", text(row, R.id.tv_car_number));
        assertEquals("鲁A12345", text(cars.getChildAt(0), R.id.tv_plant_number));
        assertEquals("运输中", text(cars.getChildAt(0), R.id.tv_car_state));
        // The already-carried weight shows on the vehicle with the receipt, which is the second
        // child.
        assertEquals("25吨", text(cars.getChildAt(1), R.id.tv_already_weight));

        row.findViewById(R.id.ll_manager).performClick();
        ManagerInfoActivity manager = AppRun.next(ManagerInfoActivity.class);
        AppRun.until(() -> "13800000001".equals(text(manager, R.id.tv_phone)));
        assertEquals("济南顺达物流有限公司", text(manager, R.id.tv_company_name));

        // Position 1 opens the second vehicle, 鲁A67890.
        cars.performItemClick(cars.getChildAt(1), 1, 1);
        CarInfoTranActivity car = AppRun.next(CarInfoTranActivity.class);
        AppRun.until(() -> "鲁A67890".equals(text(car, R.id.tv_plante_number)));
        assertEquals("周司机", text(car, R.id.tv_diver_name));
        assertEquals("13600000002", text(car, R.id.tv_phone));
        AppRun.click(car, R.id.ll_phone);
        // Tapping the phone row starts an intent whose data is a tel: URI with the driver's
        // number.
        assertEquals("tel:13600000002", shadowOf(car).getNextStartedActivity().getDataString());
        AppRun.click(car, R.id.iv_car_img);
        AppRun.next(ShowImageActivity.class);
    }

    @Test
    public void freightPerManagerAndPerTripShowTheRecordedAmounts() {
        String mobile = AppRun.newMobile();
        String token = order(mobile);
        String demindId = AppRun.server().newestOrder(mobile);
        String carrierId = AppRun.server().takeOrder(demindId, "M1001", "60");
        String vehicleId = AppRun.server().addVehicle(carrierId, "鲁A12345", "孙司机", "13600000001", "P");
        // Two receipts on the same vehicle: freights 1500 + 1250 = 2750.00, and second weights 30
        // + 25 = 55 吨, in 2 trips.
        AppRun.server().uploadReceipt(vehicleId, "31", "30", "1500");
        AppRun.server().uploadReceipt(vehicleId, "25.5", "25", "1250");
        // Completing the order moves it to the 已完成 tab, where 明细查询 is found.
        AppRun.post("member/owner/transportComplete", "demindId", demindId, "token", token);

        tapRowButton(mobile, 1, "明细查询");
        ManagerAndCarListActivity freight = AppRun.next(ManagerAndCarListActivity.class);
        RecyclerView rv = freight.findViewById(R.id.rv_list);
        // One vehicle carried both trips, so the expanded list holds a single child.
        ListView cars = expand(rv, R.id.tv_see_car, 1);
        View manager = rv.getChildAt(0);
        assertEquals("张经理", text(manager, R.id.tv_mangeer_name));
        assertEquals("2750.00元", text(manager, R.id.tv_freight));
        assertEquals("55吨", text(manager, R.id.tv_total_weight));
        assertEquals("2次", text(manager, R.id.tv_times));
        View car = cars.getChildAt(0);
        assertEquals("鲁A12345", text(car, R.id.tv_plant_number));
        assertEquals("2750.00元", text(car, R.id.tv_freight));

        car.findViewById(R.id.bt_detail).performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof FreightDetailDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View sheet = dialog.getWindow().getDecorView();
        assertEquals("孙司机", text(sheet, R.id.tv_diver_name));
        assertEquals("张经理", text(sheet, R.id.tv_manager_name));
        assertEquals("2次", text(sheet, R.id.tv_times));
        ViewPager pager = dialog.findViewById(R.id.view_pager);
        // The dialog's pager has one page per trip: two receipts give two pages.
        assertEquals(2, pager.getAdapter().getCount());
        ListView trip = pager.getChildAt(0).findViewById(R.id.list_view);
        // In the first trip's list, child 2 holds the freight (1500.00元) and child 3 the weight,
        // which is that receipt's second weight of 30.
        assertEquals("1500.00元", text(trip.getChildAt(2), R.id.tv_value));
        assertEquals("30吨", text(trip.getChildAt(3), R.id.tv_value));
    }

    @Test
    public void vehiclesAndPlacesShowOnTheMap() {
        String mobile = AppRun.newMobile();
        order(mobile);
        String demindId = AppRun.server().newestOrder(mobile);
        String carrierId = AppRun.server().takeOrder(demindId, "M1001", "60");
        String moving = AppRun.server().addVehicle(carrierId, "鲁A12345", "孙司机", "13600000001", "T");
        String done = AppRun.server().addVehicle(carrierId, "鲁A67890", "周司机", "13600000002", "P");
        // The moving vehicle reports two positions. Its marker and camera are expected at the
        // later one, 36.20 / 117.50.
        AppRun.server().reportPosition(moving, 36.60, 117.20);
        AppRun.server().reportPosition(moving, 36.20, 117.50);
        // The finished vehicle reports three positions. Its route polyline is expected to list
        // them in the order reported.
        AppRun.server().reportPosition(done, 36.65, 117.12);
        AppRun.server().reportPosition(done, 34.50, 118.00);
        AppRun.server().reportPosition(done, 32.06, 118.79);

        tapRowButton(mobile, 0, "承运情况");
        TransportSituationActivity situation = AppRun.next(TransportSituationActivity.class);
        ListView cars = expand(situation.findViewById(R.id.rv_list), R.id.tv_see, 2);

        cars.getChildAt(0).findViewById(R.id.iv_location).performClick();
        LocationSingleCarActivity single = AppRun.next(LocationSingleCarActivity.class);
        AppRun.until(() -> map(single).getMapScreenMarkers().size() == 1);
        Marker marker = map(single).getMapScreenMarkers().get(0);
        assertEquals(new LatLng(36.20, 117.50), marker.getPosition());
        assertEquals(new LatLng(36.20, 117.50), map(single).getCameraPosition().target);
        ((MapView) single.findViewById(R.id.map)).getMarkerView(marker).performClick();
        CarInfoTranActivity singleCar = AppRun.next(CarInfoTranActivity.class);
        AppRun.until(() -> "鲁A12345".equals(text(singleCar, R.id.tv_plante_number)));

        cars.getChildAt(1).findViewById(R.id.iv_route_line).performClick();
        CarHistoryRouteActivity route = AppRun.next(CarHistoryRouteActivity.class);
        AppRun.until(() -> map(route).getPolylines().size() == 1);
        assertEquals(Arrays.asList(new LatLng(36.65, 117.12), new LatLng(34.50, 118.00), new LatLng(32.06, 118.79)),
                map(route).getPolylines().get(0).getPoints());

        // Opened directly with the carrier id, because the test holds no button for the
        // all-vehicles map.
        LocationAllActivity.start(situation, carrierId);
        LocationAllActivity all = AppRun.next(LocationAllActivity.class);
        AppRun.until(() -> map(all).getMapScreenMarkers().size() == 2);
        // Marker 1 is the finished vehicle at its last position, 32.06 / 118.79. Tapping its
        // marker view opens that vehicle's details.
        assertEquals(new LatLng(32.06, 118.79), map(all).getMapScreenMarkers().get(1).getPosition());
        Marker last = map(all).getMapScreenMarkers().get(1);
        ((MapView) all.findViewById(R.id.map)).getMarkerView(last).performClick();
        CarInfoTranActivity car = AppRun.next(CarInfoTranActivity.class);
        AppRun.until(() -> "鲁A67890".equals(text(car, R.id.tv_plante_number)));
    }

    @Test
    public void loadingPlaceShowsAtItsCoordinates() {
        String mobile = AppRun.newMobile();
        order(mobile);
        tapRowButton(mobile, 0, "查看详情");
        OrderDetailInTranActivity detail = AppRun.next(OrderDetailInTranActivity.class);
        AppRun.click(detail, R.id.iv_pulisher_location);
        FactoryLocationActivity place = AppRun.next(FactoryLocationActivity.class);
        AppRun.until(() -> map(place).getMapScreenMarkers().size() == 1);
        assertEquals(new LatLng(36.651, 117.120), map(place).getMapScreenMarkers().get(0).getPosition());
        assertEquals(new LatLng(36.651, 117.120), map(place).getCameraPosition().target);
        assertTrue(text(place, R.id.tv_address).contains("经十路1号"));
    }

    @Test
    public void orderNoOneTookShowsTheEmptyPage() {
        String mobile = AppRun.newMobile();
        // No manager takes this order, so the carrier list loads empty and shows 暂无数据.
        order(mobile);
        tapRowButton(mobile, 0, "承运情况");
        TransportSituationActivity situation = AppRun.next(TransportSituationActivity.class);
        AppRun.until(() -> situation.findViewById(R.id.tv_empty_title) != null
                && situation.findViewById(R.id.tv_empty_title).isShown());
        assertEquals("暂无数据", text(situation, R.id.tv_empty_title));
    }

    @Test
    public void aRefusedCarrierListShowsItsErrorAndAnEmptyLocationReplyShowsNoVehicles() {
        String mobile = AppRun.newMobile();
        order(mobile);
        String demindId = AppRun.server().newestOrder(mobile);
        // A reply with code 0 is a refusal: the screen toasts the server's message and shows its
        // error page.
        AppRun.server().answerNext("member/owner/getCarrier", 0, "运单不存在");
        tapRowButton(mobile, 0, "承运情况");
        TransportSituationActivity situation = AppRun.next(TransportSituationActivity.class);
        AppRun.until(() -> "运单不存在".equals(AppRun.toast()) && situation.findViewById(R.id.bt_loading_error).isShown());

        AppRun.server().answerNext("member/owner/getCarrierFreight", 0, "明细暂不可查");
        // Opened directly with the demindId, since the refused list above offers no row to tap.
        ManagerAndCarListActivity.start(situation, demindId);
        ManagerAndCarListActivity freight = AppRun.next(ManagerAndCarListActivity.class);
        AppRun.until(() -> "明细暂不可查".equals(AppRun.toast()) && freight.findViewById(R.id.bt_loading_error).isShown());

        // an ok reply that carries no data: no vehicles
        AppRun.server().answerNext("member/vehicle/getVehicleLocateList", 1, "");
        // With the scripted empty reply, the carrier id sent does not decide the result: the
        // vehicle card is hidden, and a dialog reports that there are no positions.
        LocationAllActivity.start(situation, "DC0");
        LocationAllActivity all = AppRun.next(LocationAllActivity.class);
        AppRun.until(() -> all.findViewById(R.id.card_view).getVisibility() == View.GONE);
        assertEquals("暂时没有车辆位置数据",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
