/*
 * Finds Android views by id, searching under either a root View or an Activity depending on which
 * constructor was used. A lookup can first be narrowed to a parent view, and falls back to the
 * whole root when that parent cannot be found.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.view.View;

public final class ViewFinder {
    public View view;
    public Activity activity;

    /**
     * Each constructor sets only one source; the other stays null.
     */
    public ViewFinder(Activity activity) {
        this.activity = activity;
    }

    public ViewFinder(View view) {
        this.view = view;
    }

    // Looks inside the parent view when a positive parent id resolves, otherwise in the whole root.
    public View findViewWithParent(int id, int parentId) {
        View targetView;
        // A parent id of zero or below skips the parent lookup entirely.
        View searchView = parentId > 0 ? findView(parentId) : null;
        if (searchView == null) {
            targetView = findView(id);
        } else {
            targetView = searchView.findViewById(id);
        }
        return targetView;
    }

    public View findViewFromRef(CellPosition ref) {
        return findViewWithParent(ref.id, ref.parentId);
    }

    /**
     * The view takes precedence over the activity; the result is null when neither was given.
     */
    public View findView(int id) {
        if (view != null) {
            return view.findViewById(id);
        } else if (activity != null) {
            return activity.findViewById(id);
        }
        return null;
    }
}
