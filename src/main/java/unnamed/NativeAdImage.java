/*
 * In-process binder object for a native ad image: it holds a drawable, URI, scale and pixel size,
 * and serves them both through direct getters and through onTransact for remote callers.
 * asInterface turns a binder into an AdInfo, preferring the local object over a proxy.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class NativeAdImage extends BinderBase implements AdInfo {

	public final Uri uri;
	public final Drawable drawable;
	
	public final int height;
	public final int width;
	
	public final double scale;

	/**
	 * The pixel size arrives as height then width, so callers must keep that argument order. The
	 * descriptor passed up must match the one queried in asInterface.
	 */
	public NativeAdImage(Drawable drawable0, Uri uri0, double scale0, int height0, int width0) {
		super("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
		drawable = drawable0;
		uri = uri0;
		scale = scale0;
		height = height0;
		width = width0;
	}

	public static AdInfo asInterface(IBinder iBinder) {
		// A null binder gives null. A binder in the same process gives back its own AdInfo, and
		// any other binder is wrapped in a NativeAdImageProxy.
		if (iBinder == null) {
			return null;
		}
		IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
		if (iInterface instanceof AdInfo) {
			return (AdInfo) iInterface;
		}
		return new NativeAdImageProxy(iBinder);
	}

	@Override
	public final Uri getUri() {
		return this.uri;
	}

	@Override
	public final ObjectWrapper getImage() {
		return new BinderWrapper2(this.drawable);
	}

	@Override
	public final double getScale() {
		return this.scale;
	}

	@Override
	public final int getWidth() {
		return this.width;
	}

	@Override
	public final int getHeight() {
		return this.height;
	}

	@Override
	public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
		// Codes 1 to 5 write, after the no-exception marker, the wrapped image, URI, scale, height
		// and width in turn. Any other code returns false, meaning it was not handled.
		if (i != 1) {
			if (i != 2) {
				if (i != 3) {
					if (i != 4) {
						if (i != 5) {
							return false;
						}
						parcel2.writeNoException();
						parcel2.writeInt(this.width);
						return true;
					}
					parcel2.writeNoException();
					parcel2.writeInt(this.height);
					return true;
				}
				parcel2.writeNoException();
				parcel2.writeDouble(this.scale);
				return true;
			}
			parcel2.writeNoException();
			ParcelUtil.writeParcelable(parcel2, this.uri);
			return true;
		}
		ObjectWrapper image = getImage();
		parcel2.writeNoException();
		ParcelUtil.writeStrongInterface(parcel2, image);
		return true;
	}
}
