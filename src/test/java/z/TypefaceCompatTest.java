/*
 * Tests TypefaceCompat's font loading from family entries, both success and failure, and the
 * callbacks it reports to. Each load goes through a font callback that records outcomes in order
 * in results. The loads post that callback to a main-looper Handler, so each load idles the looper
 * before results is read. Failure cases also confirm that nothing lands in the cache under the
 * resource id used.
 */
package z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TypefaceCompatTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();
    /**
     * Holds a Typeface for each success and an Integer reason for each failure, in call order.
     */
    private final List<Object> results = new ArrayList<>();
    private final ResourcesCompat.FontCallback callback = new ResourcesCompat.FontCallback() {
        @Override public void onFontRetrieved(Typeface typeface) { results.add(typeface); }
        @Override public void onFontRetrievalFailed(int reason) { results.add(reason); }
    };

    /**
     * The request names a provider that does not exist, with a blocking fetch and a 500 ms
     * timeout, so any result must come from systemFamily; the id is the cache key.
     */
    private Typeface load(String systemFamily, int id) {
        FontRequest request = new FontRequest("no.such.provider", "no.such.package", "name=x", Collections.singletonList(Collections.singletonList(new byte[0])));
        FontResourcesParserCompat.ProviderResourceEntry entry = new FontResourcesParserCompat.ProviderResourceEntry(request, FontResourcesParserCompat.FETCH_STRATEGY_BLOCKING, 500, systemFamily);
        Typeface typeface = TypefaceCompat.createFromResourcesFamilyXml(context, entry, resources, id, Typeface.BOLD, callback, new Handler(Looper.getMainLooper()), true);
        ShadowLooper.idleMainLooper();
        return typeface;
    }

    @Test
    public void createAppliesTheStyleAndNeedsAContext() {
        // A null context is rejected with IllegalArgumentException.
        assertEquals(Typeface.BOLD, TypefaceCompat.create(context, Typeface.SERIF, Typeface.BOLD).getStyle());
        assertThrows(IllegalArgumentException.class, () -> TypefaceCompat.create(null, Typeface.SERIF, Typeface.BOLD));
    }

    @Test
    public void installedSystemFamilyIsReturnedAndReported() {
        // "serif" is installed, so the typeface is returned even though the provider is missing,
        // and the callback reports the same one.
        Typeface serif = load("serif", android.R.string.ok);
        assertNotNull(serif);
        assertEquals(Collections.singletonList(serif), results);
    }

    @Test
    public void failedLoadsReportTheReasonAndCacheNothing() {
        // With no system family, the missing provider fails the load. A file entry whose resource
        // is a string and not a font fails next, so the reasons arrive in that order and neither
        // id is cached.
        assertNull(load(null, android.R.string.cancel));
        FontResourcesParserCompat.FontFileResourceEntry notAFont = new FontResourcesParserCompat.FontFileResourceEntry("x.ttf", 400, false, null, 0, android.R.string.no);
        FontResourcesParserCompat.FontFamilyFilesResourceEntry files = new FontResourcesParserCompat.FontFamilyFilesResourceEntry(new FontResourcesParserCompat.FontFileResourceEntry[] {notAFont});
        assertNull(TypefaceCompat.createFromResourcesFamilyXml(context, files, resources, android.R.string.no, Typeface.BOLD, callback, new Handler(Looper.getMainLooper()), true));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList((Object) FontsContractCompat.FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND, FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR), results);
        assertNull(TypefaceCompat.findFromCache(resources, android.R.string.cancel, Typeface.BOLD));
        assertNull(TypefaceCompat.findFromCache(resources, android.R.string.no, Typeface.BOLD));
    }
}
