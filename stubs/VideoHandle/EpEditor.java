// Stand-in for the FFmpeg video editor (EpEditor, not rebuilt): merge copies the first video's
// file to the output path on a background thread, without overlays, re-encoding or the other
// videos.
package VideoHandle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class EpEditor {
    public static class OutputOption {
        final String outPath;
        public int frameRate;
        public int bitRate;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }

        // Size and aspect ratio are ignored: nothing is re-encoded here.
        public void setWidth(int width) {
        }

        public void setHeight(int height) {
        }

        public void setSar(int sar) {
        }
    }

    public static void merge(List<EpVideo> epVideos, OutputOption outputOption, OnEditorListener onEditorListener) {
        new Thread(() -> {
            try (InputStream in = new FileInputStream(epVideos.get(0).videoPath);
                 OutputStream out = new FileOutputStream(outputOption.outPath)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                onEditorListener.onFailure();
                return;
            }
            onEditorListener.onProgress(1f);
            onEditorListener.onSuccess();
        }).start();
    }
}
