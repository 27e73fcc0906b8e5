package z;

/**
 * Stand-in for androidx.core's package-private TypefaceCompatApi21Impl; m_2 hands its calls on
 * to TypefaceCompat, which chooses the API 21 implementation itself.
 */
class h_2 extends m_2 {
}
