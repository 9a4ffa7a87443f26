/*
 * The app's main screen. Each time it resumes it shows a random image, opens the database, and
 * enables the show button only when records exist. It fills the weight field with today's record
 * if there is one. It then reads gender, age, height, activity level and target date from the
 * default preferences, takes the earliest recorded weight, and shows basal metabolism and ideal
 * calorie intake. The database opened in onResume is closed in onPause, so db, find and findAll
 * are only usable between those two calls.
 */
package jp.gr.java_conf.diet_helper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import jp.gr.java_conf.diet_helper.graph.DatabaseHelper;
import jp.gr.java_conf.diet_helper.graph.RecordingActivity;
import jp.gr.java_conf.diet_helper.graph.TaiJu;
import jp.gr.java_conf.diet_helper.graph.TaiJuDao;

public class MainActivity extends Activity {

    /** SharedPreferencesに保存するときに使用するkeyの後半部状 */
    private final static String STR_KEY_YEAR = "_Year";
    private final static String STR_KEY_MONTH = "_Month";
    private final static String STR_KEY_DAY = "_Day";

    /** SharedPreferencesに保存するときに使用する属性の文字列 */
    private final static String STR_ATTR_DEFAULT_YEAR = "defaultYear";
    private final static String STR_ATTR_DEFAULT_MONTH = "defaultMonth";
    private final static String STR_ATTR_DEFAULT_DAY = "defaultDay";
    
    /**
     * Values parsed from preferences on each resume. active starts at 1.3 and keeps its last value
     * when the stored activity level is outside 1 to 8.
     */
    private double w = 0.0;  
    private int gender = 1;
    private double h = 0.0;
    private int age = 0;
    private double active = 1.3;
    private int kiso = 0;
    private int ideal = 0;
	
	/**
	 * Today's date with the time of day removed, used as the key for the weight lookup.
	 */
	Date date;
	private SQLiteDatabase db;
    private TaiJuDao taiJuDao;

    /**
     * Table and column names used by every query in this class.
     */
    public static final String TABLE_NAME = "taiju";

    public static final String COLUMN_WEIGHT = "weight";
    public static final String COLUMN_DATE = "created";
    public static final String[] COLUMNS = {COLUMN_WEIGHT, COLUMN_DATE };

    /**
     * Shared formatter; formatting a date and parsing it back drops the time of day.
     */
    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	
	/** 画像を配置 */
	protected int[] imageResources = {
	        R.drawable.hamu1, R.drawable.hamu2, R.drawable.hamu3, R.drawable.hamu4,
	        R.drawable.hamu5, R.drawable.hamu6, R.drawable.hamu7, R.drawable.hamu8,
	        R.drawable.hamu9, R.drawable.hamu10,R.drawable.hamu11,R.drawable.hamu12,R.drawable.hamu13
	    };
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // imageViewにランダムな画像を配置
        Random rand = new Random();
        // nextInt(length) yields 0 to 12, so any of the 13 images can be picked.
        int imageOrder = rand.nextInt(imageResources.length);
        int resourceId = imageResources[imageOrder];
        Drawable drawable = getResources().getDrawable(resourceId);
        ImageView imv = (ImageView) findViewById(R.id.imageView1);
        imv.setImageDrawable(drawable);
        
        // A new writable database is opened on every resume and closed again in onPause.
        db = new DatabaseHelper(this).getWritableDatabase();
        taiJuDao = new TaiJuDao(db);
        // The show button is disabled when exists() reports no records.
        findViewById(R.id.btn_show).setEnabled(taiJuDao.exists());
        
