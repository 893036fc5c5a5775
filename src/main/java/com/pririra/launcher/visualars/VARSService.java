/*
 * On each start command, posts a foreground notification and then passes the intent to a
 * ServiceController that carries a VARSServiceCallback. The notification uses the title and
 * message parsed from the intent's PushMessage when both are non-empty. Otherwise it uses the
 * KeyValueStore key and value, and if either of those is empty it uses fixed string resources. API
 * 26 and later build the notification on a channel, while older versions use the builder without a
 * channel. Below API 24 the heading goes in the content title instead of the subtext.
 */
package com.pririra.launcher.visualars;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.fenretec.common.util.Logger2;
import com.pririra.util.ResourceUtil;

import ocs.KeyValueStore;
import ocs.LabelDecoder;
import ocs.NotificationHelper;
import ocs.PushMessage;
import ocs.ServiceCallback;
import ocs.ServiceController;
import ocs.StringUtil;
import ocs.TextDecoder;
import ocs.VARSServiceCallback;

public class VARSService extends Service {
	/**
	 * A single callback instance per service, reused by every start command.
	 */
	private ServiceCallback handler = new VARSServiceCallback(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; returning null means bindService clients never receive a
		// binder.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger2.d(TextDecoder.decode(""), LabelDecoder.decode(""));

		// Notification channels and the Builder constructor that takes a channel exist only from
		// API 26.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationHelper.initChannels(this);
			NotificationHelper.createChannel(this, TextDecoder.decode(""));
			
			Notification.Builder builder = new Notification.Builder(this, LabelDecoder.decode(""));
			// VISIBILITY_SECRET keeps the notification off the secure lock screen entirely.
			builder.setVisibility(Notification.VISIBILITY_SECRET);
	
			PushMessage ppm = new PushMessage(intent);
			ppm.parse();
			
			String title = ppm.getTitle();
			String msg = ppm.getMessage();
			// Both title and message must be non-empty to be used; if either one is empty, the
			// stored pair is used instead.
			if (StringUtil.isEmpty(title) || StringUtil.isEmpty(msg)) {
				KeyValueStore gdm = new KeyValueStore(this);
				String pkey = gdm.getKey();
				String pval = gdm.getValue();
	
				if (StringUtil.isEmpty(pkey) || StringUtil.isEmpty(pval)) {
					builder.setSubText(getResources().getString(ResourceUtil.getIdentifier(this, TextDecoder.decode(""), LabelDecoder.decode(""))));
					builder.setContentText(getResources().getString(ResourceUtil.getIdentifier(this, TextDecoder.decode(""), LabelDecoder.decode(""))));
					builder.setStyle(new Notification.BigTextStyle().bigText(getResources().getString(ResourceUtil.getIdentifier(this, TextDecoder.decode(""), LabelDecoder.decode("")))));
				}
				else {
					builder.setSubText(pkey);
					// The content text is a resource prefix, a separator, the stored value and a
					// resource suffix; the expanded BigTextStyle text is built the same way from
					// its own resources.
					builder.setContentText(new StringBuilder(getResources().getString(ResourceUtil.getIdentifier(this, TextDecoder.decode(""), LabelDecoder.decode(""))))
									.append(TextDecoder.decode("")).append(pval).append(getResources().getString(ResourceUtil.getIdentifier(this, LabelDecoder.decode(""), TextDecoder.decode("")))).toString());
					builder.setStyle(new Notification.BigTextStyle().bigText(new StringBuilder(getResources().getString(ResourceUtil.getIdentifier(this, LabelDecoder.decode(""), TextDecoder.decode("")))).append(LabelDecoder.decode(""))
									.append(pval).append(getResources().getString(ResourceUtil.getIdentifier(this, TextDecoder.decode(""), LabelDecoder.decode("")))).toString()));
				}
			}
			else {
				builder.setSubText(title);
				builder.setContentText(msg);
				builder.setStyle(new Notification.BigTextStyle().bigText(msg));
			}
			
			builder.setSmallIcon(ResourceUtil.getIdentifier(this, TextDecoder.decode(""), LabelDecoder.decode("")));
			builder.setAutoCancel(true);
			
			// The same id is used on each start, so a later start command replaces the earlier
			// notification instead of adding a second one.
			startForeground(2000, builder.build());
		}
		else {	// SDK_INT < 26
			Notification.Builder builder = new Notification.Builder(this);
			builder.setVisibility(Notification.VISIBILITY_SECRET);
			
			PushMessage ppm = new PushMessage(intent);
			ppm.parse();
			
			String title = ppm.getTitle();
			String msg = ppm.getMessage();
			if (StringUtil.isEmpty(title) || StringUtil.isEmpty(msg)) {
				KeyValueStore gdm = new KeyValueStore(this);
				String pkey = gdm.getKey();
				String pval = gdm.getValue();
	
				if (StringUtil.isEmpty(pkey) || StringUtil.isEmpty(pval)) {
					// From API 24 the subtext appears in the notification header, so older
					// versions get the heading as the content title.
					if (Build.VERSION.SDK_INT >= 24)
						builder.setSubText(getResources().getString(ResourceUtil.getIdentifier(this, TextDecoder.decode(""), LabelDecoder.decode(""))));
					else
						builder.setContentTitle(getResources().getString(ResourceUtil.getIdentifier(this, TextDecoder.decode(""), LabelDecoder.decode(""))));
					builder.setContentText(getResources().getString(ResourceUtil.getIdentifier(this, TextDecoder.decode(""), LabelDecoder.decode(""))));
					builder.setStyle(new Notification.BigTextStyle().bigText(getResources().getString(ResourceUtil.getIdentifier(this, TextDecoder.decode(""), LabelDecoder.decode("")))));
				}
				else {
					if (Build.VERSION.SDK_INT >= 24)
						builder.setSubText(pkey);
					else
						builder.setContentTitle(pkey);
					builder.setContentText(new StringBuilder(getResources().getString(ResourceUtil.getIdentifier(this, TextDecoder.decode(""), LabelDecoder.decode(""))))
									.append(TextDecoder.decode("")).append(pval).append(getResources().getString(ResourceUtil.getIdentifier(this, LabelDecoder.decode(""), TextDecoder.decode("")))).toString());
					builder.setStyle(new Notification.BigTextStyle().bigText(new StringBuilder(getResources().getString(ResourceUtil.getIdentifier(this, LabelDecoder.decode(""), TextDecoder.decode("")))).append(LabelDecoder.decode(""))
									.append(pval).append(getResources().getString(ResourceUtil.getIdentifier(this, TextDecoder.decode(""), LabelDecoder.decode("")))).toString()));
				}
			}
			else {
				if (Build.VERSION.SDK_INT >= 24)
					builder.setSubText(title);
				else
					builder.setContentTitle(title);
				builder.setContentText(msg);
				builder.setStyle(new Notification.BigTextStyle().bigText(msg));
			}
			
			builder.setSmallIcon(ResourceUtil.getIdentifier(this, TextDecoder.decode(""), LabelDecoder.decode("")));
			builder.setAutoCancel(true);
			
			startForeground(2000, builder.build());
		}
		
		// A service launched with startForegroundService on API 26 and later must call
		// startForeground promptly, so the notification is posted before the intent is handled. A
		// new controller is created for each start command.
		ServiceController msc = new ServiceController(this);
		msc.setCallback(handler);
		msc.handleIntent(intent);
		
		// When the system restarts a sticky service it passes a null intent, and that null reaches
		// both PushMessage and the controller.
		return START_STICKY;
	}
}
