// Stand-in for a handwriting recognizer (no served package reads Chinese handwriting): a try or a test sets the answer with setResult.
package handwriting;

import android.graphics.Bitmap;

public class HandwritingRecognizer {
    private static String result = "";

    public static void setResult(String word) {
        result = word == null ? "" : word;
    }

    public static String recognize(Bitmap drawing) {
        return result;
    }
}
