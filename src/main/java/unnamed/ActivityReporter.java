/*
 * Assembles an outgoing request message describing this install, the device, the app build, the
 * campaign and the attribution, and keeps a last-active timestamp in a store that saves with a
 * delay. The constructor publishes the object as the static instance and sets up the store, a
 * listener and two background tasks. buildRequest reads the timestamp that recordActiveTime writes
 * under the same key in the store's committed map, so the active flag reflects the latest recorded
 * activity even before that value is saved. Both methods set payloadDispatched.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.appsflyer.AppsFlyerLib;

import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ActivityReporter extends ReporterBase {
    public static ActivityReporter instance;
    /**
     * Five seconds in milliseconds (5000); the store below waits this plus one second, 6000 ms in
     * all.
     */
    public static final long SESSION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5L);
    /**
     * Reentrancy guard: while it is true, buildRequest returns null instead of building a second
     * request.
     */
    public boolean building;
    public final ClassMonitor protoFactory;
    /**
     * Set by the first call to either method and never cleared in this class.
     */
    public boolean payloadDispatched;
    /**
     * Message handed out by the next buildRequest call; it is replaced with a freshly seeded one
     * each time a request is built.
     */
    public OspRequest pendingRequest;
    public final BinaryStateStore prefs;

    public ActivityReporter() {
        this.protoFactory = new ClassMonitor(this, 0);
        // The static field points at the most recently constructed reporter.
        ActivityReporter.instance = this;
        this.prefs = new BinaryStateStore(TimeUnit.SECONDS.toMillis(1L) + ActivityReporter.SESSION_TIMEOUT_MS, AppServices.newExecutor(1, 60, 9, "OspPrefs"));
        AppEvents.register(new ReporterListener(this));
        Executor executor = AppServices.backgroundExecutor;
        executor.execute(new com.facebook.appevents.c(20));
        executor.execute(new com.facebook.appevents.c(21));
    }

    public final RequestEnvelope buildRequest() {
        if (this.building) {
            return null;
        }
        this.building = true;
        Handler handler = MainThread2.handler;
        // When no message has been prepared yet, one is created and seeded here; otherwise the one
        // prepared by the previous call is used.
        if (this.pendingRequest == null) {
            this.protoFactory.getClass();
            OspRequest request = new OspRequest();
            request.setLong(5, 1, 17L);
            this.pendingRequest = request;
            this.building = false;
        }
        OspRequest request = this.pendingRequest;
        if (!this.payloadDispatched) {
            this.payloadDispatched = true;
        }
        BinaryStateStore store = this.prefs;
        store.ensureLoaded();
        // A missing key counts as time 0, so a reporter that never recorded activity reports
        // inactive.
        Object lastActive = store.committed.get("OspLastActiveTime");
        // Active within the last six hours
        boolean recentlyActive = System.currentTimeMillis() - (lastActive != null ? ((Long) lastActive).longValue() : 0L) <= TimeUnit.HOURS.toMillis(6L);
        this.protoFactory.getClass();
        OspRequest nextRequest = new OspRequest();
        nextRequest.setLong(5, 1, 17L);
        // The next call's message is prepared before this one is filled, so the reporter no longer
        // holds the message it returns and this method does not touch it again.
        this.pendingRequest = nextRequest;
        // Assign a random identifier when the request has none yet
        if ((String) request.get(0) == null) {
            SystemInfoProvider provider = SystemInfo.provider;
            UUID uuid = UUID.randomUUID();
            // The UUID's two longs fill exactly 16 bytes, which Base64 with flag 2 (NO_WRAP) turns
            // into a 24-character string ending in two padding characters, with no trailing
            // newline.
            String randomId = Base64.encodeToString(ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
                    .putLong(uuid.getLeastSignificantBits()).array(), 2);
            request.set(0, randomId, randomId == null ? 0 : 1);
        }
        ClassMonitor factory = this.protoFactory;
        SystemInfoProvider provider = SystemInfo.provider;
        request.setLong(4, -1, 17L);
        DeviceIds ids = (DeviceIds) request.get(3);
        if (ids == null) {
            factory.getClass();
            // Each nested message is created on first use and then read back from its parent, so
            // the setters act on the stored instance; every sub-message below follows the same
            // pattern.
            request.set(3, new DeviceIds(), 1);
            ids = (DeviceIds) request.get(3);
        }
        ids.setString(0, AppPrefs.preferences.getString("real_advertising_id", null));
        String storedId = AppServices.getInstance().getStringSetting("installation_id");
        // The installation ID is sent only in hashed form, and a missing ID stays null rather than
        // being hashed.
        ids.setString(1, storedId == null ? null : SystemInfoUtils.hashToStableId(storedId));
        ids.setString(4, AppPrefs.preferences.getString("advertising_id", null));
        ParamHolder conversionData = AppsFlyerState.conversionData;
        ids.setString(3, AppsFlyerLib.getInstance().getAppsFlyerUID(AppServices.appContext));
        AccountInfo account = Accounts.current();
        ids.setString(5, account != null ? account.id : null);
        OspMessage client = (ClientInfo) request.get(2);
        if (client == null) {
            factory.getClass();
            request.set(2, new ClientInfo(), 1);
            client = (ClientInfo) request.get(2);
        }
        // The active flag is written straight into the value map at key 0 with that key's
        // descriptor, replacing any earlier value.
        FieldValue activeValue = new FieldValue((byte) 1, -1, recentlyActive, (FieldDescriptor) client.descriptors.get(0));
        client.values.put(0, activeValue);
        AppVersion version = (AppVersion) client.get(1);
        if (version == null) {
            factory.getClass();
            client.set(1, new AppVersion(), 1);
            version = (AppVersion) client.get(1);
        }
        // App name, version and version code are fixed strings, not read from the package at run
        // time.
        version.setString(0, "newslite");
        version.setString(1, "2.5.0");
        version.setString(3, String.valueOf(25000));
        client.set(3, "Android", 1);
        String release = Build.VERSION.RELEASE;
        client.set(4, release, release == null ? 0 : 1);
        // Campaign fields are filled only when the install referrer string is non-empty; each
        // field takes one parameter from it.
        if (!TextUtils.isEmpty(IoUtils.getInstallReferrer())) {
            CampaignInfo campaign = (CampaignInfo) client.get(2);
            if (campaign == null) {
                factory.getClass();
                client.set(2, new CampaignInfo(), 1);
                campaign = (CampaignInfo) client.get(2);
            }
            campaign.setString(0, IoUtils.getReferrerParam(ReferrerParam.CAMPAIGN));
            campaign.setString(1, IoUtils.getReferrerParam(ReferrerParam.SOURCE));
            campaign.setString(2, IoUtils.getReferrerParam(ReferrerParam.MEDIUM));
            campaign.setString(3, IoUtils.getReferrerParam(ReferrerParam.TERM));
            campaign.setString(4, IoUtils.getReferrerParam(ReferrerParam.CONTENT));
        }
        OspMessage model = (DeviceModel) client.get(5);
        if (model == null) {
            factory.getClass();
            client.set(5, new DeviceModel(), 1);
            model = (DeviceModel) client.get(5);
        }
        String modelName = Build.MODEL;
        model.set(0, modelName, modelName == null ? 0 : 1);
        DeviceDetails details = (DeviceDetails) request.get(6);
        if (details == null) {
            factory.getClass();
            request.set(6, new DeviceDetails(), 1);
            details = (DeviceDetails) request.get(6);
        }
        details.setLong(0, 1, Build.VERSION.SDK_INT);
        details.setString(1, Build.MANUFACTURER);
        // Snapshot fields are copied only when non-null, so the matching request fields otherwise
        // stay unset.
        SystemInfoSnapshot info = (SystemInfoSnapshot) SystemInfo.provider.get();
        String brand = info.brand;
        if (brand != null) {
            details.setString(2, brand);
        }
        String board = info.board;
        if (board != null) {
            details.setString(5, board);
        }
        String hardware = info.hardware;
        if (hardware != null) {
            details.setString(6, hardware);
        }
        String device = info.device;
        if (device != null) {
            details.setString(3, device);
        }
        String product = info.product;
        if (product != null) {
            details.setString(4, product);
        }
        OspMessage attribution = (AttributionInfo) request.get(7);
        // The attribution message is always created, even when the install part below is skipped.
        if (attribution == null) {
            factory.getClass();
            request.set(7, new AttributionInfo(), 1);
            attribution = (AttributionInfo) request.get(7);
        }
        if (!AppsFlyerState.skipAttribution) {
            InstallAttribution install = (InstallAttribution) attribution.get(0);
            if (install == null) {
                factory.getClass();
                attribution.set(0, new InstallAttribution(), 1);
                install = (InstallAttribution) attribution.get(0);
            }
            ParamHolder data = AppsFlyerState.conversionData;
            install.setString(1, data.get("media_source"));
            install.setString(2, data.get("campaign"));
            install.setString(0, data.get("af_status"));
            install.setString(3, data.get("af_siteid"));
        }
        // The guard is cleared only after every field is set, just before the envelope wraps the
        // message.
        this.building = false;
        return new RequestEnvelope(request);
    }

    /**
     * Stores the current time as last-active in the store's committed map and decides when to
     * persist it: at once after enough unsaved changes, otherwise through a single delayed
     * main-thread timer.
     */
    public final void recordActiveTime() {
        Handler handler = MainThread2.handler;
        if (!this.payloadDispatched) {
            this.payloadDispatched = true;
        }
        Long activeTime = System.currentTimeMillis();
        Object previous = this.prefs.committed.put("OspLastActiveTime", activeTime);
        // A timestamp equal to the stored one (the same millisecond) is not counted as a change
        // and schedules nothing.
        if (previous != null && previous.equals(activeTime)) {
            return;
        }
        // Counts unsaved changes; for example, with a limit of 3 the first two changes wait for
        // the timer and the third saves at once.
        if (++this.prefs.pendingWrites >= this.prefs.maxAttempts) {
            this.prefs.save();
            return;
        }
        // Otherwise delay the save until the timer fires
        TimeoutTimer timeoutTimer = this.prefs.timeoutTask;
        // The touch time is refreshed on every change, including when a timer is already pending.
        timeoutTimer.lastTouched = SystemClock.elapsedRealtime();
        if (timeoutTimer.scheduled) {
            return;
        }
        long delay = timeoutTimer.delayMs;
        // With a non-positive delay no timer is posted, so the value waits for the change count to
        // reach the limit.
        if (delay <= 0L) {
            return;
        }
        // The flag is set before posting, so calls made in the meantime return early and do not
        // post a second timer.
        timeoutTimer.scheduled = true;
        MainThread2.postDelayed((Runnable)timeoutTimer, delay);
    }
}
