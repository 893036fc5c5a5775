/*
 * Manages floating views layered over a RecyclerView inside a RelativeLayout parent, each tracked
 * by an OverlayEntry keyed by sid in overlayList. The three showViewOverList overloads create an
 * entry and show one of three things: an inflated info list, a speech bubble that removes itself
 * after a delay, or a caller-supplied ItemBaseView pinned to the top of the parent. The entry is
 * added to the list only when the matching helper returns non-null and no entry with that sid
 * (and, for the ItemBaseView overload, that menuUrl) already holds a view. onListScroll shifts the
 * top margin of entries flagged scrollMove by the scroll delta so they follow the list, and the
 * remove methods detach views and drop entries. Every add and remove casts parentView to
 * RelativeLayout, so the parent must be one.
 */
package com.fenretec.common.main.category;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import java.util.ArrayList;

public class OverlayViewManager {
    /**
     * Values accepted as align by showInfoOverlay; any other value makes it return null, so
     * nothing is shown or recorded.
     */
    public static final int ALIGN_LEFT = -1;
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_RIGHT = 1;

    private final String TAG = OverlayViewManager.class.getSimpleName();

    /**
     * Delay, in milliseconds, after which a speech bubble removes its own view and entry.
     */
    private final static int MAX_DISAPPEAR_MILLI_SEC = 4000;

    /**
     * Cast to RelativeLayout wherever views are added or removed, so it must be one.
     */
    private View parentView;
    private LayoutInflater inflater;
    /**
     * Supplies the {x, y} position for a sid when a show call passes no move array; index 0
     * becomes a left margin for speech bubbles and index 1 the top offset for both inflated
     * overlays.
     */
    private ScrollItemHandler positionProvider;
    private RecyclerView recyclerView;
    /**
     * Last entry attached through the ItemBaseView overload with scrollMove false;
     * notifyAttachedView forwards to its listener.
     */
    private OverlayEntry currentAttachedView;

    /**
     * Entries currently managed; sid lookups stop at the first entry whose sid matches and whose
     * view is non-null.
     */
    private ArrayList<OverlayEntry> overlayList = new ArrayList<>();


    /**
     * moveY holds the current top offset in pixels inside the parent; scrollMove makes the view
     * follow list scrolling; expand marks views whose attach listener gets collapsing();
     * isPositionCheck makes moveY track scrolling without moving the view.
     */
    static public class OverlayEntry {
        public String sid;
        public LinearLayout view;
        public int moveY;
        public boolean expand;
        public boolean scrollMove;
        public String menuUrl;
        public ArrayList<String> data;
        public boolean isPositionCheck = false;
    }

    public OverlayViewManager(View parentView, RecyclerView recyclerView, ScrollItemHandler provider){
        this.parentView = parentView;
        this.positionProvider = provider;
        this.recyclerView = recyclerView;
        inflater = (LayoutInflater) recyclerView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns null without attaching when a required reference or params is missing, so the caller
     * records nothing. Otherwise pins the view to the top of the parent with zero margin and
     * resets moveY to 0, from which onListScroll later subtracts each dy.
     */
    private OverlayEntry attachWithParams(OverlayEntry entry, ItemBaseView overlayView, RelativeLayout.LayoutParams params){
        if(entry == null || entry.sid == null || overlayView == null || positionProvider == null || recyclerView == null || parentView == null)
            return null;
        if(params == null) {
            Logger2.e(TAG, "RelativeLayout.LayoutParams params is null");
            return null;
        }

        // A view can have only one parent, so it is detached from any current parent before
        // being added here.
        if(overlayView.getParent() != null)
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);

        // Any top margin the caller set in params is overwritten, so this kind of overlay always
        // starts at the parent's top edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = 0;

        entry.moveY = 0;
        entry.view = overlayView;
        overlayView.setLayoutParams(params);
        ((RelativeLayout)parentView).addView(overlayView);

        return entry;
    }

