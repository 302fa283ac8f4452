// Stand-in for the PictureSelector library's picking screen
// (com.wildma.pictureselector.PictureSelectActivity): opens the system picker, copies the picked
// picture into the app's cache dir (cropped when asked) and returns its path.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureSelectActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Only the system picker opens here, where the PictureSelector library first shows a
            // dialog to take a photo or choose from the album.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_CANCELED);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                File file = File.createTempFile("picture_", ".jpg", getCacheDir());
                Intent intent = getIntent();
                if (intent.getBooleanExtra(PictureSelector.EXTRA_CROP, false)) {
                    crop(data.getData(), file,
                            intent.getIntExtra(PictureSelector.EXTRA_CROP_WIDTH, 0),
                            intent.getIntExtra(PictureSelector.EXTRA_CROP_HEIGHT, 0),
                            intent.getIntExtra(PictureSelector.EXTRA_RATIO_WIDTH, 0),
                            intent.getIntExtra(PictureSelector.EXTRA_RATIO_HEIGHT, 0));
                } else {
                    copy(data.getData(), file);
                }
                setResult(RESULT_OK, new Intent().putExtra(PictureSelector.PICTURE_PATH, file.getAbsolutePath()));
            } catch (IOException e) {
                // stays RESULT_CANCELED
            }
        }
        finish();
    }

    private void copy(Uri uri, File file) throws IOException {
        try (InputStream in = open(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Cuts the centre to ratioW:ratioH and scales it to width x height. */
    private void crop(Uri uri, File file, int width, int height, int ratioW, int ratioH) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Decode no larger than needed, but at least the asked size.
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap source;
        try (InputStream in = open(uri)) {
            source = BitmapFactory.decodeStream(in, null, options);
        }
        if (source == null) {
            throw new IOException("not a picture: " + uri);
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = w;
        int ch = w * ratioH / ratioW;
        if (ch > h) {
            ch = h;
            cw = h * ratioW / ratioH;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, width, height, true);
        try (OutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private InputStream open(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }
}
