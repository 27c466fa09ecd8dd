/*
 * onSuccess throws NullPointerException through throw null; onFailure only casts its argument to
 * String.
 */
package com.opera.ad;

import com.opera.ad.request.callback.Callbacks;

class StringCallback implements Callbacks.Callback<String> {

  @Override
  final public void onSuccess(String value) {
    throw null;
  }

  @Override
  final public void onFailure(Object obj) {
    String value = (String) obj;
  }
}
