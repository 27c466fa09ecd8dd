// Stand-in for androidx.concurrent CallbackToFutureAdapter.Completer: the setter side of a WorkFuture.
package unnamed;

public final class FutureCompleter {
    public WorkFuture future;
    public Object tag;
    public boolean attemptedSetting;
    public ResultFuture cancellationFuture = new ResultFuture();
}
