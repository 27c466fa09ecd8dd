package unnamed;

/** Receives a computed value; an error goes to its target instead. */
public class ResultSink {
    /** Told of the error that stopped a computation. */
    public interface ErrorTarget {
        void reportError(Exception error);
    }

    public final ErrorTarget target;
    public Object value;
    public boolean delivered;

    public ResultSink(ErrorTarget target) {
        this.target = target;
    }

    public void deliver(Object value) {
        this.value = value;
        this.delivered = true;
    }
}
