/*
 * A MediationError with code 3 and a message that the mediation adapter class could not be
 * instantiated.
 */
package unnamed;

public final class MediationAdapterInstantiationException extends MediationError {
    public MediationAdapterInstantiationException() {
        super(3, "Unable to instantiate mediation adapter class.");
    }
}
