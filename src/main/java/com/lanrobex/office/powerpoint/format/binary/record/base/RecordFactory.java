/*
 * Maps a record's recType to its parsing class; every record of the binary document is built
 * through create, including the children that containers read. create checks the header against
 * the parent's bound first, then dispatches on the type. Types with no case fall to
 * ContainerRecord when recVer is 0xF and to UnknownRecord otherwise, so a walk continues past
 * records it does not know.
 */
package com.lanrobex.office.powerpoint.format.binary.record.base;

import com.lanrobex.office.drawing.art.records.OfficeArtContainer;
import com.lanrobex.office.drawing.art.records.BlipStoreEntry;
import com.lanrobex.office.drawing.art.records.ShapeAnchor;
import com.lanrobex.office.drawing.art.records.ShapeAtom;
import com.lanrobex.office.drawing.art.records.ShapeProperties;
import com.lanrobex.office.powerpoint.format.binary.record.document.DocumentAtom;
import com.lanrobex.office.powerpoint.format.binary.record.document.DocumentRecord;
import com.lanrobex.office.powerpoint.format.binary.record.document.DrawingGroup;
import com.lanrobex.office.powerpoint.format.binary.record.document.headers.HeaderFooterAtom;
import com.lanrobex.office.powerpoint.format.binary.record.document.headers.HeaderFooterContainer;
import com.lanrobex.office.powerpoint.format.binary.record.document.style.SlidePersistAtom;
import com.lanrobex.office.powerpoint.format.binary.record.document.style.SlideListWithText;
import com.lanrobex.office.powerpoint.format.binary.record.show.SlideShowInfo;
import com.lanrobex.office.powerpoint.format.binary.record.slide.ColorSchemeRecord;
import com.lanrobex.office.powerpoint.format.binary.record.slide.MasterRecord;
import com.lanrobex.office.powerpoint.format.binary.record.slide.PlaceholderAtom;
import com.lanrobex.office.powerpoint.format.binary.record.slide.ShapeInfo;
import com.lanrobex.office.powerpoint.format.binary.record.slide.SlideAtom;
import com.lanrobex.office.powerpoint.format.binary.record.slide.SlideRecord;
import com.lanrobex.office.powerpoint.format.binary.record.text.CString;
import com.lanrobex.office.powerpoint.format.binary.record.text.KinsokuContainer;
import com.lanrobex.office.powerpoint.format.binary.record.text.ColorList;
import com.lanrobex.office.powerpoint.format.binary.record.text.Environment;
import com.lanrobex.office.powerpoint.format.binary.record.text.FontEmbedData;
import com.lanrobex.office.powerpoint.format.binary.record.text.KinsokuAtom;
import com.lanrobex.office.powerpoint.format.binary.record.text.LevelRunList;
import com.lanrobex.office.powerpoint.format.binary.record.text.PlaceholderInfo;
import com.lanrobex.office.powerpoint.format.binary.record.text.ShapeText;
import com.lanrobex.office.powerpoint.format.binary.record.text.FontCollectionContainer;
import com.lanrobex.office.powerpoint.format.binary.record.text.FontEntityAtom;
import com.lanrobex.office.powerpoint.format.binary.record.text.StyleTextProps;
import com.lanrobex.office.powerpoint.format.binary.record.text.TextBytesAtom;
import com.lanrobex.office.powerpoint.format.binary.record.text.TextCharsAtom;
import com.lanrobex.office.powerpoint.format.binary.record.text.OutlineTextRefAtom;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * Parses the record at an offset into the class of its recType ([MS-PPT] 2.13.24, [MS-ODRAW]).
 * Unknown containers keep their children; unknown atoms only their header.
 */
public final class RecordFactory {

  private RecordFactory() {
  }

