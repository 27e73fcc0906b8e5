package z;

/**
 * Stand-in for androidx.core's package-private TypefaceCompatApi21Impl; the base implementation
 * hands its calls on to androidx.core's TypefaceCompat, which chooses the API 21 implementation
 * itself.
 */
class TypefaceCompatApi21Impl extends TypefaceCompatBaseImpl {
}
