/*
 * Reports the size this VideoView is offered on each measure pass to one optional listener. The
 * parent layout can use that to adjust the video area.
 */
package com.fenretec.common.lottewebview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.fenretec.common.util.Logger2;

/**
 * VideoView에서 onMeasure() -> 화면에 대한 크기 조정을 하기 위한 listener
 */
public class CustomVideoView extends VideoView {

    private SizeChangeListener changedSizeListener;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getDefaultSize with a default of 0 returns the spec's size for AT_MOST or EXACTLY and 0
        // for UNSPECIFIED. The reported values come from the specs, not from the dimensions
        // super.onMeasure set.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        Logger2.e("CustomVideoView", "width : " + width + " , " + "height : " + height);

        if (changedSizeListener != null) {
            changedSizeListener.changedSize(width, height);
        }
    }

    /**
     * Setting a new listener replaces the previous one. Passing null stops the callbacks.
     */
    public void setOnChangedSizeListener(SizeChangeListener listener) {
        changedSizeListener = listener;
    }
}
