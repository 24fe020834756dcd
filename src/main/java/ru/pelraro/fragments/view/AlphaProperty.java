/*
 * Exposes a View's alpha as a Float property named "alpha", so animators can read and write it
 * through getAlpha and setAlpha.
 */
package ru.pelraro.fragments.view;

import android.util.Property;
import android.view.View;

/**
 * A view's alpha, for animators.
 */
public class AlphaProperty extends Property<View, Float> {

    public AlphaProperty() {
        super(Float.class, "alpha");
    }

    @Override
    public Float get(View view) {
        return view.getAlpha();
    }

    @Override
    public void set(View view, Float value) {
        view.setAlpha(value);
    }
}
