/*
 * Keeps the server's accounts, devices, codes, feedback and drug boxes in memory and answers their
 * HTTP paths. routes() registers each handler with the Backend under one of three bases, and ut()
 * wraps the handlers that need a signed-in user. A device registers first and gets a dtoken
 * cookie. signIn then issues a utoken cookie that maps to a user id in sessions, and user(r) reads
 * that cookie back on every later call. takeCode spends one phone code per register, bindingPhone
 * or passwordUpdate. Drugs shares boxes, box(), user() and ut(), and users, boxes, pictures and
 * feedback all take their ids from the one counter nextId.
 */
package com.tortenix.medalert.stubserver;

import static com.tortenix.medalert.stubserver.StubServer.ng;
import static com.tortenix.medalert.stubserver.StubServer.ok;

import com.tortenix.medalert.stubserver.StubServer.Backend;
import com.tortenix.medalert.stubserver.StubServer.Req;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Devices, users and their codes and tokens, feedback (and its answer), drug boxes (and their review), points, the
 * share campaign, page reports, version check, third-party keys and the WeChat sign-in stand-in. */
final class Accounts {
    static final String A = "pubpitaya", B = "dataanalysis", C = "pitaya";

    static final class User {
        long userId;
        Long wxId;
        String mobilePhone, password, userName, photoPath, mailAddress, profession, university, goodField;
        String openid, unionid, wxNickname, wxHeadimgurl, shareToken;
        int logins, votes, feedbacks, pics;
    }

    static final class Device {
        String dtoken, deviceNo, mac, deviceKey, fingerprint, hardware, location;
        boolean hadUser;
    }

    static final class Box {
        int id;
        long ownerUserId, createTime;
        String approvalNumber, barCode, boxName, status = "0";
        boolean knownBarcode;
        final List<Map<String, Object>> pics = new ArrayList<>();
    }

    interface UserRoute {
        Object handle(Req req, User user) throws Exception;
    }

    private final Backend server;
    private final DataSet data;
    private final SecureRandom random = new SecureRandom();
    final Map<String, String> codes = new HashMap<>();
    String lastLocation;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final List<Map<String, Object>> friendly = new ArrayList<>();
    final List<Box> boxes = new ArrayList<>();
    private long nextId = 20001;

    Accounts(Backend server, DataSet data) {
        this.server = server;
        this.data = data;
    }

