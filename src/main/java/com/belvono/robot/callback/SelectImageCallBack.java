/*
 * Listener for three image choices: take a photo, pick one, or save.
 */
package com.belvono.robot.callback;

public interface SelectImageCallBack {
    void onTakePhoto();

    void onSelectPhotoFromMobile();

    void onSavePhoto();
}
