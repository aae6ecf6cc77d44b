/*
 * Drives the account screens end to end under Robolectric against the server that AppRun starts.
 * Each test types into real views, clicks, waits for the next started activity, then checks the
 * screens and the server's records. The tests cover SMS-code registration, password reset, company
 * certification with a picked photo, pass and reject verdicts delivered as push broadcasts, form
 * validation messages and the spoken upload prompt. Each test takes a fresh number from
 * AppRun.newMobile so tests don't share accounts, and verdicts are set on the server before a push
 * or login makes the app read them.
 */
package com.jalrolin.consignor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.partvoice.utils.VoiceUtils;
import com.google.gson.JsonObject;
import com.jalrolin.consignor.base.MainActivity;
import com.jalrolin.consignor.base.MyWebViewActivity;
import com.jalrolin.consignor.base.ShowImageActivity;
import com.jalrolin.consignor.login.activity.ApproveStateActivity;
import com.jalrolin.consignor.login.activity.CompanyApproveActivity;
import com.jalrolin.consignor.login.activity.CompanyApproveDownActivity;
import com.jalrolin.consignor.login.activity.ForgetSmsCodeActivity;
import com.jalrolin.consignor.login.activity.LoginActivity;
import com.jalrolin.consignor.login.activity.NewPassWordActivity;
import com.jalrolin.consignor.login.activity.RegisterPhoneActivity;
import com.jalrolin.utils.PassWordUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.jalrolin.consignor.AppRun.click;
import static com.jalrolin.consignor.AppRun.next;
import static com.jalrolin.consignor.AppRun.post;
import static com.jalrolin.consignor.AppRun.server;
import static com.jalrolin.consignor.AppRun.toast;
import static com.jalrolin.consignor.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, forgotten password, company certification and its review, voice prompts (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The exact text the certification screen is expected to give the speech engine; it is
     * compared whole, so a change to the prompt must be made here too.
     */
    private static final String PROMPT = "请注意上传照片清晰、四角完整、亮度均匀。";

    @BeforeClass
    public static void start() {
        // Brings the server up before any test, so it answers when the first screen makes a
        // request.
        server();
    }

    @Test
    public void newNumberRegistersWithTheSmsCodeAndLandsOnCertification() {
        String mobile = AppRun.newMobile();
        LoginActivity login = AppRun.launch(LoginActivity.class, null);
        click(login, R.id.tv_register);
        RegisterPhoneActivity register = next(RegisterPhoneActivity.class);
        assertEquals("", text(register, R.id.et_phone) + text(register, R.id.et_check_code));
        click(register, R.id.tv_agreement);
        MyWebViewActivity agreement = next(MyWebViewActivity.class);
        assertEquals("用户协议及声明", text(agreement, R.id.every_top_title));
        // The agreement page must load the contract page from the same server the app talks to,
        // with type X in the query.
        assertEquals(server().url() + "/app/contract.html?type=X",
                shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());
        type(register, R.id.et_phone, mobile);
        click(register, R.id.tvGetCheckCode);
        until(() -> "验证码已发送".equals(toast()));
        // Once a code is requested, the button shows a countdown in whole seconds and is disabled,
        // so a code cannot be asked for again at once.
        assertTrue(text(register, R.id.tvGetCheckCode).matches("\\d+s") && !register.findViewById(R.id.tvGetCheckCode).isEnabled());
        // The code is read back from the server's record for this number instead of from a
        // message.
        type(register, R.id.et_check_code, server().smsCode(mobile));
        type(register, R.id.et_pwd_new, "pass1234");
        type(register, R.id.et_pwd_new2, "pass1234");
        click(register, R.id.bt_et_pwd);
        next(CompanyApproveActivity.class);
        assertTrue(register.isFinishing());
        // A direct API login with the form's password, encrypted through PassWordUtil, must return
        // code 1, which shows the account was stored with that password.
        assertEquals(1, post("member/account/login", "mobile", mobile, "password", PassWordUtil.myEncrypt("pass1234"),
                "accountType", "1", "registerId", "x").get("code").getAsInt());
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        String mobile = AppRun.newMobile();
        // AppRun.account gives the number an existing account with the default password, so the
        // reset has a password to replace.
        AppRun.account(mobile);
        LoginActivity login = AppRun.launch(LoginActivity.class, null);
        click(login, R.id.tv_forget);
        ForgetSmsCodeActivity forget = next(ForgetSmsCodeActivity.class);
        type(forget, R.id.et_1, mobile);
        click(forget, R.id.tvGetCheckCode);
        until(() -> "验证码已发送".equals(toast()));
        type(forget, R.id.et_2, server().smsCode(mobile));
        click(forget, R.id.btn_next);
        NewPassWordActivity reset = next(NewPassWordActivity.class);
        type(reset, R.id.et_1, "newpass99");
        type(reset, R.id.et_2, "newpass99");
        click(reset, R.id.btn_next);
        LoginActivity again = next(LoginActivity.class);
        assertEquals("密码重置成功", toast());
        // The reset must finish the whole chain of login, code and new-password screens and open a
        // fresh login screen with the number filled in.
        assertTrue(login.isFinishing() && forget.isFinishing() && reset.isFinishing());
        assertEquals(mobile, text(again, R.id.login_et_userName));

        type(again, R.id.login_et_userName, mobile);
        type(again, R.id.login_et_password, AppRun.PASSWORD);
        click(again, R.id.login_bt_login);
        // The old default password must now be refused before the new one is tried and reaches the
        // main screen.
        until(() -> "密码错误".equals(toast()));
        type(again, R.id.login_et_password, "newpass99");
        click(again, R.id.login_bt_login);
        next(MainActivity.class);
    }

    @Test
    public void certificationWithAPhotoGoesIntoReview() throws Exception {
        String mobile = AppRun.newMobile();
        // Registered but not certified, so this login lands on the certification form.
        String token = registered(mobile);
        CompanyApproveActivity approve = AppRun.login(mobile, CompanyApproveActivity.class);
        click(approve, R.id.iv_show_example);
        ShowImageActivity example = next(ShowImageActivity.class);
        assertEquals("营业执照样例", text(example, R.id.every_top_title));
        // The example picture may arrive after the screen opens, so the looper runs until the
        // image view has a drawable.
        until(() -> ((ImageView) example.findViewById(R.id.iv_photo)).getDrawable() != null);
        byte[] photo = submit(approve, "济南鲁中物流有限公司");
        next(ApproveStateActivity.class);
        assertTrue(approve.isFinishing());

        JsonObject realName = post("member/baseinfo/getRealname", "token", token).getAsJsonObject("data");
        // After submission the server holds the record in audit state A with the typed fields, and
        // certThumb names the stored file, whose download must match the picked PNG byte for byte.
        assertEquals("A", realName.get("auditState").getAsString());
        assertEquals("济南鲁中物流有限公司", realName.get("certName").getAsString());
        assertEquals("91370100MA3C00008X", realName.get("certNo").getAsString());
        assertEquals("李明", realName.get("contactName").getAsString());
        assertTrue(Arrays.equals(photo, download("/dazong/" + realName.get("certThumb").getAsString())));
    }

    @Test
    public void aPassOnTheReviewPageReachesTheMainScreen() throws Exception {
        String mobile = AppRun.newMobile();
        registered(mobile);
        CompanyApproveActivity approve = AppRun.login(mobile, CompanyApproveActivity.class);
        submit(approve, "济南鲁中物流有限公司");
        ApproveStateActivity review = next(ApproveStateActivity.class);
        // The pass is recorded on the server before the push, so whatever the app does on
        // receiving it already finds the verdict in place.
        server().reviewCertification(mobile, true, null);
        push("realName_passed_H");
        next(MainActivity.class);
        assertEquals("审核通过", toast());
        assertTrue(review.isFinishing());
    }

    @Test
    public void rejectedCertificationShowsItsReasonAndIsResubmitted() throws Exception {
        String mobile = AppRun.newMobile();
        // AppRun.account already submits certification, so rejecting it here makes login land on
        // the correction form, with the reason in a dialog and the earlier company name filled in.
        String token = AppRun.account(mobile);
        server().reviewCertification(mobile, false, "营业执照照片不清晰");
        CompanyApproveDownActivity down = AppRun.login(mobile, CompanyApproveDownActivity.class);
        assertEquals("营业执照照片不清晰", dialogMessage());
        assertEquals("测试物流有限公司", text(down, R.id.et_1));
        type(down, R.id.et_1, "测试物流集团有限公司");
        click(down, R.id.btn_next);
        ApproveStateActivity review = next(ApproveStateActivity.class);
        JsonObject realName = post("member/baseinfo/getRealname", "token", token).getAsJsonObject("data");
        assertEquals("A", realName.get("auditState").getAsString());
        assertEquals("测试物流集团有限公司", realName.get("certName").getAsString());
        // The resubmitted record keeps the earlier certFile, since only the company name was
        // changed on the form.
        assertEquals("upload/cert.png", realName.get("certFile").getAsString());

        // rejected again while the review page is open: the page turns to the form with the new reason
        server().reviewCertification(mobile, false, "公司名称与执照不符");
        push("realName_unpassed_H");
        next(CompanyApproveDownActivity.class);
        assertEquals("公司名称与执照不符", dialogMessage());
        assertTrue(review.isFinishing());
    }

    @Test
    public void mismatchedRepeatPasswordAndMissingCodeShowTheirMessages() {
        LoginActivity login = AppRun.launch(LoginActivity.class, null);
        click(login, R.id.tv_register);
        RegisterPhoneActivity register = next(RegisterPhoneActivity.class);
        type(register, R.id.et_phone, AppRun.newMobile());
        type(register, R.id.et_pwd_new, "pass1234");
        type(register, R.id.et_pwd_new2, "pass1234");
        click(register, R.id.bt_et_pwd);
        // Number and both passwords are filled but the code is empty, so the empty-code message is
        // expected in a dialog.
        assertEquals("验证码不能为空", dialogMessage());
        type(register, R.id.et_check_code, "123456");
        // Now the code is filled and the repeat differs, so the mismatch message is expected.
        type(register, R.id.et_pwd_new2, "pass4321");
        click(register, R.id.bt_et_pwd);
        assertEquals("两次密码输入不一致", dialogMessage());

        // a number that already has an account: the form closes with the server's message
        String taken = AppRun.newMobile();
        AppRun.account(taken);
        type(register, R.id.et_phone, taken);
        // The repeat is set back to match, leaving only the server's refusal of the taken number.
        type(register, R.id.et_pwd_new2, "pass1234");
        click(register, R.id.bt_et_pwd);
        until(() -> "该手机号已注册".equals(toast()));
        assertTrue(register.isFinishing());

        // The login screen from the start of the test is still open, so the forgotten-password
        // path begins from it; no code is requested, so the code field stays empty.
        click(login, R.id.tv_forget);
        ForgetSmsCodeActivity forget = next(ForgetSmsCodeActivity.class);
        type(forget, R.id.et_1, taken);
        click(forget, R.id.btn_next);
        assertEquals("请输入验证码", dialogMessage());
    }

    @Test
    public void certificationPromptIsSpokenUnlessVoiceIsSwitchedOff() {
        String mobile = AppRun.newMobile();
        registered(mobile);
        AppRun.login(mobile, CompanyApproveActivity.class);
        // the platform's speech service reports the engine ready
        shadowOf(engine()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Waits until the whole prompt is the engine's last spoken text.
        until(() -> PROMPT.equals(shadowOf(engine()).getLastSpokenText()));

        // Clearing the last text first means the null below proves the second login spoke nothing;
        // settle is used because an absence cannot be waited for.
        shadowOf(engine()).clearLastSpokenText();
        VoiceUtils.putVoiceState(RuntimeEnvironment.getApplication(), false);
        AppRun.login(mobile, CompanyApproveActivity.class);
        AppRun.settle();
        assertNull(shadowOf(engine()).getLastSpokenText());
    }

    /** Registers a number (no certification yet); returns the session token. */
    private static String registered(String mobile) {
        // Does the first two steps of AppRun.account and stops before certification is submitted,
        // so login goes to the certification form.
        post("member/account/sendSms", "type", "A", "mobile", mobile);
        return post("member/account/register", "accountType", "1", "mobile", mobile, "smsCode", server().smsCode(mobile),
                "password", PassWordUtil.myEncrypt(AppRun.PASSWORD), "registerId", "test")
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** Fills the certification form, picks a licence photo through the host's picker and submits; returns the photo's bytes. */
    private static byte[] submit(Activity approve, String company) throws Exception {
        type(approve, R.id.et_1, company);
        type(approve, R.id.et_2, "91370100MA3C00008X");
        type(approve, R.id.et_3, "李明");
        type(approve, R.id.et_4, "13905310001");
        click(approve, R.id.iv_yunshu);
        // Clicking the licence image must start a content picker for a result; the test answers it
        // with a PNG written to the cache directory, as a gallery would.
        Intent pick = shadowOf(approve).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = new File(approve.getCacheDir(), "licence.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A 40×30 bitmap in one colour; its PNG bytes are what the certification test compares
        // with the server's stored copy.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(approve).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        click(approve, R.id.btn_next);
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    /** The broadcast the push SDK sends for a custom message. */
    private static void push(String htmlName) {
        // Only htmlName changes between calls; setPackage limits the broadcast to this app's
        // receivers, and settle gives them time to run.
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("cn.jpush.android.MESSAGE", "");
        intent.putExtra("cn.jpush.android.EXTRA", "{\"htmlName\":\"" + htmlName + "\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        AppRun.settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        // Reads the message view of the newest dialog, so it is only meaningful right after an
        // action that shows one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The engine VoiceUtils speaks through. */
    private static TextToSpeech engine() {
        try {
            // VoiceUtils keeps its engine in a private static field named tts. Reading it by
            // reflection lets the test drive the shadow engine, and a missing field becomes an
            // IllegalStateException.
            Field field = VoiceUtils.class.getDeclaredField("tts");
            field.setAccessible(true);
            return (TextToSpeech) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] download(String path) throws Exception {
        Request request = new Request.Builder().url(server().url() + path).build();
        // Fetches a stored file straight from the server with a new OkHttp client, outside the
        // app, and returns the whole body.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().bytes();
        }
    }
}
