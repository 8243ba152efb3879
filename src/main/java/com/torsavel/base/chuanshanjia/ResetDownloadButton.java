/*
 * Runnable that relabels the listener's download button with the re-download text when run.
 */
package com.torsavel.base.chuanshanjia;

/**重置下载按钮的状态*/
class ResetDownloadButton implements Runnable {
    final NativeAdManager.MyDownloadListener listener;

    ResetDownloadButton(final NativeAdManager.MyDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Skips the update when no button is attached, so a missing button does not throw a
        // NullPointerException.
        if (listener.mDownloadButton != null) {
            listener.mDownloadButton.setText("重新下载");
        }
    }
}
