// Stand-in for a matrix-carrying view helper (ClassMonitor kind 25): keeps the matrix applied to it.
package unnamed;

import android.graphics.Matrix;

public class MatrixHost {
    public final Matrix matrix = new Matrix();

    public static void applyMatrix(MatrixHost host, Matrix matrix) {
        host.matrix.set(matrix);
    }
}
