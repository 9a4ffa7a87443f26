/*
 * Shows the app's settings screen in portrait from the setting XML, with its own background. The
 * "diet" and "gender" list preferences display the chosen entry as their summary. Each stored
 * value is read as a 1-based index into that list's entries. The diet list is disabled while the
 * activity is stopped and re-enabled on restart, and its listener is removed on destroy.
 */
package jp.gr.java_conf.diet_helper.setting;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import jp.gr.java_conf.diet_helper.R;

public class Setting extends PreferenceActivity{

	private ListPreference lp,lp2;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		addPreferencesFromResource(R.xml.setting);
		this.getWindow().setBackgroundDrawableResource(R.drawable.bg_setting);


		Resources res = this.getResources();
		String year = res.getString(R.string.year);
		String month = res.getString(R.string.month);
		String day = res.getString(R.string.day);






		/**ダイエットの種類変更時のリスナー**/
		lp = (ListPreference)findPreference("diet");
		lp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			/**ダイエット種別変更時のリスナー**/
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boolean result = false;
                // A null value returns false, so the change is rejected and nothing is saved;
                // otherwise the summary updates and true lets the value be stored.
                if (newValue != null) {
                	//選択したダイエット種別でサマリーの表示を変更する
          		      setSummary((String)newValue);

                    // 変更あり
                    result = true;
                } else {
                    // キャンセル(変更なし)
                    result = false;
                }
				return result;
			}


        });

		//選択済みのダイエットを取得
		String defaultdiet = PreferenceManager.getDefaultSharedPreferences(this).getString("diet", "");


		//設定されている選択項目があれば初期値に選択されるように変更
			if (defaultdiet == null){
					// A missing or empty stored value falls back to "1", so the first entry is
					// shown.
					defaultdiet = "1";
				}else if (defaultdiet.equals("")){
					defaultdiet = "1";
				}

		lp.setDefaultValue(defaultdiet);
		//　ここで初期値のサマリをセットする
		setSummary(defaultdiet);

		/**性別変更時のリスナー**/
		lp2 = (ListPreference)findPreference("gender");
		lp2.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				setSummary2((String)newValue);
				return true;
			}
		});
		// Gender has no fallback: a stored "" fails parsing and shows 未設定.
		setSummary2(PreferenceManager.getDefaultSharedPreferences(this).getString("gender", ""));
	}

	/**ダイエット種別のサマリー変更**/
	 public void setSummary (String val) {

         CharSequence[]list;
         list = lp.getEntries();

			try{
         // "2" selects list[1], the second entry; only NumberFormatException is caught, and it
         // leaves the summary as 未設定.
         lp.setSummary(""+list[Integer.parseInt(val)-1]);
			}catch(NumberFormatException e){
				lp.setSummary("未設定");
			}

         list = null;

	}

	 /**lp2のサマリー変更**/
	 public void setSummary2 (String val) {

	         CharSequence[]list;
	         list = lp2.getEntries();

				try{
	         lp2.setSummary(""+list[Integer.parseInt(val)-1]);
				}catch(NumberFormatException e){
					lp2.setSummary("未設定");
				}

	         list = null;

		}

	 @Override
	 	public void onDestroy() {
	 		// Only the diet list's listener is detached here; the gender listener stays set.
	 		super.onDestroy();
	 		//プリファレンスリスナー削除
	 		lp.setOnPreferenceChangeListener(null);
	 		 		lp = null;
	 	}

	 	@Override
	 	public void onRestart() {
	 		super.onRestart();
	 		// Undoes the disabling done in onStop.
	 		lp.setEnabled(true);
	 	}

	 	@Override
	 	public void onStop() {
	 		super.onStop();
	 		lp.setEnabled(false);

	 	}


}
