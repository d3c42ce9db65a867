package transition;

/**
 * Starts the next transition when the current one ends.
 */
public final class StartNextListener extends TransitionListenerAdapter {
    public final Transition nextTransition;

    public StartNextListener(Transition nextTransition) {
        super();
        this.nextTransition = nextTransition;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // The listener detaches after starting the next transition, so it chains only once.
        nextTransition.play();
        transition.removeListener(this);
    }
}
