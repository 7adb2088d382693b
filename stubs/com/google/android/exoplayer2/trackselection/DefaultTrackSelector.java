// Stand-in for ExoPlayer's com.google.android.exoplayer2.trackselection.DefaultTrackSelector, under
// the obfuscated names the app calls: c() getCurrentMappedTrackInfo, d() getParameters,
// a(builder) setParameters. Parameters: a() buildUpon, a(i) getRendererDisabled, a(i, groups)
// getSelectionOverride. ParametersBuilder: a(i) clearSelectionOverrides, a(i, disabled)
// setRendererDisabled, a(i, groups, override) setSelectionOverride. The player that would fill the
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

    public MappedTrackInfo c() {
        return currentMappedTrackInfo;
    }

    public Parameters d() {
        return parameters;
    }

    public void a(ParametersBuilder builder) {
        this.parameters = builder.build();
    }

    public static final class Parameters {
        private final Set<Integer> disabledRenderers;
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides;

        Parameters(Set<Integer> disabledRenderers, Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides) {
            this.disabledRenderers = disabledRenderers;
            this.overrides = overrides;
        }

        public ParametersBuilder a() {
            return new ParametersBuilder(this);
        }

        public boolean a(int rendererIndex) {
            return disabledRenderers.contains(rendererIndex);
        }

        public SelectionOverride a(int rendererIndex, TrackGroupArray groups) {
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

        public ParametersBuilder a(int rendererIndex) {
            overrides.remove(rendererIndex);
            return this;
        }

        public ParametersBuilder a(int rendererIndex, boolean disabled) {
            if (disabled) disabledRenderers.add(rendererIndex); else disabledRenderers.remove(rendererIndex);
            return this;
        }

        public ParametersBuilder a(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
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
