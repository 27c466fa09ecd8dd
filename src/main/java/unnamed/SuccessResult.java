/*
 * Marks a successful result carrying OutputData, with equality based on that data.
 */
package unnamed;

public final class SuccessResult extends ResultBase {
    public final OutputData outputData;

    public SuccessResult(OutputData outputData) {
        this.outputData = outputData;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so a subclass or any other ResultBase type never
        // compares equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.outputData.equals(((SuccessResult) obj).outputData);
    }

    public final int hashCode() {
        // Adds 31 times the class name's hash to the data's hash; a null outputData throws
        // NullPointerException here and in equals.
        return this.outputData.hashCode() + (SuccessResult.class.getName().hashCode() * 31);
    }

    public final String toString() {
        return "Success {mOutputData=" + this.outputData + '}';
    }
}
