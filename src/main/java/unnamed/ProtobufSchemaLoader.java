/*
 * Sets MODE to 0. It then tries to build a class, looked up by name, through its no-argument
 * constructor, ignoring any failure because that class may be absent at runtime, and finally
 * constructs an InstanceSchema.
 */
package unnamed;

public abstract class ProtobufSchemaLoader {

	public static final int MODE;

	static {
		MODE = 0;
		try {
			InstanceSchema schema = (InstanceSchema) Class.forName("com.google.protobuf.NewInstanceSchemaFull").getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			// the class may be absent
		}
		new InstanceSchema();
	}

}
