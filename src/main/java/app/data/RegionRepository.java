package app.data;

import com.telvavik.deliveryguru.data.api.models.Region;
import com.telvavik.deliveryguru.utils.AppPreferences;
import com.telvavik.deliveryguru.utils.DataFileCache;
import com.telvavik.deliveryguru.utils.EmptyInstance;

import com.squareup.moshi.Types;

import app.tags.FunctionAdapter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;

/**
 * Regions come from a file cache; the current region's id lives in preferences and is published
 * through a value subject, and a region picked but not yet confirmed overrides it in memory.
 */
public final class RegionRepository {
    public Long pendingRegionId;
    public final BehaviorSubject<Long> regionIdStore;
    public final DataFileCache<List<Region>> regionsCache;
    public final PublishSubject<Object> regionsSubject;

    public RegionRepository(cache.EventBus eventBus) {
        this.regionsCache = eventBus.createCache(java.util.Collections.emptyList(), "regions", Types.newParameterizedType(List.class, Region.class));
        this.regionsSubject = PublishSubject.create();
        this.regionIdStore = BehaviorSubject.createDefault(AppPreferences.regionIdProperty.getLongPref(AppPreferences.INSTANCE, AppPreferences.properties[4]));
    }

    /**
     * The in-memory value, when set, overrides the stored preference; setRegionId writes only
     * the preference and the subject, not this field.
     */
    public final long getRegionId() {
        Long cached = this.pendingRegionId;
        if (cached != null) {
            return cached.longValue();
        }
        return AppPreferences.regionIdProperty.getLongPref(AppPreferences.INSTANCE, AppPreferences.properties[4]);
    }

    public final Observable<Object> getRegions() {
        // Starts with an empty placeholder so the combined stream emits before any refresh signal,
        // pairing each with the current region id.
        return Observable.combineLatest(Observable.concat(Observable.just(EmptyInstance.INSTANCE), this.regionsSubject), this.regionIdStore, new app.checkout3.AppResponseMapper(20, false)).map(new FunctionAdapter(new RegionRepositoryAction(this, 0), 14));
    }

    public final Single<Object> observeRegions() {
        return this.regionsCache.getData().map(new FunctionAdapter(new RegionRepositoryAction(this, 1), 13));
    }

    /**
     * The region picked by the user (the id that getRegionId gives), from the cached list; an id the
     * list lacks fails the Single with NoSuchElementException.
     */
    public final Single<Region> currentRegion() {
        return this.regionsCache.getData().map(regions -> {
            long regionId = getRegionId();
            for (Region region : regions) {
                if (region.getId() == regionId) {
                    return region;
                }
            }
            throw new java.util.NoSuchElementException("No region with id " + regionId);
        });
    }

    /**
     * Saves the regions the server sent, then signals the region stream to read them again.
     */
    public final void refresh(List<Region> regions) {
        this.regionsCache.setData(regions);
        this.regionsSubject.onNext(EmptyInstance.INSTANCE);
    }

    /**
     * Persists first, then emits, so subscribers reading the preference see the new value.
     */
    public final void setRegionId(long value) {
        AppPreferences.regionIdProperty.setLongPref(AppPreferences.INSTANCE, AppPreferences.properties[4], value);
        this.regionIdStore.onNext(Long.valueOf(value));
    }
}
