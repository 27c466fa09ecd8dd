/*
 * Binder interface for a remote component that initializes adapters and loads ads in several
 * formats. Each load method takes the adapter and ad unit names, the request data, a wrapped
 * context object, a callback for its format and an adapter listener. Load methods return nothing,
 * so results can only come back through those callbacks. The readiness and info methods return
 * their answers directly, and most methods declare RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAdRequester extends IInterface {
	/**
	 * Unlike most methods here, this one and destroyAdapter declare no RemoteException.
	 */
	void initializeAdapter(WrappedObject context, String adapter, Bundle config, Bundle extras, AdapterParams adapterData, InitializationCallback callback);

	void loadInterstitialAd(String adapter, String adUnit, AdRequestData data, WrappedObject context, FullScreenAdCallback enterCallback, AdapterListener exitCallback) throws RemoteException;

	/**
	 * The native and banner loads take an extra AdapterParams argument that the other load methods
	 * do not.
	 */
	void loadNativeAd(String adapter, String adUnit, AdRequestData data, WrappedObject context, ViewAdCallback callback, AdapterListener exitCallback, AdapterParams adManager) throws RemoteException;

	void destroyAdapter(String name);

	void loadRewardedAd(String adapter, String adUnit, AdRequestData data, WrappedObject context, FullScreenAdCallback enterCallback, AdapterListener exitCallback, AdOptions options) throws RemoteException;

	AdapterDescriptor getVideoController() throws RemoteException;

	void loadBannerAd(String adapter, String adUnit, AdRequestData data, WrappedObject context, ViewAdCallback callback, AdapterListener exitCallback, AdapterParams adManager) throws RemoteException;

	SdkInfo getSdkVersion() throws RemoteException;

	boolean isInitialized(WrappedObject pixelsListener) throws RemoteException;

	void loadAppOpenAd(String adapter, String adUnit, AdRequestData data, WrappedObject context, PushServiceCallback callback, AdapterListener exitCallback) throws RemoteException;

	AdapterDescriptor getAdapterInfo() throws RemoteException;

	boolean isAdapterReady(WrappedObject context) throws RemoteException;

	boolean isBannerReady(WrappedObject context) throws RemoteException;

	void loadRewardedInterstitialAd(String adapter, String adUnit, AdRequestData data, WrappedObject context, RewardedCallback callback, AdapterListener exitCallback) throws RemoteException;

	void loadNativeAdMapper(String adapter, String adUnit, AdRequestData data, WrappedObject context, MapperCallback callback, AdapterListener exitCallback) throws RemoteException;

	void loadAdOverlay(String adapter, String adUnit, AdRequestData data, WrappedObject context, PushServiceCallback callback, AdapterListener exitCallback) throws RemoteException;
}
