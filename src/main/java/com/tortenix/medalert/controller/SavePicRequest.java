/*
 * A GsonRequest whose parameters describe pictures to save for one drug box: each path becomes one
 * entry in a "data" list, tagged with the box id and its index.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Response;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SavePicRequest extends GsonRequest<BaseEntity> {
	
	/** 要保存的文件路径数组 */
	private final String[] paths;
	private final Integer drugBoxId;

	SavePicRequest(String url,
			Response.Listener<BaseEntity> listener, Response.ErrorListener errorListener, String[] paths , Integer drugBoxId) {
		super(url, listener, errorListener);
		this.paths = paths;
		this.drugBoxId = drugBoxId;
	}

	@Override
	public Map<String, Object> getRequestParams() {
		Map<String,Object> result = new HashMap<String, Object>();
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		// The array index sets positionFlg, e.g. paths {"a.jpg","b.jpg"} with id 7 give two maps
		// with positionFlg 0 and 1, storageFlg 0 and an empty memo. An empty array gives an empty
		// list, and paths must not be null.
		for (int i = 0; i < paths.length; i++) {
			Map<String, Object> imgMap = new HashMap<String, Object>();
			imgMap.put("drugBoxId", drugBoxId);
			imgMap.put("path", paths[i]);
			imgMap.put("positionFlg", i);
			imgMap.put("storageFlg", 0);
			imgMap.put("memo", "");
			data.add(imgMap);
		}
		result.put("data", data);
		return result;
	}
}
