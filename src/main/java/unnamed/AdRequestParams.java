/*
 * Holds one immutable set of ad request settings: slot size, content details, consent,
 * identifiers, player flags and three int-coded video play options. The constructor sets all of
 * them once, and callers read them through public final fields. equals and hashCode use the same
 * twenty-seven values and treat null objects and zero ints as unset. toString prints every value
 * in a fixed order, along with several names that have no field here and always print as null.
 * hashCode reserves a multiply step for each of those names, so its mixing order follows the
 * printed order.
 */
package unnamed;

public final class AdRequestParams {
	/**
	 * Boxed types let each of these settings be null. equals and hashCode treat null as unset
	 * rather than as a value, so two nulls match.
	 */
	public final Integer linearAdSlotWidth;
	public final Integer linearAdSlotHeight;
	public final Boolean supportsResizing;
	public final Float vastLoadTimeout;

	public final String adsResponse;

	public final String contentUrl;
	public final Float contentDuration;
	public final String contentTitle;

	public final MarketAppInfo marketAppInfo;
	public final PlayerSettings settings;
	public final ConsentSettings consentSettings;
	public final Boolean isTv;
	public final String network;
	/**
	 * The three map fields are compared and hashed through their own equals and hashCode. The
	 * constructor stores whatever reference it is given, including null.
	 */
	public final ImmutableMapBase companionSlots;
	public final ImmutableMapBase experimentState;
	public final IdentifierInfo identifierInfo;

	public final String env;
	public final String adTagUrl;
	public final ContentInfo2 contentKeywords;
	public final ImmutableMapBase extraParameters;

	public final Boolean omidAdSessionsOnStartedOnly;
	public final Float liveStreamPrefetchSeconds;

	public final Boolean supportsExternalNavigation;

	public final Boolean usesCustomVideoPlayback;
	/**
	 * These three ints use 0 as unset. equals matches a zero only against another zero, and
	 * hashCode mixes in 0 for it. Any other value goes through the StringUtils helpers instead.
	 */
	public final int videoPlayMuted;
	public final int videoPlayActivation;
	public final int videoContinuousPlay;

	/**
	 * The parameters follow the printed name order, not the field declaration order. The last
	 * three run activation, continuous play, muted, which differs from the fields. Because so many
	 * parameters share a type, callers must match positions exactly or values land in the wrong
	 * field without any compile error.
	 */
	public AdRequestParams(
			String adTagUrl,
			String adsResponse,
			ImmutableMapBase companionSlots,
			Float contentDuration,
			ContentInfo2 contentKeywords,
			String contentTitle,
			String contentUrl,
			ConsentSettings consentSettings,
			String env,
			ImmutableMapBase experimentState,
			ImmutableMapBase extraParameters,
			IdentifierInfo identifierInfo,
			Boolean isTv,
			Integer linearAdSlotWidth,
			Integer linearAdSlotHeight,
			Float liveStreamPrefetchSeconds,
			MarketAppInfo marketAppInfo,
			String network,
			Boolean omidAdSessionsOnStartedOnly,
			PlayerSettings settings,
			Boolean supportsExternalNavigation,
			Boolean supportsResizing,
			Boolean usesCustomVideoPlayback, Float vastLoadTimeout, int videoPlayActivation, int videoContinuousPlay, int videoPlayMuted) {
		// Every argument is stored as given, with no null check, copy or range check.
		this.adTagUrl = adTagUrl;
		this.adsResponse = adsResponse;
		this.companionSlots = companionSlots;
		this.contentDuration = contentDuration;
		this.contentKeywords = contentKeywords;
		this.contentTitle = contentTitle;
		this.contentUrl = contentUrl;
		this.consentSettings = consentSettings;
		this.env = env;
		this.experimentState = experimentState;
		this.extraParameters = extraParameters;
		this.identifierInfo = identifierInfo;
		this.isTv = isTv;
		this.linearAdSlotWidth = linearAdSlotWidth;
		this.linearAdSlotHeight = linearAdSlotHeight;
		this.liveStreamPrefetchSeconds = liveStreamPrefetchSeconds;
		this.marketAppInfo = marketAppInfo;
		this.network = network;
		this.omidAdSessionsOnStartedOnly = omidAdSessionsOnStartedOnly;
		this.settings = settings;
		this.supportsExternalNavigation = supportsExternalNavigation;
		this.supportsResizing = supportsResizing;
		this.usesCustomVideoPlayback = usesCustomVideoPlayback;
		this.vastLoadTimeout = vastLoadTimeout;
		// Assigned by name, so the parameter order only matters to callers.
		this.videoPlayActivation = videoPlayActivation;
		this.videoContinuousPlay = videoContinuousPlay;
		this.videoPlayMuted = videoPlayMuted;
	}

