// Stand-in for the PictureSelector library (com.wildma.pictureselector.PictureSelector): starts
// PictureSelectActivity, which hands the picked picture's file path back to the caller's
// onActivityResult in the PICTURE_PATH extra.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

public class PictureSelector {
    /** Result extra: absolute path of the picked (and maybe cropped) picture. */
    public static final String PICTURE_PATH = "image_Path";

    static final String EXTRA_CROP = "crop";
    static final String EXTRA_CROP_WIDTH = "cropWidth";
    static final String EXTRA_CROP_HEIGHT = "cropHeight";
    static final String EXTRA_RATIO_WIDTH = "ratioWidth";
    static final String EXTRA_RATIO_HEIGHT = "ratioHeight";

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /** Picks a picture as it is. */
    public void selectPicture() {
        selectPicture(false, 0, 0, 0, 0);
    }

    /**
     * With cropEnabled the centre of the picture is cut to ratioWidth:ratioHeight and scaled to
     * cropWidth x cropHeight px.
     */
    public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int ratioWidth, int ratioHeight) {
        Intent intent = new Intent(activity, PictureSelectActivity.class)
                .putExtra(EXTRA_CROP, cropEnabled)
                .putExtra(EXTRA_CROP_WIDTH, cropWidth)
                .putExtra(EXTRA_CROP_HEIGHT, cropHeight)
                .putExtra(EXTRA_RATIO_WIDTH, ratioWidth)
                .putExtra(EXTRA_RATIO_HEIGHT, ratioHeight);
        activity.startActivityForResult(intent, requestCode);
    }
}
