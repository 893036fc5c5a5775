/*
 * Downloads a list of intro images one after another into the app cache directory. onStartCommand
 * reads a list of maps from the "curList" extra, resets the counters and hands the first entry's
 * imgPath and imgNm to introImageDownLoad. The downloader in ImageDownloadAsyncTask1 writes each
 * image to a temp file, renames it, advances curIntroDownloadCount and then either starts the next
 * entry or stops the service and calls sendFinishMessage. A bound client registers its reply
 * Messenger through IntroMessageHandler, so the finish message has a destination.
 */
package com.fenretec.common.intro;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.fenretec.common.util.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

public class IntroDownloadService extends Service {

	private final String TAG = IntroDownloadService.class.getSimpleName();

	/**
	 * These counters index mList: the next entry is mList.get(curIntroDownloadCount) for as long
	 * as that count stays below introTotalCount, and mMap holds the entry in progress.
	 */
	public int introTotalCount = 0;
	public int curIntroDownloadCount = 0;
	public ArrayList mList;
	public HashMap mMap;
	public Messenger mMessenger;

	public void introImageDownLoad(String path, String nm) {

		new ImageDownloadAsyncTask().imageDownLoad(getApplicationContext(), this, path, nm);
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		Messenger messenger = new Messenger(new IntroMessageHandler());
		return messenger.getBinder();
	}

	/**
	 * Accepts only what == 0, whose obj must be the client's Messenger; other codes are ignored,
	 * and a later registration replaces the earlier one.
	 */
	private class IntroMessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 0) {
				return;
			}
			mMessenger = (Messenger) msg.obj;
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger2.i(TAG, "IntroDownloadService onCreate!!!");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Logger2.i(TAG, "introDownloadService onDestroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		try {

			Logger2.i(TAG, "IntroDownloadService onStartCommand!!!");

			// A null intent, or an entry lacking imgPath or imgNm, throws here, and the catch
			// stops the service.
			if (intent.getSerializableExtra("curList") != null) {

				mList = (ArrayList) intent.getSerializableExtra("curList");
				Logger2.i(TAG, "onStartCommand mList : " + mList);

				if (mList != null && mList.size() != 0) {
					curIntroDownloadCount = 0;
					introTotalCount = mList.size();

					mMap = (HashMap) mList.get(curIntroDownloadCount);

					introImageDownLoad(mMap.get("imgPath").toString(), mMap.get("imgNm").toString());
				}
			}
			
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
			stopSelf();
		}

		// With START_REDELIVER_INTENT, the system hands the same intent back after the process is
		// killed, so the list restarts at index 0.
		return START_REDELIVER_INTENT;
	}

	class ImageDownloadAsyncTask1 extends AsyncTask<String, String, Void> {

		@Override
		protected Void doInBackground(String... params) {
			downloadImagesToSdCard(params[0], params[1]);

			return null;
		}

		private synchronized void downloadImagesToSdCard(String downloadUrl, String imageName) {

			OutputStream output = null;
			InputStream input = null;
			File dir;
			File file;

			try {
				URL url = new URL(downloadUrl);

				String cachePath = getCacheDir().getAbsolutePath();
				dir = new File(cachePath, ".LotteHomeShopping/intro");

				if (!dir.exists()) {
					dir.mkdirs(); // intro 하위폴더 없으면 만들기
				}

				// Writing under a temp_ name keeps a partial download from matching the final name
				// that IntroManager looks for on disk.
				String tempName = "temp_" + imageName;
				file = new File(dir, tempName);
				if (file.exists()) {
					file.delete();
				}

				URLConnection ucon = url.openConnection();
				HttpURLConnection connection = (HttpURLConnection) ucon;
				connection.setRequestMethod("GET");
				connection.connect();
				int responseCode = connection.getResponseCode();
				// On any other response code, input stays null and the loop below ends before
				// writing anything.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					input = connection.getInputStream();
				}
				output = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int read = 0;
				try {

					OUTER_WHILE1: while (true) {

						if (input == null)
							break OUTER_WHILE1;

						read = input.read(buffer);

						// read returns -1 at the end of the stream, and a zero count is also
						// treated as the end.
						if (read > 0) {
							output.write(buffer, 0, read);
						} else
							break;
					}

				} catch (Exception e) {
					Logger2.e(TAG, e.getMessage());
				} finally {
					try {
						output.close();
					} catch (Exception e) {
					}
				}

				file.renameTo(new File(dir, imageName));

				Logger2.i(TAG, "intro Image " + curIntroDownloadCount + "  is download complete, " + introTotalCount);
				curIntroDownloadCount++;
				// With three entries, finishing the first file sets the count to 1 and starts
				// entry 1. Finishing the third sets it to 3, which is not below 3, so the service
				// stops and the client is told.
				if (curIntroDownloadCount < introTotalCount) {
					mMap = (HashMap) mList.get(curIntroDownloadCount);
					introImageDownLoad(mMap.get("imgPath").toString(), mMap.get("imgNm").toString());
				} else {
					stopSelf();
					sendFinishMessage();
				}
			} catch (IOException e1) {
				Logger2.e(TAG, e1.getMessage());
				stopSelf();
			} catch (Exception e) {
				Logger2.e(TAG, e.getMessage());
				stopSelf();
			}
		}
	}

	/**
	 * Sends what == 0 with obj true to the registered client; if no client has registered, nothing
	 * is sent.
	 */
	public void sendFinishMessage() {
		if (mMessenger != null) {
			Message message = new Message();
			message.what = 0;
			message.obj = true;
			try {
				mMessenger.send(message);
			} catch (RemoteException e) {
				Logger2.e(TAG, e.getMessage());
			}
		}
	}

}
