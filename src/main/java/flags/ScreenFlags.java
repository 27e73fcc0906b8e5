package flags;

/** Flags about which screens have been shown. */
public final class ScreenFlags {
    private static boolean mediaScreenActive;

    public static void setMediaScreenActive(boolean active) {
        mediaScreenActive = active;
    }
}
