// Stand-in for androidx.work ListenableWorker.Result: the outcome of a worker's run.
package unnamed;

public abstract class ResultBase {
    protected ResultBase() {
    }

    public static SuccessResult success() {
        return new SuccessResult(OutputData.EMPTY);
    }
}
