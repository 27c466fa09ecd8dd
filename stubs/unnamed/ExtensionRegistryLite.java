// Stand-in for protobuf-lite's ExtensionRegistryLite: the messages here declare no extensions, so
// the registry handed to a parse is taken and not read.
package unnamed;

public final class ExtensionRegistryLite {
}
