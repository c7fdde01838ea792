/*
 * Turns the text of one shape record into paragraph-property and run-property entries, each stored
 * at an integer text position. A caller sets the level styles, color scheme, text collector, style
 * table and the two PositionalList sinks, then calls convert for each shape. convert takes the
 * decoded text either from the shape or from the style-table entry its outline reference names,
 * and passes the text to the collector. When a StyleTextProps record is present, emitTextRange
 * cuts the text at every paragraph-run and character-run end. emitSegments then calls
 * buildParaProps and buildRunProps, which resolve each property from the run, the level entry, or
 * the title or body style. Otherwise level runs or, failing those, the paragraph breaks in the
 * text drive entries made by ParagraphPropsBuilder and PropertyBuilder.
 */
package com.lanrobex.office.powerpoint.converter;

import com.lanrobex.office.common.graphics.ArgbColor;
import com.lanrobex.office.powerpoint.cache.PositionalList;
import com.lanrobex.office.powerpoint.engine.text.TextCollector;
import com.lanrobex.office.powerpoint.format.binary.record.document.style.TextStyleEntry;
import com.lanrobex.office.powerpoint.format.binary.record.document.style.SlideListWithText;
import com.lanrobex.office.powerpoint.format.binary.record.slide.ColorSchemeRecord;
import com.lanrobex.office.powerpoint.format.binary.record.text.TabStop;
import com.lanrobex.office.powerpoint.format.binary.record.text.CharacterRun;
import com.lanrobex.office.powerpoint.format.binary.record.text.ColorEntry;
import com.lanrobex.office.powerpoint.format.binary.record.text.ColorList;
import com.lanrobex.office.powerpoint.format.binary.record.text.LevelRun;
import com.lanrobex.office.powerpoint.format.binary.record.text.LevelRunList;
import com.lanrobex.office.powerpoint.format.binary.record.text.ParagraphPropertySet;
import com.lanrobex.office.powerpoint.format.binary.record.text.ParagraphRun;
import com.lanrobex.office.powerpoint.format.binary.record.text.PlaceholderInfo;
import com.lanrobex.office.powerpoint.format.binary.record.text.PropertySet;
import com.lanrobex.office.powerpoint.format.binary.record.text.ShapeText;
import com.lanrobex.office.powerpoint.format.binary.record.text.StyleTextProps;
import com.lanrobex.office.powerpoint.format.binary.record.text.TextBytesAtom;
import com.lanrobex.office.powerpoint.format.binary.record.text.TextCharsAtom;
import com.lanrobex.office.powerpoint.format.binary.record.text.OutlineTextRefAtom;
import com.lanrobex.office.powerpoint.property.BooleanValue;
import com.lanrobex.office.powerpoint.property.CharBullet;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.Defaults;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.NoBullet;
import com.lanrobex.office.powerpoint.property.PropertyList;
import com.lanrobex.office.powerpoint.property.ShapeRef;
import com.lanrobex.office.powerpoint.property.NumberValue;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.property.StyleRef;
import com.lanrobex.office.powerpoint.property.TabStopList;
import com.lanrobex.office.powerpoint.property.TabStopValue;
import com.lanrobex.office.powerpoint.property.type.TabAlignment;
import com.lanrobex.office.powerpoint.property.type.TextAlignment;
import com.lanrobex.office.powerpoint.property.types.StrikeType;
import com.lanrobex.office.powerpoint.property.types.LineType;
import com.lanrobex.office.powerpoint.property.types.FontAlignment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Holds per-call state in fields. convert overwrites shapeType, titleStyle and bodyStyle on each
 * call, but titleStyle or bodyStyle keeps the value from an earlier call when the current
 * levelStyles has no entry of type 0 or 1.
 */
public final class TextStyleConverter
{

	/**
	 * Counts the \r characters in text by splitting it with a non-empty suffix added, so trailing
	 * empty parts are not dropped. "a\rb\r" becomes "a\rb\rppt", splits into three parts and gives
	 * 2. Consecutive breaks give empty middle parts, which split keeps, so "\r\r" splits into "",
	 * "" and "ppt" and also gives 2.
	 */
	private static int countBreaks(String text) {
		/**
		 * Splitting with \r requires that we add a dummy at the end as Java
		 * will not give us the last part if it's just \r. On the other hand,
		 * if there is more after it, we don't want the dummy to interfere
		 * in the split results.
		 */
		return (text + "ppt").split("\r").length - 1;
	}

	/**
	 * Shape type of the source passed to the most recent convert call.
	 */
	private int shapeType;
	/**
	 * Rows of text-style entries. convert reads row styleIndex only for shapes that carry an
	 * outline text reference, and with a null table it skips such shapes entirely.
	 */
	private SlideListWithText styleTable;
	/**
	 * Resolves scheme color indices 0 to 7 in toColor, and is handed to each PropertyBuilder that
	 * convert creates.
	 */
	private ColorSchemeRecord colorScheme;
	/**
	 * Receives the decoded text of each converted shape that has a text atom, before any style
	 * entry is emitted.
	 */
	private TextCollector textCollector;
	/**
	 * Maps integer font indices to StyleRef values. Each font property wraps the lookup result in
	 * a ShapeRef, so an index with no mapping gives a ShapeRef holding null. The map is also
	 * passed to both builders.
	 */
	private Map<Integer, StyleRef> objectMap;
	/**
	 * Collects run-property lists, each put at an integer text position: start + length - 1 for
	 * segment ranges, position - 1 for level runs.
	 */
	private PositionalList runPropsSink;
	/**
	 * Level style of type 0, chosen in convert. It supplies title fallbacks for types 6 and 0 in
	 * buildRunProps, but for type 6 only in buildParaProps.
	 */
	private ColorList titleStyle;
	/**
	 * Level style of type 1. It supplies body fallbacks for types 5, 7, 8, 1 and 4 in
	 * buildRunProps, but for 5, 7 and 8 only in buildParaProps.
	 */
	private ColorList bodyStyle;
	/**
	 * Row of styleTable used by the outline-reference branch of convert; the no-argument
	 * constructor leaves it 0.
	 */
	private int styleIndex;
	/**
	 * Level styles matched by getType: 0 marks the title style, 1 the body style, and any value
	 * can match a placeholder type.
	 */
	private ColorList[] levelStyles;
	/**
	 * Collects paragraph Defaults at text positions, in the same way as runPropsSink.
	 */
	private PositionalList paraPropsSink;

	/**
	 * Sets the style-table row and the font index map. The font lookups in buildParaProps and
	 * buildRunProps call objectMap.get, so they need the map given here rather than the null left
	 * by the no-argument form.
	 */
	public TextStyleConverter(int styleIndex, Map<Integer, StyleRef> objectMap)
	{
		this();
		this.styleIndex = styleIndex;
		this.objectMap = objectMap;
	}
	
	public TextStyleConverter()
	{
	}
	
