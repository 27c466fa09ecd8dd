// Stand-in for emoji2's EmojiCompat.MetadataRepoLoader.
package unnamed;

public interface MetadataLoader {
    void initializeEmojiCompat(MetadataCallback callback);
}
