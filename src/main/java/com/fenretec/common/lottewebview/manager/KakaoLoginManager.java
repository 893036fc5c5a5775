/*
 * Lets the user pick a Kakao login method from a custom dialog, or opens the login directly when
 * only one method applies. sharedManager stores the caller's context in a static weak reference
 * and returns a lazily created singleton. kakaoLogin then calls getAuthTypes to collect the
 * allowed methods, and onClickLoginButton either opens a session at once or builds Item rows, an
 * adapter and a dialog from them. The dialog's row positions index the same Item array the adapter
 * shows, and a tapped row calls openSession with that row's type. Steps that need a context read
 * the weak reference and stop quietly if it has been cleared.
 */
package com.fenretec.common.lottewebview.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kakao.auth.AuthType;
import com.kakao.auth.KakaoSDK;
import com.kakao.auth.Session;
import com.fenretec.common.util.Logger2;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringResources;
import app.res2.StyleRes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 로그인창을 내가 원하는대로! 카카오톡이 설치되어 있지 않아도 로그인 할 수 있게!
 */

public class KakaoLoginManager {

    private final String TAG = KakaoLoginManager.class.getSimpleName();
    volatile private static KakaoLoginManager instance;
    /**
     * Static, so it is shared by every caller and overwritten on each sharedManager call; dialogs
     * and sessions use the most recently passed context, and the weak reference lets that context
     * be collected.
     */
    private static WeakReference<Context> contextRef;

    /**
     * Double-checked locking on the volatile field creates the instance once, while the context is
     * replaced on every call, even when the instance already exists.
     */
    public static KakaoLoginManager sharedManager(Context context) {
        contextRef = new WeakReference<Context>(context);

        if (instance == null) {
            synchronized (KakaoLoginManager.class) {
                if (instance == null) {
                    instance = new KakaoLoginManager();
                }
            }
        }

        return instance;
    }

    public int getAuthTypeCount() {
        return getAuthTypes().size();
    }

