/*
 * Wraps the SharedPreferences file "pref_pms", opened in multi-process mode, which PmsUtils uses
 * for every stored setting. Getters never throw: a missing key or a value of another type yields
 * false, -1 or "". Each put commits at once through the one editor created in the constructor.
 */
package pms.device;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {
	
	private SharedPreferences.Editor editor;
	private SharedPreferences prefs;
	
	@SuppressWarnings({ "deprecation", "static-access" })
	public PrefStore(Context context){
		prefs = context.getSharedPreferences("pref_pms", context.MODE_MULTI_PROCESS);
		
		editor = prefs.edit();
	}
	
	public Boolean getBoolean(String key){
		boolean value = false;
		
		try{
			value = prefs.getBoolean(key, false);
		}
		catch(Exception ex){
			value = false;
			ex.printStackTrace();
		}
		
		return Boolean.valueOf(value);
	}
	
	public int getInt(String key){
		int value = -1;
		
		try{
			value = prefs.getInt(key, -1);
		}
		catch(Exception ex){
			value = -1;
			ex.printStackTrace();
		}
		
		return value;
	}
	
	public String getString(String key){
		String value = "";
		
		try{
			value = prefs.getString(key, "");
		}
		catch(Exception ex){
			value = "";
			ex.printStackTrace();
		}
		
		return value;
	}
	
	public void putBoolean(String key, boolean value){
		try{
			editor.putBoolean(key, value);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
		// commit writes synchronously and runs even when the put above threw.
		editor.commit();
	}
	
	public void putInt(String key, int value){
		try{
			editor.putInt(key, value);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
		editor.commit();
	}
	
	public void putString(String key, String value){
		try{
			editor.putString(key, value);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
		editor.commit();
	}

	public int getInt(String key,int num){
		int value = -1;
		
		try{
			value = prefs.getInt(key, num);
		}
		catch(Exception ex){
			// A stored value of another type gives -1, not num; num applies only when the key is
			// missing.
			value = -1;
			ex.printStackTrace();
		}
	
		return value;
	}
}
