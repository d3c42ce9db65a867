package transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import text.SeparatedText;
import text.TextJoiner;

/**
 * This class encapsulates a View and the set of values that
 * {@link Transition} needs to capture. Transition subclasses
 * use this object to hold information about the View and its values.
 */
public final class TransitionValues {
    /**
     * The view that these values go with.
     */
    public View view;

    /**
     * The set of values tracked by Transition subclasses.
     */
    public final HashMap values = new HashMap();

    @Deprecated
    public TransitionValues() {
    }

    public TransitionValues(View view) {
        this.view = view;
    }

    /**
     * Two TransitionValues objects are equal if they are both targeting the same view
     * and have the same values.
     */
    @Override
    public final boolean equals(Object other) {
        if (other instanceof TransitionValues) {
            TransitionValues otherValues = (TransitionValues) other;
            // Views are compared by identity, and values by map equality.
            if (view == otherValues.view &&
                    values.equals(otherValues.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Requires a non-null view. It combines the same two fields that equals compares, e.g. 31
        // * view.hashCode() + values.hashCode().
        int result = 31 * view.hashCode();
        result = result + values.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        String returnValue = TextJoiner.join("TransitionValues@"
                + Integer.toHexString(hashCode()) + ":\n", "    view = ").append(view).append("\n").toString();
        returnValue = SeparatedText.separate(returnValue, "    values:");
        // Keys are cast to String, so every key in values must be a String for this to work.
        for (String s : (Set<String>) values.keySet()) {
            returnValue += "    " + s + ": " + values.get(s) + "\n";
        }
        return returnValue;
    }

    /**
     * A list of the Transitions this TransitionValues was captured for.
     */
    public final ArrayList<Transition> targetedTransitions = new ArrayList<>();
}
