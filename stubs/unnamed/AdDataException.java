// Stand-in for Play services ads' ad-data exception: reading the ad signals failed.
package unnamed;

public final class AdDataException extends Exception {
}
