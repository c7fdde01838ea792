/*
 * Builds a Theme from the theme part stored under a key of a RecordStore, feeding one ThemeBuilder
 * in a fixed order: scheme colours, major and minor fonts, the fill style list, line styles,
 * effect styles and background fill styles, then building it with the shared context. Every list
 * is appended in document order, so a style's position in its list is its index. Picture fill
 * entries resolve their blip against the master part and look up an already assigned picture id in
 * colorCache; all other entries need only the theme part. createTheme never writes the fields, so
 * one instance can build several themes.
 */
package com.lanrobex.office.powerpoint.mapping;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.bullet.ResourceId;
import com.lanrobex.office.powerpoint.convert.RelationshipResolver;
import com.lanrobex.office.powerpoint.convert.mapping.ColorMapping;
import com.lanrobex.office.powerpoint.convert.mapping.EnumMapping;
import com.lanrobex.office.powerpoint.mapping.fill.FillMapper;
import com.lanrobex.office.powerpoint.property.BlipSource;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.Coordinate;
import com.lanrobex.office.powerpoint.property.CropRect;
import com.lanrobex.office.powerpoint.property.PatternFill;
import com.lanrobex.office.powerpoint.graphics.EffectStyle;
import com.lanrobex.office.powerpoint.property.FillFactory;
import com.lanrobex.office.powerpoint.property.FillStyle;
import com.lanrobex.office.powerpoint.property.TileSettings;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.NoFill;
import com.lanrobex.office.powerpoint.property.SolidFill;
import com.lanrobex.office.powerpoint.property.type.ColorPreset;
import com.lanrobex.office.powerpoint.model.SchemeColor;
import com.lanrobex.office.powerpoint.model.theme.Theme;
import com.lanrobex.office.powerpoint.model.theme.ThemeBuilder;
import com.lanrobex.office.powerpoint.storage.DocumentChunk;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import com.lanrobex.office.powerpoint.part.PartContext;
import com.lanrobex.office.powerpoint.schema.drawing.FillProperties;
import com.lanrobex.office.powerpoint.schema.drawing.main.ColorScheme;
import com.lanrobex.office.powerpoint.schema.drawing.main.FontCollection;
import com.lanrobex.office.powerpoint.schema.drawing.main.FontScheme;
import com.lanrobex.office.powerpoint.schema.drawing.main.FormatScheme;
import com.lanrobex.office.powerpoint.schema.drawing.main.GradientFillInfo;
import com.lanrobex.office.powerpoint.schema.drawing.main.GroupFillInfo;
import com.lanrobex.office.powerpoint.schema.drawing.main.LineProperties;
import com.lanrobex.office.powerpoint.schema.drawing.main.NoFillInfo;
import com.lanrobex.office.powerpoint.schema.drawing.main.PatternFillInfo;
import com.lanrobex.office.powerpoint.schema.drawing.main.PictureFillInfo;
import com.lanrobex.office.powerpoint.schema.drawing.main.SupplementalFont;
import com.lanrobex.office.powerpoint.schema.drawing.main.ThemeDocument;
import com.lanrobex.office.powerpoint.schema.drawing.main.ThemeElements;
import com.lanrobex.office.powerpoint.xml.model.drawing.SolidColorElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a theme part into a Theme: scheme colours, major and minor fonts, then fill, line,
 * effect and background fill style lists.
 */
public final class ThemeConverter {

	/**
	 * Only used by build at the end of createTheme.
	 */
	private PPTContext context;
	/**
	 * The part that picture fill relationship ids are resolved against; null after the
	 * one-argument constructor.
	 */
	private PartContext master;
	/**
	 * Only its getSource() is read, as the first half of each picture cache key; it may differ
	 * from the colorMapKey parameter of createTheme.
	 */
	private DocumentChunk colorMapKey;
	/**
	 * Raw map from DocumentChunk keys to ResourceId values; read here, never written.
	 */
	private Map colorCache;

	/**
	 * Leaves master, colorMapKey and colorCache null, so only themes without picture fills can be
	 * built from an instance made here.
	 */
	public ThemeConverter(PPTContext context) {
		this.context = context;
	}

	/**
	 * Needed for picture fills, which resolve the blip through master and look up the picture id
	 * in colorCache.
	 */
	public ThemeConverter(PPTContext context, PartContext master,
			DocumentChunk colorMapKey, HashMap colorCache) {
		// The map is held by reference, not copied, so ids the caller adds later are seen by later
		// createTheme calls.
		this.context = context;
		this.master = master;
		this.colorMapKey = colorMapKey;
		this.colorCache = colorCache;
	}

