/*
 * Maps a part's relationship id to an absolute part name: it looks up the raw target and resolves
 * it as a URI against the source part's own name, so relative targets with ".." segments become
 * absolute.
 */
package com.lanrobex.office.powerpoint.convert;

import com.lanrobex.office.powerpoint.part.PartContext;

import java.net.URI;

/**
 * Turns a relationship id of a part into the name of the part it targets.
 */
public final class RelationshipResolver {
    private RelationshipResolver() {
    }

    /**
     * The target resolved against the source part's name, e.g. "../media/image1.png" of
     * "/ppt/slides/slide1.xml" gives "/ppt/media/image1.png"; null for an unknown id.
     */
    public static String resolveTarget(PartContext part, String id) {
        String target = part.getTarget(id);
        if (target == null) {
            return null;
        }
        // URI.resolve drops the last segment of the part name and collapses "..", and getPath
        // keeps only the path, without any query or fragment.
        return URI.create(part.getPartName()).resolve(target).getPath();
    }
}
