/*
 * A DialogPreference that keeps the summary given in its XML and can pop up an AlertDialog around
 * any view, separate from the preference's own dialog.
 */
package jp.gr.java_conf.diet_helper.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

/**
 * 任意のビューを表示するダイアログのプリファレンス
 */
public class myDialogPreference extends DialogPreference {

    /** XMLで指定されたサマリー */
    private final String defaultSummary;

    public myDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once at construction, so later summary changes leave it as it is; a missing summary
        // becomes an empty string.
        defaultSummary = getSummary() == null ? "" : getSummary().toString();
    }

    /**
     * XMLで指定されたサマリーを返す
     */
    public String getDefaultSummary() {
        return defaultSummary;
    }

    /**
     * タイトル・メッセージ・ビューのダイアログを表示する<br>
     * 肯定ボタンでlistenerを呼び、否定ボタンでは閉じるだけ
     */
    public void showCustumDialog(Context context, String title, String message, View view,
            DialogInterface.OnClickListener listener) {
        // Built on the passed context, with button labels taken from this preference's positive
        // and negative texts.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(view)
                .setPositiveButton(getPositiveButtonText(), listener)
                .setNegativeButton(getNegativeButtonText(), null)
                .show();
    }
}
