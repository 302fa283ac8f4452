/*
 * Builds Retrofit service proxies for a base URL and interface, each over its own OkHttpClient
 * with a lenient Gson converter and RxJava2 call adapters. The HTTP variants chain a request
 * interceptor that adds the stored access token, a response-cookie interceptor, any extra
 * interceptors, and a logging interceptor last. Interceptors set through the static setters
 * replace that default pair only for clients built after the setter is called. The HTTPS variants
 * take their client from TLSOkHttpClient, and the XML variant uses a plain client with a SimpleXML
 * converter.
 */
package com.cyranex.daren.http;

import android.util.Log;

import com.cyranex.daren.utils.SPUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class RetrofitFactory {
    public static final String TAG = "com.cyranex.daren.http.RetrofitFactory";
    /**
     * When set, used instead of a new ReceivedCookiesInterceptor in every client built afterwards;
     * null keeps the default.
     */
    private static Interceptor responseCookiesInterceptor;
    /**
     * When set, used instead of a new AddCookiesInterceptor in every client built afterwards; null
     * keeps the default.
     */
    private static Interceptor requestCookiesInterceptor;

    public static void setResponseCookiesInterceptor(Interceptor responseCookiesInterceptor) {
        RetrofitFactory.responseCookiesInterceptor = responseCookiesInterceptor;
    }

    public static Interceptor getResponseCookiesInterceptor() {
        return RetrofitFactory.responseCookiesInterceptor;
    }

    public static Interceptor getRequestCookiesInterceptor() {
        return requestCookiesInterceptor;
    }

    public static void setRequestCookiesInterceptor(Interceptor requestCookiesInterceptor) {
        RetrofitFactory.requestCookiesInterceptor = requestCookiesInterceptor;
    }

    /**
     * The client comes entirely from TLSOkHttpClient, with its certificate trust, cookie
     * interceptors and timeouts; no logging interceptor is added here.
     */
    public static <T> T createHttpsApiService(String baseUrl, Class<T> clz, String[] cerPath, String keyStorePsw) {
        // Lenient parsing lets Gson accept loosely formed JSON instead of failing on it.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        OkHttpClient okHttpClient = TLSOkHttpClient.getSecurityOkHttpClient(cerPath, keyStorePsw);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        return retrofit.create(clz);
    }

    /**
     * Same as above, but forwards the extra interceptors, which TLSOkHttpClient adds after its
     * cookie interceptors.
     */
    public static <T> T createHttpsApiService(String baseUrl, Class<T> clz, String cerPath[],
                                              String keyStorePsw, Interceptor... interceptors) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        OkHttpClient okHttpClient = TLSOkHttpClient.getSecurityOkHttpClient(cerPath, keyStorePsw, interceptors);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        return retrofit.create(clz);
    }

    /**
     * Uses 10-second connect, read and write timeouts and no extra interceptors.
     */
    public static <T> T createHttpApiService(String baseUrl, Class<T> clz) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .addInterceptor(requestCookiesInterceptor == null ?
                        new AddCookiesInterceptor() : requestCookiesInterceptor)
                .addInterceptor(responseCookiesInterceptor == null ?
                        new ReceivedCookiesInterceptor() : responseCookiesInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        // Added last, so the logged request already carries the Access-Token header set by the
        // cookie interceptor.
        client.addInterceptor(new LogInterceptor());

        OkHttpClient httpClient = client.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build();

        return retrofit.create(clz);
    }

    /**
     * 创建一个HttpApiService
     *
     * @param baseUrl       基础url
     * @param clz           要返回的接口类型
     * @param interceptors  额外的拦截器
     * @param <T>
     * @return
     */
    public static <T> T createHttpApiService(String baseUrl, Class<T> clz, Interceptor... interceptors) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .addInterceptor(requestCookiesInterceptor
                        == null ? new AddCookiesInterceptor() : requestCookiesInterceptor)
                .addInterceptor(responseCookiesInterceptor
                        == null ? new ReceivedCookiesInterceptor() : responseCookiesInterceptor);

        // Extra interceptors run after the cookie pair and before logging, in the order given; the
        // logger therefore sees each response before they do.
        for (int i = 0; i < interceptors.length; i++) {
            client.addInterceptor(interceptors[i]);
        }

        // This variant uses 5-second timeouts, half those of the two-argument version.
        client.connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .writeTimeout(5000L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true);

        client.addInterceptor(new LogInterceptor());

        OkHttpClient okHttpClient = client.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();

        return retrofit.create(clz);
    }

    /**
     * 创建一个解析XML的HttpApiService
     *
     * @param baseUrl       基础url
     * @param responseClz   要返回的接口类型
     * @param <T>
     * @return
     */
    public static <T> T createHttpXMLApiService(String baseUrl, Class<T> responseClz) {
        // A default client, so none of the token, cookie or logging interceptors apply to XML
        // services.
        OkHttpClient client = new OkHttpClient();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        return retrofit.create(responseClz);
    }

    /*
      获取响应的cookies
     */
    public static class ReceivedCookiesInterceptor implements Interceptor {
        /**
         * The response is returned exactly as received; no header or body is changed.
         */
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Response originalResponse = chain.proceed(chain.request());
            //这里获取请求返回的cookie
            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                HashSet<String> cookies = new HashSet<>();
                for (String header : originalResponse.headers("Set-Cookie")) {
                    cookies.add(header);
                }
            }
            return originalResponse;
        }
    }

    /**
     * 为请求添加Access-Token请求头
     */

    public static class AddCookiesInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {

            final okhttp3.Request.Builder builder = chain.request().newBuilder();
            // Added to every request, with an empty value when no token is stored; addHeader
            // appends, so an Access-Token already on the request stays alongside it.
            builder.addHeader("Access-Token", SPUtil.getString("access_token", ""));

            return chain.proceed(builder.build());
        }
    }

    /**
     * 日志输出
     */
    public static class LogInterceptor implements Interceptor {
        private final String TAG = "LogInterceptor";

        @Override
        public Response intercept(Chain chain) throws IOException {
            final Request request = chain.request();
            final RequestBody requestBody = request.body();

            // Stays null for requests without a body, such as GET, and the log then shows null.
            String reqStr = null;
            if (requestBody != null) {
                Buffer requestBuffer = new Buffer();
                // Copies the body into a scratch buffer so it can be decoded as text for the log.
                requestBody.writeTo(requestBuffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // With a content type, its charset is used, or the platform default if it
                    // names none; UTF-8 applies only when there is no content type.
                    charset = contentType.charset(Charset.defaultCharset());
                }
                reqStr = requestBuffer.readString(charset);
            }

            // Checked once per call; the response body below is buffered whether or not logging is
            // enabled.
            final boolean loggable = Log.isLoggable(TAG, Log.DEBUG);
            if (loggable) {
                Log.i(TAG, String.format("---------------发送请求---------------\nmethod：%s\nurl：%s\nheaders: %s\nbody：%s\n--------------------------------------------------------------------------------------------------------------------"
                        , request.method(), request.url(), maskHeaders(request.headers()), reqStr));
            }

            Response response = chain.proceed(request);

            final ResponseBody responseBody = response.body();
            final BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE);
            // The clone keeps the buffered bytes for the converter that reads the body later.
            final String respStr = source.buffer().clone().readString(Charset.defaultCharset());

            if (loggable) {
                Log.i(TAG, String.format("---------------返回报文---------------\nurl：%s\nheaders: %s\nbody：%s\n--------------------------------------------------------------------------------------------------------------------"
                        , request.url(), maskHeaders(response.headers()), respStr));
            }

            return response;
        }

        /**
         * Returns the headers unchanged when there is no Access-Token; otherwise returns a copy in
         * which set() replaces every Access-Token value with a single ***, so the token never
         * reaches the log.
         */
        private static Headers maskHeaders(Headers headers) {
            if (headers.get("Access-Token") == null) {
                return headers;
            }
            return headers.newBuilder().set("Access-Token", "***").build();
        }

    }
}
