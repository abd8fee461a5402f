/*
 * Feeds a ViewPager with drug-box pictures loaded over the network. setEntities and clear set the
 * list and a hasData flag. getCount turns a list of two or more into an effectively endless pager,
 * and instantiateItem wraps each page position back onto the list. Each picture's storage flag
 * picks the storage type used to build its image URL. Without data a single default picture is
 * shown.
 */
package com.tortenix.medalert.ui.adapter3;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.OssFileType;
import com.tortenix.medalert.controller.OssStorageController;
import com.tortenix.medalert.core.cache.NetworkManager;
import com.android.volley.toolbox.NetworkImageView;
import com.tortenix.medalert.entity.DrugBoxPicEntity;
import com.tortenix.medalert.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class DrugBoxPagerAdapter extends PagerAdapter {
	private Context context;
	private LayoutInflater inflater;
	private NetworkManager imageManager;
	private boolean hasData = false;
	private List<DrugBoxPicEntity> entities;

	public DrugBoxPagerAdapter(Context context) {
		this.context = context;
		// The context must be an Activity, because it is cast to one to get its inflater.
		this.inflater = ((Activity) this.context).getLayoutInflater();
		this.imageManager = NetworkManager.getInstance();
	}

	public DrugBoxPicEntity getEntity(int index) {
		return entities == null ? null : entities.get(index);
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		// After clear, the empty list gives a count of 1, and that single page shows the default
		// picture.
		hasData = false;
		entities = new ArrayList<DrugBoxPicEntity>();
		notifyDataSetChanged();
	}

	public void setEntities(List<DrugBoxPicEntity> newEntities) {
		// A null or empty list leaves the previous pictures and hasData unchanged; only the
		// refresh happens.
		if (!ListUtils.isEmpty(newEntities)) {
			hasData = true;
			this.entities = newEntities;
		}
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		int count = 0;
		if (entities != null) {
			// Zero or one entity gives one page, and more entities give Integer.MAX_VALUE pages so
			// swiping never reaches an end. A null list gives no pages.
			if (entities.size() <= 1) {
				count = 1;
			} else {
				count = Integer.MAX_VALUE;
			}
		}
		return count;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = inflater.inflate(R.layout.item_pager_image, container, false);
		NetworkImageView imageView = (NetworkImageView) itemView
				.findViewById(R.id.niv_main);
		imageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		imageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		if (hasData) {
			int entityCount = entities == null ? 1 : entities.size();
			// The position wraps onto the list, e.g. with 3 pictures page 7 shows 7 % 3 = 1, the
			// second picture.
			DrugBoxPicEntity entity = getEntity(position % entityCount);
			// Storage flag 0 selects the DRUGBOX file type and any other value selects PUBLIC. The
			// same flag is passed to fetchContent as an int.
			OssStorageController ossStorageController = new OssStorageController(
					0L == entity.storageFlg ? OssFileType.DRUGBOX
							: OssFileType.PUBLIC);
			imageView.setDefaultImageResId(R.drawable.pic_drugbox_net_loading);
			imageView.setImageUrl(ossStorageController.fetchContent(entity
					.path, (int)entity.storageFlg), imageManager
			.getImageLoader());
		} else {
			imageView.setErrorImageResId(R.drawable.pic_drugbox_default);
			imageView.setDefaultImageResId(R.drawable.pic_drugbox_default);
			imageView.setImageResource(R.drawable.pic_drugbox_default);
		}
		container.addView(itemView, 0);
		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
