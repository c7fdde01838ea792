/*
 * Turns a compound-file presentation into RecordStore entries that a PPTConverter later reads.
 * extract walks the edit chain to build one persist-id-to-offset map, then resolves the document,
 * every master and every slide through readPersist and stores each under a DocumentChunk keyed by
 * role and index. Picture blips are written to temp files by writeBlip, which prefixes bitmaps
 * with a header built by bitmapFileHeader. Cancellation is polled between records through
 * checkCancel, which unwinds with a private exception so the listener sees a cancel rather than a
 * failure.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.convert.Converter;
import com.lanrobex.office.powerpoint.converter.PPTConverter;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.base.RecordFactory;
import com.lanrobex.office.powerpoint.format.binary.record.base.UnknownRecord;
import com.lanrobex.office.powerpoint.format.binary.record.document.DocumentRecord;
import com.lanrobex.office.powerpoint.format.binary.record.document.FileHeaderRecord;
import com.lanrobex.office.powerpoint.format.binary.record.document.PersistDirectoryAtom;
import com.lanrobex.office.powerpoint.format.binary.record.document.UserEditAtom;
import com.lanrobex.office.powerpoint.format.binary.record.document.style.SlidePersistAtom;
import com.lanrobex.office.powerpoint.format.binary.record.document.style.SlideListWithText;
import com.lanrobex.office.powerpoint.format.binary.record.slide.MasterRecord;
import com.lanrobex.office.powerpoint.format.binary.record.slide.SlideRecord;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;
import com.lanrobex.office.powerpoint.model.PictureType;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.storage.PictureEntry;
import com.lanrobex.office.powerpoint.storage.RecordEntry;

import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Reads a PowerPoint 97-2003 file ([MS-PPT] in an [MS-CFB] compound file) into the record store:
 * Current User leads to the newest UserEditAtom, whose chain of persist directories gives the
 * offset of every persist object. The document, its masters and slides are stored as parsed
 * records; the blips of the "Pictures" stream as temp files.
 */
public class PPTExtractor extends Extractor {

    /**
     * Every entry shares this source path; entries differ only by chunk name and index.
     */
    private static final String SOURCE = "/";

    private final File file;

    public PPTExtractor(File file) {
        this.file = file;
    }

    @Override
    public void extract(PPTContext context, RecordStore output) {
        listener.onExtractStart();
        // Opened read-only; try-with-resources closes it before the catch and finally blocks run,
        // so the listener is told only after the file is released.
        try (POIFSFileSystem fs = new POIFSFileSystem(file, true)) {
            DirectoryNode root = fs.getRoot();
            byte[] currentUser = readStream(root, "Current User");
            // Parsed from the whole Current User stream; its current edit offset points into the
            // PowerPoint Document stream, where the walk below starts.
            FileHeaderRecord header = new FileHeaderRecord(currentUser, 0, currentUser.length);
            // The whole stream is held in memory, and every offset below indexes this array.
            byte[] document = readStream(root, "PowerPoint Document");

            // newest edit first, so the first offset seen for a persist id is the current one
            Map<Integer, Integer> persistOffsets = new HashMap<>();
            // add returns false for an offset already seen, so an edit chain that loops back ends
            // instead of spinning forever.
            Set<Integer> visited = new HashSet<>();
            // Minus one means not yet taken; only the newest edit's document persist id is kept.
            int documentPersistId = -1;
            int editOffset = header.getCurrentEditOffset();
            while (visited.add(editOffset)) {
                // The bound is the rest of the stream, so the atom may read up to the stream's
                // end.
                UserEditAtom edit = new UserEditAtom(document, editOffset, document.length - editOffset);
                if (documentPersistId < 0) {
                    documentPersistId = edit.getDocumentPersistId();
                }
                int dirOffset = edit.getPersistDirectoryOffset();
                PersistDirectoryAtom directory = new PersistDirectoryAtom(document, dirOffset,
                        document.length - dirOffset);
                // Example: the newest edit maps id 5 to 9000 and an older one maps 5 to 3000; the
                // older entry is skipped, so id 5 resolves to 9000.
                for (Map.Entry<Integer, Integer> entry : directory.getOffsets().entrySet()) {
                    if (!persistOffsets.containsKey(entry.getKey())) {
                        persistOffsets.put(entry.getKey(), entry.getValue());
                    }
                }
                // A zero back-pointer marks the oldest edit and ends the chain.
                if (edit.getLastEditOffset() == 0) {
                    break;
                }
                editOffset = edit.getLastEditOffset();
            }

            // The first cancel poll, made only once the whole offset map is built.
            checkCancel();
            Record record = readPersist(document, persistOffsets, documentPersistId);
            // readPersist returns whatever record sits at the offset, so its class has to be
            // checked here.
            if (!(record instanceof DocumentRecord)) {
                throw new IOException("The document has no DocumentContainer");
            }
            DocumentRecord documentRecord = (DocumentRecord) record;
            output.put(new DocumentChunk(SOURCE, "DocumentContainer"), new RecordEntry(documentRecord));

            // masters and title masters by their position in the master list
            List<SlidePersistAtom> masters = rows(documentRecord.getMasterList());
            // The index i is the position in the master list and becomes the chunk index; a record
            // of any other class is skipped without error, leaving a gap in the indices.
            for (int i = 0; i != masters.size(); i++) {
                checkCancel();
                record = readPersist(document, persistOffsets, masters.get(i).getPersistIdRef());
                if (record instanceof MasterRecord) {
                    output.put(new DocumentChunk(SOURCE, "MainMasterContainer", i), new RecordEntry(record));
                } else if (record instanceof SlideRecord) {
                    output.put(new DocumentChunk(SOURCE, "TitleMasterContainer", i), new RecordEntry(record));
                }
            }

            // slides in presentation order
            List<SlidePersistAtom> slides = rows(documentRecord.getSlideList());
            for (int i = 0; i != slides.size(); i++) {
                checkCancel();
                record = readPersist(document, persistOffsets, slides.get(i).getPersistIdRef());
                // Unlike a master, a slide of the wrong class fails the whole extraction.
                if (!(record instanceof SlideRecord)) {
                    throw new IOException("Slide " + i + " is not a SlideContainer");
                }
                output.put(new DocumentChunk(SOURCE, "SlideContainer", i), new RecordEntry(record));
            }

            // The stream is optional; without it no picture entries are stored.
            if (root.hasEntry("Pictures")) {
                byte[] pictures = readStream(root, "Pictures");
                TempFileManager tempFiles = context.getTempFileManager();
                int pos = 0;
                // Stops once fewer bytes than a header remain, so a short tail is ignored.
                while (pictures.length - pos >= Record.HEADER_SIZE) {
                    checkCancel();
                    // Only the header fields are used here: type, instance and total length.
                    Record blip = new UnknownRecord(pictures, pos, pictures.length - pos);
                    // Keyed by the blip's byte offset in the stream, not a count: blips of 1000
                    // and 2000 bytes get indices 0 and 1000, and the next one 3000.
                    output.put(new DocumentChunk(SOURCE, "OliveArtPicture", pos),
                            writeBlip(tempFiles, pictures, pos, blip));
                    pos += blip.getTotalLength();
                }
            }
        } catch (CancelledException e) {
            listener.onExtractCancel();
        } catch (Exception e) {
            listener.onExtractException(e);
        } catch (Throwable e) {
            // a stack or memory overflow on a damaged file is reported like any other failure
            listener.onExtractException(new IOException(e));
        } finally {
            // Runs on every path, including cancel and failure, which the convert task relies on.
            listener.onExtractFinish();
        }
    }

