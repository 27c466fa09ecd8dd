// Stand-in for the class whose (null) value picks a constructor of the protobuf-lite builder that
// R8 merged into ViewHolderFactory; only its type is used.
package unnamed;

public final class ImageArg {
    private ImageArg() {
    }
}