    private OverlayEntry showInfoOverlay(OverlayEntry entry, int[] move, int mod, int align) {
        if(entry == null || entry.sid == null || positionProvider == null || recyclerView == null || parentView == null)
            return null;

        if(move == null) {
            move = positionProvider.getSidPosition(recyclerView, entry.sid);
        }
        // Still null after asking the provider means the sid has no known position, so nothing is
        // shown.
        if(move == null) return null;

        int resource = LayoutRes.infooverlist;

        Logger2.d(TAG, "pos0 = " + move[0] + " , pos1 = " + move[1] + ", topMargin = "+mod+", align = "+align);

        if(inflater != null) {
            final LinearLayout overlayView = (LinearLayout) inflater.inflate(resource, null);
            final ConstraintLayout parent = overlayView.findViewById(IdRes.parent);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) parent.getLayoutParams();

            // Alignment is applied as gravity on the inner container; an unknown value returns
            // before anything is added to the parent, so there is nothing to clean up.
            if (align == ALIGN_RIGHT) {
                params1.gravity = Gravity.RIGHT;
            } else if (align == ALIGN_CENTER) {
                params1.gravity = Gravity.CENTER;
            } else if (align == ALIGN_LEFT) {
                params1.gravity = Gravity.LEFT;
            } else {
                return null;
            }
            parent.setLayoutParams(params1);

            //align = 0: center, 1: right, -1 : left
            final LinearLayout text_group = (LinearLayout) overlayView.findViewById(IdRes.text_group);
            // entry.data must be non-null; empty or null strings are skipped so no blank rows are
            // added.
            for (String data : entry.data) {
                LinearLayout textView = (LinearLayout) inflater.inflate(LayoutRes.infooverlist_item, null);
                MyTextView textTitle = textView.findViewById(IdRes.title);
                if (!TextUtils.isEmpty(data)) {
                    textTitle.setText(data);
                    text_group.addView(textView);
                }
            }

            ImageView box_close = (ImageView) overlayView.findViewById(IdRes.box_close);
            if (box_close != null) {
                // Closing detaches the view and drops the entry from overlayList, so a later show
                // call with the same sid creates a fresh overlay.
                box_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ((RelativeLayout) parentView).removeView(overlayView);
                            if(overlayList != null && overlayList.size() > 0) {
                                ((RelativeLayout) parentView).removeView(overlayView);
                                overlayList.remove(entry);
                            }
                        } catch (Exception e) {
                            Logger2.e(TAG, e.getMessage());
                        }
                    }
                });
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Vertical position is the provider's y plus the caller's offset; for move = {40, 300}
            // and mod = -20 both topMargin and moveY become 280.
            params.topMargin = (move[1] + mod);
            // Stored so onListScroll can shift the view relative to this starting offset.
            entry.moveY = (move[1] + mod);
            entry.view = overlayView;
            overlayView.setLayoutParams(params);
            ((RelativeLayout) parentView).addView(overlayView);
        }
        return entry;
    }

    /**
     * Same positioning as showInfoOverlay, but the x position becomes the inner container's left
     * margin, the text is one concatenated string, and the bubble removes itself after
     * MAX_DISAPPEAR_MILLI_SEC.
     */
    private OverlayEntry showSpeechBubble(OverlayEntry entry, int[] move, int mod, boolean isPositionCheck) {
        if(entry == null || entry.sid == null || positionProvider == null || recyclerView == null || parentView == null)
            return null;
        if(move == null) {
            move = positionProvider.getSidPosition(recyclerView, entry.sid);
        }
        if(move == null) return null;

        int resource = LayoutRes.infooverlist_speech_bubble;

        Logger2.d(TAG, "pos0 = " + move[0] + " , pos1 = " + move[1] + ", topMargin = "+mod);

        // Set before the inflater check, so the flag is recorded on the entry even if no view is
        // inflated.
        entry.isPositionCheck = isPositionCheck;

        if(inflater != null) {
            LinearLayout overlayView = (LinearLayout) inflater.inflate(resource, null);
            final ConstraintLayout parent = overlayView.findViewById(IdRes.parent);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) parent.getLayoutParams();

            params1.leftMargin = (move[0]);
            parent.setLayoutParams(params1);

            TextView textTitle = overlayView.findViewById(IdRes.info_text);
            // Non-empty strings are joined with no separator, e.g. ["a", "", "b"] becomes "ab";
            // entry.data must be non-null.
            String value = "";
            for (String data : entry.data) {
                if (!TextUtils.isEmpty(data)) {
                    value += data;
                }
            }
            textTitle.setText(value);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.topMargin = (move[1] + mod);
            entry.moveY = (move[1] + mod);
            entry.view = overlayView;
            overlayView.setLayoutParams(params);
            ((RelativeLayout) parentView).addView(overlayView);

            // A Handler built without a Looper binds to the calling thread's Looper, so this path
            // must run on a thread that has one, normally the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After the delay the view is detached and the entry dropped, which lets the
                    // same sid be shown again.
                    try {
                        ((RelativeLayout) parentView).removeView(overlayView);
                        if(overlayList != null && overlayList.size() > 0) {
                            ((RelativeLayout) parentView).removeView(overlayView);
                            overlayList.remove(entry);
                        }
                    } catch (Exception e) {
                        Logger2.e(TAG, e.getMessage());
                    }
                }
            }, MAX_DISAPPEAR_MILLI_SEC);
        }

        return entry;
    }

    /**
     * Raises the first matching entry's view to the top of the parent's drawing order; does
     * nothing if no entry with that sid has a view.
     */
    public void bringToFrontView(String sid){
        for (OverlayEntry overData : overlayList) {
            if (overData == null)
                continue;
            try {
                if (overData.view != null && overData.sid != null && overData.sid.equals(sid)) {
                    overData.view.bringToFront();
                    break;
                }
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Calls collapsing() on each entry marked expand but keeps every entry in the list; the cast
     * assumes expand entries hold an ItemBaseView, and any exception is caught and logged.
     */
    public void collapse(){
        if(overlayList == null || overlayList.size() <= 0 || parentView == null) {
            Logger2.d(TAG, "collapse() mChildView is null " + parentView);
        } else {
            for (OverlayEntry overData : overlayList) {
                if (overData == null)
                    continue;
                try {
                    if (overData.view != null) {
                        Logger2.d(TAG, "overListData = " + overData.scrollMove + " ,  " + overData.expand);
                        if (overData.expand)
                            ((ItemBaseView) overData.view).getAttachListener().collapsing();
                    }
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }
            }
        }
    }

    public int getAttachedCount(){
        return overlayList != null ? overlayList.size() : 0;
    }

    /**
     * Sets an absolute top margin of move + mod on the first matching view. moveY is left
     * unchanged, so the next onListScroll on a scrollMove entry recomputes topMargin from the
     * stored moveY.
     */
    public void moveToPosition(String sid, int move, int mod){
        for (OverlayEntry overData : overlayList) {
            if (overData == null)
                continue;
            try {
                if (overData.view != null && overData.sid != null && overData.sid.equals(sid)) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) overData.view.getLayoutParams();

                    params.topMargin = (move + mod);
                    overData.view.setLayoutParams(params);

                    break;
                }
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Forwards sid to the attach listener of currentAttachedView; an empty sid or no attached view
     * does nothing.
     */
    public void notifyAttachedView(String sid) {
        if(TextUtils.isEmpty(sid)) return;
        if(currentAttachedView == null) {
            Logger2.e(TAG, "mCurrentAttachedView is null");
            return;
        }

        if(currentAttachedView.view != null && currentAttachedView.view instanceof ItemBaseView) {
            ItemBaseView view = (ItemBaseView) currentAttachedView.view;
            if(view.getAttachListener() != null)
                view.getAttachListener().onNotifyAttached(sid);
        }
    }

    /**
     * Keeps scrollMove overlays over the same list content: a positive dy moves content up, so the
     * offset shrinks, e.g. moveY 280 with dy 30 gives topMargin 250. Entries with isPositionCheck
     * but not scrollMove only update moveY and their view stays put.
     */
    public void onListScroll(int dx, int dy) {
        if(overlayList == null || overlayList.size() <= 0 || parentView == null) return;

        for (OverlayEntry overData : overlayList) {
            if (overData == null)
                continue;
            try {
                if (overData.view != null) {
                    if (overData.scrollMove) {
                        Logger2.d(TAG, "overListData.view.getY() = " + overData.moveY + ", " + overData.view.getY() + ", dy = " + dy);
                        overData.moveY -= dy;
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) overData.view.getLayoutParams();
                        params.topMargin = overData.moveY;
                        overData.view.setLayoutParams(params);
                    } else {
                        if (overData.isPositionCheck) {
                            overData.moveY -= dy;
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Detaches every view and empties the list; currentAttachedView is not cleared here.
     */
    public void removeAllViewOverList() {
        if(overlayList == null || overlayList.size() <= 0 || parentView == null) {
            Logger2.e(TAG, "mView is null " + overlayList);
            return;
        }

        for (OverlayEntry overData : overlayList) {
            if (overData == null)
                continue;
            try {
                if (overData.view != null) {
                    ((RelativeLayout) parentView).removeView(overData.view);
                    overData.view = null;
                }
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
        overlayList.clear();
    }

    /**
     * Detaches views of scrollMove entries, collapses expand entries and keeps every other entry
     * that still has a view. Survivors are gathered in tempList and the list is rebuilt
     * afterwards, because removing from overlayList during the for-each loop would throw
     * ConcurrentModificationException.
     */
    public void removeViewOverList() {
        Logger2.d(TAG, "removeViewOverList()");
        if(overlayList == null || overlayList.size() <= 0 || parentView == null) {
            Logger2.d(TAG, "removeViewOverList() mChildView is null " + parentView);
            return;
        }

        ArrayList<OverlayEntry> tempList = new ArrayList<>();
        for (OverlayEntry overData : overlayList) {
            if(overData == null)
                continue;
            try {
                if (overData.view != null) {
                    if(overData.scrollMove) {
                        ((RelativeLayout)parentView).removeView(overData.view);
                        overData.view = null;
                        continue;
                    }
                    if(overData.expand) {
                        ((ItemBaseView)overData.view).getAttachListener().collapsing();
                    }
                    // Entries with a null view never reach tempList, so they are dropped when the
                    // list is rebuilt.
                    tempList.add(overData);
                }
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
        overlayList.clear();
        if(tempList.size() > 0){
            for (OverlayEntry overData : tempList) {
                if(overData == null || overData.view == null)
                    continue;
                overlayList.add(overData);
            }
        }
    }

    /**
     * Detaches and drops the first entry with this sid. The removal inside the for-each loop is
     * followed at once by break, so the iterator is never advanced after the list changes.
     */
    public void removeViewOverList(String sid) {
        Logger2.d(TAG, "removeViewOverList() sid = "+sid);
        if(overlayList == null || overlayList.size() <= 0 || parentView == null || sid == null) {
            Logger2.e(TAG, "mView is null " + overlayList);
            return;
        }

        for (OverlayEntry overData : overlayList) {
            if (overData == null)
                continue;
            try {
                if (overData.view != null && overData.sid != null && overData.sid.equals(sid)) {
                    ((RelativeLayout) parentView).removeView(overData.view);
                    overData.view = null;
                    overlayList.remove(overData);
                    break;
                }
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Switches whether the first entry with this sid follows onListScroll; entries without a view
     * are not matched.
     */
    public void setScrollMove(String sid, boolean scrollMove){
        for (OverlayEntry overData : overlayList) {
            if (overData == null)
                continue;
            try {
                if (overData.view != null && overData.sid != null && overData.sid.equals(sid)) {
                    overData.scrollMove = scrollMove;
                    break;
                }
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Info-list variant. Returns early when an entry with this sid already has a view; otherwise
     * builds the entry and records it only if showInfoOverlay returns non-null.
     */
    public void showViewOverList(String sid, ArrayList<String> data, int[] move, boolean scrollMove, int mod, int align) {
        Logger2.d(TAG, "showViewOverList() sid = "+sid);
        for(OverlayEntry overData : overlayList) {
            if(overData == null)
                continue;
            try{
                if(overData.view != null && overData.sid != null && overData.sid.equals(sid)) {
                    Logger2.d(TAG, sid+" already exist!");
                    return;
                }
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }

        OverlayEntry overlayData = new OverlayEntry();
        overlayData.sid = sid;
        overlayData.data = data;
        overlayData.scrollMove = scrollMove;

        OverlayEntry overData = showInfoOverlay(overlayData, move, mod, align);
        if(overData != null)
            overlayList.add(overData);
    }

    /**
     * Speech-bubble variant with the same duplicate check; isPositionCheck is passed through to
     * the entry.
     */
    public void showViewOverList(String sid, ArrayList<String> data, int[] move, boolean scrollMove, int mod, boolean isPositionCheck) {
        Logger2.d(TAG, "showViewOverList() sid = "+sid);
        for(OverlayEntry overData : overlayList) {
            if(overData == null)
                continue;
            try{
                if(overData.view != null && overData.sid != null && overData.sid.equals(sid)) {
                    Logger2.d(TAG, sid+" already exist!");
                    return;
                }
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }

        OverlayEntry overlayData = new OverlayEntry();
        overlayData.sid = sid;
        overlayData.data = data;
        overlayData.scrollMove = scrollMove;

        OverlayEntry overData = showSpeechBubble(overlayData, move, mod, isPositionCheck);
        if(overData != null)
            overlayList.add(overData);
    }

    /**
     * Both sid and menuUrl must match; entries with a null menuUrl are never matched, whatever
     * menuUrl is passed.
     */
    public void removeViewOverList(String sid, String menuUrl) {
        Logger2.d(TAG, "removeViewOverList() sid = " + sid + ", menuUrl = " + menuUrl);
        if(overlayList == null || overlayList.size() <= 0 || parentView == null || sid == null) {
            Logger2.e(TAG, "mView is null " + overlayList);
            return;
        }

        for (OverlayEntry overData : overlayList) {
            if (overData == null)
                continue;
            try {
                if (overData.view != null && overData.sid != null && overData.sid.equals(sid)) {
                    if (overData.menuUrl != null && overData.menuUrl.equals(menuUrl)) {
                        ((RelativeLayout) parentView).removeView(overData.view);
                        overData.view = null;
                        overlayList.remove(overData);
                        break;
                    }
                }
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * A duplicate needs both the same sid and the same non-null menuUrl, so one sid with a
     * different menuUrl attaches a second view. The overlay's own view is stored on the entry
     * before attachWithParams runs.
     */
    public void showViewOverList(String sid, ItemBaseView overlayView, boolean scrollMove, boolean expand, RelativeLayout.LayoutParams params, String menuUrl) {
        if(overlayList == null) {
            Logger2.e(TAG, "mViews is null");
            return;
        }
        for(OverlayEntry overData : overlayList) {
            if(overData == null)
                continue;
            try{
                if(overData.view != null && overData.sid != null && overData.sid.equals(sid)) {
                    if(overData.menuUrl != null && overData.menuUrl.equals(menuUrl)) {
                        Logger2.d(TAG, sid + " already exist!");
                        return;
                    }
                }
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }

        OverlayEntry overlayData = new OverlayEntry();
        overlayData.sid = sid;
        overlayData.view = overlayView;
        overlayData.scrollMove = scrollMove;
        overlayData.expand = expand;
        overlayData.menuUrl = menuUrl;

        OverlayEntry result = attachWithParams(overlayData, overlayView, params);
        if(result != null) {
            overlayList.add(result);
            // Only overlays that stay fixed during scrolling become the target of
            // notifyAttachedView.
            if(!scrollMove) currentAttachedView = result;
        }
    }
}
