/*
 * Ignores every reply; NearbyPharmacyFragment passes it when registering the device location, so
 * that result goes unused.
 */
package com.tortenix.medalert.ui.home;

import com.tortenix.medalert.core.callback.ObjectCallback;

class EmptyCallback implements ObjectCallback{

	final NearbyPharmacyFragment owner;

	EmptyCallback(NearbyPharmacyFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(Object object) {
		
	}

}
