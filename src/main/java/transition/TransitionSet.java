/*
 * Groups child transitions into one transition that runs them either together or one after
 * another. Settings such as duration, interpolator, ordering, propagation, epicenter and targets
 * are pushed down to the current children. The bits in changeFlags let addTransition apply the
 * same settings to children added later. Capture calls are delegated to the children that accept a
 * view, and createAnimators passes the set's start delay down before each child builds its
 * animators. play attaches a SetListener to every child, which counts children as they end so the
 * set reports its own start once and its end after the last child.
 */
package transition;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import text.TextJoiner;

public class TransitionSet extends Transition {
    /**
     * Child transitions in play order. In sequential mode, each one starts when the previous one
     * ends.
     */
    public ArrayList<Transition> transitions = new ArrayList<>();
    public boolean playTogether = true;
    /**
     * Number of children that have not yet ended in the current run. play sets it and SetListener
     * decrements it.
     */
    public int numChildrenRemaining;
    /**
     * Whether the set has already reported its start for the current run.
     */
    public boolean started = false;

    /**
     * Bits recording which settings were applied to the set: 1 is the interpolator, 2 ordering, 4
     * propagation and 8 the epicenter callback. For example, after setInterpolator and
     * setEpicenterCallback the value is 9, and addTransition gives any new child both of those
     * settings.
     */
    public int changeFlags = 0;

    @Override
    public final void removeListener(TransitionListener listener) {
        super.removeListener(listener);
    }

    @Override
    public final void removeTarget(View target) {
        // Target changes go to every child as well as to the set, because captureStartValues
        // checks the set's own targets before offering a view to any child.
        for (int i = 0; i < transitions.size(); i++) {
            transitions.get(i).removeTarget(target);
        }
        targets.remove(target);
    }

    @Override
    public final void addListener(TransitionListener listener) {
        super.addListener(listener);
    }

    @Override
    public final void addTarget(View target) {
        for (int i = 0; i < transitions.size(); i++) {
            transitions.get(i).addTarget(target);
        }
        targets.add(target);
    }

    /**
     * Setting a non-negative duration on a TransitionSet causes all of the child
     * transitions (current and future) to inherit this duration.
     */
    @Override
    public final void setDuration(long duration) {
        this.duration = duration;
        // A negative duration is stored on the set but not pushed to children, and addTransition
        // skips it too, so children keep their own durations.
        if (duration >= 0) {
            ArrayList<Transition> list = transitions;
            if (list != null) {
                int numTransitions = list.size();
                for (int i = 0; i < numTransitions; ++i) {
                    transitions.get(i).setDuration(duration);
                }
            }
        }
    }

    @Override
    public final void setStartDelay(long startDelay) {
        // The delay is not passed to children here. createAnimators adds it to them later.
        this.startDelay = startDelay;
    }

