/*
 * Declares an empty class with no members, with unused-code warnings suppressed.
 */
package com.opera.ad.util;

@SuppressWarnings("unused")
public class Placeholder {
}
