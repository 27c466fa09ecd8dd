// Stand-in for Audience Network's AudienceNetworkActivity: its access$ methods run the Activity's own handlers.
package com.facebook.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * No lifecycle method is overridden in this stub, so the activity behaves as a plain Activity; the
 * Audience Network class hands its callbacks to an AudienceNetworkActivityApi proxy.
 */
public class AudienceNetworkActivity extends Activity {
    public static void access$001(AudienceNetworkActivity a, Bundle bundle) { a.superOnCreate(bundle); }
    public static void access$101(AudienceNetworkActivity a) { a.superOnStart(); }
    public static void access$201(AudienceNetworkActivity a) { a.superOnPause(); }
    public static void access$301(AudienceNetworkActivity a) { a.superOnResume(); }
    public static void access$401(AudienceNetworkActivity a) { a.superOnStop(); }
    public static void access$501(AudienceNetworkActivity a, Bundle bundle) { a.superOnSaveInstanceState(bundle); }
    public static void access$601(AudienceNetworkActivity a) { a.superFinish(); }
    public static void access$701(AudienceNetworkActivity a) { a.superOnDestroy(); }
    public static void access$801(AudienceNetworkActivity a) { a.superOnBackPressed(); }
    public static void access$901(AudienceNetworkActivity a, Configuration c) { a.superOnConfigurationChanged(c); }
    public static boolean access$1001(AudienceNetworkActivity a, MotionEvent e) { return a.superOnTouchEvent(e); }
    public static void access$1101(AudienceNetworkActivity a, int requestCode, int resultCode, Intent intent) { a.superOnActivityResult(requestCode, resultCode, intent); }
    public static void access$1201(AudienceNetworkActivity a, String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { a.superDump(prefix, fd, writer, args); }

    final void superOnCreate(Bundle bundle) { super.onCreate(bundle); }
    final void superOnStart() { super.onStart(); }
    final void superOnPause() { super.onPause(); }
    final void superOnResume() { super.onResume(); }
    final void superOnStop() { super.onStop(); }
    final void superOnSaveInstanceState(Bundle bundle) { super.onSaveInstanceState(bundle); }
    final void superFinish() { super.finish(); }
    final void superOnDestroy() { super.onDestroy(); }
    final void superOnBackPressed() { super.onBackPressed(); }
    final void superOnConfigurationChanged(Configuration c) { super.onConfigurationChanged(c); }
    final boolean superOnTouchEvent(MotionEvent e) { return super.onTouchEvent(e); }
    final void superOnActivityResult(int requestCode, int resultCode, Intent intent) { super.onActivityResult(requestCode, resultCode, intent); }
    final void superDump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { super.dump(prefix, fd, writer, args); }
}
