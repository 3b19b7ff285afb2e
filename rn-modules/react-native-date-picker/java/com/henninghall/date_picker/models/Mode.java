package com.henninghall.date_picker.models;

public enum Mode {
    date, time, datetime
}
