// Stand-in for the BGA QRCode (zbar) library (not served): the text decoded from a code.
package cn.bingoogolapple.qrcode.zbar.core;

public class ScanResult {
    public String result;

    public ScanResult(String result) {
        this.result = result;
    }
}
