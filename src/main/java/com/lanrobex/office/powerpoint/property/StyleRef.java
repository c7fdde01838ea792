package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

/**
 * A font of the document's font list, as text properties refer to it by index.
 */
public final class StyleRef implements Serializable {
    private final StyleSheetProperties properties;

    public StyleRef(StyleSheetProperties properties) {
        this.properties = properties;
    }

    /**
     * The face name (key 1701).
     */
    public String getName() {
        StringValue name = (StringValue) properties.get(1701);
        return name != null ? name.getValue() : null;
    }
}
