/*
 * Consumer whose kind (0, 1 or 2) is fixed by the constructor that runs, while the constructor
 * arguments themselves are ignored. So new ValueConsumer(5) and new ValueConsumer(0) both have
 * kind 1.
 */
package unnamed;

public final class ValueConsumer implements ObjectConsumer {
    public final int kind;

    // Each constructor selects its own variant.
    public ValueConsumer() {
        this.kind = 0;
    }

    public ValueConsumer(int marker) {
        this.kind = 1;
    }

    public ValueConsumer(Object marker) {
        this.kind = 2;
    }

    @Override
    public final void accept(Object value) {
        // Every branch only casts the value to CallbackValue, so a value of any other type throws
        // ClassCastException, while null passes through.
        switch (this.kind) {
            case 0:
                CallbackValue callbackValue = (CallbackValue) value;
                return;
            case 1:
                CallbackValue callbackValue2 = (CallbackValue) value;
                return;
            default:
                CallbackValue callbackValue3 = (CallbackValue) value;
                return;
        }
    }
}
