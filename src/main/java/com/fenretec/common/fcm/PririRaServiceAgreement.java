/*
 * Lets the user accept or decline the visible-ARS Pririra service. onCreate first sets consent to
 * "N", so the answer stays "N" unless the user accepts. Accepting goes through
 * requestOverlayPermission. On Android M and later, consent becomes "Y" only if the app may draw
 * overlays, either right away or after the system overlay settings screen returns. Below M,
 * accepting saves "Y" at once.
 */
package com.fenretec.common.fcm;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.util.Logger2;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.core.main.base.BaseActivity;

/**
 * Records the user's consent under PREF_PRIRIRA_AGREEMENT as "Y" or "N". Back is ignored, so this
 * screen only closes through saveAgreement.
 */
public class PririRaServiceAgreement extends BaseActivity {

    private String TAG = PririRaServiceAgreement.class.getSimpleName();

    private void saveAgreement(boolean flag) {
        if(flag) {
            AppPrefs.getInstance(PririRaServiceAgreement.this).setStringRegistry("PREF_PRIRIRA_AGREEMENT", "Y");
        } else {
            AppPrefs.getInstance(PririRaServiceAgreement.this).setStringRegistry("PREF_PRIRIRA_AGREEMENT", "N");
        }
        // Both answers return RESULT_OK, so a caller learns the choice from the stored preference,
        // not from the result code.
        setResult(RESULT_OK, getIntent());
        finish();

    }

    // 뒤로가기는 무시한다. 동의 또는 거부를 선택해야 한다.
    @Override
    public void onBackPressed() {


    }

    private void requestOverlayPermission() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(PririRaServiceAgreement.this)) {
                    saveAgreement(true);
                } else {
                    // The request code 9865 must match the check in onActivityResult. The activity
                    // stays open while the user is on the settings screen.
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getApplicationContext().getPackageName())), 9865);
                }
            } else {
                saveAgreement(true);
            }
        } catch (Exception e) {
            // On an exception nothing is saved, so consent stays "N" and the screen stays open.
            Logger2.e(TAG, e.toString());
        }
    }

    private void setupViews() {
        SpannableStringBuilder   ssbAgreementFix = new SpannableStringBuilder("보이는 ARS란? \n" +
                "샘플마켓 ARS로 전화할 때  스마트폰 화면에서 메뉴를 직접 보면서 편리하게 이용할 수 있는 서비스 입니다.");
        // Indices 0 to 9 make the first nine characters bold, the heading up to its question mark,
        // because the end index is exclusive.
        ssbAgreementFix.setSpan(new StyleSpan(Typeface.BOLD),0,9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)findViewById(IdRes.pririra_agreement_pickup_info)).setText(ssbAgreementFix);

        findViewById(IdRes.pririra_agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting does not save "Y" directly; it saves only once the overlay check
                // passes.
                requestOverlayPermission();
            }
        });

        findViewById(IdRes.pririra_disagree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAgreement(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the overlay settings screen closes this screen: "Y" if overlays are now
        // allowed, otherwise "N".
        if (requestCode == 9865 && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            if (Settings.canDrawOverlays(this)) {
                saveAgreement(true);
            } else {
                saveAgreement(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews looks up its buttons and text view.
        setContentView(LayoutRes.pririra_agreement_service);

        //초기화
        AppPrefs.getInstance(PririRaServiceAgreement.this).setStringRegistry("PREF_PRIRIRA_AGREEMENT", "N");

        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
