/*
 * Profile screen that shows the logged-in user's avatar, name, mail, level and binding state, and
 * lets the user change the avatar, bind a phone or WeChat account, set a profession and log out.
 * Server calls go through the user, WeChat and avatar-storage controllers, whose callback classes
 * receive this activity. Fresh profile data comes back as bus events, mainly UserInfoChangedEvent,
 * and the views are then redrawn from values cached on app. The avatar flow chains three activity
 * results: the gallery (1) or the camera (2) fills tempPhotoFile, the crop screen (3) follows, and
 * then an upload task runs. The bus is registered in initServices and released in onDestroy.
 */
package com.tortenix.medalert.ui.activity.me;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.OssFileType;
import com.tortenix.medalert.controller.OssStorageController;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.controller.WechatController;
import com.android.volley.toolbox.NetworkImageView;
import com.tortenix.medalert.core.cache.NetworkManager;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.activity.login.LoginActivity;
import com.tortenix.medalert.ui.adapter2.PopupAdapter;
import com.tortenix.medalert.ui.adapter2.PopupItem;
import com.tortenix.medalert.ui.event.HideEvent;
import com.tortenix.medalert.ui.event.LoginSuccessEvent;
import com.tortenix.medalert.ui.event.UserInfoChangedEvent;
import com.tortenix.medalert.ui.event.WechatAuthResultEvent;
import com.tortenix.medalert.ui.lib.DialogFactory;
import com.tortenix.medalert.ui.lib.simplecropimage.CropImageActivity;
import com.tortenix.medalert.ui.mine.ActionSheet;
import com.tortenix.medalert.ui.mine.ActionSheetBuilder;
import com.tortenix.medalert.ui.mine.SimpleListPopupWindow;
import com.tortenix.medalert.util.FileUtils;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.PathUtils;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MeActivity extends BaseActivity {
	UserEntity user;
	UserController userApi;
	PopupAdapter professionAdapter; 
	
	/**
	 * Fixed choices for the profession popup: five items, each with code 0 and the same string as
	 * both text and extra. The list is built once per process and shared by every instance.
	 */
	private static List<PopupItem> professions = new ArrayList<PopupItem>();
	static{		
		PopupItem item = new PopupItem();
		item.code = 0;
		item.text = "学生";
		item.extra = "学生";
		professions.add(item);
		
		item = new PopupItem();
		item.code = 0;
		item.text = "医生";
		item.extra = "医生";
		professions.add(item);
		
		item = new PopupItem();
		item.code = 0;
		item.text = "老师";
		item.extra = "老师";
		professions.add(item);
		
		item = new PopupItem();
		item.code = 0;
		item.text = "药师";
		item.extra = "药师";
		professions.add(item);
		
		item = new PopupItem();
		item.code = 0;
		item.text = "其他";
		item.extra = "其他";
		professions.add(item);
	}
	
	/**
	 * List popup over professionAdapter; item taps go to a MeItemClickListener that holds this
	 * activity.
	 */
	SimpleListPopupWindow userInfoHelper;
	
	private OssStorageController photoManager;
	private ActionSheet actionSheet;
	private IWXAPI wxApi;
	private WechatController wechatApi;
	
	
	/** === 以下为view === **/
	NetworkImageView avatarView;
	private TextView userNameView;
	private TextView phoneNumberView;
	private TextView wxNumberView;
	private TextView levelView;
	private TextView passwordView;
	private TextView mailAddressView;
	private Button phoneBindingButton;
	private Button wxBindingButton;
	
	/**
	 * Creates the controllers, reports the page visit and registers this activity on the event
	 * bus. It also names the temporary avatar file after the current time in milliseconds, so each
	 * opening of the screen gets a new path; openCamera, the gallery copy and cropPhoto all share
	 * this one file.
	 */
	private void initServices() {
		userApi = new UserController();
		
		photoManager = new OssStorageController(OssFileType.AVATAR);
		
		wechatApi = new WechatController();
		
		/** === 以下为埋点 start === **/
		new ReportPageController().reportPageAccess("personal_info", null);
		/** === 以下为埋点 end === **/		
		
		registerBus(this);
		
		tempPhotoFile = FileUtils.getOtherFile(System.currentTimeMillis() + ".jpg");
	}
	
	static final String TAG = "MeActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_me);
		
		// The WeChat handle is created and registered here because bindWeixin uses it both to
		// check for the client and to send the auth request.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		
		initServices();
		// initViews must fill the view fields before initProfessionSelector starts loadUserInfo,
		// whose reply leads to refreshUserView writing to those views.
		initViews();
		
		bindClickListeners();
		initProfessionSelector();		
	};
	
	@Override
	public void onDestroy() {
		// Unregistering before super stops bus events from reaching a screen that is being
		// destroyed.
		unregisterBus(this);
	    super.onDestroy();
	}
	
	/**
	 * Makes this activity the click handler for every clickable row and button; refreshUserView
	 * later removes or restores the photo, account and password handlers depending on the account
	 * type.
	 */
	private void bindClickListeners() {
		findViewById(R.id.rl_me_take_photo).setOnClickListener(this);
		findViewById(R.id.rl_me_account).setOnClickListener(this);
		findViewById(R.id.rl_me_password).setOnClickListener(this);
		findViewById(R.id.rl_me_mail_address).setOnClickListener(this);
		findViewById(R.id.btn_me_logout).setOnClickListener(this);	
		findViewById(R.id.btn_me_wx_number_binding).setOnClickListener(this);	
		findViewById(R.id.btn_me_phone_number_binding).setOnClickListener(this);
	}
	
	private void initViews(){
		setTitleBarWithShare("个人信息");
		
		avatarView = (NetworkImageView)findViewById(R.id.iv_me_photo);
		// The default head icon serves both as the placeholder while a network avatar loads and as
		// the image shown if loading fails.
		avatarView.setErrorImageResId(R.drawable.icon_me_def_head);
		avatarView.setDefaultImageResId(R.drawable.icon_me_def_head);
		userNameView = (TextView)findViewById(R.id.tv_me_user_name);
		phoneNumberView = (TextView)findViewById(R.id.tv_me_phone_number);
		wxNumberView = (TextView)findViewById(R.id.tv_me_wx_number);
		levelView = (TextView)findViewById(R.id.tv_me_level);
		passwordView = (TextView)findViewById(R.id.tv_me_password);
		mailAddressView = (TextView)findViewById(R.id.tv_me_mail_address);
		phoneBindingButton = (Button)findViewById(R.id.btn_me_phone_number_binding);
		wxBindingButton = (Button)findViewById(R.id.btn_me_wx_number_binding);
	}
	
	void updateUserInfo(Map<String, Object> params) {
		// The given fields go out through requestRegisterForThird, and MeShowPanelCallback
		// receives the reply.
		userApi.requestRegisterForThird(params, new MeShowPanelCallback(this));
	}
	
	final void updateProfession(String profession){
		// A blank choice only shows a toast. Otherwise a one-entry map, {profession=<chosen
		// text>}, is sent as an update for the cached phone number, and MeUserInfoCallback
		// receives the reply.
		if(StringUtils.isBlank(profession)) {
			ToastUtils.showLongToast(context, "请选择您的职业");
			return;
		}		
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("profession", profession);
		
		userApi.requestUserUpdate(app.getUserPhone(), params, new MeUserInfoCallback(this));
	}
	
	private void initProfessionSelector(){
		// The profile request starts before the popup is built. If loadUserInfo finds no phone and
		// finishes the activity, the popup is still created before this method returns.
		loadUserInfo();
		professionAdapter = new PopupAdapter(context);
		professionAdapter.setItems(professions);
		
		userInfoHelper = new SimpleListPopupWindow(this, professionAdapter, 
				new MeItemClickListener(this));
	}
	
	/**
	 * Uploads the file to avatar storage; MeOssUploadCallback writes the returned key to the
	 * profile as photoPath. The object name keeps the local extension, with a leading dot added here.
	 */
	final void savePicture(final String localFilePath) {
		Logger.debug(TAG, "savePic start");
		String objectName = PathUtils.avatarPath("." + FileUtils.getFileExtension(localFilePath));
        
		Logger.debug(TAG, "localFilePath= "+ localFilePath);
        photoManager.resumableUpload(objectName, localFilePath, null, new MeOssUploadCallback(this));

        Logger.debug(TAG, "savePic end");
	}
	
	/**
	 * A blank cached phone counts as logged out: the screen opens login and finishes. On success,
	 * the controller caches the profile and MeLoginCheckCallback posts UserInfoChangedEvent; a
	 * non-ok status opens login.
	 */
	final void loadUserInfo() {	
		String mobilePhone = app.getUserPhone();
		Logger.debug(TAG, "mobilePhone=" + mobilePhone);
		
		if (StringUtils.isBlank(mobilePhone)) {
			openActivity(LoginActivity.class);
			finish();
			return;
		}
		
		/** === 以下为请求用户信息 start === **/
		userApi.requestUserInfo(mobilePhone, new MeLoginCheckCallback(this));
		/** === 以上为请求用户信息 end === **/
	}
	
	/** === 以下为刷新 view === **/
	private void refreshUserView(){			
		// Reads only values cached on app, never a response, so it can run any number of times,
		// once for each UserInfoChangedEvent.
		String avatarUrl = app.getPhotoPath();
		String headImageUrl = app.getThirdPartyLoginPhotoPath();
		String userName = app.getUserName();
		String mobilePhone = app.getUserPhone();
		String mailAddress = app.getEmail();
		
		// Avatar precedence: first the uploaded photo key, turned into a URL by photoManager; then
		// the third-party login photo URL; otherwise the launcher icon.
		if(!StringUtils.isBlank(avatarUrl)) {
			avatarView.setImageUrl(
					photoManager.fetchContentDefault(avatarUrl), 
					NetworkManager.getInstance().getImageLoader());
        } else if(!StringUtils.isBlank(headImageUrl)){
        	avatarView.setImageUrl(headImageUrl, 
        			NetworkManager.getInstance().getImageLoader());
        } else {	
        	avatarView.setImageResource(R.drawable.ic_launcher);
        }
		userNameView.setText(userName);
		mailAddressView.setText(mailAddress);	
		
		long level = app.getLevel();
		// A level of -1 means none is cached, and the label keeps whatever text it already had.
		if(level != -1) levelView.setText(String.valueOf(level));
		
		// The real password is never displayed; the row shows a fixed mask.
		passwordView.setText("********");
		
		/** === 以下排除所有可能，为以下两种状态之一 === **/		
		phoneBindingButton.setVisibility(View.GONE);
		wxBindingButton.setVisibility(View.GONE);
			
		// An account counts as a phone account only when the stored phone is exactly 11 digits.
		// For example, 13800000000 matches, while a 12-digit value or one containing letters goes
		// to the non-phone branch.
		Pattern p = Pattern.compile("^\\d{11}$");
		Matcher m = p.matcher(mobilePhone);
		if(!m.matches()) {
			
			/** === 非手机号账号：隐藏密码项，可绑定手机，头像、账号、密码入口不响应点击 === **/
			this.findViewById(R.id.rl_me_password).setVisibility(View.GONE);
			wxNumberView.setText("已绑定");
			phoneBindingButton.setVisibility(View.VISIBLE);
			wxBindingButton.setVisibility(View.GONE);
			
			this.findViewById(R.id.rl_me_take_photo).setOnClickListener(null);
			this.findViewById(R.id.rl_me_account).setOnClickListener(null);
			this.findViewById(R.id.rl_me_password).setOnClickListener(null);
			
		} else {
			
			this.findViewById(R.id.rl_me_password).setVisibility(View.VISIBLE);
			// The number is shown masked by StringUtils.maskPhone rather than in full.
			phoneNumberView.setText(StringUtils.maskPhone(mobilePhone));
			
			// Any wx id above 0 counts as bound.
			if(app.getWxId() > 0) {	
				wxNumberView.setText("已绑定");					
				phoneBindingButton.setVisibility(View.GONE);
				wxBindingButton.setVisibility(View.GONE);
			} else {
				phoneBindingButton.setVisibility(View.GONE);
				wxBindingButton.setVisibility(View.VISIBLE);
			}
			
			// These handlers are restored because an earlier refresh for a non-phone account may
			// have removed them.
			findViewById(R.id.rl_me_take_photo).setOnClickListener(this);
			findViewById(R.id.rl_me_account).setOnClickListener(this);
			findViewById(R.id.rl_me_password).setOnClickListener(this);			
		}
		/** === 以上排除所有可能，为以下两种状态之一 === **/
	}	

	/************* 以下为逻辑实现信息 ****************/	
	/** === 以下为注销登录信息 === **/
	private void showLogoutDialog() {
		Dialog dialog = DialogFactory.createCommonDialog(
                context,
                "确定退出？",
                "取消",
                "确定",
                new MeLogoutDialogListener(this));
        dialog.setTitle("确定退出？");
        dialog.setCancelable(false);
        // Showing is skipped while the activity is finishing, for example after loadUserInfo has
        // sent the user to login.
        if(!this.isFinishing())
        	dialog.show();
	}
	
	/**
	 * The controller clears the session; MeLogoutCallback posts LogoutEvent and finishes.
	 */
	final void loadUserDetail() {		
		// MeLogoutCallback receives the logout reply.
		userApi.requestLogout(new MeLogoutCallback(this));
	}

	/*********************************************************************************
	 * 以下为更换头像控制
	 *********************************************************************************/
	private void showPhotoDialog() {
		// The action sheet is built on first use and then reused; MeMenuCallback receives the
		// choice between local photo and camera.
		if(actionSheet==null){
			actionSheet=ActionSheetBuilder.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle("取消")	        			        			
					.setOtherButtonTitles("本地照片","拍照")
	        		.setCancelableOnTouchOutside(true)
	        		.setListener(new MeMenuCallback(this));
		}	        		
		actionSheet.show();
	}
	
	File tempPhotoFile;
	final void openCamera() {
		// Asks a camera app to write the shot to tempPhotoFile when external storage is mounted,
		// and to a fixed content URI otherwise. The result arrives as request code 2. If no camera
		// app exists, the ActivityNotFoundException is only logged and the user sees nothing.
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		try {
			Uri outputUri = null;
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		    	outputUri = Uri.fromFile(tempPhotoFile);
		    else outputUri = Uri.parse("content://com.tortenix.medalert/");
			
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		    intentFromCapture.putExtra("return-data", true);
			
			startActivityForResult(intentFromCapture, 2);
		} catch (ActivityNotFoundException e) {
		    Log.d(TAG, "cannot take picture", e);
		}
		
	}

	// 打开相册
	final void openGallery() {
		// Lets the user pick any image; the chosen URI comes back as request code 1.
		Intent intentFromGallery = new Intent(Intent.ACTION_PICK);  
        intentFromGallery.setType("image/*"); // 设置文件类型  
        startActivityForResult(intentFromGallery, 1); 
	}
	
	/**
	 * Copies 1024 bytes at a time until read returns -1. It closes neither stream; the caller's
	 * try-with-resources does that.
	 */
	private static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results, such as a cancelled pick, skip all handling including the super call.
        // The super call is also skipped when the crop result has no image-path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                	try {
		            	// The picked image is copied into tempPhotoFile so the crop screen always
		            	// works on a local file path. If opening or copying throws, the error is
		            	// logged and no crop starts.
		            	try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
		    					FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile)) {
		    				copyStream(inputStream , fileOutputStream);
		    			}
		            	cropPhoto();
		            } catch (Exception e) {
		            	Log.e(TAG, "Error while creating temp file", e);
		            }
                    break;
                case 2:
                	// The camera was told to write into tempPhotoFile, so that file is cropped
                	// directly.
                	cropPhoto();
                    break;
                case 3:					
					String filePath = data.getStringExtra("image-path");
					// A missing image-path ends handling here with no upload; otherwise a progress
					// indicator is shown and MeAvatarTask performs the upload.
					if (filePath == null) {
						return;
					}
					showProgress(null);
					uploadAvatar();
					break;            
        	}
			super.onActivityResult(requestCode, resultCode, data);
        }
	}
	
	private void cropPhoto() {
		// Requests a square crop scaled to 200 by 200 from tempPhotoFile; the result comes back as
		// request code 3.
		Intent intent = new Intent(this, CropImageActivity.class);
		intent.putExtra("image-path", tempPhotoFile.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		startActivityForResult(intent, 3);
	}
	
	private void uploadAvatar() {
		new MeAvatarTask(this).execute();
	} 
	
	/** === 以下为绑定微信信息 === **/
	private void bindWeixin(){
		Logger.debug(TAG, "weixinBinding start");
		// Without the WeChat client installed, a toast is shown and no request is sent.
		if (!wxApi.isWXAppInstalled()){
			ToastUtils.showLongToast(context, "您还未安装微信客户端！");
		}else{
			SendAuth.Req req = new SendAuth.Req();
			// scope 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
			req.scope = "snsapi_userinfo";
			// state 用于保持请求和回调的状态，授权请求后原样带回给第三方。该参数可用于防止csrf攻击（跨站请求伪造攻击），建议第三方带上该参数，可设置为简单的随机数加session进行校验
			req.state = app.getAuthState();
			// Appending the current time in milliseconds gives each binding request its own
			// transaction value.
			req.transaction = "WECHAT_ME_BINDING" + System.currentTimeMillis();
			wxApi.sendReq(req);
			Logger.debug(TAG, "weixinBinding end");	
		}
	}
	
	/** === 以下为绑定微信信息 === **/
	private void bindWechatCode(String code){
		// 0) 获取用户信息
		wechatApi.requestWechatUserInfo(code, new MeInfoCallback(this));
	}

	/************* 以下为EventBus信息 ****************/
	public void onEventMainThread(UserInfoChangedEvent event){
		refreshUserView();
	}
	
	public void onEventMainThread(LoginSuccessEvent event){
		// After a login, and likewise after a HideEvent, the profile is fetched again; that in
		// turn ends in UserInfoChangedEvent and a redraw.
		loadUserInfo();
	}
	
	public void onEventMainThread(HideEvent event){
		loadUserInfo();
	}
	
	public void onEventMainThread(WechatAuthResultEvent event){
		Logger.debug(TAG, "onEventMainThread.WechatMeBindingEvent start");
		// Only event.resp.code is read from the auth result; it starts the binding request.
		bindWechatCode(event.resp.code);
		Logger.debug(TAG, "onEventMainThread.WechatMeBindingEvent end");		
	}
	
    @Override
    public void onClick(View view) {
        // BaseActivity handles every click first; ids not listed below fall through to the empty
        // default.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_me_take_photo:
				showPhotoDialog();
				break;
            case R.id.rl_me_account:
				openActivity(ChangeAccountActivity.class);
				break;   
            case R.id.rl_me_password:
            	openActivity(ResetPwdActivity.class);
				break;
            case R.id.rl_me_mail_address:
				openActivity(ChangeMailAddressActivity.class);
				break;
				
            case R.id.btn_me_phone_number_binding:
            	startIntent(new Intent(context, PhoneBindingActivity.class));
    	    	break;
            case R.id.btn_me_wx_number_binding:
            	bindWeixin();
            	break;
            case R.id.btn_me_logout:
				showLogoutDialog();
				break;
            default:
                break;
        }
    }
}
