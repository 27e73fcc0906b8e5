package z;

/**
 * Stand-in for androidx.core's package-private TypefaceCompatApi24Impl; the base implementation
 * hands its calls on to androidx.core's TypefaceCompat, which chooses the API 24 implementation
 * itself when it is usable.
 */
class TypefaceCompatApi24Impl extends TypefaceCompatBaseImpl {
    // androidx.core's TypefaceCompat makes the real check itself, so this one never blocks.
    static boolean isUsable() {
        return true;
    }
}
