// Stand-in for androidx.fragment SpecialEffectsController.Operation: a fragment's pending animation.
package unnamed;

public final class AnimationOperation {
    public final Object fragment;

    public AnimationOperation(Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String toString() {
        // androidx also prints finalState and lifecycleImpact here.
        return "Operation {" + Integer.toHexString(System.identityHashCode(this)) + "} {fragment = " + fragment + "}";
    }
}
