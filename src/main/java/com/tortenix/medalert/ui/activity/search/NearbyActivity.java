/*
 * Displays a map that finds pharmacies around the device's position. activate stores the location
 * source and starts a location client. Each accepted fix sets centerPoint and searches for "药店"
 * within 2000 m of it, ten items per page, starting at page 0. A result that matches the current
 * query is drawn as an overlay, the camera moves to the center at zoom 15, and a marker is placed
 * there. A reverse-geocode lookup within 200 m then shows the nearby address as a toast. One
 * shared ProgressDialog covers both lookups, and lifecycle calls go to the MapView, with onPause
 * also tearing location down through deactivate.
 */
package com.tortenix.medalert.ui.activity.search;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.util.LatLngConverter;
import com.tortenix.medalert.util.ToastUtils;

import java.util.List;

/**
 * 附近药房：定位后在地图上搜索并显示附近的药店
 */
public class NearbyActivity extends BaseActivity implements View.OnClickListener,
	com.amap.api.location.AMapLocationListener, com.amap.api.maps2d.c, com.amap.api.maps2d.e, 
	com.amap.api.maps2d.f, com.amap.api.maps2d.k, com.amap.api.maps2d.LocationSource,
	com.amap.api.services.b.d, com.amap.api.services.geocoder.d {
	
	private MapView mapView;
	private AMap aMap;
	private ProgressDialog progressDialog = null;// 加载进度条
	private com.amap.api.maps2d.model.Marker centerMarker;// 中心点marker
	private com.amap.api.maps2d.model.Marker locationMarker;
	/**
	 * Written by each accepted location fix and by c(Marker). The search, the camera move, the
	 * location marker and the address lookup all read it.
	 */
	private LatLonPoint centerPoint;// 中心点经纬度
	/**
	 * Reset to 0 on every search, and nothing else changes it.
	 */
	private int currentPage = 0;// 当前页面，从0开始计数
	private com.amap.api.maps2d.model.Marker clickedMarker;// 点击的marker
	private com.amap.api.maps2d.t locationSource;
	private com.amap.api.location.AMapLocationClient locationClient;
	private com.amap.api.location.AMapLocationClientOption locationOption;
	private String nearbyAddress;
	private com.amap.api.services.geocoder.GeocodeSearch geocoderSearch;// 逆编码

    private com.amap.api.services.b.e poiQuery;// 请求参数
    private com.amap.api.services.b.a poiResult; // poi返回的结果
    private com.amap.api.maps2d.a.a poiOverlay; // poi在地图上的覆盖物
    private List<PoiItem> poiItems;// poi数据
    private com.amap.api.services.b.b poiSearch;// poi搜索

	@Override
	public View a(com.amap.api.maps2d.model.Marker marker) {
		return null;
	}

	@Override
	public View b(com.amap.api.maps2d.model.Marker marker) {
		return null;
	}

	@Override
	public void deactivate() {
		// Cleared first because onLocationChanged checks locationSource, so fixes arriving after
		// this point are ignored.
		locationSource = null;
		if (locationClient != null) {
			locationClient.b();
			locationClient.e();
		}
		// Nulling the client makes the next activate build a fresh client and option object.
		locationClient = null;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A null source means location was deactivated. A null location is dropped without any
		// log.
		if (locationSource != null && amapLocation != null) {
			// Only the value 0 from b() counts as a fix. Any other value is logged together with
			// c(), and no search runs.
			if (amapLocation != null && amapLocation.b() == 0) {
				centerPoint = new LatLonPoint(amapLocation.getLatitude(),
						amapLocation.getLongitude());
				if (centerPoint != null) {
					// Every accepted fix starts a new search that replaces poiQuery. A slower
					// result from an earlier query then fails the equals check in the result
					// callback and is dropped.
					searchNearbyPharmacies();
				}
			} else {
				Log.e("AmapErr", "定位失败," + amapLocation.b() + ": "
						+ amapLocation.c());
			}
		}
	}

	@Override
	public void a(LatLng latLng) {
		// Places centerMarker at the given position using the point drawable, then registers this
		// activity through the f-typed setter. searchNearbyPharmacies passes null to that same
		// setter.
		centerMarker = aMap.a(new MarkerOptions().a(0.5f, 1.0f)
				.a(com.amap.api.maps2d.model.BitmapDescriptorFactory.a(R.drawable.point))
				.a(latLng).a("点击选择为中心点"));
		centerMarker.f();// 显示marker窗口
		aMap.a((com.amap.api.maps2d.f) this);// 点击信息窗口即选为中心点
	}
    
	@Override
	public void activate(com.amap.api.maps2d.t locationSource) {
		this.locationSource = locationSource;
		// Guarded so that a repeated activate while a client exists only swaps the stored source
		// and never creates a second client.
		if (locationClient == null) {
			locationClient = new com.amap.api.location.AMapLocationClient(this);
			locationOption = new com.amap.api.location.AMapLocationClientOption();
			locationClient.a(this);
			locationOption.a(com.amap.api.location.d.Hight_Accuracy);
			locationOption.a(true);
			locationClient.a(locationOption);
			locationClient.a();
		}
	}
	
	@Override
	public void a(com.amap.api.services.b.a result, int rCode) {
		// Dismissed before any branch, so the dialog closes on error codes and on stale results
		// too.
		hideSearchProgress();
		if (rCode == 0) {
			if (result != null) {
				if (result.a() != null) {
					// The result is used only when result.a() equals the current poiQuery.
					// Otherwise nothing is drawn and no toast appears.
					if (result.a().equals(poiQuery)) {
						poiResult = result;
						poiItems = poiResult.b();// 取得第一页的poiitem数据，页数从数字0开始
						if (poiItems != null && poiItems.size() > 0) {
							aMap.a();
							poiOverlay = new com.amap.api.maps2d.a.a(
									aMap, poiItems);
							poiOverlay.b();
							poiOverlay.a();
							poiOverlay.c();
							
							aMap.b(com.amap.api.maps2d.CameraUpdateFactory.a(
									LatLngConverter.toLatLng(centerPoint), 15.0f));
							locationMarker = aMap
									.a(new MarkerOptions()
											.a(0.5f, 0.5f)
											.a(com.amap.api.maps2d.model.BitmapDescriptorFactory
													.a(0.0f)));
							locationMarker
									.a(LatLngConverter
											.toLatLng(centerPoint));
							// Starts only after a non-empty result, reopening the progress dialog
							// that was dismissed at the top of this callback.
							lookUpAddress(centerPoint);
						} else {
							ToastUtils.show(NearbyActivity.this, "对不起，没有搜索到相关数据！");
						}
					}
				} else {
					ToastUtils.show(NearbyActivity.this, "对不起，没有搜索到相关数据！");
				}
			} else {
				ToastUtils.show(NearbyActivity.this, "对不起，没有搜索到相关数据！");
			}
		} else if (rCode == 27) {
			ToastUtils.show(NearbyActivity.this, "搜索失败,请检查网络连接！");
		} else if (rCode == 32) {
			ToastUtils.show(NearbyActivity.this, "key验证无效！");
		} else {
			ToastUtils.show(NearbyActivity.this, "未知错误，请稍后重试!错误码为"+rCode);
		}

	}
	
	/**
	 * 执行搜索
	 */
	public void lookUpAddress(LatLonPoint point) {
		showSearchProgress();
		// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		com.amap.api.services.geocoder.RegeocodeQuery query = new com.amap.api.services.geocoder.RegeocodeQuery(
				point, 200.0f, "autonavi");
		geocoderSearch.b(query);// 发起逆地理编码请求
		
	}
	
	@Override
	public void a(com.amap.api.services.geocoder.GeocodeResult result, int rCode) {
		
	}

	@Override
	public void a(com.amap.api.services.geocoder.RegeocodeResult result, int rCode) {
		hideSearchProgress();
		if (rCode == 0) {
			if (result != null && result.a() != null
					&& result.a().a() != null) {
				// The string from result.a().a() gets "附近" appended, and the same text is kept in
				// nearbyAddress and shown.
				nearbyAddress = result.a().a() + "附近";
				ToastUtils.show(NearbyActivity.this, nearbyAddress);
			} else {
				ToastUtils.show(NearbyActivity.this, "对不起，没有搜索到相关数据！");
			}
		} else if (rCode == 27) {
			ToastUtils.show(NearbyActivity.this, "搜索失败,请检查网络连接！");
		} else if (rCode == 32) {
			ToastUtils.show(NearbyActivity.this, "key验证无效！");
		} else {
			ToastUtils.show(NearbyActivity.this, "未知错误，请稍后重试!错误码为"+rCode);
		}

	}
	
	protected void searchNearbyPharmacies() {
		showSearchProgress();
		// Clears the f listener that a(LatLng) registers before a new search begins.
		aMap.a((com.amap.api.maps2d.f) null);
		currentPage = 0;
		poiQuery = new com.amap.api.services.b.e("药店",
				"", "");
		poiQuery.b(10);// 设置每页最多返回多少条poiitem
		poiQuery.a(currentPage);// 设置查第一页
		
		if (centerPoint != null) {
			
			poiSearch = new com.amap.api.services.b.b(this, poiQuery);
			poiSearch.a(this);
			poiSearch.a(new com.amap.api.services.b.f(
					centerPoint, 2000, true));// 设置以中心点为圆心的搜索区域
			poiSearch.b();// 开始搜索
		}
	}
	
	/**
	 * 将中心点marker的位置设为新的中心点，并移除该marker
	 */
	@Override
	public void c(com.amap.api.maps2d.model.Marker marker) {
		
		// Reads centerMarker rather than the marker argument. Its position fields b and c go in as
		// latitude and longitude. No new search starts here.
		centerMarker.g();
		centerPoint = new LatLonPoint(centerMarker
				.a().b, centerMarker.a().c);
		centerMarker.c();
	}

	/**
	 * 记录点击的marker
	 */
	@Override
	public boolean d(com.amap.api.maps2d.model.Marker marker) {
		// Records the marker only once an overlay with items exists. The method always returns
		// false.
		if (poiOverlay != null && poiItems != null
				&& poiItems.size() > 0) {
			clickedMarker = marker;
		}
		return false;
	}
	
    private void reportPageView() {
    	new ReportPageController().reportPageAccess("nearby_pharmacy", null);
    }

	private void initMap() {
		// 初始化标题
		setTitleBar("附近药房");
        // Guarded so the listeners and geocoderSearch are set up only once per map.
        if (aMap == null) {
            aMap = mapView.b();
            aMap.a((com.amap.api.maps2d.LocationSource) this);
            aMap.a(true);
            aMap.a((com.amap.api.maps2d.k) this);
            aMap.a((com.amap.api.maps2d.c) this);
            aMap.a((com.amap.api.maps2d.e) this);
            
            geocoderSearch = new com.amap.api.services.geocoder.GeocodeSearch(this);
            geocoderSearch.a(this);
        }
	}
	
	/**
	 * 返回键响应
	 */
	private void bindBackButton() {
		 findViewById(R.id.iv_title_bar_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the title-bar back button is handled, and other ids fall through with no effect.
		switch (v.getId()) {
			// 标题左侧"通用返回按钮"
			case R.id.iv_title_bar_left:
				finish();
				break;	
		}
		
	}
	
	private void showSearchProgress() {
		// One dialog is created lazily and reused. hideSearchProgress dismisses it but keeps the
		// instance, and setCancelable(false) stops the user from closing it while a lookup runs.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在搜索中");
		progressDialog.show();
	}

	private void hideSearchProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_nearby);
        
        mapView = (MapView) findViewById(R.id.map);
        // The MapView receives the saved state before initMap fetches aMap from it.
        mapView.a(savedInstanceState);
        
        reportPageView();
        
        initMap();
        bindBackButton();
        
	}

    @Override
    protected void onResume() {
        super.onResume();
        mapView.c();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also stops location updates through deactivate(). onResume does not restart them itself.
        mapView.d();
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the state on, so the next onCreate can hand it back to mapView.
        mapView.b(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.e();
    }
}
