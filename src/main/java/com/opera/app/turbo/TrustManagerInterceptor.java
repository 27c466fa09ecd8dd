/*
 * Redirects the platform trust manager's checkServerTrusted to checkServerTrustedNew or
 * checkServerTrustedOld through DalvikInterceptor. A chain that matches the pinned certificate is
 * accepted there; any other chain is passed to ReflectionHook.hook, the Method that
 * interceptMethod returned. ReflectionHook resolves that Method once, when its class initializes.
 * getInstance returns null when interception is unsupported or no Method was found.
 */
package com.opera.app.turbo;

import android.os.Build;

import com.opera.app.utilities.DalvikInterceptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

import unnamed.InterceptorSupport;
import unnamed.InterceptorUnavailableException;
import unnamed.NetworkSecurity;

public class TrustManagerInterceptor {
    /**
     * volatile, so setPinnedCertificate from any thread is seen by later checks. matchesPinned
     * reads it once, so a single check uses one value.
     */
    private static volatile X509Certificate pinnedCertificate;
    private TrustManagerInterceptor() throws InterceptorUnavailableException {
        if (!InterceptorSupport.isAvailable()) throw new InterceptorUnavailableException();
        if (ReflectionHook.hook == null) throw new InterceptorUnavailableException();
    }

    public static TrustManagerInterceptor getInstance() {
        TrustManagerInterceptor instance = null;

        try {
            instance = new TrustManagerInterceptor();
        } catch (InterceptorUnavailableException e) {
        }

        return instance;
    }

    public static void setPinnedCertificate(X509Certificate certificate) {
        pinnedCertificate = certificate;
    }

    /**
     * Returns true only if every certificate's issuer equals the pinned subject. Each such
     * certificate must also verify against the pinned public key and be currently valid, or an
     * exception is thrown rather than false returned. Example: a two-certificate chain whose
     * second entry has another issuer returns false. A null pin or a null or empty chain also
     * returns false.
     */
    private static boolean matchesPinned(X509Certificate[] chain) throws CertificateException {
        boolean result = false;
        X509Certificate pinned = pinnedCertificate;
        if (pinned != null && chain != null && chain.length > 0) {
            result = true;
            for (int i = 0, len = chain.length; i < len; i++) {
                X509Certificate cert = chain[i];
                X500Principal issuer = cert.getIssuerX500Principal();
                if (issuer != null && issuer.equals(pinned.getSubjectX500Principal())) {
                    try {
                        cert.verify(pinned.getPublicKey());
                        cert.checkValidity();
                    } catch (CertificateException e) {
                        throw e;
                    } catch (GeneralSecurityException e) {
                        // Signature errors such as NoSuchAlgorithmException are wrapped, so
                        // callers see only CertificateException.
                        throw new CertificateException(e);
                    }
                } else {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public List<X509Certificate> checkServerTrustedNew(
            X509Certificate[] chain,
            String authType,
            String domain)
            throws CertificateException {
        if (matchesPinned(chain)) {
            // Accepts the chain as given, without building a path through the system store.
            return Arrays.asList(chain);
        }
        try {
            return (List<X509Certificate>) ReflectionHook.hook.invoke(this, chain, authType, domain);
        } catch (IllegalAccessException e) {
            throw new CertificateException("Unable to invoke checkServerTrusted");
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown inside the invoked method, so callers get the same
            // CertificateException they would from a direct call.
            Throwable cause = e.getCause();
            if (cause instanceof CertificateException) {
                throw (CertificateException) cause;
            } else {
                throw new CertificateException(cause);
            }
        }
    }

    public void checkServerTrustedOld(X509Certificate[] chain, String authType)
            throws CertificateException {
        if (matchesPinned(chain)) {
            return;
        }
        try {
            ReflectionHook.hook.invoke(this, chain, authType);
        } catch (IllegalAccessException e) {
            throw new CertificateException("Unable to invoke checkServerTrusted");
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof CertificateException) {
                throw (CertificateException) cause;
            } else {
                throw new CertificateException(cause);
            }
        }
    }

    static final class ReflectionHook {
        /**
         * null when no supported trust manager class or method is found; the constructor then
         * refuses to build an instance.
         */
        private static final Method hook = findHook();

        /**
         * Matches the three-argument checkServerTrusted that takes a host string. A missing method
         * yields null instead of an exception.
         */
        private static Method findHookWithHost(Class<?> trustManagerClass) {
            Method interceptor = null;

            try {
                Method interceptor_new = TrustManagerInterceptor.class.getDeclaredMethod(
                        "checkServerTrustedNew",
                        X509Certificate[].class,
                        String.class, String.class);

                Method hook = trustManagerClass.getDeclaredMethod(
                        "checkServerTrusted",
                        X509Certificate[].class, String.class, String.class);

                interceptor = DalvikInterceptor.interceptMethod(hook, interceptor_new);
            } catch (NoSuchMethodException e) {}

            return interceptor;
        }

        /**
         * Fallback for trust managers that have only the two-argument checkServerTrusted.
         */
        private static Method findLegacyHook(Class<?> trustManagerClass) {
            Method interceptor = null;

            try {
                Method interceptor_old = TrustManagerInterceptor.class.getDeclaredMethod(
                        "checkServerTrustedOld",
                        X509Certificate[].class,
                        String.class);

                Method hook = trustManagerClass.getDeclaredMethod("checkServerTrusted",
                        X509Certificate[].class, String.class);

                interceptor = DalvikInterceptor.interceptMethod(hook, interceptor_old);
            } catch (NoSuchMethodException e) {}

            return interceptor;
        }

        private static Method findHook() {
            Method hook = null;

            try {
                Class<?> trustManagerClass = null;

                // From API 19 the Conscrypt implementation class is named directly. Older releases
                // use the installed trust manager's class, or the Harmony class when none is
                // available.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Android 4.4 and later
                    trustManagerClass = Class.forName("com.android.org.conscrypt.TrustManagerImpl");
                } else {
                    X509TrustManager trustManager = NetworkSecurity.get().trustStore.getX509TrustManager();
                    if (trustManager != null) {
                        trustManagerClass = trustManager.getClass();
                    }
                    if (trustManagerClass == null) {
                        trustManagerClass = Class.forName("org.apache.harmony.xnet.provider.jsse.TrustManagerImpl");
                    }
                }

                // The host-aware variant is tried first; the legacy one only when it is not found.
                hook = findHookWithHost(trustManagerClass);
                if (hook == null) {
                    hook = findLegacyHook(trustManagerClass);
                }
            } catch (ClassNotFoundException | IllegalArgumentException e) {}

            return hook;
        }
    }
}
