/*
 * Exercises device, account, feedback and WeChat calls against the stub server in the order the
 * screens make them. Each test checks both the entities returned and what lands in EaMobilePrefs.
 * setUp starts the server and clears the saved utoken, so every test begins signed out.
 * server.addUser and server.lastCode let tests create accounts and read the verification code the
 * stub issued, and Users.newPhone gives each test accounts of its own.
 */
package com.tortenix.medalert.controller;

import static com.tortenix.medalert.controller.Calls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tortenix.medalert.entity.AppFriendlyEntity;
import com.tortenix.medalert.entity.AppFriendlyListEntity;
import com.tortenix.medalert.entity.BaseEntity;
import com.tortenix.medalert.entity.ChannelShareEntity;
import com.tortenix.medalert.entity.DeviceEntity;
import com.tortenix.medalert.entity.MyPointEntity;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.prefs.EaMobilePrefs;
import com.tortenix.medalert.stubserver.StubServer;
import com.tortenix.medalert.testutil.Users;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/** Device, user, feedback and WeChat calls as the login, me and feedback screens make them. */
@RunWith(RobolectricTestRunner.class)
public class UserControllerTest {
    private StubServer server;
    private final UserController users = new UserController();
    private final EaMobilePrefs prefs = EaMobilePrefs.getInstance();

    @Before
    public void setUp() {
        server = Calls.server();
        // Tests depend on this: the token-less call must get 401, and a failed login must leave
        // the token empty.
        prefs.saveUtoken("");
    }

    @Test
    public void deviceRegisterKeepsTheDtokenCookieAndIsNewDeviceFollowsSignIn() {
        DeviceController devices = new DeviceController();
        // Registration stores the returned tokenId in prefs as the dtoken, and registering again
        // with a location keeps the same token.
        DeviceEntity device = call(cb -> devices.registerDevice(cb));
        assertEquals("ok", device.rsStatus);
        assertEquals(device.tokenId, prefs.getDtoken());
        DeviceEntity located = call(cb -> devices.registerDeviceForLocation("country=中国,province=广东,city=广州", cb));
        assertEquals(device.tokenId, located.tokenId);
        // The device counts as new until a user signs in on it; after that, isNewDevice answers
        // false.
        Map<String, Object> fresh = call(cb -> devices.isNewDevice(cb));
        assertEquals(Boolean.TRUE, fresh.get("data"));

        String phone = Users.newPhone();
        server.addUser(phone, "pass123");
        assertEquals("ok", ((UserEntity) call(cb -> users.requestLogin(phone, "pass123", cb))).rsStatus);
        Map<String, Object> seen = call(cb -> devices.isNewDevice(cb));
        assertEquals(Boolean.FALSE, seen.get("data"));
    }

    @Test
    public void registerWithSmsCodeThenUtPathsKnowTheUserUntilLogout() {
        String phone = Users.newPhone();
        assertEquals("ok", ((BaseEntity) call(cb -> users.requestSmsCode(phone, cb))).rsStatus);
        // lastCode reads the SMS code issued just before, so registration succeeds and saves the
        // utoken and user id in prefs.
        UserEntity registered = call(cb -> users.requestRegister(phone, "secret1", server.lastCode(phone), cb));
        assertEquals("ok", registered.rsStatus);
        assertFalse(prefs.getUtoken().isEmpty());
        assertEquals(registered.userId.longValue(), prefs.getUserId());

        UserEntity info = call(cb -> users.requestUserInfo(phone, cb));
        assertEquals(registered.userId, info.userId);
        // Updates a single field through a one-entry map and gets the updated user back.
        UserEntity updated = call(cb -> users.requestUserUpdate(phone, Collections.singletonMap("university", "药科大学"), cb));
        assertEquals("药科大学", updated.university);
        MyPointEntity points = call(cb -> users.requestMyScore(cb));
        assertEquals(10, points.data.experience);

        // After logout the token no longer works, so the user-info call gets 401.
        assertEquals("ok", ((UserEntity) call(cb -> users.requestLogout(cb))).rsStatus);
        UserEntity after = call(cb -> users.requestUserInfo(phone, cb));
        assertEquals("401", after.errInfo.errCode);
    }

