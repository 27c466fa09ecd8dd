/*
 * Creates a dynamic proxy implementing the given interface, loaded through DynamicLoaderFallback's
 * class loader, and routes every call to a ProxyInvocationHandler bound to this object.
 */
package com.facebook.ads.internal.dynamicloading;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import unnamed.ProxyInvocationHandler;

public final class b {

  public final ProxyInvocationHandler b = new ProxyInvocationHandler(this);
  public Method a;

  public final Object a(Class type) {
    ClassLoader classLoader = DynamicLoaderFallback.class.getClassLoader();
    return type.cast(Proxy.newProxyInstance(classLoader, new Class[] { type }, b));
  }

}
