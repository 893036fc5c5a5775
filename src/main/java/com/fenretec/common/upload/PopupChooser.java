/*
 * Shows a full-screen bottom popup that offers gallery, camera or video capture for an upload,
 * asks for the matching runtime permissions, and then starts the chosen activity with the request
 * code the popup was opened with. onActivityResult dispatches on that code. It can answer a
 * WebView file-chooser callback, run page scripts plus a ReviewUploadTask, or send the picked
 * image through ImageUploadActivity. From there the image goes either to the server uploader or
 * into one of three review thumbnail slots. The click handlers, permission callback and result
 * handler all share the capture fields (photoUri, photoPath, tempImageFile), the slot flags and
 * selectedUris, so a show call has to come before the result it expects. uploadSuccess and
 * escapeJsString turn the server's response into scripts that run on the current page.
 */
package com.fenretec.common.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.res2.AnimRes;
import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringResources;
import app.config.UrlUtils.UrlPath;
import app.wise.WiseLogger;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.PermissionManager;
import com.fenretec.common.lottewebview.manager.PermissionsControl.PermissionCallBack;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.util.CookieUtil;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.FileUtils;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ReviewUploadTask;
import com.fenretec.common.util.LoadingDialog;
import com.fenretec.common.view.CommonDialogs;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.WebScripts;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 이미지 업로드시 카메라앱, 갤러리앱 선택하는 팝업입니다.
 *
 */
public class PopupChooser implements OnClickListener, UploadChooser {

    /**
     * Cast to Activity throughout for findViewById, startActivityForResult and window access, so
     * callers must pass an Activity.
     */
    private Context context;
    private CustomWebView webView;
    /**
     * Built once in initViews and shown or hidden only through setCenterProgressBar.
     */
    private LoadingDialog progressDialog;

    //상단 기능 영역
    private RelativeLayout topBackGroup;
    //이미지 촬영 및 업로드 기능
    private LinearLayout imageUploadGroup;
    //팝업창 애니매이션 연출 downAnimation
    private Animation downAnimation;

    /**
     * Created lazily by showPickerDialog and set back to null when the dismiss animation ends, so
     * each show after a dismissal inflates a new layout with the current videoMode and
     * request-code tags.
     */
    private PopupWindow popupWindow;
    /**
     * Caller-supplied handler: ReviewUploadTask receives it, and thumbnail decoding is posted to
     * it.
     */
    private Handler handler;

    /**
     * Slot chosen by findEmptySlot for the image being picked; the posted thumbnail runnable reads
     * it later, so it must not change between the result and that runnable.
     */
    private int uploadIndex;
    /**
     * Index passed to showChooser (-1 from most overloads), later forwarded to ReviewUploadTask
     * for request code 1011.
     */
    private int targetIndex;

    /**
     * Supplies the package names given to setPackage for the gallery, camera and video intents.
     */
    private GalleryPackages packages;
    private ImageUploader uploader;

    /**
     * Holds "file:" plus the absolute path of the latest capture file; a 1002 result that comes
     * back without data returns this path to filePathCallback.
     */
    private String photoPath;
    /**
     * Overwritten by every createImageFile and createVideoFile call, so it names the file created
     * most recently; used as EXTRA_OUTPUT and as the camera result for request code 10011.
     */
    private Uri photoUri;
    private Uri pickedUri;
    /**
     * Capture target for the camera when the request code is not 1002; the 1011 result checks
     * whether this file exists when the intent carries no data.
     */
    private File tempImageFile;

    private Bitmap pickedBitmap;
    /**
     * One flag per thumbnail slot, set by showThumbnail and clearThumbnail and read by
     * findEmptySlot and by the slot click handlers.
     */
    private boolean[] slotFilled = new boolean[3];
    /**
     * URIs of images placed in the review slots, kept in slot order and handed to
     * uploader.FileUpload by uploadPhotoReview.
     */
    private ArrayList<Uri> selectedUris;
    private BitmapDrawable plusDrawable;

    /**
     * At most one array callback and one single-Uri callback are pending; clearFileCallbacks
     * answers each with null and drops it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> fileUriCallback;

    /**
     * Set to true only by the listener overload of showPopupChooser; the 10010 result branch
     * checks it to choose server upload or a local slot.
     */
    private boolean serverUpload;
    /**
     * Set by showPopupChooser2 and reset to false after the dismiss animation; it decides the
     * gallery MIME type and which capture button the popup shows.
     */
    private boolean videoMode;

    /**
     * Source tag and listener are stored by the listener overload and forwarded to
     * uploader.FileUpload in uploadSearchImage.
     */
    private String uploadSource;
    private UploadHelper uploadListener;

    /**
     * Holds the file removeUploadedImage is deleting.
     */
    private File tempFile;

    /**
     * Message "what" values that mark the outcome of an upload.
     */
    public static final int MSG_UPLOAD_SUCCESS = 0;
    public static final int MSG_UPLOAD_ERROR = 1;

    /**
     * PopupChooser 생성자 호출 시 context, webView, handler 사용
     *
     * @param context Activity context
     * @param webView webView
     * @param handler Handler
     */
    public PopupChooser(Context context, CustomWebView webView, Handler handler) {
        // The ImageUploader and GalleryPackages must exist before setupImageViews runs, because
        // that method reads packages.mGalleryPackage.
        this.context = context;
        this.webView = webView;
        this.handler = handler;
        // The uploader receives this chooser as its UploadChooser, together with the same WebView.
        uploader = new ImageUploader(context, this);
        uploader.setWebView(webView);
        packages = new GalleryPackages(this.context);

        Logger2.d("PopupChooser", "create PopupChooser()");
        initViews();
        setupImageViews();
    }

