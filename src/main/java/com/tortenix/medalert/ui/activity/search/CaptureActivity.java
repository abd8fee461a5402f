/*
 * Scans a barcode with the camera and either returns the raw code to another screen or looks up
 * the matching drug. The camera opens only once a preview surface exists: onResume opens it at
 * once when hasSurface is already true, otherwise it waits for surfaceCreated, and onPause stops
 * the decode handler and closes the driver. Each decode arrives in handleDecode, which beeps and
 * vibrates, then either posts a TextPair event and finishes or searches the server by barcode,
 * depending on the resultType extra. The package-private popup, detail and lookup methods have no
 * caller here except searchLocalDrugs calling restartPreview; the callback and listener objects,
 * each built with this activity, can reach them.
 */
package com.tortenix.medalert.ui.activity.search;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenix.medalert.R;
import com.tortenix.medalert.cache.DrugBarcodeManager;
import com.tortenix.medalert.cache.entity.DrugBarcode;
import com.tortenix.medalert.controller.ApiService;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.entity.DrugSFDAInfoMobileEntity;
import com.tortenix.medalert.entity.DrugSearchSolrDocumentEntity;
import com.tortenix.medalert.ui.adapter3.ApprovalNoAdapter;
import com.tortenix.medalert.ui.event.TextPair;
import com.tortenix.medalert.ui.lib.DialogFactory;
import com.tortenix.medalert.ui.lib.barcode.BaseQrCodeActivity;
import com.tortenix.medalert.ui.lib.barcode.camera.CameraManager;
import com.tortenix.medalert.ui.lib.barcode.decoding.CaptureActivityHandler;
import com.tortenix.medalert.ui.lib.barcode.decoding.InactivityTimer;
import com.tortenix.medalert.ui.mine.ApprovalNoPopupWindow;
import com.tortenix.medalert.ui.mine.BarcodePopupWindow;
import com.tortenix.medalert.ui.mine.DrugConfirmPopupWindow;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.RandomUtils;
import com.tortenix.medalert.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** 
 * 扫描条形码并查询对应的药品信息
 */
public class CaptureActivity extends BaseQrCodeActivity implements SurfaceHolder.Callback, View.OnClickListener {

	private ApiService drugApi;
	/**
	 * Queried by barcode in searchLocalDrugs; a row that has both an approval number and an sfdaId
	 * leads to a follow-up server search.
	 */
	DrugBarcodeManager localDrugDb;//扫描条码对应的官网SFDA相关信息的数据库

	BarcodePopupWindow barcodePopup;
	DrugConfirmPopupWindow drugInfoPopup;
	ApprovalNoAdapter approvalAdapter;
	ApprovalNoPopupWindow approvalPopup;

	private boolean active = true;
	/**
	 * True while the preview surface exists: set in surfaceCreated and cleared in
	 * surfaceDestroyed. onResume reads it to decide between opening the camera at once and waiting
	 * for the callback.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	/**
	 * Recomputed on every onResume; it is true only when the ringer is in normal mode, so silent
	 * and vibrate modes get no beep.
	 */
	private boolean playBeep;
	private boolean vibrate;

	private RelativeLayout captureContainer; // 二维码扫描框父容器
	private RelativeLayout cropLayout; // 二维码扫描框

