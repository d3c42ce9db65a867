/*
 * Animates changes made to a view hierarchy before its next frame. beginDelayedTransition marks
 * the root as pending in the shared pendingScenes list, clones the transition, pauses the
 * transitions already running on that root, captures start values and registers a PreDrawListener.
 * On the next pre-draw the listener captures end values and pairs them with the start values in
 * the order matchOrder gives. It then cancels conflicting animators in the same window, creates
 * new animators and plays the clone. If the root detaches first, the listener instead resumes the
 * paused transitions and ends the clone.
 */
package transition;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import albezo.com.albezo.br_bet_2.R;

import collection.ArrayMap;
import collection.SimpleArrayMap;
import collection.SparseArrayCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

import views.ViewHelper;
import views.ViewPropertyHolder;

public final class TransitionManager {

    /**
     * Used whenever beginDelayedTransition receives a null transition.
     */
    public static final DefaultTransition DEFAULT_TRANSITION = new DefaultTransition();
    /**
     * Each thread has one weakly referenced map from scene root to the transitions running on it.
     * getRunningTransitions recreates the map after it has been collected.
     */
    public static final ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> runningTransitions
            = new ThreadLocal<>();

    /**
     * Holds roots whose delayed transition has been requested but has neither started nor been
     * abandoned. A root stays here from beginDelayedTransition until onPreDraw or
     * onViewDetachedFromWindow removes it.
     */
    public static final ArrayList<ViewGroup> pendingScenes = new ArrayList<>();

