// Stand-in for ExoPlayer's com.google.android.exoplayer2.trackselection.DefaultTrackSelector with
// the members the app calls: getCurrentMappedTrackInfo, getParameters, setParameters(builder);
// Parameters: buildUpon, getRendererDisabled, getSelectionOverride; ParametersBuilder:
// clearSelectionOverrides, setRendererDisabled, setSelectionOverride. The player that would fill the
// mapped track info is not here: setCurrentMappedTrackInfo stands for it.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DefaultTrackSelector extends MappingTrackSelector {

    private MappedTrackInfo currentMappedTrackInfo;
    private Parameters parameters = new Parameters(new HashSet<>(), new HashMap<>());

    public void setCurrentMappedTrackInfo(MappedTrackInfo info) {
        this.currentMappedTrackInfo = info;
    }

    public MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    public Parameters getParameters() {
        return parameters;
    }

    /**
     * Only stores the built parameters, whereas ExoPlayer's selector also starts a new track
     * selection when they change; nothing here does.
     */
    public void setParameters(ParametersBuilder builder) {
        this.parameters = builder.build();
    }

    public static final class Parameters {
        private final Set<Integer> disabledRenderers;
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides;

        Parameters(Set<Integer> disabledRenderers, Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides) {
            this.disabledRenderers = disabledRenderers;
            this.overrides = overrides;
        }

        public ParametersBuilder buildUpon() {
            return new ParametersBuilder(this);
        }

        public boolean getRendererDisabled(int rendererIndex) {
            return disabledRenderers.contains(rendererIndex);
        }

        public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            // Keys match by identity, because the stub TrackGroupArray has no equals, so the same
            // instance must be passed; ExoPlayer's TrackGroupArray compares contents.
            Map<TrackGroupArray, SelectionOverride> forRenderer = overrides.get(rendererIndex);
            return forRenderer == null ? null : forRenderer.get(groups);
        }
    }

    public static final class ParametersBuilder {
        private final Set<Integer> disabledRenderers;
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides = new HashMap<>();

        ParametersBuilder(Parameters from) {
            disabledRenderers = new HashSet<>(from.disabledRenderers);
            for (Map.Entry<Integer, Map<TrackGroupArray, SelectionOverride>> e : from.overrides.entrySet()) {
                overrides.put(e.getKey(), new HashMap<>(e.getValue()));
            }
        }

        public ParametersBuilder clearSelectionOverrides(int rendererIndex) {
            overrides.remove(rendererIndex);
            return this;
        }

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            if (disabled) disabledRenderers.add(rendererIndex); else disabledRenderers.remove(rendererIndex);
            return this;
        }

        public ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
            Map<TrackGroupArray, SelectionOverride> forRenderer = overrides.get(rendererIndex);
            if (forRenderer == null) {
                forRenderer = new HashMap<>();
                overrides.put(rendererIndex, forRenderer);
            }
            forRenderer.put(groups, override);
            return this;
        }

        Parameters build() {
            return new Parameters(new HashSet<>(disabledRenderers), overrides);
        }
    }

    /** The chosen tracks of one track group. */
    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            // Copied but not sorted, so new SelectionOverride(0, 2, 1) and new
            // SelectionOverride(0, 1, 2) are unequal here; ExoPlayer sorts the tracks, which makes
            // them equal.
            this.tracks = tracks.clone();
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SelectionOverride)) return false;
            SelectionOverride other = (SelectionOverride) o;
            return groupIndex == other.groupIndex && Arrays.equals(tracks, other.tracks);
        }

        @Override
        public int hashCode() {
            return 31 * groupIndex + Arrays.hashCode(tracks);
        }
    }
}