	/**
	 * Taken from the launching intent; "barCode" and "elecCode" make a decode go back to the
	 * caller instead of starting a search.
	 */
	private String resultType; // 结果返回类型

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_scan_main);
		initServices();
		initViews();
		setBackListener();
		readIntentExtras();
	}

	private void initServices() {
		this.drugApi = new ApiService();
		this.localDrugDb = new DrugBarcodeManager(this);
		// CameraManager.get() is used later in initCamera and onPause, so init has to run first.
		CameraManager.init(getApplication());
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		// Gather Usage Data
		// 采集使用数据
		new ReportPageController().reportPageAccess("scan_barcode", null);
	}

	/**
	 * 关联界面组件
	 */
	private void initViews() {
		captureContainer = (RelativeLayout) findViewById(R.id.capture_containter);
		cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);

		ImageView mQrLineView = (ImageView) findViewById(R.id.capture_scan_line);

		// The scan line does not move sideways and slides from the top of its parent down to 90%
		// of the parent's height.
		TranslateAnimation mAnimation = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE,
				0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
		// Each sweep lasts 1.5 s and repeats forever; REVERSE sends it back up, so the line
		// bounces inside the frame.
		mAnimation.setDuration(1500);
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.REVERSE);
		mAnimation.setInterpolator(new LinearInterpolator());
		mQrLineView.setAnimation(mAnimation);
	}

	private void setBackListener() {
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	/**
	 * 读取传递过来的参数
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		this.resultType = intent.getStringExtra("resultType");
	}

	@Override
	public void onResume() {
		super.onResume();
		/** 初始化相机 */
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			// Only older platform versions read this type; newer ones choose the surface type
			// themselves.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}

		/** 提示音 */
		prepareBeep();
		vibrate = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dropping the handler here lets initCamera build a fresh one on the next resume, because
		// it only creates one while the field is null.
		if (handler != null) {
			handler.quit();
			handler = null;
		}
		// Releases the camera while paused; initCamera opens the driver again on resume.
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (beepPlayer != null) {
			beepPlayer.release();
			beepPlayer = null;
		}
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);

			Point point = CameraManager.get().getCameraResolution();
			// The resolution's x and y are swapped, so the camera frame is treated as rotated
			// relative to the on-screen layout.
			int width = point.y;
			int height = point.x;

			// Scales the crop frame from view pixels to camera pixels, multiplying before dividing
			// to keep integer precision. Example: container width 1080, camera width 720 and crop
			// left 180 give x = 180 * 720 / 1080 = 120. A container not yet laid out has width 0;
			// the division then throws ArithmeticException, which the RuntimeException catch below
			// handles.
			int x = cropLayout.getLeft() * width / captureContainer.getWidth();
			int y = cropLayout.getTop() * height / captureContainer.getHeight();

			int cropWidth = cropLayout.getWidth() * width
					/ captureContainer.getWidth();
			int cropHeight = cropLayout.getHeight() * height
					/ captureContainer.getHeight();

			setCropX(x);
			setCropY(y);
			setCropWidth(cropWidth);
			setCropHeight(cropHeight);
			setCropReady(true);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}

		if (handler == null) {
			handler = new CaptureActivityHandler(this);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
	                           int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera twice if the callback fires again while the surface is
		// already known.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * 二维码扫描结果处理
	 * 
	 * @param result 二维码内容
	 */
	@Override
	public void handleDecode(String result) {
		// 二维码解析后震动以及播放提示音
		inactivityTimer.onActivity();
		playBeepAndVibrate();

		// An empty result only shows a toast; no search starts and the screen stays open.
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
			
		} else {

			TextPair tp = new TextPair();

			// "barCode" fills TextPair.first and "elecCode" fills second; either way the pair is
			// posted and the screen closes. Any other resultType falls through to the barcode
			// search.
			if (StringUtils.isSame(this.resultType, "barCode")) {

				tp.first = result;
				postBusEvents(tp);

				finish();

				return;
			} else if (StringUtils.isSame(this.resultType, "elecCode")) {

				tp.second = result;
				postBusEvents(tp);

				finish();

				return;
			}

			searchByBarcode(result);
		}

	}
	
	/**
	 * Opens the detail screen for an SFDA record with the drug indication always empty. Unlike
	 * openSolrDetail, the scanner stays open underneath.
	 */
	void openDrugDetail(DrugSFDAInfoMobileEntity drug) {
		Intent intent = new Intent(this.context, ResultDetailActivity.class);
		intent.putExtra("drugSfdaId", drug.id);
		intent.putExtra("approvalNumber", drug.approvalNumber);
		intent.putExtra("tradeName", drug.tradeName);
		intent.putExtra("productNameCn", drug.productNameCn);
		intent.putExtra("manufacturer", drug.manufacturer);
		intent.putExtra("drugIndication", "");// 暂时没有
		intent.putExtra("dosageForm", drug.dosageForm);
		intent.putExtra("specifications", drug.specifications);
		
		startIntent(intent);
	}
	
	void drugConfirm(final DrugSFDAInfoMobileEntity drug, String barcode) {
		
		// Each call builds a new popup whose listener holds both the barcode and the drug for the
		// confirm action.
		this.drugInfoPopup = new DrugConfirmPopupWindow(this.context, new CaptureConfirmClickListener(this, barcode, drug));
		View contentView = this.drugInfoPopup.getContentView();
		
		ImageView imageView = (ImageView) contentView.findViewById(R.id.image_view);
		TextView tradeNameTextView = (TextView) contentView.findViewById(R.id.tv_trade_name);
		TextView productNameCnTextView = (TextView) contentView.findViewById(R.id.tv_product_name_cn);
		TextView manufacturerTextView = (TextView) contentView.findViewById(R.id.tv_manufacturer);
		
		// 设置默认图里面
		List<Integer> iconList = new ArrayList<Integer>();
		iconList.add(R.drawable.icon_drugbox_default_001);
		iconList.add(R.drawable.icon_drugbox_default_002);
		iconList.add(R.drawable.icon_drugbox_default_003);
		
		// One of the three default box images is picked through RandomUtils, with bounds 0 and the
		// list size.
		imageView.setBackgroundResource(iconList.get(RandomUtils.randomInt(0, iconList.size())));
		
		// A blank trade name hides its row rather than showing an empty text.
		if (StringUtils.isBlank(drug.tradeName)) {
			tradeNameTextView.setVisibility(View.GONE);
		} else {
			tradeNameTextView.setText(drug.tradeName);
		}
		
		productNameCnTextView.setText(drug.productNameCn);
		
		manufacturerTextView.setText(drug.manufacturer);
		
		if (!this.drugInfoPopup.isShowing()) {
			View parent = findViewById(R.id.capture_containter);
			drugInfoPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
		
	}
	
	/**
	 * Starts the detail screen and then finishes the scanner, so going back skips the camera.
	 */
	void openSolrDetail(DrugSearchSolrDocumentEntity drug) {
		Intent intent = new Intent(this, ResultDetailActivity.class);
		intent.putExtra("drugSfdaId", drug.id);
		intent.putExtra("approvalNumber", drug.approvalNumber);
		intent.putExtra("tradeName", drug.tradeName);
		intent.putExtra("productNameCn", drug.productNameCn);
		intent.putExtra("manufacturer", drug.manufacturer);
		intent.putExtra("drugIndication", drug.drugIndication);
		intent.putExtra("dosageForm", drug.dosageForm);
		intent.putExtra("specifications", drug.specifications);
		startIntent(intent);
		finish();
	}

	/**
	 * Searches the server by approval number; the callback carries the sfdaId and barcode from the
	 * local row for the next step.
	 */
	private void reqDrugSearch(String approvalNumber, int sfdaId, String barcode) {
		Logger.d("CaptureActivity", "reqLemonDtDrugSearch start");
		this.drugApi.reqDrugSearch(approvalNumber,
				new CaptureDrugDetailCallback(this, sfdaId, barcode));
		
		Logger.d("CaptureActivity", "reqLemonDtDrugSearch end");
	}

	/**
	 * Shows the scanned code in a popup whose button listener keeps that barcode; a new popup is
	 * built on each call.
	 */
	final void showBarcodePopup(String barcode) {
		
		CaptureButtonClickListener clickListener = new CaptureButtonClickListener(
				this, barcode);
		this.barcodePopup = new BarcodePopupWindow(this.context, clickListener);
		View contentView = this.barcodePopup.getContentView();
		TextView textView = (TextView) contentView
				.findViewById(R.id.tv_barcode);
		textView.setText(barcode);
		if (!this.barcodePopup.isShowing()) {
			View parent = findViewById(R.id.capture_containter);
			barcodePopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * 根据条形码扫描
	 * 
	 * @param barcode 条形码
	 */
	private void searchByBarcode(final String barcode) {
		Logger.d("CaptureActivity", "reqLemonDtDrugSearchByBarcode start");
		
		// Only codes 13 or 14 characters long go to the server; a 12-character code, for example,
		// gets the non-cancelable rescan dialog instead.
		if (barcode.length() != 13 && barcode.length() != 14) {
			Dialog alertDialog = DialogFactory.createCommonDialog(
					this.context,
					"",
					"",
					null, new CaptureRescanDialogListener(this));
			alertDialog.setCancelable(false);
			// Showing a dialog on a finishing activity would fail because its window is going
			// away, so the dialog is skipped then.
			if (!isFinishing()) {
				alertDialog.show();
			}
		} else {
			// The callback keeps the barcode so later steps can pass it on.
			this.drugApi.reqDrugSearchByBarcode("", barcode, null, "",
					new CaptureSearchCallback(this, barcode));
			
			Logger.d("CaptureActivity", "reqLemonDtDrugSearchByBarcode end");
		}
	}

	final void searchLocalDrugs(String barcode) {
	
		List<DrugBarcode> barcodeList = this.localDrugDb.queryByBarcode(barcode);
		// With no local row, a choice dialog carrying the barcode is shown and the method returns
		// without restarting the preview.
		if (ListUtils.isEmpty(barcodeList)) {
			// 没找到 DrugBarcode
			Dialog alertDialog = DialogFactory.createCommonDialog(
					this.context,
					"",
					"",
					"", new CaptureChoiceDialogListener(this, barcode));
			alertDialog.setCancelable(false);
			if (!isFinishing()) {
				alertDialog.show();
			}
			return;
		}
		// Each row with both an approval number and an sfdaId starts its own request, so a barcode
		// with several rows can send several searches; rows missing either value are skipped.
		for (DrugBarcode dbc : barcodeList) {
			// 查找 DrugBarcode
			if (!StringUtils.isBlank(dbc.approvalNumber) && dbc.sfdaId != null) {
				// sfdaId 为 国家药监局 一个数据
				reqDrugSearch(dbc.approvalNumber, dbc.sfdaId, barcode);
			}
		}
		// The preview restarts right after the requests go out, without waiting for their results.
		restartPreview();
	}

	/**
	 * 从请求返回的结果列表里面查找approvalNumber(e.g. 国药准字xxx)结果返回时
	 * 
	 * @param approvalNumber 国药准字
	 * @param resultList 查询结果列表
	 */
	void showResultPopup(String approvalNumber,
			List<DrugSearchSolrDocumentEntity> resultList) {

		// Each call builds a new adapter and popup filled with the given results, and the approval
		// number is shown in the header.
		CaptureResultItemClickListener listener = new CaptureResultItemClickListener(
				this);

		this.approvalAdapter = new ApprovalNoAdapter(this.context);
		this.approvalAdapter.setItems(resultList);

		this.approvalPopup = new ApprovalNoPopupWindow(
				this.context, this.approvalAdapter, listener);
		View contentView = this.approvalPopup.getContentView();
		TextView tv = (TextView) contentView
				.findViewById(R.id.tv_approval_no);
		tv.setText(approvalNumber);

		if (!this.approvalPopup.isShowing()) {
			View parent = findViewById(R.id.capture_containter);
			this.approvalPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Creates the beep MediaPlayer in advance so that the sound can be triggered
	 * with the least latency possible.
	 */
	private void prepareBeep() {
		// The player is built once and then reused; it is not built when beeps are off for the
		// current ringer mode.
		if (playBeep && beepPlayer == null) {
			// Lets the volume keys adjust the music stream that the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(new CapturePlaybackCompletionListener(this));
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The descriptor is closed once the data source is set. On IOException the player
				// is nulled, so playBeepAndVibrate plays no sound.
				file.close();
				beepPlayer.setVolume(0.5f, 0.5f);
				beepPlayer.prepare();
			} catch (IOException e) {
				beepPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 ms on each decode.
			vibrator.vibrate(200L);
		}
	}

	/**
	 * 重新预览
	 */
	final void restartPreview() {
		// Calls initCamera again, which reopens the driver and recomputes the crop, then asks the
		// decode handler to restart the preview if one exists.
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		this.initCamera(surfaceHolder);
		if (handler != null) {
			handler.restartPreview();
		}
	}

}
