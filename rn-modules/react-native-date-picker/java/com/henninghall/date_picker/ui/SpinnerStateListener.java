package com.henninghall.date_picker.ui;

public interface SpinnerStateListener {
    void onChange(SpinnerState event);
}
