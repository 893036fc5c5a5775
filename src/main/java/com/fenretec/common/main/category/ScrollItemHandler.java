/*
 * Listens to a RecyclerView's scrolling and drives per-item behaviour from it. Each scroll delta
 * from onScrolled sends onShow to newly exposed items and moves the reference attach item through
 * a registered list, posting attach or detach messages. It forwards category values to that item
 * and shows or hides the app's containers from the distance accumulated since the last idle or
 * drag snapshot. When scrolling goes idle, updatePlayback picks the most visible video and starts
 * it, stopping or pausing the one tracked in playingPosition. itemList, sectionIndexMap and
 * sidIndexMap are filled by notifyAttachOnScroll(rv, item) and trimmed by the clear methods; the
 * position-based notifyAttachOnScroll does nothing until an item has been registered.
 */
package com.fenretec.common.main.category;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selviza.framework.manager.GPNetworkManager;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.MainTabCallback;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.ItemListAdapter2;
import com.fenretec.common.main.MainFragmentController;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Must be added to a RecyclerView as a scroll listener so that onScrollStateChanged and onScrolled
 * get called; the other public methods act on whatever RecyclerView is passed to them.
 */
public class ScrollItemHandler extends RecyclerView.OnScrollListener {
    private final String logTag = ScrollItemHandler.class.getSimpleName();

    private MainFragmentController mainFragmentListener;
    private MainTabCallback mainActivityListener;
    private PositionHelper positionHelper;
    private MessageHandler messageHandler;
    private InputMethodManager inputMethodManager;

    // Scroll thresholds in pixels
    private final int scrollThreshold = ScreenUtils.getDipToPixel(5.0f);
    /**
     * The toolbar threshold is twice the scroll threshold, so an upward move of between 5dp and
     * 10dp since the last snapshot changes nothing in onScrolled.
     */
    private final int toolbarThreshold = ScreenUtils.getDipToPixel(10.0f);
    /**
     * Captured once in the constructor; onScrolled drops any single event whose dy exceeds it.
     */
    private int screenHeight = 0;
    /**
     * Visible positions from the previous onScrolled, -1 before the first one; notifyShowOnScroll2
     * compares against them to find items that have just entered.
     */
    private int lastFirstVisible = -1;
    private int lastLastVisible = -1;

    /**
     * Adapter position of the video last started by updatePlayback, or -1; setCurrentPlayPosition
     * and setCurrentPage also write it.
     */
    private int playingPosition = -1;
    private boolean userScrolling = false;

    /**
     * totalScrollY sums every accepted dy; prevTotalScrollY is a snapshot taken on idle and on
     * drag start, so their difference measures movement within the current gesture.
     */
    private int totalScrollY = 0;
    private int prevTotalScrollY = 0;
    private int scrollDelta = 0;