	/**
	 * Converts the text styling of one shape into entries in runPropsSink and paraPropsSink, and
	 * returns nothing. The level styles, both sinks, the collector and the color scheme must all be
	 * set first. The shape's own text is used when it has no style reference. Otherwise the text
	 * comes from the style-table entry the reference names. Nothing is emitted when there is no
	 * text atom, no style table, or a reference index outside the table row.
	 */
	public void convert(ShapeText source, boolean noPlaceholder) {
		// Recorded before any early exit, so it changes even for shapes that emit nothing.
		shapeType = source.getShapeType();
		
		// Each match overwrites the field, and the scan stops as soon as both kinds have been
		// seen. With types 0, 0, 1 the title is the second entry; with 0, 1, 0 it is the first.
		boolean titleFound = false;
		boolean bodyFound = false;
		// levelStyles must be set before convert, because this loop reads its length on every
		// call.
		for (int i = 0; i != levelStyles.length; ++i) {
			if (0 == levelStyles[i].getType()) {
				titleStyle = levelStyles[i];
				titleFound = true;
			}
			else if (1 == levelStyles[i].getType()) {
				bodyStyle = levelStyles[i];
				bodyFound = true;
			}
			if (titleFound && bodyFound) {
				break;
			}
		}
		
		// Without an outline reference the shape's own atoms supply the text; with one, the
		// indexed style-table entry supplies it in the else branch below.
		OutlineTextRefAtom refStyle = source.getOutlineTextRef();
		if (null == refStyle) {
			PlaceholderInfo placeholderInfoOptional = source.getPlaceholderInfo();
			TextCharsAtom titleText = source.getTextChars();
			TextBytesAtom bodyText = source.getTextBytes();
			// A shape with neither atom is skipped entirely: no text is collected and nothing is
			// emitted.
			if (null != titleText || null != bodyText) {
				String text = null;
				// The placeholder info is read whenever a text atom exists, so it has to be
				// present in that case.
				int placeholderType = placeholderInfoOptional.getType();
				// The character atom wins when both atoms exist. The placeholder type also goes to
				// decodeText.
				if (null != titleText) {
					text = EnumMapper.decodeText(titleText.getData(), placeholderType);
				} else if (null != bodyText) {
					text = EnumMapper.decodeText(bodyText.getData(), placeholderType);
				}
				
				/**
				 * Match up the levels to the correct placeholder text styles.
				 */
				ColorList placeholderTextStyle = null;
				// Takes the first level style whose type equals the placeholder type. If none
				// matches, placeholderTextStyle stays null.
				for (int i = 0; i != levelStyles.length; ++i) {
					if (levelStyles[i].getType() == placeholderType) {
						placeholderTextStyle = levelStyles[i];
						break;
					}
				}
				// Type 4 without its own text style falls back to the body text style.
				if (4 == placeholderType && null == placeholderTextStyle) {
					for (int i = 0; i != levelStyles.length; ++i) {
						if (levelStyles[i].getType() == 1) {
							placeholderTextStyle = levelStyles[i];
							break;
						}
					}
				}

				// Collected before styling, so the collector gets the text whichever path below
				// runs.
				collectText(text);
				
				// A StyleTextProps record takes priority. Its text length is set, its runs are
				// segmented and emitted, and the level-run and inheritance paths below are not
				// reached.
				StyleTextProps anchor = source.getStyleTextProps();
				source.getTextAnchor();
				if (null != anchor) {
					// Set before emitTextRange reads the paragraph and character runs from this
					// record.
					anchor.setTextLength(text.length());
					emitTextRange(
							noPlaceholder, 
							placeholderType,
							text,
							anchor,
							placeholderTextStyle);
					return;
				}
				
				// Builders for the level-run and inheritance paths. Both share objectMap, and only
				// PropertyBuilder gets the color scheme.
				ParagraphPropsBuilder paragraphPropsBuilder = new ParagraphPropsBuilder(objectMap);
				PropertyBuilder propertyBuilder = new PropertyBuilder(objectMap, colorScheme);
				
				// Without a matching level style there are no entries to pair with level runs.
				ColorEntry[] placeholderTextStyleEntries = null == placeholderTextStyle
						? new ColorEntry[0] : placeholderTextStyle.getEntries();
				// Process the style
				LevelRunList opcodes = source.getLevelRuns();
				// Level runs pair with style entries by index: run i uses entry i, and the loop
				// stops at the shorter array. With 3 runs and 2 entries, the third run emits
				// nothing.
				if (null != opcodes) {
					LevelRun[] entries = opcodes.getRuns();
					// Properties were overridden using the opcodes.
					if (placeholderType >= 5) {
						// For placeholder types 5 and above, a pair is used only when the run's
						// level equals the entry's level. A level-1 run paired with a level-0
						// entry is skipped, not matched against another entry.
						for (int i = 0; i < entries.length && i < placeholderTextStyleEntries.length; ++i) {
							final LevelRun entry = entries[i];
							final ColorEntry entryDefault = placeholderTextStyleEntries[i];
							if (entry.getLevel() == entryDefault.getLevel()) {
								// Entries go at position - 1, so a run at position 10 is stored at
								// 9 and one at 0 at -1.
								final int start = entry.getPosition();
								int lvl = entry.getLevel();
								
								// Emit run properties
								final PropertyList runProps = 
										propertyBuilder.buildProperties(
												lvl, 
												placeholderType, 
												entryDefault.getCharacterProperties(),
												titleStyle,
												bodyStyle);
								runPropsSink.put(runProps, start - 1);
								
								// Emit paragraph properties
								Defaults paragraphProps = 
										paragraphPropsBuilder.buildProps(
												lvl,
												placeholderType,
												entryDefault.getParagraphProperties(),
												runProps,
												titleStyle,
												bodyStyle);
								paraPropsSink.put(paragraphProps, start - 1);
							}
						}
					} else {
						// Properties were overridden using the opcodes.
						for (int i = 0; i < entries.length && i < placeholderTextStyleEntries.length; ++i) {
							// For types below 5, every pair up to the shorter array is used
							// whatever its level, and the run's own level is passed to the
							// builders.
							final LevelRun entry = entries[i];
							final ColorEntry entryDefault = placeholderTextStyleEntries[i];
							final int start = entry.getPosition();
							int lvl = entry.getLevel();
	
							// Emit run properties
							final PropertyList runProps = 
									propertyBuilder.buildProperties(
											lvl, 
											placeholderType, 
											entryDefault.getCharacterProperties(),
											titleStyle,
											bodyStyle);
							runPropsSink.put(runProps, start - 1);
							
							// Emit paragraph properties
							Defaults paragraphProps = 
									paragraphPropsBuilder.buildProps(
											lvl,
											placeholderType,
											entryDefault.getParagraphProperties(),
											runProps,
											titleStyle,
											bodyStyle);
							paraPropsSink.put(paragraphProps, start - 1);
						}
					}
				
				} else {
					// Property inheritance
					final int runLength = text.length();
					// Without level runs, every entry comes from level 0 of the placeholder style,
					// and the positions come from the paragraph breaks in the text.
					final int fallbackLevel = 0;
					// Other placeholder types get empty properties.
					if (6 == placeholderType || 0 == placeholderType 
							|| 5 == placeholderType || 7 == placeholderType || 8 == placeholderType) {
						// For these five types placeholderTextStyle must be non-null with at least
						// one entry. Its level-0 entry feeds both builders for every paragraph.
						final ColorEntry entryDefault = placeholderTextStyle.getEntries()[fallbackLevel];
						
						// Text without breaks is one paragraph: one run entry and one paragraph
						// entry at runLength - 1, such as 4 for "Hello". Empty text puts both at
						// -1.
						if (!text.contains("\r")) {
							final PropertyList runProps = 
									propertyBuilder.buildProperties(
											0,
											placeholderType, 
											entryDefault.getCharacterProperties(),
											titleStyle,
											bodyStyle);
							runPropsSink.put(runProps, runLength - 1);
							
							Defaults paragraphProps = 
									paragraphPropsBuilder.buildProps(
											0,
											placeholderType,
											entryDefault.getParagraphProperties(),
											runProps,
											titleStyle,
											bodyStyle);
							paraPropsSink.put(paragraphProps, runLength - 1);
						} else {
							/**
							 * The text does contain one or more \r. If the text ends with
							 * \r, we can handle it with a simpler algorithm.
							 */
							if (text.endsWith("\r")) {
								// Text with exactly one break, at its end, such as "Hi\r", is one
								// paragraph and is stored at runLength - 1, which is 2 here.
								int numCR = countBreaks(text);
								if (1 == numCR) {
									final PropertyList runProps = 
											propertyBuilder.buildProperties(
													0, 
													placeholderType, 
													entryDefault.getCharacterProperties(),
													titleStyle,
													bodyStyle);
									runPropsSink.put(runProps, runLength - 1);
									Defaults paragraphProps = 
											paragraphPropsBuilder.buildProps(
													0,
													placeholderType,
													entryDefault.getParagraphProperties(),
													runProps,
													titleStyle,
													bodyStyle);
									paraPropsSink.put(paragraphProps, runLength - 1);
								} else if (1 < numCR) {
									// We need to split up using the CR and emit in stages.
									// The method String.split() discards a trailing empty
									// string, hence the dummy postfix before splitting.
									String[] splits = (text + "ppt").split("\r");
									// acc is the running end offset. Each piece keeps its \r, so
									// "a\rbc\r" gives pieces "a\r" and "bc\r" and entries at 1 and
									// 4. The loop stops one short of the dummy last part, so "ppt"
									// never adds to acc.
									int acc = 0;
									final int numSplits = splits.length;
									for (int j = 0; j != numSplits - 1; ++j) {
										String piece;
										if (j == numSplits - 2 && !text.endsWith("\r")) {
											piece = splits[j];
										} else {
											piece = splits[j] + "\r";
										}
										acc += piece.length();
										
										// Emit style properties for this substring of the text
										final PropertyList runProps = 
												propertyBuilder.buildProperties(
														0, 
														placeholderType, 
														entryDefault.getCharacterProperties(),
														titleStyle,
														bodyStyle);
										runPropsSink.put(runProps, acc - 1);
										Defaults paragraphProps =
												paragraphPropsBuilder.buildProps(
														0,
														placeholderType,
														entryDefault.getParagraphProperties(), 
														runProps,
														titleStyle,
														bodyStyle);
										paraPropsSink.put(paragraphProps, acc - 1);
									}
								}
							} else {
								// We need to split up using the CR and emit in stages.
								// Here we know that the string DOES NOT end with the CR.
								String[] splits = text.split("\r");
								// Here the last split part is the text after the final break and
								// gets no \r. "a\rbc" gives "a\r" and "bc" at 1 and 3. "\ra" gives
								// "\r" and "a" at 0 and 1.
								int acc = 0;
								final int numSplits = splits.length;
								for (int j = 0; j != numSplits; ++j) {
									String piece;
									if (j == numSplits - 1 && !text.endsWith("\r")) {
										piece = splits[j];
									} else {
										piece = splits[j] + "\r";
									}
									acc += piece.length();
									
									// Emit style properties for this substring of the text
									final PropertyList runProps = 
											propertyBuilder.buildProperties(
													0, 
													placeholderType, 
													entryDefault.getCharacterProperties(),
													titleStyle,
													bodyStyle);
									runPropsSink.put(runProps, acc - 1);
									Defaults paragraphProps =
											paragraphPropsBuilder.buildProps(
													0,
													placeholderType,
													entryDefault.getParagraphProperties(), 
													runProps,
													titleStyle,
													bodyStyle);
									paraPropsSink.put(paragraphProps, acc - 1);
								}
							}
						}
					} else {
						// Both go at runLength - 1, so a single pair of empty entries covers the
						// whole text, even when the text has breaks.
						runPropsSink.put(new PropertyList(), runLength - 1);
						paraPropsSink.put(new Defaults(), runLength - 1);
					}
				}
			}
		} else {
			// The reference indexes row styleIndex of the style table. A null table, or an index
			// at or past the row length, leaves the shape with no collected text and no entries.
			final int explicitRefStyle = refStyle.getIndex();
			if (null != styleTable) {
				final TextStyleEntry[] entries = styleTable.getEntries(styleIndex);
				if (explicitRefStyle < entries.length) {
					final TextStyleEntry entry = entries[explicitRefStyle];
					// From here the entry stands in for the shape: its atoms, placeholder info and
					// StyleTextProps are used in place of the shape's.
					PlaceholderInfo placeholderInfoOptional = entry.getPlaceholderInfo();
					TextCharsAtom titleText = entry.getTextChars();
					TextBytesAtom bodyText = entry.getTextBytes();
					if (null != titleText || null != bodyText) {
						String text = null;
						int placeholderType = placeholderInfoOptional.getType();
						if (null != titleText) {
							text = EnumMapper.decodeText(titleText.getData(), placeholderType);
						} else if (null != bodyText) {
							text = EnumMapper.decodeText(bodyText.getData(), placeholderType);
						}
						
						/**
						 * Match up the levels to the correct placeholder text styles.
						 */
						ColorList placeholderTextStyle = null;
						for (int i = 0; i != levelStyles.length; ++i) {
							if (levelStyles[i].getType() == placeholderType) {
								placeholderTextStyle = levelStyles[i];
								break;
							}
						}
						// Type 4 without its own text style falls back to the body text style.
						if (4 == placeholderType && null == placeholderTextStyle) {
							for (int i = 0; i != levelStyles.length; ++i) {
								if (levelStyles[i].getType() == 1) {
									placeholderTextStyle = levelStyles[i];
									break;
								}
							}
						}
						
						collectText(text);
						
						// The entry's StyleTextProps record is tested here, not the shape's.
						StyleTextProps anchor = entry.getStyleTextProps();
						if (null != anchor) {
							anchor.setTextLength(text.length());
							emitTextRange(
									noPlaceholder, 
									placeholderType, 
									text, 
									anchor, 
									placeholderTextStyle);
							return;
						}
						
						ParagraphPropsBuilder paragraphPropsBuilder = new ParagraphPropsBuilder(objectMap);
						PropertyBuilder propertyBuilder = new PropertyBuilder(objectMap, colorScheme);
						
						// Process the style
						LevelRunList opcodes = source.getLevelRuns();
						if (null != opcodes) {
							LevelRun[] ops = opcodes.getRuns();
							// In this branch a level style matching the placeholder type must
							// exist, since its entries are read directly.
							ColorEntry[] placeholderTextStyleEntries = placeholderTextStyle.getEntries();
							// Properties were overridden using the opcodes.
							if (placeholderType >= 5) {
								// The same pairing as in the shape-text branch: run i with entry
								// i, used only when their levels agree, stored at position - 1.
								for (int i = 0; i < ops.length && i < placeholderTextStyleEntries.length; ++i) {
									final LevelRun op = ops[i];
									final ColorEntry opDefault = placeholderTextStyleEntries[i];
									if (op.getLevel() == opDefault.getLevel()) {
										final int start = op.getPosition();
										int lvl = op.getLevel();
										
										// Emit run properties
										final PropertyList runProps = 
												propertyBuilder.buildProperties(
														lvl, 
														placeholderType, 
														opDefault.getCharacterProperties(),
														titleStyle,
														bodyStyle);
										runPropsSink.put(runProps, start - 1);
										
										// Emit paragraph properties
										Defaults paragraphProps = 
												paragraphPropsBuilder.buildProps(
														lvl,
														placeholderType,
														opDefault.getParagraphProperties(),
														runProps,
														titleStyle,
														bodyStyle);
										paraPropsSink.put(paragraphProps, start - 1);
									}
								}
							} else {
								// Properties were overridden using the opcodes.
								for (int i = 0; i < ops.length && i < placeholderTextStyleEntries.length; ++i) {
									// Types below 5 use every pair up to the shorter array, with
									// the run's own level.
									final LevelRun op = ops[i];
									final ColorEntry opDefault = placeholderTextStyleEntries[i];
									final int start = op.getPosition();
									int lvl = op.getLevel();
			
									// Emit run properties
									final PropertyList runProps = 
											propertyBuilder.buildProperties(
													lvl, 
													placeholderType, 
													opDefault.getCharacterProperties(),
													titleStyle,
													bodyStyle);
									runPropsSink.put(runProps, start - 1);
									
									// Emit paragraph properties
									Defaults paragraphProps = 
											paragraphPropsBuilder.buildProps(
													lvl,
													placeholderType,
													opDefault.getParagraphProperties(),
													runProps,
													titleStyle,
													bodyStyle);
									paraPropsSink.put(paragraphProps, start - 1);
								}
							}
		
						} else {
							// Property inheritance
							final int runLength = text.length();
							// Repeats the shape-text inheritance logic: level 0 of the placeholder
							// style, and one entry pair per paragraph at that paragraph's last
							// character.
							final int fallbackLevel = 0;
							// Other placeholder types get empty properties.
							if (6 == placeholderType || 0 == placeholderType 
									|| 5 == placeholderType || 7 == placeholderType || 8 == placeholderType) {
								final ColorEntry entryDefault = placeholderTextStyle.getEntries()[fallbackLevel];
								
								if (!text.contains("\r")) {
									final PropertyList runProps = 
											propertyBuilder.buildProperties(
													0,
													placeholderType, 
													entryDefault.getCharacterProperties(),
													titleStyle,
													bodyStyle);
									runPropsSink.put(runProps, runLength - 1);
									
									Defaults paragraphProps = 
											paragraphPropsBuilder.buildProps(
													0,
													placeholderType,
													entryDefault.getParagraphProperties(),
													runProps,
													titleStyle,
													bodyStyle);
									paraPropsSink.put(paragraphProps, runLength - 1);
								} else {
									/**
									 * The text does contain one or more \r. If the text ends with
									 * \r, we can handle it with a simpler algorithm.
									 */
									if (text.endsWith("\r")) {
										// A single trailing break, as in "Hi\r", is one paragraph
										// stored at runLength - 1.
										int numCR = countBreaks(text);
										if (1 == numCR) {
											final PropertyList runProps = 
													propertyBuilder.buildProperties(
															0, 
															placeholderType, 
															entryDefault.getCharacterProperties(),
															titleStyle,
															bodyStyle);
											runPropsSink.put(runProps, runLength - 1);
											Defaults paragraphProps = 
													paragraphPropsBuilder.buildProps(
															0,
															placeholderType,
															entryDefault.getParagraphProperties(),
															runProps,
															titleStyle,
															bodyStyle);
											paraPropsSink.put(paragraphProps, runLength - 1);
										} else if (1 < numCR) {
											// We need to split up using the CR and emit in stages.
											// The method String.split() discards a trailing empty
											// string, hence the dummy postfix before splitting.
											String[] splits = (text + "ppt").split("\r");
											// Pieces keep their \r, and acc ends each one at its
											// last character. "x\r\ry\r" gives "x\r", "\r" and
											// "y\r" at positions 1, 2 and 4.
											int acc = 0;
											final int numSplits = splits.length;
											for (int j = 0; j != numSplits - 1; ++j) {
												String piece;
												if (j == numSplits - 2 && !text.endsWith("\r")) {
													piece = splits[j];
												} else {
													piece = splits[j] + "\r";
												}
												acc += piece.length();
												
												// Emit style properties for this substring of the text
												final PropertyList runProps = 
														propertyBuilder.buildProperties(
																0, 
																placeholderType, 
																entryDefault.getCharacterProperties(),
																titleStyle,
																bodyStyle);
												runPropsSink.put(runProps, acc - 1);
												Defaults paragraphProps =
														paragraphPropsBuilder.buildProps(
																0,
																placeholderType,
																entryDefault.getParagraphProperties(), 
																runProps,
																titleStyle,
																bodyStyle);
												paraPropsSink.put(paragraphProps, acc - 1);
											}
										}
									} else {
										// We need to split up using the CR and emit in stages.
										// Here we know that the string DOES NOT end with the CR.
										String[] splits = text.split("\r");
										// The last piece has no \r. "ab\r\rc" gives "ab\r", "\r"
										// and "c" at positions 2, 3 and 4.
										int acc = 0;
										final int numSplits = splits.length;
										for (int j = 0; j != numSplits; ++j) {
											String piece;
											if (j == numSplits - 1 && !text.endsWith("\r")) {
												piece = splits[j];
											} else {
												piece = splits[j] + "\r";
											}
											acc += piece.length();
											
											// Emit style properties for this substring of the text
											final PropertyList runProps = 
													propertyBuilder.buildProperties(
															0, 
															placeholderType, 
															entryDefault.getCharacterProperties(),
															titleStyle,
															bodyStyle);
											runPropsSink.put(runProps, acc - 1);
											Defaults paragraphProps =
													paragraphPropsBuilder.buildProps(
															0,
															placeholderType,
															entryDefault.getParagraphProperties(), 
															runProps,
															titleStyle,
															bodyStyle);
											paraPropsSink.put(paragraphProps, acc - 1);
										}
									}
								}
							} else {
								// Other placeholder types get one empty pair at runLength - 1.
								runPropsSink.put(new PropertyList(), runLength - 1);
								paraPropsSink.put(new Defaults(), runLength - 1);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Needed before convert runs on any shape with text, because convert passes the text to the
	 * collector before styling.
	 */
	public void setTextCollector(TextCollector textCollector)
	{
		this.textCollector = textCollector;
	}
	
	/**
	 * Read by toColor for any value other than -1 whose low 24 bits are zero and whose top byte is
	 * 0 to 7. It is also given to the builders that convert creates.
	 */
	public void setColorScheme(ColorSchemeRecord colorScheme)
	{
		this.colorScheme = colorScheme;
	}
	
	/**
	 * Needed before convert, which scans this array on every call to choose titleStyle, bodyStyle
	 * and the placeholder style.
	 */
	public void setLevelStyles(ColorList[] levelStyles)
	{
		this.levelStyles = levelStyles;
	}
	
	/**
	 * Receives one Defaults per emitted paragraph range or level run.
	 */
	public void setParaPropsSink(PositionalList paraPropsSink)
	{
		this.paraPropsSink = paraPropsSink;
	}

	/**
	 * Receives one PropertyList per emitted segment, level run or paragraph.
	 */
	public void setRunPropsSink(PositionalList runPropsSink)
	{
		this.runPropsSink = runPropsSink;
	}
	
	/**
	 * May stay null; shapes that carry an outline text reference are then skipped.
	 */
	public void setStyleTable(SlideListWithText styleTable)
	{
		this.styleTable = styleTable;
	}
	
	/**
	 * Produces an opaque color for a stored color value.
	 * 
	 * @param colorBits
	 *            The stored color value; -1 means no color.
	 * @return The color, or null for -1.
	 */
	private ArgbColor toColor(int colorBits) {
		ArgbColor result;
		if (-1 == colorBits) {
			result = null;
		} else {
			// A value with only the top byte set (0..7) refers to a scheme color.
			if (0 == (colorBits % (1 << 24))) {
				// The arithmetic shift keeps the sign, so only values with a non-negative top byte
				// reach the range check. 0x03000000 gives index 3 and is replaced by scheme color
				// 3. Zero also has zero low bits and resolves to scheme color 0.
				final int idx = colorBits >> 24;
				if (idx >= 0 && idx <= 7) {
					final int resolvedIdx = colorScheme.getColor(idx); 
					colorBits = resolvedIdx;
				}
			}
	        // The value is read into an ArgbColor, then rebuilt with its blue, green and red
	        // components passed as the first three arguments and 255 as the fourth. The component
	        // order is therefore swapped, and any alpha in the source is replaced.
	        ArgbColor c = new ArgbColor(colorBits, true);
	        c = new ArgbColor(c.getBlue(), c.getGreen(), c.getRed(), 255);
	        return c;
		}
		return result;
	}
	
	/**
	 * The color of colorBits as a ColorValue, ColorValue.NONE for -1 ("no color").
	 */
	private ColorValue toColorValue(int colorBits) {
		// Leaves the -1 and scheme-index handling to toColor and converts the result through its
		// RGB value.
		final ArgbColor color = toColor(colorBits);
		return null == color ? ColorValue.NONE : ColorValue.fromArgb(color.getRgb());
	}
	
	private void collectText(String text) {
		textCollector.add(text);
	}

	/**
	 * Builds the paragraph Defaults for the range start to start + length - 1, stores them in
	 * paraPropsSink at the range's last character and returns them. Each key takes paraProps' own
	 * value when its flag is set. Otherwise, with noPlaceholder, it falls back to the level entry
	 * and then the title entry (type 6) or body entry (types 5, 7, 8), then to a fixed default.
	 * Without noPlaceholder the level entry alone is consulted, and bullets become NoBullet unless
	 * explicitly on.
	 */
	private Defaults buildParaProps(
			boolean noPlaceholder,
			int placeholderType,
			ColorList placeholderTextStyle, 
			int start,
			int length,
			ParagraphRun paraInfo) {
		// Default paragraph properties depend on the level.
		final short lvl = paraInfo.getLevel();
		
		// Level entry of the placeholder's own text style.
		ParagraphPropertySet fallbackRef = null;
		{
			// The level entry is found by index. A level that is negative, or not below
			// getCount(), leaves fallbackRef null.
			ColorEntry[] entries = placeholderTextStyle.getEntries();
			for (int i = 0; i != placeholderTextStyle.getCount(); ++i) {
				if (lvl == i) {
					fallbackRef = entries[i].getParagraphProperties();
					break;
				}
			}
		}
		
		// Level entry of the title text style.
		ParagraphPropertySet titleFallbackRef = null;
		{
			// Only type 6 gets a title entry here. For type 0, titleFallbackRef stays null, so the
			// title branches below use their fixed defaults whenever the level entry lacks a
			// value.
			if (6 == placeholderType) {
				ColorEntry[] entries = titleStyle.getEntries();
				for (int i = 0; i != titleStyle.getCount(); ++i) {
					if (lvl == i) {
						titleFallbackRef = entries[i].getParagraphProperties();
						break;
					}
				}
			}
		}
		
		// Level entry of the body text style.
		ParagraphPropertySet bodyFallbackRef = null;
		{
			// Only types 5, 7 and 8 get a body entry. For types 4 and 1, the body branches below
			// see null and use their fixed defaults.
			if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType) {
				ColorEntry[] entries = bodyStyle.getEntries();
				for (int i = 0; i != bodyStyle.getCount(); ++i) {
					if (lvl == i) {
						bodyFallbackRef = entries[i].getParagraphProperties();
						break;
					}
				}
			}
		}
		
		final ParagraphPropertySet paraProps = paraInfo.getProperties();
		
		final Defaults paragraphProps = new Defaults();
		// Handle space before.
		if (paraProps.hasLeftMargin()) {
			// Master units scale by 914400 / 576, which is 1587.5 per unit. A margin of 576
			// becomes 914400 and 288 becomes 457200, and the cast drops any fraction.
			int y = (int) (paraProps.getLeftMargin() / 576.0f * 914400.0f);
			paragraphProps.set(201, IntValue.valueOf(2, y));
		} else if (noPlaceholder) {
			if (6 == placeholderType || 0 == placeholderType) {
				final short lvlValue = null != fallbackRef && fallbackRef.hasLeftMargin()
						? fallbackRef.getLeftMargin()
						: null == titleFallbackRef ? (short) 0 : titleFallbackRef.getLeftMargin();
				int y = (int) (lvlValue / 576.0f * 914400.0f);
				paragraphProps.set(201, IntValue.valueOf(2, y));
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 4 == placeholderType
					|| 1 == placeholderType) {
				final short lvlValue = null != fallbackRef && fallbackRef.hasLeftMargin()
						? fallbackRef.getLeftMargin()
						: null == bodyFallbackRef ? (short) 0 : bodyFallbackRef.getLeftMargin();
				int y = (int) (lvlValue / 576.0f * 914400.0f);
				paragraphProps.set(201, IntValue.valueOf(2, y));
			}
		} else {
			// Without noPlaceholder the body entry is the second choice, but it is set only for
			// types 5, 7 and 8; otherwise the value is 0.
			final short lvlValue = null != fallbackRef && fallbackRef.hasLeftMargin()
					? fallbackRef.getLeftMargin()
					: null == bodyFallbackRef ? (short) 0 : bodyFallbackRef.getLeftMargin();
			int y = (int) (lvlValue / 576.0f * 914400.0f);
			paragraphProps.set(201, IntValue.valueOf(2, y));
		}
		
		// Handle line spacing.
		if (paraProps.hasIndent()) {
			// An explicit line spacing is stored as its difference from the explicit space before,
			// at the same 1587.5 scale. For example, 100 - 0 gives 158750. The space before is
			// subtracted even when hasLeftMargin is false.
			int y = (int) ((paraProps.getIndent() - paraProps.getLeftMargin()) * 1587.5f);
			paragraphProps.set(204, IntValue.valueOf(2, y));
		} else if (noPlaceholder) {
			// Without an explicit value, key 204 holds indent minus left margin, converted from
			// master units. The margin comes from paraProps first. With a margin of 288 and an
			// inherited indent of 576, (576 - 288) / 576 * 914400 gives 457200.
			if (6 == placeholderType || 0 == placeholderType) {
				final short lvlValueStart = paraProps.hasLeftMargin() ? paraProps.getLeftMargin()
						: null != fallbackRef && fallbackRef.hasLeftMargin()
						? fallbackRef.getLeftMargin()
						: null == titleFallbackRef ? (short) 0 : titleFallbackRef.getLeftMargin();
				// The indent skips paraProps and comes from the level entry, then the title entry,
				// then 0.
				final short lvlValueEnd = null != fallbackRef && fallbackRef.hasIndent()
						? fallbackRef.getIndent()
						: null == titleFallbackRef ? (short) 0 : titleFallbackRef.getIndent();
				int y = (int) ((lvlValueEnd - lvlValueStart) / 576.0f * 914400.0f); 
				paragraphProps.set(204, IntValue.valueOf(2, y));
			} else if (5 == placeholderType
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 4 == placeholderType
					|| 1 == placeholderType) {
				final short lvlValueStart = paraProps.hasLeftMargin() ? paraProps.getLeftMargin()
						: null != fallbackRef && fallbackRef.hasLeftMargin()
						? fallbackRef.getLeftMargin()
						: null == bodyFallbackRef ? (short) 0 : bodyFallbackRef.getLeftMargin();
				final short lvlValueEnd = null != fallbackRef && fallbackRef.hasIndent()
						? fallbackRef.getIndent()
						: null == bodyFallbackRef ? (short) 0 : bodyFallbackRef.getIndent();
				int y = (int) ((lvlValueEnd - lvlValueStart) / 576.0f * 914400.0f); 
				paragraphProps.set(204, IntValue.valueOf(2, y));
			}
		} else {
			final short lvlValueStart = paraProps.hasLeftMargin() ? paraProps.getLeftMargin()
					: null != fallbackRef && fallbackRef.hasLeftMargin()
					? fallbackRef.getLeftMargin()
					: null == bodyFallbackRef ? (short) 0 : bodyFallbackRef.getLeftMargin();
			final short lvlValueEnd = null != fallbackRef && fallbackRef.hasIndent()
					? fallbackRef.getIndent()
					: null == bodyFallbackRef ? (short) 0 : bodyFallbackRef.getIndent();
			int y = (int) ((lvlValueEnd - lvlValueStart) / 576.0f * 914400.0f); 
			paragraphProps.set(204, IntValue.valueOf(2, y));
		}
		// Key 203 always records the paragraph level, whatever the branches above chose.
		paragraphProps.set(203, NumberValue.of(lvl));
		
		// Handle paragraph alignment.
		TextAlignment alignment;
		// An explicit alignment wins. Title types default to Center and body types to Left when no
		// inherited entry exists. Other types, and paragraphs without noPlaceholder, read the
		// level entry's alignment without checking its flag, and fall back to Left only when that
		// entry is absent.
		if (paraProps.hasAlignment()) {
			alignment = EnumMapper.mapAlignment(paraProps.getAlignment());
		} else if (noPlaceholder) {
			if (6 == placeholderType || 0 == placeholderType) {
				alignment = null != fallbackRef && fallbackRef.hasAlignment()
						? EnumMapper.mapAlignment(fallbackRef.getAlignment())
						: null == titleFallbackRef
								? TextAlignment.Center
								: EnumMapper.mapAlignment(titleFallbackRef.getAlignment());
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 4 == placeholderType
					|| 1 == placeholderType) {
				alignment = null != fallbackRef && fallbackRef.hasAlignment()
						? EnumMapper.mapAlignment(fallbackRef.getAlignment())
						: null == bodyFallbackRef
								? TextAlignment.Left
								: EnumMapper.mapAlignment(bodyFallbackRef.getAlignment());
			} else {
				alignment = null == fallbackRef
						? TextAlignment.Left
						: EnumMapper.mapAlignment(fallbackRef.getAlignment());
			}
		} else {
			// Default alignment is left aligned.
			if (null != fallbackRef) {
				alignment = EnumMapper.mapAlignment(fallbackRef.getAlignment());
			} else {
				alignment = TextAlignment.Left;
			}
		}
		paragraphProps.set(205, FillFactory.of(alignment));
		
		// Handle left indent.
		final int indent;
		// The default tab size feeds key 206, scaled by 1587.5, so 576 gives 914400. Missing
		// sources count as 0.
		if (paraProps.hasDefaultTabSize()) {
			indent = paraProps.getDefaultTabSize();
		} else if (noPlaceholder) {
			if (6 == placeholderType || 0 == placeholderType) {
				indent = null != fallbackRef && fallbackRef.hasDefaultTabSize()
						? fallbackRef.getDefaultTabSize()
						: null == titleFallbackRef ? 0 : titleFallbackRef.getDefaultTabSize();
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 4 == placeholderType
					|| 1 == placeholderType) {
				indent = null != fallbackRef && fallbackRef.hasDefaultTabSize()
						? fallbackRef.getDefaultTabSize()
						: null == bodyFallbackRef ? 0 : bodyFallbackRef.getDefaultTabSize();
			} else {
				indent = null == fallbackRef ? 0 : fallbackRef.getDefaultTabSize();
			}
		} else {
			indent = null == fallbackRef ? 0 : fallbackRef.getDefaultTabSize();
		}
		paragraphProps.set(206, IntValue.valueOf(2, (int) (indent * 1587.5f)));
		
		// Handle bidirectional text property.
		boolean bidi;
		// Only a direction value of 1 gives true; any other value, or no source, gives false.
		if (paraProps.hasTextDirection()) {
			bidi = 1 == paraProps.getTextDirection();
		} else if (noPlaceholder) {
			if (6 == placeholderType || 0 == placeholderType) {
				bidi = null != fallbackRef && fallbackRef.hasTextDirection()
						? 1 == fallbackRef.getTextDirection()
						: null != titleFallbackRef && 1 == titleFallbackRef.getTextDirection();
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 4 == placeholderType
					|| 1 == placeholderType) {
				bidi = null != fallbackRef && fallbackRef.hasTextDirection()
						? 1 == fallbackRef.getTextDirection()
						: null != bodyFallbackRef && 1 == bodyFallbackRef.getTextDirection();
			} else {
				bidi = null != fallbackRef && 1 == fallbackRef.getTextDirection();
			}
		} else {
			bidi = null != fallbackRef && 1 == fallbackRef.getTextDirection();
		}
		paragraphProps.set(207, BooleanValue.valueOf(bidi));
		
		// Handle hard line breaks
		BooleanValue hardLineBreak;
		// An explicit flag with no wrap-flags object yields TRUE. Inherited values need that
		// object to be present, and TRUE is the fallback when no source has one.
		if (paraProps.hasCharWrap()) {
			hardLineBreak = null == paraProps.getWrapFlags()
					? BooleanValue.TRUE
					: BooleanValue.valueOf(paraProps.isCharWrap());
		} else if (noPlaceholder) {
			if (6 == placeholderType || 0 == placeholderType) {
				hardLineBreak = BooleanValue.valueOf(null != fallbackRef && fallbackRef.hasCharWrap()
						? fallbackRef.isCharWrap()
						: null != titleFallbackRef && null != titleFallbackRef.getWrapFlags()
								? titleFallbackRef.isCharWrap()
								: true);
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 4 == placeholderType
					|| 1 == placeholderType) {
				hardLineBreak = BooleanValue.valueOf(null != fallbackRef && fallbackRef.hasCharWrap()
						? fallbackRef.isCharWrap()
						: null != bodyFallbackRef && null != bodyFallbackRef.getWrapFlags()
								? bodyFallbackRef.isCharWrap()
								: true);
			} else {
				hardLineBreak = null != fallbackRef && null != fallbackRef.getWrapFlags()
						? BooleanValue.valueOf(fallbackRef.isCharWrap())
						: BooleanValue.TRUE;
			}
		} else {
			hardLineBreak = null != fallbackRef && null != fallbackRef.getWrapFlags()
					? BooleanValue.valueOf(fallbackRef.isCharWrap())
					: BooleanValue.TRUE;
		}
		paragraphProps.set(208, hardLineBreak);
		
		// Handle paragraph latin line breaking rules
		FontAlignment wrappingOption;
		// Font alignment falls back to FontAlignment.Automatic when no source exists. As with
		// alignment, the level-only paths read the entry without checking its flag.
		if (paraProps.hasFontAlign()) {
			wrappingOption = EnumMapper.mapFontAlign(paraProps.getFontAlign());
		} else if (noPlaceholder) {
			if (6 == placeholderType || 0 == placeholderType) {
				wrappingOption = null != fallbackRef && fallbackRef.hasFontAlign()
						? EnumMapper.mapFontAlign(fallbackRef.getFontAlign())
						: null == titleFallbackRef
								? FontAlignment.Automatic
								: EnumMapper.mapFontAlign(titleFallbackRef.getFontAlign());
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 4 == placeholderType
					|| 1 == placeholderType) {
				wrappingOption = null != fallbackRef && fallbackRef.hasFontAlign()
						? EnumMapper.mapFontAlign(fallbackRef.getFontAlign())
						: null == bodyFallbackRef
								? FontAlignment.Automatic
								: EnumMapper.mapFontAlign(bodyFallbackRef.getFontAlign());
			} else {
				if (null == fallbackRef) {
					wrappingOption = FontAlignment.Automatic;
				} else {
					wrappingOption = EnumMapper.mapFontAlign(fallbackRef.getFontAlign());
				}
			}
		} else {
			if (null != fallbackRef) {
				wrappingOption = EnumMapper.mapFontAlign(fallbackRef.getFontAlign());
			} else {
				wrappingOption = FontAlignment.Automatic;
			}
		}
		paragraphProps.set(209, FillFactory.of(wrappingOption));
		
		// Handle paragraph fareast line breaking rules
		BooleanValue farEastLineBreak;
		// Same rule as key 208, applied to the word-wrap bit; the default is TRUE.
		if (paraProps.hasWordWrap()) {
			farEastLineBreak = null == paraProps.getWrapFlags()
					? BooleanValue.TRUE
					: BooleanValue.valueOf(paraProps.isWordWrap());
		} else if (noPlaceholder) {
			if (6 == placeholderType || 0 == placeholderType) {
				farEastLineBreak = BooleanValue.valueOf(null != fallbackRef && fallbackRef.hasWordWrap()
						? fallbackRef.isWordWrap()
						: null != titleFallbackRef && null != titleFallbackRef.getWrapFlags()
								? titleFallbackRef.isWordWrap()
								: true);
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 4 == placeholderType
					|| 1 == placeholderType) {
				farEastLineBreak = BooleanValue.valueOf(null != fallbackRef && fallbackRef.hasWordWrap()
						? fallbackRef.isWordWrap()
						: null != bodyFallbackRef && null != bodyFallbackRef.getWrapFlags()
								? bodyFallbackRef.isWordWrap()
								: true);
			} else {
				farEastLineBreak = null != fallbackRef && null != fallbackRef.getWrapFlags()
						? BooleanValue.valueOf(fallbackRef.isWordWrap())
						: BooleanValue.TRUE;
			}
		} else {
			farEastLineBreak = null != fallbackRef && null != fallbackRef.getWrapFlags()
					? BooleanValue.valueOf(fallbackRef.isWordWrap())
					: BooleanValue.TRUE;
		}
		paragraphProps.set(210, farEastLineBreak);
		
		// Handle right to left paragraph punctuation setting
		BooleanValue rtlPunctuation;
		// Same rule as key 208, applied to the overflow bit, but the default here is FALSE.
		if (paraProps.hasOverflow()) {
			rtlPunctuation = null == paraProps.getWrapFlags()
					? BooleanValue.FALSE
					: BooleanValue.valueOf(paraProps.isOverflow());
		} else if (noPlaceholder) {
			if (6 == placeholderType || 0 == placeholderType) {
				rtlPunctuation = BooleanValue.valueOf(null != fallbackRef && fallbackRef.hasOverflow()
						? fallbackRef.isOverflow()
						: null != titleFallbackRef && null != titleFallbackRef.getWrapFlags()
								? titleFallbackRef.isOverflow()
								: false);
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 4 == placeholderType
					|| 1 == placeholderType) {
				rtlPunctuation = BooleanValue.valueOf(null != fallbackRef && fallbackRef.hasOverflow()
						? fallbackRef.isOverflow()
						: null != bodyFallbackRef && null != bodyFallbackRef.getWrapFlags()
								? bodyFallbackRef.isOverflow()
								: false);
			} else {
				rtlPunctuation = null != fallbackRef && null != fallbackRef.getWrapFlags()
						? BooleanValue.valueOf(fallbackRef.isOverflow())
						: BooleanValue.FALSE;
			}
		} else {
			rtlPunctuation = null != fallbackRef && null != fallbackRef.getWrapFlags()
					? BooleanValue.valueOf(fallbackRef.isOverflow())
					: BooleanValue.FALSE;
		}
		paragraphProps.set(211, rtlPunctuation);
		
		// Handle word adjustment property.
		if (paraProps.isSet(4096)) {
			// Bits 4096, 8192 and 16384 gate keys 212, 213 and 214, read from line spacing, space
			// before and space after. Nothing is inherited, so a clear bit leaves the key unset.
			int percent;
			if (paraProps.getLineSpacing() < 0) {
				// Negative stored values are master units (1/8 point) and become 1/100 point, positive
				// ones are a percent of the line and become 1/1000 percent. -16 gives 200, 80 80000.
				percent = -(paraProps.getLineSpacing() / 8 * 100);
			} else {
				percent = paraProps.getLineSpacing() * 1000;
			}
			paragraphProps.set(212, IntValue.valueOf(paraProps.getLineSpacing() < 0 ? 3 : 1, percent));
		}
		
		// Handle kinsoku override property.
		if (paraProps.isSet(8192)) {
			int percent;
			if (paraProps.getSpaceBefore() < 0) {
				// Integer division truncates before scaling: -12 gives -(-1 * 100) = 100, not 150.
				percent = -(paraProps.getSpaceBefore() / 8 * 100);
			} else {
				percent = paraProps.getSpaceBefore() * 1000;
			}
			paragraphProps.set(213, IntValue.valueOf(paraProps.getSpaceBefore() < 0 ? 3 : 1, percent));
		}
		
		// Handle baseline alignment property.
		if (paraProps.isSet(16384)) {
			int percent;
			if (paraProps.getSpaceAfter() < 0) {
				// Positive values scale by 1000, so 50 gives 50000.
				percent = -(paraProps.getSpaceAfter() / 8 * 100);
			} else {
				percent = paraProps.getSpaceAfter() * 1000;
			}
			paragraphProps.set(214, IntValue.valueOf(paraProps.getSpaceAfter() < 0 ? 3 : 1, percent));
		}
		
		// Handle paragraph bullets.
		if (paraProps.hasBulletFlags() && paraProps.isBulletOn()) {
			// Bullet values are written only when the bullet flags are present and on. Key 215
			// holds ColorValue.DEFAULT in both cases below; without an explicit bullet color or
			// noPlaceholder, it stays unset.
			if (paraProps.isSet(32) && paraProps.isBulletColorOn()) {
				paragraphProps.set(215, ColorValue.DEFAULT);
			} else if (noPlaceholder) {
				paragraphProps.set(215, ColorValue.DEFAULT);
			}
			
			// Size is a percent times 1000, with 0 standing for 100000, so 75 gives 75000. With
			// noPlaceholder, body types use the level entry's size only when it has its own size
			// flag, and otherwise the body entry's. Other types use the level entry directly.
			if (paraProps.hasBulletSize() && paraProps.isBulletSizeOn()) {
				paragraphProps.set(216, IntValue.valueOf(1,
						paraProps.getBulletSize() == 0 ? 100000 : paraProps.getBulletSize() * 1000));
			} else if (noPlaceholder) {
				if (5 != placeholderType && 7 != placeholderType && 8 != placeholderType
						&& 4 != placeholderType && 1 != placeholderType) {
					paragraphProps.set(216, IntValue.valueOf(1,
							fallbackRef != null && fallbackRef.getBulletSize() != 0 ? fallbackRef.getBulletSize() * 1000 : 100000));
				} else if (fallbackRef != null && fallbackRef.hasBulletSize()) {
					paragraphProps.set(216, IntValue.valueOf(1,
							fallbackRef != null && fallbackRef.getBulletSize() != 0 ? fallbackRef.getBulletSize() * 1000 : 100000));
				} else {
					paragraphProps.set(216, IntValue.valueOf(1,
							bodyFallbackRef != null && bodyFallbackRef.getBulletSize() != 0 ? bodyFallbackRef.getBulletSize() * 1000 : 100000));
				}
			}
			
			if (paraProps.hasBulletFont() && paraProps.isBulletFontOn()) {
				// The bullet font index goes through objectMap; an index with no mapping gives a
				// ShapeRef holding null.
				final ShapeRef value = new ShapeRef(objectMap.get(new Integer(paraProps.getBulletFont())));
				paragraphProps.set(217, value);
			} else if (noPlaceholder) {
				// Font fallback follows the size rule. Non-body types read the level entry's
				// index, or 0 without an entry. Body types need the level entry's own bullet-font
				// flag, and otherwise use the body entry.
				if (5 != placeholderType && 7 != placeholderType && 8 != placeholderType
						&& 4 != placeholderType && 1 != placeholderType) {
					final int fontIdx = null == fallbackRef ? 0 : (int) fallbackRef.getBulletFont();
					paragraphProps.set(217, new ShapeRef(objectMap.get(new Integer(fontIdx))));
				} else if (fallbackRef != null && fallbackRef.hasBulletFont()) {
					final int fontIdx = null == fallbackRef ? 0 : (int) fallbackRef.getBulletFont();
					paragraphProps.set(217, new ShapeRef(objectMap.get(new Integer(fontIdx))));
				} else {
					final int fontIdx = null == bodyFallbackRef ? 0 : (int) bodyFallbackRef.getBulletFont();
					paragraphProps.set(217, new ShapeRef(objectMap.get(new Integer(fontIdx))));
				}
			}
			
			if (paraProps.hasBulletChar()) {
				// The bullet character is the stored value cast to char. Inherited fallbacks use
				// '\0' when no entry exists.
				CharBullet value = CharBullet.valueOf((char) paraProps.getBulletChar());
				paragraphProps.set(218, value);
			} else if (noPlaceholder) {
				if (5 != placeholderType && 7 != placeholderType && 8 != placeholderType
						&& 4 != placeholderType && 1 != placeholderType) {
					paragraphProps.set(218, CharBullet.valueOf(null == fallbackRef ? '\0' : (char) fallbackRef.getBulletChar()));
				} else if (fallbackRef != null && fallbackRef.hasBulletChar()) {
					paragraphProps.set(218, CharBullet.valueOf(null == fallbackRef ? '\0' : (char) fallbackRef.getBulletChar()));
				} else {
					paragraphProps.set(218, CharBullet.valueOf(null == bodyFallbackRef ? '\0' : (char) bodyFallbackRef.getBulletChar()));
				}
			}
		} else if (noPlaceholder && !paraProps.hasBulletFlags()) {
			// When bullets are not given and noPlaceholder is set, types 0, 6 and 1 get NoBullet. Types
			// 5, 7, 8 and 4 take the bullet from the level entry if it has bullet flags, otherwise
			// from the body style. Other types get bullet values only when the level entry has
			// bullet flags, and otherwise 218 stays unset.
			if (0 != placeholderType && 6 != placeholderType && 1 != placeholderType) {
				if (5 != placeholderType && 7 != placeholderType && 8 != placeholderType && 4 != placeholderType) {
					if (null != fallbackRef && fallbackRef.hasBulletFlags()) {
						paragraphProps.set(215, ColorValue.DEFAULT);
						paragraphProps.set(216, IntValue.valueOf(1,
								fallbackRef.getBulletSize() == 0 ? 100000 : fallbackRef.getBulletSize() * 1000));
						final int fontIdx = null == fallbackRef ? 0 : (int) fallbackRef.getBulletFont();
						paragraphProps.set(217, new ShapeRef(objectMap.get(new Integer(fontIdx))));
						paragraphProps.set(218, CharBullet.valueOf(null == fallbackRef ? '\0' : (char) fallbackRef.getBulletChar()));
					}
				} else if (null != fallbackRef && fallbackRef.hasBulletFlags()) {
					paragraphProps.set(215, ColorValue.DEFAULT);
					paragraphProps.set(216, IntValue.valueOf(1,
							fallbackRef.getBulletSize() == 0 ? 100000 : fallbackRef.getBulletSize() * 1000));
					final int fontIdx = null == fallbackRef ? 0 : (int) fallbackRef.getBulletFont();
					paragraphProps.set(217, new ShapeRef(objectMap.get(new Integer(fontIdx))));
					paragraphProps.set(218, CharBullet.valueOf(null == fallbackRef ? '\0' : (char) fallbackRef.getBulletChar()));
				} else {
					// Body types without level bullet flags take all four bullet keys from the
					// body entry. Without that entry they get 100000, index 0 and '\0'.
					paragraphProps.set(215, ColorValue.DEFAULT);
					paragraphProps.set(216, IntValue.valueOf(1,
							bodyFallbackRef != null && bodyFallbackRef.getBulletSize() != 0 ? bodyFallbackRef.getBulletSize() * 1000 : 100000));
					final int fontIdx = null == bodyFallbackRef ? 0 : (int) bodyFallbackRef.getBulletFont();
					paragraphProps.set(217, new ShapeRef(objectMap.get(new Integer(fontIdx))));
					paragraphProps.set(218, CharBullet.valueOf(null == bodyFallbackRef ? '\0' : (char) bodyFallbackRef.getBulletChar()));
				}
			} else {
				// No bullets for titles and body text here.
				paragraphProps.set(218, NoBullet.getInstance());
			}
		} else {
			paragraphProps.set(218, NoBullet.getInstance());
		}
		
		// Handle automatic numbering of paragraphs.
		TabStopList autoNumberingTypeVector = new TabStopList(new ArrayList<TabStopValue>());
		// Key 219 is always written, as an empty list unless tab stops are found. Bit 1048576
		// selects the paragraph's own stops; with the bit set but no tab-stop record, the list
		// stays empty and nothing is inherited. Each position is scaled by 1587.5, so 576 becomes
		// 914400.
		if (paraProps.isSet(1048576)) {
			if (paraProps.getTabStops() != null) {
				List<TabStopValue> autoNumberingTypes = new ArrayList<TabStopValue>();
				final short num = paraProps.getTabStops().getCount();
				final TabStop[] bullets = paraProps.getTabStops().getStops();
				// The loop is bounded by the stored count, not by the array length.
				for (int idx = 0; idx != num; ++idx) {
					final short itemLevel = bullets[idx].getPosition();
					final TabAlignment autoNumberingType = EnumMapper.mapTabType(bullets[idx].getType());
					autoNumberingTypes.add(new TabStopValue((int) (itemLevel * 1587.5f), autoNumberingType));
				}
				autoNumberingTypeVector = new TabStopList(autoNumberingTypes);
			}
		} else if (noPlaceholder && null != fallbackRef && fallbackRef.getTabStops() != null) {
			// Inherited tab stops come only from the level entry, and only with noPlaceholder.
			List<TabStopValue> autoNumberingTypes = new ArrayList<TabStopValue>();
			final short num = fallbackRef.getTabStops().getCount();
			final TabStop[] bullets = fallbackRef.getTabStops().getStops();
			for (int idx = 0; idx != num; ++idx) {
				final short itemLevel = bullets[idx].getPosition();
				final TabAlignment autoNumberingType = EnumMapper.mapTabType(bullets[idx].getType());
				autoNumberingTypes.add(new TabStopValue((int) (itemLevel * 1587.5f), autoNumberingType));
			}
			autoNumberingTypeVector = new TabStopList(autoNumberingTypes);
		}
		paragraphProps.set(219, autoNumberingTypeVector);
		
		// Stored at the range's last character, so start 4 and length 2 give position 5.
		// emitSegments ignores the returned value.
		paraPropsSink.put(
				paragraphProps, 
				start + length - 1);
		return paragraphProps;
	}

	/**
	 * Builds the run-property list for one segment, stores it in runPropsSink at start + length -
	 * 1 and returns it. Each key takes the run's own value when its PropertySet bit is set.
	 * Otherwise, with noPlaceholder, types 6 and 0 fall back to the level entry and then the title
	 * entry. Types 5, 7, 8, 1 and 4 use the level entry and then the body entry. Other types use
	 * the level entry alone, as every type does without noPlaceholder. Key 113 is always
	 * StrikeType.None.
	 */
	private PropertyList buildRunProps(
			boolean noPlaceholder,
			int lvl,
			int placeholderType,
			ColorList placeholderTextStyle, 
			int start,
			int length,
			CharacterRun runInfo) {
		
		// Level entry of the placeholder's own text style.
		PropertySet fallbackRef = null;
		{
			// The level entry is found by index, and is null when lvl is negative or not below
			// getCount().
			ColorEntry[] entries = placeholderTextStyle.getEntries();
			for (int i = 0; i != placeholderTextStyle.getCount(); ++i) {
				if (lvl == i) {
					fallbackRef = entries[i].getCharacterProperties();
					break;
				}
			}
		}
		
		// Level entry of the title text style, used for title text only.
		PropertySet titleFallbackRef = null;
		{
			// Unlike buildParaProps, both title types 6 and 0 get a title entry here.
			if (6 == placeholderType || 0 == placeholderType) {
				ColorEntry[] entries = titleStyle.getEntries();
				for (int i = 0; i != titleStyle.getCount(); ++i) {
					if (lvl == i) {
						titleFallbackRef = entries[i].getCharacterProperties();
						break;
					}
				}
			}
		}
		
		// Level entry of the body text style, used for body and other text.
		PropertySet bodyFallbackRef = null;
		{
			// Body entry for types 5, 7, 8, 1 and 4; any other type leaves it null.
			if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 1 == placeholderType
					|| 4 == placeholderType) {
				ColorEntry[] entries = bodyStyle.getEntries();
				for (int i = 0; i != bodyStyle.getCount(); ++i) {
					if (lvl == i) {
						bodyFallbackRef = entries[i].getCharacterProperties();
						break;
					}
				}
			}
		}
		
		// Explicitly applied run properties.
		PropertySet runProps = runInfo.getProperties();
		
		final PropertyList paraProps = new PropertyList();
		
		// Handle embossing.
		if (runProps.isSet(128)) {
			// Bit 128 controls key 101, read through isKumi. A fallback source counts only if it
			// has the same bit, and no source gives false.
			boolean embossed = runProps.isKumi();
			paraProps.set(101, BooleanValue.valueOf(embossed));
		} else if (noPlaceholder) {
			boolean embossed;
			if (6 == placeholderType || 0 == placeholderType) {
				// Titles inherit from the level entry, then from the title style.
				final PropertySet defaultRef = 
						(fallbackRef != null && fallbackRef.isSet(128)) 
						? fallbackRef
						: (titleFallbackRef != null && titleFallbackRef.isSet(128))
							? titleFallbackRef
							: null;
				embossed = null == defaultRef ? false : defaultRef.isKumi();
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 1 == placeholderType
					|| 4 == placeholderType) {
				// Bodies and others inherit from the level entry, then from the body style.
				final PropertySet defaultRef = 
						fallbackRef != null && fallbackRef.isSet(128)
						? fallbackRef
						: bodyFallbackRef != null && bodyFallbackRef.isSet(128) 
							? bodyFallbackRef
							: null;
				embossed = null == defaultRef ? false : defaultRef.isKumi();
			} else {
				final PropertySet defaultRef = fallbackRef != null && fallbackRef.isSet(128) ? fallbackRef : null;
				embossed = null == defaultRef ? false : defaultRef.isKumi();
			}
			paraProps.set(101, BooleanValue.valueOf(embossed));
		} else {
			boolean embossed = fallbackRef != null && fallbackRef.isSet(128) ? fallbackRef.isKumi() : false;
			paraProps.set(101, BooleanValue.valueOf(embossed));
		}
		
		// Handle font size.
		if (runProps.isSet(131072)) {
			// An explicit size of 0 means 1800; otherwise points are multiplied by 100, so 24
			// gives 2400. Inherited sizes are multiplied without that check, so an inherited 0
			// stays 0. Without noPlaceholder, key 104 stays unset unless the run has its own size.
			int value;
			if (runProps.getFontSize() == 0) {
				// Default.
				value = 1800;
			} else {
				value = runProps.getFontSize() * 100;
			}
			paraProps.set(104, IntValue.valueOf(3, value));
		} else if (noPlaceholder) {
			int size;
			if (6 == placeholderType || 0 == placeholderType) {
				final PropertySet defaultRef = 
						(fallbackRef != null && fallbackRef.isSet(131072)) 
						? fallbackRef
						: (titleFallbackRef != null && titleFallbackRef.isSet(131072))
							? titleFallbackRef
							: null;
				size = null == defaultRef ? 1800 : defaultRef.getFontSize() * 100;
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 1 == placeholderType
					|| 4 == placeholderType) {
				final PropertySet defaultRef = 
						fallbackRef != null && fallbackRef.isSet(131072)
						? fallbackRef
						: bodyFallbackRef != null && bodyFallbackRef.isSet(131072) 
							? bodyFallbackRef
							: null;
				size = null == defaultRef ? 18 * 100 : defaultRef.getFontSize() * 100;
			} else {
				final PropertySet defaultRef = fallbackRef != null && fallbackRef.isSet(131072) ? fallbackRef : null;
				size = null == defaultRef ? 18 * 100 : defaultRef.getFontSize() * 100;
			}
			paraProps.set(104, IntValue.valueOf(3, size));
		}
		
		// Handle bold.
		if (runProps.isSet(1)) {
			// Bit 1 gives bold for key 105; each missing source falls back to false.
			boolean value = runProps.isBold();
			paraProps.set(105, BooleanValue.valueOf(value));
		} else if (noPlaceholder) {
			boolean bold;
			if (6 == placeholderType || 0 == placeholderType) {
				final PropertySet defaultRef = 
						(fallbackRef != null && fallbackRef.isSet(1)) 
						? fallbackRef
						: (titleFallbackRef != null && titleFallbackRef.isSet(1))
							? titleFallbackRef
							: null;
				bold = null == defaultRef ? false : defaultRef.isBold();
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 1 == placeholderType
					|| 4 == placeholderType) {
				final PropertySet defaultRef = 
						fallbackRef != null && fallbackRef.isSet(1)
						? fallbackRef
						: bodyFallbackRef != null && bodyFallbackRef.isSet(1) 
							? bodyFallbackRef
							: null;
				bold = null == defaultRef ? false : defaultRef.isBold();
			} else {
				final PropertySet defaultRef = fallbackRef != null && fallbackRef.isSet(1) ? fallbackRef : null;
				bold = null == defaultRef ? false : defaultRef.isBold();
			}
			paraProps.set(105, BooleanValue.valueOf(bold));
		} else {
			boolean bold = fallbackRef != null && fallbackRef.isSet(1) ? fallbackRef.isBold() : false;
			paraProps.set(105, BooleanValue.valueOf(bold));
		}
		
		// Handle italics.
		if (runProps.isSet(2)) {
			// Bit 2 gives italic for key 106; each missing source falls back to false.
			boolean value = runProps.isItalic();
			paraProps.set(106, BooleanValue.valueOf(value));
		} else if (noPlaceholder) {
			boolean italic;
			if (6 == placeholderType || 0 == placeholderType) {
				final PropertySet defaultRef = 
						(fallbackRef != null && fallbackRef.isSet(2)) 
						? fallbackRef
						: (titleFallbackRef != null && titleFallbackRef.isSet(2))
							? titleFallbackRef
							: null;
				italic = null == defaultRef ? false : defaultRef.isItalic();
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 1 == placeholderType
					|| 4 == placeholderType) {
				final PropertySet defaultRef = 
						fallbackRef != null && fallbackRef.isSet(2)
						? fallbackRef
						: bodyFallbackRef != null && bodyFallbackRef.isSet(2) 
							? bodyFallbackRef
							: null;
				italic = null == defaultRef ? false : defaultRef.isItalic();
			} else {
				italic = fallbackRef != null && fallbackRef.isSet(2) ? fallbackRef.isItalic() : false;
			}
			paraProps.set(106, BooleanValue.valueOf(italic));
		} else {
			boolean italic = fallbackRef != null && fallbackRef.isSet(2) ? fallbackRef.isItalic() : false;
			paraProps.set(106, BooleanValue.valueOf(italic));
		}
		
		// Handle highlight color.
		if (runProps.isSet(262144)) {
			// Highlight reads the same flag and the same color as the run color below, so both
			// keys receive the same value. A null color object or -1 gives NONE.
			ColorValue highlightExplicit = 
					runProps.getColor() == null
					? ColorValue.NONE
					: toColorValue(runProps.getColor().getValue());
			paraProps.set(107, new SolidFill(highlightExplicit));
		} else if (noPlaceholder) {
			// NONE is kept when neither the level entry nor the title or body entry sets bit
			// 262144. Any other result is wrapped in a SolidFill, and NONE is wrapped too rather
			// than leaving the key unset.
			ColorValue highlight = ColorValue.NONE;
			if (6 == placeholderType || 0 == placeholderType) {
				final PropertySet defaultRef = 
						(fallbackRef != null && fallbackRef.isSet(262144)) 
						? fallbackRef
						: (titleFallbackRef != null && titleFallbackRef.isSet(262144))
							? titleFallbackRef
							: null;
				if (null != defaultRef) {
					highlight = toColorValue(defaultRef.getColor().getValue());
				}
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 1 == placeholderType
					|| 4 == placeholderType) {
				final PropertySet defaultRef = 
						fallbackRef != null && fallbackRef.isSet(262144)
						? fallbackRef
						: bodyFallbackRef != null && bodyFallbackRef.isSet(262144) 
							? bodyFallbackRef
							: null;
				if (null != defaultRef) {
					highlight = toColorValue(defaultRef.getColor().getValue());
				}
			} else {
				highlight = fallbackRef != null && fallbackRef.isSet(262144)
						? toColorValue(fallbackRef.getColor().getValue())
						: ColorValue.NONE;
			}
			paraProps.set(107, new SolidFill(highlight));
		} else {
			ColorValue highlight = 
					fallbackRef != null && fallbackRef.isSet(262144)
					? toColorValue(fallbackRef.getColor().getValue())
					: ColorValue.NONE;
			paraProps.set(107, new SolidFill(highlight));
		}
		
		// Handle underline.
		if (runProps.isSet(4)) {
			// Underline bit 4 maps true to LineType.SINGLE and false to LineType.NONE.
			paraProps.set(110,
					runProps.isUnderline()
					? FillFactory.of(LineType.SINGLE)
					: FillFactory.of(LineType.NONE));
		} else if (noPlaceholder) {
			FillFactory lineType;
			if (6 == placeholderType || 0 == placeholderType) {
				final PropertySet defaultRef = 
						(fallbackRef != null && fallbackRef.isSet(4)) 
						? fallbackRef
						: (titleFallbackRef != null && titleFallbackRef.isSet(4))
							? titleFallbackRef
							: null;
				boolean explicitTruth = null == defaultRef ? false : defaultRef.isUnderline();
				lineType = FillFactory.of(explicitTruth ? LineType.SINGLE : LineType.NONE);
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 1 == placeholderType
					|| 4 == placeholderType) {
				final PropertySet defaultRef = 
						fallbackRef != null && fallbackRef.isSet(4)
						? fallbackRef
						: bodyFallbackRef != null && bodyFallbackRef.isSet(4) 
							? bodyFallbackRef
							: null;
				boolean explicitTruth = null == defaultRef ? false : defaultRef.isUnderline();
				lineType = FillFactory.of(explicitTruth ? LineType.SINGLE : LineType.NONE);
			} else {
				// This branch, and the level-only branch below, read isUnderline from the level
				// entry without testing bit 4 first.
				if (fallbackRef != null && fallbackRef.isUnderline()) {
					lineType = FillFactory.of(LineType.SINGLE);
				} else {
					lineType = FillFactory.of(LineType.NONE);
				}
			}
			paraProps.set(110, lineType);
		} else {
			paraProps.set(110,
					(fallbackRef == null || fallbackRef.isUnderline() != true)
					? FillFactory.of(LineType.NONE)
					: FillFactory.of(LineType.SINGLE));
		}
	
		// Handle run color
		if (runProps.isSet(262144)) {
			// Uses the same bit and the same getColor value as the highlight above, with the same
			// fallback chains, so keys 107 and 112 receive equal colors on every path.
			ColorValue color = 
					runProps.getColor() == null
					? ColorValue.NONE
				    : toColorValue(runProps.getColor().getValue());
			paraProps.set(112, new SolidFill(color));
		} else if (noPlaceholder) {
			ColorValue color;
			if (6 == placeholderType || 0 == placeholderType) {
				final PropertySet defaultRef = 
						(fallbackRef != null && fallbackRef.isSet(262144)) 
						? fallbackRef
						: (titleFallbackRef != null && titleFallbackRef.isSet(262144))
							? titleFallbackRef
							: null;
				color = null == defaultRef 
						? ColorValue.NONE 
						: toColorValue(defaultRef.getColor().getValue());
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 1 == placeholderType
					|| 4 == placeholderType) {
				final PropertySet defaultRef = 
						fallbackRef != null && fallbackRef.isSet(262144)
						? fallbackRef
						: bodyFallbackRef != null && bodyFallbackRef.isSet(262144) 
							? bodyFallbackRef
							: null;
				color = null == defaultRef 
						? ColorValue.NONE 
						: toColorValue(defaultRef.getColor().getValue());
			} else {
				final PropertySet defaultRef = fallbackRef != null && fallbackRef.isSet(262144) ? fallbackRef : null;
				color = null == defaultRef 
						? ColorValue.NONE 
						: toColorValue(defaultRef.getColor().getValue());
			}
			paraProps.set(112, new SolidFill(color));
		} else {
			ColorValue color = 
					fallbackRef != null && fallbackRef.isSet(262144)
					? toColorValue(fallbackRef.getColor().getValue())
					: ColorValue.NONE;
			paraProps.set(112, new SolidFill(color));
		}
		
		// Handle text capitalization.
		paraProps.set(113, FillFactory.of(StrikeType.None));
		
		// Handle character spacing.
		if (runProps.isSet(524288)) {
			// Bit 524288 reads getPosition and scales it by 1000, so 5 gives 5000. A missing
			// source gives 0.
			int spacing = runProps.getPosition() * 1000;
			paraProps.set(119, IntValue.valueOf(1, spacing));
		} else if (noPlaceholder) {
			int spacing;
			if (6 == placeholderType || 0 == placeholderType) {
				final PropertySet defaultRef = 
						(fallbackRef != null && fallbackRef.isSet(524288)) 
						? fallbackRef
						: (titleFallbackRef != null && titleFallbackRef.isSet(524288))
							? titleFallbackRef
							: null;
				spacing = 1000 * (null == defaultRef ? 0 : defaultRef.getPosition());
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 1 == placeholderType
					|| 4 == placeholderType) {
				final PropertySet defaultRef = 
						fallbackRef != null && fallbackRef.isSet(524288)
						? fallbackRef
						: bodyFallbackRef != null && bodyFallbackRef.isSet(524288) 
							? bodyFallbackRef
							: null;
				spacing = 1000 * (null == defaultRef ? 0 : defaultRef.getPosition());
			} else {
				spacing = fallbackRef != null && fallbackRef.isSet(524288) ? fallbackRef.getPosition() * 1000 : 0;
			}
			paraProps.set(119, IntValue.valueOf(1, spacing));
		} else {
			int spacing = fallbackRef != null && fallbackRef.isSet(524288) ? fallbackRef.getPosition() * 1000 : 0; 
			paraProps.set(119, IntValue.valueOf(1, spacing));
		}
		
		// Handle font reference.
		if (runProps.isSet(65536)) {
			// Bits 65536, 2097152, 4194304 and 8388608 fill keys 126 to 129 from getFontRef,
			// getOldEAFontRef, getAnsiFontRef and getSymbolFontRef, each looked up in objectMap.
			// With no source, index 0 is looked up, so a map entry for 0 still applies.
			final ShapeRef value = new ShapeRef(objectMap.get(new Integer(runProps.getFontRef())));
			paraProps.set(126, value);
		} else if (noPlaceholder) {
			ShapeRef value;
			if (6 == placeholderType || 0 == placeholderType) {
				final PropertySet defaultRef = 
						(fallbackRef != null && fallbackRef.isSet(65536)) 
						? fallbackRef
						: (titleFallbackRef != null && titleFallbackRef.isSet(65536))
							? titleFallbackRef
							: null;
				final int fontIdx = null == defaultRef ? 0 : defaultRef.getFontRef();
				value = new ShapeRef(objectMap.get(new Integer(fontIdx)));
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 1 == placeholderType
					|| 4 == placeholderType) {
				final PropertySet defaultRef = 
						fallbackRef != null && fallbackRef.isSet(65536)
						? fallbackRef
						: bodyFallbackRef != null && bodyFallbackRef.isSet(65536) 
							? bodyFallbackRef
							: null;
				final int fontIdx = null == defaultRef ? 0 : defaultRef.getFontRef();
				value = new ShapeRef(objectMap.get(new Integer(fontIdx)));
			} else {
				final int fontIdx = fallbackRef != null && fallbackRef.isSet(65536) ? fallbackRef.getFontRef() : 0;
				value = new ShapeRef(objectMap.get(new Integer(fontIdx)));
			}
			paraProps.set(126, value);
		} else {
			final int fontIdx = fallbackRef != null && fallbackRef.isSet(65536) ? fallbackRef.getFontRef() : 0;
			final ShapeRef value = new ShapeRef(objectMap.get(new Integer(fontIdx)));
			paraProps.set(126, value);
		}
		
		// Handle ascii font reference.
		if (runProps.isSet(2097152)) {
			final ShapeRef value = new ShapeRef(objectMap.get(new Integer(runProps.getOldEAFontRef())));
			paraProps.set(127, value);
		} else if (noPlaceholder) {
			ShapeRef value;
			if (6 == placeholderType || 0 == placeholderType) {
				final PropertySet defaultRef = 
						(fallbackRef != null && fallbackRef.isSet(2097152)) 
						? fallbackRef
						: (titleFallbackRef != null && titleFallbackRef.isSet(2097152))
							? titleFallbackRef
							: null;
				final int fontIdx = null == defaultRef ? 0 : defaultRef.getOldEAFontRef();
				value = new ShapeRef(objectMap.get(new Integer(fontIdx)));
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 1 == placeholderType
					|| 4 == placeholderType) {
				final PropertySet defaultRef = 
						fallbackRef != null && fallbackRef.isSet(2097152)
						? fallbackRef
						: bodyFallbackRef != null && bodyFallbackRef.isSet(2097152) 
							? bodyFallbackRef
							: null;
				final int fontIdx = null == defaultRef ? 0 : defaultRef.getOldEAFontRef();
				value = new ShapeRef(objectMap.get(new Integer(fontIdx)));
			} else {
				final int fontIdx = fallbackRef != null && fallbackRef.isSet(2097152) ? fallbackRef.getOldEAFontRef() : 0;
				value = new ShapeRef(objectMap.get(new Integer(fontIdx)));
			}
			paraProps.set(127, value);
		} else {
			final int fontIdx = fallbackRef != null && fallbackRef.isSet(2097152) ? fallbackRef.getOldEAFontRef() : 0;
			final ShapeRef f = new ShapeRef(objectMap.get(new Integer(fontIdx)));
			paraProps.set(127, f);
		}
		
		// Handle east asian font reference.
		if (runProps.isSet(4194304)) {
			final ShapeRef value = new ShapeRef(objectMap.get(new Integer(runProps.getAnsiFontRef())));
			paraProps.set(128, value);
		} else if (noPlaceholder) {
			ShapeRef value;
			if (6 == placeholderType || 0 == placeholderType) {
				final PropertySet defaultRef = 
						(fallbackRef != null && fallbackRef.isSet(4194304)) 
						? fallbackRef
						: (titleFallbackRef != null && titleFallbackRef.isSet(4194304))
							? titleFallbackRef
							: null;
				final int fontIdx = null == defaultRef ? 0 : defaultRef.getAnsiFontRef();
				value = new ShapeRef(objectMap.get(new Integer(fontIdx)));
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 1 == placeholderType
					|| 4 == placeholderType) {
				final PropertySet defaultRef = 
						fallbackRef != null && fallbackRef.isSet(4194304)
						? fallbackRef
						: bodyFallbackRef != null && bodyFallbackRef.isSet(4194304) 
							? bodyFallbackRef
							: null;
				final int fontIdx = null == defaultRef ? 0 : defaultRef.getAnsiFontRef();
				value = new ShapeRef(objectMap.get(new Integer(fontIdx)));
			} else {
				final int fontIdx = fallbackRef != null && fallbackRef.isSet(4194304) ? fallbackRef.getAnsiFontRef() : 0;
				value = new ShapeRef(objectMap.get(new Integer(fontIdx)));
			}
			paraProps.set(128, value);
		} else {
			final int fontIdx = fallbackRef != null && fallbackRef.isSet(4194304) ? fallbackRef.getAnsiFontRef() : 0;
			final ShapeRef value = new ShapeRef(objectMap.get(new Integer(fontIdx)));
			paraProps.set(128, value);
		}
		
		// Handle complex script font reference.
		if (runProps.isSet(8388608)) {
			final ShapeRef value = new ShapeRef(objectMap.get(new Integer(runProps.getSymbolFontRef())));
			paraProps.set(129, value);
		} else if (noPlaceholder) {
			ShapeRef value;
			if (6 == placeholderType || 0 == placeholderType) {
				final PropertySet defaultRef = 
						(fallbackRef != null && fallbackRef.isSet(8388608)) 
						? fallbackRef
						: (titleFallbackRef != null && titleFallbackRef.isSet(8388608))
							? titleFallbackRef
							: null;
				final int fontIdx = null == defaultRef ? 0 : defaultRef.getSymbolFontRef();
				value = new ShapeRef(objectMap.get(new Integer(fontIdx)));
			} else if (5 == placeholderType 
					|| 7 == placeholderType
					|| 8 == placeholderType
					|| 1 == placeholderType
					|| 4 == placeholderType) {
				final PropertySet defaultRef = 
						fallbackRef != null && fallbackRef.isSet(8388608)
						? fallbackRef
						: bodyFallbackRef != null && bodyFallbackRef.isSet(8388608) 
							? bodyFallbackRef
							: null;
				final int fontIdx = null == defaultRef ? 0 : defaultRef.getSymbolFontRef();
				value = new ShapeRef(objectMap.get(new Integer(fontIdx)));
			} else {
				final int fontIdx = fallbackRef != null && fallbackRef.isSet(8388608) ? fallbackRef.getSymbolFontRef() : 0;
				value = new ShapeRef(objectMap.get(new Integer(fontIdx)));
			}
			paraProps.set(129, value);
		} else {
			final int fontIdx = fallbackRef != null && fallbackRef.isSet(8388608) ? fallbackRef.getSymbolFontRef() : 0;
			final ShapeRef value = new ShapeRef(objectMap.get(new Integer(fontIdx)));
			paraProps.set(129, value);
		}
		
		// These two references are always empty.
		paraProps.set(130, new ShapeRef(null));
		paraProps.set(131, new ShapeRef(null));
		
		// Stored at the segment's last character before being returned; emitSegments ignores the
		// returned value.
		runPropsSink.put(paraProps, start + length - 1);
		return paraProps;
	}

	/**
	 * Walks the segments in order while keeping a pending paragraph range. Each \r-terminated
	 * piece closes the range through buildParaProps, using the closing segment's paragraph run. A
	 * break-free segment also closes it unless that segment is paragraph-cut and not last. Then
	 * each non-empty segment gets its own run entry. For segments "ab" (cut), "c\r" (cut) and
	 * "de", paragraph entries land at 3 and 5, and run entries at 1, 3 and 5.
	 */
	private void emitSegments(boolean noPlaceholder, int placeholderType, ColorList placeholderTextStyle, Vector<TextSegment> segments) {
		// lastEmitStart is the offset where the pending paragraph begins. lastEmitEnd is its
		// length so far, not an offset.
		int lastEmitStart = 0;
		int lastEmitEnd = 0;
		for (int j = 0; j != segments.size(); ++j) {
			final TextSegment segment = segments.get(j);
			final String text = segment.getText();
			if (text.contains("\r")) {
				/**
				 * The text does contain one or more \r. If the text ends with
				 * \r, we can handle it with a simpler algorithm.
				 */
				if (text.endsWith("\r")) {
					int numCR = countBreaks(text);
					if (1 == numCR) {
						// The whole segment joins the pending range, which then closes at the
						// segment's end, including characters carried over from earlier
						// paragraph-cut segments.
						lastEmitEnd += text.length();
						if (lastEmitEnd > 0) {
							final ParagraphRun paragraphText = segment.getParagraphRun();
							segment.getCharacterRun();
							segment.isParagraphCut();
							segment.isRunCut();
							
							buildParaProps(
									noPlaceholder,
									placeholderType, 
									placeholderTextStyle, 
									lastEmitStart, 
									lastEmitEnd,
									paragraphText);
							// The next range starts right after the one just emitted, and its
							// length restarts at 0.
							lastEmitStart += lastEmitEnd;
							lastEmitEnd = 0;
						}
					} else if (1 < numCR) {
						// We need to split up using the CR and emit in stages.
						// The method String.split() discards a trailing empty
						// string, hence the dummy postfix before splitting.
						String[] splits = (text + "ppt").split("\r");
						// Each \r-terminated piece closes one paragraph, and the dummy last part
						// is never visited. From an empty pending range, "a\rb\r" closes two
						// ranges of length 2, stored at 1 and 3; pending characters join the first
						// piece.
						final int numSplits = splits.length;
						if (numSplits > 1) {
							for (int i = 0; i != numSplits - 1; ++i) {
								String piece;
								if (i == numSplits - 2 && !text.endsWith("\r")) {
									piece = splits[i];
								} else {
									piece = splits[i] + "\r";
								}
								lastEmitEnd += piece.length();
								
								// Emit property ranges for this substring of the text
								if (lastEmitEnd > 0) {
									final ParagraphRun paragraphText = segment.getParagraphRun();
									segment.getCharacterRun();
									segment.isParagraphCut();
									segment.isRunCut();
									
									buildParaProps(
											noPlaceholder,
											placeholderType, 
											placeholderTextStyle, 
											lastEmitStart, 
											lastEmitEnd,
											paragraphText);
									lastEmitStart += lastEmitEnd;
									lastEmitEnd = 0;
								}
							}
						}
					}
				} else {
					// We need to split up using the CR and emit in stages.
					// Here we know that the string DOES NOT end with the CR.
					String[] splits = text.split("\r");
					// Every piece, including the last one without \r, closes a paragraph at once.
					// Text after the final break in this segment therefore does not stay pending
					// for the next segment.
					final int numSplits = splits.length;
					if (numSplits > 1) {
						for (int i = 0; i != numSplits; ++i) {
							String piece;
							if (i == numSplits - 1 && !text.endsWith("\r")) {
								piece = splits[i];
							} else {
								piece = splits[i] + "\r";
							}
							lastEmitEnd += piece.length();
								
							// Emit property ranges for this substring of the text.
							if (lastEmitEnd > 0) {
								final ParagraphRun paragraphText = segment.getParagraphRun();
								segment.getCharacterRun();
								segment.isParagraphCut();
								segment.isRunCut();
								
								buildParaProps(
										noPlaceholder,
										placeholderType, 
										placeholderTextStyle, 
										lastEmitStart, 
										lastEmitEnd,
										paragraphText);
								lastEmitStart += lastEmitEnd;
								lastEmitEnd = 0;
							}	
						}
					}
				}
			} else {
				lastEmitEnd += text.length();
				// A segment that is not paragraph-cut ends its paragraph here. A cut segment
				// leaves its length pending until a later segment closes the range, or until it
				// turns out to be the last segment.
				if (!segment.isParagraphCut()) {
					if (lastEmitEnd > 0) {
						final ParagraphRun paragraphText = segment.getParagraphRun();
						segment.getCharacterRun();
						segment.isParagraphCut();
						segment.isRunCut();
						
						buildParaProps(
								noPlaceholder,
								placeholderType, 
								placeholderTextStyle, 
								lastEmitStart, 
								lastEmitEnd,
								paragraphText);
						lastEmitStart += lastEmitEnd;
						lastEmitEnd = 0;
					}
				} else {
					// Only the last segment flushes a pending paragraph range.
					if (lastEmitEnd > 0 && j == segments.size() - 1) {
						final ParagraphRun paragraphText = segment.getParagraphRun();
						segment.getCharacterRun();
						segment.isParagraphCut();
						segment.isRunCut();
						
						buildParaProps(
								noPlaceholder,
								placeholderType, 
								placeholderTextStyle, 
								lastEmitStart, 
								lastEmitEnd,
								paragraphText);
						lastEmitStart += lastEmitEnd;
						lastEmitEnd = 0;
					}
				}
			}
			
			// Emit the run property range for this substring of the text.
			if (segment.getText().length() > 0) {
				// Run entries do not depend on the paragraph ranges. Each non-empty segment gets
				// one at start + length - 1, using its paragraph run's level. Empty segments, such
				// as one clamped at the end of the text, get none.
				final short lvl = segment.getParagraphRun().getLevel();
				final int start = segment.getStart();
				final int len = segment.getLength();
				segment.getParagraphRun();
				final CharacterRun runText = segment.getCharacterRun();
				segment.isParagraphCut();
				segment.isRunCut();
				
				buildRunProps(
						noPlaceholder,
						lvl, 
						placeholderType, 
						placeholderTextStyle, 
						start, 
						len, 
						runText);
			}
		}
	}

	/**
	 * Cuts the text into segments wherever a paragraph run or a character run ends, by tracking
	 * how much of the current run of each kind is left, then hands the list to emitSegments. Take
	 * "abc\rde" with paragraph runs of lengths 4 and 2 and character runs of 2 and 4. The segments
	 * are "ab" (paragraph-cut), "c\r" (paragraph- and run-cut) and "de" (run-cut). The walk stops
	 * when either run array or the text is used up.
	 */
	private void emitTextRange(
			boolean noPlaceholder,
			int placeholderType, 
			String text, 
			StyleTextProps anchor, 
			ColorList placeholderTextStyle) {
		ParagraphRun[] paragraphTexts = anchor.getParagraphRuns();
		CharacterRun[] runTexts = anchor.getCharacterRuns();
		// Segments are cut wherever a paragraph run or a character run ends.
		Vector<TextSegment> segments = new Vector<TextSegment>();
		int ri = 0;
		// Remaining length of the current paragraph run, -1 when not started.
		int paraBoundary = -1;
		// Remaining length of the current character run, -1 when not started.
		int runBoundary = -1;
		int pi = 0;
		int next;
		// x may reach text.length(), so a run starting exactly at the end can still produce a
		// segment, which is clamped to empty below.
		for (int x = 0; x <= text.length() && pi < paragraphTexts.length && ri < runTexts.length; x = next) {
			final ParagraphRun paragraphText = paragraphTexts[pi];
			final CharacterRun runText = runTexts[ri];
			final int innerParaBoundary = paragraphText.getLength();
			final int innerRunBoundary = runText.getLength();
			// first is true only when both remainders were reset, meaning neither kind of run is
			// partly consumed.
			boolean first = -1 == paraBoundary && -1 == runBoundary;
			if (-1 == paraBoundary) {
				paraBoundary = innerParaBoundary;
			}
			if (-1 == runBoundary) {
				runBoundary = innerRunBoundary;
			}
			boolean doCutPara;
			boolean doCutRun;
			int nextParaBoundary;
			int nextRunBoundary;
			// Runs of equal length that start together make one segment, and both arrays advance.
			if (innerParaBoundary == innerRunBoundary && first) {
				doCutPara = false;
				doCutRun = false;
				pi++;
				ri++;
				nextParaBoundary = -1;
				nextRunBoundary = -1;
				runBoundary = innerRunBoundary;
			} else if (paraBoundary < innerParaBoundary) {
				// A paragraph remainder shorter than its full length means that paragraph was
				// split earlier. The smaller remainder decides which array advances and what is
				// carried into the next step.
				doCutPara = true;
				if (paraBoundary == runBoundary) {
					doCutRun = false;
					pi++;
					ri++;
					nextParaBoundary = -1;
					nextRunBoundary = -1;
					runBoundary = paraBoundary;
				} else if (paraBoundary < runBoundary) {
					doCutRun = true;
					pi++;
					// The character run outlives the paragraph: its leftover, such as 4 - 2 = 2,
					// becomes the next run remainder, and this segment ends at the paragraph end.
					nextRunBoundary = runBoundary - paraBoundary;
					nextParaBoundary = -1;
					runBoundary = paraBoundary;
				} else {
					doCutRun = false;
					ri++;
					// The paragraph outlives the character run, so the paragraph's leftover is
					// carried and the next character run is loaded.
					nextParaBoundary = paraBoundary - runBoundary;
					nextRunBoundary = -1;
				}
			} else if (runBoundary < innerRunBoundary) {
				doCutRun = true;
				if (paraBoundary == runBoundary) {
					doCutPara = false;
					pi++;
					ri++;
					nextParaBoundary = -1;
					nextRunBoundary = -1;
				} else if (runBoundary < paraBoundary) {
					doCutPara = true;
					ri++;
					nextParaBoundary = paraBoundary - runBoundary;
					nextRunBoundary = -1;
				} else {
					doCutPara = false;
					pi++;
					nextRunBoundary = runBoundary - paraBoundary;
					nextParaBoundary = -1;
					runBoundary = paraBoundary;
				}
			} else if (paraBoundary < runBoundary) {
				doCutPara = false;
				doCutRun = true;
				pi++;
				nextRunBoundary = runBoundary - paraBoundary;
				nextParaBoundary = -1;
				runBoundary = paraBoundary;
			} else {
				doCutPara = true;
				doCutRun = false;
				ri++;
				nextParaBoundary = paraBoundary - runBoundary;
				nextRunBoundary = -1;
			}
			// A negative run remainder ends the walk.
			if (runBoundary < 0) {
				break;
			}
			next = x + runBoundary;
			// Stop at the end of the text if the segment is too long.
			if (runBoundary > text.length() - x) {
				// A segment longer than the remaining text is clamped to it, and next is set past
				// the end so the loop exits. A run of 10 at offset 4 in text of length 6 becomes a
				// 2-character segment.
				runBoundary = text.length() - x;
				next = text.length() + 1;
			}
			String segmentString = text.substring(x, x + runBoundary);
			// Each segment records its offset, its length, the runs it came from and the cut
			// flags; emitSegments reads the paragraph-cut flag.
			segments.add(new TextSegment(
					this,
					segmentString,
					x,
					runBoundary,
					paragraphText,
					runText,
					doCutPara,
					doCutRun));
			// Carries the leftovers forward; -1 marks a run that must be reloaded from its array
			// on the next step.
			runBoundary = nextRunBoundary;
			paraBoundary = nextParaBoundary;
		}
		emitSegments(
				noPlaceholder,
				placeholderType,
				placeholderTextStyle,
				segments);
	}

}
