// Stand-in for the AdMob mediation adapter: its class name keys the AdMob network extras of an ad request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
