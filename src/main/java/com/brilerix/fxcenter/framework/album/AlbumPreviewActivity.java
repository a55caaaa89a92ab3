/*
 * Shows a shared list of images in a swipeable pager and lets the user pick or unpick the visible
 * image within a limit, then returns the picked paths and whether confirm was pressed. images must
 * be set before this screen starts, because initData reads its size. Each image's isPicked flag
 * and the pickedPaths list are kept in step by onClick. onCreate must run initFindView before
 * initData, since initData writes to the views it finds. Pages load bitmaps through
 * AlbumBitmapCacheHelper and tag each view with its path, so a late result reaches the right page.
 */
package com.brilerix.fxcenter.framework.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.pack.StringDecryptor;

import java.util.ArrayList;

public class AlbumPreviewActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public static final String EXTRA_DATA = StringDecryptor.decodeString(new byte[]{},new byte[]{});

    public static final String EXTRA_ALL_PICK_DATA = StringDecryptor.decodeString(new byte[]{},new byte[]{});
    public static final String EXTRA_CURRENT_PIC = StringDecryptor.decodeString(new byte[]{},new byte[]{});
    public static final String EXTRA_LAST_PIC = StringDecryptor.decodeString(new byte[]{},new byte[]{});
    public static final String EXTRA_TOTAL_PIC = StringDecryptor.decodeString(new byte[]{},new byte[]{});
    /**
     * Set only by the confirm button; every other way out of this screen still returns the picks,
     * with this flag false.
     */
    public boolean confirmed = false;

    // Shared with the album screen; cleared when this screen finishes.
    public static ArrayList<SingleImageModel> images;
    public static ArrayList<String> pickedPaths;

    public int currentPosition;
    /**
     * How many more images may be picked; the count shown on the button is maxPicks minus this
     * value.
     */
    public int remainingPicks;
    public int maxPicks;

    public ViewPager viewPager;
    public TextView titleView;
    public ImageView pickIcon;
    public Button confirmButton;
    public PreviewPagerAdapter adapter;

    @Override
    public void finish() {
        // All exits go through here, so the result is always RESULT_OK, and the caller tells
        // confirm from cancel by the boolean extra.
        Intent intent = new Intent();
        intent.putExtra(StringDecryptor.decodeString(new byte[]{},new byte[]{}), pickedPaths);
        intent.putExtra(StringDecryptor.decodeString(new byte[]{},new byte[]{}), confirmed);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    public void initData() {
        if (pickedPaths == null) {
            pickedPaths = new ArrayList<String>();
        }
        currentPosition = getIntent().getIntExtra(EXTRA_CURRENT_PIC, 0);
        remainingPicks = getIntent().getIntExtra(EXTRA_LAST_PIC, 0);
        // Example: with maxPicks 9 and remainingPicks 7, two images are already picked and the
        // button shows 2 and 9.
        maxPicks = getIntent().getIntExtra(EXTRA_TOTAL_PIC, 9);
        // Only when at least one pick exists does the button get the active color and the count
        // text; otherwise it keeps the text set in initFindView.
        if (remainingPicks < maxPicks) {
            confirmButton.setTextColor(getResources().getColor(ResUtil.getColorID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this)));
            confirmButton.setText(String.format(getString(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this)), maxPicks - remainingPicks, maxPicks));
        }
        // The title is the 1-based position, then a separator, then the total; position 0 of 12
        // images starts with 1 and ends with 12.
        titleView.setText(currentPosition + 1 + StringDecryptor.decodeString(new byte[]{},new byte[]{}) + getPicCount());

        // The icon starts from the isPicked flag of the opening image, because it is set here
        // directly and not left to the page listener.
        if (isPicked(currentPosition)) {
            pickIcon.setBackgroundResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this));
        } else {
            pickIcon.setBackgroundResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this));
        }

        adapter = new PreviewPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPosition);
    }

    public void initFindView() {
        viewPager = (ViewPager) findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), this));
        titleView = (TextView) findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), this));
        pickIcon = (ImageView) findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), this));
        // The title and the pick icon both go to onClick, so tapping either toggles the current
        // image.
        titleView.setOnClickListener(this);
        pickIcon.setOnClickListener(this);
        // Finishes without setting confirmed, so the caller still receives pickedPaths, but with
        // confirmed false.
        findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), this)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        confirmButton = (Button) findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), this));
        // Idle text shown while nothing is picked; initData and onClick replace it with a count
        // once a pick exists.
        confirmButton.setText(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                confirmed = true;
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The flag is toggled first and checked afterwards; if it became true while no picks
        // remain, it is toggled back so the flag never disagrees with pickedPaths. Example:
        // maxPicks 9 and remainingPicks 0, so tapping an unpicked image leaves it unpicked and
        // shows the limit tip.
        togglePicked(currentPosition);
        if (isPicked(currentPosition)) {
            if (remainingPicks <= 0) {
                togglePicked(currentPosition);
                ViewUtils.sdkShowTips(AlbumPreviewActivity.this, String.format(getString(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this)), maxPicks));
                return;
            }
            pickedPaths.add(getPicPath(currentPosition));
            remainingPicks--;
            pickIcon.setBackgroundResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this));
            // The color changes only on the first pick, when remainingPicks drops from maxPicks to
            // maxPicks minus 1.
            if (remainingPicks == maxPicks - 1) {
                confirmButton.setTextColor(getResources().getColor(ResUtil.getColorID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this)));
            }
            confirmButton.setText(String.format(getString(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this)), maxPicks - remainingPicks, maxPicks));
        } else {
            // Removes the first path equal to this one.
            pickedPaths.remove(getPicPath(currentPosition));
            remainingPicks++;
            pickIcon.setBackgroundResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this));
            // Back to no picks, so the button gets the idle color and plain text instead of a
            // count of zero.
            if (remainingPicks == maxPicks) {
                confirmButton.setTextColor(getResources().getColor(ResUtil.getColorID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this)));
                confirmButton.setText(getString(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this)));
            } else {
                confirmButton.setText(String.format(getString(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this)), maxPicks - remainingPicks, maxPicks));
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writing the saved value into the intent lets initData read it the same way on a fresh
        // start and on recreation.
        if (savedInstanceState != null) {
            // recreated: the picks kept in the shared lists go with the count left when it was saved
            getIntent().putExtra(EXTRA_LAST_PIC, savedInstanceState.getInt(EXTRA_LAST_PIC));
        }
        setContentView(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this));
        initFindView();
        initData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that initData reads, through the intent copy made in onCreate.
        outState.putInt(EXTRA_LAST_PIC, remainingPicks);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroy without finishing, such as for a configuration change, keeps the shared lists
        // so that the recreated instance still has the picks.
        if (isFinishing()) {
            pickedPaths = null;
            images = null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The icon follows the flag of the newly shown page; currentPosition is updated
        // afterwards, and the title then reads it.
        if (isPicked(position)) {
            pickIcon.setBackgroundResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this));
        } else {
            pickIcon.setBackgroundResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this));
        }
        currentPosition = position;
        ((TextView) findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this))).setText(currentPosition + 1 + StringDecryptor.decodeString(new byte[]{},new byte[]{}) + getPicCount());
    }

    /**
     * These helpers index images directly, so a null list or an out-of-range position throws.
     */
    public final boolean isPicked(int position) {
        return images.get(position).isPicked;
    }

    public final void togglePicked(int position) {
        images.get(position).isPicked = !images.get(position).isPicked;
    }

    public final int getPicCount() {
        return images.size();
    }

    public final String getPicPath(int position) {
        return images.get(position).path;
    }

    /**
     * One page per image; each page is inflated fresh in instantiateItem and removed in
     * destroyItem.
     */
    public class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getPicCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = LayoutInflater.from(AlbumPreviewActivity.this).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this), null);
            ZoomImageView imageView = (ZoomImageView) view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{},new byte[]{}), AlbumPreviewActivity.this));

            // Marks the path as shown; destroyItem removes it, so each shown page has one matching
            // add and one matching remove.
            AlbumBitmapCacheHelper.getInstance().addPathToShowlist(getPicPath(position));
            // The path tag lets the load callback find this page's view; if the page is destroyed
            // before the load ends, findViewWithTag returns null and the bitmap is dropped.
            imageView.setTag(getPicPath(position));

            // A non-null return is shown at once below; the callback covers a bitmap delivered
            // later.
            Bitmap bitmap = AlbumBitmapCacheHelper.getInstance().getBitmap(AlbumPreviewActivity.this, getPicPath(position), 0, 0, new AlbumBitmapCacheHelper.ILoadImageCallback() {
                @Override
                public void onLoadImageCallBack(Bitmap bitmap, String path, Object... objects) {
                    if (viewPager.findViewWithTag(path) == null) {
                        return;
                    }
                    if (bitmap != null)
                        ((ZoomImageView) viewPager.findViewWithTag(path)).setSourceImageBitmap(bitmap, AlbumPreviewActivity.this);
                }
            }, position);

            if (bitmap != null) {
                imageView.setSourceImageBitmap(bitmap, AlbumPreviewActivity.this);
            }

            container.addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so identity is the match.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            AlbumBitmapCacheHelper.getInstance().removePathFromShowlist(getPicPath(position));
        }

    }
}
