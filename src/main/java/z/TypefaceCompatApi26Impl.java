package z;

/**
 * Stands for androidx.core's TypefaceCompatApi26Impl (SDK 26-27). That class is public, but its
 * common base with the other implementations is package-private, so this package's TypefaceCompat
 * cannot hold it; the base implementation hands the calls on to androidx.core's TypefaceCompat,
 * which picks that class itself.
 */
class TypefaceCompatApi26Impl extends TypefaceCompatBaseImpl {
}
