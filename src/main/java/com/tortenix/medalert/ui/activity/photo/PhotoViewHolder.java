/*
 * Plain holder for the photo screen's views, the current photo file and path, and three boolean
 * state flags, bound to the submit activity it belongs to; it has no behaviour of its own.
 */
package com.tortenix.medalert.ui.activity.photo;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;

class PhotoViewHolder {

	final SubmitDrugBoxPhotoActivity activity;
	ImageView photoView;
	ProgressBar progressBar;
	Button cameraButton;
	Button remakeButton;
	Button uploadButton;

	File photoFile;
	String photoPath;

	boolean uploadStarted;
	boolean photoLoaded;
	boolean uploaded;

	PhotoViewHolder(SubmitDrugBoxPhotoActivity activity) {
		this.activity = activity;
	}
}
