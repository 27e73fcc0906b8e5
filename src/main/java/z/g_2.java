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
public class g_2 {
    private static final m_2 a;
    private static final LruCache<String, Typeface> b;

    public static class a_2 extends FontsContractCompat.FontRequestCallback {
        private ResourcesCompat.FontCallback a;

        public a_2(ResourcesCompat.FontCallback resultCallback) {
            this.a = resultCallback;
        }

        @Override // FontsContractCompat.FontRequestCallback
        public void onTypefaceRetrieved(Typeface typeface) {
            ResourcesCompat.FontCallback callbackObj = this.a;
            if (callbackObj != null) {
                callbackObj.onFontRetrieved(typeface);
            }
        }

        @Override // FontsContractCompat.FontRequestCallback
        public void onTypefaceRequestFailed(int reason) {
            ResourcesCompat.FontCallback callbackObj = this.a;
            if (callbackObj != null) {
                callbackObj.onFontRetrievalFailed(reason);
            }
        }
    }

    static {
        int sdkVersion = Build.VERSION.SDK_INT;
        // On 29 and up it uses l_2, on 28 k_2, on 26–27 j_2, and on 24–25 i_2 when i_2.m() holds.
        // Otherwise it uses h_2 from 21, and m_2 below that.
        if (sdkVersion >= 29) {
            a = new l_2();
        } else if (sdkVersion >= 28) {
            a = new k_2();
        } else if (sdkVersion >= 26) {
            a = new j_2();
        } else if (sdkVersion < 24 || !i_2.m()) {
            a = sdkVersion >= 21 ? new h_2() : new m_2();
        } else {
            a = new i_2();
        }
        // Only non-null typefaces are stored, so a failed load is retried on the next request.
        b = new LruCache<>(16);
    }

    public static Typeface a(Context context, Typeface family, int style) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        } else if (Build.VERSION.SDK_INT < 21) {
            Typeface ret = g(context, family, style);
            if (ret != null) {
                return ret;
            }
            return Typeface.create(family, style);
        } else {
            return Typeface.create(family, style);
        }
    }

    public static Typeface b(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fonts, int style) {
        return a.c(context, cancellationSignal, fonts, style);
    }

    public static Typeface c(Context context, FontResourcesParserCompat.FamilyResourceEntry family, Resources resources, int id, int style, ResourcesCompat.FontCallback resultCallback, Handler handler, boolean isBlockingFetch) {
        Typeface typeface;
        if (family instanceof FontResourcesParserCompat.ProviderResourceEntry) {
            FontResourcesParserCompat.ProviderResourceEntry providerEntry = (FontResourcesParserCompat.ProviderResourceEntry) family;
            // An installed system family that differs from the default is returned at once,
            // without any provider fetch.
            Typeface systemTypeface = h(providerEntry.getSystemFontFamilyName());
            if (systemTypeface != null) {
                if (resultCallback != null) {
                    resultCallback.callbackSuccessAsync(systemTypeface, handler);
                }
                return systemTypeface;
            }
            // For a blocking fetch, the entry decides (getFetchStrategy() == 0). Otherwise the call blocks only
            // when there is no callback to notify.
            boolean isBlocking = isBlockingFetch ? providerEntry.getFetchStrategy() == 0 : resultCallback == null;
            int timeout = isBlockingFetch ? providerEntry.getTimeout() : -1;
            typeface = FontsContractCompat.requestFont(context, providerEntry.getRequest(), style, isBlocking, timeout, ResourcesCompat.FontCallback.getHandler(handler), new a_2(resultCallback));
        } else {
            typeface = a.b(context, (FontResourcesParserCompat.FontFamilyFilesResourceEntry) family, resources, style);
            if (resultCallback != null) {
                if (typeface != null) {
                    resultCallback.callbackSuccessAsync(typeface, handler);
                } else {
                    // This reports failure to the callback with reason -3.
                    resultCallback.callbackFailAsync(-3, handler);
                }
            }
        }
        if (typeface != null) {
            b.put(e(resources, id, style), typeface);
        }
        return typeface;
    }

    public static Typeface d(Context context, Resources resources, int id, String path, int style) {
        Typeface typeface = a.e(context, resources, id, path, style);
        if (typeface != null) {
            b.put(e(resources, id, style), typeface);
        }
        return typeface;
    }

    private static String e(Resources resources, int id, int style) {
        // The key is built like "hyundai.iblue-2131296256-1" for package hyundai.iblue, id
        // 2131296256 and style 1.
        return resources.getResourcePackageName(id) + "-" + id + "-" + style;
    }

    public static Typeface f(Resources resources, int id, int style) {
        return b.get(e(resources, id, style));
    }

    private static Typeface g(Context context, Typeface family, int style) {
        m_2 impl = a;
        FontResourcesParserCompat.FontFamilyFilesResourceEntry match = impl.i(family);
        if (match == null) {
            return null;
        }
        return impl.b(context, match, context.getResources(), style);
    }

    @SuppressLint({"NewApi"})
    private static Typeface h(String family) {
        Typeface nearest;
        Typeface systemFallback;
        // Typeface.create returns the default face for unknown names. Equality with DEFAULT
        // therefore means the family is not installed, and null is returned.
        if (family == null || family.isEmpty() || (nearest = Typeface.create(family, 0)) == null || nearest.equals(systemFallback = Typeface.create(Typeface.DEFAULT, 0))) {
            return null;
        }
        return nearest;
    }
}