  public static Record create(byte[] data, int offset, int maxLength) {
    // maxLength is the space the parent leaves; if it is less than a header, no record fits there.
    if (maxLength < Record.HEADER_SIZE || offset + Record.HEADER_SIZE > data.length) {
      throw new IllegalStateException("No record header at " + offset);
    }
    int length = ByteUtils.readInt(data, offset + 4);
    // Checked before any class is built, against the parent's bound rather than the whole array:
    // with maxLength 20 the body may be at most 12 bytes, so a length of 16 throws.
    if (length < 0 || length > maxLength - Record.HEADER_SIZE) {
      throw new IllegalStateException("Record at " + offset + " runs past its parent");
    }
    // The type is read as unsigned 16 bits.
    int type = ByteUtils.readShort(data, offset + 2) & 0xFFFF;
    switch (type) {
      case DocumentRecord.TYPE:
        return new DocumentRecord(data, offset, maxLength);
      case DocumentAtom.TYPE:
        return new DocumentAtom(data, offset, maxLength);
      case SlideRecord.TYPE:
        return new SlideRecord(data, offset, maxLength);
      case SlideAtom.TYPE:
        return new SlideAtom(data, offset, maxLength);
      case Environment.TYPE:
        return new Environment(data, offset, maxLength);
      // Type 1011 is matched by its literal value and parsed as a SlidePersistAtom, the class
      // PPTExtractor takes persist id references from.
      case 1011:
        return new SlidePersistAtom(data, offset, maxLength);
      case MasterRecord.TYPE:
        return new MasterRecord(data, offset, maxLength);
      case SlideShowInfo.TYPE:
        return new SlideShowInfo(data, offset, maxLength);
      case DrawingGroup.TYPE:
        return new DrawingGroup(data, offset, maxLength);
      case ShapeInfo.TYPE:
        return new ShapeInfo(data, offset, maxLength);
      case FontCollectionContainer.TYPE:
        return new FontCollectionContainer(data, offset, maxLength);
      case ColorSchemeRecord.TYPE:
        return new ColorSchemeRecord(data, offset, maxLength);
      case PlaceholderAtom.TYPE:
        return new PlaceholderAtom(data, offset, maxLength);
      case OutlineTextRefAtom.TYPE:
        return new OutlineTextRefAtom(data, offset, maxLength);
      case PlaceholderInfo.TYPE:
        return new PlaceholderInfo(data, offset, maxLength);
      case TextCharsAtom.TYPE:
        return new TextCharsAtom(data, offset, maxLength);
      case StyleTextProps.TYPE:
        return new StyleTextProps(data, offset, maxLength);
      case LevelRunList.TYPE:
        return new LevelRunList(data, offset, maxLength);
      case ColorList.TYPE:
        return new ColorList(data, offset, maxLength);
      case TextBytesAtom.TYPE:
        return new TextBytesAtom(data, offset, maxLength);
      // Types 4023 and 4024 are matched by literal value.
      case 4023:
        return new FontEntityAtom(data, offset, maxLength);
      case 4024:
        return new FontEmbedData(data, offset, maxLength);
      case CString.TYPE:
        return new CString(data, offset, maxLength);
      case KinsokuContainer.TYPE:
        return new KinsokuContainer(data, offset, maxLength);
      case KinsokuAtom.TYPE:
        return new KinsokuAtom(data, offset, maxLength);
      case HeaderFooterContainer.TYPE:
        return new HeaderFooterContainer(data, offset, maxLength);
      case HeaderFooterAtom.TYPE:
        return new HeaderFooterAtom(data, offset, maxLength);
      case SlideListWithText.TYPE:
        // The master and slide lists that PPTExtractor walks are of this class.
        return new SlideListWithText(data, offset, maxLength);
      // Five OfficeArt container types share one class.
      case OfficeArtContainer.DGG_CONTAINER:
      case OfficeArtContainer.BSTORE_CONTAINER:
      case OfficeArtContainer.DG_CONTAINER:
      case OfficeArtContainer.SPGR_CONTAINER:
      case OfficeArtContainer.SP_CONTAINER:
        return new OfficeArtContainer(data, offset, maxLength);
      // Type 0xF007 is matched by literal value and parsed as a BlipStoreEntry.
      case 0xF007:
        return new BlipStoreEntry(data, offset, maxLength);
      case ShapeAtom.TYPE:
        return new ShapeAtom(data, offset, maxLength);
      // Three property record types share ShapeProperties.
      case ShapeProperties.TYPE:
      case 0xF121:
      case 0xF122:
        return new ShapeProperties(data, offset, maxLength);
      case ShapeText.TYPE:
        return new ShapeText(data, offset, maxLength);
      // Three anchor types share ShapeAnchor.
      case ShapeAnchor.GROUP:
      case ShapeAnchor.CHILD_ANCHOR:
      case ShapeAnchor.CLIENT_ANCHOR:
        return new ShapeAnchor(data, offset, maxLength);
      default:
        // The low nibble of the first header short is recVer; 0xF marks a container, so an unknown
        // container still has its children parsed and any known records inside it recognised.
        if ((ByteUtils.readShort(data, offset) & 0xF) == 0xF) {
          return new ContainerRecord(data, offset, maxLength);
        }
        // Any other unknown record is kept as an UnknownRecord.
        return new UnknownRecord(data, offset, maxLength);
    }
  }
}
