/*
 * Closes the download dialog for any button; only the button code 12345 also sends the user to get
 * the latest AMap app through AMapUtils.
 */
package com.tortenix.medalert.ui.home;

import android.content.DialogInterface;

import com.amap.api.maps2d.AMapUtils;

class DownloadDialogListener implements DialogInterface.OnClickListener {

	final NearbyPharmacyFragment owner;

	DownloadDialogListener(NearbyPharmacyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		case 12345:
			// 下载高德地图
			AMapUtils.getLatestAMapApp(owner.getActivity().getApplicationContext());
			break;
		default:
			break;
		}

	}

}
