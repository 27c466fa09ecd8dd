/*
 * Declares a single-method functional interface mapping a T to an R, usable as a lambda.
 */
package com.opera.ad.util;

@FunctionalInterface
public interface Mapper<T, R> {
    R apply(T object);
}