        // Dateを作成  
		date = new Date();
		// 時間を消す  
		try {
			// Formatting to yyyy-MM-dd and parsing back gives midnight of today in the default
			// time zone; if parsing failed, date would keep the current time.
			date = format.parse(format.format(date));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// 検索  
		try {
            // A NullPointerException here is swallowed and leaves the weight field as it was.
            TaiJu taiJu = this.taiJuDao.find(date.getTime());
            // 体重の表示
            if (taiJu != null) {
                EditText editText = (EditText)findViewById(R.id.edit_weight);
                editText.setText(String.valueOf(taiJu.getWeight()));
            }
		} catch (NullPointerException e1) {
		}
		
		// 設定画面の各値を取り込み
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		
		// The else branch shows the first-run message in the basal metabolism field.
		if( pref != null) {//登録がある場合
			try{
				// An unset key yields "No date", which fails to parse and jumps to the
				// NumberFormatException handler; fields parsed before the failure keep their new
				// values.
				gender = Integer.parseInt(pref.getString("gender","No date"));
				age = Integer.parseInt(pref.getString("key_a","No date"));
				h =Double.parseDouble(pref.getString("key_h","No date"));
				 // Levels 1 to 7 map to 1.1 to 1.7 in steps of 0.1, and level 8 maps to 1.9.
				 switch( Integer.parseInt(pref.getString("diet","No date")) ) {
		            case 1 :
		            	active= 1.1;
		            	break;
		            case 2 :
		            	active = 1.2;
		            	break;
		            case 3 :
		            	active = 1.3;
		            	break;
		            case 4 :
		            	active = 1.4;
		            	break;
		            case 5 :
		            	active = 1.5;
		            	break;
		            case 6 :
		            	active = 1.6;
		            	break;
		            case 7 :
		            	active = 1.7;
		            	break;
		            case 8 :
		            	active = 1.9;
		            	break;
		            default :
		            	break;
			    }
				// 保存しているSharedPreferencesから目標日を復元
		        int Year = pref.getInt("DatePicker_Year", 2012);
		        int Month = pref.getInt("DatePicker_Month", 1);
		        int Day = pref.getInt("DatePicker_Day", 1);

		        TextView target_date = (TextView)findViewById(R.id.target_date);
		        
		        // Joins localized labels with the numbers, e.g. the target label, 2012, the year
		        // label, 1, the month label, 1, then the day label.
		        target_date.setText(getString(R.string.target_date)+Year+getString(R.string.year)+Month+getString(R.string.month)+Day+getString(R.string.day));

		        // 記録の先頭の体重を取得
		        final List<TaiJu> list = new ArrayList<TaiJu>();
		        // Rows are sorted by date ascending, so index 0 is the earliest record; the loop
		        // repeats the body of findAll.
		        Cursor c = db.query(TABLE_NAME, COLUMNS, null, null, null, null, COLUMN_DATE);
		        while(c.moveToNext()) {
		            TaiJu gtaiJu = new TaiJu();
		            gtaiJu.setDate(c.getLong(c.getColumnIndex(COLUMN_DATE)));
		            gtaiJu.setWeight(c.getFloat(c.getColumnIndex(COLUMN_WEIGHT)));
		            list.add(gtaiJu);
		        }
		        c.close();
		        // On an empty table get(0) throws IndexOutOfBoundsException, which the handler
		        // below turns into the no-record message.
		        w = list.get(0).getWeight();
		        
		    	// 基礎代謝（ハリス・ベネディクト式）
		        if(gender ==2){
		        	// gender 2 uses the male Harris-Benedict constants and gender 1 the female
		        	// ones; any other value leaves kiso unchanged. Example: w=60, h=170, age=30
		        	// with gender 1 gives 655.1+573.6+314.5-140.4 = 1402.
		        	this.kiso = (int) (66.47+(13.75*w)+(5*h)-(6.76*age));
				}
		        else if(gender==1){
				this.kiso = (int) (655.1+(9.56*w)+(1.85*h)-(4.68*age));
				}
		        TextView result1 = (TextView)findViewById(R.id.result1);
			    result1.setText(getString(R.string.Basal_metabolism)+this.kiso+"Kcal");
			    // The ideal intake is the average of basal metabolism and basal metabolism times
			    // the activity factor; kiso 1402 with active 1.3 gives (int)(1402*2.3/2) = 1612.
			    ideal = (int)(kiso * (1+active)/2);
			    TextView result2 = (TextView)findViewById(R.id.result2);
				result2.setText(getString(R.string.Ideal_calorie)+this.ideal+"Kcal");
			}
			catch(NumberFormatException nfEx){
				TextView result1 = (TextView)findViewById(R.id.result1);
			    result1.setText(getString(R.string.alart1));
			    TextView result2 = (TextView)findViewById(R.id.result2);
			    result2.setText(getString(R.string.alart2));
			    TextView target_date = (TextView)findViewById(R.id.target_date);
		        target_date.setText(getString(R.string.setting_exp));
			}
			catch(IndexOutOfBoundsException outEx){
				TextView result1 = (TextView)findViewById(R.id.result1);
			    result1.setText(getString(R.string.no_rec));
			    TextView result2 = (TextView)findViewById(R.id.result2);
			    result2.setText(getString(R.string.alart2));
			    TextView target_date = (TextView)findViewById(R.id.target_date);
		        target_date.setText(getString(R.string.setting_exp));
			}
		}
		else{
			TextView result1 = (TextView)findViewById(R.id.result1);
		    result1.setText(getString(R.string.first));
		}
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Closes the database from onResume; find and findAll would then run against a closed
        // database.
        this.db.close();
    }

	    /**
	     * Dispatches on the clicked view's id. The settings screen is started by a class name
	     * built from the package name, the other two by class.
	     */
	    public void clickButton(View v) {
			if (v.getId() == R.id.btn_setting) {
				Intent i = new Intent();
				i.setClassName(getPackageName(),
						getPackageName() + ".setting.Setting");
				startActivity(i);
			} else if (v.getId() == R.id.btn_show) {
				startActivity(new Intent(this,ShowActivity.class));
			} else if (v.getId() == R.id.btn_edit) {
				startActivity(new Intent(this,RecordingActivity.class));
			}
	    }
	    
	 	/**
	 	 * Returns the row whose date equals the given milliseconds exactly, or null when none
	 	 * matches; if several match, only the first is used.
	 	 */
	 	public TaiJu find(long date) {
	 	           Cursor c = this.db.query(TABLE_NAME, COLUMNS, COLUMN_DATE + " = ?",
	 	               new String[] { String.valueOf(date) }, null, null, COLUMN_DATE);
	 	           TaiJu taiJu = null;
	 	           if (c.moveToFirst()) {
	 	               taiJu = new TaiJu();
	 	               taiJu.setDate(c.getLong(c.getColumnIndex(COLUMN_DATE)));
	 	               taiJu.setWeight(c.getFloat(c.getColumnIndex(COLUMN_WEIGHT)));
	 	           }
	 	           c.close();
	 	           return taiJu;
	 	       }
	 	   
	 	   /**
	 	    * すべてのデータを取得する
	 	    */
	 	       public List<TaiJu> findAll() {
	 	           // Returns every row ordered by date ascending, or an empty list when the table
	 	           // has no rows.
	 	           final List<TaiJu> list = new ArrayList<TaiJu>();
	 	           Cursor c = this.db.query(TABLE_NAME, COLUMNS, null, null, null, null, COLUMN_DATE);
	 	           while(c.moveToNext()) {
	 	               TaiJu taiJu = new TaiJu();
	 	               taiJu.setDate(c.getLong(c.getColumnIndex(COLUMN_DATE)));
	 	               taiJu.setWeight(c.getFloat(c.getColumnIndex(COLUMN_WEIGHT)));
	 	               list.add(taiJu);
	 	           }
	 	           c.close();
	 	           return list;
	 	       }
}
