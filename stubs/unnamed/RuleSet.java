// Stand-in for a downloaded rule set (content rules read from an asset file).
package unnamed;

public final class RuleSet {
    public final String name;

    public RuleSet(String name) {
        this.name = name;
    }
}
