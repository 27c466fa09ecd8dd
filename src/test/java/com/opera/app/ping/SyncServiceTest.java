/*
 * Plays the system's side of the ping sync adapter. It binds SyncService, starts a sync as the
 * system uid on the account the app registered, and waits for the SyncResult handed to onFinished.
 * The account type and content authority are read from the app's own XML resources, so the tests
 * follow whatever those declare. Whether a ping went out is judged by requests the
 * HostConfigServer receives at osp/v1/stats and by the avro.last.ping time in the AVRO prefs.
 */
package com.opera.app.ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Process;
import com.opera.app.newslite.ProviderInfoShadow;
import com.opera.app.newslite.R;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;
import org.xmlpull.v1.XmlPullParser;
import unnamed.BarJobsHarness;
import unnamed.HostConfigServer;
import unnamed.PrefStore;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProviderInfoShadow.class})
public class SyncServiceTest {
    private Application app;
    private HostConfigServer server;

    @Before
    public void setUp() throws Exception {
        app = BarJobsHarness.fresh();
        server = new HostConfigServer();
        server.pointApp();
    }

    @After
    public void tearDown() {
        server.stop();
        BarJobsHarness.done();
    }

    // Reads an attribute in the android namespace from the root element of an XML resource. The
    // empty loop skips ahead to the first start tag.
    private static String attr(int xml, String name) throws Exception {
        XmlResourceParser parser = org.robolectric.RuntimeEnvironment.getApplication().getResources().getXml(xml);
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name);
    }

    /** The sync manager's part: it binds the service and starts a sync with the account. */
    private SyncResult sync(Account account, Bundle extras) throws Exception {
        // Each call builds and creates a new service, then binds it with the sync adapter action
        // to get the adapter binder.
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
                service.onBind(new Intent("android.content.SyncAdapter")));
        // A one-slot array lets the anonymous callback pass its result out. The sync may finish
        // later, hence the await below.
        SyncResult[] done = new SyncResult[1];
        // the adapter answers only the system's sync manager
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                done[0] = result;
            }
        }, attr(R.xml.syncadapter, "contentAuthority"), account, extras);
        BarJobsHarness.await(() -> done[0] != null);
        return done[0];
    }

    /** The one account of the authenticator's type. */
    private Account pingAccount() throws Exception {
        // Exactly one account of that type must exist; the assertion fails on none or on several.
        Account[] accounts = AccountManager.get(app).getAccountsByType(attr(R.xml.authenticator, "accountType"));
        assertEquals(1, accounts.length);
        return accounts[0];
    }

    private SharedPreferences avro() {
        return app.getSharedPreferences(PrefStore.AVRO.storeId, 0);
    }

    @Test
    public void syncWithTheAuthenticatorsAccountPingsWhenSixHoursHavePassed() throws Exception {
        SyncAuthenticatorService auth = Robolectric.buildService(SyncAuthenticatorService.class).create().get();
        assertNotNull(auth.onBind(new Intent("android.accounts.AccountAuthenticator")));
        String type = attr(R.xml.authenticator, "accountType");
        assertEquals(type, attr(R.xml.syncadapter, "accountType"));
        // the app's start made the account and turned its sync on, every six hours
        Account account = pingAccount();
        String authority = attr(R.xml.syncadapter, "contentAuthority");
        assertTrue(ContentResolver.getSyncAutomatically(account, authority));
        // Six hours is 21600 seconds, checked against the period of the first periodic sync
        // registered for the account.
        assertEquals(TimeUnit.HOURS.toSeconds(6), ContentResolver.getPeriodicSyncs(account, authority).get(0).period);

        // Seven hours ago is past the six-hour limit, so this sync must ping and store a newer
        // time.
        long last = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(7);
        avro().edit().putLong("avro.last.ping", last).commit();
        SyncResult result = sync(account, new Bundle());
        assertNotNull(server.await("osp/v1/stats", 10000));
        assertTrue(avro().getLong("avro.last.ping", 0) > last);
        assertEquals(0, result.stats.numIoExceptions);
    }

    @Test
    public void firstSyncOnlyRecordsAndAForcedOneAsksForARetry() throws Exception {
        Account account = pingAccount();
        long before = System.currentTimeMillis();
        SyncResult first = sync(account, new Bundle());
        // With no stored time, the first sync only records the current time, which is at or after
        // the clock value taken before it.
        long recorded = avro().getLong("avro.last.ping", -1);
        assertTrue(recorded >= before);
        assertEquals(0, first.stats.numIoExceptions);

        // within six hours: no ping, the time stays; forced: retry in at most an hour
        Bundle force = new Bundle();
        force.putBoolean("force", true);
        SyncResult forced = sync(account, force);
        assertEquals(recorded, avro().getLong("avro.last.ping", -1));
        // A forced sync inside the window counts one I/O exception and sets delayUntil, in
        // seconds, to the remaining wait, capped at an hour. Just after the time was recorded,
        // that wait is close to 3600, hence the range from 3500 to 3600.
        assertEquals(1, forced.stats.numIoExceptions);
        long nowSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        assertTrue(forced.delayUntil > nowSec + 3500 && forced.delayUntil <= nowSec + 3600);
        // Neither the recording sync nor the forced one may have reached osp/v1/stats.
        assertTrue(server.received("osp/v1/stats").isEmpty());

        // a stored time ahead of the clock pings at once
        avro().edit().putLong("avro.last.ping", before + TimeUnit.DAYS.toMillis(1)).commit();
        // A stored time a day ahead makes the elapsed time negative, and the sync treats it as
        // due. The planted value is therefore replaced by the present time, which is earlier.
        sync(account, new Bundle());
        assertTrue(avro().getLong("avro.last.ping", -1) < before + TimeUnit.DAYS.toMillis(1));
        assertNotNull(server.await("osp/v1/stats", 10000));
    }
}
