/*
 * Collects feedback text plus an optional photo and submits it through UserController. A photo
 * comes from the gallery or the camera, is written to a timestamped temp file, cropped in
 * CropImageActivity and then saved by FeedbackBitmapTask; request codes 1, 2 and 3 in
 * onActivityResult link these steps. On submit, blank text is rejected with a toast. Otherwise the
 * button is disabled, and the hasPhoto flag chooses between calling sendFeedback with an empty
 * photo string and uploading the temp file with FeedbackUploadCallback.
 */
package com.tortenix.medalert.ui.activity.me;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.OssFileType;
import com.tortenix.medalert.controller.OssStorageController;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.lib.simplecropimage.CropImageActivity;
import com.tortenix.medalert.ui.mine.ActionSheet;
import com.tortenix.medalert.ui.mine.ActionSheetBuilder;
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

/**
 * 「发表意见反馈」页面
 */
public class FeedbackActivity extends BaseActivity {

    // 控件声明
    private UserController feedbackApi;
    private OssStorageController uploader;
    private EditText contentInput;	//输入是框：请输入您要反馈的意见
    Button submitButton;			//发送
    ImageView photoView;			//照相
    /**
     * One path per page instance, named by the creation time in milliseconds; the gallery copy,
     * the camera output and the crop input all use it.
     */
    File tempPhotoFile;
    /**
     * Starts false in initData; only when it is true does submitForm take the upload path.
     */
    boolean hasPhoto;

    private ActionSheet photoDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_feedback);
        initData();
        initView();
        bindClicks();
        doNothing();
    }

    public void initData() {
        feedbackApi = new UserController();
        uploader = new OssStorageController(OssFileType.FRIENDLY);
        // 页面统计
        new ReportPageController().reportPageAccess("feed_back_submit", null);
        tempPhotoFile = FileUtils.getOtherFile(String.valueOf(System.currentTimeMillis()) + ".jpg");
        hasPhoto = false;
    }
    
    public void initView() {
    	setTitleBarWithShare("意见反馈");
        contentInput = (EditText) findViewById(R.id.et_feedback_content);
        submitButton = (Button) findViewById(R.id.btn_feedback_submit);
        photoView = (ImageView) findViewById(R.id.niv_feedback_photo);
    }
 
    private void bindClicks() {
        submitButton.setOnClickListener(this);
        photoView.setOnClickListener(this);
    }

    private void doNothing() {
    	
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.niv_feedback_photo:
        	showPhotoDialog();
        	break;
        case R.id.btn_feedback_submit:
        	submitForm();
        	break;
        }
    }

    /**
     * 提交「意见反馈」表单
     */
    final void sendFeedback(String photos) {
        // photos is passed through as given; submitForm passes an empty string when no photo is
        // attached.
        Long userId = app.getUserId();
        String mobilePhone = app.getUserPhone();
        String contents = contentInput.getText().toString();
        Logger.log("FeedbackActivity", "userId= " + userId + ", mobilePhone= " + mobilePhone + ", feedback contents= " + contents);
        feedbackApi.requestFriendInsert(userId, mobilePhone, contents, photos, new FeedbackSubmitCallback(this));
    }

    /**
     * 校验「意见反馈」表单，如果校验通过，调用sendFeedback方法提交
     */
    private void submitForm() {
    	String localFilePath = tempPhotoFile.getPath();
    	Logger.log("FeedbackActivity", "savePic start");
        if (StringUtils.isBlank(contentInput.getText().toString())) {
            ToastUtils.showLongToast(context, "请输入您要反馈的意见");
            return;
        }
        // Disabled before the asynchronous call, so a second tap cannot send the same feedback
        // again while the request is pending.
        submitButton.setEnabled(false);
        if (!hasPhoto) {
        	sendFeedback("");
        } else {
        	// The remote name keeps the local extension; e.g. a temp file ending in .jpg gives
        	// PathUtils.feedbackPath(".jpg").
        	String remoteFilePath = PathUtils.feedbackPath("."+FileUtils.getFileExtension(localFilePath));  
        	Logger.log("FeedbackActivity", "localFilePath= "+localFilePath);
        	uploader.resumableUpload(remoteFilePath, localFilePath, null, new FeedbackUploadCallback(this));
        }
        Logger.log("FeedbackActivity", "savePic end");
    }

	public void showPhotoDialog() {
		// The action sheet is built on the first tap and reused after that; option taps go to
		// FeedbackOptionListener.
		if (photoDialog == null) {
			photoDialog = ActionSheetBuilder.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
					.setOtherButtonTitles("本地照片", "拍照").setCancelableOnTouchOutside(true).setListener(new FeedbackOptionListener(FeedbackActivity.this));
		}

		photoDialog.show();
	}

    final void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 1: onActivityResult copies the picked image into tempPhotoFile before
        // cropping.
        startActivityForResult(intent, 1);
    }

    final void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            // With external storage mounted, the camera writes straight into tempPhotoFile;
            // otherwise it is given a content URI under the app's own authority.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Uri.fromFile(tempPhotoFile)
                    : Uri.parse("content://com.tortenix.medalert/")));
            intent.putExtra("return-data", true);

            // Request code 2: the result handler expects the photo to be in tempPhotoFile already
            // and goes straight to cropping.
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            // Without a camera app the failure is only logged, and the user sees nothing.
            Log.d("FeedbackActivity", "cannot take picture", e);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled pick, is ignored, and
        // super.onActivityResult is skipped as well.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        // Both streams close even if the copy fails; any failure also skips
                        // cropping.
                        try (InputStream in = getContentResolver().openInputStream(data.getData());
                             FileOutputStream out = new FileOutputStream(tempPhotoFile)) {
                            copyStream(in, out);
                        }

                        // The crop size follows the photo view's current on-screen size in pixels.
                        startCrop(photoView.getWidth(), photoView.getHeight());
                    } catch (Exception e) {
                        Log.e("FeedbackActivity", "Error while creating temp file", e);
                    }
                    break;
                case 2:
                    startCrop(photoView.getWidth(), photoView.getHeight());
                    break;
                case 3:
                    String path = data.getStringExtra("image-path");

                    // A crop result without image-path returns early, before
                    // super.onActivityResult.
                    if (path == null) {
                        return;
                    }

                    // The progress indicator is shown before the background save starts.
                    showProgress(null);
                    saveImageAsync();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void saveImageAsync() {
        new FeedbackBitmapTask(this).execute();
    }

    /**
     * Copies in 1 KB chunks until read returns -1 and leaves both streams open for the caller to
     * close; e.g. a 2,500-byte image takes writes of 1024, 1024 and 452 bytes.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Aspect and output use the same width and height; e.g. a 300x200 view asks for a 3:2 crop of
     * 300x200 pixels. The result returns under request code 3.
     */
    private void startCrop(int outputX, int outputY) {
        Intent crop = new Intent(this, CropImageActivity.class);

        crop.putExtra("image-path", tempPhotoFile.getPath());
        crop.putExtra("scale", true);
        crop.putExtra("aspectX", outputX);
        crop.putExtra("aspectY", outputY);
        crop.putExtra("outputX", outputX);
        crop.putExtra("outputY", outputY);

        startActivityForResult(crop, 3);
    }

}
