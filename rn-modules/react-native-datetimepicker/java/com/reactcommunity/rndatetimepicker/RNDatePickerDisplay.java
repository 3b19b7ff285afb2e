/**
 * Copyright (c) Facebook, Inc. and its affiliates.
 *
 * This source code is licensed under the MIT license found in the
 * LICENSE file in the root directory of this source tree.
 */

package com.reactcommunity.rndatetimepicker;

/**
 * Date picker display options.
 */
public enum RNDatePickerDisplay {
  SPINNER,
  DEFAULT
}
