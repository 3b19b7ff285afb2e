package com.henninghall.date_picker.models;

public enum WheelType {
    DAY, DATE, MONTH, YEAR, HOUR, MINUTE, AM_PM
}
