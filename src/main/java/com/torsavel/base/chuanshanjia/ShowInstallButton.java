/*
 * Runnable that relabels the listener's download button with the install prompt when run.
 */
package com.torsavel.base.chuanshanjia;

/**更新按钮为安装*/
class ShowInstallButton implements Runnable {
    final NativeAdManager.MyDownloadListener listener;

    ShowInstallButton(final NativeAdManager.MyDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The button is read when this runs, not at construction, so a null button at that moment
        // means nothing changes.
        if (listener.mDownloadButton != null) {
            listener.mDownloadButton.setText("点击安装");
        }
    }
}