    public static void beginDelayedTransition(final ViewGroup sceneRoot, Transition transition) {

        // Skip the transition if the root is already pending or has not been laid out yet.
        WeakHashMap<View, ViewPropertyHolder> viewPropertyHolders = ViewHelper.viewPropertyHolders;
        // A second call for a root that is already pending is ignored, so the first transition's
        // end capture covers both sets of changes. A root that has not been laid out is skipped
        // entirely.
        if (pendingScenes.contains(sceneRoot) || !ViewHelper.layoutChecker.isLaidOut(sceneRoot)) {
            return;
        }
        pendingScenes.add(sceneRoot);
        if (transition == null) {
            transition = DEFAULT_TRANSITION;
        }
        // Works on a clone, so neither the caller's transition nor the shared default keeps
        // captured values or listeners from this run.
        final Transition transitionClone = transition.clone();

        // Pause the transitions already running on this root
        final ArrayList<Transition> runningTransitions =
                getRunningTransitions().getOrDefault(sceneRoot, null);
        // These transitions stay paused through both captures. onPreDraw resumes them after the
        // end values are taken, or the detach handler resumes them if the root goes away first.
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition runningTransition : runningTransitions) {
                runningTransition.pause(sceneRoot);
            }
        }

        if (transitionClone != null) {
            // Start values are captured now, before the caller changes the hierarchy. End values
            // are captured later, in onPreDraw.
            transitionClone.captureStartAndEnd(sceneRoot, /* start= */ true);
        }

        Scene oldScene = (Scene) sceneRoot.getTag(R.id_2.transition_current_scene);
        if (oldScene != null) {
            throw null;
        }
        sceneRoot.setTag(R.id_2.transition_current_scene, null);

        if (transitionClone != null) {

            final PreDrawListener listener = new PreDrawListener(sceneRoot, transitionClone);

            // The same listener watches for both pre-draw and detach. Whichever fires first
            // unregisters both, so only one of the two paths runs.
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    // Returns this thread's map of running transitions, creating it when missing or collected.
    public static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        // The map is reachable only through a WeakReference, so callers must keep their own
        // reference while using it. The end listener created in onPreDraw holds the map it was
        // given and keeps updating that map.
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitions =
                TransitionManager.runningTransitions.get();
        if (runningTransitions != null) {
            ArrayMap<ViewGroup, ArrayList<Transition>> transitions = runningTransitions.get();
            if (transitions != null) {
                return transitions;
            }
        }
        ArrayMap<ViewGroup, ArrayList<Transition>> transitions = new ArrayMap<>();
        TransitionManager.runningTransitions.set(new WeakReference<>(transitions));
        return transitions;
    }

    /**
     * Runs the second half of a delayed transition for one root. It unregisters itself from both
     * callbacks before doing any other work.
     */
    public static final class PreDrawListener
            implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

        public final Transition transition;
        public final ViewGroup sceneRoot;

        public PreDrawListener(ViewGroup sceneRoot, Transition transition) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        /**
         * This is the abandon path: the root left the window before drawing. The root is dropped
         * from pendingScenes, the transitions paused in beginDelayedTransition are resumed, and
         * the clone is ended without being played.
         */
        @Override
        public void onViewDetachedFromWindow(View v) {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);

            pendingScenes.remove(sceneRoot);
            final ArrayList<Transition> currentTransitions = getRunningTransitions().getOrDefault(sceneRoot, null);
            if (currentTransitions != null && currentTransitions.size() > 0) {
                for (Transition runningTransition : currentTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            transition.endTransition(true);
        }

        /**
         * Always returns true, so the frame that triggered the callback is still drawn and the
         * animation runs over the frames that follow.
         */
        @Override
        public boolean onPreDraw() {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);

            // Don't start the transition if it's no longer pending.
            if (!pendingScenes.remove(sceneRoot)) {
                return true;
            }

            // Add to running list, handle end to remove it
            final ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions =
                    getRunningTransitions();
            // previousRunningTransitions is a copy taken before the clone is added, so the resume
            // loop below touches only transitions that were paused earlier, never the new one.
            ArrayList<Transition> currentTransitions =
                    runningTransitions.getOrDefault(sceneRoot, null);
            final ArrayList<Transition> previousRunningTransitions;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<>();
                runningTransitions.put(sceneRoot, currentTransitions);
                previousRunningTransitions = null;
            } else if (currentTransitions.size() > 0) {
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            } else {
                previousRunningTransitions = null;
            }
            currentTransitions.add(transition);
            // When the clone ends, this listener removes it from the root's running list and then
            // detaches itself, so it fires only once.
            transition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    ViewGroup sceneRoot = PreDrawListener.this.sceneRoot;
                    final ArrayList<Transition> currentTransitions =
                            runningTransitions.getOrDefault(sceneRoot, null);
                    currentTransitions.remove(transition);
                    transition.removeListener(this);
                }
            });

            // End values are captured now, when the hierarchy already reflects the caller's
            // changes.
            transition.captureStartAndEnd(sceneRoot, /* start= */ false);

            if (previousRunningTransitions != null) {
                for (Transition runningTransition : previousRunningTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }

            // The matching below fills these new lists in step, so index k of startValuesList and
            // index k of endValuesList always describe the same view pair.
            transition.startValuesList = new ArrayList<>();
            transition.endValuesList = new ArrayList<>();
            final ChampionshipMenu startValues = transition.startValues;
            final ChampionshipMenu endValues = transition.endValues;
            // The captured maps are copied so that matched entries can be removed without altering
            // the start and end values the transition keeps. Each pass removes the pairs it
            // matches from both copies, so an earlier pass in matchOrder wins. For example, with
            // matchOrder {2, 1}, views that share a name key are paired by name, and the instance
            // pass never sees them.
            final ArrayMap<View, TransitionValues> unmatchedStart = new ArrayMap<>(
                    (ArrayMap<View, TransitionValues>) startValues.items);
            final ArrayMap<View, TransitionValues> unmatchedEnd = new ArrayMap<>(
                    (ArrayMap<View, TransitionValues>) endValues.items);
            for (int i = 0; i < transition.matchOrder.length; i++) {
                switch (transition.matchOrder[i]) {
                    case 1:
                        // Match by view instance
                        for (int j = unmatchedStart.size - 1; j >= 0; j--) {
                            // The loop runs backward because removeAt(j) shifts later entries
                            // down. Going from the end keeps the indices still to be visited
                            // valid.
                            View view = unmatchedStart.keyAt(j);
                            if (view != null && transition.isValidTarget(view)) {
                                TransitionValues end = unmatchedEnd.remove(view);
                                if (end != null && transition.isValidTarget(end.view)) {
                                    TransitionValues start = unmatchedStart.removeAt(j);
                                    transition.startValuesList.add(start);
                                    transition.endValuesList.add(end);
                                }
                            }
                        }
                        break;
                    case 4:
                        // Pairs the start and end views stored under the same int key in the
                        // adapter maps. Their TransitionValues leave the unmatched copies only if
                        // both views still have values there.
                        SparseArrayCompat<View> startIds = (SparseArrayCompat<View>) startValues.adapter;
                        SparseArrayCompat<View> endIds = (SparseArrayCompat<View>) endValues.adapter;
                        int numStartIds = startIds.size();
                        for (int j = 0; j < numStartIds; j++) {
                            View startView = startIds.valueAt(j);
                            if (startView != null && transition.isValidTarget(startView)) {
                                View endView = endIds.get(startIds.keyAt(j), null);
                                if (endView != null && transition.isValidTarget(endView)) {
                                    TransitionValues startValue = unmatchedStart.getOrDefault(startView, null);
                                    TransitionValues endValue = unmatchedEnd.getOrDefault(endView, null);
                                    if (startValue != null && endValue != null) {
                                        transition.startValuesList.add(startValue);
                                        transition.endValuesList.add(endValue);
                                        unmatchedStart.remove(startView);
                                        unmatchedEnd.remove(endView);
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        // Same pairing as above, keyed by the String keys of the selectionView
                        // maps.
                        ArrayMap<String, View> startNames = (ArrayMap<String, View>) startValues.selectionView;
                        ArrayMap<String, View> endNames = (ArrayMap<String, View>) endValues.selectionView;
                        int numStartNames = startNames.size;
                        for (int j = 0; j < numStartNames; j++) {
                            View startView = startNames.valueAt(j);
                            if (startView != null && transition.isValidTarget(startView)) {
                                View endView = endNames.getOrDefault(startNames.keyAt(j), null);
                                if (endView != null && transition.isValidTarget(endView)) {
                                    TransitionValues startValue = unmatchedStart.getOrDefault(startView, null);
                                    TransitionValues endValue = unmatchedEnd.getOrDefault(endView, null);
                                    if (startValue != null && endValue != null) {
                                        transition.startValuesList.add(startValue);
                                        transition.endValuesList.add(endValue);
                                        unmatchedStart.remove(startView);
                                        unmatchedEnd.remove(endView);
                                    }
                                }
                            }
                        }
                        break;
                    case 3:
                        // Same pairing again, keyed by the int keys of the SparseArray held in the
                        // filter fields.
                        SparseArray<View> startItemIds = (SparseArray<View>) startValues.filter;
                        SparseArray<View> endItemIds = (SparseArray<View>) endValues.filter;
                        int numStartItemIds = startItemIds.size();
                        for (int j = 0; j < numStartItemIds; j++) {
                            View startView = startItemIds.valueAt(j);
                            if (startView != null && transition.isValidTarget(startView)) {
                                View endView = endItemIds.get(startItemIds.keyAt(j));
                                if (endView != null && transition.isValidTarget(endView)) {
                                    TransitionValues startValue = unmatchedStart.getOrDefault(startView, null);
                                    TransitionValues endValue = unmatchedEnd.getOrDefault(endView, null);
                                    if (startValue != null && endValue != null) {
                                        transition.startValuesList.add(startValue);
                                        transition.endValuesList.add(endValue);
                                        unmatchedStart.remove(startView);
                                        unmatchedEnd.remove(endView);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        // Nothing to do
                        break;
                }
            }
            // Now add all remaining views
            for (int i = 0; i < unmatchedStart.size; i++) {
                // Each leftover start value is paired with a null end, covering views present only
                // at the start. The next loop does the reverse, pairing leftover end values with a
                // null start. Leftovers that are not valid targets are dropped.
                TransitionValues value = unmatchedStart.valueAt(i);
                if (transition.isValidTarget(value.view)) {
                    transition.startValuesList.add(value);
                    transition.endValuesList.add(null);
                }
            }
            for (int i = 0; i < unmatchedEnd.size; i++) {
                TransitionValues value = unmatchedEnd.valueAt(i);
                if (transition.isValidTarget(value.view)) {
                    transition.endValuesList.add(value);
                    transition.startValuesList.add(null);
                }
            }

            // First, see if any of the scenes being transitioned between have had pending
            // animations on them. If so, cancel them before beginning the next transition.
            SimpleArrayMap<Animator, Transition.AnimationInfo> runningAnimators = Transition.getRunningAnimators();
            // The loop runs backward because entries may be removed from runningAnimators during
            // the scan.
            final int numOldAnims = runningAnimators.size;
            ViewUtilsImpl viewUtilsImpl = ViewUtils.impl;
            WindowId windowId = sceneRoot.getWindowId();
            for (int i = numOldAnims - 1; i >= 0; i--) {
                Animator anim = runningAnimators.keyAt(i);
                if (anim != null) {
                    Transition.AnimationInfo oldInfo = runningAnimators.getOrDefault(anim, null);
                    if (oldInfo != null && oldInfo.view != null) {
                        // Only animators recorded for a view and running in the same window as
                        // this root are considered. All others are left alone.
                        WindowIdHolder oldId = oldInfo.windowIdHolder;
                        if (oldId instanceof WindowIdApi18
                                && ((WindowIdApi18) oldId).windowId.equals(windowId)) {
                            // if oldInfo's id equals this Transition's id, cancel old info and
                            // run new one
                            // Find the values
                            TransitionValues newValues = transition.getMatchedValues(
                                    oldInfo.view, true);
                            TransitionValues oldValues = transition.getDirectValues(oldInfo.view, true);
                            // If the clone has neither matched nor direct values for that view,
                            // its captured end-values map is tried as a fallback.
                            if (newValues == null && oldValues == null) {
                                newValues = ((ArrayMap<View, TransitionValues>)
                                        transition.endValues.items).getOrDefault(oldInfo.view, null);
                            }
                            boolean cancel = false;
                            // The old animation's own transition decides whether to cancel, by
                            // comparing the values it started from with the new ones. If neither
                            // new nor old values exist, the old animator is kept.
                            if (!(newValues == null && oldValues == null)) {

                                cancel = oldInfo.transition.isTransitionRequired(oldInfo.values,
                                        newValues);
                            }
                            if (cancel) {
                                // An animator that is running or started is cancelled. One that
                                // has not started is simply dropped from the map.
                                if (anim.isRunning() || anim.isStarted()) {
                                    anim.cancel();
                                } else {
                                    runningAnimators.remove(anim);
                                }
                            }
                        }
                    }
                }
            }

            // Now actually create the animators for the remaining appearing/disappearing targets
            transition.createAnimators(sceneRoot, transition.startValues,
                    transition.endValues, transition.startValuesList, transition.endValuesList);
            // Animators are created for every pair and then started. The end listener added above
            // removes the clone from the running list when it finishes.
            transition.play();
            return true;
        }
    }
}
