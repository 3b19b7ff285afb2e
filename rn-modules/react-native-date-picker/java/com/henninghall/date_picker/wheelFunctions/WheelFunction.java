package com.henninghall.date_picker.wheelFunctions;

import com.henninghall.date_picker.wheels.Wheel;

public interface WheelFunction {

    void apply(Wheel wheel);
}


