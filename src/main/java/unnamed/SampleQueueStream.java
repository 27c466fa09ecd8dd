/*
 * Exposes one track of a shared SampleQueues object as a stream that a renderer reads formats and
 * samples from. Every call indexes queues.sampleQueues with the fixed trackIndex. readData and
 * skipData call beforeRead first, and call onNothingRead when they made no progress. readData
 * works out the format change or sample metadata under the queue's monitor, then copies the sample
 * bytes outside it, and advances readPosition unless the caller only peeks. maybeThrowError raises
 * a session error, a fatal loader error, or a current load error that has repeated more than a set
 * number of times.
 */
package unnamed;

import java.io.IOException;

public final class SampleQueueStream implements SampleStream {
    public final int             trackIndex;
    public final SampleQueues    queues;

    public SampleQueueStream(SampleQueues queuesRef, int i) {
        queues = queuesRef;
        trackIndex = i;
    }

    @Override
    public final boolean isReady() {
        // Ready only when reads are not suppressed; loadingFinished is passed on to the queue's
        // own readiness check.
        return !queues.suppressRead() && queues.sampleQueues[trackIndex].isReady(queues.loadingFinished);
    }

    @Override
    public final void maybeThrowError() {
        try {
            SampleQueues queues = this.queues;
            SessionState state = queues.sampleQueues[trackIndex].sessionState;
            if (state != null) {
                throw (SessionException) state.error;
            }
            // Example: for dataType 7 the current task may fail 6 times without an error being
            // raised, and for any other type 3 times. The error is thrown only once errorCount
            // exceeds that number.
            int loadErrorType = queues.dataType == 7 ? 6 : 3;
            MediaLoader loader = queues.loader;
            IOException fatalError = loader.fatalError;
            if (fatalError != null) {
                throw fatalError;
            }
            LoadTask task = loader.currentTask;
            if (task != null) {
                IOException currentError = task.currentError;
                if (currentError != null && task.errorCount > loadErrorType) {
                    throw currentError;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int i) {
        SampleQueues queues = this.queues;
        int trackIndex = this.trackIndex;
        if (queues.suppressRead()) {
            return -3;
        }
        queues.beforeRead(trackIndex);
        SampleQueue sampleQueue = queues.sampleQueues[trackIndex];
        boolean z = queues.loadingFinished;
        // -5: a format was read, -4: a sample was read, -3: nothing was read
        int i3;
        // When the 2 bit of the flags is set, a format result is returned even if the format has
        // not changed.
        boolean limitExceeded = (i & 2) != 0;
        SampleHolder sampleHolder = sampleQueue.extras;
        synchronized (sampleQueue) {
            decoderInputBuffer.waitingForKeys = false;
            // A read position equal to length means no sample is waiting. Flag 4 is set once
            // loading has finished or the last sample was queued; otherwise only a pending
            // upstream format can be returned.
            if (sampleQueue.readPosition == sampleQueue.length) {
                if (z || sampleQueue.lastSampleQueued) {
                    decoderInputBuffer.flags = 4;
                    i3 = -4;
                } else {
                    Format format = sampleQueue.upstreamFormat;
                    if (format != null && (limitExceeded || format != sampleQueue.downstreamFormat)) {
                        sampleQueue.onFormatResult(format, formatHolder);
                        i3 = -5;
                    } else {
                        i3 = -3;
                    }
                }
            } else {
                // Entries are indexed from firstIndex, so readPosition counts from the first
                // sample still held.
                Format format = ((SampleEntry) sampleQueue.entries.get(sampleQueue.firstIndex + sampleQueue.readPosition)).format;
                if (limitExceeded || format != sampleQueue.downstreamFormat) {
                    sampleQueue.onFormatResult(format, formatHolder);
                    i3 = -5;
                } else {
                    // Maps the read position into the per-sample arrays used below: flags,
                    // timesUs, sizes, offsets and cryptoDatas.
                    int g = sampleQueue.getArrayIndex(sampleQueue.readPosition);
                    boolean mayRead;
                    // While a session state is present, mayRead stays false. The buffer is marked
                    // as waiting for keys and nothing is read.
                    if (sampleQueue.sessionState != null) {
                        int encrypted = sampleQueue.flags[g] & 1073741824;
                        mayRead = false;
                    } else {
                        mayRead = true;
                    }
                    if (!mayRead) {
                        decoderInputBuffer.waitingForKeys = true;
                        i3 = -3;
                    } else {
                        decoderInputBuffer.flags = sampleQueue.flags[g];
                        // The last queued sample gets an extra flag bit once no further samples
                        // will follow.
                        if (sampleQueue.readPosition == sampleQueue.length - 1 && (z || sampleQueue.lastSampleQueued)) {
                            decoderInputBuffer.flags |= 536870912;
                        }
                        decoderInputBuffer.timeUs = sampleQueue.timesUs[g];
                        // A sample timed before startTimeUs also gets the sign-bit flag set.
                        if (decoderInputBuffer.timeUs < sampleQueue.startTimeUs) {
                            decoderInputBuffer.flags |= Integer.MIN_VALUE;
                        }
                        sampleHolder.size = sampleQueue.sizes[g];
                        sampleHolder.offset = sampleQueue.offsets[g];
                        sampleHolder.cryptoData = sampleQueue.cryptoDatas[g];
                        i3 = -4;
                    }
                }
            }
        }
        // Bytes are copied only for a -4 result whose buffer lacks flag 4, so the end-of-input
        // result never touches the reader.
        if (!(i3 != -4 || decoderInputBuffer.hasFlag(4))) {
            // The 1 bit (peek) copies the data without moving the reader or readPosition, so the
            // same sample can be read again. The 4 bit skips the copy; without peek, it still
            // consumes the sample.
            boolean peek = (i & 1) != 0;
            boolean omitData = (i & 4) != 0;
            if (!omitData) {
                SampleReader reader = sampleQueue.reader;
                if (peek) {
                    SampleReader.readSampleData((Allocator) reader.currentNode, decoderInputBuffer, sampleQueue.extras, (ParsableByteArray) reader.scratch);
                } else {
                    reader.currentNode = SampleReader.readSampleData((Allocator) reader.currentNode, decoderInputBuffer, sampleQueue.extras, (ParsableByteArray) reader.scratch);
                    sampleQueue.readPosition++;
                }
            } else if (!peek) {
                sampleQueue.readPosition++;
            }
        }
        if (i3 == -3) {
            queues.onNothingRead(trackIndex);
        }
        return i3;
    }

    @Override
    public final int skipData(long j) {
        SampleQueues queues = this.queues;
        int trackIndex = this.trackIndex;
        if (queues.suppressRead()) {
            return 0;
        }
        queues.beforeRead(trackIndex);
        SampleQueue sampleQueue = queues.sampleQueues[trackIndex];
        boolean z = queues.loadingFinished;
        int i = 0;
        synchronized (sampleQueue) {
            int g = sampleQueue.getArrayIndex(sampleQueue.readPosition);
            // Skips only when a sample is waiting and the target time j is at or after the current
            // sample's time; otherwise the count stays 0.
            if (sampleQueue.readPosition != sampleQueue.length && j >= sampleQueue.timesUs[g]) {
                // Example: once loading has finished and j is past largestQueuedTimeUs, every
                // remaining sample is skipped, so length 10 and readPosition 4 skip 6. Otherwise
                // findSample searches the remaining samples, and a result of -1 is treated as 0.
                if (j <= sampleQueue.largestQueuedTimeUs || !z) {
                    i = sampleQueue.findSample(g, sampleQueue.length - sampleQueue.readPosition, j, true);
                    if (i == -1) {
                        i = 0;
                    }
                } else {
                    i = sampleQueue.length - sampleQueue.readPosition;
                }
            }
        }
        // The count is worked out under the monitor, and the skip itself runs after the monitor is
        // released.
        sampleQueue.skip(i);
        if (i == 0) {
            queues.onNothingRead(trackIndex);
        }
        return i;
    }
}
