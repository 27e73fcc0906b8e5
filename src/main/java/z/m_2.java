package z;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for androidx.core's TypefaceCompatBaseImpl, which is package-private there: g_2's
 * base typeface implementation, handing each call on to the public TypefaceCompat (which picks
 * the real per-SDK implementation itself). It remembers which family each typeface came from.
 */
class m_2 {
    private final ConcurrentHashMap<Typeface, FontResourcesParserCompat.FontFamilyFilesResourceEntry> families = new ConcurrentHashMap<>();

    // createFromFontInfo
    Typeface c(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fonts, int style) {
        return TypefaceCompat.createFromFontInfo(context, cancellationSignal, fonts, style);
    }

    // createFromFontFamilyFilesResourceEntry; TypefaceCompat keys its own cache by a resource id,
    // so the family's first font file stands for it.
    Typeface b(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry family, Resources resources, int style) {
        Typeface typeface = TypefaceCompat.createFromResourcesFamilyXml(context, family, resources, family.getEntries()[0].getResourceId(), style, null, null, false);
        if (typeface != null) {
            families.put(typeface, family);
        }
        return typeface;
    }

    // createFromResourcesFontFile
    Typeface e(Context context, Resources resources, int id, String path, int style) {
        return TypefaceCompat.createFromResourcesFontFile(context, resources, id, path, style);
    }

    // getFontFamily
    FontResourcesParserCompat.FontFamilyFilesResourceEntry i(Typeface typeface) {
        return typeface == null ? null : families.get(typeface);
    }
}
