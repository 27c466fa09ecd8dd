// Stand-in for the Google Mobile Ads SDK-dependency provider: SDK class names and their records.
package unnamed;

import java.util.Map;

public interface SdkDependencyProvider {
    Map getSdkDependencies();
}
