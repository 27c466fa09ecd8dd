/*
 * Type with no state; its constructor does nothing.
 */
package com.opera.app.push;

public class NewsBarSupportChangedEvent {

    public NewsBarSupportChangedEvent() {

    }
}
