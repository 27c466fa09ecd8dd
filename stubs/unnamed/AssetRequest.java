// Stand-in for an asset file request: the loaded file, its rule set and what runs once both are set.
package unnamed;

import java.io.File;

public final class AssetRequest {
    public RuleSet ruleSet;
    public File file;
    public Runnable onLoaded;
}
