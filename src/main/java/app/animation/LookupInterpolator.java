/*
 * Maps an animation fraction to a value by linear interpolation over a table of samples spaced
 * evenly from 0 to 1. The constructor keeps the sample array and precomputes the spacing between
 * samples. getInterpolation clamps the input, finds the pair of samples on either side of it and
 * blends them. Whatever value mode holds, the same setup and lookup run.
 */
package app.animation;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {

    public final int mode;

    /**
     * The caller's array is kept as given, so later writes to it change the curve. At least two
     * entries are needed for the neighbour lookup to stay in bounds.
     */
    public final float[]   values;
    /**
     * Input distance between neighbouring samples; with five values it is 1/4 = 0.25.
     */
    public final float     step;

    public LookupInterpolator(int mode, float[] values) {
        this.mode = mode;
        switch (mode) {
            default: {
                this.values = values;
                this.step = 1f / (this.values.length - 1);
                break;
            }
            case 1: {
                this.values = values;
                this.step = 1f / (this.values.length - 1);
                break;
            }
        }
    }

    @Override
    public final float getInterpolation(float input) {

        final float[] coordinates = this.values;
        final float result, step = this.step;

        switch (mode) {
            default: {
                // Out-of-range inputs return exactly 0 or 1, whatever the first and last table
                // entries hold.
                if (input >= 1f) {
                    result = 1f;
                } else if (input <= 0) {
                    result = 0;
                } else {

                    // y - y1 =
                    // (y2 - y1) / (x2 - x1) * (x - x1);

                    final int x1 = Math.min(
                            (int) (input * (coordinates.length - 1)),
                            coordinates.length - 2
                    );

                    // x1 is the sample at or left of the input. It is capped at length - 2 so that
                    // x2 stays a valid index even if float rounding pushes input * (length - 1) up
                    // to length - 1.
                    final int x2 = x1 + 1;

                    final float y1 = coordinates[x1];
                    final float y2 = coordinates[x2];

                    // Worked example: values {0, 0.2, 1} give step 0.5. Input 0.75 picks x1 = 1,
                    // so result = (0.75 - 0.5) / 0.5 * (1 - 0.2) + 0.2 = 0.6.
                    result = (input - x1 * step) / step * (y2 - y1) + y1;
                }
                break;
            }

            case 0: {
                if (input >= 1f) {
                    result = 1f;
                } else if (input <= 0) {
                    result = 0;
                } else {

                    // y - y1 =
                    // (y2 - y1) / (x2 - x1) * (x - x1);

                    final int x1 = Math.min(
                            (int) (input * (coordinates.length - 1)),
                            coordinates.length - 2
                    );

                    final int x2 = x1 + 1;

                    final float y1 = coordinates[x1];
                    final float y2 = coordinates[x2];

                    result = (input - x1 * step) / step * (y2 - y1) + y1;
                }
                break;
            }
        }
        return result;
    }
}