	/**
	 * With no theme under colorMapKey, nothing is set and the layout is built from an empty
	 * builder. The parameter colorMapKey only selects the theme; picture lookups use the field of
	 * the same name.
	 */
	public final Theme createTheme(
			RecordStore colorMapping, DocumentChunk colorMapKey) {
		// Collects colours, fonts and style lists; when no theme is stored under the key, it
		// reaches build empty.
		ThemeBuilder thmColorScheme = new ThemeBuilder();

		// The stored value is cast to PartContext and its content to ThemeDocument, so any other
		// stored type throws ClassCastException.
		if (colorMapping.contains(colorMapKey)) {
			PartContext theme = (PartContext) colorMapping.get(colorMapKey);
			ThemeElements theme0 = ((ThemeDocument) theme.getContent()).themeElements;
			// These four are scratch values reused across slots; nothing reads them after the
			// block, so the order they are reused in does not matter.
			ColorValue colorValue4;
			ColorValue colorValue3;
			ColorValue colorValue1;
			ColorValue colorValue2;
			{
				// Twelve slots are set here, Dark1 through HyperlinkFollowed; Background1, Text1,
				// Background2, Text2 and Placeholder get no value from this method.
				ColorScheme colorScheme0 = theme0.colorScheme;
				colorValue4 = ColorMapping.toColorValue(colorScheme0.dark1);
				thmColorScheme.setColor(SchemeColor.Dark1, colorValue4);
				colorValue3 = ColorMapping.toColorValue(colorScheme0.dark2);
				thmColorScheme.setColor(SchemeColor.Dark2, colorValue3);
				colorValue1 = ColorMapping.toColorValue(colorScheme0.light1);
				thmColorScheme.setColor(SchemeColor.Light1, colorValue1);
				colorValue2 = ColorMapping.toColorValue(colorScheme0.light2);
				thmColorScheme.setColor(SchemeColor.Light2, colorValue2);
				colorValue1 = ColorMapping.toColorValue(colorScheme0.accent1);
				thmColorScheme.setColor(SchemeColor.Accent1, colorValue1);
				colorValue2 = ColorMapping.toColorValue(colorScheme0.accent2);
				thmColorScheme.setColor(SchemeColor.Accent2, colorValue2);
				colorValue3 = ColorMapping.toColorValue(colorScheme0.accent3);
				thmColorScheme.setColor(SchemeColor.Accent3, colorValue3);
				colorValue4 = ColorMapping.toColorValue(colorScheme0.accent4);
				thmColorScheme.setColor(SchemeColor.Accent4, colorValue4);
				colorValue1 = ColorMapping.toColorValue(colorScheme0.accent5);
				thmColorScheme.setColor(SchemeColor.Accent5, colorValue1);
				colorValue2 = ColorMapping.toColorValue(colorScheme0.accent6);
				thmColorScheme.setColor(SchemeColor.Accent6, colorValue2);
				colorValue1 = ColorMapping.toColorValue(colorScheme0.hyperlink);
				thmColorScheme.setColor(SchemeColor.Hyperlink, colorValue1);
				thmColorScheme.setColor(SchemeColor.HyperlinkFollowed,
						ColorMapping.toColorValue(colorScheme0.followedHyperlink));
			}

			{
				FontCollection major1;
				FontCollection minor1;

				// Each base script takes the typeface of its latin, eastAsian or complexScript
				// element.
				FontScheme fontScheme0 = theme0.fontScheme;
				major1 = fontScheme0.majorFont;
				minor1 = fontScheme0.minorFont;

				// The three base scripts are set before the supplemental entries, which are keyed
				// by their own script names.
				thmColorScheme.setMajorFont("latin", major1.latin.typeface);
				thmColorScheme.setMajorFont("ea", major1.eastAsian.typeface);
				thmColorScheme.setMajorFont("cs", major1.complexScript.typeface);
				thmColorScheme.setMinorFont("latin", minor1.latin.typeface);
				thmColorScheme.setMinorFont("ea", minor1.eastAsian.typeface);
				thmColorScheme.setMinorFont("cs", minor1.complexScript.typeface);

				List<SupplementalFont> entries1;

				// Supplemental entries go in document order with their script name as the key; an
				// entry whose script is "latin", "ea" or "cs" reaches the builder after the base
				// value for that key.
				entries1 = major1.supplementalFonts;
				// The isEmpty check only skips an empty loop; the list itself must be non-null, or
				// the call throws NullPointerException.
				if (!entries1.isEmpty()) {
					for (SupplementalFont entry : entries1) {
						thmColorScheme.setMajorFont(entry.script,
								entry.typeface);
					}
				}

				entries1 = minor1.supplementalFonts;
				if (!entries1.isEmpty()) {
					for (SupplementalFont entry : entries1) {
						thmColorScheme.setMinorFont(entry.script,
								entry.typeface);
					}
				}
			}
			{
				FormatScheme formatScheme0 = theme0.formatScheme;
				// Scratch colour shared by the solid branches of both fill loops.
				ColorValue fill;
				// One style per handled entry, appended in document order. A gradient with neither
				// linear nor path, or a picture with neither tile nor stretch, still adds a null
				// to keep later positions. An entry of any other type adds nothing and shifts
				// later positions.
				for (FillProperties fill1 : (List<FillProperties>) formatScheme0.fillStyles.items) {
					// The shared NoFill instance is added, not a new object.
					if (fill1 instanceof NoFillInfo) {
						thmColorScheme.addFillStyle(NoFill.getInstance());
					} else if (fill1 instanceof SolidColorElement) {
						// The solid element itself is handed to ColorMapping, which gives its
						// colour.
						fill = ColorMapping.toColorValue((SolidColorElement) fill1);
						thmColorScheme.addFillStyle(new SolidFill(fill));
					} else if (fill1 instanceof GradientFillInfo) {
						GradientFillInfo fill2 = (GradientFillInfo) fill1;
						// linear wins when both are set; an entry with only path goes through
						// toGradientFillSpec.
						thmColorScheme.addFillStyle(fill2.linear != null ? FillMapper.toGradientFill(fill2)
								: fill2.path != null ? FillMapper.toGradientFillSpec(fill2) : null);
					} else if (fill1 instanceof PictureFillInfo) {
						// Without a blip, fileId stays null, but the cache is still queried with
						// it, so pictureId can come back null.
						String fileId = null;
						PictureFillInfo fill2 = (PictureFillInfo) fill1;
						FillStyle fill3;
						CropRect crop = null;
						if (fill2.blip != null) {
							// The embed id is resolved against master, which only the
							// four-argument constructor sets.
							fileId = RelationshipResolver.resolveTarget(master, fill2.blip.embedId);
						}
						// Picture ids are cached per source of the field colorMapKey plus resolved
						// target, so the same image in two themes gets two entries.
						DocumentChunk documentChunk = new DocumentChunk(
								this.colorMapKey.getSource(), fileId);
						// A cache miss gives a null pictureId, and the FillStyle is still built
						// with it.
						ResourceId pictureId = (ResourceId) colorCache.get(documentChunk);
						// The source rectangle becomes the crop of both the tiled and the
						// stretched style.
						if (fill2.sourceRect != null) {
							crop = new CropRect(fill2.sourceRect.left,
									fill2.sourceRect.top, fill2.sourceRect.right,
									fill2.sourceRect.bottom);
						}

						// Tile takes precedence over stretch when both are present.
						if (fill2.tile != null) {
							// Flip and alignment are wrapped through FillFactory, scales become
							// Coordinates and offsets IntValues; tx and ty are cast to int, so
							// offsets outside int range wrap around.
							fill3 = new FillStyle(
									pictureId,
									crop,
									new TileSettings(FillFactory
											.of(EnumMapping
													.toTileFlip(fill2.tile.flip)),
											FillFactory
													.of(EnumMapping
															.toAlignment(fill2.tile.align)),
											Coordinate
													.valueOf(fill2.tile.sx),
											Coordinate
													.valueOf(fill2.tile.sy),
											IntValue
													.valueOf(
															2,
															(int) fill2.tile.tx),
											IntValue
													.valueOf(
															2,
															(int) fill2.tile.ty)));
						} else if (fill2.stretch != null) {
							// The stretch's fillRect becomes a second rectangle after the crop;
							// without one it stays null.
							CropRect srcRect = null;
							if (fill2.stretch.fillRect != null) {
								srcRect = new CropRect(
										fill2.stretch.fillRect.left,
										fill2.stretch.fillRect.top,
										fill2.stretch.fillRect.right,
										fill2.stretch.fillRect.bottom);
							}
							fill3 = new FillStyle(pictureId,
									crop, srcRect);
						} else {
							// Added as null so the entries after it keep their positions.
							fill3 = null;
						}
						thmColorScheme.addFillStyle(fill3);
					} else if (fill1 instanceof PatternFillInfo) {
						// Pct5 is used when the pattern names no preset.
						ColorPreset preset = ColorPreset.Pct5;
						PatternFillInfo fill2 = (PatternFillInfo) fill1;
						// A named preset replaces Pct5 through EnumMapping.
						if (fill2.preset != null) {
							preset = EnumMapping.toPatternPreset(fill2.preset);
						}
						ColorValue foreground = ColorMapping.toColorValue(fill2.foreground);
						ColorValue background = ColorMapping
								.toColorValue(fill2.background);
						// PatternFill takes the background colour before the foreground.
						thmColorScheme.addFillStyle(new PatternFill(preset,
								background, foreground));
					} else if (fill1 instanceof GroupFillInfo) {

						// A group fill entry adds the shared BlipSource instance.
						thmColorScheme.addFillStyle(BlipSource
								.getInstance());
					}
				}

				// Line styles are appended in document order, one per entry.
				for (LineProperties lineStyle : (List<LineProperties>) formatScheme0.lineStyles.items) {
					// Each a:ln goes through LineStyleConverter, so attributes it leaves out stay
					// null in the stored style.
					thmColorScheme.addLineStyle(LineStyleConverter.convert(lineStyle));
				}

				// effect entries are not read; each one gets a default effect style
				for (Object effectStyle : formatScheme0.effectStyles.items) {
					// One entry per document entry, so effect indices match the document's even
					// though effects are not read.
					thmColorScheme.addEffectStyle(new EffectStyle());
				}

				// Same mapping as the fill style loop above, but into the background list. The two
				// loops must be changed together to keep the same per-type results.
				for (FillProperties fill1 : (List<FillProperties>) formatScheme0.backgroundFillStyles.items) {
					// The shared NoFill instance, as in the fill list.
					if (fill1 instanceof NoFillInfo) {
						thmColorScheme.addBackgroundFillStyle(NoFill
								.getInstance());
					} else if (fill1 instanceof SolidColorElement) {
						fill = ColorMapping
								.toColorValue((SolidColorElement) fill1);
						thmColorScheme.addBackgroundFillStyle(new SolidFill(fill));
					} else if (fill1 instanceof GradientFillInfo) {
						GradientFillInfo fill2 = (GradientFillInfo) fill1;
						// Same choice as the fill list: linear, then path, else a null that keeps
						// later positions.
						thmColorScheme.addBackgroundFillStyle(fill2.linear != null ? FillMapper.toGradientFill(fill2)
								: fill2.path != null ? FillMapper.toGradientFillSpec(fill2) : null);
					} else if (fill1 instanceof PictureFillInfo) {
						String fileId = null;
						PictureFillInfo fill2 = (PictureFillInfo) fill1;
						FillStyle fill3;
						CropRect crop = null;
						if (fill2.blip != null) {
							// Resolved against master, which only the four-argument constructor
							// sets.
							fileId = RelationshipResolver.resolveTarget(master, fill2.blip.embedId);
						}
						// Same key as in the fill list, so a picture used in both lists gets the
						// same cached id.
						DocumentChunk documentChunk = new DocumentChunk(
								this.colorMapKey.getSource(), fileId);
						ResourceId pictureId = (ResourceId) colorCache.get(documentChunk);
						if (fill2.sourceRect != null) {
							crop = new CropRect(fill2.sourceRect.left,
									fill2.sourceRect.top, fill2.sourceRect.right,
									fill2.sourceRect.bottom);
						}

						// Checked before stretch, so a picture carrying both is tiled.
						if (fill2.tile != null) {
							fill3 = new FillStyle(
									pictureId,
									crop,
									new TileSettings(FillFactory
											.of(EnumMapping
													.toTileFlip(fill2.tile.flip)),
											FillFactory
													.of(EnumMapping
															.toAlignment(fill2.tile.align)),
											Coordinate
													.valueOf(fill2.tile.sx),
											Coordinate
													.valueOf(fill2.tile.sy),
											IntValue
													.valueOf(
															2,
															(int) fill2.tile.tx),
											IntValue
													.valueOf(
															2,
															(int) fill2.tile.ty)));
						} else if (fill2.stretch != null) {
							CropRect srcRect = null;
							if (fill2.stretch.fillRect != null) {
								srcRect = new CropRect(
										fill2.stretch.fillRect.left,
										fill2.stretch.fillRect.top,
										fill2.stretch.fillRect.right,
										fill2.stretch.fillRect.bottom);
							}
							fill3 = new FillStyle(pictureId,
									crop, srcRect);
						} else {
							// Null when neither tile nor stretch is given, keeping later
							// positions.
							fill3 = null;
						}
						thmColorScheme.addBackgroundFillStyle(fill3);
					} else if (fill1 instanceof PatternFillInfo) {
						// Default preset when the entry names none.
						ColorPreset preset = ColorPreset.Pct5;
						PatternFillInfo fill2 = (PatternFillInfo) fill1;
						if (fill2.preset != null) {
							preset = EnumMapping.toPatternPreset(fill2.preset);
						}
						ColorValue foreground = ColorMapping.toColorValue(fill2.foreground);
						ColorValue background = ColorMapping
								.toColorValue(fill2.background);
						// Background colour first, then foreground, as in the fill list.
						thmColorScheme.addBackgroundFillStyle(new PatternFill(preset,
								background, foreground));
					} else if (fill1 instanceof GroupFillInfo) {
						// The same shared BlipSource instance as in the fill list.
						thmColorScheme.addBackgroundFillStyle(BlipSource
								.getInstance());
					}
				}
			}

		}
		// Build always runs, with or without a theme.
		return thmColorScheme.build(context);
	}
}
