// Stand-in for Picasso's RequestTransformer: may change each request before it is made; identity keeps it.
package unnamed;

public interface RequestTransformers {
    RequestTransformers identity = request -> request;

    ImageRequest transformRequest(ImageRequest request);
}
