/*
 * Collects resource URLs and their filtered headers into a report message whose top-level fields
 * are fixed at construction. The constructor builds a lowercase header allow-list and fills client
 * and device details. addResource records each URL once, under lock, with its index, kind and
 * allowed headers, and updateNote edits the report's note. flush hands this client to a background
 * task with a ten-second timeout and keeps the timed future in a list shared by all instances.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class SafeBrowsingClient implements SafeBrowsingReporter {
    public boolean enabled;
    public final ArrayList pendingUrls;
    public final ArrayList pendingReports;
    public final Object lock;
    public final HashSet allowedHeaders;
    public boolean closed;
    public boolean finalReportSent;
    public final SafeBrowsingConfig config;
    public final LinkedHashMap threatsByUrl;
    public final ReportBuilder requestBuilder;
    public final Context context;
    /**
     * Static and synchronized, so futures from every client gather in one list that any thread can
     * use.
     */
    public static final List pendingTasks;

    static {
        pendingTasks = Collections.synchronizedList(new ArrayList());
    }

    public SafeBrowsingClient(Context context, AppParams params, SafeBrowsingConfig config, String url) {
        super();
        this.pendingUrls = new ArrayList();
        this.pendingReports = new ArrayList();
        this.lock = new Object();
        this.allowedHeaders = new HashSet();
        this.closed = false;
        this.finalReportSent = false;
        // A missing config fails fast with NullPointerException before any report state is built.
        if(config == null) {
            throw new NullPointerException("SafeBrowsing config is not present.");
        }

        Context appContext = context.getApplicationContext();
        if(appContext != null) {
            context = appContext;
        }

        this.context = context;
        this.threatsByUrl = new LinkedHashMap();
        this.config = config;
        // Names are lowercased with the English locale, so later lookups are case-insensitive and
        // unaffected by the device locale.
        for(String header : (List<String>)config.headerNames) {
            this.allowedHeaders.add(header.toLowerCase(Locale.ENGLISH));
        }

        // Cookie headers are never recorded, even when the config lists them; names were
        // lowercased above, so this removal matches any case.
        this.allowedHeaders.remove("cookie".toLowerCase(Locale.ENGLISH));
        ReportBuilder report = ReportProto.newBuilder();
        report.ensureMutable();
        ReportProto.setType(((ReportProto)report.message), 9);
        report.ensureMutable();
        // The same url fills both the url and the original-url fields at creation.
        ReportProto.setUrl(((ReportProto)report.message), url);
        report.ensureMutable();
        ReportProto.setOriginalUrl(((ReportProto)report.message), url);
        MessageBuilder clientBuilder = ClientInfoProto.newBuilder();
        String configName = config.name;
        if(configName != null) {
            clientBuilder.ensureMutable();
            ClientInfoProto.setName(((ClientInfoProto)clientBuilder.message), configName);
        }

        ClientInfoProto clientInfo = (ClientInfoProto)clientBuilder.build();
        report.ensureMutable();
        ReportProto.setClientInfo(((ReportProto)report.message), clientInfo);
        MessageBuilder deviceBuilder = DeviceInfoProto.newBuilder();
        boolean networkStatus = AppStatus.of(this.context).isEnabled();
        deviceBuilder.ensureMutable();
        DeviceInfoProto.setEnabled(((DeviceInfoProto)deviceBuilder.message), networkStatus);
        String label = params.label;
        if(label != null) {
            deviceBuilder.ensureMutable();
            DeviceInfoProto.setLabel(((DeviceInfoProto)deviceBuilder.message), label);
        }

        // Size is set only when the measurement is positive; zero or a negative value leaves the
        // field unset.
        long avgSize = ContextMetrics.measure(this.context);
        if(avgSize > 0L) {
            deviceBuilder.ensureMutable();
            DeviceInfoProto.setSize(((DeviceInfoProto)deviceBuilder.message), avgSize);
        }

        DeviceInfoProto deviceInfo = (DeviceInfoProto)deviceBuilder.build();
        report.ensureMutable();
        ReportProto.setDeviceInfo(((ReportProto)report.message), deviceInfo);
        this.requestBuilder = report;
    }

    public final void addResource(String url, Map headers, int type) {
        synchronized(this.lock) {
            // Type 3 sets finalReportSent even when the URL is already recorded.
            if(type == 3) {
                this.finalReportSent = true;
            }

            if(!this.threatsByUrl.containsKey(url)) {
                MessageBuilder resource = ResourceProto.newBuilder();
                int kind = 1;
                // Types 0 to 3 map to kinds 1 to 4; any other type gives 0, which leaves kind
                // unset in the message.
                switch(type) {
                    case 0: {
                        break;
                    }
                    case 1: {
                        kind = 2;
                        break;
                    }
                    case 2: {
                        kind = 3;
                        break;
                    }
                    case 3: {
                        kind = 4;
                        break;
                    }
                    default: {
                        kind = 0;
                        break;
                    }
                }

                if(kind != 0) {
                    resource.ensureMutable();
                    ResourceProto.setKind(((ResourceProto)resource.message), kind);
                }

                // The index is the number of URLs recorded before this one, so the first gets 0,
                // the second 1 and so on, matching the LinkedHashMap's insertion order.
                int size = this.threatsByUrl.size();
                resource.ensureMutable();
                ResourceProto.setIndex(((ResourceProto)resource.message), size);
                resource.ensureMutable();
                ResourceProto.setUrl(((ResourceProto)resource.message), url);
                MessageBuilder headerList = HeaderListProto.newBuilder();
                // Headers are matched against the allow-list case-insensitively; an empty
                // allow-list or a null map yields an empty header list, but the resource is still
                // recorded.
                if(!this.allowedHeaders.isEmpty() && headers != null) {
                    for(Map.Entry entry : (Set<Map.Entry>)headers.entrySet()) {
                        // Null keys and values are replaced before use, so the lowercase lookup
                        // and the byte encoding never see null.
                        String key = entry.getKey() == null ? "" : (String)entry.getKey();
                        String value = entry.getValue() == null ? "" : (String)entry.getValue();
                        if(this.allowedHeaders.contains(key.toLowerCase(Locale.ENGLISH))) {
                            MessageBuilder header = HeaderProto.newBuilder();
                            RawBytes bytes = new RawBytes(key.getBytes(ProtoCharsets.CHARSET));
                            header.ensureMutable();
                            HeaderProto.setName(((HeaderProto)header.message), bytes);
                            bytes = new RawBytes(value.getBytes(ProtoCharsets.CHARSET));
                            header.ensureMutable();
                            HeaderProto.setValue(((HeaderProto)header.message), bytes);
                            HeaderProto headerMessage = (HeaderProto)header.build();
                            headerList.ensureMutable();
                            HeaderListProto.addHeader(((HeaderListProto)headerList.message), headerMessage);
                        }
                    }
                }

                HeaderListProto headerListMessage = (HeaderListProto)headerList.build();
                resource.ensureMutable();
                ResourceProto.setHeaders(((ResourceProto)resource.message), headerListMessage);
                this.threatsByUrl.put(url, resource);
            }
            else if(type == 3) {
                MessageBuilder existing = (ResourceBuilder)this.threatsByUrl.get(url);
                existing.ensureMutable();
                ResourceProto.setKind(((ResourceProto)existing.message), 4);
            }
        }
    }

    public final void flush() {
        synchronized(this.lock) {
            this.threatsByUrl.keySet();
            Map emptyMap = Collections.emptyMap();
            ImmediateResult emptyResult = FutureUtils.immediate(emptyMap);
            // The task starts from an already completed empty map, receives this client and runs
            // on the background executor.
            TaskFunction task = new TaskFunction(2, this);
            TaskExecutor executor = ServiceLocator2.backgroundExecutor;
            TransformedResult transformed = FutureUtils.transformAsync(emptyResult, task, executor);
            // The timeout wraps the transformed future, and the callback registered on the
            // transformed future is given the timed one.
            AsyncResult timed = FutureUtils.withTimeout(transformed, 10L, TimeUnit.SECONDS, ServiceLocator2.scheduler);
            FutureUtils.addCallback(transformed, new AndroidKeyResolver(8, timed, 0), executor);
            // The timed future is kept in the static list, so it stays reachable after flush
            // returns.
            pendingTasks.add(timed);
        }
    }

    public final void updateNote(String note) {
        synchronized(this.lock) {
            // A null note clears the field rather than storing null.
            if(note == null) {
                MessageBuilder builder = this.requestBuilder;
                builder.ensureMutable();
                ReportProto.clearNote(((ReportProto)builder.message));
            }
            else {
                MessageBuilder builder = this.requestBuilder;
                builder.ensureMutable();
                ReportProto.setNote(((ReportProto)builder.message), note);
            }
        }
    }
}
