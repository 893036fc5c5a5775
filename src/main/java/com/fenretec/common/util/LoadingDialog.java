/*
 * Full-screen loading popup with no title bar that shows the progress_dialog layout. The
 * constructor runs init() to set the window feature and content, then stretches the window to
 * match the parent in both directions. show() and dismiss() only pass through to Dialog.
 */
package com.fenretec.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import app.res2.IdRes;
import app.res2.LayoutRes;
import com.fenretec.common.view.ProgressImage;

/**
* @Class Name : LoadingDialog
* @Description : 자체로딩 팝업
*/
public class LoadingDialog extends Dialog {

    private ProgressImage progressImage;

    // 생성자
    public LoadingDialog(Context context) {
        super(context);

        // init() comes first because requestWindowFeature must be called before setContentView,
        // and both must run before the window is shown.
        init();
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // Copying the current attributes keeps every other window setting, so only width and
        // height change.
        lpWindow.copyFrom(getWindow().getAttributes());

        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(lpWindow);
    }


    // 로딩화면 닫기
    @Override
    public void dismiss() {
        super.dismiss();
    }


    // 화면 초기화
    public void init() {
        // layout 표시
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.progress_dialog);

        progressImage = (ProgressImage) findViewById(IdRes.progressImg);
    }


    // 로딩화면 보이기
    @Override
    public void show() {
        super.show();
    }

}
