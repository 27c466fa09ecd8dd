/*
 * Callback that retryPendingCreativeTypes passes to EventReporter for one stored entry. On failure
 * it appends that entry, with one fewer retry, to the "NewCreativeTypeRetryData" list; on success
 * it does nothing, so the entry is gone for good.
 */
package com.opera.ad.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.opera.ad.OperaAdSdk;
import com.opera.ad.request.callback.Callback;

import java.util.Collections;
import java.util.List;

class RetryCallback implements Callback<String> {

  public final String[] parts;
  public final String learningId;
  public final String creativeType;

  public RetryCallback(String learningId, String creativeType, String[] parts) {
    this.parts = parts;
    this.learningId = learningId;
    this.creativeType = creativeType;
  }

  @Override
  public final void onFailure(String reason) {
    // parts[2] is the remaining count: 3 is stored back as 2, while 1 drops to 0 and the entry is
    // discarded.
    int retryCount = Integer.parseInt(parts[2]);
    retryCount--;
    if (retryCount <= 0) {
      return;
    }

    Context context = OperaAdSdk.getInstance().context;

    List<String> retryNewCreativeTypes = Collections.singletonList(learningId);

    SharedPreferences.Editor editor = AdUtils.getConfigEditor();

    String retryThis = null;
    // The list holds only learningId, so this loop runs once.
    for (String reportDemoEventLogInfoData : retryNewCreativeTypes) {
      retryThis = reportDemoEventLogInfoData + "NewCreativeType" + creativeType + "NewCreativeType" + retryCount;

      // The current value is read and appended to with a "PlaceHolder" separator so entries queued
      // by other failed reports are kept.
      String retryPendingCreativeTypes = AdUtils.getConfigString(context, "NewCreativeTypeRetryData");

      String result;
      if (TextUtils.isEmpty(retryPendingCreativeTypes)) {
        result = retryThis;
      } else {
        result = retryPendingCreativeTypes + "PlaceHolder" + retryThis;
      }
      editor.putString("NewCreativeTypeRetryData", result);
    }

    // apply() persists the new list in the background.
    editor.apply();
  }

  @Override
  public final void onSuccess(String strategyName) {

  }
}
