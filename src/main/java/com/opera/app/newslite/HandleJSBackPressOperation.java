/*
 * Empty type with no fields or methods, so every instance is interchangeable.
 */
package com.opera.app.newslite;

public class HandleJSBackPressOperation {
}
