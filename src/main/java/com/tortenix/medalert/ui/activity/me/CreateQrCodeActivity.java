/*
 * Shows the avatar and nickname passed in the intent, plus a QR code encoded from its "url" extra,
 * and offers an activity rules page, a requestLuckCheck call and a WeChat share popup. onCreate
 * first registers the WeChat API, then runs initData, initView, bindClicks and loadData in that
 * order, since loadData writes into views that initView looks up. A static list of share targets
 * feeds the popup's adapter. shareToWeChat captures the whole window as a bitmap, shrinks it to
 * 80%, sends it with a tiny thumbnail through the WeChat API and then closes the page.
 */
package com.tortenix.medalert.ui.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.OssFileType;
import com.tortenix.medalert.controller.OssStorageController;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.controller.UserController;
import com.android.volley.toolbox.NetworkImageView;
import com.tortenix.medalert.core.cache.NetworkManager;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.adapter3.WechatShareAdapter;
import com.tortenix.medalert.ui.adapter3.WechatShareItem;
import com.tortenix.medalert.ui.mine.WechatSharePopupWindow;
import com.tortenix.medalert.util.ImageUtils;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class CreateQrCodeActivity extends BaseActivity {
	private UserController apiService;
	private IWXAPI wxApi;
	private TextView nameView;
	private NetworkImageView avatarView;
	private ImageView qrCodeView;
	private OssStorageController uploader;
	/**
	 * Shared by every instance and filled once by the static block below with a single
	 * timeline-scene entry, so the adapter is always given exactly one item.
	 */
	private static List<WechatShareItem> shareItems = new ArrayList<WechatShareItem>();
	
	WechatShareAdapter shareAdapter;
	WechatSharePopupWindow sharePopup;
	
	String urlParameter;
	private int shareState = 0;
	static {
		WechatShareItem item = new WechatShareItem();
		item.shareType = SendMessageToWX.Req.WXSceneTimeline;
		item.iconResId = R.drawable.icon_popup_wechat_share_pengyouquan;
		item.label = "微信朋友圈";
		shareItems.add(item);
	}
	/**
	 * 前景色
	 */
	private int qrForeColor = Color.BLACK;
	/**
	 * 背景色
	 */
	private int qrBackColor = Color.WHITE;
	
	/**
	 * Returns a new, filtered bitmap at 80% of the source size in each dimension; e.g. a 1080x1920
	 * capture becomes 864x1536.
	 */
	private static Bitmap scaleBitmap(Bitmap origin) {   
        int width = origin.getWidth();   
        int height = origin.getHeight();   
        Matrix matrix = new Matrix();   
        matrix.postScale(0.8f, 0.8f);   
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix,   
                true);   
    }  
	
	 /**
     * 将当前页面截图分享到微信
     */
	void shareToWeChat(int scene){
    	// Without the client app installed, only a toast is shown and the page stays open.
    	if (!wxApi.isWXAppInstalled()) {
			//提醒用户没有按照微信客户端
			ToastUtils.showLongToast(CreateQrCodeActivity.this, "您还未安装微信客户端！");
		} else {
		    // The root view's drawing cache holds a bitmap of everything on screen, and that is
		    // what gets shared.
		    View view = getWindow().getDecorView().getRootView();
		    view.setDrawingCacheEnabled(true);
		    view.buildDrawingCache();
            Bitmap bmp = scaleBitmap(view.getDrawingCache());
        	WXImageObject wxmedia = new WXImageObject(bmp);
            //构建一个WXMediaMessage对象
        	WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = wxmedia;
            //缩略图
            Bitmap	thumbBmp = Bitmap.createScaledBitmap(bmp, 10, 10, true);
            bmp.recycle();
            message.thumbData = ImageUtils.bitmapToBytes(thumbBmp, true);
            thumbBmp.recycle();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "WECHAT_SHARE" + String.valueOf(System.currentTimeMillis());//分享信息消息的唯一标志
            req.message = message;
            //为它的req.scene字段赋值为WXSceneSession或者WXSceneTimeline,表示是朋友还是朋友圈
            req.scene = scene;
            wxApi.sendReq(req);
           // The page closes right after the request is handed to the API, without waiting for any
           // share result.
           finish();
        }
    }
	 /**
     * 打开网页
     */
    void openWebPage(String url, String title, String strReportPageName){
    	// These three extras are the keys DaiYanDetailWebViewActivity reads: strUrl to load,
    	// strTopBarTitle for its title bar and accessPageName for page statistics.
    	Intent intent = new Intent(context, DaiYanDetailWebViewActivity.class);
		intent.putExtra("strUrl",url); 
		intent.putExtra("strTopBarTitle", title);
		intent.putExtra("accessPageName", strReportPageName);
		context.startActivity(intent);
    }

	 /**
     * 创建二维码
     */
	private Bitmap createQrBitmap(String strUrlParameter){
		     // Returns null when encoding fails, so callers get an empty image rather than an
		     // exception.
		     Bitmap bitmap  = null;
		     int QR_WIDTH = 0,QR_HEIGHT=0;
		     try {
			        //配置参数  
			        final int dimen =  getWindowManager().getDefaultDisplay().getWidth();
			        QR_WIDTH = dimen/2;
					QR_HEIGHT = dimen/2;
			        
					Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();    
					// Low error correction needs fewer modules, so each is drawn larger at the
					// same size; utf-8 lets non-ASCII text encode, and a margin of 2 modules
					// narrows the quiet zone.
					hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);    
					hints.put(EncodeHintType.CHARACTER_SET, "utf-8");  
					hints.put(EncodeHintType.MARGIN, 2);  
					
			        //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败的  
			        final BitMatrix matrix = new MultiFormatWriter().encode(strUrlParameter, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT,hints);  
			  
			        //二维矩阵转为一维像素数组,也就是一直横着排了  
			        int[] pixels = new int[QR_WIDTH * QR_HEIGHT];  
			        // Row-major fill: pixel (x, y) goes to index y * QR_WIDTH + x; e.g. x=3, y=2
			        // on a 540-wide code is index 1083.
			        for (int y = 0; y < QR_HEIGHT; y++) {  
			            for (int x = 0; x < QR_WIDTH; x++) {  
			                if (matrix.get(x, y)) {  
			                    pixels[y * QR_WIDTH + x] = qrForeColor;  
			                }  
			                else{  
			                    pixels[y * QR_WIDTH + x] = qrBackColor;  
			                }  
			            }  
			        }  
			  
			        bitmap =  Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,  Bitmap.Config.ARGB_8888);  
			        bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);  
			        
			    } catch (Exception e) {  
			        e.printStackTrace();  
			        bitmap = null;
			    }  
		     return bitmap;
	}    
	
    /**
     * The isShowing guard keeps repeated taps on the share icon from showing the popup twice; it
     * is placed centred, 700 pixels down, in the name view's window.
     */
    private void showSharePopup() {
    	if (!sharePopup.isShowing()){
    		sharePopup.showAtLocation((View) findViewById(R.id.tv_wydy_user_name), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 700);
    	}
	}
    
    private void openRedPacketRecord() {
		// The result is handled by CreateQrCodeShareCallback, which is given this activity.
		apiService.requestLuckCheck(new CreateQrCodeShareCallback(this));
	}

    /**
     * The page-access report is sent once for each creation of this activity.
     */
    public void initData() {
    	uploader = new OssStorageController(OssFileType.AVATAR);
		apiService = new UserController();
        // 页面统计
		new ReportPageController().reportPageAccess("daiyan_activity_page", null);
	}
    /**
     * The share popup and its adapter are built here, before bindClicks, so no tap can reach
     * showSharePopup while sharePopup is still null.
     */
    public void initView() {
    	shareAdapter = new WechatShareAdapter(this);
        shareAdapter.setItems(shareItems);
        sharePopup = new WechatSharePopupWindow(this, shareAdapter, new CreateQrCodeItemClickListener(this));
		avatarView = (NetworkImageView) findViewById(R.id.cniv_wydy_avatar);
		avatarView.setErrorImageResId(R.drawable.ic_launcher);
		avatarView.setDefaultImageResId(R.drawable.ic_launcher);
		nameView = (TextView) findViewById(R.id.tv_wydy_user_name);
		qrCodeView = (ImageView) findViewById(R.id.iv_wydy_qrcode);
	}
    public void bindClicks() {
		//绑定点击事件
		findViewById(R.id.iv_title_bar_left).setOnClickListener(this);
		findViewById(R.id.iv_wechatshare_right).setOnClickListener(this);
		findViewById(R.id.btn_chakan_huodongxiangqing).setOnClickListener(this);
		findViewById(R.id.btn_chakan_hongbaojilu).setOnClickListener(this);
	}
    /**
     * Falls back to the launcher icon when headimgurl is blank; a missing nickname extra is shown
     * as the text "null" after the prefix.
     */
    public void loadData() {
    	String strPic = getIntent().getStringExtra("headimgurl");
        if (!StringUtils.isBlank(strPic)) {
            avatarView.setImageUrl(strPic, NetworkManager.getInstance().getImageLoader());
        } else {
            avatarView.setImageResource(R.drawable.ic_launcher);
        }
        String strNickName = getIntent().getStringExtra("nickname");
    	nameView.setText("我是 "+strNickName);
        // A null bitmap from a failed encode leaves the QR view blank.
        Bitmap qrBitmap = createQrBitmap(getIntent().getStringExtra("url"));
		//设置图片  
	   qrCodeView.setImageBitmap(null); 
	   qrCodeView.setImageBitmap(qrBitmap);
	   urlParameter = getIntent().getStringExtra("strUrlParameter");
    }
    
    @Override public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		
		case R.id.iv_title_bar_left:
			finish();
			break;
		case R.id.btn_chakan_huodongxiangqing:
			// The millisecond timestamp makes each URL distinct, so the web view's cache-first
			// mode cannot serve an older cached copy of the page.
			openWebPage("http://promo.example/luckActivityRule.html?t="+ new Date().getTime(), "活动详情", "daiyan_guize_page");
			break;
		case R.id.btn_chakan_hongbaojilu:
			openRedPacketRecord();
			break;
			//定义关于微信分享的点击事件
		case R.id.iv_wechatshare_right:
			showSharePopup();
			break;
		}
	}
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The API object is created before setContentView and the init steps, so wxApi is set
		// before any share can run.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		setContentView(R.layout.ac_wwywjjdy);
		initData();
		initView();
		bindClicks();
		loadData();
	}
    
    
}