    /**
     * Screen height is read once here, and the context is used only to obtain the
     * InputMethodManager that hides the keyboard on drag.
     */
    public ScrollItemHandler(Context context, MainFragmentController fragmentListener,
                             MainTabCallback activityListener, PositionHelper positionHelper, String threadName,
                             MessageHandler messageHandler) {
        this.mainFragmentListener = fragmentListener;
        this.mainActivityListener = activityListener;
        this.positionHelper = positionHelper;
        this.screenHeight = ScreenUtils.getScreenHeight();
        this.messageHandler = messageHandler;
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 스크롤 중단시 각 viewholder 의 영상 자동재생, 멈춤 판별 메서드. AppPrefs autoplay 값에 따라 영상의 각 상태값(재생, 멈춤) 결정
     */
    private void updatePlayback(@NonNull RecyclerView recyclerView, int visibleFirst, int visibleLast, boolean forceStop) {

        // While the global drag panel flag is set, playback is left untouched. If reading the flag
        // throws, the exception is only logged and the method goes on.
        try {
            if(CommonApplication.getGlobalApplicationContext().isDragPanelOpen) {
                return;
            }
        }catch (Exception e) {
            Logger2.e(logTag,e.getMessage());
        }

        // Playback is allowed when the autoplay preference is 10000 regardless of network, or when
        // it is 10001 and checkNetwork returns 1001. Any other preference leaves playable false.
        int autoPlayPref = AppPrefs.getInstance(recyclerView.getContext()).getAutoPlay();
        int networkStatus = GPNetworkManager.sharedManager(recyclerView.getContext()).checkNetwork();

        boolean playable = false;

        if (autoPlayPref == 10000) {
            playable = true;
        } else if (autoPlayPref == 10001){
            if (networkStatus == 1001) {
                playable = true;
            }
        }

        // forceStop only has an effect when playback is not allowed: the video being left is then
        // paused rather than stopped. When playable, a displaced video is always stopped.
        if (playable && forceStop) {
            forceStop = false;
        }

        // Returns -1 when no video qualifies.
        int videoViewPos = findMostVisibleVideo(recyclerView, visibleFirst, visibleLast);

        // With no candidate on screen, the tracked video is paused or stopped if its holder is
        // still bound, but playingPosition keeps its old value.
        if (videoViewPos == -1) {
            if (playingPosition != -1) {
                VideoListener videoListener = getVideoListenerAt(recyclerView, playingPosition);
                if (videoListener != null) {
                    if (forceStop) {
                        videoListener.onPaused();
                    } else {
                        videoListener.onStop();
                    }
                }
            }
        } else {
            // A different target displaces the tracked video. When the target equals
            // playingPosition, that video is left running.
            if (playingPosition != -1) {
                VideoListener videoListener = getVideoListenerAt(recyclerView, playingPosition);
                if (videoViewPos != playingPosition) {
                    if (videoListener != null) {
                        if (forceStop) {
                            videoListener.onPaused();
                        } else {
                            videoListener.onStop();
                        }
                    }
                }
            }

            // Starts the target only if it is not already playing, playback is allowed and the
            // main activity reports active, and only then updates playingPosition. Example:
            // playingPosition 3, target 5, playable: the video at 3 gets onStop, 5 gets onPlay,
            // and playingPosition becomes 5.
            VideoListener vl = getVideoListenerAt(recyclerView, videoViewPos);
            if (vl != null && !vl.isPlaying() && playable) {
                if (mainActivityListener != null) {
                    if (mainActivityListener.isMainActivityActive()) {
                        vl.onPlay();
                        playingPosition = videoViewPos;
                    }
                }
            }
        }
    }

    /**
     * 화면에서 재생 대상 영상을 선정하는 메서드 (재생중인 영상이 있는경우는 그대로 재생. 없는경우는 가장 높은비율 노출로 판단되는 영상을 재생 대상으로 결정
     */
    private int findMostVisibleVideo(RecyclerView recyclerView, int visibleFirst, int visibleLast) {
        // The first pass scans completely visible positions. A playing video returns at once;
        // otherwise the last non-playing video seen becomes the candidate, so among several fully
        // visible videos the one lowest in the list wins.
        if (positionHelper == null) {
            return -1;
        }
        int positionCompare = -1;
        int firstFull = positionHelper.findFirstCompletelyVisibleItemPosition();
        int lastFull = positionHelper.findLastCompletelyVisibleItemPosition();
        // First, find completely visible video
        if (firstFull != RecyclerView.NO_POSITION && lastFull != RecyclerView.NO_POSITION) {
            for (int i = firstFull; i <= lastFull; i++) {
                VideoListener vl = getVideoListenerAt(recyclerView, i);
                if (vl != null) {
                    if (vl.isPlaying()) {
                        return i;
                    } else {
                        positionCompare = i;
                    }
                }
            }
        }
        // Second, find most visible by ratio
        if (positionCompare == -1) {
            float tempRatio = 0.0f;
            for (int i = visibleFirst; i <= visibleLast; i++) {
                VideoListener vl = getVideoListenerAt(recyclerView, i);
                if (vl != null && vl.getVideoView() != null) {
                    float ratio;

                    // Converts the adapter position to a child index on the assumption that
                    // children are laid out in order starting at visibleFirst. A position with no
                    // such child is skipped.
                    int localChild = i - visibleFirst;
                    if (recyclerView.getChildAt(localChild) == null) {
                        continue;
                    }
                    ViewGroup vh = (ViewGroup) recyclerView.getChildAt(localChild);
                    ratio = calcVisibleRatio(recyclerView, vh, localChild);
                    if (ratio >= 0.7f) {
                        if (ratio > tempRatio) {
                            tempRatio = ratio;
                            positionCompare = i;
                        }
                    }
                }
            }
        }
        return positionCompare;
    }


    /**
     * position 의 아이템에서 Categorizable 객체를 가져온다.
     */
    private Categorizable getCategorizableAt(@NonNull RecyclerView recyclerView, int position) {
        // Any found holder is cast to ItemListAdapter2.ItemViewHolder. Returns null when the
        // position has no bound holder, the holder has no item view, or the view has no
        // categorizable.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            ItemBaseView itemBaseView = ((ItemListAdapter2.ItemViewHolder) holder).itemBaseView;
            if (itemBaseView != null) {
                if (itemBaseView.getCategorizable() != null) {
                    return ((ItemListAdapter2.ItemViewHolder) holder).itemBaseView.getCategorizable();
                }
            }
        }
        return null;
    }

