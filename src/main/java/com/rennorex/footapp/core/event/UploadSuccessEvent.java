package com.rennorex.footapp.core.event;

/**
 * 照片上传成功的事件。
 */
public class UploadSuccessEvent {
}
