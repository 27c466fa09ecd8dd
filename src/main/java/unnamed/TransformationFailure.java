/*
 * Runs as a Runnable whose run always throws IllegalStateException naming the transformation. Kind
 * 0 reports that it returned its input Bitmap after recycling it, and any other kind reports that
 * it mutated the input without recycling the original.
 */
package unnamed;

public final class TransformationFailure implements Runnable {
    public final int kind;
    public final Transformation transformation;

    public TransformationFailure(Transformation transformation, int i) {
        this.kind = i;
        this.transformation = transformation;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Transformation transformation = this.transformation;
        switch (i) {
            case 0:
                throw new IllegalStateException(StringUtils.concat(new StringBuilder("Transformation "), transformation.name, " returned input Bitmap but recycled it."));
            default:
                throw new IllegalStateException(StringUtils.concat(new StringBuilder("Transformation "), transformation.name, " mutated input Bitmap but failed to recycle the original."));
        }
    }
}
