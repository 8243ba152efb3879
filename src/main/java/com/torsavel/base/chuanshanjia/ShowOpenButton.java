/*
 * Runnable that relabels the listener's download button with the open prompt when run.
 */
package com.torsavel.base.chuanshanjia;

/**打开按钮*/
class ShowOpenButton implements Runnable {
    final NativeAdManager.MyDownloadListener listener;

    ShowOpenButton(final NativeAdManager.MyDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Does nothing when the listener holds no button at the moment this runs.
        if (listener.mDownloadButton != null) {
            listener.mDownloadButton.setText("点击打开");
        }
    }
}
