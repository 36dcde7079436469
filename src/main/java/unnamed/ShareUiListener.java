package unnamed;

/** Hears how a share to QQ ended (DeviceUtils.shareWithImageUrl(s)). */
public interface ShareUiListener {
    void onShareComplete(Object response);

    void onShareError(ShareUiError uiError);

    void onShareWarning(int code);

    void onCancel();
}
