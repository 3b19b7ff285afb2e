package com.henninghall.date_picker.models;

public enum Is24HourSource {
    device, locale
}
