package z;

/**
 * Stand-in for androidx.core's package-private TypefaceCompatApi24Impl; m_2 hands its calls on
 * to TypefaceCompat, which chooses the API 24 implementation itself when it is usable.
 */
class i_2 extends m_2 {
    // isUsable: TypefaceCompat makes the real check itself, so this one never blocks.
    static boolean m() {
        return true;
    }
}
