/*
 * Holds the mod identifier and a logger named after it, which the client classes use; the common
 * initializer does no work.
 */
package com.daltetro;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Ultratiertagger implements ModInitializer {
    public static final String MOD_ID = "ultratiertagger";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Client-side only, handled in UltratiertaggerClient
    }
}
