/*
 * Drives the sign-in screens end to end against the server the base class provides: password login
 * and its local checks, WeChat login through a faked auth answer, registration with text and voice
 * codes, password reset and phone binding. Each test starts screens, types and clicks, then waits
 * on a toast, a finishing activity or the session the app has stored. Numbers come fresh from
 * newPhone, and issued codes are read back from the server with lastCode. The main looper's clock
 * is moved forward to run the resend countdown out.
 */
package com.tortenix.medalert.account;

import static com.tortenix.medalert.testutil.Users.newPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.core.net.EnvConfig;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.testutil.Wait;
import com.tortenix.medalert.ui.activity.login.AgreementActivity;
import com.tortenix.medalert.ui.activity.login.LoginActivity;
import com.tortenix.medalert.ui.activity.login.RegisterActivity;
import com.tortenix.medalert.ui.activity.me.MeActivity;
import com.tortenix.medalert.ui.activity.me.PhoneBindingActivity;
import com.tortenix.medalert.ui.activity.me.ResetPwdActivity;
import com.tortenix.medalert.ui.event.UserInfoChangedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J22-J26: password login, WeChat login, register, reset password, phone binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTest {

    private LoginActivity login(String phone, String password) {
        // A new login screen is started on every call and returned, so callers can wait on its
        // isFinishing.
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.et_login_account, phone);
        type(a, R.id.et_login_pwd, password);
        click(a, R.id.btn_login);
        return a;
    }

    /** Asks for a code for phone on a (reset or binding) screen, types it and the new password. */
    private static void codeAndPassword(android.app.Activity a, String phone, String password) {
        type(a, R.id.et_login_account, phone);
        click(a, R.id.btn_login_verify);
        // Waiting for the sent toast means the request has completed; only after it is the code
        // known to the server.
        Wait.until(() -> "验证码已经发送,请注意查收".equals(toast()));
        // The button stays disabled while the resend countdown runs.
        assertFalse(a.findViewById(R.id.btn_login_verify).isEnabled());
        type(a, R.id.et_login_verify, server.lastCode(phone));
        type(a, R.id.et_login_pwd, password);
    }

    @Test
    public void passwordLoginSavesTheSessionAndTellsTheOtherScreens() {
        String phone = newPhone();
        long id = server.addUser(phone, "secret1");
        LoginActivity a = login(phone, "secret1");
        // The screen finishing is the sign of a successful login; the session values are checked
        // only after it.
        Wait.until(a::isFinishing);
        assertEquals(id, app.getUserId());
        assertEquals(phone, app.getUserPhone());
        assertTrue(events.stream().anyMatch(e -> e instanceof UserInfoChangedEvent));
    }

    @Test
    public void loginChecksPhoneAndPasswordBeforeSending() {
        // Local checks run in order (phone present, phone of 11 digits, password of 6 to 16
        // characters) and toast at once, so these asserts need no wait; "1380000" has 7 digits.
        login("", "secret1");
        assertEquals("请输入手机号", toast());
        login("1380000", "secret1");
        assertEquals("请输入正确的11位手机号", toast());
        LoginActivity a = login(newPhone(), "123");
        assertEquals("密码长度应为6-16位", toast());
        // A password rejected locally sends nothing, so the button is never disabled.
        assertTrue(a.findViewById(R.id.btn_login).isEnabled());
        // "wrongpw" has 7 characters, so it passes the local checks and only the server rejects
        // it, hence the wait.
        login(newPhone(), "wrongpw");
        Wait.until(() -> "手机号或密码错误".equals(toast()));
    }

    @Test
    public void wechatLoginRegistersTheWechatUser() {
        // Setting installed makes the WeChat button send an auth request through the factory.
        WXAPIFactory.installed = true;
        LoginActivity a = start(LoginActivity.class, null);
        click(a, R.id.btn_wx_login);
        // A null code is the cancel answer; the user id stays -1, the signed-out value the app
        // starts with.
        wechatAnswer(null);
        Wait.until(() -> "微信授权失败，请重试".equals(toast()));
        assertEquals(-1, app.getUserId());

        click(a, R.id.btn_wx_login);
        assertTrue(((SendAuth.Req) WXAPIFactory.lastReq).transaction.startsWith("WECHAT_LOGIN"));
        // nanoTime makes the code differ on each run.
        wechatAnswer("code-" + System.nanoTime());
        Wait.until(a::isFinishing);
        assertTrue(app.getUserId() > 0);
        assertTrue(app.getWxId() > 0);
        // The WeChat picture address is kept as the third-party photo path, while the app's own
        // photo path takes the avatar prefix only later, so it is waited on.
        assertTrue(app.getThirdPartyLoginPhotoPath().startsWith(EnvConfig.getOssUrl()));
        Wait.until(() -> app.getPhotoPath().startsWith("avatar"));
    }

    @Test
    public void registerWithTheIssuedCode() {
        String phone = newPhone();
        RegisterActivity a = start(RegisterActivity.class, null);
        click(a, R.id.tv_login_agreement);
        AgreementActivity terms = startNext(AgreementActivity.class);
        assertEquals("用户协议", text(terms, R.id.tv_title_bar_right));
        assertEquals("http://www.drugalert.example/userRegist/privacyPolicy/content.html",
                shadowOf((WebView) terms.findViewById(R.id.wv_webview)).getLastLoadedUrl());

        type(a, R.id.et_login_account, phone);
        click(a, R.id.btn_login_verify);
        // Both the issued code and the toast are awaited, since the toast alone would not prove
        // the server stored the code.
        Wait.until(() -> server.lastCode(phone) != null && "验证码已经发送,请注意查收".equals(toast()));
        Button codeButton = a.findViewById(R.id.btn_login_verify);
        // Two seconds on the looper clock let the countdown tick, so the label has changed to its
        // resend form and the button is still disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(codeButton.getText().toString().endsWith("重新发送"));
        assertFalse(codeButton.isEnabled());

        type(a, R.id.et_login_pwd, "secret1");
        // The register checks run in order: an empty code first, then the unticked agreement, then
        // the code itself at the server.
        type(a, R.id.et_login_verify, "");
        click(a, R.id.btn_register);
        assertEquals("请输入验证码", toast());
        // Picks a six-digit code sure to differ from the one issued, so the server answers with
        // its wrong-code toast.
        type(a, R.id.et_login_verify, "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        click(a, R.id.btn_register);
        assertEquals("请同意用户服务条款", toast());
        click(a, R.id.cb_login_agreement);
        click(a, R.id.btn_register);
        Wait.until(() -> "验证码错误".equals(toast()));

        // Sixty-one seconds run the countdown out: the label returns to 验证 and the button is
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("验证", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());
        click(a, R.id.btn_login_verify);
        // The repeated request for the same number is answered with the phone-call notice dialog
        // once the loading bar hides.
        Wait.until(() -> server.lastCode(phone) != null && !a.findViewById(R.id.pb_loading).isShown());
        assertEquals("提示：请注意接听电话，我们打电话给您告知您验证码", dialogButton(false));
        assertFalse(codeButton.isEnabled());
        // lastCode now returns the code of the second request, which registration must use.
        type(a, R.id.et_login_verify, server.lastCode(phone));
        click(a, R.id.btn_register);
        Wait.until(a::isFinishing);
        assertEquals(phone, app.getUserPhone());
    }

    @Test
    public void resetPasswordSignsInThenLoginTakesOnlyTheNewOne() {
        String phone = newPhone();
        long id = server.addUser(phone, "oldpass1");
        ResetPwdActivity a = start(ResetPwdActivity.class, null);
        codeAndPassword(a, phone, "newpass1");
        click(a, R.id.btn_register);
        Wait.until(a::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals(id, app.getUserId());
        // A one-element array lets the callback hand back the entity; the wait polls until it is
        // set.
        UserEntity[] info = new UserEntity[1];
        new UserController().requestUserInfo(phone, r -> info[0] = (UserEntity) r);
        Wait.until(() -> info[0] != null);
        assertEquals("ok", info[0].rsStatus);

        // After the reset only the new password signs in; the old one gets the server's
        // wrong-password toast.
        login(phone, "oldpass1");
        Wait.until(() -> "手机号或密码错误".equals(toast()));
        LoginActivity l = login(phone, "newpass1");
        Wait.until(l::isFinishing);
        assertEquals(phone, app.getUserPhone());
    }

    @Test
    public void phoneBindingGivesTheWechatAccountAPhone() {
        WXAPIFactory.installed = true;
        // A WeChat sign-in gives an account with no phone, which is what the Me screen's binding
        // button appears for.
        click(start(LoginActivity.class, null), R.id.btn_wx_login);
        wechatAnswer("bind-" + System.nanoTime());
        Wait.until(() -> app.getPhotoPath().startsWith("avatar"));
        MeActivity me = start(MeActivity.class, null);
        Wait.until(() -> me.findViewById(R.id.btn_me_phone_number_binding).getVisibility() == View.VISIBLE);
        // The password row is hidden for this account.
        assertEquals(View.GONE, me.findViewById(R.id.rl_me_password).getVisibility());
        click(me, R.id.btn_me_phone_number_binding);
        PhoneBindingActivity a = startNext(PhoneBindingActivity.class);
        String phone = newPhone();
        codeAndPassword(a, phone, "secret1");
        // Sixty-one seconds end the countdown from the first code so a second one can be asked
        // for, and it comes with the phone-call notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(a, R.id.btn_login_verify);
        Wait.until(() -> dialogMessage().startsWith("提示：请注意接听电话"));
        assertFalse(a.findViewById(R.id.btn_login_verify).isEnabled());
        dialogButton(false);
        type(a, R.id.et_login_verify, server.lastCode(phone));
        click(a, R.id.btn_binding_check);
        Wait.until(a::isFinishing);
        assertEquals("绑定成功", toast());
        assertEquals(phone, app.getUserPhone());
        // The Me screen shows the bound number masked: the first three digits, four stars, then
        // the digits from index 7, e.g. 13812345678 becomes 138****5678.
        Wait.until(() -> text(me, R.id.tv_me_phone_number).equals(phone.substring(0, 3) + "****" + phone.substring(7)));
    }
}
