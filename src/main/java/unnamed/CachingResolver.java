/*
 * Resolves a format in one of two ways. If the format carries a source, it loads from the
 * session's ResolverSource; otherwise it hands the request to the wrapped ResolverBase. Each
 * resolve call stores the session it was given, and getSession returns the latest one. Both
 * methods are synchronized, so a read never interleaves with a store.
 */
package unnamed;

public final class CachingResolver implements Resolver {
    public final Resolver delegate;
    public SessionHolder  session;

    public CachingResolver(ResolverBase delegate) {
        this.delegate = delegate;
    }

    public final synchronized PendingResult resolve(FormatHolder format, RequestContext request, SessionHolder session2) {
        this.session = session2;
        if (format.source != null) {
            ResolverSource resolverSource = session2.getResolverSource();
            // This path calls session2.getResolverSource(), so it needs a non-null session. The
            // source is wrapped and turned into an entry before it is loaded.
            return resolverSource.load(resolverSource.createEntry(SessionUtils.wrap((MediaSource) format.source)));
        }
        return ((ResolverBase) delegate).resolve(format, request, session2);
    }

    @Override
    public final PendingResult resolveDefault(FormatHolder format, RequestContext request) {
        // Passes a null session, which also replaces the stored session with null.
        return resolve(format, request, null);
    }

    @Override
    public final synchronized Object getSession() {
        return session;
    }
}
