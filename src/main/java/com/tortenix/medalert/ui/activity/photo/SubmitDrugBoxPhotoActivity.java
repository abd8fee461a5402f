/*
 * Drives a two-photo flow for a drug box. Each slot gets a picture from the gallery or camera,
 * which is cropped to 720 by 476, decoded in the background and uploaded to storage; the uploaded
 * path is then submitted against a box. currentIndex names the slot being worked on: each slot
 * button sets it, and the crop, decode and upload callbacks read it later. Each PhotoViewHolder
 * keeps photoLoaded, uploadStarted and uploaded, which gate preview, upload and the submit button.
 * submitting blocks repeat submits until a callback reports failure.
 */
package com.tortenix.medalert.ui.activity.photo;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tortenix.medalert.R;
import com.tortenix.medalert.cache.DrugBarcodeManager;
import com.tortenix.medalert.controller.DrugBoxController;
import com.tortenix.medalert.controller.OssFileType;
import com.tortenix.medalert.controller.OssStorageController;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.lib.DialogFactory;
import com.tortenix.medalert.ui.lib.simplecropimage.CropImageActivity;
import com.tortenix.medalert.ui.mine.ActionSheet;
import com.tortenix.medalert.ui.mine.ActionSheetBuilder;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.FileUtils;
import com.tortenix.medalert.util.PathUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 盒子拍照页面
 */
public class SubmitDrugBoxPhotoActivity extends BaseActivity {

	/**
	 * Storage uploader for box photos; uploadPhoto sends each slot's file through it as a
	 * resumable upload.
	 */
	private OssStorageController picUploader;
	private Button cancelButton;
    /**
     * Page-wide submit button. refreshUploadButton enables it only while some slot is uploaded,
     * and the submit callbacks disable it after success.
     */
    Button uploadButton;

	/**
	 * Two slots built in initViews; index 0 and 1 map to the first and second set of views.
	 */
	PhotoViewHolder[] photoSlots;
	int currentIndex;
	/**
	 * Read from intent extras; -1 means the extra was missing.
	 */
	int sfdaId;
	DrugBoxController drugBoxApi;
	/**
	 * Local DrugBarcode store that the submit callbacks write one row per submitted path into.
	 */
	DrugBarcodeManager photoDao;
	String approvalNumber;
	String barCode;
	/**
	 * Box the photos attach to; -9 makes submitPhotos save a new box first.
	 */
	private Integer drugBoxId;
	/**
	 * Built lazily on first use and then reused.
	 */
	private ActionSheet pickerMenu;
	private Dialog loginDialog;
	/**
	 * Set when submit starts and cleared by the submit callbacks only on failure, so a success
	 * leaves further submits blocked.
	 */
	boolean submitting = false;
	
	/**
	 * Creates the API client, uploader and local store the rest of the page uses, and reports a
	 * page visit under the key shown.
	 */
	public void initServices() {
		drugBoxApi = new DrugBoxController();
		picUploader = new OssStorageController(OssFileType.DRUGBOX);
		photoDao = new DrugBarcodeManager(context);
		// 记录页面访问统计日志
		new ReportPageController().reportPageAccess("upload_drug_pic", null);
	}
	
