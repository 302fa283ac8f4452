/*
 * Builds an OkHttpClient whose TLS context checks server chains against the trust manager loaded
 * by TLSCertificateFactory from the given certificate paths and key-store password. The client
 * gets the token and cookie interceptors from RetrofitFactory, then any extra ones, with 20-second
 * read and connect timeouts. Any exception during setup is logged and null is returned, so callers
 * receive a null client in that case.
 */
package com.cyranex.daren.http;

import com.cyranex.daren.http.SSLSocket.NoSSLv3SocketFactory;
import com.cyranex.daren.http.SSLSocket.TLSCertificateFactory;
import com.cyranex.daren.utils.LogUtil;

import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class TLSOkHttpClient {
    private static final String TAG = "TLSOkHttpClient";

    public static OkHttpClient getSecurityOkHttpClient(String[] cerPath, String keyStorePsw, Interceptor... interceptors) {
        try {

            SSLContext sslContext = SSLContext.getInstance("TLS");

            final TLSCertificateFactory tlsCertificateFactory = TLSCertificateFactory.BKSBuild(cerPath, keyStorePsw);
            final X509TrustManager x509TrustManager = tlsCertificateFactory.getX509TrustManager();

            X509TrustManager x509TrustManagerWrapper = new X509TrustManager() {

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return x509TrustManager.getAcceptedIssuers();
                }

                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    try {
                        x509TrustManager.checkClientTrusted(chain, authType);
                    } catch (CertificateException e) {
                        LogUtil.error(TAG, e.toString());
                    }
                }

                //验证服务器端的证书，当验证证书失败会抛出证书异常
                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // An empty chain or auth type throws IllegalArgumentException rather than
                    // CertificateException, before the delegate is consulted.
                    if (chain == null || chain.length == 0) {
                        throw new IllegalArgumentException("certificate is null or empty");
                    }

                    if (authType == null || authType.length() == 0) {
                        throw new IllegalArgumentException("authtype is null or empty");
                    }
                    try {
                        x509TrustManager.checkServerTrusted(chain, authType);//证书验证
                    } catch (CertificateException e) {
                        // Rethrown with a fixed message; the delegate's exception is not attached
                        // as the cause.
                        throw new CertificateException("certificate is not trust");
                    }
                }
            };

            // Handshakes on sockets from this context go through the wrapper, while OkHttp is
            // given the unwrapped manager below for its own chain handling.
            sslContext.init(null, new TrustManager[]{x509TrustManagerWrapper}, new SecureRandom());
            OkHttpClient.Builder clientBuild = new OkHttpClient.Builder();
            clientBuild.sslSocketFactory(new NoSSLv3SocketFactory(sslContext), x509TrustManager)
                    .addInterceptor(RetrofitFactory.getRequestCookiesInterceptor() == null ?
                            new RetrofitFactory.AddCookiesInterceptor() : RetrofitFactory.getRequestCookiesInterceptor())
                    .addInterceptor(RetrofitFactory.getResponseCookiesInterceptor() == null ?
                            new RetrofitFactory.ReceivedCookiesInterceptor() : RetrofitFactory.getResponseCookiesInterceptor())
                    .addInterceptor(new RetrofitFactory.ReceivedCookiesInterceptor());
            // Null or empty varargs add nothing; extra interceptors follow the cookie ones in
            // array order.
            if (interceptors != null) {
                for (int i = 0; i < interceptors.length; i++) {
                    clientBuild.addInterceptor(interceptors[i]);
                }
            }

            // Write timeout is not set, so it keeps OkHttp's default.
            return clientBuild.readTimeout(20, TimeUnit.SECONDS).connectTimeout(20, TimeUnit.SECONDS).build();
        } catch (Exception e) {
            LogUtil.error(TAG, e.toString());
            return null;
        }
    }
}
