/*
 * Static helpers that screens call to build and refresh views. They size price text, add views
 * with generated ids to a parent, and format amounts, remaining time and currency units. They also
 * style a matched substring with spans, filter typed characters, and fill benefit tags into
 * existing flexbox children. clickCoupon chains a URL prefix, an empty-number check, a login check
 * and an asynchronous request whose callbacks show alert dialogs on the caller's context. The only
 * shared state is the log tag.
 */
package com.fenretec.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.StringResources;
import app.config.UrlUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.unit.bean.bnr.ResponseBnrCoupon;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.view.gpnbanner.GPNBannerViewPager;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Class Name : ViewUtil
 * @Description : 화면 뷰 생성 및 갱신
 */

public class ViewUtil {

    static private String logTag = "ViewUtil";

    // 상품정보 fontSize 셋팅
    public static void ProcuctSetFontSize(TextView tv, String str, int fontSize) {
        // Null or empty text, or a null view, leaves the size unchanged. "품절" is the only value
        // skipped, so it keeps its layout size. fontSize is in dp, converted to pixels and applied
        // as pixels so it is not scaled twice.
        if (!TextUtils.isEmpty(str) && tv != null) {
            if (!str.equals("품절")) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getDipToPixel(fontSize));
            } else {
                // 품절은 사이즈 조절 없이
            }
        }
    }

    // 게시물 다이나믹 생성
    public static GPNLinearRecyclerView addDynamicRecyclerView(Context context, RelativeLayout relativeLayout) {
        // Width fills the parent and height is fixed at 400dp in pixels, so the parent must be a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getDipToPixel(400f));
        GPNLinearRecyclerView rcv = new GPNLinearRecyclerView(context);
        rcv.setLayoutParams(params);

        // A generated id keeps the added view distinct from other ids in the hierarchy, so it can
        // be found or referenced by layout rules.
        rcv.setId(View.generateViewId());
        relativeLayout.addView(rcv);

        return rcv;
    }

    // 배너 Dynamic 생성
    public static GPNBannerViewPager addDynamicViewPager(Context context, ViewGroup viewGroup) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        GPNBannerViewPager vp = new GPNBannerViewPager(context);
        vp.setLayoutParams(params);

        vp.setId(View.generateViewId());

        viewGroup.addView(vp);

        return vp;
    }

    // 글자 사이마다 폭 없는 공백 삽입
    public static String changeNonBreakingString(String inputStr) {
        StringBuilder sb = new StringBuilder();
        // 전체 공백처리를 위해 반복문 사용
        for (int i = 0; i < inputStr.length(); i++) {
            sb.append(inputStr.charAt(i));
            sb.append("\u200b");
        }
        // 마지막에 추가된 공백 제거
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * 쿠폰 클릭
     */
    public static void clickCoupon(final Context context, String couponNo, String couponUrl) {
        if (!TextUtils.isEmpty(couponUrl)) {
            // A relative path gets the host for the server chosen in MainActivity.server; an empty
            // URL is left as it is.
            if (!couponUrl.startsWith("http")) {
                couponUrl = UrlUtils.ServerHost.getValue(MainActivity.server) + couponUrl;
            }
        }

        // A missing coupon number shows the coupon_none alert and returns before the login check
        // or any request.
        if (TextUtils.isEmpty(couponNo)) {
            // 쿠폰을 받을 수 없다.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(context.getString(StringResources.coupon_none));

            builder.setPositiveButton(context.getString(StringResources.popup_ok01), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.setCancelable(true);
            builder.show();
            return;
        }

        // Users who are not logged in are sent to the login page and no request is made.
        if (CommonApplication.getGlobalApplicationContext().gLogin == false) {
            // 비로그인일때 로그인으로 이동
            EventUtil.openUrl(context, UrlUtils.UrlPath.WEB_LOGIN.getUrl());
            return;
        }

        // The result arrives asynchronously; success shows the server's ret_msg and failure shows
        // coupon_fail.
        DataManager.sharedManager().requestBnrCoupon(couponUrl, couponNo, new Callback<ResponseBnrCoupon>() {
            @Override
            public void onResponse(Call<ResponseBnrCoupon> call, Response<ResponseBnrCoupon> response) {
                try {
                    // A null body throws here; the catch logs it and no dialog appears.
                    Logger2.d(logTag, "requestclickCoupon()  >> " + response.body().toString());

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(response.body().ret_msg);
                    builder.setPositiveButton(context.getString(StringResources.popup_ok01), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setCancelable(true);
                    builder.show();

                } catch (Exception e) {
                    Logger2.e(logTag, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBnrCoupon> call, Throwable t) {
                try {
                    Logger2.d(logTag, "onErrorResponse() error = " + t);

                    // The dialog is skipped when EventUtil.isActive reports the context is no
                    // longer active.
                    if (false == EventUtil.isActive(context)) {
                        return;
                    }

                    // 쿠폰을 받을 수 없다.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setMessage(context.getString(StringResources.coupon_fail));

                    builder.setPositiveButton(context.getString(StringResources.popup_ok01), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    builder.setCancelable(true);
                    builder.show();
                } catch (Exception e) {
                    Logger2.e(logTag, e.getMessage());
                }
            }
        });
    }

    /**
     * Returns the view's on-screen x and y, with y made relative to the top of vg_main_child when
     * it exists. For example, an item at y=900 and a container at y=200 give 700. If context is
     * not an Activity, the cast throws and is logged, and the absolute screen coordinates already
     * written are returned.
     */
    public static int[] getItemPositionInScreen(Context context, View itemView) {
        int[] itemPosition = new int[2];
        try {
            RelativeLayout relativeLayout;

            itemView.getLocationOnScreen(itemPosition);

            Activity activity = (Activity) context;
            relativeLayout = (RelativeLayout) activity.findViewById(IdRes.vg_main_child);
            if (relativeLayout != null) {
                int[] originViaPosition = {0, 0};
                relativeLayout.getLocationOnScreen(originViaPosition);
                itemPosition[1] = itemPosition[1] - originViaPosition[1];
            }

        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
        return itemPosition;
    }

    /**
     * endTime is epoch milliseconds as text, and non-numeric input throws from parseLong. A diff
     * of 90061000 ms gives hours=25, minutes=1, seconds=1, shown as "1일 01:01:01". A diff of
     * 3723000 gives "01:02:03".
     */
    public static String getRemainTime(String endTime) {

        if (TextUtils.isEmpty(endTime)) {
            return "00:00:00";
        }

        Date endTimeDate = new Date(Long.parseLong(endTime));
        Date nowDate = new Date();

        long diff = endTimeDate.getTime() - nowDate.getTime();

        long hours = diff / (1000 * 60 * 60);

        diff -= hours * (1000 * 60 * 60);
        long minutes = diff / (1000 * 60);

        diff -= minutes * (1000 * 60);
        long seconds = diff / (1000);

        String resutl = "00:00:00";
        // Division truncates toward zero, so a past end time gives at least one negative part and
        // keeps "00:00:00". An all-zero diff does the same.
        if (hours >= 0 && minutes >= 0 & seconds >= 0) {
            if (hours != 0 || minutes != 0 || seconds != 0) {

                if (hours < 24) {
                    resutl = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                } else {
                    long day = hours / 24;
                    hours = hours % 24;
                    resutl = String.format("%d일 %02d:%02d:%02d", day, hours, minutes, seconds);
                }

            }
        }

        return resutl;
    }

    /**
     * 방향의 종류
     */
    public static enum Direction {
        /**
         * fromAngle expects degrees in [0, 360), and each range includes its start and excludes
         * its end. So 45 is up, 135 to 225 is left, and any value outside, such as 360 or -10,
         * also falls through to left.
         */
        auto, up, down, left, right;

        /**
         * Return a direction associated with an angle. Suppose that the 0-angle
         * points right.
         *
         * @param angle the angle in degrees
         * @return The direction pointed by the given angle
         */
        public static Direction fromAngle(double angle) {
            if (isAngleInRange(angle, 45f, 135f)) {
                return up;
            } else if (isAngleInRange(angle, 0f, 45f) || isAngleInRange(angle, 315f, 360f)) {
                return right;
            } else if (isAngleInRange(angle, 225f, 315f)) {
                return down;
            } else {
                return left;
            }
        }

        private static boolean isAngleInRange(double testAngle, float fromAngle, float toAngle) {
            return testAngle >= fromAngle && testAngle < toAngle;
        }
    }

    /**
     * A trimmed "0" also counts as empty, so " 0 " is empty but "00" is not.
     */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || text.trim().equals("0");
    }

    /**
     * Groups thousands, so "1234567" becomes "1,234,567". Input that is not an int, such as "12.5"
     * or a value past int range, is logged and returned unchanged, and null comes back as null.
     */
    public static String setAmountNotation(String price) {
        DecimalFormat mFormatter = new DecimalFormat("###,###");
        try {
            price = mFormatter.format(Integer.parseInt(price));
        } catch (Exception ex) {
            Logger2.d(logTag, ex.toString());
        }
        return price;
    }

    // EditText 특수문자 필터링
    public static void setTextFilter(EditText editText) {
        // A single typed character from the set returns "" and is rejected. Longer input, such as
        // a paste, has those characters stripped. Returning null accepts the source as typed.
        // setFilters replaces any filters already on the field.
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source != null) {
                    if (source.toString().length() == 1 && ";<>()\"'".contains("" + source)) {
                        return "";
                    }
                    try {
                        String replaceStr = source.toString().replaceAll("[<>()\"';]", "");
                        if (replaceStr.compareTo(source.toString()) != 0) {
                            return replaceStr;
                        }
                    } catch (Exception e) {
                        Logger2.i(logTag, e.toString());
                    }
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    // 지정한 문구에 스타일과 색상 설정 하기 위함(span 사용)
    public static void setSpanTextBold(TextView tv, String text, String span, String textColor, int style) {

        if (text == null || span == null || tv == null) {
            return;
        }

        // Only the first occurrence is styled. For text "총 3개" and span "3개", start is 2 and end
        // is 4. The end is only used when the span is found.
        int spanStart = text.indexOf(span);
        int spanEnd = span.length() + spanStart;

        SpannableString ss = new SpannableString("" + text);
        if (spanStart >= 0) {
            // A negative style skips the StyleSpan. textColor must be a string Color.parseColor
            // accepts, such as "#RRGGBB".
            if (style >= 0) {
                ss.setSpan(new StyleSpan(style), spanStart, spanEnd, 0);
            }
            if (!TextUtils.isEmpty(textColor)) {
                ss.setSpan(new ForegroundColorSpan(Color.parseColor(textColor)), spanStart, spanEnd, 0);
            }
        }
        tv.setText(ss);
    }

    public static void setSpanTextSize(TextView tv, String text, String span, int size) {
        int spanStart = 0;
        int spanEnd = 0;

        if (tv == null || text == null || span == null) {
            return;
        }

        spanStart = text.indexOf(span);
        spanEnd = span.length() + spanStart;

        SpannableString ss = new SpannableString("" + text);
        if (spanStart >= 0) {
            // AbsoluteSizeSpan with an int size is in pixels, and the NORMAL StyleSpan keeps the
            // span unbolded.
            ss.setSpan(new AbsoluteSizeSpan(size), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.NORMAL), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(ss);

    }

    public static void setSpanTextColor(TextView tv, String text, String span, String textColor) {
        int spanStart = 0;
        int spanEnd = 0;

        if (tv == null || text == null || span == null || textColor == null) {
            return;
        }

        spanStart = text.indexOf(span);
        spanEnd = span.length() + spanStart;

        SpannableString ss = new SpannableString("" + text);
        if (spanStart >= 0) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(textColor)), spanStart, spanEnd, 0);
        }
        tv.setText(ss);
    }

    // 타이틀 센터 정렬
    public static void setTitleCenter(View leftBtn, View rightBtn, View imageView, TextView titleView, String title) {
        if (leftBtn == null || rightBtn == null || imageView == null || titleView == null || title == null) {
            Logger2.e(logTag, "setTitleCenter() param is null. str = " + title);
            return;
        }

        // Available title width is the screen width minus the image width, 40dp and both button
        // widths. For example, 1080 − (200 + 120 + 160 + 40dp) = 600 when 40dp is 120px. Widths
        // read 0 before layout. A non-positive result leaves the previous max width in place.
        int screenWidth = ScreenUtils.getScreenWidth();
        int leftView = leftBtn.getWidth() + rightBtn.getWidth();
        int realTextSize = screenWidth - (imageView.getWidth() + ScreenUtils.getDipToPixel(40f) + leftView);

        if (realTextSize > 0) {
            titleView.setMaxWidth(realTextSize);
        } else {
            Logger2.e(logTag, "setTitleCenter() realTextSize is less than 0. " + realTextSize);
        }

        titleView.setText(title);
    }

    public static void nonProcuctSetFontSize(TextView tv, String str, int fontSize) {
        if (!TextUtils.isEmpty(str) && tv != null) {
            if (!str.equals("품절")) {
                // Same as ProcuctSetFontSize, but the size is reduced by 2dp before conversion.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getDipToPixel(fontSize - 2));
            } else {
                // 품절은 사이즈 조절 없이
            }
        }
    }


    public static boolean isProcuct(String code) {

        // Only the code "00" returns true.
        if (!TextUtils.isEmpty(code) && code.equals("00")) {
            return true;
        } else {
            return false;
        }
    }

    public static void setOrdCnt(String ordCnt, String text, TextView tv) {


        // An empty count clears the view, "0" shows the fallback text, and any other value shows
        // the count with "개 구매". tv must not be null.
        if (!TextUtils.isEmpty(ordCnt)) {
            if ("0".equals(ordCnt)) {
                tv.setText(text);
            } else {
                tv.setText(ordCnt + "개 구매");
            }
        } else {
            tv.setText("");
        }

    }

    /**
     * A null or empty list hides benefitLayout and leaves the flexbox children untouched.
     * Otherwise, child index i maps to list entry i, so children that are not MyTextView still use
     * up an entry. Children past the list's end are hidden.
     */
    public static void setBenefitFlag(String beneFitCrd, final ArrayList<product_info_bean.common_benefit_list> benefitList, ViewGroup benefitLayout, View dotitWrap,
                                      FlexboxLayout flexboxLayout) {

        // 혜택 태그 설정
        if (benefitList == null || benefitList.size() == 0) {
            // 데이터가 없으면 혜택태그 "" 처리
            benefitLayout.setVisibility(View.GONE);
            return;
        } else {
            // The dotit wrapper is shown only when beneFitCrd is non-empty.
            if (dotitWrap != null) {
                // 딧잇데이터 유무에 따라 노출여부설정
                dotitWrap.setVisibility(TextUtils.isEmpty(beneFitCrd) ? View.GONE : View.VISIBLE);
            }
            benefitLayout.setVisibility(View.VISIBLE);
            flexboxLayout.setVisibility(View.VISIBLE);

        }

        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            if (!(flexboxLayout.getChildAt(i) instanceof MyTextView)) {
                continue;
            }
            final MyTextView tv = (MyTextView) flexboxLayout.getChildAt(i);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            try {
                if (benefitList.size() > i) {
                    // The first tag is plain text. Later tags are prefixed with a dot image to
                    // separate them.
                    if (i == 0) {
                        SpannableStringBuilder text = new SpannableStringBuilder(benefitList.get(i).benefitTxt);
                        // 서버에서 color 관리
                        if (!TextUtils.isEmpty(benefitList.get(i).benefitTxtColor)) {
                            text.setSpan(new ForegroundColorSpan(Color.parseColor(benefitList.get(i).benefitTxtColor)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        tv.setText(text);
                    } else {
                        //이미지 객체 생성
                        SpannableStringBuilder sb = new SpannableStringBuilder(" ");       // 임의의 문자열(더미;dummy)

                        Drawable drawable = ContextCompat.getDrawable(benefitLayout.getContext(), DrawableRes.benefit_dot);
                        // The cast requires a bitmap drawable; any other type throws and the catch
                        // hides this tag.
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                        //크기지정
                        BitmapImageSpan imageSpan = new BitmapImageSpan(benefitLayout.getContext(), bitmap, ScreenUtils.getDipToPixel(4f), ScreenUtils.getDipToPixel(4f));

                        // SpannableStringBuilder 안에 불릿 넣기
                        sb.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        String itemText = benefitList.get(i).benefitTxt;
                        sb.append(itemText);


                        // 서버에서 color 관리
                        if (!TextUtils.isEmpty(benefitList.get(i).benefitTxtColor)) {
                            // Color starts at index 1 so the dot at index 0 keeps its own pixels.
                            sb.setSpan(new ForegroundColorSpan(Color.parseColor(benefitList.get(i).benefitTxtColor)), 1, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        tv.setText(sb);
                    }
                    tv.setVisibility(View.VISIBLE);
                } else {
                    //표시할 혜택태그 없으면
                    tv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure, such as an unparsable color, hides only this child and the loop
                // moves to the next one.
                tv.setVisibility(View.GONE);
            }
        }

    }

    public static void setUnit(TextView tvUnit, String unit) {
        if (tvUnit == null) {
            return;
        }

        // The view is always made visible, even when unit is empty.
        tvUnit.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(unit)) {
            // An empty unit gives "원" followed by two spaces; otherwise the unit follows "원" with
            // one trailing space.
            tvUnit.setText("원  ");
        } else {
            tvUnit.setText("원" + unit + " ");
        }
    }

    public static void setUnitNoSpace(TextView tvUnit, String unit) {
        if (tvUnit == null) {
            return;
        }

        tvUnit.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(unit)) {
            // Same as setUnit but without trailing spaces, so "원" plus unit is shown exactly.
            tvUnit.setText("원");
        } else {
            tvUnit.setText("원" + unit);
        }
    }
}
