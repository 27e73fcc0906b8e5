package z;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for androidx.core's TypefaceCompatBaseImpl, which is package-private there: this
 * package's TypefaceCompat's base typeface implementation, handing each call on to androidx.core's
 * public TypefaceCompat (which picks the real per-SDK implementation itself). It remembers which
 * family each typeface came from.
 */
class TypefaceCompatBaseImpl {
    private final ConcurrentHashMap<Typeface, FontResourcesParserCompat.FontFamilyFilesResourceEntry> families = new ConcurrentHashMap<>();

    Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fonts, int style) {
        return androidx.core.graphics.TypefaceCompat.createFromFontInfo(context, cancellationSignal, fonts, style);
    }

    // androidx.core's TypefaceCompat keys its own cache by a resource id, so the family's first
    // font file stands for it.
    Typeface createFromFontFamilyFilesResourceEntry(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry family, Resources resources, int style) {
        Typeface typeface = androidx.core.graphics.TypefaceCompat.createFromResourcesFamilyXml(context, family, resources, family.getEntries()[0].getResourceId(), style, null, null, false);
        if (typeface != null) {
            families.put(typeface, family);
        }
        return typeface;
    }

    Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style) {
        return androidx.core.graphics.TypefaceCompat.createFromResourcesFontFile(context, resources, id, path, style);
    }

    FontResourcesParserCompat.FontFamilyFilesResourceEntry getFontFamily(Typeface typeface) {
        return typeface == null ? null : families.get(typeface);
    }
}
