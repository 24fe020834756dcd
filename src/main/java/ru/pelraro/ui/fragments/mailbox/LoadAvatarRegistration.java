package ru.pelraro.ui.fragments.mailbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ru.pelraro.mailbox.cmd.CommandResult;

/**
 * Reads the cropped avatar of the registration at the size that the form shows it (a square of
 * that many pixels); the bitmap is null for a file that is no picture.
 */
public class LoadAvatarRegistration extends CommandResult<LoadAvatarRegistration.Params, LoadAvatarRegistration.Result> {

    public LoadAvatarRegistration(Context context, Params params) {
        super(params);
    }

    @Override
    protected Result onExecute() {
        Bitmap bitmap = BitmapFactory.decodeFile(getParams().path);
        return new Result(bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, getParams().size, getParams().size, true));
    }

    public static class Params {

        private final int size;
        private final String path;

        public Params(int size, String path) {
            this.size = size;
            this.path = path;
        }
    }

    public static class Result {

        private final Bitmap bitmap;

        Result(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
