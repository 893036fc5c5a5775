/*
 * Selects, loads and refreshes the intro image kept in the app cache directory under
 * .LotteHomeShopping/intro. Item lists come from the JSON stored in AppPrefs and from a fresh list
 * given to setArrayList; addFileNameList turns items whose OSCD is "10" into HashMaps with
 * lowercase keys. getIntroImage and getBitmapUrl keep the entries whose date window covers the
 * present and let existImageFile pick one at random that exists on disk, recording selectImgNm for
 * getIntroText. changeIntroImage compares the stored and fresh lists. introImageDownLoad clears
 * the directory, then starts and binds IntroDownloadService, which reports completion through a
 * Messenger so the manager can unbind. setArrayList has to run before changeIntroImage and
 * introImageDownLoad.
 */
package com.fenretec.common.intro;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.fenretec.common.intro.IntroBean.IntroItem;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.util.Logger2;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class IntroManager {

	private final String TAG = IntroManager.class.getSimpleName();

	/**
	 * Every sharedManager call overwrites this, so all methods use the context passed most
	 * recently.
	 */
	private static Context mContext;
	private static volatile IntroManager instance = null;
	private Bitmap mBitmap;
	private ArrayList mIntroList;
	private ArrayList mBeforeList, mCurrentList;
	private String mPath;
	private String selectImgNm;
	private int introFileNameCount = 0;
	private int introTotalCount = 0;
	private int checkCount = 0;
	private Messenger mMessenger;
	
	/**
	 * Double-checked locking on the volatile field creates one instance per process; the context
	 * is updated even when the instance already exists.
	 */
	public static IntroManager sharedManager(Context context) {
		mContext = context;
		if (instance == null) {
			synchronized (IntroManager.class) {
				if (instance == null) {
					instance = new IntroManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Counts every before/current pair with an equal imgNm and returns true when that count equals
	 * the current list's size. For example, before [a, b] with current [a, b] gives 2 of 2, so
	 * true; current [a, c] gives 1 of 2, so false. Duplicate names each count, so before [a, a]
	 * with current [a, b] also reaches 2. An empty current list gives 0 of 0, which is true; null
	 * lists end in the catch, which gives false.
	 */
	public boolean changeIntroImage() {

		boolean check = false;

		try {

			introFileNameCount = 0;

			for (int i = 0; i < mBeforeList.size(); i++) {

				for (int j = 0; j < mCurrentList.size(); j++) {
					HashMap mBeforeMap = (HashMap) mBeforeList.get(i);
					HashMap mCurrentMap = (HashMap) mCurrentList.get(j);

					if (mBeforeMap.get("imgNm").equals(mCurrentMap.get("imgNm"))) {
						introFileNameCount++;
					}
				}

			}

			if (introFileNameCount == mCurrentList.size()) {
				check = true;
			}

		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
			check = false;
		}

		return check;
	}

	/**
	 * Deletes only the directory's direct entries; a missing directory or a failed listing leaves
	 * nothing to do.
	 */
	public synchronized void deleteDir() {

		String path = mContext.getCacheDir().getAbsolutePath();
		File cacheDir = new File(path, ".LotteHomeShopping/intro");

		if (cacheDir.exists()) {
			File[] fileList = cacheDir.listFiles();

			if (fileList == null) {
				return;
			}

			for (File file : fileList) {
				Logger2.i(TAG, file.getName() + " delete");
				file.delete();
			}
		}
	}

	/**
	 * Returns an index into FileNameArrary whose name exists as a file in the intro cache
	 * directory. Indices are tried in shuffled order, so repeated calls may pick different ones.
	 * Returns -1 if no name matches, the directory is missing, or any step throws.
	 */
	public int existImageFile(ArrayList FileNameArrary) {
		try {
			long currentTime = System.currentTimeMillis();

			SecureRandom rand = new SecureRandom();
			Logger2.d(TAG, "existImageFile " + rand.nextInt());


			int[] array = new int[FileNameArrary.size()];
			for(int i=0;i< FileNameArrary.size();i++){
				array[i] = i;
			}

			if(FileNameArrary.size() > 1) {
				// 랜덤하게 섞음, swap 함수 이용
				for (int i = 0; i < FileNameArrary.size(); i++) {
					// nextInt(256) gives 0 to 255, and the modulo maps it below the list size; for
					// example, 200 with three names gives index 2.
					int randomIndex = Math.abs(rand.nextInt(256)) % FileNameArrary.size();
					int temp = array[i];
					array[i] = array[randomIndex];
					array[randomIndex] = temp;
				}
			}


			String path = mContext.getCacheDir().getAbsolutePath();
			File cacheDir = new File(path, ".LotteHomeShopping/intro");

			if (cacheDir.exists()) {
				// A null listing makes the loop below throw, and the catch turns that into -1.
				File[] fileList = cacheDir.listFiles();

				int j=0;
				for(int i=0; i<FileNameArrary.size() ; i++) {
					j = array[i];
					for (File file : fileList) {
						if (file.getName().equals(FileNameArrary.get(j))) {
							long checkTime = System.currentTimeMillis() - currentTime;
							Logger2.d(TAG, "existImageFile check time " + checkTime);
							return j;
						}
					}
				}
			}
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
		}
		return -1;
	}

	/**
	 * Counts name matches between files and entries and returns true only when the count equals
	 * the number of entries, for example three entries with all three files present. A null or
	 * empty mIntroList, a missing directory or fewer matches gives false. mIntroList must first be
	 * filled by getIntroImage or getBitmapUrl.
	 */
	public boolean existImageFiles() {

		boolean check = false;

		if (mIntroList != null && mIntroList.size() > 0) {
			checkCount = 0;
			introTotalCount = mIntroList.size();

			String path = mContext.getCacheDir().getAbsolutePath();
			File cacheDir = new File(path, ".LotteHomeShopping/intro");

			if (cacheDir.exists()) {
				File[] fileList = cacheDir.listFiles();

				if (fileList == null) {
					return false;
				}

				for (File file : fileList) {

					for (int i = 0; i < mIntroList.size(); i++) {

						HashMap map = (HashMap) mIntroList.get(i);
						if (map.get("imgNm").toString().equals(file.getName())) {
							checkCount++;
						}
					}
				}
			}

			if (checkCount == introTotalCount) {
				check = true;
			}
		}

		return check;
	}

	/**
	 * Decodes on first use, then returns the cached bitmap without rechecking dates; a null result
	 * is retried on the next call.
	 */
	public Bitmap getBitmap() {
		if (mBitmap == null) {
			mBitmap = getIntroImage();
		}
		return mBitmap;
	}

	/**
	 * Runs the same selection as getIntroImage but returns the file path instead of decoding the
	 * image. It sets selectImgNm and mIntroList but not the mPath field, so getIntroPath is
	 * unaffected. Any exception, such as a non-numeric date, gives null.
	 */
	public String getBitmapUrl() {
		ArrayList curDateList;

		try {
			mIntroList = new ArrayList();

			List<IntroItem> sharedJsonList = AppPrefs.getInstance(mContext).getIntroJson();
			addFileNameList(sharedJsonList, mIntroList);

			// Twelve-digit yyyyMMddHHmm strings sort the same way as their numeric values, so the
			// window check below is a plain long comparison, inclusive at both ends.
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
			long currentTime = System.currentTimeMillis();
			Date mDate = new Date(currentTime);
			String cDate = mSimpleDateFormat.format(mDate);

			curDateList = new ArrayList();

			for (int i = 0; i < mIntroList.size(); i++) {
				HashMap map = (HashMap) mIntroList.get(i);
				long mStartDate = Long.parseLong(map.get("startDate").toString());
				long mEndDate = Long.parseLong(map.get("endDate").toString());

				if (mStartDate <= Long.parseLong(cDate) && Long.parseLong(cDate) <= mEndDate) {
					curDateList.add(map.get("imgNm").toString());
				}
			}

			if (curDateList.size() == 0) {
				Logger2.i(TAG, " curDateList.size() == 0");
				return null;
			}

			int existIndex = existImageFile(curDateList);
			if (existIndex != -1) {
				String path = mContext.getCacheDir().getAbsolutePath();
				File cacheDir = new File(path, ".LotteHomeShopping/intro");
				selectImgNm = curDateList.get(existIndex).toString();
				String mPath = cacheDir.getPath() + "/" + selectImgNm;
				File f = new File(mPath);
				if (f.exists()) {
					return mPath;
				}
			} else {
				Logger2.i(TAG, "introImage not exists");
			}

		} catch (Exception e) {}

		return null;
	}

	/**
	 * Rebuilds mIntroList from the stored JSON, keeps the entries whose window covers the current
	 * minute, picks one present on disk and decodes it into mBitmap. It also sets selectImgNm and
	 * mPath, which getIntroText and getIntroPath read afterwards. Returns null when no entry is in
	 * date, no file exists, or any step throws.
	 */
	public Bitmap getIntroImage() {
		ArrayList curDateList;

		try {

			mIntroList = new ArrayList();

			List<IntroItem> sharedJsonList = AppPrefs.getInstance(mContext).getIntroJson();
			addFileNameList(sharedJsonList, mIntroList);

			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
			long currentTime = System.currentTimeMillis();
			Date mDate = new Date(currentTime);
			String cDate = mSimpleDateFormat.format(mDate);

			curDateList = new ArrayList();

			for (int i = 0; i < mIntroList.size(); i++) {
				HashMap map = (HashMap) mIntroList.get(i);
				long mStartDate = Long.parseLong(map.get("startDate").toString());
				long mEndDate = Long.parseLong(map.get("endDate").toString());

				if (mStartDate <= Long.parseLong(cDate) && Long.parseLong(cDate) <= mEndDate) {
					curDateList.add(map.get("imgNm").toString());
				}
			}

			if (curDateList.size() == 0) {
				Logger2.i(TAG, " curDateList.size() == 0");
				return null;
			}

			int existIndex = existImageFile(curDateList);
			if (existIndex != -1) {
				String path = mContext.getCacheDir().getAbsolutePath();
				File cacheDir = new File(path, ".LotteHomeShopping/intro");
				selectImgNm = curDateList.get(existIndex).toString();
				mPath = cacheDir.getPath() + "/" + selectImgNm;
				File f = new File(mPath);
				if (f.exists()) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					return mBitmap = BitmapFactory.decodeFile(mPath, options);
				}
			} else {
				Logger2.i(TAG, "introImage not exists");
			}

		} catch (Exception e) {}

		return null;
	}

	public String getIntroPath() {
		return mPath;
	}

	/**
	 * Returns the entry whose imgNm equals selectImgNm, ignoring case, or null when nothing has
	 * been selected or no entry matches.
	 */
	public HashMap getIntroText() {
		String selectnm = "";
		if (!TextUtils.isEmpty(selectImgNm)) {
			for (int i = 0; i < mIntroList.size(); i++) {
				HashMap map = (HashMap) mIntroList.get(i);
				selectnm = map.get("imgNm") != null ? map.get("imgNm").toString() : "";
				if (selectImgNm.equalsIgnoreCase(selectnm)) {
					return map;
				}
			}
		}
		return null;
	}

	/**
	 * Runs only when the download service is not already listed as running. It empties the cache
	 * directory first so that only the new set remains, then passes mCurrentList in the intent.
	 * bindService follows startService so the service can report back through mConnection.
	 */
	public void introImageDownLoad() {
		if (mContext == null) {
			return;
		}
		Logger2.i(TAG, "service is running ? " + isServiceRunning(IntroDownloadService.class) + " // mCurrentList : "
				+ mCurrentList.size() + " // " + mCurrentList);
		if (!isServiceRunning(IntroDownloadService.class)) {

			try {
				deleteDir();
			} catch (Exception e) {
				Logger2.e(TAG, e.getMessage());
			}

			if (mContext != null) {
				Intent introintent = new Intent(mContext, IntroDownloadService.class);
				introintent.putExtra("curList", mCurrentList);
				try {
					mContext.startService(introintent);
					mContext.bindService(introintent, mConnection, Context.BIND_AUTO_CREATE);
				} catch (Exception e) {
					Logger2.e(TAG, e.getMessage());
				}
			}
		}
	}

	/**
	 * On connection, sends what == 0 carrying a Messenger for RemoteHandler, which the service
	 * stores as its reply channel.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Logger2.i(TAG, "onServiceConnected");
			mMessenger = new Messenger(service);
			if (mMessenger != null) {
				Message message = new Message();
				message.what = 0;
				message.obj = new Messenger(new RemoteHandler());
				try {
					mMessenger.send(message);
				} catch (RemoteException e) {
					Logger2.e(TAG, e.getMessage());
				} catch (Exception e) {
					Logger2.e(TAG, e.getMessage());
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Logger2.i(TAG, "onServiceDisConnected");
			mMessenger = null;
		}
	};

	/**
	 * A what == 0 reply means the downloads finished, so the manager unbinds; the service has
	 * already called stopSelf by then.
	 */
	private class RemoteHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 0) {
				Logger2.i(TAG, "intro Download illegal what");
			} else {
				try {
					Logger2.i(TAG, "intro Download end");
					mContext.unbindService(mConnection);
				} catch (Exception e) {
					Logger2.e(TAG, e.getMessage());
				}
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Copies each item whose OSCD is "10" into a map with lowercase keys and appends it to
	 * NameList. An item with a null OSCD throws, and the catch ends the loop while keeping the
	 * maps already added.
	 */
	private void addFileNameList(List<IntroItem> IntroList, ArrayList NameList) {
		if (IntroList == null) {
			return;
		}
		try {
			for (int i = 0; i < IntroList.size(); i++) {
            	HashMap curMap = new HashMap();
				if (IntroList.get(i).OSCD.equals("10")) {
					curMap.put("mdmCd", IntroList.get(i).MDMCD);
					curMap.put("osCd", IntroList.get(i).OSCD);
					curMap.put("startDate", IntroList.get(i).STARTDATE);
					curMap.put("endDate", IntroList.get(i).ENDDATE);
					curMap.put("imgPath", IntroList.get(i).IMGPATH);
					curMap.put("imgNm", IntroList.get(i).IMGNM);
					curMap.put("imgNo", IntroList.get(i).IMGNO);
					curMap.put("imgSize", IntroList.get(i).IMGSIZE);
					curMap.put("text", IntroList.get(i).TEXT);
					curMap.put("fontColor", IntroList.get(i).FONTCOLOR);
					NameList.add(curMap);
            	}
			}
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
		}
	}

	/**
	 * Rebuilds both lists on every call: mBeforeList from the JSON stored in AppPrefs, and
	 * mCurrentList from the argument.
	 */
	public void setArrayList(List<IntroItem> mCurrentIntroBean) {
		try {
			mBeforeList = new ArrayList();
			mCurrentList = new ArrayList();
			List<IntroItem> IntroList = AppPrefs.getInstance(mContext).getIntroJson();

			if (IntroList != null) {
				addFileNameList(IntroList, mBeforeList);

			}
			addFileNameList(mCurrentIntroBean,mCurrentList);

		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
		}
	}

	/**
	 * Matches the class name against the list of running services. If the lookup throws, it
	 * answers true, so introImageDownLoad skips starting the service.
	 */
	private boolean isServiceRunning(Class<?> ServiceClass) {
		try {
			ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

			for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
				if (ServiceClass.getName().equals(service.service.getClassName())) {
					return true;
				}
			}
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
			return true;
		}
		return false;
	}

}
