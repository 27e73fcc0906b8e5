package z;

/**
 * Stands for androidx.core's TypefaceCompatApi28Impl (SDK 28). That class is public, but its
 * common base with the other implementations is package-private, so this package's TypefaceCompat
 * cannot hold it; the base implementation hands the calls on to androidx.core's TypefaceCompat,
 * which picks that class itself.
 */
class TypefaceCompatApi28Impl extends TypefaceCompatBaseImpl {
}
