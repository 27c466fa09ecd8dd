/*
 * Three script modes, each printing its lowercase label through toString rather than its constant
 * name.
 */
package unnamed;

public enum ScriptMode {
    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");
    
    private final String mLabel;

    ScriptMode(String str) {
        this.mLabel = str;
    }

    @Override // java.lang.Enum
    public final String toString() {
        return this.mLabel;
    }
}
