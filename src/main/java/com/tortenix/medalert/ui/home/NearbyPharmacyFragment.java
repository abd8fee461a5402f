/*
 * Shows pharmacies near a center point on a map. Once activate starts the location client, each
 * successful fix in onLocationChanged sets centerPoint, starts a 2000-metre keyword POI search
 * around it and sends the device's address. The POI reply draws the results, centres the camera,
 * marks the point and chains a reverse geocode whose reply toasts the nearby address. a(LatLng)
 * places a center marker that c(Marker) turns into the new centerPoint for another search, and
 * info windows offer AMap navigation.
 */
package com.tortenix.medalert.ui.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapException;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.NaviPara;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.DeviceController;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.ui.common.BaseFragment;
import com.tortenix.medalert.ui.lib.DialogFactory;
import com.tortenix.medalert.util.LatLngConverter;
import com.tortenix.medalert.util.ToastUtils;

import java.util.List;

public class NearbyPharmacyFragment extends BaseFragment implements View.OnClickListener,
	AMapLocationListener, com.amap.api.maps2d.c, com.amap.api.maps2d.e,
	com.amap.api.maps2d.f, com.amap.api.maps2d.k, LocationSource,
	com.amap.api.services.b.d, com.amap.api.services.geocoder.d {
	
	private View rootView;
	
	private ProgressDialog progressDialog = null;// 搜索时进度条
	
	/**
	 * Page index of the POI query; searchPharmacies resets it to 0 each time and nothing else
	 * changes it, so only the first page is requested.
	 */
	private int pageNum = 0;
	
	/**
	 * Set by a successful location fix or by c(Marker); searchPharmacies starts no POI search
	 * while it is null.
	 */
	private LatLonPoint centerPoint;// 中心点
	
	private DeviceController deviceApi;
	
	/**
	 * 地图对象
	 */
	private AMap aMap;
	/**
	 * Receives the fragment's lifecycle from onCreateView, onResume, onPause, onSaveInstanceState
	 * and onDestroy.
	 */
	private MapView mapView;
	
	// 中心点标记图标
	private Marker centerMarker;
	/********定位辅助类成员**********/
	private com.amap.api.maps2d.t mlistener;
	/**
	 * Built and started in activate, then stopped and set to null in deactivate, so an activate
	 * after a pause builds a fresh client.
	 */
	private AMapLocationClient mAMapLocationManager;
	private AMapLocationClientOption mAMapLocationOption;
	/************* 地理编码定位相关 ********************************/
	private GeocodeSearch geocoderSearch;
    private String address; // 搜索地址
	
	/*************  POI 搜索相关************/
	private com.amap.api.services.b.e poiQuery; // 要搜索的查询
	private com.amap.api.services.b.a poiResult; // 搜索返回的结果
	private List<PoiItem> poiItems;// poi数据
	private Marker searchMarker;// 中心点
	private com.amap.api.maps2d.a.a poiOverlay;// poi图层
	private com.amap.api.services.b.b poiSearch;// poi搜索器
	
	/**
	 * 下载高德地图对话框的按钮监听
	 */
	protected DialogInterface.OnClickListener dialogListener = new DownloadDialogListener(this);
	
	/**
	 * Runs only on the first onCreateView, so the page view is reported once per fragment
	 * instance, not on each return to the page; the deviceApi made here is the one
	 * onLocationChanged uses.
	 */
	private void initData() {
		deviceApi = new DeviceController();
		//上报页面查看记录
		new ReportPageController().reportPageAccess("nearby_pharmacy", null);
	}

	/**
	 * The null check makes repeat calls do nothing; geocoderSearch is created only here, so
	 * searchNearby needs initMap to have run.
	 */
	private void initMap() {
		if (aMap == null) {
			aMap = mapView.b();
			aMap.a((LocationSource) this);
			aMap.a(true);
			geocoderSearch = new GeocodeSearch(getActivity());
			geocoderSearch.a(this);
		}
	}

	/**
	 * 对地图进行监听
	 */
	private void bindMapListeners() {
		aMap.a((com.amap.api.maps2d.k)this);// 绑定某Marker被点击时的监听，设置后，当Marker被点击时，会回调注册的监听方法。
		aMap.a((com.amap.api.maps2d.c)this);
		aMap.a((com.amap.api.maps2d.e)this);// 自定义信息窗口，带导航按钮
	}

	/**
	 * 显示进度条对话框
	 */
	private void showSearchProgress() {
		// One dialog is made and reused; its style and message are set again on each show.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		// Not cancelable, so it stays until hideSearchProgress, which only the two search reply
		// callbacks call.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在搜索中");
		progressDialog.show();
	}
	
	/**
	 * 隐藏进度条对话框
	 */
	private void hideSearchProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 提示用户下载高德地图
	 */
	final void showDownloadMapDialog() {
		Dialog dialog = DialogFactory.createCommonDialog(getActivity(),
				"您尚未安装高德地图\n是否愿意下载高德地图？", "下载", "取消", dialogListener);
		dialog.setTitle("您尚未安装高德地图\n是否愿意下载高德地图？");
		dialog.setCancelable(false);
		// The dialog is built but not shown if the activity is finishing, since showing it on a
		// window that is going away can fail.
		if (!getActivity().isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * POI搜索，搜索中心点附近的药店并显示在地图上
	 */
	protected void searchPharmacies() {
		showSearchProgress();// 显示进度框
		aMap.a((com.amap.api.maps2d.f) null);
		pageNum = 0;
		poiQuery = new com.amap.api.services.b.e("药店", "", "");// 第一个参数表示查询的关键字，第二个参数是查询类型，第三个是城市编码
		poiQuery.b(10);// 设置每页最多返回多少条poiitem
		poiQuery.a(pageNum);// 设置查第一页
		if (centerPoint != null) {
			poiSearch = new com.amap.api.services.b.b(getActivity(), poiQuery);
			poiSearch.a(this);
			poiSearch.a(new com.amap.api.services.b.f(centerPoint, 2000, true)); // 设置搜索区域为以中心点为圆心，半径2000米的范围
			poiSearch.b();
			//异步 开始搜索
		}
	}
	
	/**
	 * Reverse-geocodes searchPoint within 200 metres rather than searching for places. It shows
	 * the progress dialog again, and a(RegeocodeResult, int) is the method that hides it and
	 * toasts the address.
	 */
	public void searchNearby(LatLonPoint searchPoint) {
		showSearchProgress();// 显示进度框
		// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		RegeocodeQuery query = new RegeocodeQuery(searchPoint, 200.0F, "autonavi");
		geocoderSearch.b(query);
		//查询 异步开始搜索，返回后，进行回调
	}

	/**
	 * Button点击事件回调方法
	 */
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	/**
	 * 展示地图Maker的回调方法
	 */
	@Override
	public View b(Marker marker) {		
		return null;
	}
	
	/**
	 * 自定义每个Marker的insfowindow
	 */
	@Override
	public View a(final Marker marker) {
		// Builds the info window for each marker from poikeywordsearch_uri; the button's
		// NavigateClickListener is bound to this marker, so each window navigates to its own
		// marker.
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.poikeywordsearch_uri, null);
		TextView title = ((TextView) view.findViewById(R.id.title));
		title.setText(marker.d());

		TextView snippet = ((TextView) view.findViewById(R.id.snippet));
		snippet.setText(marker.e());
		ImageButton button = ((ImageButton) view
				.findViewById(R.id.start_amap_app));
		// 调起高德地图app
		button.setOnClickListener(new NavigateClickListener(this, marker));
		return view;
	}

	/**
	 * 停止定位
	 */
	@Override
    public void deactivate() {
		// Clearing mlistener first makes onLocationChanged ignore any fix that still arrives;
		// nulling the client lets the next activate build a new one.
		mlistener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.b();
			mAMapLocationManager.e();
		}
		mAMapLocationManager = null;
	}
    
	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mlistener != null && amapLocation != null) {
			// Every successful fix replaces centerPoint, including one picked with c(Marker), and
			// starts a new pharmacy search.
			if (amapLocation != null && amapLocation.b() == 0) {
				// centerPoint 是自己的经纬度坐标
				centerPoint = new LatLonPoint(amapLocation.getLatitude(),amapLocation.getLongitude());
				
				if (centerPoint != null) {
					searchPharmacies();
				}
				// The address is sent as country=…,province=…,city=…,district=…,detailAddress=…
				// with EmptyCallback, so the server's reply is not used.
				StringBuffer buffer = new StringBuffer();

				buffer.append("country=").append(amapLocation.d());
				buffer.append(",province=").append(amapLocation.e());
				buffer.append(",city=").append(amapLocation.f());
				buffer.append(",district=").append(amapLocation.g());
				buffer.append(",detailAddress=").append(amapLocation.h());
				deviceApi.registerDeviceForLocation(buffer.toString(), new EmptyCallback(this)); 
				
			} else {
				// A failed fix is logged and shown to the user.
				String errText = "定位失败," + amapLocation.b() + ": " + amapLocation.c();
				Log.e("AmapErr",errText);
				ToastUtils.show(getActivity(), errText);
			}
		}
	}
	
	
	/**
	 * 手动在地图上选择一个地点
	 */
	@Override
	public void a(LatLng point) {		
		// Each call adds a marker and reassigns centerMarker, so c(Marker) only ever acts on the
		// latest one.
		centerMarker = aMap.a(new MarkerOptions().a(0.5F, 1.0F).a(BitmapDescriptorFactory.a(R.drawable.point)).a(point).a("点击选择为中心点"));
		centerMarker.f();
		aMap.a((com.amap.api.maps2d.f) this);// 点击信息窗口即选为中心点
	}
	
	/**
	 * 激活定位
	 */
	@Override
	public void activate(com.amap.api.maps2d.t listener) {
		// mlistener is replaced on every call, but the client is built and started only when none
		// exists, so a second activate without deactivate keeps the running client.
		mlistener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = new AMapLocationClient(getActivity());
			mAMapLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mAMapLocationManager.a(this);
			// 设置为高精度定位模式
			mAMapLocationOption.a(com.amap.api.location.d.Hight_Accuracy);
			// 设置定位参数
			mAMapLocationOption.a(true);
			mAMapLocationManager.a(mAMapLocationOption);
			// 启动定位
			mAMapLocationManager.a();
		}
	}
	
	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void a(com.amap.api.services.b.a result, int rCode) {
		// Hidden before any check, so the dialog closes for every reply code.
		hideSearchProgress();
		if (rCode == 0) {//当rCode为0时有搜索结果
			if (result != null && result.a() != null) {
				// A reply for an earlier query, detected by equals against the current poiQuery,
				// is dropped without a toast.
				if (result.a().equals(poiQuery)) {// 是否是同一查询（也就是当前页的结果）
					poiResult = result;
					poiItems = poiResult.b();// 取得第一页的poiitem数据，页数从数字0开始
					// An empty page only toasts; the overlay and camera stay as they were.
					if (poiItems != null && poiItems.size() > 0) {
						aMap.a(); // 清  poi 图层
						poiOverlay = new com.amap.api.maps2d.a.a(aMap, poiItems);
						poiOverlay.b();
						poiOverlay.a();
						poiOverlay.c();
						aMap.b(CameraUpdateFactory.a(LatLngConverter.toLatLng(centerPoint), 15.0F));
						
						/*********搜索附近***************/
						searchMarker = aMap.a(new MarkerOptions()
										.a(0.5F, 0.5F)
										.a(BitmapDescriptorFactory
										.a(0.0F)));
						searchMarker.a(LatLngConverter.toLatLng(centerPoint));
						// Chains a reverse geocode of the same point, so after a good search the
						// progress dialog appears a second time.
						searchNearby(centerPoint);//搜索附近
					} else {
						ToastUtils.show(getActivity(), "对不起，没有搜索到相关数据！");
					}
				}
			} else {
				ToastUtils.show(getActivity(), "对不起，没有搜索到相关数据！");
			}
		} else if (rCode == 27) {
			ToastUtils.show(getActivity(), "搜索失败,请检查网络连接！");
		} else if (rCode == 32) {
			ToastUtils.show(getActivity(), "key验证无效！");
			
		} else {
			ToastUtils.show(getActivity(), "未知错误，请稍后重试!错误码为" + rCode);
		}
	}



	@Override
	public void a(GeocodeResult result, int rCode) {
		
	}

	/**
	 * 用于显示选择的中心定位
	 */
	@Override
	public void a(RegeocodeResult result, int rCode) {
		hideSearchProgress();
		if (rCode == 0) {
			if (result != null && result.a() != null && result.a().a() != null) {
				address = String.valueOf(result.a().a()) + "附近";
				ToastUtils.show(getActivity(), address);
			} else {
				ToastUtils.show(getActivity(), "对不起，没有搜索到相关数据！");
			}
		} else if (rCode == 27) {
			ToastUtils.show(getActivity(), "搜索失败,请检查网络连接！");
		} else if (rCode == 32) {
			ToastUtils.show(getActivity(), "key验证无效！");
		} else {
			ToastUtils.show(getActivity(), "未知错误，请稍后重试!错误码为" + rCode);
		}		
	}
	
	/**
	 * 判断该用户是否安装了高德地图
	 * @return
	 */
	public boolean isAmapInstalled() {
		// getPackageInfo throws NameNotFoundException for a missing package; the catch prints it
		// and leaves packageinfo null, which reads as not installed.
		PackageInfo packageinfo = null;
		try {
			packageinfo = getActivity().getPackageManager().getPackageInfo("com.autonavi.minimap", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageinfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 调起高德地图导航到该标记位置，失败时改为下载高德地图
	 */
	public void openAmapNavigation(Marker marker) {
		// If starting navigation throws AMapException, the user goes straight to the AMap
		// download, without the confirm dialog NavigateClickListener shows when AMap is missing.
		NaviPara naviPara = new NaviPara();
		naviPara.a(marker.a());
		naviPara.a(4);
		try {
			AMapUtils.openAMapNavi(naviPara, getActivity().getApplicationContext());
		} catch (AMapException e) {
			AMapUtils.getLatestAMapApp(getActivity().getApplicationContext());
		}
	}
	
	/**
	 * Marker 点击回调方法
	 */
	@Override
	public boolean d(Marker marker) {
		marker.f();
		return false;
	}
	
	/**
	 * Marker 回调：以中心点标记的位置作为新的中心点
	 */
	@Override
	public void c(Marker marker) {
		// This always acts on centerMarker, whatever marker is passed in. The new centerPoint
		// is searched around at once.
		centerMarker.g();
		centerPoint = new LatLonPoint(centerMarker.a().b,centerMarker.a().c);// 取标记的经纬度
		centerMarker.c();
		searchPharmacies();
	}
	
	/**
	 * Pausing stops location through deactivate, which drops the client; onResume resumes only the
	 * map view and does not call activate.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mapView.d();
		deactivate();// 停止定位
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.c();
	}

	/**
	 * The saved Bundle is what onCreateView hands to the map, but only when the view is first
	 * inflated.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.b(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept and returned again on later calls, so its map is destroyed
		// only in onDestroy. Map setup, listener binding and the page report run only the first time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_nearby, container, false);
			mapView = (MapView) rootView.findViewById(R.id.gdmap);
			mapView.a(savedInstanceState);// 此方法必须重写
			// Order matters: initMap uses mapView from above, and bindMapListeners uses the aMap
			// that initMap sets.
			initData();
			initMap();
			bindMapListeners(); // 绑定地图监听事件
		} 
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.e();// 此方法必须重写
	}
	

}