	@Override
	public final boolean equals(Object o) {
		// An identity match skips the twenty-seven field comparisons.
		if (o == this) {
			return true;
		} else if (o instanceof AdRequestParams) {
			AdRequestParams that = (AdRequestParams) o;

			// Each object term is null-safe: two nulls match, null against non-null fails, and
			// otherwise this side's equals decides. The && chain stops at the first mismatch. For
			// example, with adTagUrl null on both sides and adsResponse "a" against "b", the
			// second term returns false. The int terms use the zero-as-unset rule before calling
			// StringUtils.enumEquals.
			return (this.adTagUrl == null ? that.adTagUrl == null : this.adTagUrl.equals(that.adTagUrl))
					&& (this.adsResponse == null ? that.adsResponse == null : this.adsResponse.equals(that.adsResponse))
					&& (this.companionSlots == null ? that.companionSlots == null : this.companionSlots.equals(that.companionSlots))
					&& (this.contentDuration == null ? that.contentDuration == null : this.contentDuration.equals(that.contentDuration))
					&& (this.contentKeywords == null ? that.contentKeywords == null : this.contentKeywords.equals(that.contentKeywords))
					&& (this.contentTitle == null ? that.contentTitle == null : this.contentTitle.equals(that.contentTitle))
					&& (this.contentUrl == null ? that.contentUrl == null : this.contentUrl.equals(that.contentUrl))
					&& (this.consentSettings == null ? that.consentSettings == null : this.consentSettings.equals(that.consentSettings))
					&& (this.env == null ? that.env == null : this.env.equals(that.env))
					&& (this.experimentState == null ? that.experimentState == null : this.experimentState.equals(that.experimentState))
					&& (this.extraParameters == null ? that.extraParameters == null : this.extraParameters.equals(that.extraParameters))
					&& (this.identifierInfo == null ? that.identifierInfo == null : this.identifierInfo.equals(that.identifierInfo))
					&& (this.isTv == null ? that.isTv == null : this.isTv.equals(that.isTv))
					&& (this.linearAdSlotWidth == null ? that.linearAdSlotWidth == null : this.linearAdSlotWidth.equals(that.linearAdSlotWidth))
					&& (this.linearAdSlotHeight == null ? that.linearAdSlotHeight == null : this.linearAdSlotHeight.equals(that.linearAdSlotHeight))
					&& (this.liveStreamPrefetchSeconds == null ? that.liveStreamPrefetchSeconds == null : this.liveStreamPrefetchSeconds.equals(that.liveStreamPrefetchSeconds))
					&& (this.marketAppInfo == null ? that.marketAppInfo == null : this.marketAppInfo.equals(that.marketAppInfo))
					&& (this.network == null ? that.network == null : this.network.equals(that.network))
					&& (this.omidAdSessionsOnStartedOnly == null ? that.omidAdSessionsOnStartedOnly == null : this.omidAdSessionsOnStartedOnly.equals(that.omidAdSessionsOnStartedOnly))
					&& (this.settings == null ? that.settings == null : this.settings.equals(that.settings))
					&& (this.supportsExternalNavigation == null ? that.supportsExternalNavigation == null : this.supportsExternalNavigation.equals(that.supportsExternalNavigation))
					&& (this.supportsResizing == null ? that.supportsResizing == null : this.supportsResizing.equals(that.supportsResizing))
					&& (this.usesCustomVideoPlayback == null ? that.usesCustomVideoPlayback == null : this.usesCustomVideoPlayback.equals(that.usesCustomVideoPlayback))
					&& (this.vastLoadTimeout == null ? that.vastLoadTimeout == null : this.vastLoadTimeout.equals(that.vastLoadTimeout))
					&& (this.videoPlayActivation == 0 ? that.videoPlayActivation == 0 : StringUtils.enumEquals(this.videoPlayActivation, that.videoPlayActivation))
					&& (this.videoContinuousPlay == 0 ? that.videoContinuousPlay == 0 : StringUtils.enumEquals(this.videoContinuousPlay, that.videoContinuousPlay))
					&& (this.videoPlayMuted == 0 ? that.videoPlayMuted == 0 : StringUtils.enumEquals(this.videoPlayMuted, that.videoPlayMuted));
		}
		// Reached for null and for any object that is not an AdRequestParams.
		return false;
	}

