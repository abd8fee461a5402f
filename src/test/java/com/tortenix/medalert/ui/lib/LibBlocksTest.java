/*
 * Robolectric tests of the app's shared widgets, each hosted in a bare Activity. They cover
 * pull-to-refresh modes with one refresh at a time, a right-side overlay menu drawer, round-rect
 * image scaling, and a crop screen that writes its result back over the source file.
 */
package com.tortenix.medalert.ui.lib;

import static com.tortenix.medalert.testutil.Views.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.ui.lib.menudrawer.DrawerPosition;
import com.tortenix.medalert.ui.lib.menudrawer.DrawerType;
import com.tortenix.medalert.ui.lib.menudrawer.MenuDrawer;
import com.tortenix.medalert.ui.lib.pulllist.PullMode;
import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshBase;
import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshListView;
import com.tortenix.medalert.ui.lib.pulllist.RefreshListener;
import com.tortenix.medalert.ui.lib.simplecropimage.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics make Bitmap and Canvas hold real pixels, which the pixel assertions below need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibBlocksTest {

    /** The articles list (fragment_more) in BOTH mode: each pull reports its end, one refresh at a time. */
    @Test
    public void pullReportsItsEndAndWaitsForRefreshComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.fragment_more);
        final PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.list_view);
        // Two rows give the list content to pull from either end.
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        list.setMode(PullMode.BOTH);
        final List<PullMode> pulls = new ArrayList<PullMode>();
        list.setOnRefreshListener(new RefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Records the mode at refresh time, which tells whether that pull came from the
                // start or the end.
                pulls.add(list.getCurrentMode());
            }
        });
        // Lets the layout finish so the drags hit a measured list.
        shadowOf(Looper.getMainLooper()).idle();

        // The finger moves down 200 px from y 100, a pull from the start that begins the first
        // refresh.
        drag(list, 100, 300);
        drag(list, 300, 100); // ignored: the first refresh is still running
        // Ends the refresh so the next pull is accepted again.
        list.onRefreshComplete();
        // An upward drag from 300 to 100, a pull from the end.
        drag(list, 300, 100);
        list.onRefreshComplete();
        list.setMode(PullMode.PULL_FROM_END);
        drag(list, 100, 300); // a pull from the start is not allowed in this mode

        // Only two refreshes were accepted: the blocked drag and the start-pull in PULL_FROM_END
        // mode added nothing.
        assertEquals(2, pulls.size());
        assertEquals(PullMode.PULL_FROM_START, pulls.get(0));
        assertEquals(PullMode.PULL_FROM_END, pulls.get(1));
    }

    @Test
    public void menuDrawerOpensAndClosesOnTapOutside() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new TextView(activity));
        // An overlay drawer opening from the right side of the activity.
        MenuDrawer drawer = MenuDrawer.attach(activity, DrawerType.OVERLAY, DrawerPosition.RIGHT, 1);
        TextView menu = new TextView(activity);
        drawer.setMenuView(menu);
        // Sets the menu to 100 px, which the width assertion below checks.
        drawer.setMenuSize(100);

        drawer.openMenu();
        // Runs the posted layout and open work so that visibility can be asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isMenuVisible());
        assertTrue(menu.isShown());
        assertEquals(100, menu.getWidth());

        // Tapping the menu itself must leave the drawer open.
        menu.performClick();
        assertTrue(drawer.isMenuVisible());
        drawer.performClick(); // the dimmed area beside the menu
        assertFalse(drawer.isMenuVisible());
        // After closing, the menu view is no longer on screen.
        assertFalse(menu.isShown());
    }

    /** A 50x50 picture in a 100x100 rounded rect is scaled to fill it. */
    @Test
    public void roundRectImageFillsTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets the shape attribute to roundRect through a built attribute set, as a layout would.
        CustomNetworkImageView view = new CustomNetworkImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.shape, "roundRect").build());
        // Measures and lays out exactly 100x100, as a parent would, so the view has a size to draw
        // into.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap picture = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        view.setImageBitmap(picture);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // Pixel (75, 75) lies outside where an unscaled 50x50 picture would fall, whether at the
        // corner (0-49) or centred (25-74). Red there means it was scaled; the point is also well
        // away from the rounded corners.
        assertEquals(Color.RED, drawn.getPixel(75, 75));
    }

    /** 400x200, red left half, blue right; 1:1 centre crop scaled to 100x100 overwrites the file. */
    @Test
    public void cropImageCropsScalesAndOverwritesTheFile() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(caller.getCacheDir(), "photo.jpg");
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // The left square, x 0 to 200, is red; the right square is blue.
        canvas.drawRect(0, 0, 200, 200, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(200, 0, 400, 200, paint);
        FileOutputStream out = new FileOutputStream(file);
        // JPEG is lossy even at quality 100, so the colour checks below use thresholds rather than
        // exact values.
        source.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Closed so the whole picture is on disk before the crop screen reads it.
        out.close();

        Intent crop = new Intent(caller, CropImageActivity.class);
        crop.putExtra("image-path", file.getPath());
        crop.putExtra("scale", true);
        // The assertions expect a 1:1 crop box centred on the source: x 100 to 300, half red and
        // half blue. Scaled by 0.5, x below 50 comes out red and x above 50 blue.
        crop.putExtra("aspectX", 1);
        crop.putExtra("aspectY", 1);
        crop.putExtra("outputX", 100);
        crop.putExtra("outputY", 100);
        // setup() brings the crop screen up to resumed, loading the file named by image-path.
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        activity.findViewById(R.id.btn_crop_save).performClick();

        // The result carries back the same path, so the crop overwrote the source file.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(file.getPath(), shadowOf(activity).getResultIntent().getStringExtra("image-path"));
        Bitmap result = BitmapFactory.decodeFile(file.getPath());
        assertEquals(100, result.getWidth());
        assertEquals(100, result.getHeight());
        // Pixels 10 and 90 sit well clear of the seam at 50, so JPEG blur there does not reach the
        // thresholds.
        assertTrue(Color.red(result.getPixel(10, 50)) > 200 && Color.blue(result.getPixel(10, 50)) < 60);
        assertTrue(Color.blue(result.getPixel(90, 50)) > 200 && Color.red(result.getPixel(90, 50)) < 60);
    }
}
