// Stand-in for the FFmpeg video editor's (EpEditor) listener.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
