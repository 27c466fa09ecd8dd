/*
 * Wraps Android's MediaCodecList behind the CodecSource and CodecCallbacks interfaces, loading the
 * codec array lazily on the first count or index request and reusing it afterwards. The count and
 * index methods share that cached array, the feature queries delegate straight to the given
 * CodecCapabilities, and availability and encoder support are reported as true unconditionally.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class CodecList implements CodecSource, CodecCallbacks {
    // 1 selects MediaCodecList.ALL_CODECS, 0 MediaCodecList.REGULAR_CODECS
    public final int codecFilter;
    public MediaCodecInfo[] codecInfos;

    /**
     * The filter depends only on the two flags: either one set gives 1, both clear give 0; kind
     * picks a branch, but both branches assign the same way.
     */
    public CodecList(int kind, boolean allCodecs, boolean extendedCodecs) {
        super();
        if(kind != 1) {
            this.codecFilter = allCodecs || extendedCodecs ? 1 : 0;
            return;
        }

        this.codecFilter = allCodecs || extendedCodecs ? 1 : 0;
    }

    @Override
    public final int getCodecCount() {
        MediaCodecInfo[] codecInfos = this.codecInfos;
        // The first call to any count or index method fills the cache; the access is not
        // synchronized.
        if(codecInfos == null) {
            this.codecInfos = new MediaCodecList(this.codecFilter).getCodecInfos();
        }

        return this.codecInfos.length;
    }

    @Override
    public final MediaCodecInfo getCodecInfoAt(int index) {
        MediaCodecInfo[] codecInfos = this.codecInfos;
        if(codecInfos == null) {
            this.codecInfos = new MediaCodecList(this.codecFilter).getCodecInfos();
        }

        // index must lie in 0 to getCodecCount() - 1, otherwise ArrayIndexOutOfBoundsException is
        // thrown.
        return this.codecInfos[index];
    }

    @Override
    public final MediaCodecInfo getCodecInfo(int index) {
        return this.getCodecInfoAt(index);
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean hasSupportedFeature(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        // mimeType is ignored; the answer comes only from the capabilities object.
        return capabilities.isFeatureSupported(feature);
    }

    @Override
    public final boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureRequired(feature);
    }

    @Override
    public final boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureSupported(feature);
    }

    @Override
    public final boolean isEncoderSupported() {
        return true;
    }

    @Override
    public final int getCodecTotal() {
        MediaCodecInfo[] codecInfos = this.codecInfos;
        if(codecInfos == null) {
            this.codecInfos = new MediaCodecList(this.codecFilter).getCodecInfos();
        }

        return this.codecInfos.length;
    }

    @Override
    public final boolean requiresFeature(String feature, MediaCodecInfo.CodecCapabilities capabilities) {
        return this.isFeatureRequired(feature, capabilities);
    }
}
