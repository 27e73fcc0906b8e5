package app.control;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import hyundai.iblue.Iblue;
import hyundai.iblue.R;

/**
 * Base of every screen: the confirm dialog (exit and disconnect prompts), the Bluetooth adapter and
 * the app font applied to titles and dialog texts.
 */
public class BaseActivity extends AppCompatActivity {
    public BluetoothAdapter mBluetoothAdapter;
    private View confirmDialogView;
    private AlertDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        confirmDialogView = getLayoutInflater().inflate(R.layout.dialog, null);
        confirmDialog = new AlertDialog.Builder(this).setView(confirmDialogView).create();
    }

    public final View getConfirmDialogView() {
        return confirmDialogView;
    }

    public final AlertDialog getConfirmDialog() {
        return confirmDialog;
    }

    /** The text in the app font, for titles, dialog texts and menu titles. */
    public final CharSequence formatTitle(String text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TypefaceSpan(Iblue.Companion.getAppTypeface()), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