    /**
     * 상단 영역, 로딩 다이얼로그, 팝업 닫힘 애니메이션 초기화
     */
    private void initViews() {
        // Found in the host activity's own layout, not in the popup; resetUploadState checks it
        // for null before using it.
        topBackGroup = (RelativeLayout) ((Activity) context).findViewById(IdRes.btn_topback_group);

        progressDialog = new LoadingDialog(context);
        // A transparent window background leaves only the dialog's own content visible over the
        // page.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable by back or an outside touch, so only setCenterProgressBar(false) can
        // close it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // A single instance is reused for every dismissal; its listener does the real PopupWindow
        // dismiss.
        downAnimation = AnimationUtils.loadAnimation(context, AnimRes.popup_down_anim);

        // 애니메이션 종료 후 팝업 제거
        downAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The dismissal is posted to the current looper so it runs after onAnimationEnd
                // returns. Setting popupWindow to null makes the next show inflate a new layout,
                // and clearing videoMode returns the next popup to image mode. The catch logs the
                // failure if popupWindow is already null.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            popupWindow.dismiss();
                            popupWindow = null;
                            videoMode = false;
                        } catch (Exception e) {
                            Logger2.e("PopupChooser", e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });
    }

    /**
     * Creates the first capture file, which also sets photoUri. Then it wires every child of each
     * slot container, both the image and its delete button, to this class's onClick.
     */
    private void setupImageViews() {
        try {
            tempImageFile = createImageFile();
        } catch (Exception e) {
            Logger2.e("PopupChooser", e.getMessage());
        }
        selectedUris = new ArrayList<Uri>();
        // createImageFile has already set photoUri to this same file; this assignment sets it
        // again.
        photoUri = getFileUri(tempImageFile);
        plusDrawable = (BitmapDrawable) context.getResources().getDrawable(DrawableRes.img_my_plus);

        imageUploadGroup = (LinearLayout) ((Activity) context).findViewById(IdRes.image_upload_group);

        // Screens without the upload area skip the slot wiring, and the slot methods later log
        // their exceptions.
        if (imageUploadGroup == null) {
            return;
        }

        // Expected layout: the group's first child is a row, each row child is one slot, and
        // inside a slot child 0 is the image and child 1 is the delete button, which is the same
        // shape showThumbnail uses.
        LinearLayout linearLayout = (LinearLayout) imageUploadGroup.getChildAt(0);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            ViewGroup viewGroup = (ViewGroup) linearLayout.getChildAt(i);
            for (int j = 0; j < viewGroup.getChildCount(); j++) {
                viewGroup.getChildAt(j).setOnClickListener(this);
            }
        }

        Intent intent = new Intent();
        if (videoMode) {
            intent.setType("*/*");
        } else {
            intent.setType("image/*");
        }
        intent.setPackage(packages.mGalleryPackage);
        intent.setAction(Intent.ACTION_GET_CONTENT);
    }

    /**
     * 카메라 Intent 이용시 사용되는 파일 Uri 생성
     *
     * @param tempImageFile tempImageFile
     * @return Uri data
     */
    private Uri getFileUri(File tempImageFile) {
        // Reads the FileProvider authority from a string resource found by name, so the resource
        // "fileprovider_auth" must exist in the app package.
        Uri data;
        String packageName = context.getString(context.getResources()
                .getIdentifier("fileprovider_auth", "string", context.getPackageName()));
        if (Build.VERSION.SDK_INT > 23) {
            data = FileProvider.getUriForFile(context, packageName, tempImageFile);
        } else {
            data = Uri.fromFile(tempImageFile);
        }

        return data;
    }

    /**
     * VideoFile 생성하는 메소드- 동영상 촬영을 위한 파일 생성
     *
     * @return tempFile - 생성된 동영상 파일
     */
    private File createVideoFile() throws IOException {
        // Shares the image folder under the external cache, so uploadFinished deletes video files
        // as well; a null external cache throws here.
        String cacheDir = context.getExternalCacheDir().getAbsolutePath();
        File mediaStorageDir = new File(cacheDir, context.getString(StringResources.foldername));
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // The name uses a millisecond timestamp, so two calls in a row normally produce different
        // files. As a side effect photoUri is set to point at the new file.
        File tempFile = new File(mediaStorageDir + File.separator + "VIDEO_" +
                String.valueOf(System.currentTimeMillis()) + ".mp4");
        photoUri = getFileUri(tempFile);
        return tempFile;
    }

    /**
     * Permission 응답에 따른 기능 수행 메소드
     *
     * @param requestCode 팝업을 연 요청 코드
     * @return PermissionCallBack
     */
    private PermissionCallBack createPermissionCallback(final int requestCode) {
        // The captured requestCode is the code the popup was opened with, taken from the button
        // tag. It differs from the permission code passed back in resultCode, and it goes on to
        // startActivityForResult so onActivityResult can route the result.
        return new PermissionCallBack() {

            @Override
            public void onResult(int resultCode, int beGrantedPermission) {
                Logger2.d("PopupChooser", "onResult() resultCode = " + resultCode
                        + ", beGrantedPermission = " + beGrantedPermission);

                // -1 from the permission manager is only logged. Any value other than 0 or 100
                // counts as refused, and the popup closes with the pending callbacks answered null
                // so the page is not left waiting. The codes 2000404, 2000403 and 2000409 match
                // the listener codes onClick registers for the gallery, camera and video buttons.
                if (beGrantedPermission == -1) {
                    Logger2.d("PopupChooser", "PERMISSION_RESULT_CODE_ERROR");
                } else if (beGrantedPermission != 0
                        && beGrantedPermission != 100) {
                    // 권한 미허용
                    Logger2.d("PopupChooser", "PERMISSION_RESULT_CODE_NOT_GRANTED");
                    dismissPopupChooser(true);
                } else if (resultCode == 2000404) {
                    // 갤러리
                    Logger2.d("PopupChooser", "REQUEST_PERMISSION_SDCARD");
                    Intent intent = new Intent();
                    if (videoMode) {
                        intent.setType("video/*");
                    } else {
                        intent.setType("image/*");
                    }
                    intent.setPackage(packages.mGalleryPackage);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    ((Activity) context).startActivityForResult(intent, requestCode);

                    if (webView != null) {
                        PermissionManager.getInstance().requestPermissionToWeb(webView,
                                PermissionManager.APP_FUNCTION);
                    }

                    // Passing false keeps the file callbacks, because the picked result still has
                    // to reach onActivityResult.
                    dismissPopupChooser(false);
                } else if (resultCode == 2000403) {

                    // 카메라
                    Intent intent = new Intent();
                    intent.setPackage(packages.mCameraPackage);

                    // Grants read and write on the current photoUri to this app's own package
                    // before the capture target is chosen.
                    context.grantUriPermission(context.getPackageName(), photoUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // For 1002 a new image file is created and photoPath is recorded, because a
                    // camera result with no data returns photoPath. Every other code recreates
                    // tempImageFile, which the 1011 result reads, and photoUri, which the 10011
                    // result reads.
                    if (requestCode == 1002) {
                        try {
                            File tempfile = createImageFile();
                            if (tempfile != null) {
                                photoUri = getFileUri(tempfile);
                                photoPath = "file:" + tempfile.getAbsolutePath();
                                intent.putExtra("PhotoPath", photoPath);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            }
                        } catch (IOException e) {
                            Logger2.e("PopupChooser", "Unable to create Image File" + e);
                        } catch (Exception e) {
                            Logger2.e("PopupChooser", e.getMessage());
                        }
                    } else {
                        try {
                            tempImageFile = createImageFile();
                            photoUri = getFileUri(tempImageFile);
                        } catch (IOException e) {
                            Logger2.e("PopupChooser", e.getMessage());
                        }
                        Logger2.e("PopupChooser", "mPhotoFileURI to create Image File> " + photoUri + " / " + photoUri.getPath());
                        // The write grant lets the camera app write the photo into the
                        // FileProvider URI given as EXTRA_OUTPUT.
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    }
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Starting the camera sits inside the try, so a missing camera app only logs
                    // the error, and the popup is dismissed either way.
                    try {
                        ((Activity) context).startActivityForResult(intent, requestCode);
                        if (webView != null) {
                            PermissionManager.getInstance().requestPermissionToWeb(webView,
                                    PermissionManager.APP_FUNCTION);
                        }
                    } catch (Exception e) {
                        Logger2.i("PopupChooser", e.getMessage());
                    }
                    dismissPopupChooser(false);
                } else if (resultCode == 2000409) {
                    // 동영상 촬영
                    Intent intent = new Intent();
                    intent.setPackage(packages.mVideoCameraPackage);

                    context.grantUriPermission(context.getPackageName(), photoUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // Creates a video file and points photoUri at it before the branch by request
                    // code.
                    try {
                        photoUri = getFileUri(createVideoFile());
                    } catch (Exception e) {
                        Logger2.e("PopupChooser", e.getMessage());
                    }

                    // For 1002 a second video file is made, and photoPath is moved to it so a
                    // data-less result returns that path; other codes record into photoUri.
                    if (requestCode == 1002) {
                        try {
                            File tempfile = createVideoFile();
                            intent.putExtra("PhotoPath", photoPath);
                            if (tempfile != null) {
                                photoPath = "file:" + tempfile.getAbsolutePath();
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(tempfile));
                            }
                        } catch (IOException e) {
                            Logger2.e("PopupChooser", "Unable to create Image File" + e);
                        } catch (Exception e) {
                            Logger2.e("PopupChooser", e.getMessage());
                        }
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    }
                    intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                    // MediaStore treats a quality value of 0 as low quality, which keeps the
                    // recorded file small.
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                    ((Activity) context).startActivityForResult(intent, requestCode);
                    if (webView != null) {
                        PermissionManager.getInstance().requestPermissionToWeb(webView,
                                PermissionManager.APP_FUNCTION);
                    }
                    dismissPopupChooser(false);
                }
            }

            @Override
            public void exceptionOccured(Exception e) {
                Logger2.d("PopupChooser", "exceptionOccured() " + e.getMessage());
            }

            @Override
            public void cancelled() {
                // A cancelled permission request closes the popup and answers the pending
                // callbacks with null.
                dismissPopupChooser(true);
            }
        };
    }

    /**
     * 선택된 이미지로 ImageUploadActivity 실행
     *
     * @param type          입력 방식 (PICTURE / CAMERA)
     * @param uploadfileUri 업로드할 이미지 Uri
     */
    private void goImageUploadActivity2(String type, Uri uploadfileUri) {

        Logger2.d("PopupChooser", "goImageUploadActivity() type = " + type
                + ", data = " + uploadfileUri);

        // Picks the first empty slot. The result returns as code 10010, and onActivityResult calls
        // findEmptySlot again, so both agree while no slot changes in between.
        uploadIndex = findEmptySlot();

        // ImageUploadActivity receives the image as intent data plus the slot index and the source
        // (PICTURE or CAMERA) as extras.
        Intent intent = new Intent(context, ImageUploadActivity.class);
        intent.setData(uploadfileUri);
        intent.putExtra("index", uploadIndex);
        intent.putExtra("input_type", type);

        ((Activity) context).startActivityForResult(intent, 10010);
    }

    /**
     * Closes the popup, answering the callbacks with null, and then hides the upload area and
     * empties its slots.
     */
    public void finishPopupChooser() {
        Logger2.d("PopupChooser", "finishPopupChooser()");
        dismissPopupChooser(true);
        resetUploadState();
    }

    private void resetUploadState() {
        // Does nothing unless both views were found. Slots and selectedUris are cleared only when
        // the upload area is visible, so a hidden area keeps its previous state.
        if (imageUploadGroup != null && topBackGroup != null) {
            if (topBackGroup != null && topBackGroup.getVisibility() == View.VISIBLE) {
                topBackGroup.setVisibility(View.GONE);
            }

            // 팝업창 닫을떄 이미지 초기화(picker안에 썸네일이 다 죽여야함)
            if (imageUploadGroup.getVisibility() == View.VISIBLE) {
                imageUploadGroup.setVisibility(View.GONE);

                // imageUploadGroup 초기화 설정
                selectedUris.clear();

                // Passing null clears each of the three slot flags, removes the image and hides
                // the delete button.
                for (int i = 0; i < 3; i++) {
                    clearThumbnail(i, null);
                }
            }
        }
    }

    /**
     * uploadSearchImage and uploadPhotoReview call this with true before uploading; the dialog
     * stays up until something calls it with false.
     */
    @Override
    public void setCenterProgressBar(boolean bshow) {
        Logger2.d("PopupChooser", "setCenterProgressBar() show = " + bshow);

        if (bshow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    public void setUploadVisibility(int visibility) {
        imageUploadGroup.setVisibility(visibility);
    }

    public void createErrorDialog(String msg1, String msg2) {

        Logger2.d("PopupChooser", "createErrorDialog() key = " + msg1
                + ", msg = " + msg2);

        // When EventUtil.isActive reports the context inactive, no dialog is built.
        if (!EventUtil.isActive(context)) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("알림, " + msg1)
                .setMessage(msg2)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissal by either button answers the pending file callbacks with null.
                        clearFileCallbacks();
                    }
                })
                .setPositiveButton("확인",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                try {
                                    if (webView != null) {
                                        WebBackForwardList historyList = webView.copyBackForwardList();
                                        // Takes the history entry two steps behind the current
                                        // one. For example, current index 4 opens entry 2; an
                                        // index below 0 throws, and the catch below logs it.
                                        String backUrl = historyList.getItemAtIndex(historyList.getCurrentIndex() - 2).getUrl();

                                        // 두 단계 이전 페이지 URL을 VIEW 인텐트로 열기
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // The URL is opened with an ACTION_VIEW intent, so
                                        // whichever app handles it receives it instead of this
                                        // WebView.
                                        intent.setData(Uri.parse(backUrl));
                                        context.startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    Logger2.e("PopupChooser", e.getMessage());
                                }

                            }
                        })
                .setNegativeButton("취소",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false).create();

        dialog.show();
    }

    /**
     * PopupChooser 팝업 화면을 숨기기
     *
     * @param bvalueCallback clearFileCallbacks Call Y/N
     */
    public void dismissPopupChooser(boolean bvalueCallback) {

        Logger2.d("PopupChooser", "dismissPopupChooser()");

        // true answers the pending WebView callbacks with null; false keeps them for a result that
        // is still on its way.
        if (bvalueCallback) {
            clearFileCallbacks();
        }

        // Only starts the down animation. The popup is dismissed and set to null later, in the
        // animation's end listener.
        if (EventUtil.isActive(context)) {
            if (popupWindow != null && popupWindow.isShowing()) {
                // 팝업창 사라질때 애니매이션 상수로 사용
                popupWindow.setFocusable(false);
                View contentView = popupWindow.getContentView();
                contentView.setAnimation(downAnimation);
                contentView.startAnimation(downAnimation);
            }
        }
    }

    /**
     * filePathCallback,  fileUriCallback callback 초기화
     */
    private void clearFileCallbacks() {
        // A WebView file chooser expects its callback to receive exactly one value, so each
        // callback gets null once and is then dropped; exceptions from the page side are only
        // logged.
        if (fileUriCallback != null) {
            try {
                fileUriCallback.onReceiveValue(null);
            } catch (Exception e) {
                Logger2.i("PopupChooser", e.toString());
            }
            fileUriCallback = null;
        }
        if (filePathCallback != null) {
            try {
                filePathCallback.onReceiveValue(null);
            } catch (Exception e) {
                Logger2.i("PopupChooser", e.toString());
            }
            filePathCallback = null;
        }
    }

    private void callUploadScript(Uri data, int requestCode) {

        Logger2.d("PopupChooser", "uploadCallScript() uri = " + data
                + ", requestCode = " + requestCode);

        if (webView == null) {
            Logger2.e("PopupChooser", "mWebView is null");
            return;
        }

        // 쿠키 읽어오기
        String cookie = CookieUtil.readCookie();

        ArrayList<String> scripts = new ArrayList<String>();
        // On the receipt page the content sits inside the iframe 'contentIframe', so the jQuery
        // calls go through its contentWindow. The review page uses $ directly, and any other URL
        // gets an empty script list.
        if (webView.getUrl().equals(UrlPath.WEB_MYPAGE_RECEIPT.getUrl())) {
            scripts.add("javascript:document.getElementById('contentIframe').contentWindow.$(\".btn_box\").hide();");
            scripts.add("javascript:document.getElementById('contentIframe').contentWindow.$(\".loading_msg\").show();");
        } else if (webView.getUrl().equals(UrlPath.WEB_REVIEW.getUrl())) {
            scripts.add("javascript:$(\".btn_box\").hide();");
            scripts.add("javascript:$(\".loading_msg\").show();");
        }
        WebScripts.callScript(webView, scripts);

        // Only code 1011 starts a ReviewUploadTask with targetIndex; code 1003 only switches the
        // page into its loading state.
        if (requestCode == 1011) {
            new ReviewUploadTask(context, handler).init(data, cookie,
                    0, 1, targetIndex);
        }
    }

    /**
     * 업로드 완료 후 임시 이미지 폴더 삭제
     */
    public void uploadFinished() {
        try {
            // 업로드 완료 후 임시 파일 폴더 삭제
            String cacheDir = context.getExternalCacheDir().getAbsolutePath()
                    + File.separator + context.getString(StringResources.foldername);
            // Deletes the whole capture folder, which removes every IMG_ and VIDEO_ file made by
            // createImageFile and createVideoFile; failures such as a missing external cache are
            // logged.
            if (uploader != null) {
                uploader.deleteDir(cacheDir);
            }
            Logger2.d("PopupChooser", "uploadFinished()");
        } catch (Exception e) {
            Logger2.i("PopupChooser", e.getMessage());
        }
    }

    /**
     * 이미지검색 업로드 기능 수행
     *
     * @param uri 업로드할 이미지 Uri
     */
    private void uploadSearchImage(final Uri uri) {
        Logger2.d("PopupChooser", "uploadImageSearch() fileUri = " + uri);

        // The progress dialog is shown before the upload; the listener and source come from the
        // listener overload of showPopupChooser.
        setCenterProgressBar(true);
        try {
            AppPrefs.getInstance(context).get_control_Server();
            String cookie = CookieUtil.readCookie();
            // The upload uses the listener and source tag stored by that overload together with
            // the current cookie.
            uploader.FileUpload(uri, cookie, uploadListener, uploadSource);
        } catch (Exception e) {
            Logger2.e("PopupChooser", e.getMessage());
        }
    }

    /**
     * 후기작성 시 이미지 업로드 기능 수행
     *
     * @param uri 업로드 정보가 query 에 JSON 배열로 담긴 Uri
     */
    public void uploadPhotoReview(final Uri uri) {

        Logger2.d("PopupChooser", "uploadPhotoReview() uri = " + uri);

        if (webView == null) {
            return;
        }
        setCenterProgressBar(true);
        try {
            final JSONArray array = new JSONArray(uri.getQuery().toString());
            // 쿠키 읽어오기
            final String cookie = CookieUtil.readCookie();

            // The upload runs on a new background thread with the current selectedUris list and
            // cookie.
            new Thread() {
                public void run() {
                    try {
                        uploader.FileUpload(array, selectedUris, cookie);
                    } catch (Exception e) {
                        Logger2.e("PopupChooser", e.getMessage());
                    }
                }
            }.start();
        } catch (Exception e) {
            Logger2.e("PopupChooser", e.getMessage());
        }
    }

    /**
     * 업로드 성공 후 서버 응답으로 웹 페이지에 스크립트 실행
     *
     * @param msg 이미지 업로드 이후 서버에서 수신한 msg 객체
     */
    public void uploadSuccess(Message msg) {
        Logger2.d("PopupChooser", "uploadSuccess() msg = " + msg);
        if (webView == null) {
            Logger2.e("PopupChooser", "mWebView is null");
            return;
        }

        // The bundle keys response1 and response2 carry script text, and imageName carries the
        // file name; String.valueOf turns a missing name into "null".
        String str1 = msg.getData().getString("response1");
        String str2 = msg.getData().getString("response2");
        String str3 = msg.getData().getString("imageName");
        String imageName = String.valueOf(str3);
        // Two escaped forms are made. The plain one is for val(). The HTML-encoded one is for
        // html(): "a<b.jpg" becomes a\x3cb.jpg for val() and a&lt;b.jpg for html().
        String imageNameValue = escapeJsString(imageName);
        String imageNameHtml = escapeJsString(TextUtils.htmlEncode(imageName));

        String imgFileNumber = "1";
        // Uses the single digit after "img_file_" in response1 to choose #file_nameN; for example
        // "img_file_2" gives file_name2. With no match it defaults to 1, and only the first digit
        // is read.
        Pattern pattern = Pattern.compile("img_file_([0-9])");
        Matcher matcher = pattern.matcher(str1);
        if (matcher.find()) {
            imgFileNumber = matcher.group(1);
        }

        ArrayList<String> scripts = new ArrayList<String>();
        // 마이페이지 영수증 인식은 iframe으로 본문이 구성됨
        if (webView.getUrl().equals(UrlPath.WEB_MYPAGE_RECEIPT.getUrl())) {
            // Every "document." in both response scripts is replaced by a path through the
            // iframe's contentWindow, so the scripts run against the iframe's document.
            str1 = str1.replace("document.",
                    "document.getElementById('contentIframe').contentWindow.");
            str2 = str2.replace("document.",
                    "document.getElementById('contentIframe').contentWindow.");

            scripts.add("javascript:" + str1);
            scripts.add("javascript:" + str2);
            scripts.add("javascript:document.getElementById('contentIframe').contentWindow.$(\"#file_name" + imgFileNumber + "\").html('" + imageNameHtml + "')");
            scripts.add("javascript:document.getElementById('contentIframe').contentWindow.$(\"#viewImg\").val('" + imageNameValue + "');");
            scripts.add("javascript:document.getElementById('contentIframe').contentWindow.showConfirm();");
        } else if (webView.getUrl().equals(UrlPath.WEB_REVIEW.getUrl())) {
            scripts.add("javascript:" + str1);
            scripts.add("javascript:" + str2);
            scripts.add("javascript:$(\"#file_name\").html('" + imageNameHtml + "')");
            scripts.add("javascript:$(\"#viewImg\").val('" + imageNameValue + "');");
            scripts.add("javascript:showConfirm();");
        }
        WebScripts.callScript(webView, scripts);
    }

    /**
     * JavaScript 문자열 리터럴 안에 넣을 값 변환
     */
    private static String escapeJsString(String value) {
        // Escapes text so it can sit inside a single-quoted JavaScript literal. Backslash and
        // quotes are escaped. <, > and % become hex escapes, so the output has no raw angle
        // brackets. U+2028 and U+2029 are escaped because some JavaScript engines end a string
        // literal at them. For example O'Neil becomes O\'Neil. The value must not be null.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\x3c"); break;
                case '>': sb.append("\\x3e"); break;
                case '%': sb.append("\\x25"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    /**
     * Uri 파라미터로 업로드 영역의 위치, 높이, 노출 개수 설정
     */
    public void setUploadView(final Uri uri) {
        Logger2.d("PopupChooser", "setUploadView() uri = " + uri);

        // left margin
        int x = 0;
        // Page coordinates are multiplied by the screen density and rounded up; x=20 at density 3
        // gives a 60 px margin. Non-numeric values throw NumberFormatException to the caller.
        if (uri.getQueryParameter("x") != null) {
            x = (int) Math.ceil(Float.parseFloat(uri.getQueryParameter("x"))
                    * ScreenUtils.metrics.density);
        }

        int y = 0;
        if (uri.getQueryParameter("y") != null) {
            // 10 is subtracted before scaling, so y=110 at density 2 places the area at 200 px.
            y = (int) Math.ceil((Float.parseFloat(uri.getQueryParameter("y")) - 10.0F)
                    * ScreenUtils.metrics.density);
        }

        int height = 0;
        if (uri.getQueryParameter("height") != null) {
            // The scaled height later gains 5 dp; height=100 at density 2 gives 200 px plus
            // getDipToPixel(5).
            height = (int) Math.ceil(Float.parseFloat(uri.getQueryParameter("height"))
                    * ScreenUtils.metrics.density);
        }

        int count = 0;
        if (uri.getQueryParameter("count") != null) {
            count = Integer.parseInt(uri.getQueryParameter("count"));
        }
        // type=single overrides count to 1; a missing count stays 0, which hides every slot.
        if (uri.getQueryParameter("type") != null
                && !TextUtils.isEmpty(uri.getQueryParameter("type"))
                && uri.getQueryParameter("type").equals("single")) {
            count = 1;
        }
        int resId[] = new int[]{IdRes.image_upload_first,
                IdRes.image_upload_second, IdRes.image_upload_third};

        LinearLayout gallery_group = (LinearLayout) imageUploadGroup
                .getChildAt(0);
        // The row height changes only when a height was given; otherwise the layout keeps its
        // current height.
        if (height != 0) {
            LayoutParams params = gallery_group.getLayoutParams();
            height += ScreenUtils.getDipToPixel(5.0F);
            params.height = height;
            gallery_group.setLayoutParams(params);
            gallery_group.invalidate();
        }

        topBackGroup.setVisibility(View.GONE);

        imageUploadGroup.setVisibility(View.VISIBLE);

        // Sets the area's Y position directly, in pixels, on every call.
        imageUploadGroup.setY(y);

        // A zero x keeps the existing left margin; other margins are kept as they are.
        if (x != 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageUploadGroup
                    .getChildAt(0).getLayoutParams();
            params.setMargins(x, params.topMargin, params.rightMargin, params.bottomMargin);
            imageUploadGroup.getChildAt(0).setLayoutParams(params);
        }

        // The first three slots get the plus background again. Children whose index is count or
        // higher are hidden, so count 2 shows slots 0 and 1 and hides slot 2. slotFilled is not
        // touched here.
        for (int i = 0; i < gallery_group.getChildCount(); i++) {
            if (i <= 2) {
                ImageView imageView = (ImageView) gallery_group
                        .findViewById(resId[i]);
                imageView.setBackgroundResource(DrawableRes.img_my_plus);
                imageView.invalidate();
            }
            if (i < count) {
                gallery_group.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                gallery_group.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false when the popup was never built or has already been set to null after its
     * dismiss animation.
     */
    public boolean isShowing() {
        boolean bshow = false;
        if (popupWindow != null) {
            bshow = popupWindow.isShowing();
        }

        Logger2.d("PopupChooser", "isShowing() bShow = " + bshow);
        return bshow;
    }

    /**
     * Index -1 means the request is not tied to a review slot.
     */
    public void showPopupChooser(int requestCode) {
        showChooser(requestCode, -1, null, null);
    }

    /**
     * 후기작성 화면 PopupWindow 팝업 표시 메소드
     */
    public void showPopupChooser(int requestCode, int index) {
        // 후기작성 화면
        showChooser(requestCode, index, null, null);
    }

    /**
     * Single-Uri callback, answered later by ImageReducer in the 1001 result path.
     */
    public void showPopupChooser(int requestCode,
                                 ValueCallback<Uri> valueCallback) {
        showChooser(requestCode, -1, valueCallback, null);
    }

    public void showPopupChooser2(int requestCode,
                                  ValueCallback<Uri[]> valueCallback, boolean bvideo) {

        // videoMode has to be set before showChooser so that a newly inflated popup shows the
        // video button.
        videoMode = bvideo;
        showChooser(requestCode, -1, null, valueCallback);
    }

    public void showPopupChooser2(int requestCode,
                                  ValueCallback<Uri[]> valueCallback) {

        showChooser(requestCode, -1, null, valueCallback);
    }

    /**
     * 파일 선택 및 카메라 선택 화면 PopupWindow 팝업 표시 메소드
     * <p>
     * request code 값에 따른 기능 수행
     *
     * @param requestCode    REQ_FILECHOOSER
     *                       KITKAT_FILECHOOSER
     *                       KITKAT_FILECHOOSER2
     *                       LOLLIPOP_FILECHOOSER
     *                       REQUEST_PICK_IMAGE
     * @param index          후기작성 이미지 선택 영역 index 정보
     * @param valueCallback  Uri 하나를 받는 콜백
     * @param valueCallback2 Uri 배열을 받는 콜백
     */
    private void showChooser(final int requestCode, final int index,
                             final ValueCallback<Uri> valueCallback,
                             final ValueCallback<Uri[]> valueCallback2) {
        Logger2.d("PopupChooser", "showPopupChooser() requestCode = " + requestCode
                + ", index = " + index);
        // Accepts only 1001, 1002, 1003, 1011 and 10011; any other code returns without changing
        // state.
        boolean isPopupRequired = true;
        // 이미지 업로드
        switch (requestCode) {
            case 1001:
                Logger2.d("PopupChooser", "REQ_FILECHOOSER");
                break;
            case 1002:
                Logger2.d("PopupChooser", "LOLLIPOP_FILECHOOSER");
                break;
            case 1003:
                Logger2.d("PopupChooser", "KITKAT_FILECHOOSER");
                break;
            case 1011:
                Logger2.d("PopupChooser", "KITKAT_FILECHOOSER2");
                break;
            case 10011:
                Logger2.d("PopupChooser", "REQUEST_PICK_IMAGE");
                break;
            default:
                isPopupRequired = false;
                Logger2.e("PopupChooser", "No case!!");
                break;
        }

        if (!isPopupRequired) {
            return;
        }

        // When EventUtil.isActive reports the activity inactive, nothing is shown and the
        // callbacks stay unchanged.
        if (!EventUtil.isActive((Activity) context)) {
            return;
        }

        targetIndex = index;

        // Any earlier pending callback is answered with null before it is replaced; one
        // clearFileCallbacks call clears both fields.
        if (fileUriCallback != null) {
            clearFileCallbacks();
        }
        if (filePathCallback != null) {
            clearFileCallbacks();
        }

        // The array callback is always replaced, with null when none is given; the single-Uri
        // callback is stored only when one is supplied.
        filePathCallback = valueCallback2;
        if (valueCallback != null) {
            fileUriCallback = valueCallback;
        }

        // valueCallback2가 필요한 케이스만 사진이 저장될 카메라 로컬 주소를 구함
        if (valueCallback2 != null) {
            // Only runs when a camera activity exists. What lasts from this block is the new
            // capture files: photoUri ends up pointing at the video file created last, and
            // photoPath names the image file.
            Intent imageTakeIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            if (imageTakeIntent.resolveActivity(context.getPackageManager()) != null) {

                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    imageTakeIntent.putExtra("PhotoPath", photoPath);

                    String videoPath = "file:" + createVideoFile().getAbsolutePath();

                } catch (IOException ex) {
                    Logger2.e("PopupChooser", "Unable to create Image File : "
                            + ex.getMessage());
                } catch (Exception e) {
                    Logger2.e("PopupChooser", "Capture Exception " + e.getMessage());
                }

                if (photoFile != null) {
                    photoPath = "file:" + photoFile.getAbsolutePath();
                    imageTakeIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            getFileUri(photoFile));
                }
            }
        }

        showPickerDialog(requestCode);
    }

    /**
     * 이미지/비디오 선택 및 PopupWindow 화면 표시 메소드
     *
     * @param requestCode 팝업을 연 요청 코드 (버튼 tag 로 설정)
     */
    private void showPickerDialog(final int requestCode) {

        // The button tags and the camera-or-video visibility are fixed when the popup is inflated,
        // so they reflect requestCode and videoMode at the first show after the popup was set to
        // null.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Activity.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(LayoutRes.image_picker_dialog_view, null);

            ImageView popup_btn_gallry = (ImageView) layout.findViewById(IdRes.gallery_btn);
            ImageView popup_btn_camera = (ImageView) layout.findViewById(IdRes.camera_btn);
            ImageView popup_btn_video = (ImageView) layout.findViewById(IdRes.video_btn);
            TextView mTvToastMsg = (TextView) layout.findViewById(IdRes.toast_msg);

            LinearLayout touchclose = (LinearLayout) layout.findViewById(IdRes.touchCloseArea); //터치 영역
            // Tapping the close area dismisses the popup and answers the pending callbacks with
            // null.
            touchclose.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissPopupChooser(true);
                }
            });

            // Each button's tag carries the request code to onClick, which hands it to
            // createPermissionCallback.
            popup_btn_gallry.setTag(requestCode);
            popup_btn_camera.setTag(requestCode);
            popup_btn_video.setTag(requestCode);

            popup_btn_gallry.setOnClickListener(this);
            popup_btn_camera.setOnClickListener(this);
            popup_btn_video.setOnClickListener(this);

            //동영상 선택시 선택된 버튼만 노출
            popup_btn_video.setVisibility(videoMode ? View.VISIBLE : View.GONE);
            popup_btn_camera.setVisibility(videoMode ? View.GONE : View.VISIBLE);

            if (videoMode) {
                mTvToastMsg.setText("카메라나 앨범 버튼을 눌러 동영상을 올려주세요");
            } else {
                mTvToastMsg.setText("카메라나 앨범 버튼을 눌러 사진을 올려주세요");
            }

            // -1 is MATCH_PARENT in both directions, so the popup covers the screen, and it starts
            // without focus.
            popupWindow = new PopupWindow(layout, -1, -1, false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 팝업창 너비 설정
            popupWindow.setWidth(LayoutParams.MATCH_PARENT);
            // 팝업창 높이 설정
            popupWindow.setHeight(LayoutParams.MATCH_PARENT);

        }

        // The slide-up animation is attached each time the popup is shown, and the popup is
        // touchable.
        if (popupWindow != null && !popupWindow.isShowing()) {
            //팝업 창 위로 줄때 Animation 작업
            popupWindow.getContentView().setAnimation(AnimationUtils.loadAnimation(context, AnimRes.popup_up_from_bottom));
            popupWindow.setTouchable(true);

            //포커스된 뷰가 없으면 루트 뷰 기준으로 표시
            if (((Activity) context).getCurrentFocus() != null) {
                popupWindow.showAtLocation(((Activity) context).getCurrentFocus(), Gravity.BOTTOM, 0, 0);
            } else {
                View v = ((Activity) context).getWindow().getDecorView().getRootView();
                popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * 카메라/갤러리/업로드 화면의 결과 처리 메소드
     *
     * @param requestCode 요청 코드
     * @param resultCode  결과 코드
     * @param data        intent 값 전달
     * @return 이 클래스에서 처리한 경우 true 리턴
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger2.d("PopupChooser", "onActivityResult() requestCode = " + requestCode
                + ", resultCode = " + resultCode + ", data = " + data);

        // Returns true when this class handled the result; unknown codes return false, and so does
        // the 1001 success path.
        boolean bprocessed = false;

        // Data means an image picked from the gallery, and no data means the camera wrote to
        // photoUri. Both go through ImageUploadActivity, whose result comes back as 10010.
        if (requestCode == 10011 && resultCode == Activity.RESULT_OK) {
            Logger2.d("PopupChooser", "REQUEST_PICK_IMAGE");

            if (data != null) {
                goImageUploadActivity2("PICTURE",
                        data.getData());
            } else {
                goImageUploadActivity2("CAMERA",
                        photoUri);
            }

            bprocessed = true;
        } else if (requestCode == 1001) {
            Logger2.d("PopupChooser", "REQ_FILECHOOSER");
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri imgUri = data.getData();

                // A reduced copy is written to a fixed cache.jpg under external storage, so each
                // pick overwrites the last one. ImageReducer receives fileUriCallback and is left
                // to answer it.
                File imgDownDir = new File(Environment
                        .getExternalStorageDirectory() + "/fenretec/imageDown");

                if (!imgDownDir.exists()) {
                    imgDownDir.mkdirs();
                }

                File tempFile = new File(imgDownDir, "cache.jpg");

                String ret = FileUtils.getRealPathFromURI(imgUri, context);

                // 이미지 용량 줄이기
                new ImageReducer(context, fileUriCallback).reduceImageSize(ret,
                        tempFile.getAbsolutePath());
                return false;
            } else {
                // A cancelled pick or a missing result answers both callbacks with null.
                clearFileCallbacks();
                bprocessed = true;
            }
        } else if (requestCode == 1002) {
            Logger2.d("PopupChooser", "LOLLIPOP_FILECHOOSER");
            // Without a pending array callback nothing can be answered, so the result is reported
            // as not handled.
            if (filePathCallback == null) {
                Logger2.e("PopupChooser", "mFilePathCallback is null");
                return false;
            }

            Uri[] results = null;

            // An OK result with no data means a camera capture at photoPath; with data, the picked
            // URI string is used. Any other outcome leaves results null, so the callback gets an
            // empty array, for example on cancel.
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    if (photoPath != null) {
                        results = new Uri[]{Uri.parse(photoPath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    Logger2.d("PopupChooser", "dataString = " + dataString);
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            Logger2.d("PopupChooser", "mFilePathCallback = " + filePathCallback);

            if (filePathCallback != null) {
                if (results != null) {
                    // 선택 후
                    filePathCallback.onReceiveValue(results);
                } else {
                    // 선택 없음
                    filePathCallback
                            .onReceiveValue(new Uri[]{});
                }
            }

            // Cleared so that a later clearFileCallbacks does not answer the same callback a
            // second time.
            filePathCallback = null;
            bprocessed = true;
        } else if (requestCode == 1003) {
            Logger2.d("PopupChooser", "KITKAT_FILECHOOSER");
            if (resultCode == Activity.RESULT_OK && data != null) {
                // For 1003 only a successful pick runs the page scripts; callUploadScript starts
                // no upload task for this code.
                callUploadScript(data.getData(), requestCode);
            }

            bprocessed = true;
        } else if (requestCode == 1011) {
            Logger2.d("PopupChooser", "KITKAT_FILECHOOSER2");
            if (resultCode == Activity.RESULT_OK
                    && (data != null || this.tempImageFile.exists())) {

                // 갤러리 않쓰고 카메라로 촬영하면 data는 null
                Uri imgUri = (data == null) ? Uri.fromFile(tempImageFile)
                        : data.getData();

                callUploadScript(imgUri, requestCode);
            }

            bprocessed = true;
        } else if (requestCode == 10010) {
            // Result of ImageUploadActivity: in server mode the image is uploaded, otherwise it
            // goes into the first empty review slot.
            Logger2.d("PopupChooser", "IMAGE_UPLOAD");
            if (resultCode == Activity.RESULT_OK && data != null) {
                pickedUri = data.getData();
                if (serverUpload) {
                    uploadSearchImage(pickedUri);
                } else {
                    // Keeps selectedUris in slot order. With flags [true,false,true] and two
                    // stored URIs, slot 1 is chosen; size 2 is above 1 and get(1) is not null, so
                    // the URI is inserted at 1 and the later entry moves up.
                    uploadIndex = findEmptySlot();
                    if (selectedUris.size() <= uploadIndex) {
                        selectedUris.add(pickedUri);
                    } else if (selectedUris.get(uploadIndex) != null) {
                        selectedUris.add(uploadIndex, pickedUri);
                    } else {
                        selectedUris.add(pickedUri);
                    }
                    // The bitmap is decoded in a runnable posted to the caller's handler. If
                    // getBitmap returns null it falls back to decoding the URI path as a file,
                    // then draws the slot's thumbnail.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                pickedBitmap = MediaStore.Images.Media.getBitmap(
                                        context.getContentResolver(), pickedUri);
                                if (pickedBitmap == null) {
                                    Options option = new Options();
                                    option.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                    pickedBitmap = BitmapFactory
                                            .decodeFile(pickedUri.getPath());
                                }
                                showThumbnail(uploadIndex, pickedBitmap);
                            } catch (Exception e) {
                                Logger2.e("PopupChooser", e.getMessage());
                            }
                        }
                    });
                }
            } else if (resultCode == 10012) {
                CommonDialogs.extensionDialog(context);
                if (serverUpload && uploadListener != null) {
                    uploadListener.onUploadFailed(context.getResources().getString(StringResources.extension_msg));
                }
            }

            bprocessed = true;
        }

        Logger2.d("PopupChooser", "onActivityResult() requestCode = " + requestCode
                + ", bProcessed = " + bprocessed);
        return bprocessed;
    }

    @Override
    public void onClick(View v) {

        Logger2.d("PopupChooser", "onClick() v = " + v);

        // Each picker button registers a permission listener under its own code and requests
        // permissions under that same code, so the callback's resultCode tells which source was
        // chosen. The tag cast relies on showPickerDialog having set an Integer tag.
        if (v.getId() == IdRes.gallery_btn) {
            // gallry button
            final int requestCode = (Integer) v.getTag();
            PermissionManager
                    .getInstance()
                    .setListener(2000404,
                            createPermissionCallback(requestCode))
                    .requestPermission((Activity) context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            2000404);

        } else if (v.getId() == IdRes.camera_btn) {
            // camera button
            final int requestCode = (Integer) v.getTag();
            PermissionManager
                    .getInstance()
                    .setListener(2000403,
                            createPermissionCallback(requestCode))
                    .requestPermission(
                            (Activity) context,
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            2000403);

        } else if (v.getId() == IdRes.video_btn) {
            // video button
            final int requestCode = (Integer) v.getTag();
            PermissionManager
                    .getInstance()
                    .setListener(2000409,
                            createPermissionCallback(requestCode))
                    .requestPermission(
                            (Activity) context,
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            2000409);

        } else if (v.getId() == IdRes.image_upload_first) {
            // image 1

            if (!slotFilled[0]) {
                // A filled slot ignores taps; only an empty one logs the event and opens the
                // picker with code 10011.
                WebManager.sharedManager().sendWiseLog(WiseLogger.review_photo_img);
                showPopupChooser(10011);
            }
        } else if (v.getId() == IdRes.image_upload_second) {
            // image 2

            if (!slotFilled[1]) {
                WebManager.sharedManager().sendWiseLog(WiseLogger.review_photo_img);
                showPopupChooser(10011);
            }
        } else if (v.getId() == IdRes.image_upload_third) {
            // image 3

            if (!slotFilled[2]) {
                WebManager.sharedManager().sendWiseLog(WiseLogger.review_photo_img);
                showPopupChooser(10011);
            }
        } else if (v.getId() == IdRes.image_first_delete) {
            // The delete buttons map to slots 0, 1 and 2 in order.
            removeUploadedImage(0);
        } else if (v.getId() == IdRes.image_second_delete) {
            removeUploadedImage(1);
        } else if (v.getId() == IdRes.image_third_delete) {
            removeUploadedImage(2);
        }

    }

    /**
     * 선택된 이미지 파일 삭제 및 Thumbnail 초기화 기능 수행
     */
    private synchronized void removeUploadedImage(int index) {
        // Finds the slot's image by a path containing "cache" plus the index, for example "cache1"
        // for slot 1. Iteration stops right after the removal, because continuing a for-each over
        // a list that has been modified would throw ConcurrentModificationException.
        for (Uri uri : selectedUris) {
            try {
                // 이미지 로컬경로에서 이미지 삭제해아함(cacheX.jpg)
                if (uri.getPath().contains("cache" + index)) {
                    tempFile = new File(uri.getPath());
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    selectedUris.remove(uri);
                    // Passing null clears the slot flag, shows the plus image and hides the delete
                    // button.
                    showThumbnail(index, null);
                    break;
                }
            } catch (Exception e) {
                Logger2.e("PopupChooser", e.getMessage());
            }
        }
    }

    /**
     * 업로드 영역에 Thumbnail 표시
     * 삭제버튼과 + 표시를 설정하는 기능 수행
     */
    private void showThumbnail(int index, Bitmap bitmap) {
        try {
            // The flag is set before any drawing, so a slot counts as filled even if drawing it
            // fails later.
            slotFilled[index] = bitmap != null;
            ViewGroup viewGroup = (LinearLayout) imageUploadGroup.getChildAt(0);
            viewGroup = (ViewGroup) viewGroup.getChildAt(index);

            ImageView imageView = (ImageView) viewGroup.getChildAt(0);
            ImageView clearButton = (ImageView) viewGroup.getChildAt(1);

            if (bitmap == null) {
                // 비트맵정보가없다면 +버튼으로 설정
                imageView.setImageBitmap(plusDrawable.getBitmap());
                // In this branch slotFilled is false, so the delete button is hidden.
                clearButton
                        .setVisibility(slotFilled[index] ? View.VISIBLE : View.GONE);
            } else {
                // 촬영된 이미지 Rounded 처리 설정
                Canvas canvas = new Canvas();
                Bitmap maskbmp = BitmapFactory.decodeResource(
                        context.getResources(), DrawableRes.img_my_mask);
                Bitmap scaledMask = Bitmap.createScaledBitmap(maskbmp, bitmap.getWidth(),
                        bitmap.getHeight(), true);
                maskbmp.recycle();

                Bitmap result = Bitmap.createBitmap(bitmap.getWidth(),
                        bitmap.getHeight(), Config.ARGB_8888);
                canvas.setBitmap(result);

                Paint paint = new Paint();
                paint.setFilterBitmap(false);
                canvas.drawBitmap(bitmap, 0, 0, paint);

                // 비트맵정보가있다면 mask 씌운이미지로 설정
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                canvas.drawBitmap(scaledMask, 0, 0, paint);

                paint.setXfermode(null);
                imageView.setScaleType(ScaleType.FIT_XY);
                imageView.setImageBitmap(result);
                imageView.invalidate();

                clearButton
                        .setVisibility(slotFilled[index] ? View.VISIBLE : View.GONE);
            }

        } catch (OutOfMemoryError e) {
            Logger2.e("PopupChooser", e.getMessage());
            System.runFinalization();
            System.gc();
        } catch (Exception e) {
            Logger2.e("PopupChooser", e.getMessage());
        }
    }

    /**
     * 이미지 저장 경로 및 파일 정보 생성
     *
     * @return 생성된 file 정보 리턴
     */
    private File createImageFile() throws IOException {
        // 이미지 저장경로 설정

        String cacheDir = context.getExternalCacheDir().getAbsolutePath();

        File mediaStorageDir = new File(cacheDir, context.getString(StringResources.foldername));
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // Names use whole seconds, so two calls within the same second produce the same path. The
        // call also sets photoUri to this file.
        File tempFile = new File(mediaStorageDir + File.separator + "IMG_" +
                String.valueOf(System.currentTimeMillis() / 1000) + ".jpg");

        Logger2.i("PopupChooser", "createImageFile >>" + tempFile.getPath());

        photoUri = getFileUri(tempFile);
        return tempFile;
    }

    /**
     * 웹에서 사진 등록을 안내하는 팝업 표시
     *
     * @param jsonParams ok, cancel, okFunc 값을 담은 JSON 문자열
     */
    public static void uploadExternalPopup(final Context context, final WebView webView,
                                           String jsonParams) {

        Logger2.d("PopupChooser", "uploadExternalPopup() data = " + jsonParams);

        // Builds a dialog from the JSON keys ok, cancel and okFunc, falling back to 확인, 취소 and an
        // empty script; any parse or dialog failure is logged.
        try {
            if (!EventUtil.isActive(context)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonParams);

            String okMsg;
            if (jsonObject.has("ok")) {
                okMsg = jsonObject.getString("ok");
            } else {
                okMsg = "확인";
            }
            String cancelMsg;
            if (jsonObject.has("cancel")) {
                cancelMsg = jsonObject.getString("cancel");
            } else {
                cancelMsg = "취소";
            }
            StringBuilder sb = new StringBuilder();
            sb.append("[안드로이드 ver 4.4 킷캣] 사용자는").append("\n'웹'에서 사진 등록이 가능합니다.")
                    .append("\n이동하여 사진을 등록하시겠습니까?");

            String okFunc;
            if (jsonObject.has("okFunc")) {
                okFunc = jsonObject.getString("okFunc");
            } else {
                okFunc = "";
            }

            try {
                TextView tv_link = new TextView(context);
                tv_link.setText(sb.toString());
                tv_link.setPadding(10, ScreenUtils.getDipToPixel(15.0F), 10, 10);
                tv_link.setGravity(Gravity.CENTER);
                tv_link.setTextColor(Color.BLACK);
                tv_link.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                // Checks again that the activity is active after building the view and before
                // creating the dialog.
                if (!EventUtil.isActive(context)) {
                    return;
                }
                final String script = okFunc;
                // The positive button shows the cancel label and only dismisses. The negative
                // button shows the ok label and runs okFunc; for example {"okFunc":"goWeb()"} runs
                // javascript:goWeb().
                final AlertDialog dialog = new AlertDialog.Builder(context).setView(tv_link).setPositiveButton(cancelMsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            Logger2.e("PopupChooser", e.getMessage());
                        }
                    }
                }).setNegativeButton(okMsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            String jsonUrl = "javascript:" + script;
                            WebScripts.callScript(webView, jsonUrl);
                        } catch (Exception e) {
                            Logger2.e("PopupChooser", e.getMessage());
                            dialog.dismiss();
                        }
                    }
                }).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(true);

                // The dialog uses a custom view, so android.R.id.message may be missing; the
                // message is centered only if that view exists.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        TextView textView = (TextView) dialog
                                .findViewById(android.R.id.message);

                        if (textView != null) {
                            Logger2.i("PopupChooser", "petpopup message" + textView.toString());
                            textView.setGravity(Gravity.CENTER);
                        }
                    }
                });
                dialog.show();
            } catch (Exception e) {
                Logger2.e("PopupChooser", e.getMessage());
            }
        } catch (Exception e) {
            Logger2.e("PopupChooser", e.getMessage());
        }
    }

    /**
     * 비어 있는 첫 이미지 슬롯 index, 없으면 0
     */
    private int findEmptySlot() {
        // Returns the lowest unfilled slot. When all three are filled it returns 0, for example
        // [true,true,true] gives 0.
        for (int i = 0; i < slotFilled.length; i++) {
            if (!slotFilled[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * thumbnail 초기화
     */
    private void clearThumbnail(int index, Bitmap bitmap) {
        try {
            // Only the null case does anything: it clears the image entirely instead of showing
            // the plus bitmap as showThumbnail does, and hides the delete button.
            slotFilled[index] = bitmap != null;
            ViewGroup viewGroup = (LinearLayout) imageUploadGroup.getChildAt(0);
            viewGroup = (ViewGroup) viewGroup.getChildAt(index);
            ImageView imageView = (ImageView) viewGroup.getChildAt(0);
            ImageView clearButton = (ImageView) viewGroup.getChildAt(1);

            if (bitmap == null) {
                // 비트맵정보가없다면 이미지 제거
                imageView.setImageBitmap(null);
                clearButton
                        .setVisibility(slotFilled[index] ? View.VISIBLE : View.GONE);
            }

        } catch (OutOfMemoryError e) {
            Logger2.e("PopupChooser", e.getMessage());
            System.runFinalization();
            System.gc();
        } catch (Exception e) {
            Logger2.e("PopupChooser", e.getMessage());
        }

    }

    public void showPopupChooser(int requestCode, UploadHelper listener, String source) {

        Logger2.d("PopupChooser", "showPopupChooser() requestCode = " + requestCode);

        // Accepts only 10011; any other code returns before any state changes.
        switch (requestCode) {
            case 10011:
                Logger2.d("PopupChooser", "REQUEST_PICK_IMAGE");
                break;
            default:
                Logger2.e("PopupChooser", "No case!!");
                return;
        }

        // Switches the 10010 result to server upload through this listener and source. This path
        // skips the callback clearing and activity check that showChooser performs.
        serverUpload = true;
        uploadSource = source;
        uploadListener = listener;

        showPickerDialog(requestCode);
    }
}
