/*
 * Collects the pictures referenced by the document's blip store into a map keyed by resource id.
 * loadPictures walks the document container down to the blip store. It uses each entry's offset to
 * find the picture chunk in the record store, then wraps that chunk's data and type in a
 * FilePictureData. Ids come from the shared blipIds map when the blip's position already has one,
 * and from the context registry otherwise, so repeated loads reuse the same ids. Results pile up
 * in the pictures field across calls.
 */
package com.lanrobex.office.powerpoint.converter;

import com.lanrobex.office.drawing.art.records.OfficeArtContainer;
import com.lanrobex.office.drawing.art.records.BlipStoreEntry;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.bullet.ResourceId;
import com.lanrobex.office.powerpoint.model.data.FilePictureData;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.document.DocumentRecord;
import com.lanrobex.office.powerpoint.format.binary.record.document.DrawingGroup;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.storage.PictureEntry;
import com.lanrobex.office.powerpoint.storage.RecordEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads pictures from a PowerPoint document.
 *
 */
public final class PictureLoader {

    /**
     * Used both to build each FilePictureData and to reach the registry that creates new ids; set
     * only by the two-argument constructor.
     */
    private PPTContext context;

    /**
     * Resource id to FilePictureData; returned directly, so the caller holds the same map this
     * loader keeps adding to.
     */
    private Map pictures;

    private Map idCache;

    /**
     * Maps a blip's position in the store, as an Integer, to its resource id; the caller supplies
     * it, so ids assigned here stay visible outside. It is null after the no-argument constructor.
     */
    private Map blipIds;

    /**
     * Creates a new PictureLoader instance.
     */
    public PictureLoader() {
        this.pictures = new HashMap();
        this.idCache = new HashMap();
    }

    /**
     * Creates a new PictureLoader instance.
     *
     * @param context
     *            context
     * @param blipIds
     *            blip ids
     */
    public PictureLoader(final PPTContext context, final Map blipIds) {
        this();
        this.blipIds = blipIds;
        this.context = context;
    }

    /**
     * Loads the document's pictures.
     *
     * @param mapping
     *            the record storage to read from
     * @return loaded pictures by picture id
     */
    public Map loadPictures(final RecordStore mapping) {
        Record slideRecord;
        DocumentChunk c;
        RecordEntry slideEntry;
        c = new DocumentChunk("/",
                "DocumentContainer");
        // Each step of the chain is checked; if any piece is missing, the current map is returned
        // unchanged.
        if (mapping.contains(c)) {
            slideEntry = (RecordEntry) mapping.get(c);
            slideRecord = slideEntry.getRecord();
            if (slideRecord instanceof DocumentRecord) {
                final DocumentRecord masterRecord = (DocumentRecord) slideRecord;
                if (masterRecord.getDrawingGroup() != null) {
                    final DrawingGroup drawing = masterRecord.getDrawingGroup();
                    if (drawing.getContainer() != null) {
                        final OfficeArtContainer container = drawing.getContainer();
                        if (container.getBlipStore() != null) {
                            final OfficeArtContainer fbsePart = container.getBlipStore();
                            if (fbsePart != null) {
                                final ArrayList blibRecords = fbsePart.getChildren();
                                if (blibRecords != null) {
                                    // Every child is cast to BlipStoreEntry, so a child of another
                                    // record type throws ClassCastException.
                                    for (int i = 0; i != blibRecords.size(); i++) {
                                        final BlipStoreEntry blibdata = (BlipStoreEntry) blibRecords.get(i);
                                        final int recOffset = blibdata.getOffset();
                                        c = new DocumentChunk("/",
                                                "OliveArtPicture", recOffset);
                                        // A blip whose offset has no picture chunk is skipped, and
                                        // its position gets no id.
                                        if (mapping.contains(c)) {
                                            final PictureEntry picture = (PictureEntry) mapping.get(c);
                                            final FilePictureData picRef = new FilePictureData(this.context,
                                                    picture.getData(), picture.getType());
                                            // reuse the id already assigned to this index
                                            ResourceId picId = null;
                                            // The int i is autoboxed to an Integer, matching the
                                            // key stored below. When the position has no id yet
                                            // and the registry holds a factory under the secondary
                                            // key, a new id is created and remembered for that
                                            // position.
                                            if (this.blipIds.get(i) == null) {
                                                if (this.context.getRegistry().lookup(PPTContext.secondaryKey) != null) {
                                                    picId = this.context.getRegistry().lookup(
                                                            PPTContext.secondaryKey).create();
                                                    this.blipIds.put(new Integer(i), picId);
                                                }
                                            } else {
                                                picId = (ResourceId) this.blipIds.get(i);
                                            }
                                            // The first picture stored under an id is kept; a
                                            // later one with the same id is ignored.
                                            if (this.pictures.get(picId) == null) {
                                                this.pictures.put(picId, picRef);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return this.pictures;
    }

}