    /**
     * Returns null when the context has been collected, and onClickLoginButton checks for that
     * before showing. Both the row click handler and the close button dismiss the dialog.
     */
    private Dialog createLoginDialog(final Item[] authItems, ListAdapter listAdapter) {
        if (contextRef.get() == null)
            return null;

        final Dialog dialog = new Dialog(contextRef.get(), StyleRes.LoginDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutRes.layout_login_dialog);
        if (dialog.getWindow() != null)
            dialog.getWindow().setGravity(Gravity.CENTER);

        ListView listview = (ListView) dialog.findViewById(IdRes.login_list_view);
        listview.setAdapter(listAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into authItems because the adapter was built from the
                // same array in the same order.
                AuthType authType = authItems[position].authType;
                if (authType != null) {
                    switch (authType) {
                        case KAKAO_TALK:
                            openSession(AuthType.KAKAO_TALK);
                            break;

                        case KAKAO_STORY:
                            openSession(AuthType.KAKAO_STORY);
                            break;

                        case KAKAO_ACCOUNT:
                            openSession(AuthType.KAKAO_ACCOUNT);
                            break;

                        // Every branch opens a session with the tapped type itself; a null type
                        // skips the session but still dismisses the dialog.
                        default:
                            openSession(authType);
                            break;
                    }
                }

                dialog.dismiss();
            }
        });

        // 로그인창 닫기
        Button nonMemberBuyButton = (Button) dialog.findViewById(IdRes.login_close_button);
        nonMemberBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Entry point: exceptions thrown while gathering types or building the dialog are logged and
     * not passed to the caller.
     */
    public void kakaoLogin() {
        try {
            List<AuthType> authTypes = getAuthTypes();
            onClickLoginButton((authTypes));
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    public void openSession(AuthType authType) {
        if (contextRef.get() == null)
            return;

        // The stored context is cast to Activity, so sharedManager must have been given an
        // Activity before this runs, or the cast throws.
        Session.getCurrentSession().open(authType, (Activity) contextRef.get());
    }

    /**
     * The result keeps the fixed order Talk, Story, Account and never comes back empty.
     */
    private List<AuthType> getAuthTypes() {
        List<AuthType> authTypes = new ArrayList<AuthType>();

        if (Session.getCurrentSession().getAuthCodeManager().isTalkLoginAvailable()) {
            authTypes.add(AuthType.KAKAO_TALK);
        }

        if (Session.getCurrentSession().getAuthCodeManager().isStoryLoginAvailable()) {
            authTypes.add(AuthType.KAKAO_STORY);
        }

        // Account login is added without any availability check.
        authTypes.add(AuthType.KAKAO_ACCOUNT);

        // 커스터마이징 된 결과를 추출.
        {
            AuthType[] customized = KakaoSDK.getAdapter().getSessionConfig().getAuthTypes();
            // A missing or empty config, or one naming only KAKAO_LOGIN_ALL, means no restriction,
            // so every enum value is allowed.
            if (customized == null || customized.length == 0 || (customized.length == 1 && customized[0] == AuthType.KAKAO_LOGIN_ALL)) {
                customized = AuthType.values();
            }
            // Keeps only the detected types the session config allows; for example, detected
            // [KAKAO_TALK, KAKAO_ACCOUNT] with config [KAKAO_STORY] becomes empty.
            authTypes.retainAll(Arrays.asList(customized));
        }

        // In the example above, the empty list falls back to [KAKAO_ACCOUNT].
        if (authTypes.size() == 0) {
            authTypes.add(AuthType.KAKAO_ACCOUNT);
        }

        return authTypes;
    }

    /**
     * A single type skips the dialog; a longer list needs the chooser.
     */
    private void onClickLoginButton(List<AuthType> authTypes) {
        if (authTypes.size() == 1) {
            // 한개일 경우는 바로 열고..
            openSession(authTypes.get(0));

        } else {
            // 멀티플인 경우에 다이얼로그로 로그인 선택 화면 단다.
            Item[] items = createAuthItemArray(authTypes);
            ListAdapter adapter = createLoginAdapter(items);

            Dialog dialog = createLoginDialog(items, adapter);
            if (dialog != null)
                dialog.show();
        }
    }

    /**
     * One dialog row: label and accessibility string resource ids, the icon drawable id, and the
     * auth type a tap opens. The constructor unboxes the Integer icon id, so it must not be null.
     */
    private static class Item {
        final int textId;
        public final int icon;
        final int contentDescId;
        final AuthType authType;

        Item(int textId, Integer iconId, int contentDescId, AuthType authType) {
            this.textId = textId;
            this.icon = iconId;
            this.contentDescId = contentDescId;
            this.authType = authType;
        }
    }

    /**
     * Rows are added in the same Talk, Story, Account order as getAuthTypes, and only for types
     * present in the list.
     */
    private Item[] createAuthItemArray(List<AuthType> authTypes) {
        List<Item> items = new ArrayList<Item>();

        if (authTypes.contains(AuthType.KAKAO_TALK)) {
            items.add(new Item(StringResources.com_kakao_kakaotalk_account, DrawableRes.talk, StringResources.com_kakao_kakaotalk_account_tts, AuthType.KAKAO_TALK));
        }

        if (authTypes.contains(AuthType.KAKAO_STORY)) {
            items.add(new Item(StringResources.com_kakao_kakaostory_account, DrawableRes.story, StringResources.com_kakao_kakaostory_account_tts, AuthType.KAKAO_STORY));
        }

        if (authTypes.contains(AuthType.KAKAO_ACCOUNT)) {
            items.add(new Item(StringResources.com_kakao_other_kakaoaccount, DrawableRes.account, StringResources.com_kakao_other_kakaoaccount_tts, AuthType.KAKAO_ACCOUNT));
        }

        Item[] newArr = items.toArray(new Item[items.size()]);
        return newArr;
    }

    /**
     * Returns null if the context has been collected. Each row inflates the custom login item
     * layout in place of the platform row, reusing convertView when one is given.
     */
    private ListAdapter createLoginAdapter(final Item[] authItems) {
        if (contextRef.get() == null)
            return null;

        ListAdapter listAdapter = new ArrayAdapter<Item>(contextRef.get(), android.R.layout.select_dialog_item, android.R.id.text1, authItems) {
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(LayoutRes.layout_login_item, parent, false);
                }

                ImageView img = (ImageView) convertView.findViewById(IdRes.login_method_icon);
                try {
                    // The icon is resolved through the stored context's resources with the adapter
                    // context's theme. A failure here or while setting the text is logged, and the
                    // row is still returned, possibly without an icon or label.
                    if (authItems != null && contextRef != null && contextRef.get() != null && contextRef.get().getResources() != null) {
                        // 커스터마이징 반영
                        Drawable d = contextRef.get().getResources().getDrawable(authItems[position].icon, getContext().getTheme());
                        if (d != null)
                            img.setImageDrawable(d);
                    }

                    TextView tv = (TextView) convertView.findViewById(IdRes.login_method_text);
                    if (authItems != null) {
                        tv.setText(authItems[position].textId);
                    }
                } catch (Exception e) {
                    Logger2.i(TAG, e.toString());
                }

                return convertView;
            }
        };

        return listAdapter;
    }
}
