package com.daltetro.network;

import com.daltetro.Ultratiertagger;
import com.daltetro.tier.TierData;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each player's best tier, fetched once in the background. The name mixins ask on every frame, so
 * nothing here blocks.
 */
public class TierCache {
    /**
     * Best first; any other tier string ranks after these.
     */
    private static final List<String> ORDER = List.of(
            "HT1", "LT1", "HT2", "LT2", "HT3", "LT3", "HT4", "LT4", "HT5", "LT5");

    private final SupabaseClient client;
    private final Map<String, CompletableFuture<TierData>> bestTiers = new ConcurrentHashMap<>();

    public TierCache(SupabaseClient client) {
        this.client = client;
    }

    public SupabaseClient getClient() {
        return client;
    }

    /**
     * The player's best ranked tier, or null while it is being fetched, when the player has none
     * and when the fetch failed. The first call for a name starts its fetch.
     */
    public TierData getBestTier(String username) {
        return bestTiers.computeIfAbsent(username, name -> CompletableFuture.supplyAsync(() -> fetchBest(name)))
                .getNow(null);
    }

    private TierData fetchBest(String username) {
        try {
            return client.fetchTiers(username).stream()
                    .filter(TierData::isRanked)
                    .min(Comparator.comparingInt(TierCache::rank))
                    .orElse(null);
        } catch (Exception e) {
            Ultratiertagger.LOGGER.warn("Failed to fetch tiers for {}", username, e);
            return null;
        }
    }

    private static int rank(TierData tier) {
        int index = ORDER.indexOf(tier.getTier());
        return index < 0 ? ORDER.size() : index;
    }
}
