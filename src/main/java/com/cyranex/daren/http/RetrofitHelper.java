/*
 * Holds the shared RetrofitHelper instance, which picks the API base URL from stored settings and
 * lazily creates the account and order services. Each getInstance call re-reads the stored
 * environment and a system-property override, but a service already created keeps the URL it was
 * built with. init drops the instance so services are rebuilt, and both services share one
 * ReConnectInterceptor. Static helpers turn maps or objects into JSON request bodies and read
 * asset files as UTF-8 text.
 */
package com.cyranex.daren.http;

import com.cyranex.daren.MyApplication;
import com.cyranex.daren.http.api.AccountApi;
import com.cyranex.daren.http.api.OrderApi;
import com.cyranex.daren.utils.SPUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RetrofitHelper {
    private static RetrofitHelper instance;
    public static final String URL_DEV = "https://api-staging.service.example/";
    public static final String URL_PRODUCT = "https://api.service.example/";
    public static String baseURL = URL_DEV;
    public static final int ENVIRONMENT_DEV = 1;
    public static final int ENVIRONMENT_PRODUCT = 2;

    private static ReConnectInterceptor reConnectInterceptor;

    public static RetrofitHelper getInstance() {
        if (instance == null) {
            instance = new RetrofitHelper();
            reConnectInterceptor = new ReConnectInterceptor();
        }

        // Defaults to production when unset; any value other than 1 or 2 leaves baseURL as it was.
        int environment = SPUtil.getInt("environment", ENVIRONMENT_PRODUCT);
        switch (environment) {
            case ENVIRONMENT_DEV:
                baseURL = URL_DEV;
                break;
            case ENVIRONMENT_PRODUCT:
                baseURL = URL_PRODUCT;
                break;
        }
        // A system property, when set, overrides the stored environment.
        baseURL = System.getProperty("daren.api.url", baseURL);

        return instance;
    }
    /**
     * Drops the instance, its cached services and its interceptor, so after switching the stored
     * environment the next getAccountApi builds against the new URL.
     */
    public static RetrofitHelper init() {
        instance = null;
        return getInstance();
    }

    private AccountApi mAccountApi;
    private OrderApi mOrderApi;

    public static RequestBody parseJsonBody(Map map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
    }

    public static RequestBody parseJsonBody(Object object) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(object));
    }

    public static String readFromAsset(String path) {
        InputStream is = null;
        try {
            is = MyApplication.getInstance().getAssets().open(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int count;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((count = is.read(b)) != -1) {
                bos.write(b, 0, count);
            }
            // Returns an empty string if the asset cannot be read. The stream is closed on
            // either path.
            return new String(bos.toByteArray(), StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Created on first use with the baseURL current at that moment and the shared token-refresh
     * interceptor.
     */
    public AccountApi getAccountApi() {
        if (mAccountApi == null) {
            mAccountApi = RetrofitFactory.createHttpApiService(baseURL, AccountApi.class, reConnectInterceptor);
        }
        return mAccountApi;
    }

    public OrderApi getOrderApi() {
        if (mOrderApi == null) {
            mOrderApi = RetrofitFactory.createHttpApiService(baseURL, OrderApi.class, reConnectInterceptor);
        }
        return mOrderApi;
    }
}
