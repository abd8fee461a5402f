/*
 * Loads the feedback photo off the main thread. doInBackground decodes a downsampled bitmap from
 * activity.tempPhotoFile, sized by the screen height, and writes it back to the same path as PNG.
 * onPostExecute then hides the progress, shows the bitmap in photoView and sets hasPhoto.
 */
package com.tortenix.medalert.ui.activity.me;

import android.graphics.Bitmap;

import com.tortenix.medalert.core.lib.async.AsyncTaskBase;
import com.tortenix.medalert.util.BitmapUtils;
import com.tortenix.medalert.util.DisplayUtils;

class FeedbackBitmapTask extends AsyncTaskBase {
    final FeedbackActivity activity;

    FeedbackBitmapTask(FeedbackActivity activity) {
        this.activity = activity;
    }

    protected void showBitmap(Bitmap bitmap) {
        activity.hideProgress();
        activity.photoView.setImageBitmap(bitmap);
        // hasPhoto is set only after the bitmap is placed in photoView.
        activity.hasPhoto = true;
    }

    @Override
    protected void onPostExecute(Object result) {
        showBitmap((Bitmap) result);
    }

    @Override
    protected Object doInBackground() {
        return loadThumbnail();
    }

    protected Bitmap loadThumbnail() {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(activity.tempPhotoFile.getPath(),
                DisplayUtils.getScreenHeight(activity.context));
        // The file at tempPhotoFile is replaced by the downsampled PNG, so later reads of that
        // path get the smaller image.
        BitmapUtils.saveBitmapAsPng(bitmap, activity.tempPhotoFile.getPath());
        return bitmap;
    }

}
