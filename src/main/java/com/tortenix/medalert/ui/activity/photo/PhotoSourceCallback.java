/*
 * Routes the photo source action sheet to the photo page. Index 0 picks from the gallery and index
 * 1 takes a picture. Dismissal or any other index does nothing.
 */
package com.tortenix.medalert.ui.activity.photo;

import com.tortenix.medalert.ui.mine.ActionSheetBuilder;
import com.tortenix.medalert.ui.mine.ActionSheetListener;

class PhotoSourceCallback implements ActionSheetListener {
	
	final SubmitDrugBoxPhotoActivity activity;
	
	PhotoSourceCallback(SubmitDrugBoxPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(ActionSheetBuilder actionSheet, boolean cancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheetBuilder actionSheet, int index) {
		switch (index) {
		// 本地照片
		case 0:
			activity.pickFromGallery();
			break;
		// 拍照
		case 1:
			activity.takePhoto();
			break;
		}
	}
}