	public void initViews() {
		setTitleBarWithShare("拍照上传");
		
		photoSlots = new PhotoViewHolder[2];

		photoSlots[0] = new PhotoViewHolder(this);
		photoSlots[0].photoView = (ImageView) findViewById(R.id.iv_drugbox_1);
		photoSlots[0].cameraButton = (Button) findViewById(R.id.btn_drugbox_1_carema);
		photoSlots[0].remakeButton = (Button) findViewById(R.id.btn_drugbox_1_remake);
		photoSlots[0].uploadButton = (Button) findViewById(R.id.btn_drugbox_1_upload);
		photoSlots[0].progressBar = (ProgressBar) findViewById(R.id.pb_drugbox_1_progress);
		// The file is only named here; it is filled later by the camera or the gallery copy.
		photoSlots[0].photoFile = FileUtils.getOtherFile(String.valueOf(System.currentTimeMillis()) + ".jpg");
		photoSlots[0].photoLoaded = false;
		photoSlots[0].uploaded = false;
		photoSlots[0].uploadStarted = false;
		
		photoSlots[1] = new PhotoViewHolder(this);
		photoSlots[1].photoView = (ImageView) findViewById(R.id.iv_drugbox_2);
		photoSlots[1].cameraButton = (Button) findViewById(R.id.btn_drugbox_2_carema);
		photoSlots[1].remakeButton = (Button) findViewById(R.id.btn_drugbox_2_remake);
		photoSlots[1].uploadButton = (Button) findViewById(R.id.btn_drugbox_2_upload);
		photoSlots[1].progressBar = (ProgressBar) findViewById(R.id.pb_drugbox_2_progress);
		// The second name adds _2, so both files differ even when created in the same millisecond.
		photoSlots[1].photoFile = FileUtils.getOtherFile(String.valueOf(System.currentTimeMillis()) + "_2.jpg");
		photoSlots[1].photoLoaded = false;
		photoSlots[1].uploaded = false;
		photoSlots[1].uploadStarted = false;
		
        uploadButton = (Button) findViewById(R.id.btn_upload_drugbox_photo);
        cancelButton = (Button) findViewById(R.id.btn_cancel_upload_photo);
        
        // 创建登录提示框
		loginDialog = DialogFactory.createCommonDialog(this, "此功能需要您先登录\n是否登录？",
				"返回", "登录", new SubmitLoginDialogListener(this));
		// Not cancelable, so the user must pick back or login; SubmitLoginDialogListener maps
		// these to finish and LoginActivity.
		loginDialog.setTitle("登录");
		loginDialog.setCancelable(false);
	}
	
