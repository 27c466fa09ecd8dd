/*
 * Pairs a fragment with a tag string; both fields are final, set once in the constructor and never
 * checked for null.
 */
package com.opera.app.newslite;

import base.core.app.ui.BaseFragment;

public class ShowFragmentOperation {

    public final BaseFragment fragment;
    public final String fragmentTag;

    public ShowFragmentOperation(BaseFragment fragment, String fragmentTag) {
        this.fragment = fragment;
        this.fragmentTag = fragmentTag;
    }

}
