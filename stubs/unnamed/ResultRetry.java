// Stand-in for androidx.work ListenableWorker.Result.Retry: the work is run again after its backoff delay.
package unnamed;

public final class ResultRetry extends ResultBase {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ResultRetry;
    }

    @Override
    public int hashCode() {
        return ResultRetry.class.getName().hashCode();
    }

    @Override
    public String toString() {
        return "Retry";
    }
}
