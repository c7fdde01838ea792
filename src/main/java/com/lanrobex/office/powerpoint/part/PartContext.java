/*
 * Holds one package part's name, its parsed content and two relationship maps keyed by id. The
 * maps are used as given, not copied. getTarget reads the target map directly, and getRelationIds
 * filters the type map by the end of each type.
 */
package com.lanrobex.office.powerpoint.part;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One part of a .pptx package as the record store holds it: its name, its parsed content and its
 * relationships (id to target as written, and id to type).
 */
public final class PartContext {
    private final String partName;
    private final Object content;
    private final Map<String, String> targets;
    private final Map<String, String> types;

    public PartContext(String partName, Object content, Map<String, String> targets,
                       Map<String, String> types) {
        this.partName = partName;
        this.content = content;
        this.targets = targets;
        this.types = types;
    }

    public String getPartName() {
        return partName;
    }

    public Object getContent() {
        return content;
    }

    public String getTarget(String id) {
        // Returns null for an id that has no relationship.
        return targets.get(id);
    }

    /**
     * The ids of the relationships whose type ends with "/" + type, in document order.
     */
    public List<String> getRelationIds(String type) {
        // A new list is built on each call; no matches give an empty list, not null.
        List<String> ids = new ArrayList<String>();
        for (Map.Entry<String, String> entry : types.entrySet()) {
            // The added slash keeps a type from matching the tail of a longer word. For example,
            // "Layout" does not match a type ending "/slideLayout".
            if (entry.getValue().endsWith("/" + type)) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }
}
