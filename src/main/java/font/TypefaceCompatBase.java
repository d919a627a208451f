/*
 * Picks the font entry that best matches a requested style, and loads a font resource into a
 * Typeface through a temporary file. Subclasses supply the two abstract factory methods.
 * findBestFontInfo wraps FontsContractCompat.FontInfo in a FontVariant, so the generic
 * findBestFont and findClosestFont can read weight and italic from any candidate type. The
 * fallback factory throws unless a subclass overrides it.
 */
package font;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import attr.FontResourceParser;

import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

abstract class TypefaceCompatBase
{
	private ConcurrentHashMap<String, Typeface> cache = new ConcurrentHashMap();

	// Bit 0 of the style selects bold, bit 1 selects italic.
	private static Object findBestFont(Object[] array, int style, FontVariant fontVariant) {
		// Style 0 asks for weight 400 upright, and style 3 asks for weight 700 italic.
		return findClosestFont(array, (style & 1) == 0? 400 : 700 , (style & 2) != 0, fontVariant);
	}

	/**
	 * Scores each candidate as twice its weight distance plus one for an italic mismatch, so
	 * weight dominates. For a 700 italic target, a 700 upright face scores 1 and a 400 italic face
	 * scores 600. The first of equal scores wins, and an empty array gives null.
	 */
	private static Object findClosestFont(Object[] array, int weight, boolean italic, FontVariant fontVariant) {
		int bestScore = Integer.MAX_VALUE;
		Object best = null;

		for (Object candidate : array) {
			int score = (Math.abs(fontVariant.getWeight(candidate) - weight) * 2) + (fontVariant.isItalic(candidate) == italic ? 0 : 1);
			if (best == null || bestScore > score) {
				best = candidate;
				bestScore = score;
			}
		}
		return best;
	}

	public abstract Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fontInfos, int style);

	public Typeface createFromFontInfoWithFallback(Context context, CancellationSignal cancellationSignal, List<FontsContractCompat.FontInfo> list, int style) {
		throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
	}

	public abstract Typeface createFromResources(Context context, FontResourceParser.FontFamilyFiles fontFamilyFiles, Resources resources, int style);

	/**
	 * Copies the resource with the given id into a temporary file and loads it, deleting the file
	 * on every path. A failed copy or a RuntimeException gives null, while any other throwable is
	 * rethrown after the delete.
	 */
	public Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style) {
		File tempFile = TypefaceCompatUtil.getTempFile(context);
		if (tempFile == null) {
			return null;
		}
		try {
			if (!TypefaceCompatUtil.copyToFile(tempFile, resources, id)) {
				tempFile.delete();
				return null;
			}
			Typeface typeface = Typeface.createFromFile(tempFile.getPath());
			tempFile.delete();
			return typeface;
		}catch (RuntimeException e) {
			tempFile.delete();
			return null;
		} catch (Throwable throwable) {
			tempFile.delete();
			throw throwable;
		}
	}

	protected FontsContractCompat.FontInfo findBestFontInfo(FontsContractCompat.FontInfo[] fontInfoArr, int style) {

		FontVariant fontInfoVariant = new FontVariant()
		{
			@Override
			public int getWeight(Object obj) {
				return weightOf((FontsContractCompat.FontInfo) obj);
			}

			@Override
			public boolean isItalic(Object obj) {
				return italicOf((FontsContractCompat.FontInfo) obj);
			}

			public int weightOf(FontsContractCompat.FontInfo fontInfo) {
				return fontInfo.getWeight();
			}

			public boolean italicOf(FontsContractCompat.FontInfo fontInfo) {
				return fontInfo.isItalic();
			}
		};

		return (FontsContractCompat.FontInfo) findBestFont( fontInfoArr,style, fontInfoVariant);
	}

	private interface FontVariant
	{
		int getWeight(Object obj);

		boolean isItalic(Object obj);
	}

}
