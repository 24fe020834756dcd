package ru.pelraro.utils.resize;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Where a picture is read from, handed to another screen in an intent.
 */
public abstract class InputStreamWrapper implements Serializable {

    public abstract InputStream openInputStream(Context context) throws IOException;
}
