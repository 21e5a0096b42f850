/*
 * Tracks whether a fragment can really be seen and reports changes through onFragmentResume and
 * onFragmentPause. It counts as seen only when it is resumed, its user-visible hint is set, it is
 * not hidden and its VisibilityHelpFragment parent counts as seen. onResume, onPause,
 * setUserVisibleHint and onHiddenChanged all feed into updateVisibility, and the last two also
 * pass the change on to child fragments of this type. fragmentVisible holds the last reported
 * state, so each change is reported once. firstDispatch marks the first resume since onCreate or
 * onDestroyView.
 */
package com.valroren.huitao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.List;

/**
 * Handles visibility status as user in viewPager, or host Activity in background or foreground.
 * Also do it in fragment stack.
 */
public class VisibilityHelpFragment extends EasyLifeCycleFragment {

    // visible condition
    // isResumed && getUserVisibleHint() && !isHidden

    private boolean fragmentVisible = false;
    /**
     * Mirrors the last onHiddenChangedClient value and is cleared on attach.
     */
    private boolean hidden = false;

    /**
     * Set in onCreate and onDestroyView and cleared after the first onFragmentResume, so
     * subclasses can tell when a view has been freshly built.
     */
    private boolean firstDispatch = true;

    //true if parent visible or no parent exists
    private boolean isParentVisible() {
        // Only a VisibilityHelpFragment parent can make this false; any other parent, or none,
        // counts as visible.
        Fragment parent = getParentFragment();
        if (parent == null) return true;
        if (parent instanceof VisibilityHelpFragment) {
            return ((VisibilityHelpFragment) parent).checkCurrentVisible();
        } else {
            return true;
        }
    }

    private void dispatchVisibility(boolean isVisible) {
        // The same flag is passed down to each child of this type, which repeats the step for its
        // own children.
        updateVisibility(isVisible);
        // Any exception from reaching the child fragment manager is ignored and stops the pass to
        // the children.
        try {
            if (isAdded()) {
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof VisibilityHelpFragment) {
                            ((VisibilityHelpFragment) fragment).dispatchVisibility(isVisible);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * A true argument can only turn visibility on, and a false one can only turn it off, and only
     * after checkCurrentVisible confirms it. Example: a resumed, unhidden page gets
     * setUserVisibleHint(true) and is reported resumed with firstTime true. A later
     * setUserVisibleHint(false) fails the check and reports a pause.
     */
    private void updateVisibility(boolean fromParent) {
        if (fragmentVisible) {
            if (fromParent) {
                //do nothing
            } else if (checkCurrentVisible()) {
                //user already visible
            } else {
                fragmentVisible = false;
                onFragmentPause();
            }
        } else {
            if (fromParent && checkCurrentVisible()) {
                fragmentVisible = true;
                onFragmentResume(firstDispatch);
                firstDispatch = false;
            } else {
                //do nothing
            }
        }
    }

    /**
     * Hook for subclasses; here it only logs.
     */
    protected void onFragmentResume(boolean firstTime) {
        Log.e("VisibilityHelpFragment", "onFragmentResume: " + firstTime + ", " + this);
    }

    /**
     * Hook for subclasses; here it only logs.
     */
    protected void onFragmentPause() {
        Log.e("VisibilityHelpFragment", "onFragmentPause: " + this);
    }

    /**
     * return true if user, host activity and parent fragment are all visible
     */
    public boolean checkCurrentVisible() {
        // Walks up through each VisibilityHelpFragment ancestor, so a fragment counts as visible
        // only if all of them are.
        return isFragmentResumed() && getUserVisibleHint() && !hidden && isParentVisible();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A newly attached fragment starts as neither visible nor hidden.
        fragmentVisible = false;
        hidden = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firstDispatch = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstDispatch = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onHiddenChangedClient(hidden);
    }

    /**
     * Hidden is stored before updateVisibility, so the check inside it already sees the new value.
     * Showing asks for a resume and hiding asks for a pause.
     */
    public void onHiddenChangedClient(boolean hidden) {
        this.hidden = hidden;
        updateVisibility(!hidden);
        dispatchHiddenChangedClient(hidden);
    }

    private void dispatchHiddenChangedClient(boolean hidden) {
        try {
            if (isAdded()) {
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof VisibilityHelpFragment) {
                            ((VisibilityHelpFragment) fragment).onHiddenChangedClient(hidden);
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    //activity changed
    @Override
    public void onPause() {
        super.onPause();
        // The pause is reported only if checkCurrentVisible now fails.
        updateVisibility(false);
    }

    //activity changed
    @Override
    public void onResume() {
        super.onResume();
        // The resume is reported only if checkCurrentVisible passes.
        updateVisibility(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is stored by super before the dispatch, so checkCurrentVisible reads the new
        // value.
        dispatchVisibility(isVisibleToUser);
    }
}
