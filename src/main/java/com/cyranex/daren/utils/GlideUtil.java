package com.cyranex.daren.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyranex.daren.MyApplication;

/**
 * Image loading through Glide. Paths may be URLs or local files.
 */
public class GlideUtil {

    /**
     * Without the fade-in, which rounded image views cannot draw.
     */
    public static void loadImage(ImageView imageView, String url) {
        // The load is tied to the lifecycle of the view's context.
        Glide.with(imageView.getContext()).load(url).dontAnimate().into(imageView);
    }

    /**
     * With Glide's default fade-in.
     */
    public static void loadImageWithFade(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Must be called off the main thread: clears the disk cache here and posts the memory clear
     * to the main thread.
     */
    public static void clearCache() {
        final Glide glide = Glide.get(MyApplication.getInstance());
        // Glide throws if the disk cache is cleared on the main thread, and clearMemory must run
        // on the main thread, hence the post.
        glide.clearDiskCache();
        new Handler(Looper.getMainLooper()).post(glide::clearMemory);
    }
}
