/*
 * Wraps another period and clips it at endUs. Positions that the inner period reports at or past
 * endUs come out as Long.MIN_VALUE. Seek and track-selection results are tested against 0 and
 * endUs through pt1.t, and seek parameters are bounded by the room left before endUs. Streams
 * handed out by k are wrapped in w52 objects that keep the inner stream, and c reports the
 * discontinuity pending since construction once.
 */
package unnamed;

public final class ClippingMediaPeriod implements f62, d62 {
    public final f62 mediaPeriod;
    /**
     * Holds one wrapper per stream slot from the last k call, with null where there is no stream.
     * h resets each wrapper's b flag.
     */
    public w52[] sampleStreams;
    // -9223372036854775807L means that no discontinuity is pending.
    public long pendingDiscontinuityUs;
    // Long.MIN_VALUE means that the period is not clipped at its end.
    public final long endUs;

    public ClippingMediaPeriod(b62 mediaPeriod, long endUs) {
        this.mediaPeriod = mediaPeriod;
        this.sampleStreams = new w52[0];
        // Starts at 0, so the first c call reports 0 unless the inner period gives its own value.
        this.pendingDiscontinuityUs = 0L;
        this.endUs = endUs;
    }

    public boolean hasPendingDiscontinuity() {
        return this.pendingDiscontinuityUs != -9223372036854775807L;
    }

    @Override
    public boolean j(long positionUs) {
        return this.mediaPeriod.j(positionUs);
    }

    @Override
    public void a(long j) {
        this.mediaPeriod.a(j);
    }

    @Override
    public long f(long positionUs, x02 seekParameters) {
        // Position 0 returns 0 without asking the inner period.
        if (positionUs == 0) {
            return 0;
        }
        // a goes through ds1.d with 0 and positionUs, and b with 0 and the room left before endUs.
        // For example, endUs 5000000 and positionUs 4000000 give 1000000, and an unclipped period
        // gives Long.MAX_VALUE. A new x02 is built only when either value changed.
        long constrainValue = ds1.d(seekParameters.a, 0L, positionUs);
        long j = this.endUs;
        long constrainValue3 = ds1.d(seekParameters.b, 0L, j == Long.MIN_VALUE ? Long.MAX_VALUE : j - positionUs);
        if (constrainValue != seekParameters.a || constrainValue3 != seekParameters.b) {
            seekParameters = new x02(constrainValue, constrainValue3);
        }
        return this.mediaPeriod.f(positionUs, seekParameters);
    }

    @Override
    public long d() {
        long bufferedPositionUs = this.mediaPeriod.d();
        // An inner Long.MIN_VALUE, or any value that reaches endUs, comes out as Long.MIN_VALUE.
        // With endUs 5000000, an inner 5000000 gives Long.MIN_VALUE and 4999999 passes through.
        if (bufferedPositionUs != Long.MIN_VALUE && (this.endUs == Long.MIN_VALUE || bufferedPositionUs < this.endUs)) {
            return bufferedPositionUs;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public long e() {
        long nextLoadPositionUs = this.mediaPeriod.e();
        // Follows the same rule as d.
        if (nextLoadPositionUs != Long.MIN_VALUE && (this.endUs == Long.MIN_VALUE || nextLoadPositionUs < this.endUs)) {
            return nextLoadPositionUs;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public w62 b() {
        return this.mediaPeriod.b();
    }

    @Override
    public boolean f() {
        return this.mediaPeriod.f();
    }

    @Override
    public void a() {
        this.mediaPeriod.a();
    }

    @Override
    public void l(d62 callback, long j) {
        // The inner period gets this wrapper as its callback, not the callback passed in.
        this.mediaPeriod.l(this, j);
    }

    @Override
    public long c() {
        // With nothing pending, the inner value is returned. pt1.t is given whether that value is
        // at least 0 and, when clipped, at most endUs.
        if (!hasPendingDiscontinuity()) {
            long readDiscontinuity = this.mediaPeriod.c();
            if (readDiscontinuity == -9223372036854775807L) {
                return -9223372036854775807L;
            }
            pt1.t(readDiscontinuity >= 0);
            long j = this.endUs;
            pt1.t(j == Long.MIN_VALUE || readDiscontinuity <= j);
            return readDiscontinuity;
        }
        long j2 = this.pendingDiscontinuityUs;
        // The pending value is cleared before the recursive call, so the recursion takes the
        // branch above and ends. An inner value wins over the pending one; for example, pending 0
        // with an unset inner value gives 0.
        this.pendingDiscontinuityUs = -9223372036854775807L;
        long readDiscontinuity2 = c();
        if (readDiscontinuity2 == -9223372036854775807L) {
            return j2;
        }
        return readDiscontinuity2;
    }

    @Override
    public void i(long positionUs) {
        this.mediaPeriod.i(positionUs);
    }

    @Override
    public long h(long positionUs) {
        long seekToUs;
        // A seek clears any pending discontinuity and resets each wrapper's b flag before the
        // inner seek runs.
        this.pendingDiscontinuityUs = -9223372036854775807L;
        boolean z = true;
        for (w52 sampleStream : this.sampleStreams) {
            if (sampleStream != null) {
                sampleStream.b = false;
            }
        }
        seekToUs = this.mediaPeriod.h(positionUs);
        // pt1.t gets true when the result equals positionUs or lies between 0 and endUs.
        if (seekToUs != positionUs && (seekToUs < 0 || (this.endUs != Long.MIN_VALUE && seekToUs > this.endUs))) {
            z = false;
        }
        pt1.t(z);
        return seekToUs;
    }

    @Override
    public long k(j72[] selections, boolean[] mayRetainStreamFlags, s62[] streams, boolean[] streamResetFlags, long positionUs) {
        boolean z;
        // Wrappers are unwrapped so that the inner period sees its own stream objects.
        this.sampleStreams = new w52[streams.length];
        s62[] sampleStreamArr = new s62[streams.length];
        for (int i = 0; i < streams.length; i++) {
            this.sampleStreams[i] = (w52) streams[i];
            sampleStreamArr[i] = this.sampleStreams[i] != null ? this.sampleStreams[i].a : null;
        }
        long selectTracks = this.mediaPeriod.k(selections, mayRetainStreamFlags, sampleStreamArr, streamResetFlags, positionUs);
        this.pendingDiscontinuityUs = -9223372036854775807L;
        if (selectTracks != positionUs && (selectTracks < 0 || (this.endUs != Long.MIN_VALUE && selectTracks > this.endUs))) {
            z = false;
        } else {
            z = true;
        }
        pt1.t(z);
        // A wrapper is kept if it still wraps the same inner stream; otherwise a new one is made.
        // The streams array is rewritten so the caller holds wrappers.
        for (int i2 = 0; i2 < streams.length; i2++) {
            if (sampleStreamArr[i2] == null) {
                this.sampleStreams[i2] = null;
            } else if (this.sampleStreams[i2] == null || this.sampleStreams[i2].a != sampleStreamArr[i2]) {
                this.sampleStreams[i2] = new w52(this, sampleStreamArr[i2]);
            }
            streams[i2] = this.sampleStreams[i2];
        }
        return selectTracks;
    }
}
