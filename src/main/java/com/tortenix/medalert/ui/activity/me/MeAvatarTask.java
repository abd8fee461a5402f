/*
 * Decodes the activity's temporary photo file at a size bounded by the screen height and writes it
 * back as a PNG to the same path. It then hides the progress indicator, shows the bitmap in the
 * avatar view and hands that path to the activity's savePicture.
 */
package com.tortenix.medalert.ui.activity.me;

import android.graphics.Bitmap;

import com.tortenix.medalert.core.lib.async.AsyncTaskBase;
import com.tortenix.medalert.util.BitmapUtils;
import com.tortenix.medalert.util.DisplayUtils;

class MeAvatarTask extends AsyncTaskBase {

    final MeActivity activity;

    MeAvatarTask(MeActivity activity) {
        this.activity = activity;
    }

    protected void showAvatar(Bitmap bitmap) {
        activity.hideProgress();
        activity.avatarView.setImageBitmap(bitmap);
        activity.savePicture(activity.tempPhotoFile.getPath());
    }

    @Override
    protected void onPostExecute(Object data) {
        showAvatar((Bitmap) data);
    }

    @Override
    protected Object doInBackground() {
        return loadAvatarBitmap();
    }

    protected Bitmap loadAvatarBitmap() {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(activity.tempPhotoFile.getPath(), DisplayUtils
                .getScreenHeight(activity.context));
        // Overwrites the temporary file with the decoded bitmap, so the path later given to
        // savePicture points at this PNG rather than the file as it was first written.
        BitmapUtils.saveBitmapAsPng(bitmap, activity.tempPhotoFile.getPath());
        return bitmap;
    }
}
