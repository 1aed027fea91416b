/*
 * Completes a pending file dialog call once the dialog returns. For openFile it reads the chosen
 * content into bytes; for saveFile it writes pendingBytes to the chosen place and replies with its
 * URI. onActivityResult takes the three pending fields once per matching result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Answers the pending openFile (36866) or saveFile (36865) call when its dialog returns. */
public final class FilePickerHandler implements ActivityResultListener {
    public MethodResult pendingResult;
    public Activity pendingActivity;
    public byte[] pendingBytes;

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes return false, so other listeners can handle them.
        if (requestCode != 36866 && requestCode != 36865) {
            return false;
        }
        MethodResult result = pendingResult;
        Activity activity = pendingActivity;
        byte[] bytes = pendingBytes;
        // The fields are cleared before replying, so a second result for the same code finds no
        // pending call and only returns true.
        pendingResult = null;
        pendingActivity = null;
        pendingBytes = null;
        if (result == null) {
            return true;
        }
        // data can be null when the dialog returns nothing.
        Uri uri = data != null ? data.getData() : null;
        // A cancelled dialog replies null.
        if (resultCode != Activity.RESULT_OK || uri == null) {
            result.success(null);
            return true;
        }
        try {
            if (requestCode == 36866) {
                ByteArrayOutputStream chosen = new ByteArrayOutputStream();
                try (InputStream input = activity.getContentResolver().openInputStream(uri)) {
                    CommonHelpers.copyStream(input, chosen);
                }
                result.success(chosen.toByteArray());
            } else {
                try (OutputStream output = activity.getContentResolver().openOutputStream(uri)) {
                    output.write(bytes);
                }
                // The reply is the chosen URI as a string, not a file path.
                result.success(uri.toString());
            }
        } catch (Exception e) {
            // Any exception while opening, reading or writing becomes OPEN_FAILED or SAVE_FAILED,
            // chosen by request code. True is still returned because the call was answered.
            result.error(requestCode == 36866 ? "OPEN_FAILED" : "SAVE_FAILED", e.getMessage(), null);
        }
        return true;
    }
}
