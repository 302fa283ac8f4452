package com.cyranex.daren.http;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * Works on an io thread and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        // Apply with compose(). Subscribers then run on the main thread and may touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Works and delivers on io threads.
     */
    public static <T> ObservableTransformer<T, T> io_io() {
        // Subscribers run on an io thread, so they must not touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }
}
