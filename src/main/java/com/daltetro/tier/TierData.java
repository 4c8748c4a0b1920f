package com.daltetro.tier;

/**
 * One row of the tiers table: a player's tier in one game mode. Gson fills the fields.
 */
public class TierData {
    private String gamemode;
    private String tier;

    public String getGamemode() {
        return gamemode;
    }

    public String getTier() {
        return tier;
    }

    /**
     * A row is ranked when it has a tier: not null and not blank.
     */
    public boolean isRanked() {
        return tier != null && !tier.isBlank();
    }
}
