// Stand-in for emoji2's EmojiCompat.MetadataRepoLoaderCallback.
package unnamed;

public interface MetadataCallback {
    void onLoaded(Object metadata);

    void onFailed(Throwable error);
}
