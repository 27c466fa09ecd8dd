/*
 * Immutable wrapper around a single message string, stored without checks.
 */
package com.opera.app.newslite;

public class ShowToastOperation {
    public final String message;

    public ShowToastOperation(String message) {
        this.message = message;
    }
}
