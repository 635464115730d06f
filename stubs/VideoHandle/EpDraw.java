// Stand-in for the FFmpeg video editor's picture overlay (EpDraw): kept for the call, never drawn
// here.
package VideoHandle;

public class EpDraw {
    public EpDraw(String picPath, int picX, int picY, float picWidth, float picHeight, boolean isAnimation, int time, int endTime) {
    }
}
