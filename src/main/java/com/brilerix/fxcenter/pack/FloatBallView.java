/*
 * Draggable floating ball inside the game Activity. A press stops any snap animation, restores a
 * hidden ball and cancels the hide timer. Moves drag the whole view within the screen. A release
 * is either a tap, reported to BallClickListener, or a drag end that animates to the nearer left
 * or right edge. When MoveAnimator arrives, it starts EdgeHideTask, which pushes half the ball
 * past the edge and dims it; startHideTimer does the same after two seconds. edgeStatus and hidden
 * are shared by all these steps, which run on the main thread.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.ScreenUtils;
import com.brilerix.fxcenter.framework.utils.SizeUtils;

public class FloatBallView extends FrameLayout {

    //悬浮球未初始化时的状态
    public static final int STATUS_DEFAULT = 0;

    //悬浮球停留状态，可通过 setCurrentStatus 方法设置
    public static final int STATUS_NONE = 0;
    /**
     * Values 1 to 4 are edge states. The value 0, shared with STATUS_DEFAULT and STATUS_NONE,
     * falls to the default branches of the switches below.
     */
    public static final int STATUS_RIGHT = 3;
    public static final int STATUS_LEFT = 1;
    public static final int STATUS_BOTTOM = 2;
    public static final int STATUS_TOP = 4;

    // 悬浮球边缘状态
    public int edgeStatus = STATUS_DEFAULT;
    // 悬浮球是否已贴边隐藏
    public boolean hidden = false;

    public Activity activity;
    // 悬浮小球
    public View ballView;
    // 与移动动画相关的页面坐标系 X 轴上的变量
    public float touchRawX;
    /**
     * downRaw* hold the press point and touchRaw* the latest point; isTapGesture compares the two.
     */
    public float downRawX;
    public float dragStartRawX;
    /**
     * dragStart* hold the view's position and the raw touch point at press. dragBall offsets the
     * former by the finger's travel since the latter.
     */
    public float dragStartX;
    // 与移动动画相关的页面坐标系 Y 轴上的变量
    public float touchRawY;
    public float downRawY;
    public float dragStartRawY;
    public float dragStartY;

    /**
     * Refreshed from the real display on every press, so a rotation between touches is picked up
     * before the drag is clamped.
     */
    public int screenWidth;
    public int screenHeight;

    public MoveAnimator moveAnimator;
    public EdgeHideTask edgeHideTask;

    /**
     * Two-second one-shot countdown. Ticks are ignored, and onFinish runs the edge-hide step. It
     * is cancelled on every press.
     */
    public CountDownTimer hideTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // edgeHideTask is null after release.
            if (edgeHideTask != null) {
                edgeHideTask.start();
            }
        }
    };

    //点击球事件，由这里向外抛
    public BallClickListener ballClickListener;
    //触摸球事件，由这里向外抛
    public BallTouchListener ballTouchListener;

    public FloatBallView(Activity activity) {
        this(activity, null);
    }

    public FloatBallView(Activity activity, AttributeSet attrs) {
        this(activity, attrs, 0);
        // The three-argument constructor runs first, so initView has already set up the animators.
        // ballView first holds the inflated root and is then narrowed to the child found by id,
        // whose params snapToEdge and setCurrentStatus cast to RelativeLayout. ballView is set
        // only here, so instances must be built through this or the one-argument constructor.
        ballView = inflate(activity, ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity), this);
        ballView = ballView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.activity));
    }

    public FloatBallView(Activity activity, AttributeSet attrs, int defStyleAttr) {
        super(activity, attrs, defStyleAttr);
        this.activity = activity;
        initView();
    }

    public final void initView() {
        moveAnimator = new MoveAnimator();
        edgeHideTask = new EdgeHideTask();
        setClickable(true);
        // Reading the screen size now gives dragBall bounds before the first press.
        updateScreenSize();
    }

    /**
     * 更新屏幕宽高的相关变量
     */
    public final void updateScreenSize() {
        screenWidth = DisplayHelper.getScreenWidth(activity);
        screenHeight = DisplayHelper.getScreenHeight(activity);
    }

    /**
     * 隐藏球显示和不显示，保留其它子控件
     *
     * @param isVisible 球显示和不显示
     */
    public void setBallVisible(boolean isVisible) {
        if (isVisible) {
            ballView.setVisibility(VISIBLE);
        } else {
            ballView.setVisibility(GONE);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (moveAnimator != null) {
            moveAnimator.release();
            moveAnimator = null;
        }
        if (edgeHideTask != null) {
            edgeHideTask.cancel();
            edgeHideTask = null;
        }
        activity = null;
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * 记录拖动开始时的相关变量，这里记录了 X 轴、Y 轴上的坐标变量
     *
     * @param event 触屏事件
     */
    public final void recordDragStart(MotionEvent event) {
        dragStartX = getX();
        dragStartY = getY();
        dragStartRawX = event.getRawX();
        dragStartRawY = event.getRawY();
    }

    /**
     * 拖动悬浮球
     *
     * @param event 触屏事件
     */
    public final void dragBall(MotionEvent event) {
        /* 拖动时处理 X 轴坐标点 */
        float dx = dragStartX + event.getRawX() - dragStartRawX;  // 滑动距离 = 滑动后的触屏位置（event.getRawX()） - 滑动前的触屏位置（dragStartRawX）+ 滑动前的view位置（dragStartX）
        dx = dx > 0 ? dx : 0;  // 屏幕最左侧，小 0 不处理
        // Example: with screen width 1080 and view width 120, a start x of 900 moved by +100 gives
        // 1000, which is clamped to 960.
        dx = dx > screenWidth - getWidth() ? screenWidth - getWidth() : dx; // 屏幕最右侧，最大时 - view 的宽度就为贴边的距离
        setX(dx);
        /* 拖动时处理 Y 轴坐标点 */
        float dy = dragStartY + event.getRawY() - dragStartRawY;  // 滑动距离 = 滑动后的触屏位置（event.getRawY()） - 滑动前的触屏位置（dragStartRawY）+ 滑动前的view位置（dragStartY）
        dy = dy > 0 ? dy : 0; // 屏幕最上侧，小 0 不处理
        dy = dy > screenHeight - getHeight() - SizeUtils.dp2px(0) ? screenHeight - getHeight() - SizeUtils.dp2px(0) : dy; // 屏幕最底侧，最大时 - view 的高度就为贴边的距离
        setY(dy);
    }

    /**
     * 点击球事件
     */
    public final void onBallClicked() {
        // The preceding press normally clears hidden through restoreFromEdge. A click is dropped
        // here only if the hide step ran during the touch.
        if (this.hidden) {
            return;
        }
        if (ballClickListener != null) {
            ballClickListener.onBallClick();
        }
    }

    /**
     * 球事件判定是否为点击事件
     *
     * @return 是否为点击
     */
    public final boolean isTapGesture() {
        // Touch slop is the platform's movement tolerance in pixels. A release counts as a tap
        // when it lies within that distance of the press on both axes; with slop 24, a 20 px drift
        // is still a tap.
        int tapGestureSensibility = ViewConfiguration.get(activity).getScaledTouchSlop();
        boolean deltaX = Math.abs(downRawX - touchRawX) <= tapGestureSensibility;
        boolean deltaY = Math.abs(downRawY - touchRawY) <= tapGestureSensibility;
        return deltaX && deltaY;
    }

    /**
     * 判定到边界时触发的事件
     */
    public final void snapToEdge() {
        float currentX = getX();
        float currentY = getY();

        // middle is the gap between the ball's right side and the screen's right edge, so currentX
        // < middle means the left gap is smaller. Example: width 1080, ball 120 at x 300 gives
        // middle 660, so it snaps left.
        float middle = screenWidth - currentX - getWidth();
        float leftEdge = 0;
        float topEdge = 0; // 最上侧，小 0 不处理
        float rightEdge = screenWidth - getWidth(); // 最右侧，最大时 - view 的宽度就为贴边的距离
        float bottomEdge = screenHeight - getHeight() - SizeUtils.dp2px(50); // 最底侧，最大时 - view 的高度就为贴边的距离

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ballView.getLayoutParams();
        // 清除左右对齐规则
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (ScreenUtils.isPortrait()) {
            if (currentX < middle) {
                // The target keeps the current y, so the snap is horizontal only; the animator
                // starts the edge hide when it arrives.
                moveAnimator.animateTo(leftEdge, currentY);
                // 居右显示
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ballView.setLayoutParams(params);
                edgeStatus = STATUS_LEFT;
            } else {
                moveAnimator.animateTo(rightEdge, currentY);
                // 居左显示
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                ballView.setLayoutParams(params);
                edgeStatus = STATUS_RIGHT;
            }
        } else {
            if (currentX < middle) {
                // 添加停留到最左边的属性
                moveAnimator.animateTo(leftEdge, currentY);
                // 居右显示
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ballView.setLayoutParams(params);
                edgeStatus = STATUS_LEFT;
            } else {
                // 添加停留到最右边的属性
                moveAnimator.animateTo(rightEdge, currentY);
                // 居左显示
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                ballView.setLayoutParams(params);
                edgeStatus = STATUS_RIGHT;
            }
        }
    }

    /**
     * 恢复到悬浮状态
     */
    public final void restoreFromEdge() {
        // Acts only on a ball that EdgeHideTask hid; otherwise a press would shift a visible ball.
        if (!this.hidden) {
            return;
        }
        // 悬浮球的半径
        int ballViewVerRadius = getHeight() / 2;
        int ballViewHorRadius = getWidth() / 2;
        // 根据停留状态移回可见位置
        switch (edgeStatus) {
            case STATUS_LEFT:
            // The default case shares the left branch. Example: a 120 px ball hidden at x -60
            // moves back to x 0.
            default:
                translateBy(ballViewHorRadius, 0);
                break;
            case STATUS_RIGHT:
                translateBy(-ballViewHorRadius, 0);
                break;
            case STATUS_TOP:
                translateBy(0, -ballViewVerRadius);
                break;
            case STATUS_BOTTOM:
                translateBy(0, ballViewVerRadius);
                break;
        }
        // Undoes the half transparency set by hideToEdge.
        setAlpha(1);
        this.hidden = false;
    }

    /**
     * 隐藏到边缘，根据其所在的位置属性，进行切换属性
     */
    public final void hideToEdge() {
        // 悬浮球的半径
        int ballViewVerRadius = getHeight() / 2;
        // hidden is not set here. EdgeHideTask.run sets it before calling this, and
        // restoreFromEdge relies on it to undo the move.
        int ballViewHorRadius = getWidth() / 2;

        switch (edgeStatus) {
            case STATUS_LEFT:
                // The left hide sets x outright rather than translating, which puts half the ball
                // off screen but clear of a left cutout. Example: a 120 px ball with an 80 px
                // cutout gives x 20.
                setX(-ballViewHorRadius + DisplayHelper.getLeftEdgeOffset(activity));
                setY(getY());
                break;
            case STATUS_RIGHT:
                // The right hide is relative to the snapped x. Example: from 960 with a 120 px
                // ball and no cutout it moves to 1020, half off screen.
                translateBy(ballViewHorRadius - DisplayHelper.getRightEdgeOffset(activity), 0);
                break;
            case STATUS_TOP:
                translateBy(0, ballViewVerRadius);
                break;
            case STATUS_BOTTOM:
                translateBy(0, -ballViewVerRadius);
                break;
            default:
                // 其他状态与 STATUS_LEFT 相同处理
                setX(-ballViewHorRadius + DisplayHelper.getLeftEdgeOffset(activity));
                setY(getY());
                break;
        }
        // 设置悬浮球变成半透明的状态
        setAlpha(0.5f);
    }

    /**
     * 隐藏定时器，用于 2 秒后边缘隐藏动画切换的定时器
     */
    public void startHideTimer() {
        // hideTimer is null after release, so calls made after release do nothing.
        if (hideTimer != null) {
            hideTimer.start();
        }
    }

    /**
     * 设置悬浮球位置状态标识，并更新小球的左右对齐属性
     *
     * @param currentStatus int 当前与手机边缘处的位置是啥
     */
    public void setCurrentStatus(int currentStatus) {
        // Only the status and ballView's alignment change here; the view is not moved. Any status
        // other than STATUS_LEFT, including 0, aligns ballView to the parent's left.
        this.edgeStatus = currentStatus;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ballView.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        switch (currentStatus) {
            case STATUS_LEFT:
                // 居右显示
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ballView.setLayoutParams(params);
                break;
            default:
                // 居左显示
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                ballView.setLayoutParams(params);
                break;
        }
    }

    public int getCurrentStatus() {
        return edgeStatus;
    }

    /**
     * Snaps again from the current position, which also restarts the animator and so the later
     * edge hide.
     */
    public void resetEdge() {
        snapToEdge();
    }

    /**
     * 平移悬浮球到预设位置
     *
     * @param byX Float 球在 X 轴上平移的距离
     * @param byY Float 球在 Y 轴上平移的距离
     */
    public final void translateBy(final float byX, final float byY) {
        setX(getX() + byX);
        setY(getY() + byY);
    }

    /**
     * 这里描述了整个悬浮球的自动贴边的功能
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录点击开始时的相关变量
                recordDragStart(event);
                // 更新屏幕宽高
                updateScreenSize();
                // Stopping the animator first keeps a queued snap step from moving the view
                // against the finger.
                moveAnimator.stop();
                // 记录点击开始时的相关变量
                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY();
                this.touchRawX = this.downRawX;
                this.touchRawY = this.downRawY;
                // 取消隐藏
                restoreFromEdge();
                // Cancelling stops a pending two-second hide from firing during the touch.
                hideTimer.cancel();

                if (ballTouchListener != null) {
                    ballTouchListener.onBallDown(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                this.touchRawX = event.getRawX();
                this.touchRawY = event.getRawY();
                // 拖动悬浮球
                dragBall(event);
                if (ballTouchListener != null) {
                    ballTouchListener.onBallMove(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap neither snaps nor calls onBallUp, so a tapped ball stays where it is.
                if (isTapGesture()) {
                    onBallClicked();
                } else {
                    snapToEdge();
                    if (ballTouchListener != null) {
                        ballTouchListener.onBallUp(event);
                    }
                }
                break;
        }
        // Consuming every event, ACTION_DOWN in particular, is what makes the platform deliver the
        // following MOVE and UP events to this view.
        return true;
    }

    public void setBallClickListener(BallClickListener ballClickListener) {
        this.ballClickListener = ballClickListener;
    }

    public void setBallTouchListener(BallTouchListener ballTouchListener) {
        this.ballTouchListener = ballTouchListener;
    }

    /**
     * Main-thread step that marks the ball hidden and moves it half past its edge. It can be
     * started by both the timer and the animator.
     */
    public class EdgeHideTask implements Runnable {

        public Handler handler = new Handler(Looper.getMainLooper());

        public void start() {
            handler.post(this);
        }

        @Override
        public void run() {
            // A root view without a parent means this view is no longer in a window, so nothing is
            // moved.
            if (getRootView() == null || getRootView().getParent() == null)
                return;
            // This guard makes repeated starts hide only once, until restoreFromEdge clears the
            // flag.
            if (hidden) {
                return;
            }
            hidden = true;
            hideToEdge();
        }

        public final void cancel() {
            if (handler != null) {
                handler.removeCallbacks(this);
                handler = null;
            }
        }
    }

    /**
     * Eases the view toward a target by reposting itself on the main looper. Each run moves by the
     * remaining distance times the elapsed fraction of one second, so the view slows near the
     * target and lands exactly once a second has passed.
     */
    public class MoveAnimator implements Runnable {

        public Handler handler = new Handler(Looper.getMainLooper());
        public float destinationX;
        public float destinationY;
        public long startingTime;

        public void animateTo(float x, float y) {
            this.destinationX = x;
            this.destinationY = y;
            this.startingTime = System.currentTimeMillis();
            // Resetting startingTime makes a new target restart the one-second easing.
            handler.post(this);
        }

        @Override
        public void run() {
            if (getRootView() == null || getRootView().getParent() == null)
                return;
            // Example: with 200 px to go after 250 ms, progress is 0.25 and the step is 50 px. At
            // progress 1 the step equals the whole remaining distance.
            float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 1000f); // 时间差 / 1000
            // 自动调整的差值（总移动距离 - 现在的位置）* 增量比例
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            // 平移到阈值的位置
            translateBy(deltaX, deltaY);
            // 如果没有达到目标点，那就继续执行
            if (progress < 1) {
                // The runnable is reposted straight onto the main queue rather than on a fixed
                // frame interval.
                handler.post(this);
            } else {
                // 到达目标点后开始贴边隐藏
                edgeHideTask.start();
            }
        }

        public final void stop() {
            // stop keeps the handler, so animateTo still works afterwards; release drops it.
            handler.removeCallbacks(this);
        }

        public final void release() {
            if (handler != null) {
                handler.removeCallbacks(this);
                handler = null;
            }
        }
    }
}