    @Override
    public final void setEpicenterCallback(EpicenterCallback epicenterCallback) {
        this.epicenterCallback = epicenterCallback;
        changeFlags |= 8;
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).setEpicenterCallback(epicenterCallback);
        }
    }

    @Override
    public final void setInterpolator(TimeInterpolator interpolator) {
        changeFlags |= 1;
        if (transitions != null) {
            final int numTransitions = transitions.size();
            for (int i = 0; i < numTransitions; ++i) {
                transitions.get(i).setInterpolator(interpolator);
            }
        }
        // Children get the interpolator before the set stores it. addTransition reads the stored
        // field for children added later.
        this.interpolator = interpolator;
    }

    @Override
    public final void setPropagation(androidx.fragment.app.x_2 propagation) {
        super.setPropagation(propagation);
        changeFlags |= 4;
        if (transitions != null) {
            for (int i = 0; i < transitions.size(); ++i) {
                transitions.get(i).setPropagation(propagation);
            }
        }
    }

    @Override
    public final void setOrdering() {
        changeFlags |= 2;
        final int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).setOrdering();
        }
    }

    @Override
    public final String describe(String indent) {
        String result = super.describe(indent);
        for (int i = 0; i < transitions.size(); ++i) {
            // Each child's description goes on its own line, indented two more spaces, so nested
            // sets indent one further level per depth.
            result = TextJoiner.join(result, "\n").append(transitions.get(i).describe(indent + "  ")).toString();
        }
        return result;
    }

    /**
     * Adds {@code transition} to the set of child transitions within this
     * transition set.
     */
    public final void addTransition(Transition transition) {
        transitions.add(transition);
        // The child gets its parent link and then the set's stored settings. Duration is applied
        // whenever it is non-negative, and each other setting only when its changeFlags bit is
        // set.
        transition.parent = this;

        long duration = this.duration;
        if (duration >= 0) {
            transition.setDuration(duration);
        }
        if ((changeFlags & 1) != 0) {
            transition.setInterpolator(interpolator);
        }
        if ((changeFlags & 2) != 0) {
            transition.setOrdering();
        }
        if ((changeFlags & 4) != 0) {
            transition.setPropagation(propagation);
        }
        if ((changeFlags & 8) != 0) {
            transition.setEpicenterCallback(epicenterCallback);
        }
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        // A view the set itself rejects is not offered to any child. Every child that accepts the
        // view writes into the same TransitionValues object and is recorded in
        // targetedTransitions, so one object can carry values from several children.
        if (isValidTarget(view)) {
            for (Transition child : transitions) {
                if (child.isValidTarget(view)) {
                    child.captureStartValues(transitionValues);
                    transitionValues.targetedTransitions.add(child);
                }
            }
        }
    }

    @Override
    public final void captureValues(TransitionValues transitionValues) {
        // Unlike the capture methods above and below, this passes the values to every child with
        // no target check.
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).captureValues(transitionValues);
        }
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (isValidTarget(view)) {
            for (Transition child : transitions) {
                if (child.isValidTarget(view)) {
                    child.captureEndValues(transitionValues);
                    transitionValues.targetedTransitions.add(child);
                }
            }
        }
    }

    @Override
    public final Transition clone() {
        TransitionSet clone = (TransitionSet) super.clone();
        // The clone gets its own list of cloned children, with parent links pointing at the clone,
        // so running the clone leaves this set's children untouched.
        clone.transitions = new ArrayList<>();
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            Transition transitionClone = transitions.get(i).clone();
            clone.transitions.add(transitionClone);
            transitionClone.parent = clone;
        }
        return clone;
    }

    @Override
    public final void createAnimators(
            ViewGroup sceneRoot, ChampionshipMenu startValues,
            ChampionshipMenu endValues, ArrayList<TransitionValues> startValuesList,
            ArrayList<TransitionValues> endValuesList) {
        long startDelay = this.startDelay;
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            Transition childTransition = transitions.get(i);
            // The set's start delay is added to every child when playing together,
            // otherwise only to the first one.
            if (startDelay > 0 && (playTogether || i == 0)) {
                // For example, with a set delay of 100 and playTogether true, a child with delay
                // 50 gets 150 and a child with delay 0 gets 100. With playTogether false, only the
                // first child changes. The child's own delay field is overwritten with the sum.
                long childStartDelay = childTransition.startDelay;
                if (childStartDelay > 0) {
                    childTransition.setStartDelay(childStartDelay + startDelay);
                } else {
                    childTransition.setStartDelay(startDelay);
                }
            }
            childTransition.createAnimators(sceneRoot, startValues, endValues,
                    startValuesList, endValuesList);
        }
    }

    @Override
    public final void play() {
        // An empty set has nothing to wait for, so it reports start and end at once.
        if (transitions.isEmpty()) {
            notifyStart();
            notifyEnd();
            return;
        }
        // One shared SetListener is added to every child before any child plays, so even a child
        // that ends immediately is counted.
        SetListener listener = new SetListener(this);
        for (Transition childTransition : transitions) {
            childTransition.addListener(listener);
        }
        numChildrenRemaining = transitions.size();
        // Sequential mode adds a StartNextListener from each child to the next and plays only the
        // first child. Each later child starts when the one before it ends.
        if (!playTogether) {
            // Setup sequence with listeners
            for (int i = 1; i < transitions.size(); ++i) {
                Transition previousTransition = transitions.get(i - 1);
                Transition nextTransition = transitions.get(i);
                previousTransition.addListener(new StartNextListener(nextTransition));
            }
            Transition firstTransition = transitions.get(0);
            if (firstTransition != null) {
                firstTransition.play();
            }
        } else {
            for (Transition childTransition : transitions) {
                childTransition.play();
            }
        }
    }

    @Override
    public final void pause(View sceneRoot) {
        // The set pauses itself first and then each child. resume and cancel below follow the same
        // order.
        super.pause(sceneRoot);
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).pause(sceneRoot);
        }
    }

    @Override
    public final void resume(ViewGroup sceneRoot) {
        super.resume(sceneRoot);
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).resume(sceneRoot);
        }
    }

    @Override
    public final void cancel() {
        super.cancel();
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).cancel();
        }
    }

    /**
     * Sets up listeners for each of the child transitions. This is used to
     * determine when this transition set is finished.
     */
    public static final class SetListener extends TransitionListenerAdapter {

        public final TransitionSet transitionSet;

        public SetListener(TransitionSet set) {
            transitionSet = set;
        }

        @Override
        public final void onTransitionStart(Transition transition) {
            // Only the first child to start in a run triggers the set's start notification.
            if (!transitionSet.started) {
                transitionSet.notifyStart();
                transitionSet.started = true;
            }
        }

        @Override
        public final void onTransitionEnd(Transition transition) {
            // For example, with three children the count goes 3, 2, 1, 0, and only the third end
            // notifies the set. Resetting started lets the next run report its start again.
            --transitionSet.numChildrenRemaining;
            if (transitionSet.numChildrenRemaining == 0) {
                // All child animations have ended. Notify the TransitionSet.
                transitionSet.started = false;
                transitionSet.notifyEnd();
            }
            // The listener removes itself from the child, so a later play, which adds a fresh
            // SetListener, never leaves two listeners counting the same child.
            transition.removeListener(this);
        }
    }
}
