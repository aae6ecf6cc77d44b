/*
 * Robolectric tests of the screens reached from the Mine tab: messages, login and pay passwords,
 * profile and bound phone, real name, partners and receivers, and settings. Each test registers a
 * new account, logs in through mine(), then walks through screens with AppRun's statically
 * imported click, next, until, settle, toast and post. The MainActivity returned by mine() stays
 * underneath and is clicked again later. Server replies arrive asynchronously, so results are
 * awaited with until rather than asserted at once. The private helpers at the bottom type into and
 * read fields, find visible text by walking the view tree, and drive the title menu and the
 * add-place form.
 */
package com.jalrolin.consignor;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrolin.consignor.base.MainActivity;
import com.jalrolin.consignor.base.MyWebViewActivity;
import com.jalrolin.consignor.base.ShowImageActivity;
import com.jalrolin.consignor.login.activity.LoginActivity;
import com.jalrolin.consignor.mine.activity.BaseInfoActivity;
import com.jalrolin.consignor.mine.activity.BindNewPhoneActivity;
import com.jalrolin.consignor.mine.activity.ChangePasswordActivity;
import com.jalrolin.consignor.mine.activity.CheckPhoneActivity;
import com.jalrolin.consignor.mine.activity.MessageDetailActivity;
import com.jalrolin.consignor.mine.activity.MessageListActivity;
import com.jalrolin.consignor.mine.activity.MyReceiverListActivity;
import com.jalrolin.consignor.mine.activity.NewUserReadActivity;
import com.jalrolin.consignor.mine.activity.NotifyDetailActivity;
import com.jalrolin.consignor.mine.activity.PayPasswordChangeActivity;
import com.jalrolin.consignor.mine.activity.PayPasswordForgetActivity;
import com.jalrolin.consignor.mine.activity.PayPasswordSetActivity;
import com.jalrolin.consignor.mine.activity.RealNameActivity;
import com.jalrolin.consignor.mine.activity.SettingActivity;
import com.jalrolin.consignor.mine.activity.SysManagerInfoActivity;
import com.jalrolin.consignor.mine.activity.WorkTogetherActivity;
import com.jalrolin.consignor.mine.fragment.ManagerFragment;
import com.jalrolin.consignor.mine.fragment.ManagerSysFragment;
import com.jalrolin.consignor.pulishOrder.activity.AddPulishManActivity;
import com.jalrolin.consignor.pulishOrder.activity.ChoiceTargetLocationActivity;
import com.jalrolin.utils.PassWordUtil;
import com.jalrolin.utils.SPUtils;
import com.jalrolin.view.SwitchView;
import com.example.partvoice.utils.VoiceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import static com.jalrolin.consignor.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, settings, profile and phone change, real name, partners (J37-J41), all from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Starts the server once for all tests. Each test still gets its own mobile through newMobile.
     */
    @BeforeClass
    public static void start() {
        server();
    }

    @Test
    public void messageFromTheServerIsCountedUnreadOpenedThenRead() {
        String mobile = newMobile();
        approvedAccount(mobile);     // the platform's approval writes a message
        // Logs in and switches to the Mine tab, leaving MainActivity as the base screen.
        MainActivity main = mine(mobile);
        click(main, R.id.ll_my_msg);
        MessageListActivity list = next(MessageListActivity.class);
        // The count is filled in from a server reply, so it is polled until it reads one unread
        // message.
        until(() -> text(list, R.id.tv_msg_count).equals("您有1条未读消息"));
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // iv_is_read is the unread marker on a row; it must be visible before the message is
        // opened.
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.iv_is_read).getVisibility());
        // Opening the first row is what marks the message read on the server.
        rv.getChildAt(0).performClick();
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        until(() -> text(detail, R.id.tv_title).equals("实名认证审核通过"));
        assertEquals("您的企业认证已通过审核。", text(detail, R.id.tv_message));

        // Finishing the detail screen alone does not resume the list here. onResume is driven by
        // hand, and there the count and marker are expected to refresh to zero unread.
        detail.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        until(() -> text(list, R.id.tv_msg_count).equals("您有0条未读消息"));
        until(() -> rv.getChildAt(0).findViewById(R.id.iv_is_read).getVisibility() != View.VISIBLE);

        // a tapped notification shows its text
        list.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("com.jalrolin.consignor")
                .setPackage(list.getPackageName()).putExtra("cn.jpush.android.ALERT", "您有新的票据待审核"));
        // Lets the broadcast reach its receiver, which is expected to start NotifyDetailActivity
        // with the alert text.
        settle();
        NotifyDetailActivity notify = next(NotifyDetailActivity.class);
        // Trimmed because only the alert text itself is compared, not any surrounding whitespace.
        assertEquals("您有新的票据待审核", text(notify, R.id.tv_message).trim());
    }

    @Test
    public void loginPasswordIsChangedAndTheNewOneLogsIn() {
        String mobile = newMobile();
        account(mobile);
        SettingActivity setting = setting(mine(mobile));
        click(setting, R.id.rl_change_password);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        // Old and new passwords are identical, so a local check answers with a dialog and no
        // request is sent.
        type(change, R.id.et_old_password, "abc123", R.id.et_new_password1, "abc123", R.id.et_new_password2, "abc123");
        click(change, R.id.btn_confirm);
        assertEquals("新旧密码不能相同", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // a new password of five characters and a space is too short
        type(change, R.id.et_new_password1, "new45 ", R.id.et_new_password2, "new45 ");
        click(change, R.id.btn_confirm);
        assertEquals("密码不能少于6位", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // A wrong old password with a valid new pair passes the local checks and is refused by the
        // server.
        type(change, R.id.et_old_password, "wrong99", R.id.et_new_password1, "new456", R.id.et_new_password2, "new456");
        // The toast count is taken before the click so the assertion below can prove the error
        // toast appeared exactly once, not repeated.
        int toasts = ShadowToast.shownToastCount();
        click(change, R.id.btn_confirm);
        until(() -> "原密码错误".equals(toast()));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());   // shown once
        assertFalse(change.isFinishing());
        // Only the old field is corrected; the two new fields still hold new456 from the previous
        // attempt.
        type(change, R.id.et_old_password, PASSWORD);
        click(change, R.id.btn_confirm);
        until(change::isFinishing);
        assertEquals("密码修改成功", toast());

        // The new password must reach MainActivity through the real login screen.
        loginWith(mobile, "new456");
        // Posts straight to the login endpoint with the former password and checks the code the
        // server answers with.
        assertEquals(0, post("member/account/login", "mobile", mobile, "password",
                PassWordUtil.myEncrypt(PASSWORD)).get("code").getAsInt());
    }

    @Test
    public void payPasswordIsSetChangedAndResetWithAnSmsCode() {
        String mobile = newMobile();
        // The token returned here is used at the end for a direct request that bypasses the
        // screens.
        String token = approvedAccount(mobile);
        SettingActivity setting = setting(mine(mobile));
        click(setting, R.id.rl_set_pay_password);
        PayPasswordSetActivity set = next(PayPasswordSetActivity.class);
        type(set, R.id.et_password1, "123456", R.id.et_password2, "123456");
        click(set, R.id.btn_confirm);
        until(set::isFinishing);
        assertEquals("支付密码设置成功", toast());

        click(setting, R.id.rl_change_pay_password);
        PayPasswordChangeActivity change = next(PayPasswordChangeActivity.class);
        // 111111 is not the pay password set above (123456), so the change is refused and the
        // screen stays open.
        type(change, R.id.et_old_password, "111111", R.id.et_new_password1, "654321", R.id.et_new_password2, "654321");
        click(change, R.id.btn_confirm);
        until(() -> "原支付密码错误".equals(toast()));
        // The new pair 654321 is kept; only the old value is fixed.
        type(change, R.id.et_old_password, "123456");
        click(change, R.id.btn_confirm);
        until(change::isFinishing);
        assertEquals("支付密码修改成功", toast());

        click(setting, R.id.rl_forget_pay_password);
        PayPasswordForgetActivity forget = next(PayPasswordForgetActivity.class);
        type(forget, R.id.et_phone, mobile);
        click(forget, R.id.tvGetCheckCode);
        // The toast confirms the server issued a code, so smsCode is read only after it exists.
        until(() -> "验证码已发送".equals(toast()));
        type(forget, R.id.et_check_code, server().smsCode(mobile), R.id.et_new_password1, "777888", R.id.et_new_password2, "777888");
        click(forget, R.id.btn_confirm);
        until(forget::isFinishing);
        assertEquals("支付密码修改成功", toast());
        // Posts the pay-password update directly with the token, using the reset value 777888 as
        // the old one, and checks the reply code.
        assertEquals(1, post("MemberInfoV12Controller/updatePaypassword", "token", token, "strType", "A",
                "PayPassword", PassWordUtil.myEncrypt("999000"), "OldPaypassword", PassWordUtil.myEncrypt("777888")).get("code").getAsInt());
    }

    @Test
    public void profileIsEditedAndShownAndTheBoundPhoneIsChanged() {
        String mobile = newMobile();
        account(mobile);
        MainActivity main = mine(mobile);
        click(main, R.id.ll_mine_info);
        BaseInfoActivity info = next(BaseInfoActivity.class);
        // The profile loads from the server; the phone field is awaited before reading the other
        // fields.
        until(() -> text(info, R.id.et_phone).equals(mobile));
        assertEquals("测试员", text(info, R.id.et_contact_name));
        assertEquals("测试物流有限公司", text(info, R.id.tv_company_name));
        assertEquals("91370100MA3C000001", text(info, R.id.tv_clicense));
        click(info, R.id.every_top_bt);
        type(info, R.id.et_contact_name, "周经理", R.id.et_telephone, "053188886666");
        click(info, R.id.bt_change);
        until(info::isFinishing);
        assertEquals("修改成功", toast());

        // Reopening the profile reads it again from the server, which shows the edit was stored
        // and not just kept on screen.
        click(main, R.id.ll_mine_info);
        BaseInfoActivity shown = next(BaseInfoActivity.class);
        until(() -> text(shown, R.id.et_contact_name).equals("周经理"));
        assertEquals("053188886666", text(shown, R.id.et_telephone));

        click(shown, R.id.ll_change_phone);
        CheckPhoneActivity check = next(CheckPhoneActivity.class);
        assertEquals(mobile, text(check, R.id.et_1));
        click(check, R.id.tvGetCheckCode);
        // The code exists only after the server handles the request, so it is polled before
        // wrong() reads it.
        until(() -> server().smsCode(mobile) != null);
        // wrong() guarantees a code that differs from the real one, so verification must fail.
        type(check, R.id.et_2, wrong(server().smsCode(mobile)));
        click(check, R.id.btn_next);
        until(() -> "验证码错误".equals(toast()));
        assertFalse(check.isFinishing());
        type(check, R.id.et_2, server().smsCode(mobile));
        click(check, R.id.btn_next);
        BindNewPhoneActivity bind = next(BindNewPhoneActivity.class);
        String newMobile = newMobile();
        type(bind, R.id.et_1, newMobile);
        click(bind, R.id.tvGetCheckCode);
        until(() -> server().smsCode(newMobile) != null);
        type(bind, R.id.et_2, wrong(server().smsCode(newMobile)));
        click(bind, R.id.btn_next);
        until(() -> "验证码错误".equals(toast()));
        // The failed code must not start any screen.
        assertNull(shadowOf(bind.getApplication()).getNextStartedActivity());
        type(bind, R.id.et_2, server().smsCode(newMobile));
        click(bind, R.id.btn_next);
        // A successful bind returns to a new BaseInfoActivity, and the new number must also reach
        // the account field and the Mine tab header.
        BaseInfoActivity after = next(BaseInfoActivity.class);
        assertEquals("手机号修改成功", toast());
        until(() -> text(after, R.id.et_phone).equals(newMobile));
        assertEquals(newMobile, text(after, R.id.tv_account));
        assertEquals("ID:" + newMobile, text(main, R.id.tv_user_name));

        // Ticks remember-password on one login screen so that a second launch is prefilled. The
        // expected prefill is the new mobile with the unchanged password, and it must still log
        // in.
        CheckBox remember = launch(LoginActivity.class, null).findViewById(R.id.et_rember_password);
        if (!remember.isChecked()) remember.performClick();
        LoginActivity restarted = launch(LoginActivity.class, null);
        assertEquals(newMobile, text(restarted, R.id.login_et_userName));
        assertEquals(PASSWORD, text(restarted, R.id.login_et_password));
        click(restarted, R.id.login_bt_login);
        next(MainActivity.class);
    }

    @Test
    public void codeAskedOnAnEarlierVisitVerifiesTheOldPhone() {
        String mobile = newMobile();
        account(mobile);
        MainActivity main = mine(mobile);
        click(main, R.id.ll_mine_info);
        BaseInfoActivity info = next(BaseInfoActivity.class);
        until(() -> text(info, R.id.et_phone).equals(mobile));
        click(info, R.id.ll_change_phone);
        // The code is requested on this first visit, which is then closed.
        CheckPhoneActivity first = next(CheckPhoneActivity.class);
        click(first, R.id.tvGetCheckCode);
        until(() -> server().smsCode(mobile) != null);
        first.finish();
        click(info, R.id.ll_change_phone);
        // The second visit asks for no new code; the code sent earlier must still pass
        // verification.
        CheckPhoneActivity again = next(CheckPhoneActivity.class);
        type(again, R.id.et_2, server().smsCode(mobile));
        click(again, R.id.btn_next);
        next(BindNewPhoneActivity.class);
    }

    @Test
    public void realNameScreenShowsTheCertificationData() {
        String mobile = newMobile();
        approvedAccount(mobile);
        MainActivity main = mine(mobile);
        click(main, R.id.ll_real_name);
        RealNameActivity real = next(RealNameActivity.class);
        // Certification data loads asynchronously, so the first field is awaited before the rest
        // are read.
        until(() -> text(real, R.id.tv_1).equals("测试物流有限公司"));
        assertEquals("91370100MA3C000001", text(real, R.id.tv_2));
        assertEquals(mobile, text(real, R.id.tv_3));
        assertEquals("测试员", text(real, R.id.tv_contact_name));
        // Tapping the license image opens the full-screen image viewer.
        click(real, R.id.iv_yunshu);
        next(ShowImageActivity.class);
    }

    @Test
    public void partnerPlaceIsAddedFromTheTitleMenuListedAndReceiversAreFoundByName() {
        String mobile = newMobile();
        String token = approvedAccount(mobile);
        // Two customers in different counties give the receiver search two names to tell apart.
        // cust uses the same code for city and county.
        cust(token, "南京电厂", "320102");
        cust(token, "苏州码头", "320508");
        MainActivity main = mine(mobile);
        // Makes the server refuse the next manager-list call with code 0 and this message. The
        // screen should then show the message as a toast and the manager tab should show its error
        // page.
        server().answerNext("MemberInfoV12Controller/AllCarrierList", 0, "经理人列表暂不可用");
        click(main, R.id.rl_work_together_company);
        WorkTogetherActivity partners = next(WorkTogetherActivity.class);
        until(() -> shows(partners, "南京电厂") && shows(partners, "苏州码头"));
        until(() -> "经理人列表暂不可用".equals(toast()));    // a refused manager list: its message and the error page

        // Item 0 of the title-bar menu opens the add form that addPlace fills and submits.
        menu(partners, 0);
        addPlace(next(AddPulishManActivity.class), "济南钢铁厂");
        // The new place shows on the second tab once that tab is selected.
        click(partners, R.id.ll_tab2);
        until(() -> shows(partners, "济南钢铁厂"));
        click(partners, R.id.ll_tab3);
        // The retry button on the manager tab's error page reloads the list; answerNext only
        // affected the earlier call, so this load succeeds.
        for (Fragment f : partners.getSupportFragmentManager().getFragments()) {
            if (f instanceof ManagerFragment) f.getView().findViewById(R.id.bt_loading_error).performClick();
        }
        until(() -> shows(partners, "张经理"));
        for (Fragment f : partners.getSupportFragmentManager().getFragments()) {
            // Opening the first manager row leads to that manager's detail screen.
            if (f instanceof ManagerFragment) ((RecyclerView) f.getView().findViewById(R.id.rv_list)).getChildAt(0).performClick();
        }
        SysManagerInfoActivity manager = next(SysManagerInfoActivity.class);
        assertEquals("张经理", text(manager, R.id.tv_manager_name));
        assertEquals("济南顺达物流有限公司", text(manager, R.id.tv_company_name));
        ManagerSysFragment sys = new ManagerSysFragment();    // hosted by no screen: shown over the partners here
        // commitNow attaches the fragment at once; its data still arrives later, so the name view
        // is awaited before reading.
        partners.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sys).commitNow();
        until(() -> sys.getView().findViewById(R.id.tv_manager_name) != null);
        assertEquals("张经理", ((TextView) sys.getView().findViewById(R.id.tv_manager_name)).getText().toString());
        // Closes the partners screen so the receiver list opens over MainActivity.
        partners.finish();

        click(main, R.id.ll_receiver);
        MyReceiverListActivity receivers = next(MyReceiverListActivity.class);
        until(() -> shows(receivers, "南京电厂") && shows(receivers, "苏州码头"));
        // "电厂" matches only the first customer's name, so the other must drop out. Clearing the
        // field must bring both back.
        type(receivers, R.id.et_search, "电厂");
        until(() -> shows(receivers, "南京电厂") && !shows(receivers, "苏州码头"));
        type(receivers, R.id.et_search, "");
        until(() -> shows(receivers, "南京电厂") && shows(receivers, "苏州码头"));
    }

    @Test
    public void settingsPagesOpenFromTheServerAndLogOutReachesLogin() {
        String mobile = newMobile();
        account(mobile);
        MainActivity main = mine(mobile);
        SettingActivity setting = setting(main);
        // The token is kept before logout so it can be tried against the server afterwards.
        String token = SPUtils.getToken(setting);

        click(setting, R.id.rl_about_us);
        MyWebViewActivity about = next(MyWebViewActivity.class);
        // The about page is loaded by URL from the server's base address.
        assertEquals(server().url() + "/dazong/aboutus.html",
                shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(setting, R.id.rl_new_read);
        NewUserReadActivity read = next(NewUserReadActivity.class);
        // The guide page is loaded as HTML data that must reference the guide image on the server.
        assertTrue(shadowOf((WebView) read.findViewById(R.id.my_web)).getLastLoadData().data
                .contains(server().url() + "/data/attach/novice_guidance_img/novice_ship.jpg"));

        // The switch asks for confirmation; only the positive button turns voice off, and settle
        // lets that take effect before both the stored state and the switch are checked.
        click(setting, R.id.switch_view);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(VoiceUtils.getVoiceState(setting));
        assertFalse(((SwitchView) setting.findViewById(R.id.switch_view)).isOpened());

        // Logging out opens the login screen and must finish both MainActivity and the settings
        // screen.
        click(setting, R.id.bt_exit);
        next(LoginActivity.class);
        until(() -> main.isFinishing() && setting.isFinishing());
        // The token captured before logout is sent to a token-checked endpoint, and the server is
        // expected to answer with code 9000.
        JsonObject reply = post("member/push/getPushList", "token", token, "page", "1", "pageSize", "10");
        assertEquals(9000, reply.get("code").getAsInt());
    }

    // ---- helpers

    private static MainActivity mine(String mobile) {
        // Every test enters through here. The returned MainActivity stays alive, so its Mine tab
        // items can be clicked again later.
        MainActivity main = AppRun.login(mobile, MainActivity.class);
        click(main, R.id.tv_tab_mine);
        return main;
    }

    private static SettingActivity setting(MainActivity main) {
        click(main, R.id.ll_setting);
        // next returns the SettingActivity started by the click.
        return next(SettingActivity.class);
    }

    /**
     * Fails unless the credentials lead to MainActivity.
     */
    private static void loginWith(String mobile, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.login_et_userName, mobile, R.id.login_et_password, password);
        click(login, R.id.login_bt_login);
        next(MainActivity.class);
    }

    private static void cust(String token, String factory, String county) {
        // All customers share the same contact, address and coordinates; only the name and area
        // code vary.
        post("member/cust/addCust", "custFactory", factory, "custName", "孙三", "telephone", "13700000003",
                "cityCode", county, "countyCode", county, "address", "港口路3号", "token", token, "latitude", "32.0", "longitude", "118.8");
    }

    /**
     * Returns a six-digit code that never equals the given one: 000000 becomes 111111, anything
     * else becomes 000000. The code must not be null, which is why callers first wait for it to
     * exist.
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /** Types into fields: id, text, id, text... */
    private static void type(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }

    /**
     * Reads any TextView, including EditText fields.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the title-bar popup and clicks the list entry by position. The row view is passed as
     * null and the item id equals the position; settle runs whatever the click starts.
     */
    private static void menu(Activity a, int item) {
        click(a, R.id.every_top_bt);
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.utils_lv_menu);
        lv.performItemClick(null, item, item);
        settle();
    }

    /** Fills the add form: name, area from the picker, a point dragged on the map, detail address, contact. */
    private static void addPlace(Activity add, String company) {
        type(add, R.id.et_compy_name, company);
        click(add, R.id.tv_address);
        // The area picker is ready once its dialog holds three NumberPickers. Every button labeled
        // 确定 in that dialog is then pressed to accept the default area.
        until(() -> views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).size() == 3);
        for (Button b : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class)) if ("确定".contentEquals(b.getText())) b.performClick();
        settle();
        click(add, R.id.tv_choice_location);
        ChoiceTargetLocationActivity map = next(ChoiceTargetLocationActivity.class);
        until(() -> ((RecyclerView) map.findViewById(R.id.rv_list)).getAdapter().getItemCount() > 0);
        // All three events share one timestamp. DOWN at (100,100), then MOVE and UP at (160,160),
        // drag the map 60 pixels on each axis.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 160}, {MotionEvent.ACTION_UP, 160}}) {
            map.findViewById(R.id.map).dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], e[1], 0));
        }
        // Confirming the map choice finishes that screen synchronously, so it is asserted without
        // waiting.
        click(map, R.id.tv_right);
        assertTrue(map.isFinishing());
        type(add, R.id.et_detail_address, "工业路1号", R.id.et_pulish_man_name, "赵一", R.id.et_pulish_phone, "13700000001");
        // Submitting the form closes it once the server accepts the place.
        click(add, R.id.bt_complete);
        until(add::isFinishing);
    }

    /**
     * Matches a substring, and only in views currently shown, so text on a hidden tab does not
     * count. EditText contents count too, because EditText is a TextView.
     */
    private static boolean shows(Activity a, String text) {
        for (TextView t : views(a.getWindow().getDecorView(), TextView.class)) {
            if (t.isShown() && t.getText().toString().contains(text)) return true;
        }
        return false;
    }

    /**
     * Collects depth-first, the root first and then each child in order, including views nested at
     * any depth.
     */
    private static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }
}