    private MainEventListener getMainEventListenerAt(@NonNull RecyclerView recyclerView, int position) {
        // Same lookup pattern as getCategorizableAt, returning the item's MainEventListener or
        // null.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            ItemBaseView itemBaseView = ((ItemListAdapter2.ItemViewHolder) holder).itemBaseView;
            if (itemBaseView != null) {
                if (itemBaseView.getMainEventListener() != null) {
                    return ((ItemListAdapter2.ItemViewHolder) holder).itemBaseView.getMainEventListener();
                }
            }
        }
        return null;
    }

    /**
     * 섹션의 첫 번째 자식 뷰 높이 대비 화면에 보이는 높이의 비율을 계산한다.
     */
    private float calcVisibleRatio(@NonNull RecyclerView parent, @NonNull ViewGroup viewHolder, int pos) {

        // Measures only the section's first inner child, not the whole holder. For child index 0
        // the visible part is top plus height: top -120 with a child height of 400 gives 280,
        // ratio 0.7. For other children it is the list height minus the holder's top: a list of
        // 1000 with top 700 gives 300, ratio 0.75.
        double visibleHeight;
        if (pos == 0) {
            visibleHeight = Math.abs(viewHolder.getTop() + viewHolder.getChildAt(0).getHeight());
        } else {
            visibleHeight = Math.abs(parent.getHeight() - viewHolder.getTop());
        }

        // Clamping to the child height keeps the ratio at most 1.0 for a child that is fully
        // inside the list.
        if (visibleHeight > viewHolder.getChildAt(0).getHeight()) {
            visibleHeight = viewHolder.getChildAt(0).getHeight();
        }

        float ratio = (float) (visibleHeight / viewHolder.getChildAt(0).getHeight());

        return ratio;
    }

    private PositionListener getPositionListenerAt(@NonNull RecyclerView recyclerView, int position) {
        // Same lookup pattern as getCategorizableAt, returning the item's PositionListener or
        // null.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            ItemBaseView itemBaseView = ((ItemListAdapter2.ItemViewHolder) holder).itemBaseView;
            if (itemBaseView != null) {
                if (itemBaseView.getPositionListener() != null) {
                    return ((ItemListAdapter2.ItemViewHolder) holder).itemBaseView.getPositionListener();
                }
            }
        }
        return null;
    }

    private VideoListener getVideoListenerAt(@NonNull RecyclerView recyclerView, int position) {
        // Same lookup pattern as getCategorizableAt, returning the item's VideoListener or null.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            ItemBaseView itemBaseView = ((ItemListAdapter2.ItemViewHolder) holder).itemBaseView;
            if (itemBaseView != null) {
                if (itemBaseView.getVideoListener() != null) {
                    return ((ItemListAdapter2.ItemViewHolder) holder).itemBaseView.getVideoListener();
                }
            }
        }
        return null;
    }

    /**
     * Uses the same top-child measure as calcVisibleRatio but returns pixels. With no children it
     * returns 0, which makes notifyCagetoryOnScroll stop early.
     */
    private float getFirstChildVisibleHeight(RecyclerView recyclerView) {
        float height = 0.0f;
        ViewGroup pHolder = (ViewGroup) recyclerView.getChildAt(0);
        if (pHolder == null) {
            return height;
        }

        height = Math.abs(pHolder.getTop() + pHolder.getChildAt(0).getHeight());
        if (height > pHolder.getChildAt(0).getHeight()) {
            height = pHolder.getChildAt(0).getHeight();
        }

        return height;
    }

    /**
     * Only the edge item that enters gets onShow. Scrolling down notifies the new last position
     * when it passed the previous last and a previous value exists; scrolling up notifies the new
     * first position when it dropped below the previous first. A jump that exposes several items
     * notifies only one of them.
     */
    private void notifyShowOnScroll2(@NonNull RecyclerView recyclerView, int dy, int first, int last) {
        if (mainActivityListener == null) {
            Logger2.e(logTag, "notifyShowOnScroll() mMainActityListener is null");
            return;
        }

        if (dy > 0) {
            if (last > lastLastVisible && lastLastVisible != -1) {
                PositionListener pl = getPositionListenerAt(recyclerView, last);
                if (pl != null && mainActivityListener != null) {
                    // onShow is sent only while the main or sub-native activity reports active.
                    if (mainActivityListener.isMainActivityActive() || mainActivityListener.isSubNativeActivityActive()) {
                        pl.onShow();
                    }
                }
            }
        } else if (dy < 0) {
            if (first < lastFirstVisible) {
                PositionListener pl = getPositionListenerAt(recyclerView, first);
                if (pl != null && mainActivityListener != null) {
                    if (mainActivityListener.isMainActivityActive() || mainActivityListener.isSubNativeActivityActive()) {
                        pl.onShow();
                    }
                }
            }
        } else {
            // With dy 0, as RecyclerView reports after a layout, every visible position gets
            // onShow, but only at the top and when fewer positions are visible than before.
            if (first == 0 && lastLastVisible > last) {
                for (int i = first; i <= last; i++) {
                    PositionListener pl = getPositionListenerAt(recyclerView, i);
                    if (pl != null && mainActivityListener != null) {
                        if (mainActivityListener.isMainActivityActive() || mainActivityListener.isSubNativeActivityActive()) {
                            pl.onShow();
                        }
                    }
                }
            }
        }
    }

    // Attach/Detach
    private ItemBaseView attachedItem;
    /**
     * nextItem and prevItem are attachedItem's neighbours in itemList. They are recomputed on each
     * position-based notifyAttachOnScroll and nulled when promoted or when the list is cleared.
     */
    private ItemBaseView nextItem;
    private ItemBaseView prevItem;

    /**
     * itemList holds the registered attach items, sectionIndexMap maps a section to its index in
     * itemList, and sidIndexMap maps a sid to its section; the three are updated together.
     */
    private ArrayList<ItemBaseView> itemList;
    private HashMap<Integer, Integer> sectionIndexMap;
    private HashMap<String, Integer> sidIndexMap;

    /**
     * Posts a message with what 3 carrying the item, but only when the item's listener reports not
     * attached. The handler processes it later, so the change happens asynchronously, and nothing
     * is sent when messageHandler is null.
     */
    private void sendDetachMessage(ItemBaseView dtItem) {
        if (dtItem.getAttachListener().isAttached()){
            return;
        }
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = dtItem;
        if (messageHandler != null) {
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Posts a message with what 2 carrying the item, but only when the item's listener reports
     * attached; it is otherwise the same as sendDetachMessage.
     */
    private void sendAttachMessage(ItemBaseView atItem) {
        if (!atItem.getAttachListener().isAttached()){
            return;
        }
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = atItem;
        if (messageHandler != null) {
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * 리스트의 attached 아이템을 detach 하고, 현재 위치가 0 인 아이템을 attachedItem 으로 유지한다.
     */
    public void attachViewClear() {
        // Calls onDetachFromList on every attached item whose real position is not 0, and makes an
        // item at position 0 the attachedItem. If several are at 0 the last one wins; if none is,
        // attachedItem keeps its previous value.
        if (itemList != null && itemList.size() > 0) {
            // 위치가 0 이 아닌 attached 아이템은 detach 한다.
            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i) != null && itemList.get(i).getAttachListener() != null) {
                    if (itemList.get(i).getAttachListener().isAttached()) {
                        if (itemList.get(i).getRealCurrentPosition() != 0) {
                            itemList.get(i).getAttachListener().onDetachFromList();
                        }
                    }
                }

                if (itemList.get(i).getRealCurrentPosition() == 0) {
                    attachedItem = itemList.get(i);
                }
            }

            // Clearing the neighbours makes the next position-based notify recompute them from
            // attachedItem.
            prevItem = null;
            nextItem = null;
        }
    }

    /**
     * 장노출 섹션 아이템만 남겨둔 채 attach 리스트와 Map 을 비운다.
     */
    public void attachViewListClear() {
        // Only the first entry survives, and only when its real position is 0. attachedItem itself
        // is not reset here.
        ItemBaseView header = null;
        if (itemList != null) {
            if (itemList != null && itemList.size() > 0) {
                // 장노출 섹션만 예외 처리한다.
                if(itemList.get(0).getRealCurrentPosition() == 0){
                    header = itemList.get(0);
                }
            }

            itemList.clear();

            if(header != null){
                itemList.add(header);
            }
        }

        if (sectionIndexMap == null) {
            sectionIndexMap = new HashMap<>();
        }
        if (sidIndexMap == null) {
            sidIndexMap = new HashMap<>();
        }

        sectionIndexMap.clear();
        sidIndexMap.clear();
        if(header != null) {
            // sectionIndexMap is empty right after clear, so size() puts the kept header at index
            // 0, matching its slot in itemList.
            sectionIndexMap.put(header.getIndexPath().section, sectionIndexMap.size());
            sidIndexMap.put(header.getSid(), header.getIndexPath().section);
        }

        prevItem = null;
        nextItem = null;
    }

    public void focusThkdealSearch(){
    }

    /**
     * For a known section whose index is within itemList, this makes that item attachedItem as a
     * side effect. An unknown section returns the current attachedItem unchanged, which may be
     * null.
     */
    public ItemBaseView getAttachedItem(int currentSection){
        if(sectionIndexMap != null) {
            if(sectionIndexMap.containsKey(currentSection)) {
                if(itemList != null && itemList.size() > sectionIndexMap.get(currentSection)) {
                    attachedItem = itemList.get(sectionIndexMap.get(currentSection));
                }
            }
        }
        return attachedItem;
    }

    /**
     * Searches only bound visible positions for an item whose sid equals the argument and returns
     * its window coordinates as [x, y]. Returns null when there is no match or no positionHelper.
     */
    public int[] getSidPosition(@NonNull RecyclerView rv, String sid) {
        if (positionHelper == null) {
            return null;
        }
        int firstVisible = positionHelper.findFirstVisibleItemPosition();
        int lastVisible = positionHelper.findLastVisibleItemPosition();
        for (int i = firstVisible; i <= lastVisible; i++) {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder != null && ((ItemListAdapter2.ItemViewHolder) holder).itemBaseView != null) {
                if (((ItemListAdapter2.ItemViewHolder) holder).itemBaseView.getSid().equals(sid)) {
                    View pView = ((ItemListAdapter2.ItemViewHolder) holder).itemView;
                    int[] pos = new int[2];
                    pView.getLocationInWindow(pos);
                    Logger2.d(logTag, "getSidPosition() pos[" + pos[0] + ", " + pos[1] + "], sid = " + ((ItemListAdapter2.ItemViewHolder) holder).itemBaseView.getSid());
                    return pos;
                }
            }
        }
        return null;
    }


    /**
     * 현재 스크롤 위치가 최 상단 스크롤인지 판단하기 위해 호출 Top Button 제어 로직에 적용
     */
    public boolean isTop(RecyclerView recyclerView){
        // The list counts as at the top when it cannot scroll further up and the first visible
        // position is 0 or NO_POSITION (-1).
        if(mainFragmentListener != null && positionHelper != null && recyclerView != null) {
            int firstVisible = positionHelper.findFirstVisibleItemPosition();

            if (!recyclerView.canScrollVertically(-1) && firstVisible <= 0) {
                Logger2.d(logTag, "It's Top!!");
                return true;
            }else{
                Logger2.d(logTag, "It's not Top...");
                return false;
            }
        }else{
            Logger2.e(logTag, "isTop() mMainFragmentListener or mPositoinHelper is null. " + this.mainFragmentListener);
        }
        return false;
    }

    /**
     * Compares the first visible position with the reference item's real position to decide
     * whether to post attach or detach messages.
     */
    public void notifyAttachOnScroll(@NonNull RecyclerView recyclerView, int firstVisible) {
        if (positionHelper == null || recyclerView == null || firstVisible < 0) {
            Logger2.e(logTag, "notifyAttachOnScroll() recyclerView or mPositoinHelper is null. " + positionHelper);
            return;
        }

        if (attachedItem == null || attachedItem.getAttachListener() == null) {
            return;
        }

        // 현재 item index를 기준으로 다음 아이템을 설정한다.
        if(itemList != null && itemList.size() > itemList.indexOf(attachedItem)+1) {
            nextItem = itemList.get(itemList.indexOf(attachedItem)+1);
        }

        // 현재 item index를 기준으로 이전 아이템을 설정한다.
        if(itemList != null && itemList.size() > itemList.indexOf(attachedItem)-1 && itemList.indexOf(attachedItem) > 0) {
            prevItem = itemList.get(itemList.indexOf(attachedItem)-1);
        }

        // Stops after updating the neighbours when the reference item's real position is negative.
        if(attachedItem.getRealCurrentPosition() < 0){
            return;
        }

        // nextItem/prevItem의 포지션과 현재 포지션 값을 비교하여 attach를 판별하는 기준 아이템을 변경한다.
        if (nextItem != null && firstVisible >= nextItem.getRealCurrentPosition()) {
            attachedItem = nextItem;
            nextItem = null;
        }

        if(prevItem != null && firstVisible < prevItem.getRealCurrentPosition()){
            attachedItem = prevItem;
            prevItem = null;
        }

        // If the reference is at or above the first visible position, it takes the detach path
        // unless it is a last-attach item sitting exactly at the first visible position whose top
        // plus view height still exceeds the fixed height. Example: top -50, view height 300,
        // fixed height 200 gives 250 > 200, so attach; at top -120 it gives 180, so detach. If the
        // reference is still below the first visible position, it takes the attach path.
        if (firstVisible >= attachedItem.getRealCurrentPosition()) {
            if( attachedItem.getAttachListener().isLastAttach()) {
                if(firstVisible == attachedItem.getRealCurrentPosition()) {
                    if (attachedItem.getTop() + attachedItem.getAttachListener().getViewHeight() <= attachedItem.getAttachListener().getFixedHeight()) {
                        sendDetachMessage(attachedItem);
                    } else {
                        sendAttachMessage(attachedItem);
                    }
                }else{
                    sendDetachMessage(attachedItem);
                }
            }else{
                sendDetachMessage(attachedItem);
            }
        } else if (firstVisible < attachedItem.getRealCurrentPosition()) {
            sendAttachMessage(attachedItem);
        }
    }

    /**
     * 스크롤 상태값에 따라 attach 된 아이템에 카테고리 값을 전달한다.
     * @param firstVisibleSection 현재 리스트의 첫 번째 바인딩된 아이템의 포지션 정보
     * @param lastVisibleSection 현재 리스트의 마지막 바인딩된 아이템의 포지션 정보
     */
    public void notifyCagetoryOnScroll(@NonNull RecyclerView recyclerView, int dy, int firstVisibleSection, int lastVisibleSection) {
        // ashCip is the position whose category is reported on a downward scroll. It is the item
        // after the first visible one, or first plus colCnt when the first item's meta colCnt is
        // above 1: first 4 with colCnt "3" gives 7. A non-numeric colCnt throws from parseInt;
        // when called from onScrolled, that exception is caught and logged there.
        int ashCip = -1;

        if(lastVisibleSection > firstVisibleSection) {
            // 기본값은 첫 번째 아이템의 다음 position. colCnt가 2 이상이면 colCnt 값을 더한다.
            ashCip = firstVisibleSection + 1;
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(firstVisibleSection);

            if(holder != null && ((ItemListAdapter2.ItemViewHolder)holder).itemBaseView != null && ((ItemListAdapter2.ItemViewHolder)holder).itemBaseView.getMeta() != null) {
                if (!TextUtils.isEmpty(((ItemListAdapter2.ItemViewHolder) holder).itemBaseView.getMeta().colCnt)) {
                    int colCntNum = Integer.parseInt(((ItemListAdapter2.ItemViewHolder) holder).itemBaseView.getMeta().colCnt);
                    if (colCntNum > 1) {
                        ashCip = firstVisibleSection + colCntNum;
                        Logger2.d(logTag, "colCnt >> " + colCntNum + " || " + ashCip);
                    }
                }
            }
        }

        // ashCip stays -1 when the last visible position is not greater than the first, for
        // example when only one item is shown, and then nothing is reported.
        if(firstVisibleSection == -1 || ashCip == -1 || lastVisibleSection == -1) {
            return;
        }


        if (positionHelper == null || recyclerView == null || ashCip < 0){
            Logger2.e(logTag, "notifyCagetoryOnScroll() recyclerView or mPositoinHelper is null. " + positionHelper);
            return;
        }

        // Acts only while the reference item reports attached. The reference height is the fixed
        // height for a last-attach item and the item's own height otherwise.
        if(attachedItem != null && attachedItem.getAttachListener() != null && attachedItem.getAttachListener().isAttached()){
            int viewHolderHeight;
            if( attachedItem.getAttachListener().isLastAttach()) {
                viewHolderHeight = attachedItem.getAttachListener().getFixedHeight();
            }else{
                viewHolderHeight = attachedItem.getHeight();
            }

            if(viewHolderHeight > 0) {
                float firstChildHeight = getFirstChildVisibleHeight(recyclerView);
                if( firstChildHeight <= 0){
                    return;
                }

                // Scrolling down, once the top child's visible height is at or below the reference
                // height, sends the category at ashCip. Scrolling up, while it is above the
                // reference height, sends the first visible section's category. Example: reference
                // 150, visible 140, dy 20 sends ashCip's category. dy 0 sends nothing.
                Categorizable cb = null;
                if (dy > 0) {    //1) 스크롤 다운
                    if (firstChildHeight <= viewHolderHeight) {
                        cb = getCategorizableAt(recyclerView, ashCip);
                    }
                } else if (dy < 0 && firstChildHeight > viewHolderHeight) { //2) 스크롤 업
                    cb = getCategorizableAt(recyclerView, firstVisibleSection);
                }

                // Empty category values are not forwarded.
                if (cb != null) {
                    String catValue = cb.getCategoryValue();
                    if (!TextUtils.isEmpty(catValue)) {
                        attachedItem.getAttachListener().onNotifyAttached(catValue);
                    }
                }
            }
        }
    }

    /**
     * onTop true shows visible items and re-evaluates playback with forceStop false. onTop false
     * hides visible items and stops their videos.
     */
    public void notifyOnTabChange(boolean onTop,RecyclerView recyclerView) {
        if (recyclerView == null || positionHelper == null || mainActivityListener == null) {
            return;
        }

        int itemCount;
        int startIndex = positionHelper.findFirstVisibleItemPosition();
        int endIndex = positionHelper.findLastVisibleItemPosition();
        itemCount = recyclerView.getChildCount();

        if (onTop) {
            // onTop, All item show.
            if (startIndex == RecyclerView.NO_POSITION ||
                    endIndex == RecyclerView.NO_POSITION ||
                    itemCount <= 0) {
                // When the visible range is unknown, child indices 0 to childCount-1 are used as
                // adapter positions, and playback is not updated on this path.
                if (itemCount > 0) {
                    for (int i = 0; i < itemCount; i++) {
                        PositionListener pl = getPositionListenerAt(recyclerView, i);
                        if (pl != null && mainActivityListener != null) {
                            if (mainActivityListener.isMainActivityActive() || mainActivityListener.isSubNativeActivityActive()) {
                                pl.onShow();
                            }
                        }
                    }
                }
            } else {
                for (int i = startIndex; i <= endIndex; i++) {
                    PositionListener pl = getPositionListenerAt(recyclerView, i);
                    if (pl != null && mainActivityListener != null) {
                        if (mainActivityListener.isMainActivityActive() || mainActivityListener.isSubNativeActivityActive()) {
                            pl.onShow();
                        }
                    }
                }
                updatePlayback(recyclerView, startIndex, endIndex, false);
            }
        } else {
            // onBottom, No more show, hide
            if (startIndex == RecyclerView.NO_POSITION ||
                    endIndex == RecyclerView.NO_POSITION ||
                    itemCount <= 0) {
                Logger2.d(logTag, "No visible item! first = " + startIndex + ", last = " +
                        endIndex + ", count = " + itemCount);
                return;
            }

            // Every visible item gets onHide and every visible video gets onStop, with no activity
            // check, and playingPosition is left unchanged.
            for (int i = startIndex; i <= endIndex; i++) {
                PositionListener pl = getPositionListenerAt(recyclerView, i);
                VideoListener vl = getVideoListenerAt(recyclerView, i);
                if (pl != null) {
                    pl.onHide();
                }
                if (vl != null) {
                    Logger2.d(logTag, "3. onStop()");
                    vl.onStop();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if(positionHelper == null ){
            return;
        }

        // 하단바 상태에 대한 부분을 제어하기 위한 로직
        if(mainActivityListener != null) {
            // Passes the new state and whether the list is at its top.
            mainActivityListener.onScrollStateChanged(newState,!recyclerView.canScrollVertically(-1));
        }

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int visibleFirst = positionHelper.findFirstVisibleItemPosition();
            int visibleLast = positionHelper.findLastVisibleItemPosition();
            // forceStop true here means that when autoplay is not allowed, the video being left is
            // paused instead of stopped.
            updatePlayback(recyclerView, visibleFirst, visibleLast, true);

            // 최상단인 경우 dy==-1 로 강제호출
            if (!recyclerView.canScrollVertically(-1) && visibleFirst <= 0) {
                // At the top, a synthetic dy of -1 runs the show, attach, category and container
                // logic once more. It also subtracts 1 from totalScrollY before the snapshot below
                // is taken.
                onScrolled(recyclerView, 0, -1);
            }

            // The snapshot makes scrollDelta start again from zero for the next movement.
            prevTotalScrollY=totalScrollY;

            // The top button is hidden at the top and shown anywhere else.
            if (recyclerView != null && !recyclerView.canScrollVertically(-1) && visibleFirst <= 0) {
                mainFragmentListener.setTopBtnVisible(false);
            }else{
                mainFragmentListener.setTopBtnVisible(true);
            }

        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (!userScrolling) {
                userScrolling = true;
            }

            // Snapshot at drag start so that onScrolled measures this gesture only; the keyboard
            // is then hidden and every visible item gets onScroll.
            prevTotalScrollY=totalScrollY;

            //키보드 내림
            inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);

            int startIndex = positionHelper.findFirstVisibleItemPosition();
            int endIndex = positionHelper.findLastVisibleItemPosition();
            for (int i = startIndex; i <= endIndex; i++) {
                PositionListener pl = getPositionListenerAt(recyclerView, i);
                if (pl != null) {
                    pl.onScroll();
                }
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // A missing dependency or a dy larger than the screen height drops the whole event, so
        // totalScrollY and the last visible positions are not updated.
        if (mainFragmentListener == null || positionHelper == null || dy > screenHeight || mainActivityListener == null) {
            Logger2.e(logTag, "onScrolled() mMainFragmentListener or mPositoinHelper is null. " + this.mainFragmentListener);
            return;
        }

        try {
            mainFragmentListener.onListScroll(dx, dy);
            totalScrollY += dy;

            // Order matters: notifyShowOnScroll2 compares against the previous visible positions,
            // so those are overwritten only after the three notifications have run.
            int firstVisible = positionHelper.findFirstVisibleItemPosition();
            int lastVisible = positionHelper.findLastVisibleItemPosition();
            notifyShowOnScroll2(recyclerView, dy, firstVisible, lastVisible);
            notifyAttachOnScroll(recyclerView, firstVisible);
            notifyCagetoryOnScroll(recyclerView, dy, firstVisible, lastVisible);

            lastFirstVisible = firstVisible;
            lastLastVisible = lastVisible;

            // A negative scrollDelta means the content moved down. Example: snapshot 1000 and
            // total 1040 give -40; if that meets the 5dp threshold in pixels, both containers hide
            // and the top button shows. Snapshot 1000 and total 985 give 15, which must reach 10dp
            // to show the container, while the toolbar also needs the list to be at the top.
            scrollDelta = prevTotalScrollY - totalScrollY;

            if(Math.abs(scrollDelta) >= scrollThreshold){
                // direction bottom
                if (scrollDelta < 0) {
                    mainActivityListener.hideContainer();
                    mainActivityListener.hideToolbarContainer();
                    mainFragmentListener.setTopBtnVisible(true);
                }else { // direction up
                    if(Math.abs(scrollDelta) >= toolbarThreshold){
                        mainActivityListener.showContainer();
                        if (recyclerView != null && !recyclerView.canScrollVertically(-1) && firstVisible <= 0) {
                            mainActivityListener.showToolbarContainer();
                        }
                    }
                }
            }else{
                // always top show
                if (scrollDelta > 0) {
                    // Below the threshold, a small upward move shows both containers only at the
                    // very top, a zero delta shows the main container, and a small downward move
                    // changes nothing.
                    if (recyclerView != null && !recyclerView.canScrollVertically(-1) && firstVisible <= 0) {
                        mainActivityListener.showContainer();
                        mainActivityListener.showToolbarContainer();
                    }
                }else if (scrollDelta == 0) {
                    mainActivityListener.showContainer();
                }
            }

            if (mainActivityListener != null) {
                // Receives the raw dy of each accepted event.
                mainActivityListener.setVodScroll(dy);
            }

            // While the drag panel flag is set, scrolling is halted if the main activity is
            // active, and the app bar layer is opened.
            if(CommonApplication.getGlobalApplicationContext().isDragPanelOpen) {
                if (mainActivityListener != null && mainActivityListener.isMainActivityActive()) {
                    recyclerView.stopScroll();
                }

                if (mainActivityListener != null) {
                    mainActivityListener.openAppbarLayer();
                }
            }
        } catch (Exception e) {
            // Any exception in this chain is only logged, and the remaining steps for this event
            // are skipped.
            Logger2.e(logTag,e.getMessage());
        }
    }

    // position 섹션 이후의 item을 clear한다.
    public void removeAttachListFrom(int position){
        // Keeps itemList entries up to and including the index of the given section and drops the
        // later ones. Example: with sections {0→0, 5→1, 9→2} and position 5, entry 2 goes to
        // sendAttachMessage, the list keeps two entries, and both maps are rebuilt. An unknown
        // section, or one with nothing after it, changes nothing.
        if(position < 0) {
            return;
        }

        if(itemList != null) {
            if (sectionIndexMap != null && sectionIndexMap.containsKey(position)) {
                if (itemList.size() > sectionIndexMap.get(position) + 1) {
                    for(int i = (itemList.size()-1); i > sectionIndexMap.get(position); i--) {
                        sendAttachMessage(itemList.get(i));
                    }
                    // subList is only a view of the old list, so it is copied into a new ArrayList
                    // before itemList is replaced.
                    itemList = new ArrayList<>(this.itemList.subList(0, sectionIndexMap.get(position) + 1));

                    sectionIndexMap.clear();
                    if (sidIndexMap == null) {
                        sidIndexMap = new HashMap<>();
                    }
                    sidIndexMap.clear();

                    // Indices are reassigned from the kept order, so each section again maps to
                    // its current list index.
                    for (int i = 0; i < itemList.size(); i++) {
                        sectionIndexMap.put(itemList.get(i).getIndexPath().section, i);
                        sidIndexMap.put(itemList.get(i).getSid(), itemList.get(i).getIndexPath().section);
                    }
                }
            }
        }
    }

    public void sendMainEvent(int eventType, @Nullable Object object, @NonNull RecyclerView rv) {
        if (positionHelper == null) {
            return;
        }
        // Delivers the event to each visible item's MainEventListener, with no activity check.
        // When the range is unknown, child indices are used as adapter positions, as in
        // notifyOnTabChange.
        int firstVisible = positionHelper.findFirstVisibleItemPosition();
        int lastVisible = positionHelper.findLastVisibleItemPosition();
        int childCount = rv.getChildCount();

        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION || childCount <= 0) {
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    MainEventListener mel = getMainEventListenerAt(rv, i);
                    if (mel != null) {
                        mel.onMainEventReceived(eventType, object);
                    }
                }
            }
        } else {
            for (int i = firstVisible; i <= lastVisible; i++) {
                MainEventListener mel = getMainEventListenerAt(rv, i);
                if (mel != null) {
                    mel.onMainEventReceived(eventType, object);
                }
            }
        }
    }

    public void setCurrentPlayPosition(int playingPosition){
        // The next updatePlayback treats this position as the playing video, and that is the one
        // it pauses or stops when a different target is chosen.
        this.playingPosition = playingPosition;
    }

    public void setCurrentPage(){
        Logger2.d(logTag, "setCurrentPage ");
        // With -1, the next idle starts a new video without stopping any previous one.
        playingPosition = -1;
    }

    public void notifyAttachOnScroll(@NonNull RecyclerView recyclerView, ItemBaseView item) {
        // Registers an item or replaces one already registered. A known section is replaced in
        // place. A new section with a known sid takes over that sid's slot, and the old section
        // key is dropped. Anything else is appended. Example: sid "a" registered as section 2 and
        // then as section 7 keeps a single list entry, now mapped from 7.
        if (positionHelper == null || recyclerView == null || item == null) {
            Logger2.e(logTag, "notifyAttachOnScroll() recyclerView or mPositoinHelper is null. " + positionHelper);
            return;
        }

        try {
            if(sectionIndexMap == null){
                sectionIndexMap = new HashMap<>();
                sidIndexMap = new HashMap<>();
            }

            if(itemList == null ){
                itemList = new ArrayList<>();
            }

            // 첫 번째로 등록되는 아이템을 attachedItem 으로 설정한다.
            if(itemList.size() == 0){
                attachedItem = item;
            }

            if(item != null) {
                if (sectionIndexMap.containsKey(item.getIndexPath().section)) {
                    // List.set returns the element it replaced, so an identity match means the
                    // reference item itself was swapped, and the new object takes over as
                    // reference.
                    if (itemList.set(sectionIndexMap.get(item.getIndexPath().section), item) == attachedItem) {
                        attachedItem = item;
                    }
                } else {
                    if(sidIndexMap.containsKey(item.getSid())){
                        // If the replaced sid belongs to the reference item, the old object is
                        // detached when attached, and the new object becomes the reference.
                        if(attachedItem.getSid().equals(item.getSid())){
                            if(attachedItem.getAttachListener().isAttached()){
                                attachedItem.getAttachListener().onDetachFromList();
                            }
                            attachedItem = item;
                        }
                        // The lookup goes from sid to old section to list index, and removing the
                        // old section key leaves each list slot with a single section key.
                        itemList.set(sectionIndexMap.get(sidIndexMap.get(item.getSid())), item);
                        sectionIndexMap.remove(sidIndexMap.get(item.getSid()));
                    }else{
                        itemList.add(item);
                    }
                    // indexOf returns the first equal entry, so an object present twice maps to
                    // its earliest index.
                    sectionIndexMap.put(item.getIndexPath().section, itemList.indexOf(item));
                    sidIndexMap.put(item.getSid(), item.getIndexPath().section);
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged, and any map or list changes already made in this call
            // stay in place.
            Logger2.e(logTag,e.getMessage());
        }
    }

}
