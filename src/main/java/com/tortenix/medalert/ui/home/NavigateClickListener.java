/*
 * Backs the navigate button in one marker's info window: with AMap installed it navigates to that
 * marker, otherwise it asks whether to download AMap.
 */
package com.tortenix.medalert.ui.home;

import android.view.View;

import com.amap.api.maps2d.model.Marker;

class NavigateClickListener implements View.OnClickListener {

	final NearbyPharmacyFragment owner;

	NavigateClickListener(NearbyPharmacyFragment owner, Marker marker) {
		this.owner = owner;
		this.marker = marker;
	}

	private final Marker marker;

	@Override
	public void onClick(View v) {
		if (owner.isAmapInstalled()) {
			owner.openAmapNavigation(marker);
		} else {
			owner.showDownloadMapDialog();
		}
	}

}
