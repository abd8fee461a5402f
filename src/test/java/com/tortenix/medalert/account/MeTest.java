/*
 * Exercises the Me tab and the screens under it: the tab's user summary and its navigation rows,
 * WeChat binding leading to the QR share screen, avatar changes and logout in the profile, the
 * profile edit screens with their local checks, points, the QR code's content and the about
 * screen's update check. Most tests sign in a fresh user with Users.signIn, whose returned phone
 * gives the expected default name and masked number. Results are read from the app's stored
 * session, the events seen, toasts, dialogs and the intents the screens start.
 */
package com.tortenix.medalert.account;

import static com.tortenix.medalert.testutil.Views.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.DeviceController;
import com.tortenix.medalert.testutil.Users;
import com.tortenix.medalert.testutil.Wait;
import com.tortenix.medalert.ui.activity.MainActivity;
import com.tortenix.medalert.ui.activity.me.AboutActivity;
import com.tortenix.medalert.ui.activity.me.ChangeAccountActivity;
import com.tortenix.medalert.ui.activity.me.ChangeExchangePointActivity;
import com.tortenix.medalert.ui.activity.me.ChangeGoodAtActivity;
import com.tortenix.medalert.ui.activity.me.ChangeMailAddressActivity;
import com.tortenix.medalert.ui.activity.me.ChangeRealNameActivity;
import com.tortenix.medalert.ui.activity.me.CreateQrCodeActivity;
import com.tortenix.medalert.ui.activity.me.DaiYanDetailWebViewActivity;
import com.tortenix.medalert.ui.activity.me.FeedbackListActivity;
import com.tortenix.medalert.ui.activity.me.MeActivity;
import com.tortenix.medalert.ui.activity.me.MyFavoriteListActivity;
import com.tortenix.medalert.ui.activity.me.MyPointActivity;
import com.tortenix.medalert.ui.activity.me.MyUploadListActivity;
import com.tortenix.medalert.ui.event.LoginSuccessEvent;
import com.tortenix.medalert.ui.event.LogoutEvent;
import com.tortenix.medalert.ui.event.UserHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** J27-J29, J33-J35: the Me tab, profile, profile edits, points, QR share, about. */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends AccountTest {

    private static void drainStarted() {
        // Empties the record of started activities, so the next() after each click sees that
        // click's intent and not one started earlier.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    @Test
    public void meTabShowsTheUserOpensItsScreensAndTheQrShareAfterBindingWechat() {
        String phone = Users.signIn();
        boolean[] device = {false};
        // The device is registered and its callback awaited before the main screen starts.
        new DeviceController().registerDevice(r -> device[0] = true);
        Wait.until(() -> device[0]);
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.btn_main_me);
        // The default name is 用户 plus the phone's last four digits, e.g. 13812345678 gives 用户5678;
        // the wait also covers the wydy row becoming visible.
        Wait.until(() -> text(main, R.id.tv_me_name).equals("用户" + phone.substring(7))
                && main.findViewById(R.id.rl_me_wydy).getVisibility() == View.VISIBLE);
        assertEquals("手机号：" + phone.substring(0, 3) + "****" + phone.substring(7), text(main, R.id.tv_me_phone_number));

        // Rows and screens are paired by index, so the two lists must stay in the same order.
        int[] rows = {R.id.rl_me_grxx, R.id.rl_me_wdjf, R.id.tv_me_scjl, R.id.tv_me_ypsc, R.id.tv_me_feedback, R.id.rl_me_about};
        List<Class<? extends Activity>> screens = Arrays.asList(MeActivity.class, MyPointActivity.class, MyUploadListActivity.class,
                MyFavoriteListActivity.class, FeedbackListActivity.class, AboutActivity.class);
        drainStarted();
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            next(screens.get(i));
        }

        WXAPIFactory.installed = true;
        click(main, R.id.rl_me_wydy);
        // Without a bound WeChat account the wydy row first asks in a dialog; confirming sends the
        // auth request that wechatAnswer replies to.
        Wait.until(() -> dialogMessage().startsWith("需要绑定微信账号"));
        dialogButton(true);
        wechatAnswer("me-" + System.nanoTime());
        Wait.until(() -> "绑定成功".equals(toast()));
        // Only after the binding succeeds does the QR share screen start, with its share address
        // in the "url" extra.
        Intent qrIntent = next(CreateQrCodeActivity.class);
        assertTrue(qrIntent.getStringExtra("url").startsWith("http://app-share.example/s/"));
        Activity qr = start(CreateQrCodeActivity.class, qrIntent);
        // The name on the QR screen comes from the WeChat account just bound.
        assertTrue(text(qr, R.id.tv_wydy_user_name).startsWith("我是 微信用户"));

        click(qr, R.id.btn_chakan_hongbaojilu);
        Intent redPackets = next(DaiYanDetailWebViewActivity.class);
        assertEquals("我的代言", redPackets.getStringExtra("strTopBarTitle"));
        // The red-packet page's address carries strUrlParameter as its token, followed by further
        // parameters.
        assertTrue(redPackets.getStringExtra("strUrl").contains("token=" + qrIntent.getStringExtra("strUrlParameter") + "&"));
        click(qr, R.id.iv_wechatshare_right);
        ListView shareTo = popup().findViewById(R.id.ll_list);
        // The first entry of the share popup sends to the moments timeline, as the scene check
        // shows.
        shareTo.performItemClick(null, 0, 0);
        SendMessageToWX.Req shot = (SendMessageToWX.Req) WXAPIFactory.lastReq;
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, shot.scene);
        // The image shared is non-empty, and the QR screen has finished after sharing.
        assertTrue(((WXImageObject) shot.message.mediaObject).imageData.length > 0);
        assertTrue(qr.isFinishing());
    }

    @Test
    public void profileShowsTheUserChangesTheAvatarAndLogsOut() throws Exception {
        String phone = Users.signIn();
        MeActivity me = start(MeActivity.class, null);
        Wait.until(() -> text(me, R.id.tv_me_user_name).equals("用户" + phone.substring(7)));
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(me, R.id.tv_me_phone_number));
        assertEquals(View.VISIBLE, me.findViewById(R.id.btn_me_wx_number_binding).getVisibility());

        // The avatar is changed twice, from the gallery and then from the camera; each must give a
        // new path with the avatar prefix.
        click(me, R.id.rl_me_take_photo);
        sheet("本地照片");
        pictureResult(me, false);
        Wait.until(() -> "修改成功".equals(toast()));
        String picked = app.getPhotoPath();
        assertTrue(picked.startsWith("avatar"));
        click(me, R.id.rl_me_take_photo);
        sheet("拍照");
        pictureResult(me, true);
        Wait.until(() -> app.getPhotoPath().startsWith("avatar") && !app.getPhotoPath().equals(picked));

        WXAPIFactory.installed = true;
        click(me, R.id.btn_me_wx_number_binding);
        // The binding click from the profile sends a transaction with its own prefix, distinct
        // from login.
        assertTrue(((SendAuth.Req) WXAPIFactory.lastReq).transaction.startsWith("WECHAT_ME_BINDING"));
        wechatAnswer("me-" + System.nanoTime());
        // Once bound, the profile reads 已绑定 and hides the binding button.
        Wait.until(() -> text(me, R.id.tv_me_wx_number).equals("已绑定"));
        assertEquals(View.GONE, me.findViewById(R.id.btn_me_wx_number_binding).getVisibility());

        click(me, R.id.btn_me_logout);
        // The logout button asks first; after confirming, the screen finishes, the user id is -1
        // and a LogoutEvent is posted.
        assertEquals("确定退出？", dialogButton(true));
        Wait.until(me::isFinishing);
        assertEquals(-1, app.getUserId());
        assertTrue(events.stream().anyMatch(e -> e instanceof LogoutEvent));
    }

    /** Sets the field of an edit screen to value and submits. */
    private static void submit(Activity a, int field, String value) {
        // Every edit screen here submits through btn_submit.
        type(a, field, value);
        click(a, R.id.btn_submit);
    }

    @Test
    public void profileEditsReachTheServer() {
        Users.signIn();
        ChangeAccountActivity name = start(ChangeAccountActivity.class, null);
        submit(name, R.id.et_login_account, "小明");
        Wait.until(name::isFinishing);
        assertEquals("小明", app.getUserName());

        ChangeMailAddressActivity mail = start(ChangeMailAddressActivity.class, null);
        // "ming@@example" fails the format check; "abcdefghijklmnopqrstu" has 21 characters before
        // the @, one over the limit of 20.
        submit(mail, R.id.et_change_mail_address_content, "ming@@example");
        assertEquals("邮箱地址的格式不正确，请重新输入", toast());
        submit(mail, R.id.et_change_mail_address_content, "abcdefghijklmnopqrstu@example.com");
        assertEquals("邮箱地址@前的字符长度不能超过20位，请核对后重新输入", toast());
        submit(mail, R.id.et_change_mail_address_content, "ming@example.com");
        Wait.until(mail::isFinishing);
        assertEquals("ming@example.com", app.getEmail());
        // A mail change is followed by a LoginSuccessEvent.
        assertTrue(events.stream().anyMatch(e -> e instanceof LoginSuccessEvent));

        ChangeGoodAtActivity goodAt = start(ChangeGoodAtActivity.class, null);
        submit(goodAt, R.id.et_login_account, "儿科");
        Wait.until(goodAt::isFinishing);
        assertEquals("修改成功", toast());
        ChangeRealNameActivity realName = start(ChangeRealNameActivity.class, null);
        submit(realName, R.id.et_login_account, "王小明");
        // The real-name screen finishes at once after submit, so no wait is needed; the new name
        // is checked below through a UserHolder event.
        assertTrue(realName.isFinishing());

        ChangeExchangePointActivity points = start(ChangeExchangePointActivity.class,
                new Intent().putExtra("convertiblePoint", 100));
        // "5a" is not a number; 150 is over the limit of 100.
        submit(points, R.id.et_login_account, "5a");
        assertEquals("请您输入数字", toast());
        submit(points, R.id.et_login_account, "150");
        assertEquals("您最多可以兑换的积分有100分", toast());
        // 12345678901 is also over Integer.MAX_VALUE (2147483647), yet it gets the same limit
        // toast instead of failing.
        submit(points, R.id.et_login_account, "12345678901");
        assertEquals("您最多可以兑换的积分有100分", toast());
        // 50 is within the limit, so the screen finishes and a UserHolder event carries "50" as
        // the point value.
        submit(points, R.id.et_login_account, "50");
        assertTrue(points.isFinishing());
        assertTrue(events.stream().anyMatch(e -> e instanceof UserHolder && "王小明".equals(((UserHolder) e).user.payName)));
        assertTrue(events.stream().anyMatch(e -> e instanceof UserHolder && "50".equals(((UserHolder) e).user.point)));
    }

    @Test
    public void pointsShowTheServerTotals() {
        Users.signIn();
        MyPointActivity a = start(MyPointActivity.class, null);
        // A freshly signed-in user has 10 points in total, at level 1, with nothing pending and no
        // malicious uploads.
        Wait.until(() -> text(a, R.id.tv_my_experience_total_point).equals("10"));
        assertEquals("1", text(a, R.id.tv_me_level));
        assertEquals("0", text(a, R.id.tv_my_experience_pending_point));
        assertEquals("0", text(a, R.id.tv_my_contribution_malicious_submit));
    }

    @Test
    public void qrCodeIsDrawnFromTheUrlExtraAndOpensTheRules() throws Exception {
        String url = "http://app-share.example/s/abc123";
        CreateQrCodeActivity a = start(CreateQrCodeActivity.class, new Intent().putExtra("url", url)
                .putExtra("nickname", "小红").putExtra("strUrlParameter", "u1"));
        assertEquals("我是 小红", text(a, R.id.tv_wydy_user_name));
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_wydy_qrcode)).getDrawable()).getBitmap();
        // The shown bitmap's pixels are read out and decoded with ZXing, proving the code drawn
        // holds exactly the url extra.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap bin = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)));
        assertEquals(url, new QRCodeReader().decode(bin).getText());

        click(a, R.id.btn_chakan_huodongxiangqing);
        DaiYanDetailWebViewActivity web = startNext(DaiYanDetailWebViewActivity.class);
        assertEquals("活动详情", text(web, R.id.tv_title_bar_right));
        String apk = "https://app-share.example/medalert.apk";
        // The download listener the screen set on its WebView is called with an apk address, and
        // the screen must start an activity with that address as data.
        shadowOf((WebView) web.findViewById(R.id.wv_drug_info)).getDownloadListener().onDownloadStart(apk, "", "", "", 0);
        assertEquals(apk, shadowOf(web).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutShowsTheVersionAndOffersTheNewerOne() {
        AboutActivity a = start(AboutActivity.class, null);
        assertEquals("当前版本：1.0", text(a, R.id.tv_version));
        // The title shows the greeting only after the server answers, so it is waited on before
        // checking for an update.
        Wait.until(() -> text(a, R.id.tv_title_bar_right).equals("新用户您好！"));
        click(a, R.id.btn_check_update);
        // The update dialog's message lists what changed; the new version's address is stored, and
        // the screen stays open.
        Wait.until(() -> dialogMessage().startsWith("1. 药品搜索更快"));
        assertTrue(app.getNewVersionUrl().endsWith("apk/medalert-30.apk"));
        assertFalse(a.isFinishing());
    }
}
