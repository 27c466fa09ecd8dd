// Stand-in for Google IMA's companion creative kinds (primary, secondary): used as values only.
package unnamed;

public enum CreativeType {
    PRIMARY,
    SECONDARY
}
