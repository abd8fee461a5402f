/*
 * Issues the app's user-related HTTP calls and keeps the signed-in user's session in dataManager.
 * Every request method follows one pattern: build the URL from one of the inherited base builders,
 * create a GsonRequest or a subclass that carries the body, wrap the caller's ObjectCallback in a
 * success and an error listener, set the response Type from a Gson type token, and queue it on
 * netManager under TAG. Listeners report back through notifyCallback, and registration also calls
 * saveUserSession first. copyAvatar chains downloadBitmap, saveBitmap and uploadPic to move a
 * third-party login photo into avatar storage.
 */
package com.tortenix.medalert.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Request;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.BaseEntity;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.prefs.UserLoginPrefs;
import com.tortenix.medalert.util.FileUtils;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.PathUtils;
import com.tortenix.medalert.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class UserController extends ApiClient {

    /**
     * Used both as the log tag and as the tag that every request from this controller is queued
     * under in netManager.
     */
    private static final String TAG = "UserController";
    /**
     * One storage client for the avatar file type, shared by all uploads this controller starts
     * through uploadPic.
     */
    private OssStorageController avatarStorage = new OssStorageController(OssFileType.AVATAR);

    // Copies the stored remote avatar to the server when the user has no photo yet.
    void copyAvatar(UserEntity data) {
        Bitmap bitmap = null;
        // Runs only when the user has no photo on record and a third-party photo path is stored;
        // otherwise nothing is downloaded or written.
        if (StringUtils.isBlank(data.photoPath) && !StringUtils.isBlank(dataManager.getThirdPartyLoginPhotoPath())) {

            try {
                // downloadBitmap blocks the calling thread on the network; any failure is logged
                // and leaves bitmap null.
                bitmap = downloadBitmap(dataManager.getThirdPartyLoginPhotoPath());
            } catch (Exception e) {
                Logger.log("UserController", "e= " + e.toString());
            }

            // bitmap is also null when the server answers with a status other than 200 or the
            // bytes cannot be decoded, and in those cases no file is written.
            if (bitmap != null) {
                try {
                    // The fixed name avatar.jpg means each call overwrites the previous local copy
                    // before it is uploaded.
                    uploadPic(saveBitmap(bitmap, "avatar.jpg"));
                } catch (IOException e) {
                    Logger.log("UserController", "e= " + e.toString());
                }
            }
        }
    }

    /**
     * Copies a login or registration result into dataManager; a null entity or any rsStatus other
     * than ok leaves the stored session untouched.
     */
    void saveUserSession(UserEntity data) {
        if (data != null && "ok".equals(data.rsStatus)) {
            // On an ok response userId must be present, since a null Long throws here before
            // anything is saved.
            dataManager.saveUserId(data.userId.longValue());
            dataManager.saveUserName(data.userName);
            dataManager.saveUserPhone(data.mobilePhone);
            dataManager.savePhotoPath(data.photoPath);
            // A null groupId leaves the previously stored group id in place rather than resetting
            // it.
            if (data.groupId != null) {
                dataManager.saveGroupId(data.groupId.longValue());
            }
            dataManager.saveEmail(data.mailAddress);
            dataManager.saveLevel(data.level);
            dataManager.saveProfession(data.profession);
            dataManager.saveUniversity(data.university);
            dataManager.saveGoodField(data.goodField);
            dataManager.setReady(true);

            // -1 marks a user with no wxId, the same value clearUserSession writes.
            if (data.wxId != null) {
                dataManager.saveWxId(data.wxId.longValue());
            } else {
                dataManager.saveWxId(-1L);
            }

            // The phone is also kept in UserLoginPrefs; clearUserSession does not reset it, so the
            // last phone survives a logout.
            UserLoginPrefs.getInstance().saveUserPhone(data.mobilePhone);
        }
    }

    /**
     * Resets every session field to the -1 or empty sentinel and marks the session not ready;
     * unlike saveUserSession it also clears the third-party photo path and the utoken. The
     * argument is not read.
     */
    void clearUserSession(UserEntity data) {
        dataManager.saveUserId(-1L);
        dataManager.saveUserName("");
        dataManager.saveUserPhone("");
        dataManager.savePhotoPath("");
        dataManager.saveThirdPartyLoginPhotoPath("");
        dataManager.saveGroupId(-1L);
        dataManager.saveEmail("");
        dataManager.saveLevel(-1L);
        dataManager.saveProfession("");
        dataManager.saveUniversity("");
        dataManager.saveGoodField("");
        dataManager.saveWxId(-1L);
        dataManager.saveUtoken("");
        dataManager.setReady(false);
    }

    /**
     * Fetches an image with a blocking GET and decodes it; returns null on a non-200 status or
     * undecodable data, and throws IOException on connection errors.
     */
    public static Bitmap downloadBitmap(String baseUrl) throws IOException {
        Bitmap bitmap = null;
        URL url = new URL(baseUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Only the connect timeout of 5000 ms is set; reading the body uses the connection's
        // default timeout.
        connection.setConnectTimeout(5000);
        connection.setRequestMethod("GET");
        try {
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } finally {
            // Disconnecting in finally releases the connection even if reading or decoding throws.
            connection.disconnect();
        }
        return bitmap;
    }

    /**
     * Uploads a local image to avatar storage under a server path derived from the file's
     * extension; the result arrives later at PhotoUploadListener, which is given the local path.
     */
    private void uploadPic(String filePath) {
        Logger.log(TAG, "UserController.savePic start");

        // The extension gets a leading dot before PathUtils builds the server path, so a local
        // avatar.jpg maps to a path built from .jpg if getFileExtension returns the text after the
        // last dot.
        String serverFilePath = PathUtils.avatarPath("." + FileUtils.getFileExtension(filePath));
        Logger.log(TAG, "UserController.serverFilePath= " + serverFilePath);
        Logger.log(TAG, "UserController.localFilePath= " + filePath);
        // The third argument is passed as null; progress and completion go only to the listener.
        this.avatarStorage.resumableUpload(serverFilePath, filePath, null, new PhotoUploadListener(this, filePath));
        Logger.log(TAG, "UserController.savePic end");
    }

    /**
     * Writes the bitmap as JPEG into an avatar folder on external storage and returns the file
     * path for uploadPic.
     */
    public String saveBitmap(Bitmap bitmap, String filename) throws IOException {
        String savePath = Environment.getExternalStorageDirectory() + "/avatar/";
        File dir = new File(savePath);
        // mkdir creates only the last folder level and its result is ignored; if it fails, opening
        // the file stream throws FileNotFoundException.
        if (!dir.exists()) {
            dir.mkdir();
        }
        File f = new File(savePath + filename);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
        try {
            // Quality 80 on the 0 to 100 JPEG scale trades size for detail; the flush pushes
            // buffered bytes out before close.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }

        return f.getPath();
    }

    /**
     * GET to the logout endpoint; the result is parsed with the LogoutUserType token and handed to
     * the Logout listeners, and no session fields are cleared here.
     */
    public void requestLogout( ObjectCallback callback) {
        Logger.log(TAG, "reqPitayaUtUserLogout start");

        String url = buildPitayaUrl("v2/ut/user/logout");
        GsonRequest request = new GsonRequest(Request.Method.GET, url, new LogoutListener(this, callback), new LogoutErrorListener(this, callback));
        request.setType(new LogoutUserType().getType());
        netManager.addRequest(request, TAG);

        Logger.log(TAG, "reqPitayaUtUserLogout end");
    }

    /**
     * POST to the data-analysis base; DrugAdrVoteRequest carries dadrId, sfdaId and type in the
     * request body, and the BaseEntity result goes to the vote post listeners.
     */
    public void requestPostDrugAdrVote(Long dadrId, int sfdaId, int type, ObjectCallback callback) {
        Logger.log(TAG, "reqLemonPostDrugAdrVote start");

        String url = buildDataAnalysisUrl("v2/ut/feedback/insert");
        GsonRequest<BaseEntity> request = new DrugAdrVoteRequest(this, Request.Method.POST, url,
                new DrugAdrVotePostListener(this, callback), new DrugAdrVotePostErrorListener(this, callback),
                dadrId, sfdaId, type);
        request.setType(new DrugAdrVoteTypeToken(this).getType());
        netManager.addRequest(request, TAG);

        Logger.log(TAG, "reqLemonPostDrugAdrVote end");
    }

    public void requestGetDrugAdrVote(Long dadrId, int sfdaId, ObjectCallback callback) {
        Logger.log(TAG, "reqLemonGetDrugAdrVote start");

        // Values are appended without encoding, so dadrId 12 and sfdaId 3 give
        // v2/dt/feedback/check?dadrId=12&sfdaId=3; a null dadrId becomes the text null.
        String param = "?dadrId=" + dadrId + "&sfdaId=" + sfdaId;
        String url = buildDataAnalysisUrl("v2/dt/feedback/check" + param);
        Logger.log(TAG, "url=" + url);
        // GET whose parsed vote state goes to the vote check listeners, typed by
        // DrugAdrUserVoteTypeToken.
        GsonRequest request = new GsonRequest(Request.Method.GET, url, new DrugAdrVoteCheckListener(this, callback), new DrugAdrVoteCheckErrorListener(this, callback));
        request.setType(new DrugAdrUserVoteTypeToken(this).getType());
        netManager.addRequest(request, TAG);

        Logger.log(TAG, "reqLemonGetDrugAdrVote end");
    }

    /**
     * MemoUploadRequest carries the user id, phone, text content and a local file path; both
     * outcomes pass through the shared BaseResponseListener and BaseErrorListener.
     */
    public void requestFriendInsert(Long userId, String mobilePhone, String content, String filePath, ObjectCallback callback) {
        Logger.log(TAG, "reqPitayaDtUserFriendInsert start");

        String url = buildPitayaUrl("v2/ut/friend/insert");
        GsonRequest<BaseEntity> request = new MemoUploadRequest(url,
                new BaseResponseListener(this, callback), new BaseErrorListener(this, callback),
                userId, mobilePhone, content, filePath);
        request.setType(new SubmitUserType().getType());
        netManager.addRequest(request, TAG);

        Logger.log(TAG, "reqPitayaDtUserFriendInsert end");
    }

    public void requestUserInfo(String phoneNo, ObjectCallback callback) {
        Logger.log(TAG, "reqPitayaUtUserInfo start");
        Logger.log(TAG, "mobilePhone=" + phoneNo);

        // phoneNo is appended to the query unencoded, so it must already be valid in a URL.
        String param = "?mobilePhone=" + phoneNo;
        String url = buildPitayaUrl("v2/ut/user/info" + param);
        // GET whose UserEntity result goes to the login status listeners.
        GsonRequest request = new GsonRequest(Request.Method.GET, url, new LoginStatusListener(this, callback), new LoginStatusErrorListener(this, callback));
        request.setType(new LoginStatusUserType().getType());
        netManager.addRequest(request, TAG);

        Logger.log(TAG, "reqPitayaUtUserInfo end");
    }

    /**
     * LoginRequest carries the phone and password in its body; the LoginSuccessListener and
     * LoginErrorListener receive the outcome.
     */
    public void requestLogin(String phoneNo, String password, ObjectCallback callback) {
        Logger.log(TAG, "reqPitayaGtUserLogin start");

        String url = buildPitayaUrl("v2/gt/user/login");
        GsonRequest<UserEntity> request = new LoginRequest(url, new LoginSuccessListener(this, callback),
                new LoginErrorListener(this, callback), phoneNo, password);
        request.setType(new LoginUserType().getType());
        netManager.addRequest(request, TAG);

        Logger.log(TAG, "reqPitayaGtUserLogin end");
    }

    /**
     * Phone, password and SMS code go in the RegisterRequest body; RegisterListener stores the
     * session before notifying the caller.
     */
    public void requestRegister(String phoneNo, String password, String smsCode, ObjectCallback callback) {
        Logger.log(TAG, "reqPitayaGtUserRegister start");

        String url = buildPitayaUrl("v2/gt/user/register");
        GsonRequest<UserEntity> request = new RegisterRequest(url,
                new RegisterListener(this, callback), new RegisterErrorListener(this, callback),
                phoneNo, password, smsCode);
        request.setType(new RegisterUserType().getType());
        netManager.addRequest(request, TAG);

        Logger.log(TAG, "reqPitayaGtUserRegister end");
    }

    /**
     * The map of changed fields travels with the phone in UserUpdateRequest; the updated user is
     * parsed with the ModifyUserType token.
     */
    public void requestUserUpdate(String phoneNo, Map<String, String> value, ObjectCallback callback) {
        Logger.log(TAG, "reqPitayaUtUserUserUpdate start");

        String url = buildPitayaUrl("v2/ut/user/userUpdate");
        GsonRequest<UserEntity> request = new UserUpdateRequest(url,
                new UserUpdateListener(this, callback), new UserUpdateErrorListener(this, callback),
                phoneNo, value);
        request.setType(new ModifyUserType().getType());
        netManager.addRequest(request, TAG);

        Logger.log(TAG, "reqPitayaUtUserUserUpdate end");
    }

    /**
     * The map must hold the keys ThirdPartyRegisterRequest reads, with openid present and sex as a
     * Double, or building the parameters fails.
     */
    public void requestRegisterForThird(Map<String, Object> value, ObjectCallback callback) {
        Logger.log(TAG, "reqPitayaGtUserRegisterForThird start");

        String url = buildPitayaUrl("v2/gt/user/registerForThird");
        GsonRequest<UserEntity> request = new ThirdPartyRegisterRequest(this, url,
                new ThirdPartyRegisterListener(this, callback), new ThirdRegisterErrorListener(this, callback),
                value);
        request.setType(new ThirdPartyRegisterTypeToken(this).getType());
        netManager.addRequest(request, TAG);

        Logger.log(TAG, "reqPitayaGtUserRegisterForThird end");
    }

    /**
     * GET with no parameters; the friend list is parsed with AppFriendlyListType and given to the
     * list listeners.
     */
    public void requestMyFriendlyList(ObjectCallback callback) {
        Logger.log(TAG, "reqPitayaUtUserFriendMyFriendlyList start");

        String url = buildPitayaUrl("v2/ut/friend/myFriendlyList");
        GsonRequest request = new GsonRequest(Request.Method.GET, url, new AppFriendlyListListener(this, callback), new AppFriendlyListErrorListener(this, callback));
        request.setType(new AppFriendlyListType().getType());
        netManager.addRequest(request, TAG);

        Logger.log(TAG, "reqPitayaUtUserFriendMyFriendlyList end");
    }

    /**
     * POST to the data-analysis base; DrugAdrVoteDeleteRequest carries dadrId and sfdaId, and the
     * result goes to the delete listeners.
     */
    public void requestDeleteDrugAdrVote(Long dadrId, int sfdaId, ObjectCallback callback) {
        Logger.log(TAG, "reqLemonPostDrugAdrVote start");

        String url = buildDataAnalysisUrl("v2/ut/feedback/delete");
        GsonRequest<BaseEntity> request = new DrugAdrVoteDeleteRequest(this, Request.Method.POST, url,
                new DrugAdrVoteDeleteListener(this, callback), new DrugAdrVoteDeleteErrorListener(this, callback),
                dadrId, sfdaId);
        request.setType(new DrugAdrVoteDeleteTypeToken(this).getType());
        netManager.addRequest(request, TAG);

        Logger.log(TAG, "reqLemonPostDrugAdrVote end");
    }

    /**
     * Phone, password and code go in BindingPhoneRequest; the reply is parsed as a user through
     * UserTypeToken.
     */
    public void requestBindingPhone(String phoneNo, String password, String code, ObjectCallback callback) {
        Logger.log(TAG, "reqPitayaGtUserBindingPhone start");

        String url = buildPitayaUrl("v2/gt/user/bindingPhone");
        GsonRequest<UserEntity> request = new BindingPhoneRequest(this, url,
                new BindingPhoneListener(this, callback), new BindingPhoneErrorListener(this, callback),
                phoneNo, password, code);
        request.setType(new UserTypeToken(this).getType());
        netManager.addRequest(request, TAG);

        Logger.log(TAG, "reqPitayaGtUserBindingPhone end");
    }

    /**
     * GET to the data-analysis base with no parameters; the score result is parsed with
     * MyPointTypeToken for the MyPoint listeners.
     */
    public void requestMyScore(ObjectCallback callback) {
        Logger.log(TAG, "reqLemonUtUserMyScore start");
        String url = buildDataAnalysisUrl("v2/ut/user/myScore");
        GsonRequest request = new GsonRequest(Request.Method.GET, url, new MyPointListener(this, callback), new MyPointErrorListener(this, callback));
        request.setType(new MyPointTypeToken(this).getType());
        netManager.addRequest(request, TAG);
        Logger.log(TAG, "reqLemonUtUserMyScore end");

    }

    /**
     * Built on buildPubPitayaUrl rather than buildPitayaUrl like the other Pitaya calls;
     * SmsCodeRequest carries only the phone number.
     */
    public void requestSmsCode(String phoneNo, ObjectCallback callback) {
        Logger.log(TAG, "reqPitayaDtUserSmsCode start");
        String url = buildPubPitayaUrl("v2/dt/sms/smsCode");
        GsonRequest<UserEntity> request = new SmsCodeRequest(url,
                new SmsCodeListener(this, callback), new SmsCodeErrorListener(this, callback),
                phoneNo);
        request.setType(new SmsCodeUserType().getType());
        netManager.addRequest(request, TAG);

        Logger.log(TAG, "reqPitayaDtUserSmsCode end");
    }

    /**
     * Same flow as requestSmsCode through buildPubPitayaUrl, but it targets the voice code
     * endpoint with its own listeners and type.
     */
    public void requestVoiceCode(String phoneNo, ObjectCallback callback) {
        Logger.log(TAG, "reqPitayaDtUserVoiceCode start");

        String url = buildPubPitayaUrl("v2/dt/sms/voiceCode");
        GsonRequest<UserEntity> request = new VoiceCodeRequest(url,
                new VoiceCodeListener(this, callback), new VoiceCodeErrorListener(this, callback),
                phoneNo);
        request.setType(new VoiceCodeUserType().getType());
        netManager.addRequest(request, TAG);

        Logger.log(TAG, "reqPitayaDtUserVoiceCode end");
    }

    /**
     * PasswordUpdateRequest carries phone, new password and code; the reply is parsed as a user
     * and given to the password update listeners.
     */
    public void requestPasswordUpdate(String phoneNo, String password, String code, ObjectCallback callback) {
        Logger.log(TAG, "reqPitayaDtUserPasswordUpdate start");

        String url = buildPitayaUrl("v2/dt/user/passwordUpdate");
        GsonRequest<UserEntity> request = new PasswordUpdateRequest(url,
                new PasswordUpdateListener(this, callback), new PasswordUpdateErrorListener(this, callback),
                phoneNo, password, code);
        request.setType(new PasswordUpdateUserType().getType());
        netManager.addRequest(request, TAG);

        Logger.log(TAG, "reqPitayaDtUserPasswordUpdate end");
    }

    public void requestChannelShare(ObjectCallback callback) {
        Logger.log(TAG, "reqPitayaUtChannelShare start");

        String url = buildPitayaUrl("v2/ut/channel/share");
        // ShareErrorListener turns any failure into a null callback result; success is parsed into
        // ChannelShareEntity.
        GsonRequest request = new GsonRequest(Request.Method.GET, url, new ChannelShareListener(this, callback), new ShareErrorListener(this, callback));
        request.setType(new ChannelShareTypeToken(this).getType());
        netManager.addRequest(request, TAG);

        Logger.log(TAG, "reqPitayaUtChannelShare end");
    }

    public void requestFriendGetById(String id, ObjectCallback callback) {
        Logger.log(TAG, "reqPitayaUtUserFriendGetById start");

        // id is appended unencoded, so an id of 7 gives v2/ut/friend/getById?id=7.
        String param = "?id=" + id;
        String url = buildPitayaUrl("v2/ut/friend/getById" + param);
        GsonRequest request = new GsonRequest(Request.Method.GET, url, new AppFriendlyListener(this, callback), new AppFriendlyErrorListener(this, callback));
        request.setType(new AppFriendlyType().getType());
        netManager.addRequest(request, TAG);

        Logger.log(TAG, "reqPitayaUtUserFriendGetById end");
    }

    /**
     * GET whose reply parses into a generic map; LuckCheckListener passes it on unchanged and the
     * error listener passes null.
     */
    public void requestLuckCheck(ObjectCallback callback) {
        Logger.log(TAG, "reqPitayaUtLuckCheck start");
        String url = buildPitayaUrl("v2/ut/luck/check");
        GsonRequest request = new GsonRequest(Request.Method.GET, url, new LuckCheckListener(this, callback), new LuckCheckErrorListener(this, callback));
        request.setType(new LuckCheckTypeToken(this).getType());
        netManager.addRequest(request, TAG);
        Logger.log(TAG, "reqPitayaUtLuckCheck end");

    }

    /**
     * Same map-based flow as requestLuckCheck, aimed at the channel luck check activity endpoint.
     */
    public void requestChannelLuckCheck(ObjectCallback callback) {
        Logger.log(TAG, "reqPitayaDtActivityChannelLuckCheck start");
        String url = buildPitayaUrl("v2/dt/activity/channelLuckCheck");
        GsonRequest request = new GsonRequest(Request.Method.GET, url, new ChannelLuckCheckListener(this, callback), new ChannelLuckCheckErrorListener(this, callback));
        request.setType(new ChannelLuckCheckTypeToken(this).getType());
        netManager.addRequest(request, TAG);
        Logger.log(TAG, "reqPitayaDtActivityChannelLuckCheck end");

    }

    /**
     * Same map-based flow, for the channel luck button info endpoint; callers receive the raw map
     * or null.
     */
    public void requestChannelLuckBtnInfo(ObjectCallback callback) {
        Logger.log(TAG, "reqPitayaDtActivityChannelLuckBtnInfo start");
        String url = buildPitayaUrl("v2/dt/activity/channelLuckBtnInfo");
        GsonRequest request = new GsonRequest(Request.Method.GET, url, new ChannelLuckBtnInfoListener(this, callback), new ChannelLuckBtnInfoErrorListener(this, callback));
        request.setType(new ChannelLuckBtnInfoTypeToken(this).getType());
        netManager.addRequest(request, TAG);
        Logger.log(TAG, "reqPitayaDtActivityChannelLuckBtnInfo end");

    }

}