	@Override
	public final int hashCode() {
		// fields that are always null still take part in the hash as a zero
		int h = 1000003;
		// Each present field is xored into h, then h is multiplied by 1000003, with int overflow
		// wrapping silently. Example: with every object null and every int zero, no xor changes h.
		// The thirty-six multiplies then leave 1000003 raised to the 37th power, wrapped to 32
		// bits.
		h ^= (this.adTagUrl == null ? 0 : this.adTagUrl.hashCode());
		h *= 1000003;
		// A bare multiply like this one fills the slot of a name that toString always prints as
		// null. Removing or moving one shifts the weight of every later field and changes every
		// hash value.
		h *= 1000003; // adTagParameters
		h ^= (this.adsResponse == null ? 0 : this.adsResponse.hashCode());
		h *= 1000003;
		h *= 1000003; // apiKey
		h *= 1000003; // assetKey
		h *= 1000003; // authToken
		h ^= (this.companionSlots == null ? 0 : this.companionSlots.hashCode());
		h *= 1000003;
		h ^= (this.contentDuration == null ? 0 : this.contentDuration.hashCode());
		h *= 1000003;
		h ^= (this.contentKeywords == null ? 0 : this.contentKeywords.hashCode());
		h *= 1000003;
		h ^= (this.contentTitle == null ? 0 : this.contentTitle.hashCode());
		h *= 1000003;
		h ^= (this.contentUrl == null ? 0 : this.contentUrl.hashCode());
		h *= 1000003;
		// Same kind of slot, for contentSourceId, keeping the order aligned with toString.
		h *= 1000003; // contentSourceId
		h ^= (this.consentSettings == null ? 0 : this.consentSettings.hashCode());
		h *= 1000003;
		h ^= (this.env == null ? 0 : this.env.hashCode());
		h *= 1000003;
		h ^= (this.experimentState == null ? 0 : this.experimentState.hashCode());
		h *= 1000003;
		h ^= (this.extraParameters == null ? 0 : this.extraParameters.hashCode());
		h *= 1000003;
		h *= 1000003; // format
		h ^= (this.identifierInfo == null ? 0 : this.identifierInfo.hashCode());
		h *= 1000003;
		h ^= (this.isTv == null ? 0 : this.isTv.hashCode());
		h *= 1000003;
		h ^= (this.linearAdSlotWidth == null ? 0 : this.linearAdSlotWidth.hashCode());
		h *= 1000003;
		h ^= (this.linearAdSlotHeight == null ? 0 : this.linearAdSlotHeight.hashCode());
		h *= 1000003;
		h ^= (this.liveStreamPrefetchSeconds == null ? 0 : this.liveStreamPrefetchSeconds.hashCode());
		h *= 1000003;
		h ^= (this.marketAppInfo == null ? 0 : this.marketAppInfo.hashCode());
		h *= 1000003;
		// Slot for msParameter, kept between marketAppInfo and network as in the printed order.
		h *= 1000003; // msParameter
		h ^= (this.network == null ? 0 : this.network.hashCode());
		h *= 1000003;
		h ^= (this.omidAdSessionsOnStartedOnly == null ? 0 : this.omidAdSessionsOnStartedOnly.hashCode());
		h *= 1000003;
		h ^= (this.settings == null ? 0 : this.settings.hashCode());
		h *= 1000003;
		h ^= (this.supportsExternalNavigation == null ? 0 : this.supportsExternalNavigation.hashCode());
		h *= 1000003;
		h *= 1000003; // streamActivityMonitorId
		h ^= (this.supportsResizing == null ? 0 : this.supportsResizing.hashCode());
		h *= 1000003;
		h *= 1000003; // useQAStreamBaseUrl
		h ^= (this.usesCustomVideoPlayback == null ? 0 : this.usesCustomVideoPlayback.hashCode());
		h *= 1000003;
		h ^= (this.vastLoadTimeout == null ? 0 : this.vastLoadTimeout.hashCode());
		h *= 1000003;
		h *= 1000003; // videoId
		// Zero hashes as 0, matching how equals treats zero as unset. Nonzero values are mixed
		// through StringUtils.enumHashCode.
		h ^= (this.videoPlayActivation == 0 ? 0 : StringUtils.enumHashCode(this.videoPlayActivation));
		h *= 1000003;
		h ^= (this.videoContinuousPlay == 0 ? 0 : StringUtils.enumHashCode(this.videoContinuousPlay));
		h *= 1000003;
		// The last value is xored in with no trailing multiply, so the result is its hash xor the
		// running product.
		return (this.videoPlayMuted == 0 ? 0 : StringUtils.enumHashCode(this.videoPlayMuted)) ^ h;
	}

