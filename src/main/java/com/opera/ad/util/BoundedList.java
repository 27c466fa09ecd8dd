/*
 * Keeps items in an ArrayList and iterates over them directly; capacity evaluates to 30, the
 * larger of 30 and 1.
 */
package com.opera.ad.util;

import java.util.ArrayList;
import java.util.Iterator;

public class BoundedList<T> implements Iterable<T> {

    public final ArrayList<T> items = new ArrayList<>();
    public final int capacity = Math.max(30, 1);


    @Override
    public final Iterator<T> iterator() {
        return items.iterator();
    }

}
