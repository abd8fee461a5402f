package com.tortenix.medalert.ui.activity.photo;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;

/**
 * Holds one photo's views, file, path and state flags for the activity that owns it.
 */
class PhotoViewHolder {

	final SubmitDrugBoxPhotoActivity activity;
	ImageView photoView;
	ProgressBar progressBar;
	Button retakeButton;
	Button submitButton;
	Button cancelButton;

	File photoFile;
	String photoPath;

	boolean hasPhoto;
	boolean uploading;
	boolean selected;

	PhotoViewHolder(SubmitDrugBoxPhotoActivity activity) {
		this.activity = activity;
	}
}
