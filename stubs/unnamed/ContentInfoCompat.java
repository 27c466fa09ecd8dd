// Stand-in for androidx ContentInfoCompat: the content handed to a receiver (a clip with its
// source and flags). ContentInfoBuilder only names it as the type build() returns.
package unnamed;

public final class ContentInfoCompat {
}
