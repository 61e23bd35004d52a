// Stand-in for the BGA QRCode (zbar) library (not served): which codes the scan view looks for.
package cn.bingoogolapple.qrcode.zbar.core;

public enum BarcodeType {
    ONE_DIMENSION, TWO_DIMENSION, ONLY_QR_CODE, ONLY_CODE_128, ONLY_EAN_13, HIGH_FREQUENCY, ALL, CUSTOM
}
