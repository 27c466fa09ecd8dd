// Stand-in for a protobuf-lite nested message (a group of fields inside a ConfigMessage).
package unnamed;

public class ConfigGroup extends ConfigMessage {
    public ConfigGroup(Object... fields) {
        super(fields);
    }
}