    @Override
    public Converter createConverter() {
        return new PPTConverter();
    }

    /**
     * Polled between records; a cancel takes effect at the next poll, not in the middle of a
     * record.
     */
    private void checkCancel() {
        if (cancelled) {
            throw new CancelledException();
        }
    }

    private static byte[] readStream(DirectoryNode root, String name) throws IOException {
        // The whole stream is read into an array of its size; readFully fills it or throws.
        DocumentEntry entry = (DocumentEntry) root.getEntry(name);
        byte[] data = new byte[entry.getSize()];
        try (DocumentInputStream in = new DocumentInputStream(entry)) {
            in.readFully(data);
        }
        return data;
    }

    private static List<SlidePersistAtom> rows(SlideListWithText list) {
        // A missing list is treated as empty rather than as an error.
        return list == null ? Collections.<SlidePersistAtom>emptyList() : list.getPersistAtoms();
    }

    private static Record readPersist(byte[] document, Map<Integer, Integer> offsets, int persistId)
            throws IOException {
        Integer offset = offsets.get(persistId);
        // An id with no entry, or an offset outside the stream, fails with the persist id in the
        // message.
        if (offset == null || offset < 0 || offset >= document.length) {
            throw new IOException("Persist object " + persistId + " is missing");
        }
        // The rest of the stream is the bound, so the record may extend to its end but not past
        // it.
        return RecordFactory.create(document, offset, document.length - offset);
    }