    @Test
    public void wrongPasswordAndWrongCodeAreRefused() {
        String phone = Users.newPhone();
        server.addUser(phone, "right1");
        UserEntity login = call(cb -> users.requestLogin(phone, "wrong1", cb));
        assertEquals("ng", login.rsStatus);
        assertEquals("504", login.errInfo.errCode);
        assertTrue(prefs.getUtoken().isEmpty());

        String other = Users.newPhone();
        call(cb -> users.requestVoiceCode(other, cb));
        // Picks a six-digit code that is sure to differ from the one issued: 000001 if the issued
        // code is 000000, otherwise 000000.
        String wrong = server.lastCode(other).equals("000000") ? "000001" : "000000";
        UserEntity register = call(cb -> users.requestRegister(other, "secret1", wrong, cb));
        assertEquals("502", register.errInfo.errCode);
        // The first phone never asked for a code, so its reset is also refused with 502.
        UserEntity reset = call(cb -> users.requestPasswordUpdate(phone, "new123", wrong, cb));
        assertEquals("502", reset.errInfo.errCode);
    }

    @Test
    public void utPathWithoutTokenIsRefused() {
        AppFriendlyListEntity list = call(cb -> users.requestMyFriendlyList(cb));
        assertEquals("ng", list.rsStatus);
        assertEquals("401", list.errInfo.errCode);
    }

    @Test
    public void feedbackIsStoredForTheSignedInUser() {
        String phone = Users.newPhone();
        long userId = server.addUser(phone, "pass123");
        call(cb -> users.requestLogin(phone, "pass123", cb));
        // Feedback is sent with the user's id, phone, text and an image key, then read back
        // through the list and by item id; the list has one entry because the user was created for
        // this test.
        BaseEntity sent = call(cb -> users.requestFriendInsert(userId, phone, "说明书字太小", "feedback/1.jpg", cb));
        assertEquals("ok", sent.rsStatus);

        AppFriendlyListEntity list = call(cb -> users.requestMyFriendlyList(cb));
        assertEquals(1, list.appFriendlyList.size());
        AppFriendlyEntity item = list.appFriendlyList.get(0);
        assertEquals("feedback/1.jpg", item.imagePath);
        AppFriendlyEntity byId = call(cb -> users.requestFriendGetById(item.id, cb));
        assertEquals("说明书字太小", byId.memo);
    }

    @Test
    public void wechatSignInThenShareAndPhoneBinding() {
        // A code made unique from a fresh phone number yields a WeChat profile, and its data map
        // registers a third-party user that keeps the nickname.
        Map<String, Object> wx = call(cb -> new WechatController().requestWechatUserInfo("code-" + Users.newPhone(), cb));
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) wx.get("data");
        UserEntity user = call(cb -> users.requestRegisterForThird(data, cb));
        assertEquals("ok", user.rsStatus);
        assertEquals(data.get("nickname"), user.wxNickname);

        // No login comes before these calls, yet the share data names the user just registered
        // through WeChat.
        ChannelShareEntity share = call(cb -> users.requestChannelShare(cb));
        assertEquals(user.userId, share.data.userId);
        assertNotNull(share.data.shareUrl);
        Map<String, Object> luck = call(cb -> users.requestLuckCheck(cb));
        assertEquals("ok", luck.get("rsStatus"));

        String phone = Users.newPhone();
        call(cb -> users.requestSmsCode(phone, cb));
        // Binding a phone with its SMS code and a password lets a later phone login reach the same
        // user id as the WeChat account.
        UserEntity bound = call(cb -> users.requestBindingPhone(phone, "pass123", server.lastCode(phone), cb));
        assertEquals(phone, bound.mobilePhone);
        UserEntity login = call(cb -> users.requestLogin(phone, "pass123", cb));
        assertEquals(user.userId, login.userId);
    }
}
