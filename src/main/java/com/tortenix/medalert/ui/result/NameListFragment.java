/*
 * Shows a fixed list of names passed in through newInstance, with no search and no click handling.
 * onActivityCreated runs the empty hooks, builds the list with a TradeSimilarDrugAdapter, then
 * loadNames reads the names from the arguments and shows the no-record view when the adapter is
 * empty.
 */
package com.tortenix.medalert.ui.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortenix.medalert.R;
import com.tortenix.medalert.ui.adapter3.TradeSimilarDrugAdapter;
import com.tortenix.medalert.ui.common.BaseFragment;
import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshListView;
import com.tortenix.medalert.util.Logger;

import java.util.ArrayList;

public class NameListFragment extends BaseFragment {

	protected PullToRefreshListView listView;
	protected TradeSimilarDrugAdapter adapter;

	protected ArrayList<String> names;

	public NameListFragment() {
	}

	/**
	 * loadNames reads nameList from these arguments, so the fragment should be created here rather
	 * than through the bare constructor.
	 */
	public static Fragment newInstance(ArrayList<String> resultNames) {
		NameListFragment fragment = new NameListFragment();
		Bundle b = new Bundle();
		b.putStringArrayList("nameList", resultNames);
		fragment.setArguments(b);
		return fragment;
	}

	
	/**
	 * hook for initialization before views are created
	 */
	private void initHook() {
		
		
	}
	
	
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		adapter = new TradeSimilarDrugAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	/**
	 * Binds nothing; rows here have no click handler.
	 */
	private void initListeners() {
	}

	private void loadNames() {
		Logger.log("BaseResultListTabFragment", "initData start");
		names = getArguments().getStringArrayList("nameList");

		adapter.setItems(names);
		adapter.notifyDataSetChanged();

		// rl_no_record is hidden when there is at least one row and shown for an empty list.
		if (adapter.getCount() > 0) {
			findViewById(R.id.rl_no_record).setVisibility(View.GONE);
		} else {
			findViewById(R.id.rl_no_record).setVisibility(View.VISIBLE);
		}
		Logger.log("BaseResultListTabFragment", "initData end");

	}
	
	
	
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initHook();
		initViews();
		initListeners();
		loadNames();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With a null parent the root's layout params are not resolved against the container; the
		// lint warning for that is suppressed.
		return inflater.inflate(R.layout.fragment_result_list, null);

	}

}
