package unnamed;

import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;

/**
 * Base for decoders. By default there are no retries.
 */
public abstract class ImageDecoder {
    /**
     * Returns true if the decoder supports decoding data from the specified image
     * request.
     */
    public abstract boolean supports(ImageRequest request);

    /**
     * Decode an image with the specified image request.
     *
     * @throws IOException on I/O problems
     */
    public abstract DecodedImage decode(ImageRequest request, int respcode)
        throws IOException;

    /**
     * Returns the number of times to retry fetching the image.
     */
    public int getRetryCount() {
        return 0;
    }

    /**
     * Returns true if the request should be retried, based on the given network.
     */
    public boolean shouldRetry(NetworkInfo networkInfo) {
        return false;
    }

    /**
     * Sets the sample size for decoding an image of the given size at the target size, and
     * turns off bounds-only decoding.
     */
    public static void computeSampleSize(int targetWidth, int targetHeight, int width, int height,
            BitmapFactory.Options options, ImageRequest request) {
        // Stays 1 when the image already fits, so small images are never upscaled.
        int sampleSize = 1;
        if (width > targetWidth || height > targetHeight) {
            // A zero target height means fitting by width alone, and a zero target width by height
            // alone.
            if (targetHeight == 0) {
                sampleSize = (int) Math.floor((float) width / (float) targetWidth);
            } else if (targetWidth == 0) {
                sampleSize = (int) Math.floor((float) height / (float) targetHeight);
            } else {
                final int widthRatio = (int) Math.floor((float) width / (float) targetWidth);
                final int heightRatio = (int) Math.floor((float) height / (float) targetHeight);
                // For 4000x3000 into 1000x1000 the ratios are 4 and 3. centerInside takes 4 so
                // both sides fit; otherwise 3, so the shorter side still covers the target.
                sampleSize = request.centerInside ? Math.max(widthRatio, heightRatio) :
                   Math.min(widthRatio, heightRatio);
            }
        }
        options.inSampleSize = sampleSize;
        // The bounds-only pass is over; the next decode must produce pixels.
        options.inJustDecodeBounds = false;
    }

    /**
     * Returns null when no bounds pass, config or purgeable flag is needed, so callers must accept
     * null options.
     */
    public static BitmapFactory.Options createDecodeOptions(ImageRequest instruction) {
        boolean justBounds = instruction.needsBounds();
        boolean hasConfig = instruction.config != null;

        BitmapFactory.Options options = null;
        boolean createOptions = justBounds || hasConfig || instruction.purgeable;
        if (createOptions) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = justBounds;
            options.inInputShareable = instruction.purgeable;
            options.inPurgeable = instruction.purgeable;
            if (hasConfig) {
                options.inPreferredConfig = instruction.config;
            }
        }
        return options;
    }
}
