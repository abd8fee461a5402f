/*
 * Supplies the guide ViewPager with one inflated page per drawable id given to setImages, each
 * showing its image as an ImageView background. Pages are added to the container when instantiated
 * and removed when destroyed, and the page view itself serves as the key object. The last page
 * gets a GuideFinishListener, which reads the package-visible context, so that context must be the
 * hosting activity.
 */
package com.tortenix.medalert.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortenix.medalert.R;

import java.util.ArrayList;

public class GuidePagerAdapter extends PagerAdapter {
    Context context;
    private LayoutInflater inflater;

    private ArrayList<Integer> images;

    public GuidePagerAdapter(Context context) {
        super();
        this.context = context;
        // The cast requires an Activity context; any other Context type throws ClassCastException
        // here.
        inflater = ((Activity) this.context).getLayoutInflater();
    }

    public void setImages(ArrayList<Integer> images) {
        this.images = images;
        // Notifying makes the pager read getCount again after the list is replaced.
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Until setImages runs, the count is 0, so no page is instantiated.
        if (this.images != null) {
            return this.images.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.layout_guide_pager_item, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.niv_main);
        imageView.setBackgroundResource(images.get(position));
        // Index 0 puts each new page first in the container's child order; the ViewPager handles
        // on-screen positioning.
        container.addView(view, 0);

        // the last page leaves the guide when tapped
        if (position == getCount() - 1) {
            // With the three guide images, only position 2 gets this listener.
            view.setOnClickListener(new GuideFinishListener(this));
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Saving returns nothing and restoreState ignores its input, so pages are always rebuilt from
     * the list given to setImages.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
