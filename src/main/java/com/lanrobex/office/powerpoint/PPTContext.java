/*
 * Holds the state of one presentation file: the source file, the providers set by
 * DocumentSessionBuilder, a Registry, and lookup tables for fonts, shapes by UUID, pictures, slide
 * masters and layouts. It also keeps the ordered slide list and the presentation record tree. The
 * package-private add and put methods fill these and enforce an order: masters before the layouts
 * that point to them, and layouts before slides. The getters for shapes, pictures, layouts and
 * slides read under lock, the same object DocumentSession's convert task waits on for the end of
 * extraction.
 */
package com.lanrobex.office.powerpoint;

import com.google.common.base.Preconditions;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.bullet.ResourceId;
import com.lanrobex.office.powerpoint.bullet.Registry;
import com.lanrobex.office.powerpoint.bullet.RegistryEntry;
import com.lanrobex.office.powerpoint.bullet.RegistryKey;
import com.lanrobex.office.powerpoint.document.IntRect;
import com.lanrobex.office.powerpoint.model.slide.FontEntry;
import com.lanrobex.office.powerpoint.model.slides.SlideMaster;
import com.lanrobex.office.powerpoint.model.data.FilePictureData;
import com.lanrobex.office.powerpoint.model.slides.Slide;
import com.lanrobex.office.powerpoint.model.slides.SlideLayout;
import com.lanrobex.office.powerpoint.records.Shape;
import com.lanrobex.office.powerpoint.record.RecordTree;
import com.lanrobex.office.powerpoint.record.UuidRecord;
import com.lanrobex.office.powerpoint.attributes.values.PresentationProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PPTContext {
   private ISystemColorProvider systemColorProvider;
   private IMessageProvider messageProvider;
   private TempFileManager tempFileManager;
   private File file;
   private Registry registry;
   /**
    * Both keys are registered in the constructor, each with a RegistryEntry built from 1L.
    */
   public static final RegistryKey primaryKey = RegistryKey.of(PPTContext.class, SlideMaster.class.getName());
   public static final RegistryKey secondaryKey = RegistryKey.of(PPTContext.class, FilePictureData.class.getName());
   /**
    * Guards the reads in getShapeByUuid, getPicture, getLayout and getSlideByIndex; the add and
    * put methods do not take it. DocumentSession also waits and notifies on it.
    */
   private final Object lock;
   private Map entriesById;
   private Map itemsByUuid;
   private Map slideDataByKey;
   private Map masterByKey;
   private Map layoutByKey;
   private List slides;
   private RecordTree recordTree;

   public PPTContext(File file) {
      this.file = file;
      this.registry = new Registry();
      this.lock = new Object();
      this.entriesById = new HashMap();
      this.itemsByUuid = new HashMap();
      this.slideDataByKey = new HashMap();
      this.masterByKey = new HashMap();
      this.layoutByKey = new HashMap();
      this.slides = new ArrayList();
      this.registry.register(primaryKey, new RegistryEntry(1L));
      this.registry.register(secondaryKey, new RegistryEntry(1L));
   }

   public final Shape getShapeByUuid(UUID uuid) {
      Shape item;
      synchronized (this.lock) {
         item = (Shape)this.itemsByUuid.get(uuid);
      }
      return item;
   }

   public final File getFile() {
      return this.file;
   }

   final void setTempFileManager(TempFileManager tempFileManager) {
      this.tempFileManager = tempFileManager;
   }

   final void setMessageProvider(IMessageProvider messageProvider) {
      this.messageProvider = messageProvider;
   }

   final void setSystemColorProvider(ISystemColorProvider systemColorProvider) {
      this.systemColorProvider = systemColorProvider;
   }

   final void addFont(FontEntry command) {
      Preconditions.checkNotNull(command);
      // Keyed by the font's getKey, so a second font with the same key replaces the first; a null
      // font throws NullPointerException.
      this.entriesById.put(command.getKey(), command);
   }

   final void addSlide(Slide slide) {
      // A slide must already link to a layout; the list keeps insertion order, which
      // getSlideByIndex relies on.
      if(slide.getLayout() == null) {
         throw new IllegalStateException("Add layout before add slides.");
      } else {
         this.slides.add(slide);
      }
   }

   final void setRecordTree(RecordTree tree) {
      // The context keeps one RecordTree instance: the first call creates it, later calls clear
      // it, and each call has the given tree copy its content into it.
      if(this.recordTree == null) {
         this.recordTree = new RecordTree();
      } else {
         this.recordTree.clear();
      }

      tree.copyTo(this.recordTree);
   }

   final void addShape(Shape shape) {
      // The record with id 2401 must be present and is cast to UuidRecord. Its UUID becomes the
      // key, and a shape with a UUID already stored replaces the earlier one.
      UuidRecord uuidRecord = (UuidRecord)shape.getRecord(2401);
      if(uuidRecord == null) {
         throw new IllegalArgumentException("Must has uuid.");
      } else {
         this.itemsByUuid.put(uuidRecord.getUuid(), shape);
      }
   }

   final void putPicture(ResourceId key, FilePictureData slideData) {
      // Unlike addFont and addShape, a key already present is rejected with
      // IllegalArgumentException rather than replaced; putLayout and putMaster follow the same
      // rule.
      if(this.slideDataByKey.containsKey(key)) {
         throw new IllegalArgumentException();
      }

      this.slideDataByKey.put(key, slideData);
   }

   final void putLayout(ResourceId key, SlideLayout layout) {
      if(this.layoutByKey.containsKey(key)) {
         throw new IllegalArgumentException();
      }

      if(layout.getMaster() == null) {
         throw new IllegalStateException("Add SlideMaster before add layouts.");
      }

      this.layoutByKey.put(key, layout);
   }

   final void putMaster(ResourceId key, SlideMaster master) {
      if(this.masterByKey.containsKey(key)) {
         throw new IllegalArgumentException();
      }

      this.masterByKey.put(key, master);
   }

   public final SlideMaster getMaster(ResourceId key) {
      // Reads without the lock, unlike the other keyed getters.
      return (SlideMaster)this.masterByKey.get(key);
   }

   public final FilePictureData getPicture(ResourceId key) {
      FilePictureData slideData;
      synchronized (this.lock) {
         slideData = (FilePictureData)this.slideDataByKey.get(key);
      }
      return slideData;
   }

   public final Object getLock() {
      return this.lock;
   }

   public final SlideLayout getLayout(ResourceId key) {
      SlideLayout layout;
      synchronized (this.lock) {
         layout = (SlideLayout)this.layoutByKey.get(key);
      }
      return layout;
   }

   public final Registry getRegistry() {
      return this.registry;
   }

   public final IMessageProvider getMessageProvider() {
      return this.messageProvider;
   }

   public final Slide getSlideByIndex(int index) {
      // index is a slide number, shifted by the presentation's first slide number to a list
      // position. With a first slide number of 1, index 1 gives position 0, and any number outside
      // the list returns null.
      index -= this.getRecordView().getFirstSlideNumber();
      if(index >= 0 && index < this.slides.size()) {
         Slide slide;
         synchronized (this.lock) {
            slide = (Slide)this.slides.get(index);
         }
         return slide;
      } else {
         return null;
      }
   }

   public final TempFileManager getTempFileManager() {
      return this.tempFileManager;
   }

   public final ISystemColorProvider getSystemColorProvider() {
      return this.systemColorProvider;
   }

   public final PresentationProperties getRecordView() {
      // Creates an empty tree on first use, so a view is available before setRecordTree. Each call
      // returns a new PresentationProperties.
      if(this.recordTree == null) {
         this.recordTree = new RecordTree();
      }

      return new PresentationProperties(this.recordTree);
   }

   public final int getSlideCount() {
      return this.slides.size();
   }

   /**
    * Width and height of the slides in EMU.
    */
   public final IntRect getSlideSize() {
      return this.getRecordView().getSlideSize();
   }
}
