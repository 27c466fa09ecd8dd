// Stand-in for androidx.appcompat's ActionBar: only a type here.
package unnamed;

public abstract class AnimatorBase {
}