    /**
     * Writes the picture of one OfficeArtBlip to a temp file: bitmaps as they are (a DIB with a
     * bitmap file header in front), metafiles inflated when compressed.
     */
    private static PictureEntry writeBlip(TempFileManager tempFiles, byte[] data, int offset, Record blip)
            throws IOException, DataFormatException {
        int type = blip.getRecordType();
        // rgbUid, and a second one when the instance is odd
        int pos = offset + Record.HEADER_SIZE + ((blip.getInstance() & 1) == 1 ? 32 : 16);
        // One past the blip's last byte. For a blip at offset 100 with an even instance and recLen
        // 5000, pos is 124 and end is 5108.
        int end = offset + blip.getTotalLength();
        byte[] bytes;
        if (type == 0xF01A || type == 0xF01B || type == 0xF01C) {
            // OfficeArtMetafileHeader: cbSize, rcBounds, ptSize, cbSave, compression, filter
            int size = ByteUtils.readInt(data, pos);
            // cbSave is capped by the bytes left after the 34-byte header: with pos 124 and end
            // 5108 the cap is 4950.
            int saved = Math.min(ByteUtils.readInt(data, pos + 28), end - pos - 34);
            // A compression byte of zero means deflate data; any other value is copied as stored.
            boolean compressed = data[pos + 32] == 0;
            // pos now points at the first byte of the metafile data.
            pos += 34;
            if (compressed) {
                Inflater inflater = new Inflater();
                inflater.setInput(data, pos, saved);
                ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(size, 0));
                byte[] buffer = new byte[4096];
                // Ends when the deflate stream ends, or when inflate makes no progress and needs
                // more input or a dictionary; truncated data then keeps what was inflated so far
                // instead of looping.
                while (!inflater.finished()) {
                    int n = inflater.inflate(buffer);
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        break;
                    }
                    out.write(buffer, 0, n);
                }
                // Frees the Inflater's native memory, since it is not reused.
                inflater.end();
                bytes = out.toByteArray();
            } else {
                // Stored metafiles are copied as exactly saved bytes.
                bytes = new byte[saved];
                System.arraycopy(data, pos, bytes, 0, saved);
            }
        } else {
            // the tag byte
            pos += 1;
            // For a JPEG blip at offset 100 with an even instance and recLen 5000, pos is 125 and
            // 4983 bytes are copied; max(0) keeps the array size from going negative.
            bytes = new byte[Math.max(0, end - pos)];
            System.arraycopy(data, pos, bytes, 0, bytes.length);
        }

        String suffix;
        PictureType pictureType;
        // The record type alone picks the suffix and PictureType; two types share JPG, and any
        // unlisted type is written as .bin with UNKNOW.
        switch (type) {
            case 0xF01A:
                suffix = ".emf";
                pictureType = PictureType.EMF;
                break;
            case 0xF01B:
                suffix = ".wmf";
                pictureType = PictureType.WMF;
                break;
            case 0xF01D:
            case 0xF02A:
                suffix = ".jpg";
                pictureType = PictureType.JPG;
                break;
            case 0xF01E:
                suffix = ".png";
                pictureType = PictureType.PNG;
                break;
            case 0xF01F:
                suffix = ".bmp";
                pictureType = PictureType.BMP;
                break;
            case 0xF01C:
                suffix = ".pict";
                pictureType = PictureType.PICT;
                break;
            case 0xF029:
                suffix = ".tif";
                pictureType = PictureType.TIFF;
                break;
            default:
                suffix = ".bin";
                pictureType = PictureType.UNKNOW;
                break;
        }

        // Temp files come from the context's TempFileManager.
        File target = tempFiles.createTempFile(suffix);
        try (OutputStream out = new FileOutputStream(target)) {
            // Only DIB blips get the 14-byte header, so the written .bmp is a complete bitmap
            // file.
            if (type == 0xF01F) {
                out.write(bitmapFileHeader(bytes));
            }
            out.write(bytes);
        }
        return new PictureEntry(target, pictureType);
    }

    /**
     * The 14-byte BITMAPFILEHEADER for a DIB: "BM", file size, reserved, and the offset of the
     * pixels past the info header, the colour masks and the palette.
     */
    private static byte[] bitmapFileHeader(byte[] dib) {
        // Fields of the DIB's info header, read little-endian.
        int infoSize = ByteUtils.readInt(dib, 0);
        int bitCount = ByteUtils.readShort(dib, 14);
        int compression = ByteUtils.readInt(dib, 16);
        // colorsUsed is read only when the header is long enough to hold its four bytes at offset
        // 32.
        int colorsUsed = infoSize >= 36 ? ByteUtils.readInt(dib, 32) : 0;
        // Zero means a full palette up to 8 bits (8 bits gives 256 entries); above 8 bits there is
        // no palette.
        int colors = colorsUsed != 0 ? colorsUsed : (bitCount <= 8 ? 1 << bitCount : 0);
        // BI_BITFIELDS masks follow a 40-byte header
        int masks = compression == 3 && infoSize == 40 ? 12 : 0;
        // Example: a 40-byte header at 8 bits with no colorsUsed gives 14+40+1024 = 1078; 24 bits
        // gives 54; 32 bits with BI_BITFIELDS gives 66.
        int pixels = 14 + infoSize + masks + colors * 4;
        int fileSize = 14 + dib.length;
        // Multi-byte fields are written low byte first.
        return new byte[] {'B', 'M',
                (byte) fileSize, (byte) (fileSize >> 8), (byte) (fileSize >> 16), (byte) (fileSize >> 24),
                0, 0, 0, 0,
                (byte) pixels, (byte) (pixels >> 8), (byte) (pixels >> 16), (byte) (pixels >> 24)};
    }

    /**
     * Unchecked, so checkCancel can throw it from anywhere; it is caught before the general
     * Exception handler, which would otherwise report it as a failure.
     */
    private static final class CancelledException extends RuntimeException {
    }
}
