/*
 * Sends drug-box requests through the base class: saving a box's pictures, paging the current
 * user's box pictures, and saving a box through two endpoints. Each method builds the URL with
 * buildDataAnalysisUrl and wraps a GsonRequest with a success listener and an error listener. It
 * then sets the expected response Type and hands the request to netManager under the tag
 * "DrugBoxController". Results come back asynchronously through notifyCallback: the parsed entity
 * on success, or null on any Volley error, so a null result is the only sign of failure. The
 * methods return at once and share no state beyond the inherited members.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.google.gson.reflect.TypeToken;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.BaseEntity;
import com.tortenix.medalert.entity.DrugBoxEntity;
import com.tortenix.medalert.entity.DrugBoxMyPicListEntity;
import com.tortenix.medalert.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class DrugBoxController extends ApiClient{
	
	public DrugBoxController() {
	}
	
	/**
	 * 保存药盒图片
	 * @param drugBoxId
	 * @param paths
	 * @param callback
	 */
	public void savePic(Integer drugBoxId , final String [] paths , final ObjectCallback callback) {
		Logger.log("DrugBoxController", "reqDtDrugboxSavepic start");
		

		// SavePicRequest builds the parameters from paths and drugBoxId; both listeners keep this
		// controller so they can call notifyCallback.
		GsonRequest<BaseEntity> request = new SavePicRequest(
				buildDataAnalysisUrl("v2/dt/drugbox/savepic"),
				new DrugBoxPicSaveListener(this, callback),
				new DrugBoxPicErrorListener(this, callback),
				paths , 
				drugBoxId );
		// BaseEntityTypeToken is a named TypeToken subclass; it yields the same Type as an
		// anonymous TypeToken<BaseEntity>.
		request.setType(new BaseEntityTypeToken().getType());
		netManager.addRequest(request, "DrugBoxController");
		Logger.log("DrugBoxController", "reqDtDrugboxSavepic end");
	}
	
	/**
	 * 分页获取我的药盒图片列表
	 * @param offset
	 * @param limit
	 * @param callback
	 */
	public void listMyBoxPics( String offset ,String limit , final ObjectCallback callback) {
		Logger.log("DrugBoxController", "reqLemonUtDrugboxMyboxpicList start");

		// offset and limit are appended verbatim as query values, e.g. offset "0" and limit "20"
		// give "v2/ut/drugbox/myBoxPicList?offset=0&limit=20", which is then passed to
		// buildDataAnalysisUrl.
		String param = "?offset=" + offset + "&limit=" + limit;
		final String url = buildDataAnalysisUrl("v2/ut/drugbox/myBoxPicList" + param);
		
		// Unlike the other methods, this one passes Request.Method.GET explicitly and does not
		// override getRequestParams.
		GsonRequest<DrugBoxMyPicListEntity> request = new GsonRequest<DrugBoxMyPicListEntity>(
				Request.Method.GET,
				url,
				new MyPicListListener(this, callback),
				new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						notifyCallback(callback, null);
					}
				});
		request.setType(new TypeToken<DrugBoxMyPicListEntity>(){}.getType());
		netManager.addRequest(request, "DrugBoxController");
		Logger.log("DrugBoxController", "reqLemonUtDrugboxMyboxpicList end");
	}

	/**
	 * 保存药盒
	 * @param boxBelongTo
	 * @param isPrivate
	 * @param boxName
	 * @param userId
	 * @param callback
	 */
	public void saveBox(final String boxBelongTo , final String isPrivate , final String boxName , final Long userId , final ObjectCallback callback) {
		Logger.log("DrugBoxController", "reqDtDrugboxSaveBox start");
		GsonRequest<DrugBoxEntity> request = new GsonRequest<DrugBoxEntity>(
				buildDataAnalysisUrl("v2/dt/drugbox/savebox"),
				new DrugBoxSaveListener(this, callback),
				new DrugBoxSaveErrorListener(this, callback)) {
			// The map is rebuilt on each call from the captured final arguments; userId goes in as
			// a Long object, not a string.
			@Override
			public Map<String, Object> getRequestParams() {
				Map<String,Object> param = new HashMap<String, Object>();
				param.put("boxBelongTo", boxBelongTo);
				param.put("isPrivate", isPrivate);
				param.put("boxName", boxName);
				param.put("userId", userId);
				return param;
			}
		};
		request.setType(new TypeToken<DrugBoxEntity>(){}.getType());
		netManager.addRequest(request, "DrugBoxController");
		Logger.log("DrugBoxController", "reqDtDrugboxSaveBox end");
	}

	/**
	 * 保存药盒（savebox2 接口）
	 * @param boxBelongTo
	 * @param isPrivate
	 * @param boxName
	 * @param userId
	 * @param callback
	 */
	public void saveBoxV2(final String boxBelongTo , final String isPrivate , final String boxName , final Long userId , final ObjectCallback callback){
		Logger.log("DrugBoxController", "reqDtDrugboxSaveBox start");
		// Takes the same parameters as saveBox but sends them to savebox2, with inline listeners
		// that behave like DrugBoxSaveListener and DrugBoxSaveErrorListener.
		GsonRequest<DrugBoxEntity> request = new GsonRequest<DrugBoxEntity>(
				buildDataAnalysisUrl("v2/dt/drugbox/savebox2"),
				new Response.Listener<DrugBoxEntity>() {
					@Override
					public void onResponse(DrugBoxEntity response) {
						notifyCallback(callback, response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						notifyCallback(callback, null);
					}
				}) {
			@Override
			public Map<String, Object> getRequestParams() {
				Map<String,Object> param = new HashMap<String, Object>();
				param.put("boxBelongTo", boxBelongTo);
				param.put("isPrivate", isPrivate);
				param.put("boxName", boxName);
				param.put("userId", userId);
				return param;
			}
		};
		request.setType(new TypeToken<DrugBoxEntity>(){}.getType());
		netManager.addRequest(request, "DrugBoxController");
		Logger.log("DrugBoxController", "reqDtDrugboxSaveBox end");
	}

}
