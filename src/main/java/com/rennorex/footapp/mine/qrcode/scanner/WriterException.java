/*
 * Checked exception that wraps the cause when QR code generation fails.
 */
package com.rennorex.footapp.mine.qrcode.scanner;

/**
 * 生成二维码失败
 */
public class WriterException extends Exception {

    public WriterException(Throwable cause) {
        super(cause);
    }
}
