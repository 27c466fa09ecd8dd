// Stand-in for Audience Network's AudienceNetworkActivityApi: the activity calls its proxy forwards.
package com.facebook.ads.internal.api;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public interface AudienceNetworkActivityApi {
    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onConfigurationChanged(Configuration configuration);

    void onCreate(Bundle bundle);

    void onDestroy();

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle bundle);

    void onStart();

    void onStop();

    boolean onTouchEvent(MotionEvent motionEvent);

    void onBackPressed();

    void finish(int reason);

    void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);
}
