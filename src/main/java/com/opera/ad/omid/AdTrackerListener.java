/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.opera.ad.omid;

public interface AdTrackerListener {
}
