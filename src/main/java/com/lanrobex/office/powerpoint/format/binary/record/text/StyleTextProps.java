/*
 * Keeps a copy of the record body and parses it into paragraph runs and character runs only when
 * setTextLength is called; the getters return null before that. Each call reparses from the start
 * of the body.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * StyleTextPropAtom (0x0FA1): the paragraph runs, then the character runs, of a text. Where one
 * list ends depends on the length of the text, so the runs are read once setTextLength is called.
 */
public class StyleTextProps extends Record {

  public static final int TYPE = 4001;

  private final byte[] body;
  private ParagraphRun[] paragraphRuns;
  private CharacterRun[] characterRuns;

  public StyleTextProps(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    // The body is copied so parsing can wait until the text length is known, independently of the
    // source array.
    body = new byte[getLength()];
    System.arraycopy(data, offset + HEADER_SIZE, body, 0, body.length);
  }

  /**
   * Reads the runs: each list covers textLength + 1 characters (the text and its final mark).
   */
  public void setTextLength(int textLength) {
    List<ParagraphRun> paragraphs = new ArrayList<>();
    int pos = 0;
    int covered = 0;
    // Stops once the counts reach textLength + 1 or the body runs out; for a 10-character text,
    // runs of 6 and 5 cover 11 and end the list.
    while (covered < textLength + 1 && pos < body.length) {
      int count = ByteUtils.readInt(body, pos);
      short level = ByteUtils.readShort(body, pos + 4);
      ParagraphPropertySet pf = new ParagraphPropertySet(body, pos + 6);
      pos += 6 + pf.getSize();
      paragraphs.add(new ParagraphRun(count, level, pf));
      covered += count;
    }
    List<CharacterRun> characters = new ArrayList<>();
    covered = 0;
    // Character runs start at the byte where the paragraph runs stopped, and the coverage count
    // restarts at zero.
    while (covered < textLength + 1 && pos < body.length) {
      int count = ByteUtils.readInt(body, pos);
      PropertySet cf = new PropertySet(body, pos + 4);
      pos += 4 + cf.getSize();
      characters.add(new CharacterRun(count, cf));
      covered += count;
    }
    paragraphRuns = paragraphs.toArray(new ParagraphRun[0]);
    characterRuns = characters.toArray(new CharacterRun[0]);
  }

  public ParagraphRun[] getParagraphRuns() {
    return paragraphRuns;
  }

  public CharacterRun[] getCharacterRuns() {
    return characterRuns;
  }
}
