// Stand-in for Picasso's Callback: told when an image load into a view ends.
package unnamed;

public interface ImageCallback {
    void onSuccess();

    void onError();
}
