// Stand-in for Firebase datatransport's Provider (javax.inject style): gives one value on request.
package unnamed;

public interface SourceBase {
    Object get();
}
