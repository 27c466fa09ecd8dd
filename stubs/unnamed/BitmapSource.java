// Stand-in for Picasso's LoadedFrom: where a delivered image came from.
package unnamed;

public enum BitmapSource {
    MEMORY,
    DISK,
    NETWORK
}
