/*
 * Builds a BaseRequest from a RequestBuilder's type, data and options.
 */
package unnamed

class BuilderBackedRequest(builder: RequestBuilder) : BaseRequest(
    builder.type, builder.data, builder.options
)
