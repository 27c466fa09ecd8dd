// Stand-in for protobuf-lite's MessageLiteOrBuilder: the type every generated message implements.
package unnamed;

public interface MessageLiteOrBuilder {
}
