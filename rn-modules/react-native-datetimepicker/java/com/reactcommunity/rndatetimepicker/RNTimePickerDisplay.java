/**
 * Copyright (c) Facebook, Inc. and its affiliates.
 * <p>
 * This source code is licensed under the MIT license found in the
 * LICENSE file in the root directory of this source tree.
 * </p>
 */

package com.reactcommunity.rndatetimepicker;

/**
 * Date picker display options.
 */
public enum RNTimePickerDisplay {
  SPINNER,
  DEFAULT
}