	@Override
	public final String toString() {
		// The output is labelled GsonAdsRequest, not with this class's name. Names without a field
		// print as literal null in the same order that hashCode reserves their slots. The three
		// int settings go through StringUtils name helpers before printing, while the object
		// fields print through string concatenation, so a null field shows as null.
		return "GsonAdsRequest{adTagUrl=" + this.adTagUrl
				+ ", adTagParameters=null"
				+ ", adsResponse=" + this.adsResponse
				+ ", apiKey=null"
				+ ", assetKey=null"
				+ ", authToken=null"
				+ ", companionSlots=" + this.companionSlots
				+ ", contentDuration=" + this.contentDuration
				+ ", contentKeywords=" + this.contentKeywords
				+ ", contentTitle=" + this.contentTitle
				+ ", contentUrl=" + this.contentUrl
				+ ", contentSourceId=null"
				+ ", consentSettings=" + this.consentSettings
				+ ", env=" + this.env
				+ ", experimentState=" + this.experimentState
				+ ", extraParameters=" + this.extraParameters
				+ ", format=null"
				+ ", identifierInfo=" + this.identifierInfo
				+ ", isTv=" + this.isTv
				+ ", linearAdSlotWidth=" + this.linearAdSlotWidth
				+ ", linearAdSlotHeight=" + this.linearAdSlotHeight
				+ ", liveStreamPrefetchSeconds=" + this.liveStreamPrefetchSeconds
				+ ", marketAppInfo=" + this.marketAppInfo
				+ ", msParameter=null"
				+ ", network=" + this.network
				+ ", omidAdSessionsOnStartedOnly=" + this.omidAdSessionsOnStartedOnly
				+ ", settings=" + this.settings
				+ ", supportsExternalNavigation=" + this.supportsExternalNavigation
				+ ", streamActivityMonitorId=null"
				+ ", supportsResizing=" + this.supportsResizing
				+ ", useQAStreamBaseUrl=null"
				+ ", usesCustomVideoPlayback=" + this.usesCustomVideoPlayback
				+ ", vastLoadTimeout=" + this.vastLoadTimeout
				+ ", videoId=null"
				+ ", videoPlayActivation=" + StringUtils.videoPlayActivationName(this.videoPlayActivation)
				+ ", videoContinuousPlay=" + StringUtils.videoContinuousPlayName(this.videoContinuousPlay)
				+ ", videoPlayMuted=" + StringUtils.videoPlayMutedName(this.videoPlayMuted) + "}";
	}
}
