/*
 * Static map from string keys to lazily created singleton instances.
 */
package com.opera.ad.request;

import java.util.HashMap;

public abstract class SingletonRegistry {

    public static final HashMap<String, Object> instances = new HashMap();
}
