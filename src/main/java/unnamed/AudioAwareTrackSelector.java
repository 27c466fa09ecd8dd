/*
 * Chooses at most one track selection for each of two renderers, working through video, audio,
 * text and then other renderer types, ranking candidates by format support bits and language
 * match. The active parameters and the spatializer helper are shared state guarded by one lock,
 * and selectTracks reads the parameters once under that lock before doing any selection work.
 * setParameters and updateSpatialization decide under the lock whether anything changed, then ask
 * the inherited listener to invalidate outside it. release detaches the spatializer callback and
 * drops the listener and cached track info.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public final class AudioAwareTrackSelector extends TrackMappingSelector {

    /**
     * Built in the static initializer below: the singleton is used directly when it already is a
     * FluentOrdering, otherwise it is wrapped in an OrderingAdapter.
     */
    public static final FluentOrdering FORMAT_ORDER;
    public static final FluentOrdering TRACK_ORDER;
    /**
     * Read in setParameters, where a null value triggers the warning about audio channel
     * constraints.
     */
    public final Context applicationContext;
    public AudioAttributesDefaults audioAttributes;
    /**
     * Guards parameters and spatializer, which selectTracks, setParameters, updateSpatialization
     * and release all touch.
     */
    public final Object lock = new Object();
    public final FormatMap formatMap;
    /**
     * Always replaced as a whole object by setParameters, never mutated in place, so a reference
     * read under the lock stays consistent.
     */
    public SelectorParameters parameters;
    /**
     * Stays null on television devices, below SDK 32, or when the system returns no AudioManager.
     */
    public SpatializerHelper spatializer;
    /**
     * True on television devices; it blocks creating the spatializer helper and makes
     * updateSpatialization skip invalidation.
     */
    public final boolean spatializationDisabled;

    public AudioAwareTrackSelector(Context context) {
        super();
        FormatMap selectionFactory = new FormatMap(27);
        int defaultFlags = SelectorParameters.DEFAULT_FLAGS;
        SelectorParametersBuilder builder = new SelectorParametersBuilder(context);
        SelectorParameters initialParameters = new SelectorParameters(builder);
        this.applicationContext = context.getApplicationContext();
        this.formatMap = selectionFactory;
        this.parameters = initialParameters;
        this.audioAttributes = AudioAttributesDefaults.DEFAULT;
        this.spatializationDisabled = PlatformUtil.isTelevision(context);
        // The Spatializer API only exists from SDK 32, so older devices never get a helper.
        if (!this.spatializationDisabled && PlatformUtil.SDK_INT >= 32) {
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            this.spatializer = audioManager == null ? null : new SpatializerHelper(audioManager.getSpatializer());
        }
        boolean constrainAudio = this.parameters.allowAudioSpatialization;
    }

    /**
     * Scores how well a format's language (its id field) matches the requested one, from 4 for an
     * exact match down to 0. For example "en" against "en-US" scores 3 by prefix, "en-GB" against
     * "en-US" scores 2 because the part before the first hyphen is the same, and "fr" against "de"
     * scores 0.
     */
    public static int getFormatSupport(TrackFormat format, String language, boolean allowUndetermined) {
        // Compared before normalizing, so an exact match on a non-empty string wins even for
        // "und".
        if (!TextUtils.isEmpty(language) && language.equals(format.id)) {
            return 4;
        }
        String requestedLanguage = normalizeLanguage(language);
        String formatLanguage = normalizeLanguage(format.id);
        if (formatLanguage == null || requestedLanguage == null) {
            // Score 1 is given only when undetermined languages are allowed and the format itself
            // has no language. If only the request is undetermined, a format tagged "fr" still
            // scores 0.
            return (!allowUndetermined || formatLanguage != null) ? 0 : 1;
        }
        if (formatLanguage.startsWith(requestedLanguage) || requestedLanguage.startsWith(formatLanguage)) {
            return 3;
        }
        int sdkInt = PlatformUtil.SDK_INT;
        if (formatLanguage.split("-", 2)[0].equals(requestedLanguage.split("-", 2)[0])) {
            return 2;
        }
        return 0;
    }

    /**
     * Looks only at the low three bits of the support value: level 4 always passes, level 3 passes
     * only with allowExceeding. For example 0x13 masks to 3, so it passes only when the flag is
     * set.
     */
    public static boolean isSupportedAudioCapability(int support, boolean allowExceeding) {
        int supportLevel = support & 7;
        if (supportLevel == 4) {
            return true;
        }
        if (allowExceeding && supportLevel == 3) {
            return true;
        }
        return false;
    }

    /**
     * Maps both an empty string and "und" to null, so callers treat them the same as a missing
     * language.
     */
    public static String normalizeLanguage(String language) {
        if (TextUtils.isEmpty(language) || TextUtils.equals(language, "und")) {
            return null;
        }
        return language;
    }

    /**
     * Collects candidate groups from every renderer (indices 0 and 1) whose type matches, ranks
     * them with the comparator, and returns the winning TrackSelection2 paired with its renderer
     * index. Returns null when no track has a non-zero support level.
     */
    public static final Pair selectTracksForType(int trackType, MappedTracks mappedTracks, int[][][] formatSupport, TrackInfoProvider trackInfoProvider, Comparator comparator) {
        ArrayList candidateGroups = new ArrayList<>();
        for (int rendererIndex = 0; rendererIndex < 2; rendererIndex++) {
            if (trackType == mappedTracks.rendererTypes[rendererIndex]) {
                TrackGroupList trackGroups = mappedTracks.trackGroups[rendererIndex];
                for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                    TrackCandidateList candidates = trackInfoProvider.getCandidates(rendererIndex, trackGroups.get(groupIndex), formatSupport[rendererIndex][groupIndex]);
                    // Marks tracks already absorbed into an adaptive group so they do not start a
                    // group of their own.
                    boolean[] used = new boolean[1];
                    // Only the first track of each group is considered.
                    for (int trackIndex = 0; trackIndex <= 0; trackIndex++) {
                        TrackCandidate candidate = (TrackCandidate) candidates.get(trackIndex);
                        int supportLevel = candidate.getSupportLevel();
                        // Support level 0 drops the track. Level 1 yields a fixed single-track
                        // selection; any other level starts an adaptive list.
                        if (!used[trackIndex] && supportLevel != 0) {
                            AbstractCollection selection;
                            if (supportLevel == 1) {
                                selection = FixedList.of(candidate);
                            } else {
                                ArrayList adaptive = new ArrayList<>();
                                adaptive.add(candidate);
                                for (int otherIndex = trackIndex + 1; otherIndex <= 0; otherIndex++) {
                                    TrackCandidate other = (TrackCandidate) candidates.get(otherIndex);
                                    if (other.getSupportLevel() == 2 && candidate.isCompatibleWith(other)) {
                                        adaptive.add(other);
                                        used[otherIndex] = true;
                                    }
                                }
                                selection = adaptive;
                            }
                            candidateGroups.add(selection);
                        }
                    }
                }
            }
        }
        // A null result leaves that renderer's slot in selectTracks unset.
        if (candidateGroups.isEmpty()) {
            return null;
        }
        // The whole winning group is taken; its track indices become the selected tracks.
        List best = (List) Collections.max(candidateGroups, comparator);
        int[] tracks = new int[best.size()];
        for (int index = 0; index < best.size(); index++) {
            tracks[index] = ((TrackCandidate) best.get(index)).trackIndex;
        }
        // The group and renderer index come from the group's first candidate; all of its members
        // share one track group.
        TrackCandidate first = (TrackCandidate) best.get(0);
        return Pair.create(new TrackSelection2(first.trackGroup, tracks), Integer.valueOf(first.rendererIndex));
    }

    /**
     * Requests reselection only when spatialization is allowed, not disabled, on SDK 32 or later,
     * and a helper exists and reports itself available. The decision is made under the lock, but
     * the callback runs after the lock is released.
     */
    public final void updateSpatialization() {
        boolean shouldInvalidate;
        synchronized (this.lock) {
            SpatializerHelper spatializerHelper = this.spatializer;
            shouldInvalidate = true;
            if (!(this.parameters.allowAudioSpatialization && !this.spatializationDisabled && PlatformUtil.SDK_INT >= 32 && spatializerHelper != null && spatializerHelper.available)) {
                shouldInvalidate = false;
            }
        }
        if (shouldInvalidate) {
            InvalidationListener invalidationListener = this.listener;
            if (invalidationListener != null) {
                invalidationListener.callbacks.invalidate(10);
            }
        }
    }

    /**
     * Unregisters the spatializer listener and clears the handler's queued messages only when both
     * the listener and the handler are set. It then nulls them, so a second release skips that
     * step.
     */
    @Override
    public final void release() {
        synchronized (this.lock) {
            if (PlatformUtil.SDK_INT >= 32) {
                SpatializerHelper spatializerHelper = this.spatializer;
                if (spatializerHelper != null) {
                    Spatializer.OnSpatializerStateChangedListener onSpatializerStateChangedListener = (Spatializer.OnSpatializerStateChangedListener) spatializerHelper.listener;
                    if (!(onSpatializerStateChangedListener == null || ((Handler) spatializerHelper.handler) == null)) {
                        ((Spatializer) spatializerHelper.spatializer).removeOnSpatializerStateChangedListener(onSpatializerStateChangedListener);
                        ((Handler) spatializerHelper.handler).removeCallbacksAndMessages((Object) null);
                        spatializerHelper.handler = null;
                        spatializerHelper.listener = null;
                    }
                }
            }
        }
        this.listener = null;
        this.cachedTrackInfo = null;
    }

    /**
     * Swaps in parameters built from the builder and requests reselection only when they differ by
     * equals. Applying identical values again therefore triggers nothing.
     */
    public final void setParameters(SelectorParametersBuilder parametersBuilder) {
        boolean changed;
        SelectorParameters newParameters = new SelectorParameters(parametersBuilder);
        synchronized (this.lock) {
            changed = !this.parameters.equals(newParameters);
            this.parameters = newParameters;
        }
        if (changed) {
            if (newParameters.allowAudioSpatialization && this.applicationContext == null) {
                Logs.logWarning("DefaultTrackSelector", "Audio channel count constraints cannot be applied without reference to Context. Build the track selector instance with one of the non-deprecated constructors that take a Context argument.");
            }
            InvalidationListener invalidationListener = this.listener;
            if (invalidationListener != null) {
                invalidationListener.callbacks.invalidate(10);
            }
        }
    }

    static {
        FormatOrdering formatOrdering = FormatOrdering.INSTANCE;
        FORMAT_ORDER = (Object) formatOrdering instanceof FluentOrdering ? (FluentOrdering) (Object) formatOrdering : new OrderingAdapter(formatOrdering);
        TrackOrdering trackOrdering = TrackOrdering.INSTANCE;
        TRACK_ORDER = (Object) trackOrdering instanceof FluentOrdering ? (FluentOrdering) (Object) trackOrdering : new OrderingAdapter(trackOrdering);
    }

    /**
     * Reads the parameters once under the lock, then selects in a fixed order: video, then audio
     * (which needs to know whether any video renderer has tracks), then text (which needs the
     * chosen audio language), then other renderer types. After that it drops overridden or
     * disabled renderers and builds one selection and one configuration per renderer index.
     */
    @Override
    public final Pair selectTracks(MappedTracks mappedTracks, int[][][] formatSupport, int[] mixedMimeTypeSupport) {
        SelectorParameters params;
        synchronized (this.lock) {
            params = this.parameters;
            if (params.allowAudioSpatialization && PlatformUtil.SDK_INT >= 32) {
                SpatializerHelper spatializerHelper = this.spatializer;
                if (spatializerHelper != null) {
                    // Attaching needs the calling thread's Looper, so selectTracks must run on a
                    // thread that has one.
                    Looper myLooper = Looper.myLooper();
                    AdStringUtils.checkNotNull(myLooper);
                    spatializerHelper.attach(this, myLooper);
                }
            }
        }
        TrackSelection2[] definitions = new TrackSelection2[2];
        // Each result is stored at the renderer index returned with it, so a type can only fill
        // the slot of a renderer of that type.
        Pair videoSelection = selectTracksForType(2, mappedTracks, formatSupport, new VideoTrackFilter(params, 18, mixedMimeTypeSupport), VideoComparator.INSTANCE);
        if (videoSelection != null) {
            definitions[((Integer) videoSelection.second).intValue()] = (TrackSelection2) videoSelection.first;
        }
        boolean hasVideoRenderer;
        // Scans for any renderer of type 2 that has at least one track group; the loop stops at
        // the first hit or after index 1.
        int rendererIndex = 0;
        while (true) {
            if (rendererIndex >= 2) {
                hasVideoRenderer = false;
                break;
            } else if (mappedTracks.getRendererType(rendererIndex) == 2 && mappedTracks.getTrackGroups(rendererIndex).length > 0) {
                hasVideoRenderer = true;
                break;
            } else {
                rendererIndex++;
            }
        }
        Pair audioSelection = selectTracksForType(1, mappedTracks, formatSupport, new EventSink(this, params, hasVideoRenderer, 7), AudioComparator.INSTANCE);
        if (audioSelection != null) {
            definitions[((Integer) audioSelection.second).intValue()] = (TrackSelection2) audioSelection.first;
        }
        // Stays null when no audio was chosen; otherwise it is the id of the first selected audio
        // track's format, which the text filter uses for language matching.
        String audioLanguage;
        if (audioSelection == null) {
            audioLanguage = null;
        } else {
            TrackSelection2 audioDefinition = (TrackSelection2) audioSelection.first;
            audioLanguage = audioDefinition.group.getFormat(audioDefinition.tracks[0]).id;
        }
        Pair textSelection = selectTracksForType(3, mappedTracks, formatSupport, new TextTrackFilter(params, audioLanguage, 17), TextComparator.INSTANCE);
        if (textSelection != null) {
            definitions[((Integer) textSelection.second).intValue()] = (TrackSelection2) textSelection.first;
        }
        // For renderers that are not video, audio or text, keeps the track whose support passes
        // the capability check and ranks highest by TrackPair.compareTo. The strict comparison
        // keeps the earlier candidate on ties.
        for (int i = 0; i < 2; i++) {
            int rendererType = mappedTracks.getRendererType(i);
            if (!(rendererType == 2 || rendererType == 1 || rendererType == 3)) {
                TrackGroupList trackGroups = mappedTracks.getTrackGroups(i);
                int[][] rendererSupport = formatSupport[i];
                MediaTrackGroup selectedGroup = null;
                TrackPair selectedTrack = null;
                int selectedTrackIndex = 0;
                for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                    MediaTrackGroup trackGroup = trackGroups.get(groupIndex);
                    int[] groupSupport = rendererSupport[groupIndex];
                    for (int trackIndex = 0; trackIndex <= 0; trackIndex++) {
                        if (isSupportedAudioCapability(groupSupport[trackIndex], params.allowMixedChannelCounts)) {
                            TrackPair candidate = new TrackPair(trackGroup.getFormat(trackIndex), groupSupport[trackIndex]);
                            if (selectedTrack == null || candidate.compareTo(selectedTrack) > 0) {
                                selectedTrackIndex = trackIndex;
                                selectedTrack = candidate;
                                selectedGroup = trackGroup;
                            }
                        }
                    }
                }
                // No passing track leaves the slot null.
                definitions[i] = selectedGroup == null ? null : new TrackSelection2(selectedGroup, new int[]{selectedTrackIndex});
            }
        }
        HashMap overridesByType = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            TrackGroupList trackGroups = mappedTracks.getTrackGroups(i);
            for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                MediaTrackGroup trackGroup = trackGroups.get(groupIndex);
                SelectionChecks.checkOverride(params.selectionOverrides.get(trackGroup));
            }
        }
        TrackGroupList unmappedTrackGroups = mappedTracks.getUnmappedTrackGroups();
        for (int groupIndex = 0; groupIndex < unmappedTrackGroups.length; groupIndex++) {
            MediaTrackGroup trackGroup = unmappedTrackGroups.get(groupIndex);
            SelectionChecks.checkOverride(params.selectionOverrides.get(trackGroup));
        }
        for (int i = 0; i < 2; i++) {
            SelectionChecks.checkOverride(overridesByType.get(Integer.valueOf(mappedTracks.getRendererType(i))));
        }
        // A renderer with a selection override has that override cleared and loses whatever was
        // chosen above.
        for (int i = 0; i < 2; i++) {
            TrackGroupList trackGroups = mappedTracks.getTrackGroups(i);
            if (params.hasSelectionOverride(i, trackGroups)) {
                params.clearSelectionOverride(i, trackGroups);
                definitions[i] = null;
            }
        }
        // Disabling by index or by renderer type both empty the slot, even after an override was
        // handled.
        for (int i = 0; i < 2; i++) {
            int rendererType = mappedTracks.getRendererType(i);
            if (params.isRendererDisabled(i) || params.disabledRendererTypes.contains(Integer.valueOf(rendererType))) {
                definitions[i] = null;
            }
        }
        FormatMap selectionFactory = this.formatMap;
        initialize();
        // Dependencies are computed over all definitions together; each multi-track selection
        // receives the checkpoint list at its own index.
        TrackCandidateList checkpoints = SingleTrackSelection.computeDependencies(definitions);
        RendererSelection[] selections = new RendererSelection[2];
        // One track gives a SingleTrackSelection, several go through formatMap.createSelection,
        // and an empty track array leaves the slot null.
        for (int i = 0; i < 2; i++) {
            TrackSelection2 definition = definitions[i];
            if (definition != null) {
                int[] tracks = definition.tracks;
                int length = tracks.length;
                if (length != 0) {
                    selections[i] = length == 1 ? new SingleTrackSelection(definition.group, tracks[0]) : selectionFactory.createSelection(definition.group, tracks, (FixedList) checkpoints.get(i));
                }
            }
        }
        // A configuration is null for disabled renderers, and for renderers with no selection
        // unless their type is -2. Every other slot shares TrackSelectionNone.INSTANCE.
        TrackSelectionNone[] configurations = new TrackSelectionNone[2];
        for (int i = 0; i < 2; i++) {
            int rendererType = mappedTracks.getRendererType(i);
            configurations[i] = (params.isRendererDisabled(i) || params.disabledRendererTypes.contains(Integer.valueOf(rendererType)) || (mappedTracks.getRendererType(i) != -2 && selections[i] == null)) ? null : TrackSelectionNone.INSTANCE;
        }
        // Both arrays are indexed by renderer, so entry i of each refers to the same renderer.
        return Pair.create(configurations, selections);
    }
}
