/*
 * Loads typefaces from font resources. Each request goes to an implementation chosen once by SDK
 * level, and successful results are kept in a small LRU cache. A provider entry first tries an
 * installed system family, then asks a font provider through FontsContractCompat; a font-file
 * family goes to the chosen implementation. Results reach an optional
 * ResourcesCompat.FontCallback, and findFromCache lets a caller reuse a typeface already built for
 * the same package, id and style.
 */
package z;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.collection.LruCache;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat;

/**
 * This holds one typeface implementation chosen per SDK level, plus a cache of loaded typefaces
 * keyed by package, resource id and style.
 */
@SuppressLint("NewApi")
public class TypefaceCompat {
    /**
     * Set once in the static initializer and never replaced, so every load in the process uses the
     * same implementation.
     */
    private static final TypefaceCompatBaseImpl sTypefaceCompatImpl;
    /**
     * Holds at most 16 typefaces; when a seventeenth is stored, the least recently used one is
     * evicted.
     */
    private static final LruCache<String, Typeface> sTypefaceCache;

    /**
     * Passes a font-provider request's outcome on to a resources font callback; with a null
     * callback, both outcomes are dropped.
     */
    public static class ResourcesCallbackAdapter extends FontsContractCompat.FontRequestCallback {
        private ResourcesCompat.FontCallback mFontCallback;

        public ResourcesCallbackAdapter(ResourcesCompat.FontCallback resultCallback) {
            this.mFontCallback = resultCallback;
        }

        @Override // FontsContractCompat.FontRequestCallback
        public void onTypefaceRetrieved(Typeface typeface) {
            ResourcesCompat.FontCallback callbackObj = this.mFontCallback;
            if (callbackObj != null) {
                callbackObj.onFontRetrieved(typeface);
            }
        }

        @Override // FontsContractCompat.FontRequestCallback
        public void onTypefaceRequestFailed(int reason) {
            ResourcesCompat.FontCallback callbackObj = this.mFontCallback;
            if (callbackObj != null) {
                callbackObj.onFontRetrievalFailed(reason);
            }
        }
    }

    static {
        // For example, SDK 25 matches none of the first three tests, and the next test is false
        // because 25 is at least N and isUsable returns true, so it gets the API 24
        // implementation. SDK 23 is below N and gets the API 21 one, and SDK 19 gets the base one.
        int sdkVersion = Build.VERSION.SDK_INT;
        // Each SDK level from 21 up gets the implementation named for it; the API 24 one only when
        // it is usable. Below 21 it uses the base implementation.
        if (sdkVersion >= Build.VERSION_CODES.Q) {
            sTypefaceCompatImpl = new TypefaceCompatApi29Impl();
        } else if (sdkVersion >= Build.VERSION_CODES.P) {
            sTypefaceCompatImpl = new TypefaceCompatApi28Impl();
        } else if (sdkVersion >= Build.VERSION_CODES.O) {
            sTypefaceCompatImpl = new TypefaceCompatApi26Impl();
        } else if (sdkVersion < Build.VERSION_CODES.N || !TypefaceCompatApi24Impl.isUsable()) {
            sTypefaceCompatImpl = sdkVersion >= Build.VERSION_CODES.LOLLIPOP ? new TypefaceCompatApi21Impl() : new TypefaceCompatBaseImpl();
        } else {
            sTypefaceCompatImpl = new TypefaceCompatApi24Impl();
        }
        // Only non-null typefaces are stored, so a failed load is retried on the next request.
        sTypefaceCache = new LruCache<>(16);
    }

