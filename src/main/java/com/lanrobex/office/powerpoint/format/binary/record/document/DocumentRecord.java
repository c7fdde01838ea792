/*
 * Exposes the document container's child records through typed getters. Each getter asks the
 * inherited find for a child of one record type, and the list and header/footer lookups also pass
 * an instance. The casts rely on find handing back records parsed as the matching class.
 * getSlideList and getMasterList use the same SlideListWithText class and differ only by instance,
 * 0 versus 1.
 */
package com.lanrobex.office.powerpoint.format.binary.record.document;

import com.lanrobex.office.powerpoint.format.binary.record.base.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.record.document.headers.HeaderFooters;
import com.lanrobex.office.powerpoint.format.binary.record.document.style.SlideListWithText;
import com.lanrobex.office.powerpoint.format.binary.record.show.SlideShowInfo;
import com.lanrobex.office.powerpoint.format.binary.record.text.Environment;

/**
 * DocumentContainer (0x03E8): the presentation's document-wide records.
 */
public class DocumentRecord extends ContainerRecord {

  public static final int TYPE = 1000;

  public DocumentRecord(byte[] data, int offset, int maxLength) {
    super(data, offset, maxLength);
  }

  public DocumentAtom getDocumentAtom() {
    return (DocumentAtom) find(DocumentAtom.TYPE);
  }

  public Environment getEnvironment() {
    return (Environment) find(Environment.TYPE);
  }

  public DrawingGroup getDrawingGroup() {
    return (DrawingGroup) find(DrawingGroup.TYPE);
  }

  /**
   * Builds a new wrapper on each call. The wrapper copies nothing and searches this record again
   * every time it is used.
   */
  public HeaderFooters getHeaderFooters() {
    return new HeaderFooters(this);
  }

  public SlideShowInfo getSlideShowInfo() {
    return (SlideShowInfo) find(SlideShowInfo.TYPE);
  }

  /**
   * The slides in presentation order (SlideListWithTextContainer, instance 0), or null.
   */
  public SlideListWithText getSlideList() {
    return (SlideListWithText) find(SlideListWithText.TYPE, 0);
  }

  /**
   * The main and title masters (MasterListWithTextContainer, instance 1), or null.
   */
  public SlideListWithText getMasterList() {
    return (SlideListWithText) find(SlideListWithText.TYPE, 1);
  }
}
