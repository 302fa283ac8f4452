/*
 * Builds an X509TrustManager that trusts only the certificates read from the given asset files. A
 * keystore of the requested type starts empty, and each asset is parsed as an X.509 certificate
 * and stored under its asset path as alias. A TrustManagerFactory using the platform default
 * algorithm is then initialised from that store. Any I/O, parsing, keystore or provider failure is
 * logged, and null is returned instead of a manager.
 */
package com.cyranex.daren.http.SSLSocket;

import android.os.Build;

import com.cyranex.daren.MyApplication;
import com.cyranex.daren.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TLSCertificateFactory {

    private static final String TAG = TLSCertificateFactory.class.getSimpleName();

    private String[] mCertificates;
    private String mType;

    private TLSCertificateFactory(String[] certificates, String type) {
        this.mCertificates = certificates.clone();
        this.mType = type;
    }

    /**
     * BKS 类型构造 Factory
     * @param certificates
     */
    public static TLSCertificateFactory BKSBuild(String[] certificates, String type) {
        return new TLSCertificateFactory(certificates, type);
    }

    /**
     * The assets are reread and the store is rebuilt on every call. Callers must handle null,
     * which stands for any failure below. One unreadable or malformed certificate discards the
     * whole set.
     */
    public X509TrustManager getX509TrustManager() {

        if (this.mCertificates != null) {

            KeyStore localKeyStore;
            TrustManagerFactory localTrustManagerFactory;

            // load(null, null) initialises an empty store; setCertificateEntry throws
            // KeyStoreException on a store that was never loaded.
            try {

                // 取得指定类型的KeyStore实例
                localKeyStore = KeyStore.getInstance(this.mType);
                // 加载KeyStores
                localKeyStore.load(null, null);

                // 获取本地证书路径
                for (String certFilePath : this.mCertificates) {

                    // 创建输入流
                    InputStream certInputStream = MyApplication.getInstance().getResources().getAssets().open(certFilePath);

                    // SDK_INT must exceed O, so O itself still takes the "BC" provider branch.
                    // Entries are aliased by asset path, so a path listed twice overwrites its own
                    // entry.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                        // 设置证书入口
                        localKeyStore.setCertificateEntry(certFilePath, CertificateFactory.getInstance("X.509").generateCertificate(certInputStream));
                    } else {
                        // 设置证书入口
                        localKeyStore.setCertificateEntry(certFilePath, CertificateFactory.getInstance("X.509", "BC").generateCertificate(certInputStream));
                    }

                    // 关闭输入流
                    certInputStream.close();
                }

                // 创建TrustManagerFactory实例
                localTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initialising from this store makes its certificates the only trust anchors for
                // the returned manager, in place of the system ones.
                localTrustManagerFactory.init(localKeyStore);

                // 返回X509TrustManager
                return (X509TrustManager) localTrustManagerFactory.getTrustManagers()[0];

            } catch (IOException e) {
                LogUtil.error(TAG, e);
            } catch (NoSuchAlgorithmException e) {
                LogUtil.error(TAG, e);
            } catch (CertificateException e) {
                LogUtil.error(TAG, e);
            } catch (KeyStoreException e) {
                LogUtil.error(TAG, e);
            } catch (NoSuchProviderException e) {
                LogUtil.error(TAG, e);
            }

        }

        // 返回null表示证书设置错误
        return null;
    }

}
