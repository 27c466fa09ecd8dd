/*
 * Placeholder variant of InterScrollerBase that adds no members.
 */
package com.opera.ad.interScroller;

public class InterScrollerAdPlaceholder extends InterScrollerBase {

}
