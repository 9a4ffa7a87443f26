/*
 * Presents a date setting that is stored as three int entries under the preference key plus the
 * suffixes "_Year", "_Month" and "_Day". The constructor takes fallback values from XML
 * attributes. onBindView overwrites them with any stored values and formats the summary. onClick
 * shows a DatePicker through showCustumDialog; on confirm it saves the chosen date and calls
 * notifyChanged, which rebinds the view so the new summary appears.
 */
package jp.gr.java_conf.diet_helper.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * オリジナルプリファレンスダイアログ
 */
public class DatePickerPreference extends myDialogPreference {


	/** 年の定数文字列 */
	private static final String STR_KEY_YEAR = "_Year";

	/** 月の定数文字列 */
	private static final String STR_KEY_MONTH = "_Month";

	/** 日の定数文字列 */
	private static final String STR_KEY_DAY = "_Day";

	/** 年の属性文字列 */
	private static final String STR_ATTR_DEFAULT_YEAR = "defaultYear";

	/** 月の属性文字列 */
	private static final String STR_ATTR_DEFAULT_MONTH = "defaultMonth";

	/** 日の属性文字列 */
	private static final String STR_ATTR_DEFAULT_DAY = "defaultDay";

	/** 年 */
	private int _defaultYear = 1900;

	/** 月 */
	private int _defaultMonth = 1;

	/** 日 */
	private int _defaultDay = 1;

	/** サマリー */
	String summary = "";

	/** 設定 */
	Setting set;

	/**
	 * コンストラクタ<br>
	 * myDialogPreference(Context,AttributeSet)を呼び出す<br><br>
	 *
	 * 属性の取り出し<br>
	 * 年・月・日の属性値があれば数値に変換してデータ項目に格納する<br><br>
	 *
	 * @param context		コンテキスト
	 * @param attrs		属性セット
	 */
	public DatePickerPreference(Context context, AttributeSet attrs) {
		// The attributes are looked up with a null namespace, so only un-prefixed attributes such
		// as defaultYear="2000" match; a non-numeric value makes Integer.valueOf throw out of the
		// constructor.
		super(context, attrs);

		//getAttributeValue()で属性を取得し、文字列としてString型で変数に格納

		String temp = attrs.getAttributeValue(null, STR_ATTR_DEFAULT_YEAR);
		if (temp != null) {
			_defaultYear = Integer.valueOf(temp);
		}
		temp = attrs.getAttributeValue(null, STR_ATTR_DEFAULT_MONTH);
		if (temp != null) {
			_defaultMonth = Integer.valueOf(temp);
		}
		temp = attrs.getAttributeValue(null, STR_ATTR_DEFAULT_DAY);
		if (temp != null) {
			_defaultDay = Integer.valueOf(temp);
		}

	}

	/**
	 * Returns the text last built by onBindView, or "" before the first bind.
	 */
	public String getDate(){
		return summary;
	}

	public void setDate(String summary){
		this.summary = summary;
	}

	/**
	 * getSharedPreferencesを呼び出す<br>
	 * if{取り出したものがnullでないとき}<br>
	 * プリファレンス年・月・日を設定したものと同等にする<br>
	 * if{ロケールが日本の時}<br>
	 * 年月日をサマリーにセットする<br>
	 * else<br>
	 * 年/月/日をサマリーにセットする<br>
	 * setSummary()でサマリーをプリファレンスにセットする<br>
	 * setDate()でサマリーを変数に設定<br>
	 * onBindView()を呼び出す<br><br>
	 *
	 * @param view　ビュー
	 */
	@Override
	protected void onBindView(View view) {


		//プリファレンスを取得
		SharedPreferences pref = getSharedPreferences();

		//nullでない場合はプリファレンス年・月・日を設定したものと同等にする
		if (pref != null) {
			// With key "start" this reads "start_Year"; a missing entry keeps the current field
			// value, so the XML or built-in default is shown until a date is saved.
			_defaultYear = pref.getInt(getKey() + STR_KEY_YEAR, _defaultYear);
			_defaultMonth = pref.getInt(getKey() + STR_KEY_MONTH, _defaultMonth);
			_defaultDay = pref.getInt(getKey() + STR_KEY_DAY, _defaultDay);
		}

		//ロケールが日本の時と日本以外で処理を分ける
		if (Locale.getDefault().toString().equals("ja_JP")) {
			// The check matches only the exact locale string "ja_JP"; %2d pads with a space, so
			// 2024, 3, 5 gives "2024年 3月 5日" after the default summary.
			summary =
				(String.format("%s%2d年%2d月%2d日", getDefaultSummary(),
						_defaultYear, _defaultMonth, _defaultDay));
		} else {
			// The same date gives "2024/ 3 /  5" here.
			summary =
				(String.format("%s%2d/%2d / %2d", getDefaultSummary(), _defaultYear,
						_defaultMonth, _defaultDay));
		}

		setSummary(summary);
		setDate(summary);

		// Called last so the base binding displays the summary that was just set.
		super.onBindView(view);
	}

	/**
	 * 現在の年・月・日を取得しておく<br>
	 * DatePickerを生成<br>
	 * showCustumDialog()で年月日の設定ダイアログを作成<br><br>
	 */
	@Override
	protected void onClick() {

		//現在の年月日取得
		Calendar c = Calendar.getInstance();
		int year  = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day   = c.get(Calendar.DAY_OF_MONTH);

		//日付選択ビューを生成
		final DatePicker view = new DatePicker(getContext());

		showCustumDialog(getContext(), (String)getDialogTitle(), (String)getDialogMessage(), view, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				//選択された年月日をプリファレンスに保存する
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
				SharedPreferences.Editor editor = pref.edit();

				editor.putInt(getKey() + STR_KEY_YEAR, view.getYear());
				// DatePicker months are 0-based, so March (2) is stored as 3, matching the 1-based
				// default and the summary.
				editor.putInt(getKey() + STR_KEY_MONTH, view.getMonth() + 1);
				editor.putInt(getKey() + STR_KEY_DAY, view.getDayOfMonth());
				// commit writes synchronously, so the rebind triggered by notifyChanged reads the
				// new values.
				editor.commit();

				notifyChanged();
			}
		});

	}

}