    /**
     * A null context throws even on API 21 and up, where the context is never used. Below 21 it
     * first tries the implementation's font-file family for family at the requested style, and
     * only without one falls back to Typeface.create.
     */
    public static Typeface create(Context context, Typeface family, int style) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Typeface ret = getBestFontFromFamily(context, family, style);
            if (ret != null) {
                return ret;
            }
            return Typeface.create(family, style);
        } else {
            return Typeface.create(family, style);
        }
    }

    /**
     * Nothing is cached here, because there is no resource id to build a key from.
     */
    public static Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fonts, int style) {
        return sTypefaceCompatImpl.createFromFontInfo(context, cancellationSignal, fonts, style);
    }

    public static Typeface createFromResourcesFamilyXml(Context context, FontResourcesParserCompat.FamilyResourceEntry family, Resources resources, int id, int style, ResourcesCompat.FontCallback resultCallback, Handler handler, boolean isBlockingFetch) {
        Typeface typeface;
        if (family instanceof FontResourcesParserCompat.ProviderResourceEntry) {
            FontResourcesParserCompat.ProviderResourceEntry providerEntry = (FontResourcesParserCompat.ProviderResourceEntry) family;
            // An installed system family that differs from the default is returned at once,
            // without any provider fetch.
            Typeface systemTypeface = getSystemFontFamily(providerEntry.getSystemFontFamilyName());
            if (systemTypeface != null) {
                if (resultCallback != null) {
                    resultCallback.callbackSuccessAsync(systemTypeface, handler);
                }
                // This return comes before the put at the end, so a system-family hit is never
                // cached.
                return systemTypeface;
            }
            // For a blocking fetch, the entry's fetch strategy decides. Otherwise the call blocks only
            // when there is no callback to notify.
            boolean isBlocking = isBlockingFetch ? providerEntry.getFetchStrategy() == FontResourcesParserCompat.FETCH_STRATEGY_BLOCKING : resultCallback == null;
            // The entry's own timeout is used only when isBlockingFetch is set.
            int timeout = isBlockingFetch ? providerEntry.getTimeout() : -1;
            // resultCallback is wrapped even when null, so the provider request always gets a
            // callback object.
            typeface = FontsContractCompat.requestFont(context, providerEntry.getRequest(), style, isBlocking, timeout, ResourcesCompat.FontCallback.getHandler(handler), new ResourcesCallbackAdapter(resultCallback));
        } else {
            // Any entry that is not a provider entry is cast to a font-file family entry; any
            // other entry type throws ClassCastException.
            typeface = sTypefaceCompatImpl.createFromFontFamilyFilesResourceEntry(context, (FontResourcesParserCompat.FontFamilyFilesResourceEntry) family, resources, style);
            // The outcome is also reported through the handler, so a caller with a callback learns
            // of failures that the return value shows only as null.
            if (resultCallback != null) {
                if (typeface != null) {
                    resultCallback.callbackSuccessAsync(typeface, handler);
                } else {
                    resultCallback.callbackFailAsync(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR, handler);
                }
            }
        }
        if (typeface != null) {
            // The key comes from resources, id and style, so a later findFromCache with the same
            // three values returns this typeface.
            sTypefaceCache.put(createResourceUid(resources, id, style), typeface);
        }
        return typeface;
    }

    public static Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style) {
        Typeface typeface = sTypefaceCompatImpl.createFromResourcesFontFile(context, resources, id, path, style);
        if (typeface != null) {
            sTypefaceCache.put(createResourceUid(resources, id, style), typeface);
        }
        return typeface;
    }

    private static String createResourceUid(Resources resources, int id, int style) {
        // The key is built like "hyundai.iblue-2131296256-1" for package hyundai.iblue, id
        // 2131296256 and style 1.
        return resources.getResourcePackageName(id) + "-" + id + "-" + style;
    }

    /**
     * Returns null on a miss, and the caller then has to load the font itself.
     */
    public static Typeface findFromCache(Resources resources, int id, int style) {
        return sTypefaceCache.get(createResourceUid(resources, id, style));
    }

    /**
     * Returns null when the implementation has no font-file family for the given Typeface.
     */
    private static Typeface getBestFontFromFamily(Context context, Typeface family, int style) {
        FontResourcesParserCompat.FontFamilyFilesResourceEntry match = sTypefaceCompatImpl.getFontFamily(family);
        if (match == null) {
            return null;
        }
        return sTypefaceCompatImpl.createFromFontFamilyFilesResourceEntry(context, match, context.getResources(), style);
    }

    @SuppressLint({"NewApi"})
    private static Typeface getSystemFontFamily(String family) {
        Typeface nearest;
        // Typeface.create returns the default face for unknown names. Equality with DEFAULT
        // therefore means the family is not installed, and null is returned.
        if (family == null || family.isEmpty() || (nearest = Typeface.create(family, Typeface.NORMAL)) == null || nearest.equals(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL))) {
            return null;
        }
        return nearest;
    }
}
