/*
 * Walks a zip package from its root relationships down to the presentation, masters, layouts,
 * slides and table styles, storing each part in the RecordStore. readPart is the single entry
 * point: it reads a part's .rels and XML, recurses into the theme when the content is a
 * SlideDocument, copies named images through readPicture, then stores the part. The RecordStore
 * doubles as the visited set, so shared layouts, themes and images are read once. The zip, context
 * and output fields are set at the start of extract and used by the helpers during that call.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.convert.RelationshipResolver;
import com.lanrobex.office.powerpoint.convert.Converter;
import com.lanrobex.office.powerpoint.convert.PptxConverter;
import com.lanrobex.office.powerpoint.model.PictureType;
import com.lanrobex.office.powerpoint.part.PartContext;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.storage.PictureEntry;
import com.lanrobex.office.powerpoint.xml.PartReader;
import com.lanrobex.office.powerpoint.xml.model.PresentationDocument;
import com.lanrobex.office.powerpoint.xml.model.SlideDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads a .pptx package into the record store. Each part is stored as a PartContext under
 * DocumentChunk("/", part name): the package itself as "/" (its relationships are _rels/.rels),
 * the presentation, then each master with its theme and layouts, then the slides in sldIdLst
 * order, then the table styles. The pictures the parts name are copied to temp files and stored
 * as PictureEntry (type: by the file extension) under their part names.
 */
public class PptxExtractor extends Extractor {
    /**
     * Open only while extract runs; closed in the inner finally.
     */
    private ZipFile zip;
    private PPTContext context;
    private RecordStore output;

    @Override
    public void extract(PPTContext context, RecordStore output) {
        // Kept in fields so that readPart and readPicture reach them without extra parameters.
        this.context = context;
        this.output = output;
        listener.onExtractStart();
        try {
            // The package is taken from the context, not from the file given to the factory.
            zip = new ZipFile(context.getFile());
            try {
                // "/" names the package root, which has relationships but no content.
                PartContext root = readPart("/");
                for (String id : root.getRelationIds("officeDocument")) {
                    PartContext presentation = readPart(RelationshipResolver.resolveTarget(root, id));
                    // The target of an officeDocument relation is cast to PresentationDocument
                    // without a check.
                    PresentationDocument doc = (PresentationDocument) presentation.getContent();
                    for (String masterId : doc.masterIds) {
                        // Each master is stored before its layouts, because readPart stores it
                        // before this loop reads them.
                        PartContext master = readPart(
                                RelationshipResolver.resolveTarget(presentation, masterId));
                        // Layouts are reached only through their master; one shared by several
                        // masters is stored once, since readPart returns stored parts at once.
                        for (String layoutId : ((SlideDocument) master.getContent()).layoutIds) {
                            readPart(RelationshipResolver.resolveTarget(master, layoutId));
                        }
                    }
                    // Slides are stored in sldIdLst order.
                    for (String slideId : doc.slideIds) {
                        readPart(RelationshipResolver.resolveTarget(presentation, slideId));
                    }
                    for (String stylesId : presentation.getRelationIds("tableStyles")) {
                        readPart(RelationshipResolver.resolveTarget(presentation, stylesId));
                    }
                }
            } finally {
                // Closed before the outer catch and finally blocks call the listener.
                zip.close();
            }
        } catch (CancelledException e) {
            listener.onExtractCancel();
        } catch (Exception e) {
            listener.onExtractException(e);
        } finally {
            // Called on every path, after any exception or cancel.
            listener.onExtractFinish();
        }
    }

    /**
     * Reads and stores a part once, after its theme and the pictures it names; returns the stored
     * part.
     */
    private PartContext readPart(String name) throws Exception {
        DocumentChunk key = new DocumentChunk("/", name);
        // A stored part is returned at once, with no cancel check and no re-reading.
        if (output.contains(key)) {
            return (PartContext) output.get(key);
        }
        // Cancel is checked only before reading a new part; readPicture never checks it.
        if (cancelled) {
            throw new CancelledException();
        }
        // Linked maps keep the relationships in the order PartReader adds them.
        Map<String, String> targets = new LinkedHashMap<String, String>();
        Map<String, String> types = new LinkedHashMap<String, String>();
        int slash = name.lastIndexOf('/');
        // The leading slash is dropped since zip entry names have none: "/" gives "_rels/.rels",
        // and "/ppt/slides/slide1.xml" gives "ppt/slides/_rels/slide1.xml.rels".
        ZipEntry rels = zip.getEntry(
                name.substring(1, slash + 1) + "_rels/" + name.substring(slash + 1) + ".rels");
        // With no .rels entry the part has no relationships.
        if (rels != null) {
            InputStream in = zip.getInputStream(rels);
            try {
                PartReader.readRelationships(in, targets, types);
            } finally {
                in.close();
            }
        }
        Object content = null;
        // The root has no content of its own.
        if (!name.equals("/")) {
            InputStream in = zip.getInputStream(zip.getEntry(name.substring(1)));
            try {
                content = PartReader.readPart(in);
            } finally {
                in.close();
            }
        }
        PartContext part = new PartContext(name, content, targets, types);
        // Themes are followed only for SlideDocument content; for any other part these ids are
        // passed over.
        for (String id : part.getRelationIds("theme")) {
            if (content instanceof SlideDocument) {
                // The theme is stored before the part that names it.
                readPart(RelationshipResolver.resolveTarget(part, id));
            }
        }
        // Pictures are copied before the part is stored, so a stored part's images are already
        // present.
        for (String id : part.getRelationIds("image")) {
            readPicture(RelationshipResolver.resolveTarget(part, id));
        }
        // Stored last, after everything it depends on.
        output.put(key, part);
        return part;
    }

    private void readPicture(String name) throws Exception {
        DocumentChunk key = new DocumentChunk("/", name);
        ZipEntry entry = zip.getEntry(name.substring(1));
        // A picture already stored, or one with no zip entry, is skipped without error.
        if (output.contains(key) || entry == null) {
            return;
        }
        // The text after the last dot, lowercased: "image1.PNG" gives "png".
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        File file = context.getTempFileManager().createTempFile("." + extension);
        InputStream in = zip.getInputStream(entry);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                // Copies until read returns zero or end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        output.put(key, new PictureEntry(file, toPictureType(extension)));
    }

    /**
     * Any extension not listed maps to UNKNOW.
     */
    private static PictureType toPictureType(String extension) {
        switch (extension) {
            case "jpg": case "jpeg": return PictureType.JPG;
            case "png": return PictureType.PNG;
            case "gif": return PictureType.GIF;
            case "bmp": case "dib": return PictureType.BMP;
            case "emf": return PictureType.EMF;
            case "wmf": return PictureType.WMF;
            case "pct": case "pict": return PictureType.PICT;
            case "tif": case "tiff": return PictureType.TIFF;
            default: return PictureType.UNKNOW;
        }
    }

    @Override
    public Converter createConverter() {
        return new PptxConverter();
    }

    /**
     * Checked, and passed up through readPart's throws Exception; caught before the general
     * Exception handler, which would otherwise report it as a failure.
     */
    private static final class CancelledException extends Exception {
    }
}
