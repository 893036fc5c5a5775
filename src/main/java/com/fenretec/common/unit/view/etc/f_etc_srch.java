/*
 * A list-item view with a search box and a row of hashtag keyword chips; typing then pressing
 * Done, tapping the search icon, or tapping a chip all lead to openUrl. openUrl URL-encodes the
 * word and inserts it after "headerQuery=" in the bound bean's search URL, then opens the result.
 * Empty input shows a search input dialog instead. openUrl reads the bean set in onBind, so a
 * search before binding only logs an error.
 */
package com.fenretec.common.unit.view.etc;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.etc.f_etc_srch_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.ColorRes;
import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.net.URLEncoder;

public class f_etc_srch extends ItemBaseView implements View.OnClickListener {
	f_etc_srch_bean bean;
	EditText srchEdit;
	ImageView searchUrl;
	FlexboxLayout flexBoxLayout;

	public f_etc_srch(Context context) {
		super(context);
	}

	public f_etc_srch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init() {

		inflate(getContext(), LayoutRes.f_etc_srch, this);
		srchEdit = findViewById(IdRes.srchEdit);
		searchUrl = findViewById(IdRes.searchUrl);
		flexBoxLayout = findViewById(IdRes.flexBoxLayout);
		searchUrl.setOnClickListener(this);

		srchEdit.setOnFocusChangeListener((view, b) -> {

			try {
				// Called on both focus gain and loss, passing the focus flag so the keyboard opens
				// or closes to match.
				mFragmentListener.openKeyboard(b, true);
				if (b) {
					// scroll this unit to the top once the keyboard has opened
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mFragmentListener.moveListSectionTo(mRealCurrentPosition, 0);
						}
					}, 200);
				}
			} catch (Exception ex) {
				Logger2.i(TAG, ex.toString());
			}
		});

		srchEdit.setOnEditorActionListener((textView, id, event) -> {
			if (id == EditorInfo.IME_ACTION_DONE) {

				String res = srchEdit.getText().toString().trim();
				// Because of trim, whitespace-only input counts as empty and shows the dialog.
				if (res != null && res.length() > 0) {
					try {
						openUrl(res);
					} catch (Exception e) {
						Logger2.e(TAG, e.getMessage());
					}
				} else {
					EventUtil.searchInputDialog(getContext());
				}
			}
			// Returning false leaves the action unconsumed, so the editor's default Done handling
			// still runs.
			return false;
		});

	}

	@Override
	protected void onBind(Object data) {

		if (data == null)
			return;
		try {
			bean = (f_etc_srch_bean) data;
			// Drops focus carried over from an earlier binding of this view.
			srchEdit.clearFocus();
			// Clears chips from the previous data so rebinding does not append duplicates.
			flexBoxLayout.removeAllViews();
			for (int i = 0; i < bean.list.size(); i++) {
				final f_etc_srch_bean.srch_list item = bean.list.get(i);
				// Chips show "#"+title; openUrl strips the "#" again, so "#shoes" searches
				// "shoes".
				String searchTxt = "#" + item.txtBnrTit;
				MyTextView pView = new MyTextView(getContext());
				ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.getDipToPixel(30f));
				params.rightMargin = ScreenUtils.getDipToPixel(2f);
				params.bottomMargin = ScreenUtils.getDipToPixel(8f);

				pView.setPadding(ScreenUtils.getDipToPixel(11f), 0, ScreenUtils.getDipToPixel(11f), 0);
				pView.setGravity(Gravity.CENTER);
				pView.setLayoutParams(params);
				pView.setBackgroundResource(DrawableRes.dept_srch_txt_bg);
				pView.setText(!TextUtils.isEmpty(searchTxt) ? searchTxt : "");
				pView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				pView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.common_txt_black));
				pView.setOnClickListener(view1 -> {
                    // Sends the chip's tracking string before the search opens.
                    WebManager.sharedManager().addUnitGaWebLogTracking(item.gaStr);
					openUrl(searchTxt);
				});
				flexBoxLayout.addView(pView);
			}
		} catch (Exception e) {

		}

	}
	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.searchUrl) {
			openUrl(srchEdit.getText().toString().trim());
		}
	}

	public void openUrl(String word) {
		if (word != null && word.length() > 0) {

			String searchWord;
			if (word.startsWith("#")) {
				// Removes every "#", not just the leading one: "#a#b" becomes "ab".
				searchWord = word.replace("#", "");
			} else {
				searchWord = word;
			}

			try {
				String linkUrl;
				// For searchUrl "…?headerQuery=&p=1" and word "red bag", the result is
				// "…?headerQuery=red+bag&p=1"; a URL without "headerQuery=" is opened unchanged.
				linkUrl = bean.searchUrl.replace("headerQuery=", "headerQuery=" + URLEncoder.encode(searchWord, "UTF-8"));

				EventUtil.openUrl(getContext(), linkUrl);

			} catch (Exception e) {
				Logger2.e(TAG, e.getMessage());
			}
		} else {
			EventUtil.searchInputDialog(getContext());
		}
	}
}
