/*
 * Builds the text of a paragraph's bullet and the horizontal space kept for it in front of the
 * text. computeIndent calls measureBulletText, which formats the bullet with formatBulletText and
 * measures it with the current font metrics. computeIndent then adds the paragraph's indent and
 * left margin and moves the end to the next tab stop or to the left margin. An auto-number bullet
 * takes its value from the deepest entry of ParagraphNumbering.levels. A character bullet is
 * mapped through FontCharMapper using the bullet font.
 */
package com.lanrobex.office.powerpoint.bullet;

import com.lanrobex.office.FontCharMapper;
import com.lanrobex.office.powerpoint.property.Defaults;
import com.lanrobex.office.powerpoint.model.AutoNumberBullet;
import com.lanrobex.office.powerpoint.model.BulletStyle;
import com.lanrobex.office.powerpoint.property.CharBullet;
import com.lanrobex.office.powerpoint.model.types.AutoNumberScheme;
import com.lanrobex.office.powerpoint.property.type.TextAlignment;
import com.lanrobex.office.powerpoint.model.paragraph.ParagraphProperties;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
import com.lanrobex.office.powerpoint.view.layout.ParagraphNumbering;

public final class BulletFormatter {
	
	/**
	 * Right alignment without a fixed indent reserves no bullet width, and centre alignment
	 * reserves half of it. The result is the bullet width plus the gap to the tab stop or margin.
	 * For example, with left margin 100, hm 50 and bullet width 20, position 70 is below 100, so
	 * tw is 30 and the result is 50, which equals chunk - hm.
	 */
	public static float computeIndent(ParagraphNumbering bulletInfo, GraphicsContext metrics, ParagraphProperties paraFormatting) {
		float bulletBottomsideIndent = 0;
		TextAlignment alignment = paraFormatting.getAlignment();
		
		if (!paraFormatting.hasFixedIndent()) {
			if (alignment != TextAlignment.Right) {
				bulletBottomsideIndent = measureBulletText(bulletInfo, metrics, paraFormatting);
				if (alignment == TextAlignment.Center) {
					bulletBottomsideIndent /= 2.0f;
				}
			}
		} else {
			bulletBottomsideIndent = measureBulletText(bulletInfo, metrics, paraFormatting);
		}
		
		float tw;
		if (paraFormatting != null) {
			
			int spaceAfter = paraFormatting.getIndent();
			int spaceBefore = paraFormatting.getLeftMargin();
			float hm = metrics.toScaledPixels(spaceAfter + spaceBefore);
			float position = bulletBottomsideIndent + hm;
			
			float chunk = metrics.toScaledPixels(spaceBefore);
			
			// Once the bullet ends at or past the left margin, the gap comes from the paragraph's
			// tab stops at that position.
			if (position >= chunk) {
				tw = paraFormatting.tabWidth(position, metrics);
			} else {
				tw = chunk - hm - bulletBottomsideIndent; 
			}
			
		} else {
			
			float w = metrics.toPixels(Defaults.getDefaultTabSize());
			// This rounds the bullet width down to a whole number of default tab widths, and the
			// next step rounds it up. For example, w 48 and width 30 give 30/48 = 0, so q becomes
			// 48, tw is 18 and the result is 48.
			float q = (int) (bulletBottomsideIndent) / (int)(0.5 + w) * w;
			
			if (q < bulletBottomsideIndent) {
				q += w;
			}
			tw = q - bulletBottomsideIndent;
		}
		
		return tw + bulletBottomsideIndent;
	}
	
	// 1 -> a, 26 -> z, 27 -> aa, ...
	private static String toLetters(int index) {
		
		// Zero and negative values are treated as 1. Values above 26 use base-26 digits with no
		// zero digit, so 53 becomes index 52, which gives 'a' and then 'b', producing "ba".
		if (index <= 0) {
			index = 1;
		}
		index = index - 1;
		if (index < 26) {
			return Character.toString((char) ('a' + index));			
		}

		StringBuilder sb = new StringBuilder();
		while (index >= 0) {
			sb.insert(0, (char) ('a' + index % 26));
			index = (index/26) - 1; 
		}
		return sb.toString();
	}
	
	/**
	 * 格式化项目符号
	 * 
	 * @param numbering       项目符号
	 * @param paraFormatting  段落风格
	 * @return 格式化后的项目符号文字
	 */
	public static String formatBulletText(ParagraphNumbering numbering, 
			ParagraphProperties paraFormatting) {
		
		// For an AutoNumberBullet, numbering.levels must be non-empty. Any style that is not an
		// AutoNumberBullet is cast to CharBullet.
		if (numbering == null) throw new AssertionError();
		
		String bulletText = "";
		BulletStyle style = paraFormatting.getBulletStyle();
		
		String fontName = paraFormatting.getBulletFont();
		
		if (fontName == null) {
			// The default font is used only when the bullet is a character and is mapped below.
			fontName = "wingdings";
		}
		
		if (style instanceof AutoNumberBullet) {
			int[] levelIndex = numbering.levels;
			int value = levelIndex[levelIndex.length - 1];
			AutoNumberScheme scheme = ((AutoNumberBullet) style).getScheme();
			switch (scheme) {
			case ArabicPeriod: bulletText = Integer.toString(value) + "." ; break;
			case ArabicParenRight: bulletText = Integer.toString(value) + ")"; break;
			case AlphaLowerCaseParenR: bulletText = toLetters(value) + ")"; break;
			// This builds upper-case letters the same way toLetters builds lower-case ones. For
			// example, 28 gives "AB)".
			case AlphaUpperCaseParenR:
				String letters;
				if (value <= 0) {
					value = 1;
				}
				value = value - 1;
				if (value < 26) {
					letters = Character.toString((char) ('A' + value));			
				} else {
					StringBuilder sb = new StringBuilder();
					while (value >= 0) {
						sb.insert(0, (char) ('A' + value % 26));
						value = (value/26) - 1; 
					}
					letters = sb.toString();
				}
				bulletText += letters + ")";
				break;
			case RomanLowerCasePeriod: bulletText += RomanNumerals.toRoman(value) + "." ; break;
			case RomanUpperCasePeriod: bulletText += RomanNumerals.toRoman(value).toUpperCase() + "." ; break;
			case ArabicParenBoth: bulletText = "(" + value + ")"; break;
			case AlphaLowerCasePeriod: bulletText = toLetters(value) + "."; break;
			case AlphaUpperCasePeriod: bulletText = toLetters(value).toUpperCase() + "."; break;
			case RomanLowerCaseParenR: bulletText = RomanNumerals.toRoman(value) + ")"; break;
			case RomanUpperCaseParenR: bulletText = RomanNumerals.toRoman(value).toUpperCase() + ")"; break;
			// Schemes not listed above show the bare number with no punctuation.
			default: bulletText += Integer.toString(value);
			} 
			
		} else { // CharBullet
			
			bulletText += ((CharBullet) style).getCharacter() + "";
			// The bullet character is converted through the bullet font's character mapping before
			// it is returned.
			bulletText = FontCharMapper.mapText(bulletText, fontName);
		}
		
		return bulletText;
	}
	
	private static float measureBulletText(ParagraphNumbering bulletInfo, GraphicsContext metrics,
			ParagraphProperties paraFormatting) {
		
		String text = formatBulletText(bulletInfo, paraFormatting);
		
		// The width depends on whatever font is currently set on metrics.
		return metrics.getFontMetrics().measure(text);
	}
}
