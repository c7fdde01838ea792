/*
 * Drives the whole .ppt conversion in one pass over a RecordStore, pushing results into an
 * EditorController in a fixed order: fonts, presentation properties, pictures, masters, then a
 * layout and a slide for each slide index. The order matters because later steps read maps filled
 * by earlier ones. The font StyleRefs by id feed the shape builders, blipIds is filled while
 * pictures load, and masterIds maps master positions to registered ids for the slides.
 * Cancellation is checked at the start and before each slide, and the listener always gets a
 * finish call.
 */
package com.lanrobex.office.powerpoint.converter;

import com.lanrobex.office.powerpoint.EditorController;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.bullet.ResourceId;
import com.lanrobex.office.powerpoint.convert.Converter;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.slide.SlideRecord;
import com.lanrobex.office.powerpoint.model.data.FilePictureData;
import com.lanrobex.office.powerpoint.model.slide.FontEntry;
import com.lanrobex.office.powerpoint.model.slides.Slide;
import com.lanrobex.office.powerpoint.model.slides.SlideLayout;
import com.lanrobex.office.powerpoint.model.slides.SlideMaster;
import com.lanrobex.office.powerpoint.property.StringValue;
import com.lanrobex.office.powerpoint.property.StyleRef;
import com.lanrobex.office.powerpoint.property.StyleSheetProperties;
import com.lanrobex.office.powerpoint.record.RecordTree;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.storage.RecordEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the model of a .ppt from the records PPTExtractor stored: fonts, presentation
 * properties, pictures, masters, then each slide's layout and the slide.
 */
public final class PPTConverter extends Converter {

    @Override
    public void convert(EditorController controller, RecordStore input) {
        listener.onConvertStart();
        try {
            // A cancel request before any work only reports the cancel; finally still sends
            // onConvertFinish.
            if (cancelled) {
                listener.onConvertCancel();
                return;
            }
            PPTContext context = controller.getContext();
            StyleSheetLoader styles = new StyleSheetLoader(context);
            // Each value is cast to FontEntry, so loadStylesByName must return font entries only.
            for (Object command : styles.loadStylesByName(input).values()) {
                controller.addFont((FontEntry) command);
            }
            Map<Integer, StyleRef> fonts = new HashMap<Integer, StyleRef>();
            for (Object entry : styles.loadStylesById(input).entrySet()) {
                Map.Entry font = (Map.Entry) entry;
                // Takes the StringValue stored under property 1701 of each style. A style without
                // that property throws here, which ends the whole conversion through the catch
                // below.
                StringValue name = (StringValue) ((StyleSheetProperties) font.getValue()).get(1701);
                fonts.put((Integer) font.getKey(), new StyleRef(name.getValue()));
            }

            // A null result leaves the controller's record tree as it was.
            RecordTree properties = new ShapeInfoBuilder(fonts).buildPresentationProperties(input);
            if (properties != null) {
                controller.setRecordTree(properties);
            }

            // pictures first: the page builders look their ids up in blipIds
            Map blipIds = new HashMap();
            Map pictures = new PictureLoader(context, blipIds).loadPictures(input);
            for (Object entry : pictures.entrySet()) {
                Map.Entry picture = (Map.Entry) entry;
                // Pictures with a null key are not registered with the controller.
                if (picture.getKey() != null) {
                    controller.putPicture((ResourceId) picture.getKey(), (FilePictureData) picture.getValue());
                }
            }

            // masters by their position in the master list; a title master stands for its main master
            Map<Integer, ResourceId> masterIds = new HashMap<Integer, ResourceId>();
            // Walks positions from 0 and stops at the first index that has neither a main nor a
            // title master, so a gap in the numbering ends the walk.
            for (int i = 0; input.contains(new DocumentChunk("/", "MainMasterContainer", i))
                    || input.contains(new DocumentChunk("/", "TitleMasterContainer", i)); i++) {
                SlideMaster master = new MasterBuilder(i, context, blipIds, fonts, input).createMaster();
                // A master that could not be built gets no id, so slides based on it resolve to a
                // null master id.
                if (master != null) {
                    ResourceId id = context.getRegistry().lookup(PPTContext.primaryKey).create();
                    controller.putMaster(id, master);
                    masterIds.put(i, id);
                }
            }

            // Stops at the first missing SlideContainer index. Each slide gets a freshly created
            // layout id, which is put into the controller before the slide is loaded with it.
            for (int i = 0; input.contains(new DocumentChunk("/", "SlideContainer", i)); i++) {
                // Checked for each slide, so a long conversion can stop between slides; slides
                // already added stay in the controller.
                if (cancelled) {
                    listener.onConvertCancel();
                    return;
                }
                ResourceId masterId = masterId(input, masterIds, (SlideRecord) record(input, "SlideContainer", i));
                SlideLayout layout = new SlideLayoutBuilder(i, masterId, context, blipIds, input).createLayout();
                ResourceId layoutId = context.getRegistry().lookup(PPTContext.primaryKey).create();
                controller.putLayout(layoutId, layout);
                // A null slide is skipped, although its layout has already been put.
                Slide slide = new SlideLoader(i, layoutId, context, blipIds, input).loadSlide();
                if (slide != null) {
                    controller.addSlide(slide);
                }
            }
        } catch (Exception e) {
            listener.onConvertException(e);
        } catch (Throwable e) {
            // a stack or memory overflow on a damaged file is reported like any other failure
            listener.onConvertException(new RuntimeException(e));
        } finally {
            // Runs on success, cancel and failure alike.
            listener.onConvertFinish();
        }
    }

    /**
     * Assumes the chunk exists; every caller checks contains first.
     */
    private static Record record(RecordStore input, String name, int i) {
        return ((RecordEntry) input.get(new DocumentChunk("/", name, i))).getRecord();
    }

    /**
     * The id of the main master a slide is based on, through its title master if it names one.
     */
    private static ResourceId masterId(RecordStore input, Map<Integer, ResourceId> masterIds, SlideRecord slide) {
        // Follows at most one step of indirection: if the position holds a title master, that
        // master's own master id is followed once. The result is null when no master was
        // registered at the final position.
        int master = ElementBuilder.masterIndex(input, slide.getSlideAtom().getMasterId());
        DocumentChunk title = new DocumentChunk("/", "TitleMasterContainer", master);
        if (input.contains(title)) {
            SlideRecord titleMaster = (SlideRecord) record(input, "TitleMasterContainer", master);
            master = ElementBuilder.masterIndex(input, titleMaster.getSlideAtom().getMasterId());
        }
        return masterIds.get(master);
    }
}
