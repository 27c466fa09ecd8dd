/*
 * Declares an empty generic interface that carries a type parameter but no methods.
 */
package com.opera.ad.util;

public interface Marker<T> {
}
