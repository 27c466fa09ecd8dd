/*
 * Implements many callback and writer interfaces in one class; the type field decides how shared
 * callbacks such as onUpdate, onFailure and onComplete cast and use target. The write methods
 * adapt protobuf field writes to a ProtoOutput that, after the ProtoOutput constructor, points
 * back to this object as its writer, so nested schemas write through the same dispatcher.
 * postError and postResponse post request results to a HandlerPoster's handler. Other methods
 * bridge sessions, listeners, remote clients, signal collection and task results through target.
 */
package unnamed;

import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Pair;
import android.view.View;

import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Multi-purpose callback; {@link #type} selects what each method does.
 */
public final class TaskDispatcher2 implements AdCallback, StringHandler, OutcomeHandler, SessionCallback, ResponseCallback, ViewCallback, ConfigSource, ResultCallback2, TaskEventListener, RequestMaker, StageCallback, CompletionListener, AsyncLoader {
    /**
     * The typed constructors set type to 1, 8, 14 or 25; switch branches exist for 3, 6, 7, 9, 11,
     * 16 and 17, and any other value takes each method's default branch.
     */
    public final int type;
    public Object target;

    /**
     * The argument is ignored: type becomes 14 and target stays null.
     */
    public TaskDispatcher2(final int unusedType) {
        this.type = 14;
    }

    public TaskDispatcher2(final int type, final Object o) {
        this.type = type;
        this.target = o;
    }

    /**
     * Behaves like the two-argument form; the third argument is not stored.
     */
    public TaskDispatcher2(final int type, final Object o, final int unusedFlag) {
        this.type = type;
        this.target = o;
    }

    public TaskDispatcher2(final Handler handler) {
        this.type = 1;
        this.target = new HandlerPoster(handler);
    }

    /**
     * Links both ways: the output's writer becomes this dispatcher, which writeGroup then passes
     * to nested schemas.
     */
    public TaskDispatcher2(final ProtoOutput o) {
        this.type = 25;
        // Read only so that the charset holder class is initialized
        final Charset unusedCharset = ProtoInternal.CHARSET;
        this.target = o;
        ((ProtoOutput)this.target).writer = this;
    }

    public TaskDispatcher2(final ComponentOwner owner) {
        this.type = 8;
        this.target = owner;
    }

    private void clearSession() {
        // Clears under the holder's lock, the same lock setSession uses, so a clear cannot
        // interleave with setting and starting a session.
        synchronized ((SessionHolder)this.target) {
            ((SessionHolder)this.target).session = null;
        }
    }

    private void setSession(final Object o) {
        synchronized ((SessionHolder)this.target) {
            ((SessionHolder)this.target).session = (Session)o;
            // The holder's tag is copied into the new session's config only when
            // SESSION_TAG_ENABLED is on, and the session is started while the lock is still held.
            if ((Boolean) ConfigRegistry.INSTANCE.flags.get(ConfigFlags.SESSION_TAG_ENABLED)) {
                ((Session)o).config.tag = ((SessionHolder)this.target).sessionTag;
            }
            ((SessionHolder)this.target).session.start();
        }
    }

    /**
     * Stores the float's raw IEEE 754 bits as a fixed32 field, so NaN payloads pass through
     * unchanged.
     */
    public final void writeFloat(final int fieldNumber, final float value) {
        ((ProtoOutput)this.target).writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    /**
     * Writes a group as a start-group tag (wire type 3), then the message's fields through the
     * schema, then an end-group tag (wire type 4) with the same field number.
     */
    public final void writeGroup(final int fieldNumber, final ProtoSchema schema, final Object o) {
        final ProtoMessage message = (ProtoMessage)o;
        ((ProtoOutput)this.target).writeTag(fieldNumber, 3);
        schema.writeTo(message, ((ProtoOutput)this.target).writer);
        ((ProtoOutput)this.target).writeTag(fieldNumber, 4);
    }

    public final void writeInt32(final int fieldNumber, final int value) {
        ((ProtoOutput)this.target).writeInt32(fieldNumber, value);
    }

    /**
     * A signed 64-bit value is written as the unsigned varint of the same bits, which is the
     * protobuf int64 encoding, so negatives take ten bytes.
     */
    public final void writeInt64(final int fieldNumber, final long value) {
        ((ProtoOutput)this.target).writeUInt64(fieldNumber, value);
    }

    public final void writeMessage(final int fieldNumber, final ProtoSchema schema, final Object o) {
        ((ProtoOutput)this.target).writeMessage(fieldNumber, (ProtoMessage)o, schema);
    }

    public final void writeFixed32(final int fieldNumber, final int value) {
        ((ProtoOutput)this.target).writeFixed32(fieldNumber, value);
    }

    public final void writeFixed64(final int fieldNumber, final long value) {
        ((ProtoOutput)this.target).writeFixed64(fieldNumber, value);
    }

    /**
     * (value >> 31) is 0 or -1 and value + value doubles the value, so 0 gives 0, -1 gives 1, 1
     * gives 2 and -2 gives 3, and small magnitudes stay short varints.
     */
    public final void writeSInt32(final int fieldNumber, final int value) {
        // ZigZag encoding
        ((ProtoOutput)this.target).writeUInt32(fieldNumber, (value >> 31) ^ (value + value));
    }

    /**
     * The 64-bit form shifts by 63 instead of 31; -3 gives -1 ^ -6, which is 5.
     */
    public final void writeRawLong(final int fieldNumber, final long value) {
        // ZigZag encoding
        ((ProtoOutput)this.target).writeUInt64(fieldNumber, (value >> 63) ^ (value + value));
    }

    public final void writeBool(final int fieldNumber, final boolean value) {
        ((ProtoOutput)this.target).writeBool(fieldNumber, value);
    }

    public final void writeBytes(final int fieldNumber, final ProtoBytes bytes) {
        ((ProtoOutput)this.target).writeBytes(fieldNumber, bytes);
    }

    /**
     * Stores the double's raw bits as fixed64, mirroring writeFloat.
     */
    public final void writeDouble(final int fieldNumber, final double d) {
        ((ProtoOutput)this.target).writeFixed64(fieldNumber, Double.doubleToRawLongBits(d));
    }

    public final void writeEnum(final int fieldNumber, final int value) {
        ((ProtoOutput)this.target).writeInt32(fieldNumber, value);
    }

    public final void writeSFixed32(final int fieldNumber, final int value) {
        ((ProtoOutput)this.target).writeFixed32(fieldNumber, value);
    }

    public final void writeSFixed64(final int fieldNumber, final long value) {
        ((ProtoOutput)this.target).writeFixed64(fieldNumber, value);
    }

    /**
     * Triggers a refresh only when REFRESH_ENABLED is true, and returns its input unchanged.
     */
    @Override
    public final Object apply(final Object o) {
        final AdRefresher refresher = (AdRefresher)this.target;
        if ((Boolean)FlagValues.REFRESH_ENABLED.get()) {
            refresher.refresh();
        }
        return o;
    }

    @Override
    public final void onViewAvailable(final View view) {
    }

    @Override
    public final WebViewConfig getWebViewConfig() {
        return ((WebViewContainer)this.target).getAdWebViewConfig();
    }

    /**
     * Type 17 clears the listener under the holder's lock; every other type clears the session.
     */
    @Override
    public final void onComplete() {
        switch (this.type) {
            default: {
                this.clearSession();
                break;
            }
            case 17: {
                synchronized ((ListenerHolder)this.target) {
                    ((ListenerHolder)this.target).listener = null;
                }
                break;
            }
        }
    }

    @Override
    public final void onResult(final Object o) {
        switch (this.type) {
            // Type 16 hands the two strings of the stored pair to the receiver passed in.
            case 16: {
                final Pair pair = (Pair)this.target;
                ((PairReceiver)o).receivePair((String)pair.first, (String)pair.second);
                break;
            }
            // Type 3 releases the engine held by the target holder, not the handle passed in.
            case 3: {
                final EngineHandle engine = (EngineHandle)o;
                AdLog.info("Releasing engine reference.");
                ((EngineHolder)this.target).engine.release();
                break;
            }
            // All remaining types pass the snapshot's parameters to the listener passed in.
            default: {
                final PlaybackSnapshot snapshot = (PlaybackSnapshot)this.target;
                final PlaybackListener listener = (PlaybackListener)o;
                // Read only so that the player class is initialized
                final int unusedState = PlayerCore.STATE;
                listener.onParametersChanged(snapshot.parameters);
                break;
            }
        }
    }

    @Override
    public final void onResponse(final ResponseData response) {
        final ProtoMessageA protoMessageA = (ProtoMessageA)this.target;
        // Copies the response's settings into a builder, stores the target message as its value
        // and hands the builder to response.update; ensureMutable runs before builder.instance is
        // written.
        final SettingsBuilder builder = (SettingsBuilder)((SettingsMessage)response.message).getSettings().toBuilder();
        builder.ensureMutable();
        SettingsProto.setValue((SettingsProto)builder.instance, protoMessageA);
        response.update(builder);
    }

    @Override
    public final void onUpdate(final Object o) {
        switch (this.type) {
            // The default branch treats the argument as a Session and installs and starts it
            // through setSession.
            default: {
                this.setSession(o);
                break;
            }
            case 17: {
                // Stores and activates the listener under one lock, so onComplete cannot clear it
                // in between.
                synchronized ((ListenerHolder)this.target) {
                    ((ListenerHolder)this.target).listener = (ActiveListener)o;
                    ((ListenerHolder)this.target).listener.activate();
                }
                break;
            }
            case 11: {
                final ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor)o;
                // A RemoteException from the client is logged and not rethrown.
                try {
                    ((RemoteClient)this.target).sendDescriptor(parcelFileDescriptor);
                }
                catch (RemoteException ex) {
                    AdLog.error("Service can't call client", ex);
                }
                break;
            }
            // Type 7 ignores the RequestInfo and only records a successful load; onFailure records
            // false.
            case 7: {
                final RequestInfo info = (RequestInfo)o;
                ((LoadTracker)this.target).reporter.setLoaded(true);
                break;
            }
            // Status 1 marks success; onFailure sets -1 on the same AtomicInteger.
            case 6: {
                ((AtomicInteger)((StatusHolder)this.target).status).set(1);
                break;
            }
        }
    }

    @Override
    public final void onStarted() {
        switch (this.type) {
            // Every type except 9 fetches an AdReporter from the component's provider and reports.
            default: {
                ((AdReporter)((AdComponents)this.target).reporterProvider.get()).report();
                break;
            }
            case 9: {
                ((AnalyticsHub)this.target).listeners.dispatch(ListenerActions.STARTED);
                break;
            }
        }
    }

    @Override
    public final void onStopped() {
        switch (this.type) {
            // Stops the controller first, then dispatches StopAction to the listener set while
            // holding its lock; the break inside the synchronized block releases that lock on
            // exit.
            default: {
                ((AdController)((AdComponents)this.target).controllerProvider.get()).stop();
                final AdListenerSet listenerSet = (AdListenerSet)((AdComponents)this.target).listenersProvider.get();
                synchronized (listenerSet) {
                    listenerSet.dispatch(StopAction.INSTANCE);
                    break;
                }
            }
            case 9: {
                ((AnalyticsHub)this.target).tracker.notifyStopped();
                break;
            }
        }
    }

    @Override
    public final void onFailure(final Throwable t) {
        switch (this.type) {
            // The default branch converts the throwable to an error parcel for the remote client
            // and logs a RemoteException instead of rethrowing it.
            default: {
                try {
                    ((RemoteClient)this.target).sendError(ErrorConverter.toErrorParcel(t));
                }
                catch (RemoteException ex) {
                    AdLog.error("Service can't call client", ex);
                }
                break;
            }
            case 7: {
                ((LoadTracker)this.target).reporter.setLoaded(false);
                break;
            }
            case 6: {
                ((AtomicInteger)((StatusHolder)this.target).status).set(-1);
                break;
            }
        }
    }

    @Override
    public final boolean handle(final String s) {
        // Starts a new thread for each string and always reports it as handled.
        new RequestThread(s).start();
        return true;
    }

    @Override
    public final ListenableResult load(final RequestInfo info) {
        final SignalCollector collector = (SignalCollector)((SignalSource)this.target).collector;
        final String payload = info.payload;
        synchronized (collector.lock) {
            // Accepts only collector states 1 and 3. If collection has already started, the same
            // future is returned, so repeated loads share one collection. The first caller moves
            // the state to 3, stores the payload, starts the timer and registers a CollectorTask
            // on the background executor. Any other state yields a FailedResult with
            // MessageException(2).
            if (collector.state == 1 || collector.state == 3) {
                if (collector.started) {
                    return collector.future;
                }
                collector.state = 3;
                collector.started = true;
                collector.payload = payload;
                collector.timer.start();
                collector.future.addListener(new CollectorTask(collector, 0), ServiceLocator2.backgroundExecutor);
                return collector.future;
            }
            return new FailedResult(new MessageException(2));
        }
    }

    @Override
    public final AdRequestTask create(final RequestSpec spec) {
        return ((RequestFactory)this.target).createRequest(spec);
    }

    @Override
    public final void onTaskComplete(final TaskResult task) {
        final SettableResult result = (SettableResult)this.target;
        // Maps the task onto the settable result: a cancelled task becomes cancel(false), a
        // success sets the task's result, and a failure sets its exception.
        if (task.isCanceled()) {
            result.cancel(false);
        } else if (task.isSuccessful()) {
            result.set(task.getResult());
        } else {
            final Exception exception = task.getException();
            // A failed task that carries no exception raises IllegalStateException instead of
            // completing the result.
            if (exception == null) {
                throw new IllegalStateException();
            }
            result.setException(exception);
        }
    }

    /**
     * Write methods
     */
    public final void writeUInt32(final int fieldNumber, final int value) {
        ((ProtoOutput)this.target).writeUInt32(fieldNumber, value);
    }

    public final void writeUInt64(final int fieldNumber, final long value) {
        ((ProtoOutput)this.target).writeUInt64(fieldNumber, value);
    }

    /**
     * Posts an error response for the given request.
     * @param request Request that failed.
     * @param error Error to build the response from.
     */
    public final void postError(final QueuedRequest request, final RequestFailure error) {
        // Marks the request, then posts a DeliveryRunnable carrying the error-only response and no
        // follow-up task to the HandlerPoster's handler.
        request.mark("post-error");

        final DeliveryResponse response = new DeliveryResponse(error);
        final DeliveryRunnable runnable = new DeliveryRunnable(request, response, null, 0);
        ((HandlerPoster) target).handler.post(runnable);
    }

    /**
     * Marks the response as delivered and posts it for the given request.
     * @param request Request the response belongs to.
     * @param response Response to deliver.
     * @param task Task handed on together with the response.
     */
    public final void postResponse(final QueuedRequest request, final DeliveryResponse response, final PostDeliveryTask task) {
        // The flag is set under the request's own lock before the runnable is posted, so a reader
        // holding that lock sees it by delivery time.
        synchronized (request.lock) {
            request.responseDelivered = true;
        }
        request.mark("post-response");
        final DeliveryRunnable runnable = new DeliveryRunnable(request, response, task, 0);
        ((HandlerPoster)this.target).handler.post(runnable);
    }
}
