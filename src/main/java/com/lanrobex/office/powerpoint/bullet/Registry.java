/*
 * Synchronized map from RegistryKey to RegistryEntry. register replaces any entry already under an
 * equal key, and lookup finds entries by key equality.
 */
package com.lanrobex.office.powerpoint.bullet;

import java.util.HashMap;
import java.util.Map;

/**
 * The id sequences of a document, by key.
 */
public final class Registry {
    private final Map<RegistryKey, RegistryEntry> entries = new HashMap<RegistryKey, RegistryEntry>();

    public synchronized void register(RegistryKey key, RegistryEntry entry) {
        entries.put(key, entry);
    }

    /**
     * Null when nothing is registered under the key.
     */
    public synchronized RegistryEntry lookup(RegistryKey key) {
        return entries.get(key);
    }
}
