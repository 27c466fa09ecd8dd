package unnamed;

/** A source of pushes the app asks for itself (the popup's "next article"). */
public interface PushClient {
}
