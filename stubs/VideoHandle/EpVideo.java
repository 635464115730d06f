// Stand-in for the FFmpeg video editor's input video (EpVideo): keeps the file path; overlays are
// not drawn here.
package VideoHandle;

public class EpVideo {
    final String videoPath;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public void addDraw(EpDraw epDraw) {
    }
}
