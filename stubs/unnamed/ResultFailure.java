// Stand-in for androidx.work ListenableWorker.Result.Failure: the work failed and is not retried.
package unnamed;

public final class ResultFailure extends ResultBase {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ResultFailure;
    }

    @Override
    public int hashCode() {
        return ResultFailure.class.getName().hashCode();
    }

    @Override
    public String toString() {
        return "Failure";
    }
}
