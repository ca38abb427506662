package com.misazo.love.view;

import java.io.File;

/**
 * Sending a diary and compressing its pictures.
 */
public interface SendView {
    public void sendSuccess(String msg);
    public void compressSuccess(File file);
    public void compressFailed(String msg);
    public void promptFailure(String msg);
}
