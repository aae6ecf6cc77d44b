/*
 * Robolectric tests that drive the login screen against a local server that AppRun.server() starts
 * once for the class. Each test makes a fresh mobile number, sets that account's state on the
 * server through AppRun calls, logs in, and checks which screen opens, which toast shows or which
 * dialog appears. The server and the UserUtils singleton outlive each test. For that reason the
 * forced-update test restores version 1 in its finally block.
 */
package com.jalrolin.consignor;

import android.app.Dialog;
import android.widget.EditText;

import com.jalrolin.consignor.base.MainActivity;
import com.jalrolin.consignor.login.activity.CompanyApproveActivity;
import com.jalrolin.consignor.login.activity.CompanyApproveDownActivity;
import com.jalrolin.consignor.login.activity.LoginActivity;
import com.jalrolin.consignor.utils.UserUtils;
import com.jalrolin.utils.PassWordUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 login and its routing by certification state, J3 the forced update. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Runs once before any test. Every test then registers its own new mobile, so accounts on the
     * shared server never collide.
     */
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    @Test
    public void approvedAccountLogsInToMainScreen() {
        String mobile = AppRun.newMobile();
        AppRun.approvedAccount(mobile);
        AppRun.login(mobile, MainActivity.class);
    }

    @Test
    public void newAccountIsSentToCertification() {
        String mobile = AppRun.newMobile();
        // Registration goes through its real two steps: the SMS request, then register with the
        // code read back from the server. No certification is submitted, so login has to route to
        // CompanyApproveActivity.
        AppRun.post("member/account/sendSms", "type", "A", "mobile", mobile);
        AppRun.post("member/account/register", "accountType", "1", "mobile", mobile, "smsCode", AppRun.server().smsCode(mobile),
                "password", PassWordUtil.myEncrypt(AppRun.PASSWORD), "registerId", "test");
        AppRun.login(mobile, CompanyApproveActivity.class);
        assertTrue(ShadowToast.showedToast("您还未填写实名认证信息"));
    }

    @Test
    public void rejectedAccountIsSentToResubmission() {
        String mobile = AppRun.newMobile();
        AppRun.account(mobile);
        // Rejecting with a reason sends the login to the resubmission screen. That screen is
        // expected to come back prefilled with the company name that AppRun.account submitted.
        AppRun.server().reviewCertification(mobile, false, "营业执照不清晰");
        CompanyApproveDownActivity down = AppRun.login(mobile, CompanyApproveDownActivity.class);
        assertEquals("测试物流有限公司", ((EditText) down.findViewById(R.id.et_1)).getText().toString());
    }

    @Test
    public void newlyStoredUserJsonIsReadBack() {
        String mobile = AppRun.newMobile();
        AppRun.approvedAccount(mobile);
        AppRun.login(mobile, MainActivity.class);
        // Overwrites the stored user JSON after login. getUser must then show the new certName and
        // not the one saved at login.
        UserUtils.getInstance().save("{\"token\":\"t2\",\"certName\":\"新物流有限公司\"}");
        assertEquals("新物流有限公司", UserUtils.getInstance().getUser().getCertName());
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowTheirMessages() {
        String mobile = AppRun.newMobile();
        AppRun.approvedAccount(mobile);
        LoginActivity login = AppRun.launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_et_userName)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_et_password)).setText("");
        // The empty password is caught before any request, so the toast is already up when click
        // returns.
        AppRun.click(login, R.id.login_bt_login);
        assertEquals("请输入账号和密码...", AppRun.toast());

        ((EditText) login.findViewById(R.id.login_et_password)).setText("wrong1");
        AppRun.click(login, R.id.login_bt_login);
        // A wrong password needs a server reply, so the toast is polled for. No activity may have
        // been started.
        AppRun.until(() -> "密码错误".equals(AppRun.toast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateBlocksLogin() {
        String mobile = AppRun.newMobile();
        AppRun.approvedAccount(mobile);
        // A mandatory version 2 makes the update notice appear on launch. Dismissing it is not
        // enough: pressing login shows a dialog again, starts nothing and leaves the login screen
        // open.
        AppRun.server().publishVersion(2, "2.0.0", "必须更新后才能使用", true);
        try {
            LoginActivity login = AppRun.launch(LoginActivity.class, null);
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(notice.isShowing());
            notice.dismiss();
            ((EditText) login.findViewById(R.id.login_et_userName)).setText(mobile);
            ((EditText) login.findViewById(R.id.login_et_password)).setText(AppRun.PASSWORD);
            AppRun.click(login, R.id.login_bt_login);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertFalse(login.isFinishing());
        } finally {
            // Runs even when an assertion fails. Otherwise the forced update would stay published
            // on the shared server for later tests.
            AppRun.server().publishVersion(1, "1.0.0", "当前已是最新版本", false);
        }
    }
}
