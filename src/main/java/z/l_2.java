package z;

/**
 * Stands for androidx.core's TypefaceCompatApi29Impl (SDK 29 and up). That class is public, but its
 * common base with g_2's other implementations is package-private, so g_2's field of type m_2
 * cannot hold it; m_2 hands the calls on to TypefaceCompat, which picks that class itself.
 */
class l_2 extends m_2 {
}
