/*
 * Static helpers that build and show AlertDialogs, some for developer settings and some for device
 * warnings. Every public method checks EventUtil.isActive on its context and returns without
 * showing anything when it is false. Server and intro choices are stored as list indices through
 * the AppPrefs singleton. A server choice is written first, and then either the local-address
 * prompt opens or the current process is killed. The emulator and rooting dialogs accept a Dialog
 * held by the caller, so a dialog that is already showing is not shown a second time. The tuning
 * dialogs hand their EditText views to View.OnClickListener callbacks, and those callbacks read
 * the values.
 */
package com.fenretec.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

import app.res2.StringResources;

public class CommonDialogs {
    /**
     * Mode value that makes introDialog save the tapped choice; with any other mode the tap only
     * finishes the activity.
     */
    public static final int INTRO_TEST = 10000;

    /**
     * Shows a fixed build stamp that cannot be cancelled. The button handler is empty because
     * AlertDialog dismisses itself after a button click.
     */
    public static void buildVersionDialog(Context context) {
        if (!EventUtil.isActive(context)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("빌드버전")
                .setMessage("2021.07.26 16:40")
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Opened only from serverDialog when the LOCAL entry is picked. The server index is already
     * saved as LOCAL before this prompt appears, so cancelling keeps LOCAL selected along with
     * whatever address was stored before. Save stores the typed text exactly as entered, with no
     * format check.
     */
    private static void showLocalServerDialog(final Context context) {
        final EditText edittext = new EditText(context);
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("LOCAL 세팅");
        alert.setMessage("IP를 입력해주세요. ex)10.144.241.xxx:8080");
        alert.setView(edittext);
        alert.setPositiveButton("저장", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                AppPrefs.getInstance(context).setLocalServer(edittext.getText().toString());
                try {
                    // Ends this app's own process right after the preference write; the catch only
                    // logs.
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Exception e) {
                    Logger2.d("CommonDialog", e.getMessage());
                }
            }
        });
        alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });

        alert.show();
    }

    /**
     * The caller may pass back a Dialog it kept. When the argument is null, a new dialog is built
     * that cannot be cancelled and whose only button finishes the activity. That dialog is not
     * handed back to the caller, so each call with null builds a new one.
     */
    public static void emulatorDialog(final Activity activity, Dialog dialog, String message) {
        if (!EventUtil.isActive(activity)) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton("확인(종료)", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                        }
                    }).setCancelable(false).create();
        }

        try {
            // The isShowing check keeps a reused dialog from being shown twice, and isActive is
            // checked again just before show. Any exception thrown by show is only logged.
            if (dialog != null && !dialog.isShowing() && EventUtil.isActive(activity)) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger2.e("CommonDialog", e.getMessage());
        }
    }

    /**
     * Message and button text come from string resources. The dialog cannot be cancelled and its
     * button only dismisses it.
     */
    public static void extensionDialog(Context context) {
        if (!EventUtil.isActive(context)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(context.getResources().getString(StringResources.extension_msg))
                .setPositiveButton(context.getResources().getString(StringResources.popup_ok01), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Offers index 0 (RELEASE) and index 1 (TEST), with the stored intro index preselected. Every
     * tap finishes the activity. Only when mode equals INTRO_TEST is the tapped index saved first;
     * for example, tapping TEST in that mode stores 1 and then closes.
     */
    public static void introDialog(final Activity activity, final int mode) {
        final CharSequence[] servers = {"RELEASE",
                "TEST"};
        int selected = AppPrefs.getInstance(activity).getIntroTest();
        if (mode == INTRO_TEST) {
            selected = AppPrefs.getInstance(activity).getIntroTest();
        }
        if (!EventUtil.isActive(activity)) {
            return;
        }
        AlertDialog.Builder alert_server = new AlertDialog.Builder(activity);
        alert_server.setTitle("인트로 URL 선택").setSingleChoiceItems(servers, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mode == INTRO_TEST) {
                    AppPrefs.getInstance(activity).setIntroTest(which);
                }
                activity.finish();
            }
        });
        alert_server.create().show();
    }

    /**
     * Works like emulatorDialog, but the positive button only dismisses the dialog and the
     * negative button finishes the activity. Here show is not gated by a second isActive check.
     */
    public static void rootingDialog(final Activity activity, Dialog dialog, String message) {
        if (!EventUtil.isActive(activity)) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton("확인(계속)", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNegativeButton("취소(종료)", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                        }
                    }).setCancelable(false).create();
        }
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger2.e("CommonDialog", e.getMessage());
        }
    }

    public static void serverDialog(final Context context) {
        // The position in this array is the value stored as the control server, so reordering or
        // inserting entries changes the meaning of indices already saved.
        final CharSequence[] serverNames = {"운영(m.fenretec)",
                "QA(m.fenretec)",
                "[STG]",
                "[STGgnbTest]",
                "TST",
                "[STG1]",
                "TST2",
                "[STG2]",
                "TST3",
                "[STG3]",
                "TST4",
                "[STG4]",
                "TST5",
                "[STG5]",
                "TST6",
                "[STG6]",
                "MTEST(mtest.fenretec)",
                "MR",
                "MTEST2",
                "LOCAL"};
        // The stored index preselects the matching entry in the list.
        int selected = AppPrefs.getInstance(context).get_control_Server();

        if (!EventUtil.isActive(context)) {
            return;
        }
        AlertDialog.Builder alert_server = new AlertDialog.Builder(context);
        alert_server.setTitle("서버 선택").setSingleChoiceItems(serverNames, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index is saved and resetServerState runs before the branch, whichever entry
                // is tapped.
                AppPrefs.getInstance(context).set_control_Server(which);
                resetServerState(context);

                // LOCAL is recognised by its label text, so renaming that entry changes which
                // branch runs.
                if ("LOCAL".equals(serverNames[which])) {
                    showLocalServerDialog(context);
                } else {
                    try {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } catch (Exception e) {
                        Logger2.e("CommonDialog", e.getMessage());
                    }
                }
            }
        });
        alert_server.create().show();
    }

    private static void resetServerState(final Context context) {
    }

    /**
     * Edits the stored PREF_ANIMATION_DURATION string. Save writes the text as typed, even when it
     * is empty or not a number, and then passes the EditText itself to the listener as the View
     * argument.
     */
    public static void voiceInputDialog(final Context context, final View.OnClickListener listener) {
        if (!EventUtil.isActive(context)) {
            return;
        }
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        TextView tv = new TextView(context);
        tv.setText("인트로 에니메이션 노출 조정");
        tv.setBackgroundColor(Color.WHITE);
        tv.setPadding(10, 10, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(20);
        alert.setCustomTitle(tv);

        final EditText edittext = new EditText(context);
        alert.setView(edittext);

        String text = AppPrefs.getInstance(context).getStringRegistry("PREF_ANIMATION_DURATION");
        // A missing or empty stored value shows as "200" in the field.
        if (TextUtils.isEmpty(text)) {
            text = "200";
        }

        edittext.setText(text);
        edittext.setHint("수치를 입력해주세요 (default 200)");
        alert.setPositiveButton("저장", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                AppPrefs.getInstance(context).setStringRegistry("PREF_ANIMATION_DURATION", edittext.getText().toString());
                listener.onClick(edittext);
                dialog.dismiss();
            }
        });
        alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Stacks two fields vertically: the interval, kept as an int preference, and the threshold,
     * kept as a string. Unlike voiceInputDialog, this dialog saves nothing itself. On the positive
     * button, listener1 receives the interval field and then listener2 receives the threshold
     * field.
     */
    public static void voiceShakeInputDialog(final Context context, final View.OnClickListener listener1, final View.OnClickListener listener2) {
        if (!EventUtil.isActive(context)) {
            return;
        }
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);

        TextView tv = new TextView(context);
        tv.setText("쉐이킹 기능 노출 및 감도 조정");
        tv.setBackgroundColor(Color.WHITE);
        tv.setPadding(10, 10, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(20);
        alert.setCustomTitle(tv);

        final EditText shakeinputText = new EditText(context);
        final EditText shakethreshText = new EditText(context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(shakeinputText);
        layout.addView(shakethreshText);
        alert.setView(layout);

        int inputText = AppPrefs.getInstance(context).getShakeInputText();
        // -1 means no stored interval, so 450 is shown instead.
        if (inputText == -1) {
            inputText = 450;
        }

        String shakeText = AppPrefs.getInstance(context).getShakeThreshText();
        if (TextUtils.isEmpty(shakeText)) {
            shakeText = "100.0";
        }
        // The int is concatenated into a String because setText(int) would treat the number as a
        // resource id.
        shakeinputText.setText("" + inputText);
        shakeinputText.setHint("2회 이벤트간 간격 조정 ex)450 ~ max");

        shakethreshText.setText(shakeText);
        shakethreshText.setHint("강도조정 ex) 100.0 ~ max");

        alert.setPositiveButton("실행", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                listener1.onClick(shakeinputText);
                listener2.onClick(shakethreshText);
                dialog.dismiss();
            }
        });
        alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.show();
    }
}
