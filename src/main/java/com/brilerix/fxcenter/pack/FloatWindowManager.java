/*
 * Shows a draggable floating ball over the current Activity, a drag-to-close target panel at the
 * bottom of the screen, and a menu that opens when the ball is tapped. showFloatWindow first tears
 * down any earlier views. It then checks login and two switch flags in SDKData, builds a full-size
 * container inside the Activity's content view, and adds the ball at its last saved position. The
 * ball reports down, move, up and click through the listener interfaces: down records the start
 * point, move brings up and highlights the panel, and release over the panel opens a close dialog.
 * Bus events of type 2 and 3 show or remove the window, and removeViews saves the ball's position
 * for the next showing.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.SizeUtils;
import com.brilerix.fxcenter.framework.view.dialog.Attention.ShakeVertical;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatWindowManager implements BallClickListener, BallTouchListener {
    public Activity activity;
    public FloatBallView ball;
    public FrameLayout.LayoutParams ballParams;
    public FrameLayout container;

    public View panelView;
    public FrameLayout.LayoutParams panelParams;
    public RelativeLayout panelLayout;
    public ImageView panelIcon;
    public TextView panelText;
    public int orientation = -1;//屏幕方向
    /**
     * Raw screen coordinates of the latest ACTION_DOWN on the ball, set in onBallDown and compared
     * in updateDragState to tell a drag from a tap.
     */
    public float downX;
    public float downY;
    /**
     * Sizes are in dp and go through SizeUtils.dp2px wherever they are used. MARGIN_DP is both the
     * panel's bottom margin and the amount taken off the screen size to bound a restored ball
     * position.
     */
    public final int PANEL_WIDTH_DP = 130;
    public final int PANEL_HEIGHT_DP = 80;
    public final int MARGIN_DP = 45;

    public FloatWindowView menuView;
    public RelativeLayout menuContainer;
    public FloatCloseDialog dialog;


    /**
     * Only captures the Activity and its orientation; no views exist until showFloatWindow runs
     * prepareViews.
     */
    public FloatWindowManager(Activity act) {
        this.orientation = act.getResources().getConfiguration().orientation;
        this.activity = act;
    }

    public void onShow() {
        showFloatWindow();
    }

    public void onHide() {
        removeViews();
    }


    /**
     * Detaches ball, panel and menu and nulls them, but keeps container and activity so
     * showFloatWindow can rebuild. The position is saved only while the ball is attached, so a
     * repeat call after removal leaves the stored values alone.
     */
    public final void removeViews() {
        if (ball != null && ViewCompat.isAttachedToWindow(ball) && container != null) {

            //存下点最后移动的距离
            SDKData.setFwLastX((int) ball.getX());
            SDKData.setFwLastY((int) ball.getY());

            container.removeView(ball);
        }
        if (ball != null) {
            ball.release();
        }
        ball = null;
        ballParams = null;
        if (panelView != null && ViewCompat.isAttachedToWindow(panelView)) {
            if (container != null) {
                container.removeView(panelView);
            }
        }
        panelView = null;
        ballParams = null;
        if (menuContainer != null && ViewCompat.isAttachedToWindow(menuContainer)) {
            if (container != null) {
                container.removeView(menuContainer);
            }
        }
        menuContainer = null;
        menuView = null;

    }


    /**
     * The panel is inflated and pinned to the bottom at full width but not attached here;
     * updateDragState adds it once a drag starts. The looked-up layout, icon and text views are
     * kept for isInPanel and for the highlight swap.
     */
    public final void initPanel() {
        panelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panelParams.gravity = Gravity.BOTTOM;
        panelParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        panelView = LayoutInflater.from(activity).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity), null);

        panelLayout = panelView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));

        panelIcon = panelView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));

        panelText = panelView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
        panelView.setLayoutParams(panelParams);

    }

    /**
     * Example: screen width 1080 px at density 3 gives a margin of 135 px, so maxX is 945 and midX
     * is 472. A saved lastX of 300 docks the ball left and 800 docks it right, while exactly 472
     * counts as left because the first branch uses <=. lastY is kept as a top margin only within
     * 0..maxY; otherwise the ball is vertically centred.
     */
    public final void initBall() {
        ball = new FloatBallView(activity);

        ballParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        //获取上次的关闭位置
        int lastX = SDKData.getFwLastX();
        int lastY = SDKData.getFwLastY();

        //大小遇上下左右其实是要减去悬浮球大小的

        int maxX = DisplayHelper.getScreenWidth(activity) - SizeUtils.dp2px(MARGIN_DP);
        int maxY = DisplayHelper.getScreenHeight(activity) - SizeUtils.dp2px(MARGIN_DP);

        //状态 1 表示靠左，3 表示靠右
        //如果没有数据，默认设置在左边，垂直居中
        if (lastX == -1 && lastY == -1) {
            ballParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            ball.setCurrentStatus(FloatBallView.STATUS_LEFT);
        } else {
            int midX = maxX / 2;
            if (lastX <= midX) {
                //说明在中点左边
                ballParams.gravity = Gravity.LEFT;
                //如果Y轴值在可悬浮范围内，就用Y轴值
                if (lastY >= 0 && lastY <= maxY) {
                    ballParams.topMargin = lastY;
                } else {
                    ballParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                }

                ball.setCurrentStatus(FloatBallView.STATUS_LEFT);
            } else if (lastX >= midX) {
                //说明在中点右边
                ballParams.gravity = Gravity.RIGHT;
                //如果Y轴值在可悬浮范围内，就用Y轴值
                if (lastY >= 0 && lastY <= maxY) {
                    ballParams.topMargin = lastY;
                } else {
                    ballParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                }
                ball.setCurrentStatus(FloatBallView.STATUS_RIGHT);
            }
        }

        //初始化
        ball.setBallTouchListener(this);
        ball.setBallClickListener(this);
        ball.setLayoutParams(ballParams);

    }

    /**
     * Creates a fresh container in the content view, then the ball and the still-unattached panel;
     * showFloatWindow adds the ball afterwards.
     */
    public final void prepareViews() {
        container = createContainer();

        initBall();
        initPanel();
    }

    public final void showFloatWindow() {

        // Removing first means a repeat call, from a bus event or a cancelled close dialog, never
        // stacks a second ball. It also means every early return below leaves the window hidden.
        removeViews();

        if (!JHSdkImpl.isLoggedIn()) {
            return;
        }

        if (!SDKData.getFwSwitchStatus() || !SDKData.getFwGameSwitchStatus()) {
            //总开关或者游戏开关没打开
            return;
        }

        // release() sets activity to null, so after release this method shows nothing.
        if (activity == null) {
            return;
        }

        prepareViews();
        container.addView(ball);
        // Runs after the ball is attached, so server data can hide it straight away.
        applyFloatData();

        ball.startHideTimer();

    }

    /**
     * Replaces any earlier menu overlay with a new RelativeLayout placed over the container. The
     * menu sits at the ball's y, 55dp in from the left or right edge plus that side's screen
     * inset, depending on the side the ball is docked to.
     */
    public final void showMenu() {
        try {
            if (menuContainer != null && ViewCompat.isAttachedToWindow(container)) {
                container.removeView(menuContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        menuContainer = null;


        menuContainer = new RelativeLayout(activity);
        menuContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        container.addView(menuContainer);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int topMargin = (int) ball.getY();
        layoutParams.topMargin = topMargin;
        if (ball.getCurrentStatus() == FloatBallView.STATUS_LEFT) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = SizeUtils.dp2px(55) + DisplayHelper.getLeftInset(activity);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = SizeUtils.dp2px(55) + DisplayHelper.getRightInset(activity);
        }

        menuView = new FloatWindowView(activity).loadFloatButtons();
        menuContainer.addView(menuView, layoutParams);

        menuContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch anywhere on the overlay closes the menu and calls ball.resetEdge.
                // Returning true consumes every touch, so nothing underneath reacts while the menu
                // is open.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {


                    container.removeView(menuContainer);

                    ball.resetEdge();
                }
                return true;
            }
        });
    }

    /**
     * Delivered on the main thread per the Bus mode; type 2 shows the window, type 3 removes it,
     * and other types are ignored.
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onFloatEvent(EventFactory event) {
        switch (event.getEventType()) {
            case 2:
                showFloatWindow();
                break;
            case 3:
                removeViews();
                break;
            default:
                break;
        }
    }

    /**
     * Reads a JSON array from SDKData and sets the ball's visibility from each object that has the
     * key, so the last matching entry wins. Malformed JSON or a value that can't be read as a
     * boolean is caught and printed, and any visibility already applied stays. An empty string
     * skips everything.
     */
    public final void applyFloatData() {

        if (!TextUtils.isEmpty(SDKData.getFloatWindowData())) {
            try {
                JSONArray jsonArray = new JSONArray(SDKData.getFloatWindowData());

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                        boolean visible = jsonObject.getBoolean(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                        ball.setBallVisible(visible);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBallClick() {
        showMenu();
    }


    @Override
    public void onBallMove(MotionEvent event) {
        updateDragState(event.getRawX(), event.getRawY());
    }

    /**
     * Full teardown: it also dismisses the dialog and drops container and activity. Unlike
     * removeViews, it does not save the ball's position.
     */
    public void release() {
        if (ball != null && ViewCompat.isAttachedToWindow(ball)) {
            if (container != null) {
                container.removeView(ball);
            }
        }
        if (ball != null) {
            ball.release();
        }
        ball = null;
        ballParams = null;
        if (panelView != null && ViewCompat.isAttachedToWindow(panelView)) {
            if (container != null) {
                container.removeView(panelView);
            }
        }
        panelParams = null;
        panelView = null;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        container = null;
        activity = null;
    }

    @Override
    public void onBallUp(MotionEvent event) {
        onBallReleased(event.getRawX(), event.getRawY());
    }

    /**
     * Returns early until prepareViews has run. A drag means more than 15 px on either axis: a
     * down at (100,500) and a move to (110,520) gives dy 20, so it counts.
     */
    public final void updateDragState(float rawX, float rawY) {
        if (panelParams == null || panelView == null || activity == null || container == null) {
            return;
        }

        //拖拽足够阀值
        boolean isDrag = Math.abs(downX - rawX) > 15 || Math.abs(downY - rawY) > 15;
        if (isDrag) {
            if (ViewCompat.isAttachedToWindow(panelView)) {//已显示的情况，切换状态

                if (isInPanel(rawX, rawY)) {
                    panelIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
                    panelText.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                } else {
                    panelIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
                    panelText.setTextColor(Color.WHITE);
                }
            } else {//未显示的情况，添加View

                // On the first drag move the panel box is sized to 130x80dp with a 45dp bottom
                // margin and attached. The highlight therefore begins on the next move. The cast
                // expects panelLayout's parent in the inflated layout to be a RelativeLayout.
                RelativeLayout.LayoutParams panelLayoutParams = (RelativeLayout.LayoutParams) panelLayout.getLayoutParams();
                panelLayoutParams.width = SizeUtils.dp2px(PANEL_WIDTH_DP);
                panelLayoutParams.height = SizeUtils.dp2px(PANEL_HEIGHT_DP);
                panelLayoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(MARGIN_DP));
                container.addView(panelView);
            }
        }
    }

    /**
     * Release over the panel opens the close dialog, which is built once and then reused, and
     * removeViews takes the ball away. Confirm turns the master switch off, so later
     * showFloatWindow calls return early. Cancel clears the saved spot and shows the ball again at
     * the default left-centre position.
     */
    public final void onBallReleased(float x, float y) {
        //(1)在区域内：弹出确认框，后面的View隐藏
        //(2)如果不在区域内，不弹确认框
        //(3)最后如果panelView已显示，移除panelView

        if (isInPanel(x, y)) {
            if (dialog == null) {
                dialog = new FloatCloseDialog(activity, new FloatCloseDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //总开关给个关
                        SDKData.setFwSwitchStatus(false);
                        SDKData.setFwLastX(-1);
                        SDKData.setFwLastY(-1);
                    }

                    @Override
                    public void onCancel() {
                        //重置坐标
                        SDKData.setFwLastX(-1);
                        SDKData.setFwLastY(-1);

                        //重新打开悬浮球
                        triggerShowFloat(FloatWindowManager.this);
                    }
                }).showAnim(new ShakeVertical()).dismissAnim(new ZoomOutExit()).dimEnabled(true);

            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.show();
            removeViews();
        }
        // If removeViews ran above, panelView is already null and this is skipped; otherwise it
        // removes a panel left showing after a drag.
        if (panelView != null && ViewCompat.isAttachedToWindow(panelView)) {
            container.removeView(panelView);
        }

    }

    @Override
    public void onBallDown(MotionEvent event) {
        downX = event.getRawX();
        downY = event.getRawY();
    }

    /**
     * Both the touch and panelLayout use screen coordinates. Example at density 3: a panel at
     * (475,1700) is 390 by 240 px, so a point counts only strictly inside x 475..865 and y
     * 1700..1940.
     */
    public final boolean isInPanel(float x, float y) {

        //拖动到屏幕底部的对应中间位置

        int panelWidth = SizeUtils.dp2px(PANEL_WIDTH_DP);
        int panelHeight = SizeUtils.dp2px(PANEL_HEIGHT_DP);
        int panelBottomMargin = SizeUtils.dp2px(MARGIN_DP);


        int[] loc = new int[2];
        panelLayout.getLocationOnScreen(loc);

        int startX = loc[0];
        int startY = loc[1];

        //拿不到坐标，直接返回false
        if (startX == 0 || startY == 0) {
            return false;
        }

        if (x > startX && x < startX + panelWidth
                && y > startY && y < startY + panelHeight) {
            return true;
        }
        return false;
    }


    /**
     * Adds a new full-size FrameLayout as the last child of android.R.id.content, so it sits above
     * the Activity's own views. An attached earlier container is removed first so overlays don't
     * pile up. It returns null when activity is null or when any step throws.
     */
    public final FrameLayout createContainer() {
        if (activity == null) {
            return null;
        }
        //接着要有个容器，因为要放在顶部，所以，就直接添加在当前Activity里面

        try {
            FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);

            try {
                if (container != null && ViewCompat.isAttachedToWindow(container)) {
                    decorView.removeView(container);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            container = null;

            FrameLayout frameLayout = new FrameLayout(activity);
            frameLayout.setBackgroundColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));

            decorView.addView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return frameLayout;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The close dialog's cancel callback calls this to bring the ball back.
     */
    public static void triggerShowFloat(FloatWindowManager manager) {
        manager.showFloatWindow();
    }
}