	public void bindListeners() {
		
		// The activity handles every click itself; onClick tells the slots apart by view id.
		for (PhotoViewHolder holder : photoSlots) {
			holder.photoView.setOnClickListener(this);
			holder.cameraButton.setOnClickListener(this);
			holder.remakeButton.setOnClickListener(this);
			holder.uploadButton.setOnClickListener(this);
		}
		uploadButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * Runs last in onCreate because it may show loginDialog, which initViews creates.
	 */
	public void readIntentExtras() {
		sfdaId = getIntent().getIntExtra("sfdaId", -1);
		approvalNumber = getIntent().getStringExtra("approvalNumber");
		barCode = getIntent().getStringExtra("barCode");
		drugBoxId = getIntent().getIntExtra("drugBoxId", -1);
		
		Long userId = app.getUserId();
		// A user id of zero or less shows the login prompt instead of checking extras. Only a
		// logged-in user with a missing sfdaId or drugBoxId gets the toast and a closed page. A
		// drugBoxId of -9 passes, since only -1 is rejected.
		if (userId <= 0 && !isFinishing()) {
			loginDialog.show();
		} else {
			if (sfdaId == -1 ||drugBoxId == -1) {
				ToastUtils.showLongToast(context, "数据错误，请重试");
				finish();
			}
		}
	}
	

	/**
	 * 图片裁剪
	 */
	private void startCrop(int width,int height) {
		// Width and height are used as both aspect ratio and output size, so 720 and 476 give a
		// 720 by 476 result; the reply arrives under request code 3.
		Intent cropIntent = new Intent(SubmitDrugBoxPhotoActivity.this, CropImageActivity.class);
		cropIntent.putExtra("image-path", photoSlots[currentIndex].photoFile.getPath());
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra("aspectX", width);
		cropIntent.putExtra("aspectY", height);
		cropIntent.putExtra("outputX", width);
		cropIntent.putExtra("outputY", height);
		startActivityForResult(cropIntent, 3);
	}
	

	/**
	 * 提交照片
	 */
	private void submitPhotos(Integer boxId) {
		Logger.log("SubmitDrugBoxPhotoActivity", "reqDtDrugboxSavepic start");
		Long userId = app.getUserId();
		// Otherwise the login prompt is shown instead of submitting.
		if (userId > 0 || isFinishing()) {
			// Only one path is sent: the first uploaded slot's. refreshUploadButton keeps the
			// button disabled until some slot is uploaded.
			String[] photoPaths = new String [1];
			for (PhotoViewHolder holder : photoSlots) {
				if (holder.uploaded) {
					photoPaths[0] = holder.photoPath;
					break;
				}
			}
			// With -9, saveBoxV2 first saves a box from the approval number and barcode, and
			// DrugBoxFetchCallback calls savePic with the returned id. Any other id goes straight
			// to savePic.
			if(boxId == -9) {
				drugBoxApi.saveBoxV2(approvalNumber, barCode, "", userId, new DrugBoxFetchCallback(this, photoPaths));
			} else {
				drugBoxApi.savePic(boxId, photoPaths, new PhotoSubmitCallback(this, photoPaths));
			}
			Logger.log("SubmitDrugBoxPhotoActivity", "reqDtDrugboxSavepic end");
		} else {
			loginDialog.show();
		}
	}
	
	/**
	 * The message is both title and body, and its one button only dismisses; nothing is shown
	 * while the page is finishing.
	 */
	final void showMessageDialog(String message) {
		Dialog dialog = DialogFactory.createCommonDialog(context, message,
                "确定", null, new DismissDialogListener(this));
		dialog.setTitle(message);
		dialog.setCancelable(false);
        if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Like showMessageDialog, but its button also finishes the page; used after a successful
	 * submit.
	 */
	final void showMessageDialogAndExit(String message) {
		Dialog dialog = DialogFactory.createCommonDialog(context, message,
                "确定", null, new FinishDialogListener(this));
		dialog.setTitle(message);
		dialog.setCancelable(false);
        if (!isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * 显示拍照提示菜单项
	 */
	private void showPhotoSourceMenu() {
		// The listener acts at click time, so the slot that onClick chose just before is the one
		// filled.
		if (pickerMenu == null) {
			pickerMenu = ActionSheetBuilder.createBuilder(SubmitDrugBoxPhotoActivity.this, getSupportFragmentManager()).setCancelButtonTitle("取消")
					.setOtherButtonTitles("本地照片", "拍照").setCancelableOnTouchOutside(true).setListener(new PhotoSourceCallback(this));
		}
		pickerMenu.show();
	}
	
	/**
	 * 预览盒子照片
	 */
	private void openPhotoPreview() {
		// Preview opens only once a photo has been decoded into the slot; tapping an empty slot
		// does nothing.
		if (photoSlots[currentIndex].photoLoaded) {
			Intent intent = new Intent(context, PreviewDrugBoxPhotoActivity.class);
			intent.putExtra("photoPath", photoSlots[currentIndex].photoFile.getPath());
			startIntent(intent);
		}
	}
	
	final void takePhoto() {
		// The camera result returns under request code 2. With external storage mounted, the
		// camera writes straight into the current slot's file. If no camera app exists, the error
		// is only logged.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			Uri mImageCaptureUri = null;
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mImageCaptureUri = Uri.fromFile(photoSlots[currentIndex].photoFile);
			} else {
				// 无外部存储时写入应用自身的内容地址
				mImageCaptureUri = Uri.parse("content://com.tortenix.medalert/");
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 2);
		} catch (ActivityNotFoundException e) {
            Log.d("SubmitDrugBoxPhotoActivity", "cannot take picture", e);
        }

	}
	
	/**
	 * Gallery picks return under request code 1; onActivityResult copies the image into the
	 * current slot's file before cropping.
	 */
	final void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
		startActivityForResult(intent, 1);
	}
	
	
	/**
	 * Reads until read returns -1 and writes only the bytes each read filled, so a last chunk of,
	 * say, 300 of 1024 bytes is not padded. Neither stream is closed here; the caller's
	 * try-with-resources does that.
	 */
	private static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
	/**
	 * PhotoBitmapLoadTask decodes off the UI thread, then hides the progress shown before it and
	 * fills the slot.
	 */
	private void loadPhotoBitmap() {
		new PhotoBitmapLoadTask(this).execute();
	}
	
	
	private void uploadPhoto() {
		Logger.log("SubmitDrugBoxPhotoActivity", "uploadPic start");
		// uploadStarted is set before the check, so repeat taps do nothing until a new photo loads
		// or an upload fails.
		if (!photoSlots[currentIndex].uploadStarted) {
			photoSlots[currentIndex].uploadStarted = true;
			if (!photoSlots[currentIndex].photoLoaded) {
				ToastUtils.showLongToast(context, "请先拍照后上传");
			} else {
				// The object key is built from the file's extension with a leading dot, so a .jpg
				// file passes ".jpg".
				String objectKey = PathUtils.drugBoxPath("." + FileUtils.getFileExtension(photoSlots[currentIndex].photoFile.getPath()));
				// Progress is drawn into the slot's own bar, and UploadPhotoCallback records the
				// returned key as the slot's photoPath.
				picUploader.resumableUpload(objectKey, photoSlots[currentIndex].photoFile.getPath(),
						photoSlots[currentIndex].progressBar, new UploadPhotoCallback(this));
				Logger.log("SubmitDrugBoxPhotoActivity", "uploadPic end");
			}
		}
	}
	
	
	
	/**
	 * Disabled first, then enabled as soon as one slot is uploaded. Called after each new bitmap
	 * loads and after each successful upload.
	 */
	final void refreshUploadButton() {
		uploadButton.setEnabled(false);
		for (PhotoViewHolder holder : photoSlots) {
			if (holder.uploaded) {
				uploadButton.setEnabled(true);
				break;
			}
		}
	}
	
	/**
	 * Asks before leaving without uploading; the buttons go to ExitDialogListener.
	 */
	private void confirmExit() {
		Dialog dialog = DialogFactory.createCommonDialog(context, "您确定不上传照片，直接返回吗？", "取消",
				"确定", new ExitDialogListener(this));
		dialog.setTitle("确认");
		dialog.setCancelable(false);
        if (!isFinishing()) {
			dialog.show();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initViews builds the slots and loginDialog that bindListeners and
		// readIntentExtras use.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_submit_drugbox_photo);
		initServices();
		initViews();
		bindListeners();
		readIntentExtras();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result is ignored, and super is not called for it.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// 相册选图
		case 1:
			// The picked content is streamed into the slot's file and then cropped. Any failure
			// during the copy is logged, and the crop never starts.
			try {
				try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(photoSlots[currentIndex].photoFile)) {
					copyStream(inputStream, fileOutputStream);
				}
				startCrop(720, 476);	
			} catch (Exception e) {
				Log.e("SubmitDrugBoxPhotoActivity", "Error while creating temp file", e);
			}
			break;
		// 拍照
		case 2:
			// The camera wrote to its EXTRA_OUTPUT target, so cropping starts directly.
			startCrop(720, 476);
			break;
		// 裁剪完成
		case 3:	
			// The returned path only signals success; PhotoBitmapLoadTask reads the slot's
			// photoFile. A null path returns before super is reached.
			String finalPath = data.getStringExtra("image-path");
			if (finalPath != null) {
				showProgress(null);
				loadPhotoBitmap();
			} else {
				return;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.iv_drugbox_1:
			currentIndex = 0;
			openPhotoPreview();
			break;
		case R.id.btn_drugbox_1_remake:
			currentIndex = 0;
			showPhotoSourceMenu();
			break;
		case R.id.btn_drugbox_1_carema:
			currentIndex = 0;
			showPhotoSourceMenu();
			break;
		case R.id.btn_drugbox_1_upload:
			currentIndex = 0;
			uploadPhoto();
			break;
		case R.id.iv_drugbox_2:
			currentIndex = 1;
			openPhotoPreview();
			break;
		case R.id.btn_drugbox_2_remake:
			currentIndex = 1;
			showPhotoSourceMenu();
			break;
		case R.id.btn_drugbox_2_carema:
			currentIndex = 1;
			showPhotoSourceMenu();
			break;
		case R.id.btn_drugbox_2_upload:
			currentIndex = 1;
			uploadPhoto();
			break;
		case R.id.btn_upload_drugbox_photo:
			// The flag stops double taps from starting two submits.
			if(!submitting) {
				submitting = true;
				submitPhotos(drugBoxId);
			}
			break;
		case R.id.btn_cancel_upload_photo:
			confirmExit();
			break;
		default:
			
			break;
		}
	}
}
