// Stand-in for the BGA QRCode (zbar) library (not served): what the scan view reports to its owner.
package cn.bingoogolapple.qrcode.zbar.core;

public interface Delegate {
    void onScanQRCodeSuccess(String result);

    void onCameraAmbientBrightnessChanged(boolean isDark);

    void onScanQRCodeOpenCameraError();
}
