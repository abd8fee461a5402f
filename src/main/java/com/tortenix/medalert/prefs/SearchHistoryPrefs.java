/*
 * Keeps search keyword histories for each search type, most recent first, as JSON arrays in a
 * private prefs file named after the current user id. The singleton reads the id once when it is
 * created, so it keeps using that file for the rest of the process; with no saved user the id is
 * -1, giving "searchhistory-1". addSearchKeyword reads, reorders and rewrites a whole list.
 */
package com.tortenix.medalert.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortenix.medalert.MainApp;
import com.tortenix.medalert.util.GsonUtils;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchHistoryPrefs {

	private final String fileName = "searchhistory";
	private final SharedPreferences prefs;
	private final SharedPreferences.Editor editor;
	private static SearchHistoryPrefs instance;

	private SearchHistoryPrefs(Context context) {
		prefs = context.getSharedPreferences(fileName + EaMobilePrefs.getInstance().getUserId(), Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static SearchHistoryPrefs getInstance() {
		if (instance == null) {
			synchronized (SearchHistoryPrefs.class) {
				if (instance == null) {
					instance = new SearchHistoryPrefs(MainApp.getInstance());
				}
			}
		}
		return instance;
	}

	/**
	 * 查询历史记录
	 */
	public List<String> getSearchHistory(int searchType) {
		Logger.log("SearchHistoryDao" , "getSearchKeyword");
		// Each list is stored under fileName plus searchType, for example "searchhistory2" for type
		// 2.
		String history = prefs.getString(fileName + searchType, null);
		List<String> historys = null;
		if (!StringUtils.isBlank(history)) {
			String[] historyList = GsonUtils.fromJson(history, String[].class);
			historys = new ArrayList<String>(Arrays.asList(historyList));
		}
		return historys;
	}

	/**
	 * 保存历史记录
	 *
	 * @param keyword
	 */
	public void addSearchKeyword(String keyword, int searchType) {
		Logger.log("SearchHistoryDao" , "setSearchKeyword");
		List<String> historyList = getSearchHistory(searchType);
		if (historyList == null) {
			historyList = new ArrayList<String>();
		}
		// Removing an existing match before inserting at index 0 moves a repeated keyword to the
		// front instead of duplicating it.
		if (historyList.contains(keyword)) {
			historyList.remove(keyword);
		}
		historyList.add(0, keyword);
		// Caps the list at 20 entries, e.g. 21 entries keep the newest 20 and drop the oldest.
		if (historyList.size() > 20) {
			historyList = historyList.subList(0, 20);
		}
		editor.putString(fileName + searchType, GsonUtils.toJson(historyList)).commit();
	}

	/**
	 * 清除历史查询关键词
	 *
	 */
	public void clearSearchKeywords(int searchType) {
		Logger.log("SearchHistoryDao" , "cleanSearchKeyword");
		// Writes "[]" rather than removing the key, so getSearchHistory afterwards returns an
		// empty list, not null.
		editor.putString(fileName + searchType, GsonUtils.toJson(new ArrayList<String>())).commit();
	}

	
}
