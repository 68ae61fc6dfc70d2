package app.data;

import com.telvavik.deliveryguru.data.api.models.Region;
import com.telvavik.deliveryguru.utils.AppPreferences;
import com.telvavik.deliveryguru.utils.DataFileCache;
import com.telvavik.deliveryguru.utils.EmptyInstance;

import com.squareup.moshi.Types;

import java.util.List;

/**
 * Regions come from a file cache; the last-update time lives in preferences, mirrored in memory
 * and published through a value subject.
 */
public final class RegionRepository {
    public Long lastUpdated;
    public final subjects.ValueSubject lastUpdatedStore;
    public final DataFileCache<List<Region>> regionsCache;
    public final subjects.RefreshSubject regionsSubject;

    public RegionRepository(cache.EventBus eventBus) {
        this.regionsCache = eventBus.createCache(java.util.Collections.emptyList(), "regions", Types.parameterized(List.class, Region.class));
        this.regionsSubject = new subjects.RefreshSubject();
        this.lastUpdatedStore = subjects.ValueSubject.create(AppPreferences.regionIdProperty.getLongPref(AppPreferences.INSTANCE, AppPreferences.properties[4]));
    }

    /**
     * The in-memory value, when set, overrides the stored preference; setLastUpdated writes only
     * the preference and the subject, not this field.
     */
    public final long getLastUpdated() {
        Long cached = this.lastUpdated;
        if (cached != null) {
            return cached.longValue();
        }
        return AppPreferences.regionIdProperty.getLongPref(AppPreferences.INSTANCE, AppPreferences.properties[4]);
    }

    public final streamops.MappedStream getRegions() {
        // Starts with an empty placeholder so the combined stream emits before any refresh signal,
        // pairing each with the latest update time.
        return new streamops.MappedStream(streams.Stream.combine(streams.Stream.concat(streams.Stream.just(EmptyInstance.INSTANCE), this.regionsSubject), this.lastUpdatedStore, new app.checkout3.ResponseMapper(20, false)), new FunctionAdapter(new RegionRepositoryAction(this, 0), 14));
    }

    public final sourceops.MappedSource observeRegions() {
        return new sourceops.MappedSource(this.regionsCache.getData(), new FunctionAdapter(new RegionRepositoryAction(this, 1), 13), 1);
    }

    /**
     * Persists first, then emits, so subscribers reading the preference see the new value.
     */
    public final void setLastUpdated(long value) {
        AppPreferences.regionIdProperty.setLongPref(AppPreferences.INSTANCE, AppPreferences.properties[4], value);
        this.lastUpdatedStore.emit(Long.valueOf(value));
    }
}
