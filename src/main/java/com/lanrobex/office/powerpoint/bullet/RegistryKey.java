/*
 * Value key for Registry's HashMap, built only through of. Both equals and hashCode are derived
 * from the owner class and the name.
 */
package com.lanrobex.office.powerpoint.bullet;

/**
 * Names one id sequence of a Registry: the owning class and the kind of object it numbers.
 */
public final class RegistryKey {
    private final Class<?> owner;
    private final String name;

    private RegistryKey(Class<?> owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public static RegistryKey of(Class<?> owner, String name) {
        return new RegistryKey(owner, name);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RegistryKey)) {
            return false;
        }
        RegistryKey other = (RegistryKey) obj;
        // Keys from separate of calls with the same class and name are equal, so they reach the
        // same entry. owner and name must be non-null, since both are dereferenced here.
        return owner.equals(other.owner) && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return 31 * owner.hashCode() + name.hashCode();
    }
}
