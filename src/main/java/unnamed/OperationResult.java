/*
 * Three outcomes an operation can report: success, service unavailable, or service error.
 */
package unnamed;

public enum OperationResult {
    OPERATION_SUCCESS,
    SERVICE_NOT_AVAILABLE,
    SERVICE_ERROR
}
