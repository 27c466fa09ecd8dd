/*
 * Final holder of one int value, with a shared ONE constant.
 */
package com.opera.app.newslite;

public final class Show
{
    public static final Show ONE = new Show(1);

    public final int value;

    public Show(int value)
    {
        this.value = value;
    }
}
