/*
 * A bar as wide as the default display and of fixed height that shows one message at a time from a
 * string array resource, in a color read from a string resource. The constructor inflates the bar
 * layout into this view and finds its text view. advanceText cycles through the array, resetText
 * returns to the first entry, and setText shows any given message. All three do nothing after
 * release or while the text view is not shown.
 */
package com.pririra.launcher.visualars;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririra.util.ResourceUtil;

import ocs.NameDecoder;
import ocs.StringUtil;

public class VARSBottomLayout extends LinearLayout { 
	/**
	 * Height in raw pixels, passed straight to the layout params without density scaling.
	 */
	private static final int barHeight = 30;
	private FrameLayout container;
	private LinearLayout barLayout;
	private TextView textView;
	
	private String[] messages;
	private int textIndex = 0;
	private String textColor;
	
	public VARSBottomLayout(Context context) {
		super(context);
		
		// The array needs at least one entry, because the constructor shows messages[0] at once.
		messages = context.getResources().getStringArray(ResourceUtil.getIdentifier(context, StringUtil.decode(""), NameDecoder.decode("")));

		textColor = context.getResources().getString(ResourceUtil.getIdentifier(context, StringUtil.decode(""), NameDecoder.decode("")));
		
		WindowManager wm = (WindowManager)context.getSystemService(StringUtil.decode(""));
		int width = wm.getDefaultDisplay().getWidth();
		setLayoutParams(new LinearLayout.LayoutParams(width, barHeight));
		container = (FrameLayout)LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, NameDecoder.decode(""), StringUtil.decode("")), this, false);
		addView(container);
		
		barLayout = (LinearLayout)findViewById(ResourceUtil.getIdentifier(context, NameDecoder.decode(""), StringUtil.decode("")));

		textView = (TextView)findViewById(ResourceUtil.getIdentifier(context, NameDecoder.decode(""), StringUtil.decode("")));
		textView.setVisibility(View.VISIBLE);
		// Color.parseColor throws IllegalArgumentException if the resource string is not a color
		// it recognizes.
		textView.setTextColor(Color.parseColor(textColor));
		textView.setText(messages[textIndex]);
		// selected state lets a marquee text scroll
		textView.setSelected(true);
	}
	
	public void advanceText() {
		if (textView == null)
			return;
		if (!textView.isShown())
			return;
		
		// Wraps around, so with three messages the index runs 0, 1, 2, 0.
		textIndex++;
		if (textIndex == messages.length)
			textIndex = 0;
		
		textView.setText(messages[textIndex]);
	}
	
	public void resetText() {
		if (textView == null)
			return;
		if (!textView.isShown())
			return;
		
		textIndex = 0;
		textView.setText(messages[textIndex]);
	}
	
	/**
	 * Once textView is null, every other public method returns early. barLayout is left set.
	 */
	public void release() {
		textView = null;
		container = null;
	}

	public void setText(String msg) {
		if (textView == null)
			return;
		if (!textView.isShown())
			return;
		
		textView.setText(msg);
	}
	
	public void setTextVisible(boolean b) {
		if (textView == null)
			return;
		
		int v;
		
		if( b )
			v = View.VISIBLE;
		else
			v = View.INVISIBLE;
		
		textView.setVisibility(v);
	}
}