    void routes() {
        server.route(A, "v2/gt/device/register", this::registerDevice);
        server.route(A, "v2/gt/device/registerForLocation", this::registerForLocation);
        server.route(A, "v2/dt/device/isNewDevice", r -> {
            Device d = devices.get(r.cookies.get("dtoken"));
            return ok("data", d == null || !d.hadUser);
        });
        server.route(A, "v2/dt/sms/smsCode", this::sendCode);
        server.route(A, "v2/dt/sms/voiceCode", this::sendCode);
        server.route(A, "v2/app/release", this::release);
        server.route(A, "v2/dt/config/wxUserInfo", this::wxUserInfo);

        server.route(C, "v2/gt/user/login", this::login);
        server.route(C, "v2/gt/user/register", this::register);
        server.route(C, "v2/gt/user/bindingPhone", this::bindingPhone);
        server.route(C, "v2/dt/user/passwordUpdate", this::passwordUpdate);
        server.route(C, "v2/gt/user/registerForThird", this::registerForThird);
        ut(C, "v2/ut/user/info", (r, u) -> userReply(u));
        ut(C, "v2/ut/user/userUpdate", this::userUpdate);
        ut(C, "v2/ut/user/logout", (r, u) -> {
            sessions.remove(r.cookies.get("utoken"));
            r.setCookie = "utoken=; Path=/";
            return ok();
        });
        ut(C, "v2/ut/friend/insert", this::friendInsert);
        ut(C, "v2/ut/friend/myFriendlyList", (r, u) -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> f : friendly) {
                if (String.valueOf(u.userId).equals(f.get("userId"))) {
                    mine.add(0, f);
                }
            }
            return ok("appFriendlyList", mine);
        });
        ut(C, "v2/ut/friend/getById", (r, u) -> {
            for (Map<String, Object> f : friendly) {
                if (f.get("id").equals(r.q("id")) && String.valueOf(u.userId).equals(f.get("userId"))) {
                    Map<String, Object> m = ok();
                    m.putAll(f);
                    return m;
                }
            }
            return ng("404", "反馈不存在");
        });
        ut(C, "v2/ut/channel/share", this::channelShare);
        ut(C, "v2/ut/luck/check", (r, u) -> u.shareToken == null ? ng("558", "您还没有参与代言活动") : ok());
        server.route(C, "v2/dt/activity/channelLuckCheck", r -> {
            Map<String, Object> closed = campaignClosed();
            if (closed != null) {
                return closed;
            }
            return devices.containsKey(r.cookies.get("dtoken")) ? ok() : ng("559", "设备未注册，无法参与活动");
        });
        server.route(C, "v2/dt/activity/channelLuckBtnInfo", r -> {
            Map<String, Object> btn = new LinkedHashMap<>();
            btn.put("appBtnDisplayFlg", campaignClosed() == null ? data.campaign.appBtnDisplayFlg : "0");
            btn.put("appBtnName", data.campaign.appBtnName);
            return ok("data", btn);
        });
        server.route(C, "v2/dt/config/carouselFigurePics", r -> {
            List<String> urls = new ArrayList<>();
            for (String key : data.carousel) {
                urls.add(r.publicUrl(data.publicBucket, key));
            }
            Map<String, Object> pics = new LinkedHashMap<>();
            pics.put("pics", urls);
            return ok("data", pics);
        });
        server.route(C, "v2/dt/report/page/access", r -> {
            String page = r.p("pageName");
            if (blank(page)) {
                return ng("400", "pageName is missing");
            }
            return ok();
        });

        ut(B, "v2/ut/user/myScore", (r, u) -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("experience", u.logins * 10 + u.feedbacks * 5 + boxes(u, "1") * 2);
            d.put("score", u.votes);
            d.put("notConfirmScore", u.pics * 5);
            d.put("notConfirmExperience", boxes(u, "0") * 2);
            d.put("badRecordCount", boxes(u, "9"));
            return ok("data", d);
        });
        server.route(B, "v2/dt/drugbox/savebox", r -> saveBox(r, true));
        server.route(B, "v2/dt/drugbox/savebox2", r -> saveBox(r, false));
        server.route(B, "v2/dt/drugbox/savepic", this::savePic);
        ut(B, "v2/ut/drugbox/myBoxPicList", this::myBoxPicList);
        server.route(B, "v2/dt/info/thirdparty", r -> "1".equals(r.q("serviceType")) ? data.thirdparty
                : ng("404", "no such service type"));
    }

    /** A ut path: the user comes from the utoken cookie, and without a valid one the reply is ng 401. */
    void ut(String base, String path, UserRoute route) {
        server.route(base, path, r -> {
            User u = user(r);
            return u == null ? ng("401", "请先登录") : route.handle(r, u);
        });
    }

    User user(Req r) {
        Long id = sessions.get(r.cookies.get("utoken"));
        return id == null ? null : users.get(id);
    }

    User newUser(String phone, String passwordHash) {
        User u = new User();
        u.userId = nextId++;
        u.mobilePhone = phone;
        u.password = passwordHash;
        u.userName = phone == null ? null : "用户" + phone.substring(Math.max(0, phone.length() - 4));
        users.put(u.userId, u);
        return u;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.mobilePhone)) {
                return u;
            }
        }
        return null;
    }

    private Object registerDevice(Req r) {
        Device d = new Device();
        d.dtoken = token();
        fillDevice(d, r);
        devices.put(d.dtoken, d);
        r.setCookie = "dtoken=" + d.dtoken + "; Path=/";
        return ok("tokenId", d.dtoken);
    }

    private Object registerForLocation(Req r) {
        lastLocation = r.p("locationInfo");
        Device d = devices.get(r.cookies.get("dtoken"));
        if (d == null) {
            return registerDevice(r);
        }
        fillDevice(d, r);
        return ok("tokenId", d.dtoken);
    }

    private static void fillDevice(Device d, Req r) {
        d.deviceNo = r.p("deviceNo");
        d.mac = r.p("mac");
        d.deviceKey = r.p("deviceKey");
        d.fingerprint = r.p("fingerprint");
        if (!blank(r.p("phoneHardwareInfo"))) {
            d.hardware = r.p("phoneHardwareInfo");
        }
        if (!blank(r.p("locationInfo"))) {
            d.location = r.p("locationInfo");
        }
    }

    private Object sendCode(Req r) {
        String phone = r.p("mobilePhone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return ng("400", "手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("StubServer: code " + code + " for " + phone);
        return ok();
    }

    /** True once: the code last issued for the phone. */
    private boolean takeCode(String phone, String code) {
        if (code != null && phone != null && code.equals(codes.get(phone))) {
            codes.remove(phone);
            return true;
        }
        return false;
    }

    private Object login(Req r) {
        User u = byPhone(r.p("mobilePhone"));
        if (u == null || !samePassword(u, r.p("password"))) {
            return ng("504", "手机号或密码错误");
        }
        return signIn(r, u);
    }

    private static boolean samePassword(User u, String hash) {
        return u.password != null && u.password.equalsIgnoreCase(hash);
    }

    private Object register(Req r) {
        String phone = r.p("mobilePhone");
        if (phone == null || !phone.matches("1\\d{10}") || blank(r.p("password"))) {
            return ng("400", "手机号码或密码不正确");
        }
        if (byPhone(phone) != null) {
            return ng("503", "该手机号已注册");
        }
        if (!takeCode(phone, r.p("smsCode"))) {
            return ng("502", "验证码错误");
        }
        return signIn(r, newUser(phone, r.p("password")));
    }

    /** Gives the signed-in WeChat user a phone and password. */
    private Object bindingPhone(Req r) {
        User u = user(r);
        String phone = r.p("mobilePhone");
        if (u == null) {
            return ng("401", "请先登录");
        }
        User other = byPhone(phone);
        if (other != null && other != u) {
            return ng("503", "该手机号已绑定其他账号");
        }
        if (!takeCode(phone, r.p("smsCode"))) {
            return ng("502", "验证码错误");
        }
        u.mobilePhone = phone;
        u.password = r.p("password");
        return signIn(r, u);
    }

    private Object passwordUpdate(Req r) {
        User u = byPhone(r.p("mobilePhone"));
        if (u == null) {
            return ng("505", "该手机号未注册");
        }
        if (!takeCode(u.mobilePhone, r.p("smsCode"))) {
            return ng("502", "验证码错误");
        }
        u.password = r.p("password");
        return signIn(r, u);
    }

    /**
     * WeChat sign-in (a new account has its openid as mobilePhone, which the app tells from a phone number);
     * with a signed-in user it binds the WeChat account to that user instead.
     */
    private Object registerForThird(Req r) {
        String openid = r.p("openid");
        if (blank(openid)) {
            return ng("400", "openid is missing");
        }
        User owner = null;
        for (User u : users.values()) {
            if (openid.equals(u.openid)) {
                owner = u;
            }
        }
        User me = user(r);
        if (me != null) {
            if (owner != null && owner != me) {
                return ng("511", "该微信已绑定其他账号");
            }
            owner = me;
        } else if (owner == null) {
            owner = newUser(openid, r.p("password"));
            owner.userName = r.p("nickname");
        } else if (!samePassword(owner, r.p("password"))) {
            return ng("504", "登录失败");
        }
        if (owner.wxId == null) {
            owner.wxId = nextId++;
        }
        owner.openid = openid;
        owner.unionid = r.p("unionid");
        owner.wxNickname = r.p("nickname");
        owner.wxHeadimgurl = r.p("headimgurl");
        return signIn(r, owner);
    }

    private Object signIn(Req r, User u) {
        String utoken = token();
        sessions.put(utoken, u.userId);
        r.setCookie = "utoken=" + utoken + "; Path=/";
        u.logins++;
        Device d = devices.get(r.cookies.get("dtoken"));
        if (d != null) {
            d.hadUser = true;
        }
        Map<String, Object> m = userReply(u);
        m.put("tokenId", utoken);
        return m;
    }

    private Object userUpdate(Req r, User u) {
        String[][] fields = {{"university"}, {"name"}, {"mailAddress"}, {"goodField"}, {"profession"}, {"photoPath"},
            {"imgUrl"}};
        boolean any = false;
        for (String[] f : fields) {
            String v = r.p(f[0]);
            if (v == null) {
                continue;
            }
            any = true;
            switch (f[0]) {
                case "university": u.university = v; break;
                case "name": u.userName = v; break;
                case "mailAddress": u.mailAddress = v; break;
                case "goodField": u.goodField = v; break;
                case "profession": u.profession = v; break;
                default: u.photoPath = v;
            }
        }
        return any ? userReply(u) : ng("400", "没有要修改的内容");
    }

    Map<String, Object> userReply(User u) {
        Map<String, Object> m = ok();
        m.put("userId", u.userId);
        m.put("userName", u.userName);
        m.put("mobilePhone", u.mobilePhone);
        m.put("wxNickname", u.wxNickname);
        m.put("wxHeadimgurl", u.wxHeadimgurl);
        m.put("wxUnionid", u.unionid);
        m.put("badRecordCount", String.valueOf(boxes(u, "9")));
        m.put("level", 1 + u.logins / 10);
        m.put("point", String.valueOf(u.votes));
        m.put("profession", u.profession);
        m.put("university", u.university);
        m.put("photoPath", u.photoPath);
        m.put("goodField", u.goodField);
        m.put("mailAddress", u.mailAddress);
        m.put("groupId", 1);
        m.put("wxId", u.wxId);
        return m;
    }

    private Object friendInsert(Req r, User u) {
        if (blank(r.p("memo"))) {
            return ng("400", "反馈内容不能为空");
        }
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", String.valueOf(nextId++));
        f.put("userId", String.valueOf(u.userId));
        f.put("mobilePhone", r.p("mobilePhone"));
        f.put("fingerprint", r.p("fingerprint"));
        f.put("status", "0");
        f.put("memo", r.p("memo"));
        f.put("createTime", String.valueOf(System.currentTimeMillis()));
        f.put("updateTime", f.get("createTime"));
        f.put("imagePath", r.p("imagePath"));
        f.put("appId", data.version.appId);
        friendly.add(f);
        u.feedbacks++;
        return ok("id", f.get("id"));
    }

    void answerFeedback(String id, String answer) {
        for (Map<String, Object> f : friendly) {
            if (f.get("id").equals(id)) {
                f.put("status", "1");
                f.put("confirmContent", answer);
                f.put("updateTime", String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    /** The user's uploads with the review status: "0" under review, "1" passed, "2" failed, "9" malicious. */
    private long boxes(User u, String status) {
        return boxes.stream().filter(b -> b.ownerUserId == u.userId && status.equals(b.status)).count();
    }

    private Map<String, Object> campaignClosed() {
        long now = System.currentTimeMillis();
        if (now < DataSet.millis(data.campaign.start)) {
            return ng("555", "活动尚未开始");
        }
        if (now > DataSet.millis(data.campaign.end) + 86400000L) {
            return ng("557", "活动已结束");
        }
        return null;
    }

    private Object channelShare(Req r, User u) {
        if (u.openid == null) {
            return ng("551", "请先绑定微信");
        }
        Map<String, Object> closed = campaignClosed();
        if (closed != null) {
            return closed;
        }
        if (u.shareToken == null) {
            u.shareToken = token();
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", (int) u.userId);
        d.put("shareTokenName", u.shareToken);
        d.put("shareTitle", data.campaign.shareTitle);
        d.put("userId", u.userId);
        d.put("unionid", u.unionid);
        d.put("nickname", u.wxNickname);
        d.put("headimgurl", u.wxHeadimgurl);
        d.put("sharePicUrl", r.publicUrl(data.publicBucket, data.campaign.sharePic));
        d.put("shareUrl", data.campaign.shareUrl + u.shareToken);
        d.put("deviceToken", r.cookies.get("dtoken"));
        d.put("memo", "");
        d.put("deleteFlg", 0);
        return ok("data", d);
    }

    private Object release(Req r) {
        DataSet.Version v = data.version;
        if (!v.appId.equals(r.q("appId"))) {
            return ng("404", "unknown app");
        }
        int have;
        try {
            have = Integer.parseInt(r.q("versioncode"));
        } catch (NumberFormatException e) {
            return ng("400", "versioncode is missing");
        }
        Map<String, Object> m = ok();
        m.put("appId", v.appId);
        m.put("id", v.id);
        m.put("needupgrade", have < v.forceBelow ? "1" : have < v.versioncode ? "2" : "0");
        m.put("versioncode", String.valueOf(v.versioncode));
        m.put("descrip", v.descrip);
        m.put("downloadurl", r.publicUrl(data.publicBucket, v.apk));
        return m;
    }

    /** Stand-in for the WeChat sign-in service: a user profile that follows from the code ("null": none given). */
    private Object wxUserInfo(Req r) {
        String code = r.q("code");
        if (blank(code) || "null".equals(code)) {
            return ng("40029", "invalid code");
        }
        // Unlike WeChat sign-in, where a code can be used once and the profile is the account's
        // own, here the same code always gives the same openid, unionid, nickname and avatar, all
        // cut from its MD5, plus a fixed province, city and country. Sex is 1 or 2, from the low
        // bit of the first hex character. Every call writes the avatar object into the public
        // bucket again.
        String h = md5(code);
        String avatar = "wx/" + h.substring(0, 12) + ".png";
        server.putObject(data.publicBucket + "/" + avatar, Backend.png(avatar), "image/png");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("openid", "o" + h.substring(0, 27));
        d.put("unionid", "u" + md5("union" + code).substring(0, 27));
        d.put("nickname", "微信用户" + h.substring(0, 4));
        d.put("headimgurl", r.publicUrl(data.publicBucket, avatar));
        d.put("province", "广东");
        d.put("city", "广州");
        d.put("country", "中国");
        d.put("sex", 1 + (h.charAt(0) & 1));
        return ok("data", d);
    }

    /** savebox answers 501 when the barcode is already on record for the drug; savebox2 always saves, noting it. */
    private Object saveBox(Req r, boolean checkKnown) {
        String approval = r.p("boxBelongTo");
        DataSet.Drug drug = server.drugs.byApproval(approval);
        if (drug == null) {
            return ng("404", "未找到该国药准字号的药品");
        }
        String barcode = r.p("isPrivate");
        boolean known = !blank(barcode) && server.drugs.barcodesOf(drug).contains(barcode);
        if (checkKnown && known) {
            return ng("501", "该条码的药盒照片已有记录");
        }
        Box b = new Box();
        b.id = (int) nextId++;
        User u = user(r);
        b.ownerUserId = u != null ? u.userId : r.p("userId") == null ? -1 : Long.parseLong(r.p("userId"));
        b.approvalNumber = drug.approvalNumber;
        b.barCode = barcode;
        b.boxName = r.p("boxName");
        b.knownBarcode = known;
        b.createTime = System.currentTimeMillis();
        boxes.add(b);
        return ok("drugBoxId", b.id);
    }

    @SuppressWarnings("unchecked")
    private Object savePic(Req r) {
        Object list = r.body.get("data");
        if (!(list instanceof List) || ((List<?>) list).isEmpty()) {
            return ng("400", "没有图片");
        }
        long now = System.currentTimeMillis();
        for (Object o : (List<Object>) list) {
            Map<String, Object> in = (Map<String, Object>) o;
            Box b = in.get("drugBoxId") instanceof Number ? box(((Number) in.get("drugBoxId")).intValue()) : null;
            if (b == null || in.get("path") == null) {
                return ng("404", "药盒不存在");
            }
            Map<String, Object> pic = new LinkedHashMap<>();
            pic.put("id", nextId++);
            pic.put("drugBoxId", b.id);
            pic.put("path", in.get("path"));
            pic.put("positionFlg", ((Number) in.get("positionFlg")).longValue());
            pic.put("storageFlg", ((Number) in.get("storageFlg")).longValue());
            pic.put("memo", in.get("memo"));
            pic.put("createTime", now);
            pic.put("updateTime", now);
            pic.put("deletedFlg", 0);
            b.pics.add(pic);
            User owner = users.get(b.ownerUserId);
            if (owner != null) {
                owner.pics++;
            }
        }
        return ok();
    }

    Box box(int id) {
        for (Box b : boxes) {
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    private Object myBoxPicList(Req r, User u) {
        int offset, limit;
        try {
            offset = Integer.parseInt(r.q("offset"));
            limit = Integer.parseInt(r.q("limit"));
        } catch (NumberFormatException e) {
            return ng("400", "offset and limit are needed");
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = boxes.size() - 1; i >= 0; i--) {
            Box b = boxes.get(i);
            if (b.ownerUserId != u.userId) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(b.id));
            m.put("ownerUserId", String.valueOf(b.ownerUserId));
            m.put("status", b.status);
            m.put("createTime", b.createTime);
            m.put("commonName", server.drugs.byApproval(b.approvalNumber).productNameCn);
            m.put("approvalNumber", b.approvalNumber);
            m.put("barCode", b.barCode);
            m.put("barStatus", b.knownBarcode ? "3" : b.status);
            m.put("boxPics", b.pics);
            mine.add(m);
        }
        int from = Math.min(Math.max(offset, 0), mine.size());
        return ok("data", mine.subList(from, Math.min(mine.size(), from + Math.max(limit, 0))));
    }

    private String token() {
        return new BigInteger(130, random).toString(32);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
