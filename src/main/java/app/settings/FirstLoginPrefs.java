/*
 * Stores and reads one boolean flag in a private SharedPreferences file, recording whether the app
 * is on its first login. Building an instance with a Context, directly or via
 * Companion.getInstance, fills three static fields (context, preferences, editor) that all
 * instances then share, so the last construction decides what backs them all. The Companion
 * getters throw if read before any such construction, so isFirstLogin and setFirstLogin need a
 * Context-taking constructor to have run first.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * The type First login prefs.
 */
public final class FirstLoginPrefs {

    @SuppressLint("StaticFieldLeak")
    public static SharedPreferences preferences;
    @SuppressLint("StaticFieldLeak")
    public static SharedPreferences.Editor editor;

    /**
     * Name of the preferences file that the constructor opens.
     */
    private String prefsName = "iBlue";
    private String firstLoginKey = "iBlue_isFirstLogin";

    @SuppressLint({"CommitPrefEdits", "StaticFieldLeak"})
    public static Context context;

    public static final Companion Companion = new Companion();

    public FirstLoginPrefs() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Throws UninitializedPropertyAccessException naming "context" when no Context-taking
         * constructor has run yet; the preferences and editor getters below follow the same rule.
         */
        public final Context getContext() {
            Context context = FirstLoginPrefs.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            return context;
        }

        public final void setContext(Context context) {
            Intrinsics.checkNotNullParameter(context, "<set-?>");
            FirstLoginPrefs.context = context;
        }

        public final SharedPreferences getPreferences() {
            SharedPreferences sharedPreferences = FirstLoginPrefs.preferences;
            if (sharedPreferences == null) Intrinsics.throwUninitializedPropertyAccessException("preferences");
            return sharedPreferences;
        }

        public final void setPreferences(SharedPreferences preferences) {
            Intrinsics.checkNotNullParameter(preferences, "<set-?>");
            FirstLoginPrefs.preferences = preferences;
        }

        public final SharedPreferences.Editor getEditor() {
            SharedPreferences.Editor editor = FirstLoginPrefs.editor;
            if (editor == null) Intrinsics.throwUninitializedPropertyAccessException("editor");
            return editor;
        }

        public final void setEditor(SharedPreferences.Editor editor) {
            Intrinsics.checkNotNullParameter(editor, "<set-?>");
            FirstLoginPrefs.editor = editor;
        }

        /**
         * Each call builds a new instance and overwrites the shared static fields rather than
         * reusing an earlier one.
         */
        public final FirstLoginPrefs getInstance(Context cont) {
            Intrinsics.checkNotNullParameter(cont, "cont");
            return new FirstLoginPrefs(cont);
        }
    }

    public FirstLoginPrefs(Context cont) {
        this();
        // Order matters: context must be set before getSharedPreferences, and preferences before
        // edit(), because each step reads the previous field through a throwing getter.
        Companion.setContext(cont);
        SharedPreferences sharedPreferences = Companion.getContext().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences,
                "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
        Companion.setPreferences(sharedPreferences);
        // One Editor is kept and reused by every later setFirstLogin call.
        SharedPreferences.Editor editor = Companion.getPreferences().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "preferences.edit()");
        Companion.setEditor(editor);
    }

    /**
     * Gets is first login.
     *
     * @return the is first login
     */
    public final boolean isFirstLogin() {
        // Defaults to true when the key has never been written, so a fresh install reads as a
        // first login.
        return Companion.getPreferences().getBoolean(firstLoginKey, true);
    }

    /**
     * Sets is first login.
     *
     * @param value the value
     */
    public final void setFirstLogin(boolean value) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // following isFirstLogin already sees the new value.
        Companion.getEditor().putBoolean(firstLoginKey, value).apply();
    }
}
