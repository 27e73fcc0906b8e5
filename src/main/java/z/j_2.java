package z;

/**
 * Stands for androidx.core's TypefaceCompatApi26Impl (SDK 26-27). That class is public, but its
 * common base with g_2's other implementations is package-private, so g_2's field of type m_2
 * cannot hold it; m_2 hands the calls on to TypefaceCompat, which picks that class itself.
 */
class j_2 extends m_2 {
}
