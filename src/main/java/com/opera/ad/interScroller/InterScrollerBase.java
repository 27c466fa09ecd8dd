/*
 * Empty, package-private base type for the inter-scroller holder and placeholder.
 */
package com.opera.ad.interScroller;

abstract class InterScrollerBase {
}
